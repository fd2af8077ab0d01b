/*
 * Shows a DTD as read-only, syntax-coloured text inside a scroll pane. Each kind of DTD markup has
 * a font and foreground colour, exposed as properties that read and write the attribute sets held
 * by the current DTDStyledDocument. Getters convert a set into a Font or Color. Setters reject
 * null, change the set in place and pass it back to the document. setDTD builds a fresh document
 * from a stream or a parsed DTD and moves the current style sets into it before showing it, so
 * styles set before loading carry over.
 */
package oracle.xml.srcviewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.InputStream;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import oracle.xml.parser.v2.DTD;

public class DTDSourceView extends JPanel implements Serializable {

  private SimpleAttributeSet simpleAttributeSet;
  private static final boolean DEBUG = false;

  /**
   * Created on first use by getJTextPane. Every editability and background call goes through that
   * accessor, so it never sees this field as null.
   */
  protected JTextPane jTextPane;
  /**
   * Created on first use by getJScrollPane_, with both scroll bars always shown.
   */
  protected JScrollPane jScrollPane;
  /**
   * Current document whose attribute sets back every font and colour property. It is replaced only
   * when setDTD receives a non-null input.
   */
  protected DTDStyledDocument dtdStyledDocument;
  /**
   * Last parsed DTD passed to setDTD, kept even when null. Loading from a stream does not clear
   * it.
   */
  protected DTD inputDTDDoc;
  /**
   * Last stream passed to setDTD, kept even when null. Loading from a parsed DTD does not clear
   * it.
   */
  protected InputStream inputDTDIn;

  public DTDSourceView(){
    super();

    // Goes through the overridden setBackground, so the text pane is created here and turned white
    // along with the panel.
    setBackground(Color.white);

    getJScrollPane_().getViewport().add(getJTextPane());
    // Read-only by default; setEditable switches it.
    getJTextPane().setEditable(false);
    setLayout(new BorderLayout());

    this.add(getJScrollPane_(), BorderLayout.CENTER);

    // Built last and not yet given to the text pane, which shows its own empty document until
    // setDTD runs. Style setters called before then change this document's sets, which
    // useStyledDocument later copies forward.
    dtdStyledDocument = new DTDStyledDocument();
  }

  /**
   * Builds a Font from the set's family and size, adding the bold and italic bits to PLAIN. For
   * example, a set marked bold and italic gives style BOLD|ITALIC, which is 1|2 = 3. Attributes
   * absent from the set fall back to StyleConstants defaults.
   */
  public static Font fontGet(AttributeSet as){
    String family = StyleConstants.getFontFamily(as);
    int size = StyleConstants.getFontSize(as);
    int style = Font.PLAIN;
    if (StyleConstants.isBold(as)) {
      style = style | Font.BOLD;
    }
    if (StyleConstants.isItalic(as)) {
      style = style | Font.ITALIC;
    }
    return new Font(family, style, size);
  }

  /**
   * Writes family, size, bold and italic into the set, so fontGet on the same set rebuilds an
   * equivalent Font. Other Font properties are not stored.
   */
  public static void fontSet(MutableAttributeSet as, Font f){
    StyleConstants.setFontFamily(as, f.getFamily());
    StyleConstants.setFontSize(as,   f.getSize());
    StyleConstants.setBold(as,   f.isBold());
    StyleConstants.setItalic(as, f.isItalic());
  }

  /**
   * Like every font and colour getter here, this reads the set from whichever document is current
   * at call time, so after setDTD it reports the styles carried into the new document.
   */
  public Font getAttributeBodyFont(){
    AttributeSet as = dtdStyledDocument.getAttributeBodySimpleAttrSet();
    return fontGet(as);
  }

