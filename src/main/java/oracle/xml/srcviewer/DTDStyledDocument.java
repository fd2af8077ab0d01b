package oracle.xml.srcviewer;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleContext;

import oracle.xml.parser.v2.DTD;

/**
 * DTDStyledDocument handles the XML content, tokenizes the content and formats the various tokens
 * according to the SimpleAttributeSet associated with each token type.
 *
 * All the attribute sets may be over-written to change the viewer's appearance dynamically
 * Methods are provided to over-write the attribute sets
 * Methods are provided to obtain the starting and ending offset of the tokens. 
 * The client programmer may over-write the sticky/non-sticky attribute of these SimpleAttributeSet
 * objects.
 * <br>
 * See the documentation for <code>oracle.xml.srcviewer.SViewConstants</code> to view the various SimpleAttributeSets 
 * supported on XML tokens.
 * @see SViewConstants 
 */
public class DTDStyledDocument extends DefaultStyledDocument implements  Serializable, XMLHandler, SViewConstants {
  /**
   * SimpleAttributeSet to be used for Tag formatting
   */
  protected SimpleAttributeSet tagSAS;

  /**
   * SimpleAttributeSet to be used for Attribute Names formatting.
   */
  protected SimpleAttributeSet attributeNameSAS;

  /**
   * SimpleAttributeSet to be used for Attribute Value Formatting.
   */
  protected SimpleAttributeSet attributeBodySAS;

  /**
   * SimpleAttributeSet to be used for Comment Formatting.
   */
  protected SimpleAttributeSet commentSAS;

  /**
   * SimpleAttributeSet to be used for Element Name formatting.
   */
  protected SimpleAttributeSet elementNameSAS;

  /**
   * SimpleAttributeSet to be used for Element Model Formatting.
   */
  protected SimpleAttributeSet elementBodySAS;

  /**
   * SimpleAttributeSet to be used for Entity Name formatting.
   */
  protected SimpleAttributeSet entityNameSAS;

  /**
   * SimpleAttributeSet to be used for Entity Model Formatting.
   */
  protected SimpleAttributeSet entityBodySAS;

  /**
   * SimpleAttributeSet to be used for Notation Name formatting.
   */
  protected SimpleAttributeSet notationNameSAS;

  /**
   * SimpleAttributeSet to be used for Notation Model Formatting.
   */
  protected SimpleAttributeSet notationBodySAS;

  /**
   * SimpleAttributeSet to be used for PI Name Formatting.
   */
  protected SimpleAttributeSet piNameSAS;

  /**
   * SimpleAttributeSet to be used for PI Data Formatting.
   */
  protected SimpleAttributeSet piDataSAS;

  /**
   * Caches all the nodes internally and provides the respective branch objects
   */
  private Hashtable nodeBranchOffset;

  /*
   * Stores the entire contents of the DTD
   */
  protected String content;

  /**
   * The BranchOffset associated with the root of the DTD
   */
  private BranchOffset rootDocumentOffset;

  /**
   * Stores all the tag offsets
   */
  protected Vector tagOffsets;

  /**
   * Stores all the Attribute NAMEs offsets in DTD
   */
  protected Vector attributeNameOffsets;

  /**
   * Stores all the Attribute Value offsets
   */
  protected Vector attributeBodyOffsets;

  /**
   * Stores all the COMMENTs offsets
   */
  protected Vector commentOffsets;

  /**
   * Stores all the ELEMENT names offsets
   */
  protected Vector elementNameOffsets;

  /**
   * Stores all the ELEMENT models offsets
   */
  protected Vector elementBodyOffsets;

  /**
   * Stores all the ENTITY names offsets
   */
  protected Vector entityNameOffsets;

  /**
   * Stores all the ENTITY models offsets
   */
  protected Vector entityBodyOffsets;

  /**
   * Stores all the NOTATION names offsets
   */
  protected Vector notationNameOffsets;

  /**
   * Stores all the NOTATION models offsets
   */
  protected Vector notationBodyOffsets;

