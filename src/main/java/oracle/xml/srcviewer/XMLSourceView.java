package oracle.xml.srcviewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.schemavalidator.DocErrorHandler;
import oracle.xml.schemavalidator.XSDValidator;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLSourceView extends JPanel implements Serializable 
{
  private SimpleAttributeSet sas1;
/**
 * Internal flag for debugging
 */
  private static final boolean DEBUG = false;

  protected JTextPane jTextPane;

  protected JScrollPane jScrollPane;
  protected XMLDocument inputDOMDocument;
  protected XMLStyledDocument xmlStyledDocument;

/**
 * Flag required for enabling / disabling the
 * displaying of the internal DTD in this viewer
 */
  protected boolean dispIntDTD = false;
  
/**
 * References to the schema object for the source document
 * that is to be displayed. This is used for performing
 * schema validation of the document when it is set
 */
  XMLSchema schemaObj;
  
/**
 * References to the schema validatior instance.
 * This is required for handling schema validation
 * by this object
 */
  XSDValidator schemaValidator;
/**
 * Default constructor
 */

  public XMLSourceView() 
  {
     // This call goes to the overridden setBackground below, which reaches the text pane through
     // the lazy getter. The pane is therefore created here, before the scroll pane.
     // xmlStyledDocument is still null at this point, so nothing reached from here may use it.
     setBackground(Color.white);

     // Adding to the viewport makes the text pane the scrolled view. Both scroll bars are always
     // shown, as set in getJScrollPane_.
     getJScrollPane_().getViewport().add(getJTextPane());

     // The viewer starts read-only. setEditable can change this later.
     getJTextPane().setEditable(false);
     
     setLayout(new BorderLayout());     

     add(getJScrollPane_(), BorderLayout.CENTER);

     // This is created last, and every font and colour getter and setter dereferences it. It holds
     // the default style sets that setXMLDocument later copies into each new styled document.
     xmlStyledDocument = new XMLStyledDocument();
  }
  
/**
 * Allows this object to display the internal DTD declaration
 * if specified in the input source document
 */
 public void displayIntDTD() {
   // This takes effect only at the next setXMLDocument, which passes the flag to the new styled
   // document. No method turns it back off.
   dispIntDTD = true;
 }
  /**
   * Get the Font object from a simple attribute set.
   *
   * @param attrs A simple attribute set 
   *
   * @return The Font object corresponding to the attribute set. 
   */

  public static Font fontGet(AttributeSet attrs)
  {
    // Only family, size, bold and italic are read back into the Font. Any other attribute in the
    // set is ignored.
    String family = StyleConstants.getFontFamily(attrs);
    int size = StyleConstants.getFontSize (attrs);
    // The style bits are OR-ed together. For example, bold and italic give Font.BOLD | Font.ITALIC
    // = 1 | 2 = 3.
    int style = Font.PLAIN;
    if (StyleConstants.isBold(attrs))
      style |= Font.BOLD;
    if (StyleConstants.isItalic(attrs))
      style |= Font.ITALIC;
    return new Font(family, style, size);
  }

  /**
   * Sets the Font object  in a Simple Attribute set.
   *
   * @param s A Reference to a simple attribute set 
   * @param f a Font Object
   */

  public static void fontSet(MutableAttributeSet s, Font f)
  {
    // Only these four properties are stored. Other Font properties, such as a transform, are not
    // kept, so fontGet on the same set returns a Font built from these four alone.
    StyleConstants.setFontFamily(s, f.getFamily());
    StyleConstants.setFontSize(s, f.getSize());
    StyleConstants.setBold(s, f.isBold());
    StyleConstants.setItalic(s, f.isItalic());
  }

  /**
   * Gets the default font to be used for attribute names
   *
   * @return The default Font 
   */

  public Font getAttributeNameFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getAttributeNameSimpleAttrSet());
  }

  /**
   * Gets the default Foreground color for attribute names.
   *
   * @return The default color. 
   */

  public Color getAttributeNameForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getAttributeNameSimpleAttrSet());
  }

  /**
   * Get the default font to be used for Attribute values
   *
   * @return The Default Font 
   */    

  public Font getAttributeValueFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getAttributeValueSimpleAttrSet());
  }
  
  /**
   * Gets the default foreground color for Attribute values
   * @return The default Color 
   */

  public Color getAttributeValueForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getAttributeValueSimpleAttrSet());
  }

  /**
   * Calls the [UI Object] getBackground() method 
   * overrides the behaviour of get Background
   */
  public Color getBackground()   {
    // This only delegates. It pairs with the setBackground override, which keeps the panel and the
    // text pane the same colour.
    return super.getBackground();
  }

  /**
   * Gets the default font to be used for rendering CDATA data
   * @return The default CDATA font 
   */

  public Font getCDATAFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getCDATASimpleAttrSet());
  }

  /**
   * Gets the Default Foreground color for CDATA data 
   *
   * @return The Default Color 
   */

  public Color getCDATAForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getCDATASimpleAttrSet());
  }

  /**
   * Gets the Default font used to rendering comment data 
   *
   * @return The default font. 
   */

  public Font getCommentDataFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getCommentDataSimpleAttrSet());
  }

  /**
   * Gets the Default Foreground color for comment data 
   *
   * @return The Default Color 
   */

  public Color getCommentDataForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getCommentDataSimpleAttrSet());
  }

  /**
   * Gets the Default font used to rendering DTD data 
   *
   * @return The default font. 
   */

  public Font getDTDFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getDTDSimpleAttrSet());
  }

  /**
   * Gets the Default Foreground color for DTD data 
   *
   * @return The Default Color 
   */

  public Color getDTDForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getDTDSimpleAttrSet());
  }


  /**
   * Gets the Default font used to rendering internal DTD data 
   *
   * @return The default font. 
   */

  public Font getDTDInternalFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getDTDIntSimpleAttrSet());
  }

  /**
   * Gets the Default Foreground color for internal DTD data 
   *
   * @return The Default Color 
   */

  public Color getDTDInternalForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getDTDIntSimpleAttrSet());
  }



  /**
   * Gets the text of the underlying textpane.
   *
   * @return The text of the document 
   */
 
  public String getEditedText() {
    // This reads the pane, so it reflects any user edits. getText reads the styled document's
    // content instead.
    return getJTextPane (). getText ();
  }

  /**
   * Gets the default font for an ancestor of an erroneous element
   *
   * @return The default ErrorAncestorFont 
   */

  public Font getErrorAncestorFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getErrorAncestorSimpleAttrSet());
  }
  
  /**
   * Get the foreground color for erroneous ancestor nodes
   *
   * @return The default Foreground color 
   */

  public Color getErrorAncestorForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getErrorAncestorSimpleAttrSet());
  }

  /**
   * Gets the default Font for erroneous node
   *
   * @return The Default font 
   */

  public Font getErrorNodeFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getErrorNodeSimpleAttrSet());
  }

 /**
  *  Gets the Default font color for erroneous nodes  
  *
  *  @return The Default font color 
  */

  public Color getErrorNodeForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getErrorNodeSimpleAttrSet());
  }

  private JScrollPane getJScrollPane_() 
  {
    // Both scroll bars are always visible, whatever the size of the content.
    if ( jScrollPane == null )
      jScrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    return jScrollPane;
  }
  /**
   * Returns the Text pane used internally to display xml markup
   *
   * @return The TextPane object that renders this UI object 
   */

  public JTextPane getJTextPane() 
  {
    // Lazy creation lets setBackground reach the pane on the first call in the constructor,
    // whichever order the components are built in.
    if ( jTextPane == null )
      jTextPane = new JTextPane();
    return jTextPane;
  }

  /**
   * Gets the minimum size of this UI object.
   *
   * @return Returns a minimum size of 200x200 
   */

  public Dimension getMinimumSize() 
  {
    // The size is fixed at 200 by 200 and does not consult any minimum size set on the component.
    return new Dimension (200,200);
  }
  
  /**
   * Gets the Node displayed at a particular character offset 
   *
   * @param offset Integer specifying the offset to be checked 
   *
   * @return The Node object that exists at that position 
   *
   * @exception javax.swing.text.BadLocationException if no node exists at the specified offset 
   *
   */

  public Node getNodeAtOffset(int offset) throws javax.swing.text.BadLocationException
  {
    // A document must have been set through setXMLDocument. A null input document is reported as
    // IllegalArgumentException rather than BadLocationException.
    if (inputDOMDocument == null || xmlStyledDocument == null)
      throw new IllegalArgumentException("Null document");
    
    // When no node covers the offset, the lookup gives null, which becomes a BadLocationException
    // carrying the offset and an empty message.
    Node n = xmlStyledDocument.getNode(offset);
    if (n != null)
      return n;
    else
      throw new javax.swing.text.BadLocationException("", offset);
  }

  /**
   * Gets the Default font used for rendering Plain Text nodes
   *
   * @return The Default font 
   */

  public Font getPCDATAFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getPCDATASimpleAttrSet());
  }

  /**
   * Get the default font color for rendering Plain text nodes
   *
   * @return The Default Foreground color 
   */


  public Color getPCDATAForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getPCDATASimpleAttrSet());
  }

  /**
   * Gets the Default font used for rendering Processing instruction data
   *
   * @return The Default font for rendering the data part of a processinginstruction node 
   */

  public Font getPIDataFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getPIDataSimpleAttrSet());
  }

  /**
   * Gets the Default Foreground color for rendering the data part of a PI.
   *
   * @return The default color 
   */


  public Color getPIDataForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getPIDataSimpleAttrSet());
  }

  /**
   * Get the Default font used for rendering the Target name of PI''s
   *
   * @return The Default font 
   */


  public Font getPINameFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getPINameSimpleAttrSet());
  }

  /**
   * Gets the default color of the PI render
   *
   * @return The Default color of the PI name 
   */

  public Color getPINameForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getPINameSimpleAttrSet());
  }


 /**
  * Gets the symbol font
  *
  * @return Returns the default symbol font 
  */

  public Font getSymbolFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getSymbolSimpleAttrSet());
  }

  /**
   * Returns the forground color for Symbol nodes 
   *
   * @return Default symbol color 
   */

  public Color getSymbolForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getSymbolSimpleAttrSet());
  }

  /**
   * Returns the tag font
   *
   * @return Returns the default Tag name font 
   */

  public Font getTagFont ()
  {
    return XMLSourceView.fontGet(xmlStyledDocument.getTagSimpleAttrSet());
  }
  
  /**
   * Returns the Default tag foreground color
   *
   * @return The Default tag color 
   */


  public Color getTagForeground ()
  {
    return StyleConstants.getForeground(xmlStyledDocument.getTagSimpleAttrSet());
  }


  /**
   * Returns the content string of the styled document shown in this viewer
   *
   * @return The XML document content. 
   */

  public String getText()
  {
    // Before any document is set, this returns the content of the default styled document built in
    // the constructor, not the pane's text.
    return xmlStyledDocument.getContentString();
  }

  