  public Color getAttributeBodyForeground(){
    AttributeSet as = dtdStyledDocument.getAttributeBodySimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getAttributeNameFont(){
    AttributeSet as = dtdStyledDocument.getAttributeNameSimpleAttrSet();
    return fontGet(as);
  }

  public Color getAttributeNameForeground(){
    AttributeSet as = dtdStyledDocument.getAttributeNameSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  /**
   * The panel's own colour, which setBackground keeps equal to the text pane's.
   */
  public Color getBackground(){
    return super.getBackground();
  }

  public Font getCommentFont(){
    AttributeSet as = dtdStyledDocument.getCommentSimpleAttrSet();
    return fontGet(as);
  }

  public Color getCommentForeground(){
    AttributeSet as = dtdStyledDocument.getCommentSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getElementBodyFont(){
    AttributeSet as = dtdStyledDocument.getElementBodySimpleAttrSet();
    return fontGet(as);
  }

  public Color getElementBodyForeground(){
    AttributeSet as = dtdStyledDocument.getElementBodySimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getElementNameFont(){
    AttributeSet as = dtdStyledDocument.getElementNameSimpleAttrSet();
    return fontGet(as);
  }

  public Color getElementNameForeground(){
    AttributeSet as = dtdStyledDocument.getElementNameSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getEntityBodyFont(){
    AttributeSet as = dtdStyledDocument.getEntityBodySimpleAttrSet();
    return fontGet(as);
  }

  public Color getEntityBodyForeground(){
    AttributeSet as = dtdStyledDocument.getEntityBodySimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getEntityNameFont(){
    AttributeSet as = dtdStyledDocument.getEntityNameSimpleAttrSet();
    return fontGet(as);
  }

  public Color getEntityNameForeground(){
    AttributeSet as = dtdStyledDocument.getEntityNameSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  private JScrollPane getJScrollPane_() {
    // Lazy creation lets the constructor call this twice and get the same pane: once to add the
    // text pane to its viewport, once to place it in the layout.
    if (jScrollPane == null) {
      jScrollPane = new JScrollPane(
                        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                        JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    }
    return jScrollPane;
  }

  /**
   * Returns the JTextPane
   * @return JTextPane
   */
  public JTextPane getJTextPane() {
    // Lazy creation matters because setBackground, which the constructor calls before this pane is
    // added to the scroll pane, also needs it.
    if (jTextPane == null) {
      jTextPane = new JTextPane();
    }
    return jTextPane;
  }

  public Font getNotationBodyFont(){
    AttributeSet as = dtdStyledDocument.getNotationBodySimpleAttrSet();
    return fontGet(as);
  }

  public Color getNotationBodyForeground(){
    AttributeSet as = dtdStyledDocument.getNotationBodySimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getNotationNameFont(){
    AttributeSet as = dtdStyledDocument.getNotationNameSimpleAttrSet();
    return fontGet(as);
  }

  public Color getNotationNameForeground(){
    AttributeSet as = dtdStyledDocument.getNotationNameSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getPIDataFont(){
    AttributeSet as = dtdStyledDocument.getPIDataSimpleAttrSet();
    return fontGet(as);
  }

  public Color getPIDataForeground(){
    AttributeSet as = dtdStyledDocument.getPIDataSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getPINameFont(){
    AttributeSet as = dtdStyledDocument.getPINameSimpleAttrSet();
    return fontGet(as);
  }

  public Color getPINameForeground(){
    AttributeSet as = dtdStyledDocument.getPINameSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public Font getTagFont(){
    AttributeSet as = dtdStyledDocument.getTagSimpleAttrSet();
    return fontGet(as);
  }

  public Color getTagForeground(){
    AttributeSet as = dtdStyledDocument.getTagSimpleAttrSet();
    return StyleConstants.getForeground(as);
  }

  public boolean isEditable(){
    // Reports the text pane's state, not the panel's.
    return getJTextPane().isEditable();
  }

  public void setAttributeBodyFont(Font font)
      throws IllegalArgumentException {
    // Null is rejected before any set is touched, so a failed call leaves the styles unchanged.
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // The same set is changed in place and then handed back through the matching setter, which is
    // how the document is told about the change. Every font and colour setter below follows this
    // order.
    SimpleAttributeSet as = dtdStyledDocument.getAttributeBodySimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setAttributeBodySimpleAttrSet(as);
  }

  public void setAttributeBodyForeground(Color c)
      throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getAttributeBodySimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setAttributeBodySimpleAttrSet(as);
  }

  public void setAttributeNameFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getAttributeNameSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setAttributeNameSimpleAttrSet(as);
  }

  public void setAttributeNameForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getAttributeNameSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setAttributeNameSimpleAttrSet(as);
  }

  public void setBackground(Color c){
    // Null is rejected here, before either component changes, so the panel and the text pane never
    // end up with different colours.
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    // The text pane is painted before the panel, and the two always receive the same colour.
    getJTextPane().setBackground(c);
    super.setBackground(c);
  }

  public void setCommentFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getCommentSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setCommentSimpleAttrSet(as);
  }

  public void setCommentForeground(Color c)
      throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getCommentSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setCommentSimpleAttrSet(as);
  }

  public void setDTD(InputStream in){
    // The stream is recorded even when null. In that case no new document is built and the current
    // one is simply installed again.
    inputDTDIn = in;
    if (inputDTDIn != null){
      // The new document takes over the current style sets, so earlier font and colour changes
      // still apply to the loaded text.
      useStyledDocument(new DTDStyledDocument(inputDTDIn));
    }

    // Installing the document on every call also makes the first setDTD(null) show the default
    // document built by the constructor.
    getJTextPane().setDocument(dtdStyledDocument);
  }

  public void setDTD(DTD inDTD){
    inputDTDDoc = inDTD;
    // Same flow as the stream overload; a null DTD reinstalls the current document unchanged.
    if (inputDTDDoc != null){
      useStyledDocument(new DTDStyledDocument(inputDTDDoc));
    }

    // The text pane shows the new document only after useStyledDocument has copied the styles and
    // formatted it again.
    getJTextPane().setDocument(dtdStyledDocument);
  }

  /**
   * Makes the new document current, with the style sets of the current one.
   */
  private void useStyledDocument(DTDStyledDocument newDTDStyledDocument){
    // Each assignment shares the old document's set object rather than copying its contents. Later
    // setter calls change the same objects the replaced document held.
    newDTDStyledDocument.tagSAS =  dtdStyledDocument.tagSAS;
    newDTDStyledDocument.attributeNameSAS =  dtdStyledDocument.attributeNameSAS;
    newDTDStyledDocument.attributeBodySAS =  dtdStyledDocument.attributeBodySAS;
    newDTDStyledDocument.commentSAS =  dtdStyledDocument.commentSAS;
    newDTDStyledDocument.elementNameSAS =  dtdStyledDocument.elementNameSAS;
    newDTDStyledDocument.elementBodySAS =  dtdStyledDocument.elementBodySAS;
    newDTDStyledDocument.entityNameSAS =  dtdStyledDocument.entityNameSAS;
    newDTDStyledDocument.entityBodySAS =  dtdStyledDocument.entityBodySAS;
    newDTDStyledDocument.notationNameSAS =  dtdStyledDocument.notationNameSAS;
    newDTDStyledDocument.notationBodySAS =  dtdStyledDocument.notationBodySAS;
    newDTDStyledDocument.piNameSAS =  dtdStyledDocument.piNameSAS;
    newDTDStyledDocument.piDataSAS =  dtdStyledDocument.piDataSAS;
    // The constructor formatted with its own sets, so format again with the copied ones.
    newDTDStyledDocument.format();
    // Replacing the field last means every set above is still read from the old document.
    dtdStyledDocument = newDTDStyledDocument;
  }

  public void setEditable(boolean editable){
    // Only the text pane changes; the panel itself has no editable state.
    getJTextPane().setEditable(editable);
  }

  public void setElementBodyFont(Font font) throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Reads from the current document, so a call made before setDTD still reaches the loaded
    // document through the shared sets.
    SimpleAttributeSet as = dtdStyledDocument.getElementBodySimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setElementBodySimpleAttrSet(as);
  }

  public void setElementBodyForeground(Color c)
      throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getElementBodySimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setElementBodySimpleAttrSet(as);
  }

  public void setElementNameFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Name and body of an element have separate sets, so this font does not affect the element
    // body text.
    SimpleAttributeSet as = dtdStyledDocument.getElementNameSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setElementNameSimpleAttrSet(as);
  }

  public void setElementNameForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getElementNameSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setElementNameSimpleAttrSet(as);
  }

  public void setEntityBodyFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Entity bodies keep their own set; the entity name style is changed separately.
    SimpleAttributeSet as = dtdStyledDocument.getEntityBodySimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setEntityBodySimpleAttrSet(as);
  }

  public void setEntityBodyForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getEntityBodySimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setEntityBodySimpleAttrSet(as);
  }

  public void setEntityNameFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // The font is only stored in the set; fontGet turns it back into a Font when getEntityNameFont
    // is called.
    SimpleAttributeSet as = dtdStyledDocument.getEntityNameSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setEntityNameSimpleAttrSet(as);
  }