  /**
   * Stores all the PI names offsets
   */
  protected Vector piNameOffsets;

  /**
   * Stores all the PI data offsets
   */
  protected Vector piDataOffsets;

  /**
   * Accumulates the DTD Content
   */
  protected StringBuffer xmlContentBuffer;

  /**
   * Stacks all the nodes temporarily
   */
  protected Stack stack;

  /**
   * Stores the currentParent offset in the callbacks
   */
  protected BranchOffset currentParentOffsets;

  /**
   * Stores the currentChild offset in the callbacks
   */
  protected BranchOffset currentChildOffsets;

  /**
   * Stores the previous offset in the callbacks
   */
  protected int previousOffset;

  /**
   * Maintains the line currently being tokenized
   */
  protected String currentLine;

  /**
   * Creates an empty document.
   * Initializes the data members
   */
  protected DTDStyledDocument() {
    super(new StyleContext());
    content = "";
    initAttrib();
    initOffsets();
    try {
      // Inserting the empty string leaves the document without text. No offsets are recorded, so
      // every offset getter returns null.
      insertString(0, content, null);
    } catch (Exception  e) {}
  }

  /**
   * Constructor called with the InputStream.
   * Tokenizes the XML content and formats them appropriately
   */
  protected DTDStyledDocument(InputStream in) {
    // initAttrib and initOffsets must come before tokenize, because the handler callbacks write to
    // the buffer, the branch table and the offset lists. This constructor relies on
    // DefaultStyledDocument's no-argument constructor instead of passing a StyleContext.
    initAttrib();
    initOffsets();

    DTDTokenizer xmlt = new DTDTokenizer();
    xmlt.setXMLHandler(this);
    xmlt.tokenize(in);
    // format() reads the offset lists filled while tokenize() runs, so it must stay after that
    // call.
    format();
  }

  /**
   * Constructor called with the oracle.xml.parser.v2.DTD.
   * Tokenizes the XML content and formats them appropriately
   */
  protected DTDStyledDocument(DTD dtd) {
    initAttrib();
    initOffsets();

    DTDTokenizer xmlt = new DTDTokenizer();
    xmlt.setXMLHandler(this);
    xmlt.tokenize(dtd);
    // Same order as the stream constructor: initialise, tokenize, then format.
    format();
  }

  /**
   * Sets the DTD content in the DTDStyledDocument so that the tokenized content is displayed in the
   * viewer.
   */
  protected void create_() {
    // content is the whole buffer, so every recorded token offset is a position in this string.
    content = xmlContentBuffer.toString();
    try {
      // The buffer text goes in at offset 0, so the token offsets index straight into the
      // document. Any exception from insertString is ignored, and formatting then runs against
      // whatever text the document holds.
      insertString(0, content, null);
    } catch (Exception e) {}

    // The branch opened last becomes the root that getLine indexes into. If no start flag ever
    // arrived, the root stays null.
    rootDocumentOffset = currentChildOffsets;
  }

  /**
   * Formats the different constituents of the DTD
   */
  protected void format() {
    // Every range is applied with replace set to true, so where ranges overlap, the type formatted
    // later wins. Tags come first and are overridden by any name, body or comment range covering
    // the same characters.
    formatTags();
    formatAttributeNames();
    formatAttributeBody();
    formatComments();

    formatElementNames();
    formatElementBody();

    formatEntityNames();
    formatEntityBody();

    formatNotationNames();
    formatNotationBody();

    formatPINames();
    formatPIData();
  }