/**
 * Gets the Reference to the schema validator
 * instantiated in this object
 */
  public XSDValidator getXSchemaVal(){
    // This is null until a document is set while a schema object is present.
    return schemaValidator;
  }
  
  /**
   * Whether the underlying text pane is editable
   */

  public boolean isEditable()
  {
    return getJTextPane (). isEditable ();
  }

  /**
   * Selects the Node at a particular index in the text.
   *
   * @param index An integer specifying a valid position on the text component 
   *
   * @exception javax.swing.text.BadLocationException if the index does not corresponding to a valid positionw within the component 
   */

  public void selectNodeAt(int index) throws javax.swing.text.BadLocationException
  {
    // This check repeats the one in getNodeAtOffset, so the same IllegalArgumentException arises
    // either way.
    if (inputDOMDocument == null || xmlStyledDocument == null)
      throw new IllegalArgumentException("Null document");

    // An offset with no node throws BadLocationException here, so setSelectedNode never receives
    // null from this path.
    setSelectedNode(getNodeAtOffset(index));
  }

  /**
  * Sets the Default font for attribute names.
  *
  * @param font A Java.awt.Font specifying the new font to be used 
  *
  * @exception IllegalArgumentException if the given argument is invalid (NULL) 
  */

  public void setAttributeNameFont (Font font) throws IllegalArgumentException
  {
    // A null font is rejected before the style set is touched, so a bad call leaves the styling
    // unchanged. Every font and colour setter below follows the same rule.
    if (font == null)
      throw new IllegalArgumentException("Null Argument");

    // Each setter reads the current set, changes it in place, then writes it back. The write-back
    // hands the changed set to the styled document, and setXMLDocument carries it over to later
    // documents.
    SimpleAttributeSet s = xmlStyledDocument.getAttributeNameSimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setAttributeNameSimpleAttrSet(s);
  }

  /**
   * Sets the Foreground color to be used to render attribute names .
   *
   * @param c The new color to be rendered for attribute names. 
   *
   * @exception IllegalArgumentException if the specified color is invalid (NULL) . 
   */