  public void setEntityNameForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getEntityNameSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setEntityNameSimpleAttrSet(as);
  }

  public void setNotationBodyFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Notation body and notation name are styled independently.
    SimpleAttributeSet as = dtdStyledDocument.getNotationBodySimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setNotationBodySimpleAttrSet(as);
  }

  public void setNotationBodyForeground(Color c)
      throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getNotationBodySimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setNotationBodySimpleAttrSet(as);
  }

  public void setNotationNameFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Same change-in-place and pass-back flow as the other font setters.
    SimpleAttributeSet as = dtdStyledDocument.getNotationNameSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setNotationNameSimpleAttrSet(as);
  }

  public void setNotationNameForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getNotationNameSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setNotationNameSimpleAttrSet(as);
  }

  public void setPIDataFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Processing-instruction data has its own set, separate from the instruction name.
    SimpleAttributeSet as = dtdStyledDocument.getPIDataSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setPIDataSimpleAttrSet(as);
  }

  public void setPIDataForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getPIDataSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setPIDataSimpleAttrSet(as);
  }

  public void setPINameFont(Font font) throws IllegalArgumentException {
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // For example, Font("Serif", Font.BOLD|Font.ITALIC, 14) stores family Serif, size 14, bold and
    // italic. getPINameFont then returns a Serif font of size 14 with style 3.
    SimpleAttributeSet as = dtdStyledDocument.getPINameSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setPINameSimpleAttrSet(as);
  }

  public void setPINameForeground(Color c) throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    SimpleAttributeSet as = dtdStyledDocument.getPINameSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setPINameSimpleAttrSet(as);
  }

  public void setTagFont(Font font)
      throws IllegalArgumentException{
    if (font == null) {
      throw new IllegalArgumentException("Null Argument");
    }
    // Tag text shares no set with the name or body kinds, so only the tag style changes.
    SimpleAttributeSet as = dtdStyledDocument.getTagSimpleAttrSet();
    fontSet(as, font);
    dtdStyledDocument.setTagSimpleAttrSet(as);
  }

  public void setTagForeground(Color c)
      throws IllegalArgumentException {
    if (c == null) {
      throw new IllegalArgumentException("Null argument");
    }
    // For example, setTagForeground(Color.red) followed by setDTD(stream) makes the new document's
    // tag set the same red-foreground set object, so the loaded tags appear red.
    SimpleAttributeSet as = dtdStyledDocument.getTagSimpleAttrSet();
    StyleConstants.setForeground(as, c);
    dtdStyledDocument.setTagSimpleAttrSet(as);
  }
}