  /**
   * Formats the attribute value present in the document.
   */
  protected void formatAttributeBody() {
    Offset[] bodyOffsets = getAttributeBodyOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      // With replace true, the range takes exactly this set, and attributes left from an earlier
      // set are dropped rather than merged. A leaf whose start equals its end gives length 0 and
      // changes nothing.
      setCharacterAttributes(so, eo-so, attributeBodySAS, true);
    }
  }

  /**
   * Formats the attribute names present in the document.
   */
  protected void formatAttributeNames() {
    Offset[] bodyOffsets = getAttributeNameOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, attributeNameSAS, true);
    }
  }

  /**
   * Formats the COMMENT sentences present in the document.
   */
  protected void formatComments() {
    Offset[] bodyOffsets = getCommentOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, commentSAS, true);
    }
  }

  /**
   * Formats the ELEMENT models present in the document.
   */
  protected void formatElementBody() {
    Offset[] bodyOffsets = getElementBodyOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, elementBodySAS, true);
    }
  }

  /**
   * Formats the ELEMENT names present in the document.
   */
  protected void formatElementNames() {
    Offset[] bodyOffsets = getElementNameOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, elementNameSAS, true);
    }
  }

  /**
   * Formats the ENTITY models present in the document.
   */
  protected void formatEntityBody() {
    Offset[] bodyOffsets = getEntityBodyOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, entityBodySAS, true);
    }
  }

  /**
   * Formats the ENTITY names present in the document.
   */
  protected void formatEntityNames() {
    Offset[] bodyOffsets = getEntityNameOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, entityNameSAS, true);
    }
  }

  /**
   * Formats the NOTATION models present in the document.
   */
  protected void formatNotationBody() {
    Offset[] bodyOffsets = getNotationBodyOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, notationBodySAS, true);
    }
  }

  /**
   * Formats the NOTATION names present in the document.
   */
  protected void formatNotationNames() {
    Offset[] bodyOffsets = getNotationNameOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, notationNameSAS, true);
    }
  }

  /**
   * Formats the PI Data present in the document.
   */
  protected void formatPIData() {
    Offset[] bodyOffsets = getPIDataOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, piDataSAS, true);
    }
  }

  /**
   * Formats the PI Names present in the document.
   */
  protected void formatPINames() {
    Offset[] bodyOffsets = getPINameOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, piNameSAS, true);
    }
  }

  /**
   * Formats the Tags present in the document.
   */
  protected void formatTags() {

    Offset[] bodyOffsets = getTagOffset();
    if(bodyOffsets == null) return;

    int so, eo;
    for(int i=0; i<bodyOffsets.length; i++) {
      so = bodyOffsets[i].getStartOffset();
      eo = bodyOffsets[i].getEndOffset();
      setCharacterAttributes(so, eo-so, tagSAS, true);
    }
  }

  /**
   * Retrieves the Offset array from a vector.
   */
  Offset[] getAOffset(Vector offsets) {
    // A null list yields null, not an empty array, and every caller tests for that. A non-null
    // empty list yields a zero-length array. The array is a copy, so later additions to the list
    // do not reach it.
    if(offsets == null) return null;

    Offset[] bodyOffsets = new Offset[offsets.size()];
    offsets.copyInto(bodyOffsets);
    return bodyOffsets;
  }

  /**
   * Gets the offsets covering each ATTRIBUTE BODY in the DTD Content
   * If there are no Attribute values then null is returned.
   * @return Offset[] covering each ATTRIBUTE VALUES in the DTD Content.
   */
  Offset[] getAttributeBodyOffset() {
    return getAOffset(attributeBodyOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format ATTRIBUTE BODY sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the ATTRIBUTE BODY sections of the DTD Content.
   */
  protected SimpleAttributeSet getAttributeBodySimpleAttrSet() {
    return attributeBodySAS;
  }

  /**
   * Gets the offsets covering each ATTRIBUTE NAME in the DTD Content
   * If there are no names present in the DTD Content then, null is returned.
   * @return Offset[] covering each ATTRIBUTE NAME in the DTD Content.
   */
  Offset[] getAttributeNameOffset() {
    return getAOffset(attributeNameOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format ATTRIBUTE NAME sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the ATTRIBUTE NAME sections of the DTD Content.
   */
  public SimpleAttributeSet getAttributeNameSimpleAttrSet() {
    return attributeNameSAS;
  }

  /**
   * Gets the offsets covering each COMMENT in the DTD Content
   * If there are no comments present in the DTD Content then, null is returned.
   * @return Offset[] covering each COMMENT in the DTD Content.
   */
  Offset[] getCommentOffset() {
    return getAOffset(commentOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format COMMENT sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the COMMENT sections of the DTD Content.
   */
  public SimpleAttributeSet getCommentSimpleAttrSet() {
    return commentSAS;
  }

  /**
   * Gets the offsets covering each ELEMENT BODY in the DTD Content
   * If there are no element models present in the DTD Content then, null is returned.
   * @return Offset[] covering each ELEMENT BODY in the DTD Content.
   */
  Offset[] getElementBodyOffset() {
    return getAOffset(elementBodyOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format ELEMENT BODY sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the ELEMENT BODY sections of the DTD Content.
   */
  protected SimpleAttributeSet getElementBodySimpleAttrSet() {
    return elementBodySAS;
  }

  /**
   * Gets the offsets covering each ELEMENT NAME in the DTD Content
   * If there are no elements present in the DTD Content then, null is returned.
   * @return Offset[] covering each ELEMENT NAME in the DTD Content.
   */
  Offset[] getElementNameOffset() {
    return getAOffset(elementNameOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format ELEMENT NAME sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the ELEMENT NAME sections of the DTD Content.
   */
  public SimpleAttributeSet getElementNameSimpleAttrSet() {
    return elementNameSAS;
  }

  /**
   * Gets the offsets covering each ENTITY BODY in the DTD Content
   * If there are no ENTITY BODYs present in the DTD Content then, null is returned.
   * @return Offset[] covering each ENTITY BODY in the DTD Content.
   */
  Offset[] getEntityBodyOffset() {
    return getAOffset(entityBodyOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format ENTITY BODY sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the ENTITY BODY sections of the DTD Content.
   */
  protected SimpleAttributeSet getEntityBodySimpleAttrSet() {
    return entityBodySAS;
  }

  /**
   * Gets the offsets covering each ENTITY NAME in the DTD Content
   * If there are no ENTITYs present in the DTD Content then, null is returned.
   * @return Offset[] covering each ENTITY NAME in the DTD Content.
   */
  Offset[] getEntityNameOffset() {
    return getAOffset(entityNameOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format ENTITY NAME sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the ENTITY NAME sections of the DTD Content.
   */
  public SimpleAttributeSet getEntityNameSimpleAttrSet() {
    return entityNameSAS;
  }

  /**
   * Gets a line in the DTDStyledDocument with a line number.
   */
  String getLine(int lineNumber) {
    // lineNumber indexes the root's sub-branches, and a position with no branch gives null. This
    // needs a root set by create_ or setDocumentData first, because the field is null until then.
    BranchOffset childBranch = rootDocumentOffset.getSubBranchOffsetAt(lineNumber);
    if(childBranch != null) {
      // The user object is the line text that handleNode stored when this branch was opened.
      return (String) childBranch.getUserObject();
    }
    return null;
  }

  /**
   * Gets the offsets covering each NOTATION BODY in the DTD Content
   * If there are no NOTATION BODYs present in the DTD Content then, null is returned.
   * @return Offset[] covering each NOTATION BODY in the DTD Content.
   */
  Offset[] getNotationBodyOffset() {
    return getAOffset(notationBodyOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format NOTATION BODY sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the NOTATION BODY sections of the DTD Content.
   */
  protected SimpleAttributeSet getNotationBodySimpleAttrSet() {
    return notationBodySAS;
  }

  /**
   * Gets the offsets covering each NOTATION NAME in the DTD Content
   * If there are no NOTATION NAMEs present in the DTD Content then, null is returned.
   * @return Offset[] covering each NOTATION NAME in the DTD Content.
   */
  Offset[] getNotationNameOffset() {
    return getAOffset(notationNameOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format NOTATION NAME sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the NOTATION NAME sections of the DTD Content.
   */
  public SimpleAttributeSet getNotationNameSimpleAttrSet() {
    return notationNameSAS;
  }

  /**
   * Gets the offsets covering each PI DATA in the DTD Content
   * If there are no PI DATAs present in the DTD Content then, null is returned.
   * @return Offset[] covering each PI DATA in the DTD Content.
   */
  Offset[] getPIDataOffset() {
    return getAOffset(piDataOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format PI DATA sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the PI DATA sections of the DTD Content.
   */
  protected SimpleAttributeSet getPIDataSimpleAttrSet() {
    return piDataSAS;
  }

  /**
   * Gets the offsets covering each processing instruction NAME in the XML Content
   * If there are no names present in the XML content then, null is returned.
   * @return Offset[] covering each PI NAME in the XML content.
   */
  Offset[] getPINameOffset() {
    return getAOffset(piNameOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format processing instruction NAME sections of the XML Content.
   * @return the SimpleAttributeSet used to format the PI NAME sections of the XML Content.
   */
  SimpleAttributeSet getPINameSimpleAttrSet() {
    return piNameSAS;
  }

  /**
   * Gets the offsets covering each TAG in the DTD Content
   * If there are no tags present in the DTD Content then, null is returned.
   * @return Offset[] covering each tags in the DTD Content.
   */
  Offset[] getTagOffset() {
    return getAOffset(tagOffsets);
  }

  /**
   * Gets the SimpleAttributeSet that is used to format TAG sections of the DTD Content.
   * @return the SimpleAttributeSet used to format the TAG sections of the DTD Content.
   */
  protected SimpleAttributeSet getTagSimpleAttrSet() {
    return tagSAS;
  }

  /**
   * Handles the node response from the tokenizer
   */
  public synchronized void handleNode(Object line, int depth) {
    // Only remembers the line. The next start flag in handleXMLDocumentPosition uses it as the
    // branch's user object and as the table key. depth is not used.
    currentLine = (String) line;
  }

  /**
   * Handles the branch offsets for functional components of the XML
   */
  public synchronized void handleXMLDocumentPosition(int flag, int depth) {
    switch(flag) {
    // start of a declaration: opens a new branch for the current line
    case HNDL_DTDDOC_START:
    case HNDL_DTDELEMENT_START:
    case HNDL_DTDATTRIBUTE_START:
    case HNDL_DTDENTITY_START:
    case HNDL_DTDNOTATION_START:
      // The branch carries whatever handleNode stored last, so handleNode must run before the
      // start flag of its own line.
      currentChildOffsets = new BranchOffset(currentLine);
      if(currentParentOffsets != null) {
        currentParentOffsets.addSuboffset(currentChildOffsets);
      }
      // The table is keyed by the line text, so two identical lines share one entry and the later
      // branch replaces the earlier. A null line throws here, since Hashtable rejects null keys.
      nodeBranchOffset.put(currentLine, currentChildOffsets);
      break;
    // end of the document: the accumulated content is inserted
    case HNDL_DTDDOC_END:
      // The trailing newline is appended after the last token and gets no leaf, so no format range
      // covers it.
      xmlContentBuffer.append("\n");
      create_();
      break;
    }
  }

  /**
   * Handles the XML tokens received from the tokenizer
   */
  public synchronized void handleXMLToken(String token, int flag, int offset) {
    // Synchronized like the other handlers, so the callbacks update the buffer, the offset lists
    // and the current branch one at a time under the document's monitor.
    xmlContentBuffer.append(token);
    // Each leaf is built from the previous token's offset and this token's offset, so tokens are
    // taken to follow one another with no gap in the buffer. After a token ending at 9, a token
    // ending at 12 gives a leaf from 9 to 12, three characters long.
    LeafOffset lo = new LeafOffset(previousOffset, offset);
    // A branch must already be open. currentChildOffsets is null after initOffsets until a start
    // flag reaches handleXMLDocumentPosition, so a token arriving before that throws
    // NullPointerException here.
    currentChildOffsets.addSuboffset(lo);
    previousOffset = offset;
    // Flags not listed below still extend the buffer and the current branch, but land in no list,
    // so they are never styled.
    switch(flag) {
    case TAG_TYPE:
      // Lists are created on first use. A list left null means no token of that kind arrived; the
      // getters report that as null and the format methods skip it.
      if(tagOffsets == null) tagOffsets = new Vector();
      tagOffsets.addElement(lo);
      break;
    case DTDATTRIBUTE_NAME_TYPE:
      if(attributeNameOffsets == null) attributeNameOffsets = new Vector();
      attributeNameOffsets.addElement(lo);
      break;
    case DTDATTRIBUTE_BODY_TYPE:
      if(attributeBodyOffsets == null) attributeBodyOffsets = new Vector();
      attributeBodyOffsets.addElement(lo);
      break;
    case COMMENT_VALUE_TYPE:
      if(commentOffsets == null) commentOffsets = new Vector();
      commentOffsets.addElement(lo);
      break;
    case DTDELEMENT_NAME_TYPE:
      if(elementNameOffsets == null) elementNameOffsets = new Vector();
      elementNameOffsets.addElement(lo);
      break;
    case DTDELEMENT_BODY_TYPE:
      if(elementBodyOffsets == null) elementBodyOffsets = new Vector();
      elementBodyOffsets.addElement(lo);
      break;
    case DTDENTITY_NAME_TYPE:
      if(entityNameOffsets == null) entityNameOffsets = new Vector();
      entityNameOffsets.addElement(lo);
      break;
    case DTDENTITY_BODY_TYPE:
      if(entityBodyOffsets == null) entityBodyOffsets = new Vector();
      entityBodyOffsets.addElement(lo);
      break;
    case DTDNOTATION_NAME_TYPE:
      if(notationNameOffsets == null) notationNameOffsets = new Vector();
      notationNameOffsets.addElement(lo);
      break;
    case DTDNOTATION_BODY_TYPE:
      if(notationBodyOffsets == null) notationBodyOffsets = new Vector();
      notationBodyOffsets.addElement(lo);
      break;
    case PI_TARGET_TYPE:
      if(piNameOffsets == null) piNameOffsets = new Vector();
      piNameOffsets.addElement(lo);
      break;
    case PI_DATA_TYPE:
      if(piDataOffsets == null) piDataOffsets = new Vector();
      piDataOffsets.addElement(lo);
      break;
    }
  }

  /**
   * Sets the default SimpleAttributeSet for each of the regions in the document.
   * This may be over-ridden by the client.
   * To do that, the client has to call the following methods which set the attribute set.
   * Methods such as setCommentSimpleAttrSet(commentSAS) exist.
   */
  protected void initAttrib() {
    // Each set starts empty, so formatting has no visible effect until a set is filled or replaced
    // through a setter.
    tagSAS = new SimpleAttributeSet();
    attributeNameSAS = new SimpleAttributeSet();
    attributeBodySAS = new SimpleAttributeSet();
    commentSAS = new SimpleAttributeSet();
    elementNameSAS = new SimpleAttributeSet();
    elementBodySAS = new SimpleAttributeSet();
    entityNameSAS = new SimpleAttributeSet();
    entityBodySAS = new SimpleAttributeSet();
    notationNameSAS = new SimpleAttributeSet();
    notationBodySAS = new SimpleAttributeSet();
    piNameSAS = new SimpleAttributeSet();
    piDataSAS = new SimpleAttributeSet();
  }

  /**
   * Initializes all the offsets
   */
  protected void initOffsets() {
    stack = new Stack();
    nodeBranchOffset = new Hashtable();
    currentChildOffsets  = null;
    currentParentOffsets = null;
    // Starts at 0 so the first token's range begins at the start of the document.
    previousOffset = 0;
    xmlContentBuffer = new StringBuffer();

    // Null rather than empty; each list is created on the first matching token in handleXMLToken.
    tagOffsets = null;
    attributeNameOffsets = null;
    attributeBodyOffsets = null;

    commentOffsets = null;

    elementNameOffsets = null;
    elementBodyOffsets = null;

    entityNameOffsets = null;
    entityBodyOffsets = null;

    notationNameOffsets = null;
    notationBodyOffsets = null;

    piNameOffsets = null;
    piDataOffsets = null;
  }

  /**
   * Sets the SimpleAttributeSet for ATTRIBUTE BODYs sections in the DTD Content.
   * If the ATTRIBUTE BODYs are already formatted the supplied set is applied to them.
   * @param attributeBodySAS the SimpleAttributeSet for ATTRIBUTE BODY sections in the DTD Content.
   */
  protected void setAttributeBodySimpleAttrSet(SimpleAttributeSet attributeBodySAS) {
    this.attributeBodySAS = attributeBodySAS;
    // Reformats at once with the new set. Because ranges are applied with replace, styling from
    // the old set in those ranges is discarded.
    formatAttributeBody();
  }

  /**
   * Sets the SimpleAttributeSet for ATTRIBUTE NAMEs sections in the DTD Content.
   * If the ATTRIBUTE NAMEs are already formatted the supplied set is applied to them.
   * @param attributeNameSAS the SimpleAttributeSet for ATTRIBUTE NAME sections in the DTD Content.
   */
  protected void setAttributeNameSimpleAttrSet(SimpleAttributeSet attributeNameSAS) {
    this.attributeNameSAS = attributeNameSAS;
    formatAttributeNames();
  }

  /**
   * Sets the SimpleAttributeSet for COMMENT sections in the DTD Content.
   * If the COMMENTs are already formatted the supplied set is applied to them.
   * @param commentSAS the SimpleAttributeSet for COMMENT sections in the DTD Content.
   */
  protected void setCommentSimpleAttrSet(SimpleAttributeSet commentSAS) {
    this.commentSAS = commentSAS;
    // As with the other setters, only comment ranges are reapplied; an overlapping range of a type
    // formatted after comments in format() now shows the comment set.
    formatComments();
  }

  /**
   * Sets the document data.
   */
  void setDocumentData(java.util.Hashtable nodeBOffset,
                       java.lang.String cont,
                       BranchOffset rootDocumentOffset, Vector t,
                       Vector an,
                       Vector av, Vector en,
                       Vector eb, Vector enn,
                       Vector enb, Vector nn,
                       Vector nb, Vector pi,
                       Vector pd, Vector co) {
    // Only fields are replaced: the text in cont is not inserted and nothing is reformatted. The
    // caller must keep these offsets consistent with the text the document already holds. Mind the
    // argument order: co, passed last, fills commentOffsets, and nn and nb fill the notation
    // lists.
    this.nodeBranchOffset = nodeBOffset;
    this.content = cont;
    this.rootDocumentOffset = rootDocumentOffset;
    tagOffsets = t;
    attributeNameOffsets = an;
    attributeBodyOffsets = av;
    commentOffsets = co;
    elementNameOffsets   = en;
    elementBodyOffsets   = eb;
    entityNameOffsets    = enn;
    entityBodyOffsets    = enb;
    notationNameOffsets  = nn;
    notationBodyOffsets  = nb;
    piNameOffsets        = pi;
    piDataOffsets        = pd;

    getAttributeNameOffset();
    getAttributeBodyOffset();
    getCommentOffset();
    getElementNameOffset();
    getElementBodyOffset();
    getEntityNameOffset();
    getEntityBodyOffset();
    getNotationNameOffset();
    getNotationBodyOffset();
  }
  /**
   * Sets the SimpleAttributeSet for ELEMENT BODYs sections in the DTD Content.
   * If the ELEMENT BODYs are already formatted the supplied set is applied to them.
   * @param elementBodySAS the SimpleAttributeSet for ELEMENT BODY sections in the DTD Content.
   */
  protected void setElementBodySimpleAttrSet(SimpleAttributeSet elementBodySAS) {
    this.elementBodySAS = elementBodySAS;
    formatElementBody();
  }

  /**
   * Sets the SimpleAttributeSet for ELEMENT NAMEs sections in the DTD Content.
   * If the ELEMENT NAMEs are already formatted the supplied set is applied to them.
   * @param elementNameSAS the SimpleAttributeSet for ELEMENT NAME sections in the DTD Content.
   */
  protected void setElementNameSimpleAttrSet(SimpleAttributeSet elementNameSAS) {
    this.elementNameSAS = elementNameSAS;
    formatElementNames();
  }

  /**
   * Sets the SimpleAttributeSet for ENTITY BODYs sections in the DTD Content.
   * If the ENTITY BODYs are already formatted the supplied set is applied to them.
   * @param entityBodySAS the SimpleAttributeSet for ENTITY BODY sections in the DTD Content.
   */
  protected void setEntityBodySimpleAttrSet(SimpleAttributeSet entityBodySAS) {
    this.entityBodySAS = entityBodySAS;
    formatEntityBody();
  }

  /**
   * Sets the SimpleAttributeSet for ENTITY NAMEs sections in the DTD Content.
   * If the ENTITY NAMEs are already formatted the supplied set is applied to them.
   * @param entityNameSAS the SimpleAttributeSet for ENTITY NAME sections in the DTD Content.
   */
  protected void setEntityNameSimpleAttrSet(SimpleAttributeSet entityNameSAS) {
    this.entityNameSAS = entityNameSAS;
    formatEntityNames();
  }

  /**
   * Sets the SimpleAttributeSet for NOTATION BODYs sections in the DTD Content.
   * If the NOTATION BODYs are already formatted the supplied set is applied to them.
   * @param notationBodySAS the SimpleAttributeSet for NOTATION BODY sections in the DTD Content.
   */
  protected void setNotationBodySimpleAttrSet(SimpleAttributeSet notationBodySAS) {
    this.notationBodySAS = notationBodySAS;
    formatNotationBody();
  }

  /**
   * Sets the SimpleAttributeSet for NOTATION NAMEs sections in the DTD Content.
   * If the NOTATION NAMEs are already formatted the supplied set is applied to them.
   * @param notationNameSAS the SimpleAttributeSet for NOTATION NAME sections in the DTD Content.
   */
  protected void setNotationNameSimpleAttrSet(SimpleAttributeSet notationNameSAS) {
    this.notationNameSAS = notationNameSAS;
    formatNotationNames();
  }

  /**
   * Sets the SimpleAttributeSet for PI DATA sections in the DTD Content.
   * If the PI DATA are already formatted the supplied set is applied to them.
   * @param piDataSAS the SimpleAttributeSet for PI DATA sections in the DTD Content.
   */
  protected void setPIDataSimpleAttrSet(SimpleAttributeSet piDataSAS) {
    this.piDataSAS = piDataSAS;
    formatPIData();
  }

  /**
   * Sets the SimpleAttributeSet for processing instruction NAME in the DTD Content.
   * If the PI NAME are already formatted the supplied set is applied to them.
   * @param piNameSAS the SimpleAttributeSet for processing instruction NAME sections in the DTD Content.
   */
  void setPINameSimpleAttrSet(SimpleAttributeSet piNameSAS) {
    this.piNameSAS = piNameSAS;
    formatPINames();
  }

  /**
   * Sets the SimpleAttributeSet for TAG in the DTD Content.
   * If the TAGs are already formatted the supplied set is applied to them.
   * @param tagSAS the SimpleAttributeSet for TAG in the DTD Content.
   */
  protected void setTagSimpleAttrSet(SimpleAttributeSet tagSAS) {
    this.tagSAS = tagSAS;
    // Only tag ranges are reapplied. Types that format() styles after tags are not redone, so
    // where a tag range overlaps one of them, the tag set now shows there.
    formatTags();
  }
}