public void setAttributeNameForeground (Color c) throws IllegalArgumentException
  {
    // A null colour is rejected before the set is read, as in the font setters.
    if (c == null)
      throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getAttributeNameSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setAttributeNameSimpleAttrSet(s);
  }
   /**
    * Sets the Default font for attribute values.
    *
    * @param font A Java.awt.Font specifying the new font to be used 
    *
    * @exception IllegalArgumentException if the given argument is invalid (NULL) 
    */

   public void setAttributeValueFont (Font font) throws IllegalArgumentException
   {
     if (font == null)
       throw new IllegalArgumentException("Null Argument");

     SimpleAttributeSet s = xmlStyledDocument.getAttributeValueSimpleAttrSet();
     XMLSourceView.fontSet(s, font);
     xmlStyledDocument.setAttributeValueSimpleAttrSet(s);
   }

  /**
   * Sets the Foreground color to be used to render attribute values .
   *
   * @param c The new color to be rendered for attribute values. 
   *
   * @exception IllegalArgumentException if the specified color is invalid (NULL) . 
   */

  public void setAttributeValueForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
    throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getAttributeValueSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setAttributeValueSimpleAttrSet(s);
  }

  /**
   * Sets the background color for both the UI object and the underlying
   * TextPane.
   *
   * @param c Java.awt.Color, the new background color. 
   *
   * @exception IllegalArgumentException If the color is invalid (NULL) 
   */

  public void setBackground(Color c) 
  {
    // Null is refused here as well, unlike the usual JComponent behaviour where a null background
    // means the colour is inherited.
    if (c == null)
      throw new IllegalArgumentException("Null argument");
  
    // The pane is coloured first, then the panel, so the two always share one background colour.
    getJTextPane().setBackground (c);
    super.setBackground (c);
  }
  
  /**
   * Set font for rendering cdata data.
   *
   * @param font A Java.awt.Font object specifying the new font to be used 
   *
   * @exception IllegalArgumentException if the given argument is invalid (NULL). 
   */

  public void setCDATAFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
    throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getCDATASimpleAttrSet();
    XMLSourceView.fontSet (s, font);
    xmlStyledDocument.setCDATASimpleAttrSet(s);
  }

  /**
   * Set the foreground color of the cdata nodes .
   *
   * @param c Java.awt.Color specifying the new color to be applied as foreground. 
   *
   * @exception IllegalArgumentException if the specified color is invalid or NULL. 
   */

  public void setCDATAForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getCDATASimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setCDATASimpleAttrSet(s);
  }
  /**
   * Set font for rendering comment data.
   *
   * @param font A Java.awt.Font object specifying the new font to be used 
   *
   * @exception IllegalArgumentException if the given argument is invalid (NULL). 
   */

  public void setCommentDataFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getCommentDataSimpleAttrSet();
    XMLSourceView.fontSet (s, font);
    xmlStyledDocument.setCommentDataSimpleAttrSet(s);
  }

  /**
   * Set the foreground color of the comment nodes .
   *
   * @param c Java.awt.Color specifying the new color to be applied as foreground. 
   *
   * @exception IllegalArgumentException if the specified color is invalid or NULL. 
   */

  public void setCommentDataForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
    throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getCommentDataSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setCommentDataSimpleAttrSet(s);
  }
  /**
   * Set font for rendering DTD data.
   *
   * @param font A Java.awt.Font object specifying the new font to be used 
   *
   * @exception IllegalArgumentException if the given argument is invalid (NULL). 
   */

  public void setDTDFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");
  
    SimpleAttributeSet s = xmlStyledDocument.getDTDSimpleAttrSet();
    XMLSourceView.fontSet (s, font);
    xmlStyledDocument.setDTDSimpleAttrSet(s);
  }

  /**
   * Set the foreground color of the dtd nodes .
   *
   * @param c Java.awt.Color specifying the new color to be applied as foreground. 
   *
   * @exception IllegalArgumentException if the specified color is invalid or NULL. 
   */

  public void setDTDForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");
    
    SimpleAttributeSet s = xmlStyledDocument.getDTDSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setDTDSimpleAttrSet(s);
  }


  /**
   * Set font for rendering DTD internal text data.
   *
   * @param font A Java.awt.Font object specifying the new font to be used 
   *
   * @exception IllegalArgumentException if the given argument is invalid (NULL). 
   */

  public void setDTDInternalFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
    throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getDTDIntSimpleAttrSet();
    XMLSourceView.fontSet (s, font);
    xmlStyledDocument.setDTDIntSimpleAttrSet(s);
  }

  /**
   * Set the foreground color of the internal DTD text nodes .
   *
   * @param c Java.awt.Color specifying the new color to be applied as foreground. 
   *
   * @exception IllegalArgumentException if the specified color is invalid or NULL. 
   */

  public void setDTDInternalForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
    throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getDTDIntSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setDTDIntSimpleAttrSet(s);
  }
  /**
   * If evaluates to true, makes the underlying text pane editable .
   *
   * @param isEditable A boolean flag indicating the Edit Status (TRUE => Editable else not)
   */

  public void setEditable(boolean isEditable) 
  {
    // This only changes the pane. Edits show in getEditedText but not in getText or in the node
    // offsets.
    getJTextPane().setEditable(isEditable);
  }

  /**
   * Sets the font to be used for rendering erronoues ancestor nodes
   *
   * @param font A New Font instance 
   *
   * @exception IllegalArgumentException if the specified font is invalid (NULL) 
   */

  public void setErrorAncestorFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");
  
    SimpleAttributeSet s = xmlStyledDocument.getErrorAncestorSimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setErrorAncestorSimpleAttrSet(s);
  }

 /**
  * Sets the foreground color to be used for rendering ancestors of erroneous nodes/elements.
  *
  * @param c A new color instance 
  *
  * @exception IllegalArgumentException if the new color instance is invalid (NULL) 
  */

  public void setErrorAncestorForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");
  
    SimpleAttributeSet s = xmlStyledDocument.getErrorAncestorSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setErrorAncestorSimpleAttrSet(s);
  }

  /**
   * Sets the font for rendering erroneous nodes.
   *
   * @param font A new Font instance 
   *
   * @exception IllegalArgumentException if the specified font is invalid (NULL) 
   */

  public void setErrorNodeFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");
  
    SimpleAttributeSet s = xmlStyledDocument.getErrorNodeSimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setErrorNodeSimpleAttrSet(s);
  }

  /**
   * Sets the foreground color to be used for rendering erroneous nodes.
   *
   * @param c A new color instance 
   *
   * @exception IllegalArgumentException if the new color instance is invalid (NULL) 
   */

  public void setErrorNodeForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");
  
    SimpleAttributeSet s = xmlStyledDocument.getErrorNodeSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setErrorNodeSimpleAttrSet(s);
  }

  /**
   * Sets the font to be used for rendering PCDATA nodes.
   *
   * @param font A new Font instance 
   *
   * @exception IllegalArgumentException if the specified font is invalid (NULL) 
   */

  public void setPCDATAFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
    throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getPCDATASimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setPCDATASimpleAttrSet(s);
  }

  /**
   * Sets the foreground color for rendering PCDATA nodes.
   *
   * @param c A New Color instance 
   *
   * @exception IllegalArgumentException if the specified color instance is invalid (NULL). 
   */

  public void setPCDATAForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getPCDATASimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setPCDATASimpleAttrSet(s);
  }

  /**
   * Set font for rendering Data member of PI nodes.
   *
   * @param font A Java.awt.Font object specifying the new font to be used 
   *
   * @exception IllegalArgumentException if the given argument is invalid (NULL). 
   */

  public void setPIDataFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getPIDataSimpleAttrSet();
    XMLSourceView.fontSet (s, font);
    xmlStyledDocument.setPIDataSimpleAttrSet(s);
  }


  /**
   * Set the foreground color of the PI data nodes.
   *
   * @param c Java.awt.Color specifying the new color to be applied as foreground. 
   *
   * @exception IllegalArgumentException if the specified color is invalid or NULL. 
   */

  public void setPIDataForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");
    
    SimpleAttributeSet s = xmlStyledDocument.getPIDataSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setPIDataSimpleAttrSet(s);
  }


  /**
   * Sets the font for rendering the PI targets.
   *
   * @param font The font to be applied a new PI target font. 
   *
   * @exception IllegalArgumentException if the new font is invalid (NULL). 
   */

  public void setPINameFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");
  
    SimpleAttributeSet s = xmlStyledDocument.getPINameSimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setPINameSimpleAttrSet(s);
  }

  /**
   * Sets the foreground color for rendering the PI targets.
   *
   * @param c The color to be applied to PI targets. 
   *
   * @exception IllegalArgumentException if the new color is invalid (NULL). 
   */

  public void setPINameForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
    throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getPINameSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setPINameSimpleAttrSet(s);
  }
   
  /**
   * Sets the Reference to a schema object that will be used to perform
   * schema validation of the document when it is set
   * @param schemaObj The schema to validate against
   */
  public void setSchemaObj (XMLSchema schemaObj) {
    // The schema is used only at the next setXMLDocument. Passing null turns validation off for
    // later documents but keeps the last validator returned by getXSchemaVal.
    this.schemaObj = schemaObj;
  }
   
  /**
   * Sets the selected node. If the specified node exists in this pane
   * and is non NULL, it is made the selected node.
   * @param selectedNode this sub node will be selected in the text pane
   */

  public void setSelectedNode(Node selectedNode) 
  {
    // A null node is ignored and leaves any current selection in place.
    if ( selectedNode == null) return;
    // Moving the caret to 0 first clears any earlier selection, so a node that has no offset in
    // this document ends with nothing selected.
    getJTextPane().setCaretPosition(0);
    getJTextPane().moveCaretPosition(0);
    // The offset comes from the current styled document, so only nodes of the document last set
    // can be found.
    Offset offset = xmlStyledDocument.getOffset(selectedNode);
      
    if ( offset != null ) 
    {
    // Setting the caret to the start and then moving it to the end selects the span between them.
    // Reversing the two calls would leave only a caret with no selection.
    getJTextPane().setCaretPosition(offset.getStartOffset());
    getJTextPane().moveCaretPosition(offset.getEndOffset());
    }
  }

  /**
   * Sets the symbol Font to be rendered by this object
   *
   * @param font The new symbol font 
   *
   * @exception IllegalArgumentException if the specified font is invalid (NULL) 
   */

  public void setSymbolFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
      throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getSymbolSimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setSymbolSimpleAttrSet(s);
}

