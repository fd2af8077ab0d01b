/*
 * Turns a DOM document into a Swing styled document that shows its XML source in colour. An
 * XMLTokenizer walks the DOM and calls back into handleNode, handleXMLDocumentPosition and
 * handleXMLToken. Each token's text is appended to a buffer and its character span is stored
 * twice: as a leaf under a branch for its node, and in one vector per token category. On the
 * document-end event the buffered text is inserted, and format then applies each category's
 * attribute set to that category's spans. The branch tree maps a text offset back to a node, a
 * hashtable maps a node to its branch, and each setter swaps one category's style and restyles it
 * at once.
 */
package oracle.xml.srcviewer;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StringContent;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public
class XMLStyledDocument extends DefaultStyledDocument
                        implements Serializable, XMLHandler, SViewConstants
{


  /**
   * One attribute set per token category, applied by the matching format method; initAttrib fills
   * in the default look and the setters replace them.
   */
  protected SimpleAttributeSet tagSAS;
  protected SimpleAttributeSet attributeNameSAS;
  protected SimpleAttributeSet attributeValueSAS;
  protected SimpleAttributeSet commentDataSAS;
  protected SimpleAttributeSet errorAncestorSAS;
  protected SimpleAttributeSet errorNodeSAS;
  protected SimpleAttributeSet piNameSAS;
  protected SimpleAttributeSet piDataSAS;
  protected SimpleAttributeSet pcdataSAS;
  protected SimpleAttributeSet cdataSAS;
  protected SimpleAttributeSet symbolSAS;
  protected SimpleAttributeSet dtdSAS;
  protected SimpleAttributeSet dtdintSAS;
  /**
   * Maps each DOM node to the BranchOffset opened for it when its start event arrived; getOffset
   * reads it.
   */
  private Hashtable nodeBranchOffset;
  /**
   * Text held by the document, taken from xmlContentBuffer in create_ or handed in through
   * setDocumentData.
   */
  private String content;
  /**
   * Branch that is current when the document-end event arrives; getNode searches from it, and
   * getDOMDocument casts its user object to a DOM Document.
   */
  private BranchOffset rootDocumentOffset;
  /**
   * Per-category lists of LeafOffset spans, each created on the first token of its kind; null
   * means no token of that kind was seen, and the format methods then do nothing.
   */
  private Vector tagOffsets;
  private Vector attributeNameOffsets;
  private Vector attributeValueOffsets;
  private Vector commentDataOffsets;
  private Vector errorAncestorOffsets;
  private Vector errorNodeOffsets;
  private Vector piNameOffsets;
  private Vector piDataOffsets;
  private Vector pcdataOffsets;
  private Vector cdataOffsets;
  private Vector ignorableWhiteSpaceOffsets;
  private Vector symbolOffsets;
  private Vector dtdOffsets;
  private Vector dtdinternalOffsets;
  /**
   * Collects token text in arrival order; a token's endOffs is only consistent with this text if
   * it equals the buffer length after the append.
   */
  private StringBuffer xmlContentBuffer;
  /**
   * Keeps the enclosing parent branch across each push so the matching pop can restore it.
   */
  private Stack stack;
  /**
   * Branch that newly started node branches are attached to; null at the top level, so the first
   * branch gets no parent.
   */
  private BranchOffset currentParentOffsets;
  /**
   * Branch of the node started most recently; every token leaf is added under it.
   */
  private BranchOffset currentChildOffsets;
  /**
   * End offset of the last token, which becomes the start of the next token's span, so the spans
   * are consecutive and do not overlap.
   */
  protected int previousOffset;
  /**
   * Node from the last handleNode call; the next start event opens a branch for it.
   */
  private Node currentNode;

  /**
   * Empty document: no tokenizing takes place, so every offset list and rootDocumentOffset stay
   * null and the inserted text is empty.
   */
  protected XMLStyledDocument()
  {
    super(new StyleContext());
    content = "";
    initAttrib();
    initOffsets();
    try{insertString(0,content,null);}catch(Exception ex){}
  }

  /**
   * initOffsets has to run before tokenize because the callbacks use the stack, buffer and
   * hashtable it creates; the text itself is inserted from inside tokenize by the document-end
   * event, and only then can format style it.
   */
  protected XMLStyledDocument(Document doc, boolean intDTDDisp)
  {
    super();
    initAttrib();
    initOffsets();
    XMLTokenizer tok = new XMLTokenizer();
    tok.setXMLHandler(this);
    tok.setIntDTDDisp(intDTDDisp);
    tok.tokenize(doc);
    format();
  }

  /**
   * Runs on the document-end event, once all tokens are buffered, so the whole text goes in with a
   * single insert at position 0.
   */
  protected void create_()
  {
    content = xmlContentBuffer.toString();
    try{ insertString(0, content, null);}catch(Exception ex){}
    // After the last pop, currentChildOffsets again points at the outermost branch, which becomes
    // the root for offset lookups.
    rootDocumentOffset = currentChildOffsets;
  }
  /**
   * Each token span lies in exactly one category, so these calls style disjoint ranges; blank-text
   * spans get no format step and keep the default style.
   */
  protected void format()
  {
    formatTags();
    formatAttributeNames();
    formatAttributeValues();
    formatCommentData();
    formatErrorAncestor();
    formatErrorNode();
    formatPINames();
    formatPIData();
    formatPCDATA();
    formatCDATA();
    formatSymbols();
    formatDTD();
    formatDTDInt();
  }

  /**
   * Styles each attribute-name span with replace set to true, so attributes already on that range
   * are dropped; a span from 10 to 14 gives soffs 10 and len 4.
   */
  protected void formatAttributeNames()
  {
    Offset offs[] = getAttributeNameOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, attributeNameSAS, true);
    }
  }

  /**
   * Same per-span replace as the other format methods, using the attribute-value set.
   */
  protected void formatAttributeValues()
  {
    Offset offs[] = getAttributeValueOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, attributeValueSAS, true);
    }
  }

  protected void formatCDATA()
  {
    Offset offs[] = getCDATAOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, cdataSAS, true);
    }
  }

  protected void formatCommentData()
  {
    Offset offs[] = getCommentDataOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, commentDataSAS, true);
    }
  }

  /**
   * Styles spans recorded for DTD_REF_TYPE tokens; formatDTDInt handles DTD_INTERNAL_TYPE spans
   * separately.
   */
  protected void formatDTD()
  {
    Offset offs[] = getDTDOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, dtdSAS, true);
    }
  }

  protected void formatDTDInt()
  {
    Offset offs[] = getDTDInternalOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, dtdintSAS, true);
    }
  }

  /**
   * Error-ancestor and error-node spans have their own sets, which initAttrib leaves empty, so
   * they look plain until a setter supplies a style.
   */
  protected void formatErrorAncestor()
  {
    Offset offs[] = getErrorAncestorOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, errorAncestorSAS, true);
    }
  }

  protected void formatErrorNode()
  {
    Offset offs[] = getErrorNodeOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, errorNodeSAS, true);
    }
  }

  protected void formatPCDATA()
  {
    Offset offs[] = getPCDATAOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, pcdataSAS, true);
    }
  }

  protected void formatPIData()
  {
    Offset offs[] = getPIDataOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, piDataSAS, true);
    }
  }

  protected void formatPINames()
  {
    Offset offs[] = getPINameOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, piNameSAS, true);
    }
  }

  protected void formatSymbols()
  {
    Offset offs[] = getSymbolOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, symbolSAS, true);
    }
  }

  protected void formatTags()
  {
    Offset offs[] = getTagOffset();
    int len, soffs;
    if(offs == null)
      return;
    for(int i = 0; i < offs.length; ++i)
    {
      soffs = offs[i].getStartOffset();
      len = (offs[i].getEndOffset() - soffs);
      setCharacterAttributes(soffs, len, tagSAS, true);
    }
  }

  /**
   * Copies the vector into a new array so callers loop over a snapshot; a null vector gives null,
   * and an empty one gives a zero-length array.
   */
  Offset[] getAOffset(Vector vec)
  {
    if(vec == null)
      return null;
    Offset offs[] = new Offset[vec.size()];
    vec.copyInto(offs);
    return offs;
  }

  Offset[] getAttributeNameOffset()
  {
    return getAOffset(attributeNameOffsets);
  }

  public SimpleAttributeSet getAttributeNameSimpleAttrSet()
  {
    return attributeNameSAS;
  }

  Offset[] getAttributeValueOffset()
  {
    return getAOffset(attributeValueOffsets);
  }

  protected SimpleAttributeSet getAttributeValueSimpleAttrSet()
  {
    return attributeValueSAS;
  }

  Offset[] getCDATAOffset()
  {
    return getAOffset(cdataOffsets);
  }

  protected SimpleAttributeSet getCDATASimpleAttrSet()
  {
    return cdataSAS;
  }

  Offset[] getCommentDataOffset()
  {
    return getAOffset(commentDataOffsets);
  }

  protected SimpleAttributeSet getCommentDataSimpleAttrSet()
  {
    return commentDataSAS;
  }

  public String getContentString()
  {
    return content;
  }

  /**
   * Needs rootDocumentOffset to have been set by create_ or setDocumentData.
   */
  public Document getDOMDocument()
  {
    return (Document)rootDocumentOffset.getUserObject();
  }

  protected SimpleAttributeSet getDTDIntSimpleAttrSet()
  {
    return dtdintSAS;
  }

  Offset[] getDTDInternalOffset()
  {
    return getAOffset(dtdinternalOffsets);
  }

  Offset[] getDTDOffset()
  {
    return getAOffset(dtdOffsets);
  }

  protected SimpleAttributeSet getDTDSimpleAttrSet()
  {
    return dtdSAS;
  }

  Offset[] getErrorAncestorOffset()
  {
    return getAOffset(errorAncestorOffsets);
  }

  protected SimpleAttributeSet getErrorAncestorSimpleAttrSet()
  {
    return errorAncestorSAS;
  }

  Offset[] getErrorNodeOffset()
  {
    return getAOffset(errorNodeOffsets);
  }

  protected SimpleAttributeSet getErrorNodeSimpleAttrSet()
  {
    return errorNodeSAS;
  }

  Offset[] getIgnorableWhiteSpaceOffset()
  {
    return getAOffset(ignorableWhiteSpaceOffsets);
  }

  /**
   * Asks the root branch for the innermost sub-branch covering offset and returns the node stored
   * there, or null if no branch covers it.
   */
  Node getNode(int offset)
  {

    BranchOffset bOffs = rootDocumentOffset.getSubBranchOffsetAt(offset);
    if(bOffs != null)
      return (Node)bOffs.getUserObject();
    else
      return null;
  }

  /**
   * Returns the branch recorded for n, or null for a node that never had a start event.
   */
  Offset getOffset(Node n)
  {
    return (Offset)nodeBranchOffset.get(n);
  }

  Offset[] getPCDATAOffset()
  {
    return getAOffset(pcdataOffsets);
  }

  protected SimpleAttributeSet getPCDATASimpleAttrSet()
  {
    return pcdataSAS;
  }

  Offset[] getPIDataOffset()
  {
    return getAOffset(piDataOffsets);
  }

  protected SimpleAttributeSet getPIDataSimpleAttrSet()
  {
    return piDataSAS;
  }

  Offset[] getPINameOffset()
  {
    return getAOffset(piNameOffsets);
  }

  SimpleAttributeSet getPINameSimpleAttrSet()
  {
    return piNameSAS;
  }

  /**
   * Builds a separate StringContent holding a copy of the current text; if the insert throws, null
   * is returned.
   */
  StringContent getStringContent()
  {
    StringContent strCont = new StringContent(content.length());
    try{
      strCont.insertString(0, content);
      return strCont;
    }catch(Exception ex){return null;}
  }

  Offset[] getSymbolOffset()
  {
    return getAOffset(symbolOffsets);
  }

  SimpleAttributeSet getSymbolSimpleAttrSet()
  {
    return symbolSAS;
  }

  Offset[] getTagOffset()
  {
    return getAOffset(tagOffsets);
  }

  protected SimpleAttributeSet getTagSimpleAttrSet()
  {
    return tagSAS;
  }

  /**
   * Only remembers the node; the position event that follows turns it into a branch.
   */
  public synchronized void handleNode(Object node, int level)
  {
    currentNode = (Node)node;
  }

  /**
   * Builds the branch tree from position events: a start opens a branch, a push descends into it,
   * a pop climbs back, and document end inserts the text.
   */
  public synchronized void handleXMLDocumentPosition(int type, int line)
  {
    switch(type)
    {
      case HNDL_DOCUMENT_START:
      case HNDL_ELEMENT_START:
      case HNDL_ATTRIBUTE_START:
      case HNDL_TEXT_START:
      case HNDL_CDATA_TEXT_START:
      case HNDL_BLANK_TEXT_START:
      case HNDL_PI_START:
      case HNDL_COMMENT_START:
      case HNDL_DTD_START:
              // a new node begins: open a branch for it under the current parent
              currentChildOffsets = new BranchOffset(currentNode);
              if(currentParentOffsets != null)
                currentParentOffsets.addSuboffset(currentChildOffsets);
              nodeBranchOffset.put(currentNode, currentChildOffsets);
              break;

      // The closing newline is appended without a token, so no leaf span covers it.
      case HNDL_DOCUMENT_END:
              xmlContentBuffer.append("\n");
              create_();
              break;

      // Pushes and pops must pair up; a pop without a push takes from an empty stack and throws.
      case HNDL_ELEMENT_PUSH:
      case HNDL_DOCUMENT_PUSH:
              // descend: the current branch becomes the parent of following nodes
              stack.push(currentParentOffsets);
              currentParentOffsets = currentChildOffsets;
              break;

      // The branch being left becomes current again, so tokens that arrive after the pop, such as
      // an end tag, land in that element's branch.
      case HNDL_ELEMENT_POP:
      case HNDL_DOCUMENT_POP:
              // ascend back to the enclosing branch
              currentChildOffsets = currentParentOffsets;
              currentParentOffsets = (BranchOffset)stack.pop();
              break;

      default:
              break;
    };
  }

  /**
   * Records the token's span as the range from previousOffset to endOffs, adds it under the
   * current branch and files it by type; with previousOffset 5 and endOffs 8, "abc" covers 5 to 8.
   * A start event has to come before the first token, since currentChildOffsets starts out null.
   */
  public synchronized void handleXMLToken(String tok, int type, int endOffs)
  {
    xmlContentBuffer.append(tok);
    LeafOffset offs = new LeafOffset(previousOffset, endOffs);
    currentChildOffsets.addSuboffset(offs);
    previousOffset = endOffs;
    switch(type)
    {
      case ELEMENT_NAME_TYPE:
      case ELEMENT_END_NAME_TYPE:
      case EMPTY_ELEMENT_NAME_TYPE:
                if(tagOffsets == null)
                  tagOffsets = new Vector();
                tagOffsets.addElement(offs);
                break;
      case ATTRIBUTE_NAME_TYPE:
                if(attributeNameOffsets == null)
                  attributeNameOffsets = new Vector();
                attributeNameOffsets.addElement(offs);
                break;
      case ATTRIBUTE_VALUE_TYPE:
                if(attributeValueOffsets == null)
                  attributeValueOffsets = new Vector();
                attributeValueOffsets.addElement(offs);
                break;
      case COMMENT_VALUE_TYPE:
                if(commentDataOffsets == null)
                  commentDataOffsets = new Vector();
                commentDataOffsets.addElement(offs);
                break;
      case PI_TARGET_TYPE:
                if(piNameOffsets == null)
                  piNameOffsets = new Vector();
                piNameOffsets.addElement(offs);
                break;
      case PI_DATA_TYPE:
                if(piDataOffsets == null)
                  piDataOffsets = new Vector();
                piDataOffsets.addElement(offs);
                break;
      case TEXT_TYPE:
                if(pcdataOffsets == null)
                  pcdataOffsets = new Vector();
                pcdataOffsets.addElement(offs);
                break;
      case CDATA_TEXT_TYPE:
                if(cdataOffsets == null)
                  cdataOffsets = new Vector();
                cdataOffsets.addElement(offs);
                break;
      // Blank-text spans are only collected; no format method applies a set to them.
      case BLANK_TEXT_TYPE:
                if(ignorableWhiteSpaceOffsets == null)
                  ignorableWhiteSpaceOffsets = new Vector();
                ignorableWhiteSpaceOffsets.addElement(offs);
                break;

      case DTD_REF_TYPE:
                if(dtdOffsets == null)
                  dtdOffsets = new Vector();
                dtdOffsets.addElement(offs);
                break;
      case DTD_INTERNAL_TYPE:
                if(dtdinternalOffsets == null)
                  dtdinternalOffsets = new Vector();
                dtdinternalOffsets.addElement(offs);
                break;


      case ERROR_ANCESTOR_TYPE:
                if(errorAncestorOffsets == null)
                  errorAncestorOffsets = new Vector();
                errorAncestorOffsets.addElement(offs);
                break;
      case ERROR_NODE_TYPE:
                if(errorNodeOffsets == null)
                  errorNodeOffsets = new Vector();
                errorNodeOffsets.addElement(offs);
                break;

      // Every type not listed above goes into the symbol list and is styled with symbolSAS.
      default:
                if(symbolOffsets == null)
                  symbolOffsets = new Vector();
                symbolOffsets.addElement(offs);
                break;
    };
  }

  /**
   * Default look: the attribute-name, PCDATA, error-ancestor, error-node and symbol sets stay
   * empty, so those spans show in the default style.
   */
  protected void initAttrib()
  {
    tagSAS = new SimpleAttributeSet();
    attributeNameSAS = new SimpleAttributeSet();
    attributeValueSAS = new SimpleAttributeSet();
    piNameSAS = new SimpleAttributeSet();
    piDataSAS = new SimpleAttributeSet();
    pcdataSAS = new SimpleAttributeSet();
    cdataSAS = new SimpleAttributeSet();
    commentDataSAS = new SimpleAttributeSet();
    errorAncestorSAS = new SimpleAttributeSet();
    errorNodeSAS = new SimpleAttributeSet();
    symbolSAS = new SimpleAttributeSet();
    dtdSAS = new SimpleAttributeSet();
    dtdintSAS = new SimpleAttributeSet();

    StyleConstants.setForeground(tagSAS, Color.blue);
    StyleConstants.setForeground(attributeValueSAS, Color.red);
    StyleConstants.setBold(piNameSAS, true);
    StyleConstants.setForeground(piDataSAS, Color.gray);
    StyleConstants.setForeground(cdataSAS, Color.red);
    StyleConstants.setForeground(commentDataSAS, new Color(50,128,0));
    StyleConstants.setItalic(commentDataSAS, true);
    StyleConstants.setForeground(dtdSAS, Color.pink);
    StyleConstants.setItalic(dtdSAS, true);
    StyleConstants.setForeground(dtdintSAS, Color.pink);
    StyleConstants.setItalic(dtdintSAS, true);
  }


  /**
   * Resets all parse state; the offset lists go back to null so that they are only rebuilt by new
   * tokens.
   */
  protected void initOffsets()
  {
    stack = new Stack();
    nodeBranchOffset = new Hashtable();
    currentChildOffsets = null;
    currentParentOffsets = null;
    previousOffset = 0;
    xmlContentBuffer = new StringBuffer();
    tagOffsets = null;
    attributeNameOffsets = null;
    attributeValueOffsets = null;
    commentDataOffsets = null;
    errorAncestorOffsets = null;
    errorNodeOffsets = null;
    piNameOffsets = null;
    piDataOffsets = null;
    pcdataOffsets = null;
    cdataOffsets = null;
    ignorableWhiteSpaceOffsets = null;
    symbolOffsets = null;
    dtdOffsets = null;
    dtdinternalOffsets = null;
  }

  /**
   * Debug output: indents with one tab per level, then prints the leaf.
   */
  protected void print(LeafOffset leaf, int parenting)
  {
    for(int i = 0 ; i < parenting ; i++)
    {
      System.out.print("\t");
    }
    System.out.println(leaf);
  }

  /**
   * Depth-first dump of the branch tree, one indent level per depth; it casts each branch's user
   * object to Node.
   */
  protected void recursePrint(BranchOffset branch, int parenting)
  {
    for(int i = 0 ; i < parenting ; i++)
    {
      System.out.print("\t");
    }
    Node node = (Node)branch.getUserObject();
    System.out.println(branch + " userObj nodetype:"+node.getNodeType());
    Enumeration en = branch.suboffsets();
    if(en == null)
      return;
    while(en.hasMoreElements())
    {
      Object nextElem = en.nextElement();
      if(nextElem instanceof BranchOffset)
        recursePrint((BranchOffset)nextElem, parenting+1);
      else
        print((LeafOffset)nextElem, parenting+1);
    }
  }

  /**
   * Replaces the set and at once restyles every recorded span of that category; the other setters
   * work the same way.
   */
  void setAttributeNameSimpleAttrSet(SimpleAttributeSet asas)
  {
    attributeNameSAS = asas;
    formatAttributeNames();
  }

  protected void setAttributeValueSimpleAttrSet(SimpleAttributeSet asas)
  {
    attributeValueSAS = asas;
    formatAttributeValues();
  }

  void setCDATASimpleAttrSet(SimpleAttributeSet asas)
  {
    cdataSAS = asas;
    formatCDATA();
  }

  void setCommentDataSimpleAttrSet(SimpleAttributeSet asas)
  {
    commentDataSAS = asas;
    formatCommentData();
  }

  protected void setDTDIntSimpleAttrSet(SimpleAttributeSet asas)
  {
    dtdintSAS = asas;
    formatDTDInt();
  }

  protected void setDTDSimpleAttrSet(SimpleAttributeSet asas)
  {
    dtdSAS = asas;
    formatDTD();
  }

  /**
   * Clears the text, resets state and tokenizes again; the inserted text and format come from the
   * callbacks as in the constructor, but setIntDTDDisp is not called here.
   */
  protected void setDocument(Document doc)
  {
    try{remove(0, getLength());}catch(Exception ex){};

    initOffsets();
    XMLTokenizer tok = new XMLTokenizer();
    tok.setXMLHandler(this);
    tok.tokenize(doc);
    format();
  }

  /**
   * Installs text and offset data built elsewhere without tokenizing, inserting text or
   * formatting; the parameters come in a different order from the field assignments, so callers
   * must match the parameter list.
   */
  void setDocumentData(Hashtable elemnodeoffset, String content,
                       BranchOffset rootDocumentOffset,
                       Vector tagOffsets,
                       Vector attributeNameOffsets,
                       Vector attributeValueOffsets,
                       Vector piNameOffsets,
                       Vector piDataOffsets,
                       Vector pcdataOffsets,
                       Vector cdataOffsets,
                       Vector ignorableWhiteSpaceOffsets,
                       Vector commentDataOffsets,
                       Vector symbolOffsets,
                       Vector dtdOffsets,
                       Vector dtdinternalOffsets ,
                       Vector errorAncestorOffsets ,
                       Vector errorNodeOffsets)

  {
    this.nodeBranchOffset = elemnodeoffset;
    this.content = content;
    this.rootDocumentOffset = rootDocumentOffset;
    this.tagOffsets = tagOffsets;
    this.attributeNameOffsets = attributeNameOffsets;
    this.attributeValueOffsets = attributeValueOffsets;
    this.commentDataOffsets = commentDataOffsets;
    this.errorAncestorOffsets = errorAncestorOffsets;
    this.errorNodeOffsets = errorNodeOffsets;
    this.piNameOffsets = piNameOffsets;
    this.piDataOffsets = piDataOffsets;
    this.pcdataOffsets = pcdataOffsets;
    this.cdataOffsets = cdataOffsets;
    this.ignorableWhiteSpaceOffsets = ignorableWhiteSpaceOffsets;
    this.symbolOffsets = symbolOffsets;
    this.dtdOffsets = dtdOffsets;
    this.dtdinternalOffsets = dtdinternalOffsets;
    // Each getter builds an array copy that is not kept, so these calls leave the document's state
    // as it was.
    getAttributeNameOffset();
    getAttributeValueOffset();
    getCDATAOffset();
    getCommentDataOffset();
    getErrorAncestorOffset();
    getErrorNodeOffset();
    getIgnorableWhiteSpaceOffset();
    getPCDATAOffset();
    getPIDataOffset();
    getPINameOffset();
    getDTDOffset();
    getDTDInternalOffset();
  }

  void setErrorAncestorSimpleAttrSet(SimpleAttributeSet asas)
  {
    errorAncestorSAS = asas;
    formatErrorAncestor();
  }

  void setErrorNodeSimpleAttrSet(SimpleAttributeSet asas)
  {
    errorNodeSAS = asas;
    formatErrorNode();
  }

  void setPCDATASimpleAttrSet(SimpleAttributeSet asas)
  {
    pcdataSAS = asas;
    formatPCDATA();
  }

  protected void setPIDataSimpleAttrSet(SimpleAttributeSet asas)
  {
    piDataSAS = asas;
    formatPIData();
  }

  void setPINameSimpleAttrSet(SimpleAttributeSet asas)
  {
    piNameSAS = asas;
    formatPINames();
  }

  void setSymbolSimpleAttrSet(SimpleAttributeSet asas)
  {
    symbolSAS = asas;
    formatSymbols();
  }

  protected void setTagSimpleAttrSet(SimpleAttributeSet asas)
  {
    tagSAS = asas;
    formatTags();
  }
}