/**
   * Sets the symbol foreground color to be rendered by this object
   *
   * @param c The new symbol color 
   *
   * @exception IllegalArgumentException if the specified color is invalid (NULL) 
   */

  public void setSymbolForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getSymbolSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setSymbolSimpleAttrSet(s);
  }

  
  /**
   * Set the font to be used for rendering tag names
   *
   * @param font The new font 
   *
   * @exception IllegalArgumentException if the font is invalid (NULL) 
   */

  public void setTagFont (Font font) throws IllegalArgumentException
  {
    if (font == null)
    throw new IllegalArgumentException("Null Argument");

    SimpleAttributeSet s = xmlStyledDocument.getTagSimpleAttrSet();
    XMLSourceView.fontSet(s, font);
    xmlStyledDocument.setTagSimpleAttrSet(s);
  }

  /**
   * Set the font color to be used for rendering tag names
   *
   * @param c The new color 
   *
   * @exception IllegalArgumentException if the color is invalid (NULL) 
   */

  public void setTagForeground (Color c) throws IllegalArgumentException
  {
    if (c == null)
      throw new IllegalArgumentException("Null argument");

    SimpleAttributeSet s = xmlStyledDocument.getTagSimpleAttrSet();
    StyleConstants.setForeground(s, c);
    xmlStyledDocument.setTagSimpleAttrSet(s);
  }

  
    
  /**
   * Renders the specified Input XML document on this text component.
   * If a schema object is set, the document is validated against it first.
   *
   * @param d The Document object of type XMLDocument that is to be rendered
   *
   * @exception ClassCastException if the specified Document is not of the type XMLDocument 
   */

  public void setXMLDocument (Document d) throws XSDException, SAXException, IOException
  {
    
    // The cast throws ClassCastException for any Document that is not an XMLDocument, and it does
    // so before any state changes. A null argument passes the cast and clears inputDOMDocument,
    // which makes getNodeAtOffset and selectNodeAt throw afterwards.
    this.inputDOMDocument = (XMLDocument) d;

    // With a null document the styled document is not rebuilt, so the pane below is given the
    // previous styled document again.
    if (inputDOMDocument != null)  {
    // Validation runs before rendering. If validate throws, inputDOMDocument already points to the
    // new document while the pane still shows the old styled document.
    if (schemaObj != null) {
      XMLError error = new XMLError();
      // A new validator is made for every document set while a schema is present. getXSchemaVal
      // returns the one from the latest validated document, or null if no document has been
      // validated yet.
      schemaValidator = new XSDValidator();
      error.setErrorHandler(new DocErrorHandler());
      schemaValidator.setError(error);
      schemaValidator.setSchema(schemaObj);
      // Validation problems go to the DocErrorHandler through the XMLError. Rendering only
      // proceeds once validate returns normally.
      schemaValidator.validate(inputDOMDocument);
    }  
      /**
       * Pass on the new DTD Display flag onto the
       * XMLStyledDocument. 
       */
       XMLStyledDocument newXMLStyledDocument= new XMLStyledDocument(inputDOMDocument,
                                                                     dispIntDTD);

       // add attribute simple set of old xmlstyleddocument to new one
       newXMLStyledDocument.tagSAS = xmlStyledDocument.tagSAS;
       // This continues the copy started on the line above. Each assignment shares the old set
       // object with the new document rather than building a new one.
       newXMLStyledDocument.attributeNameSAS = xmlStyledDocument.attributeNameSAS;
       newXMLStyledDocument.attributeValueSAS = xmlStyledDocument.attributeValueSAS;
       newXMLStyledDocument.commentDataSAS = xmlStyledDocument.commentDataSAS;
       newXMLStyledDocument.piNameSAS = xmlStyledDocument.piNameSAS;
       newXMLStyledDocument.piDataSAS = xmlStyledDocument.piDataSAS;
       newXMLStyledDocument.pcdataSAS = xmlStyledDocument.pcdataSAS;
       newXMLStyledDocument.cdataSAS = xmlStyledDocument.cdataSAS;
       newXMLStyledDocument.symbolSAS = xmlStyledDocument.symbolSAS;
       newXMLStyledDocument.dtdSAS = xmlStyledDocument.dtdSAS;
       newXMLStyledDocument.dtdintSAS = xmlStyledDocument.dtdintSAS;
       newXMLStyledDocument.errorAncestorSAS = xmlStyledDocument.errorAncestorSAS;
       newXMLStyledDocument.errorNodeSAS = xmlStyledDocument.errorNodeSAS;
       // The constructor formatted with its own sets, so format again with the copied ones.
       newXMLStyledDocument.format();

       // The swap happens only after the style sets are copied, so fonts and colours chosen
       // through the setters survive a document change.
       xmlStyledDocument = newXMLStyledDocument;
    }

    // This is the only place the pane receives a styled document. Until it runs, the pane shows
    // its own default document, not xmlStyledDocument.
    getJTextPane().setDocument(xmlStyledDocument);
  }
}
