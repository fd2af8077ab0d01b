/*
 * JUnit tests that drive an XMLSourceView only through its public calls and check the text and
 * character styles of its pane. Each test builds a fresh view and loads a parsed document. It then
 * finds offsets with indexOf on the view's own text and reads the styles there through attrs. Each
 * check therefore lands on the first match of its search string, such as the start tag "<root"
 * rather than "</root>".
 */
package oracle.xml.srcviewer;

import static oracle.xml.Docs.parse;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;

import oracle.xml.Docs;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.Node;

class XMLSourceViewTest {
  /**
   * One document holds a PI, an escaped attribute value, a comment and a CDATA section, so each
   * coloured construct can be found by a search string that occurs once.
   */
  static final String XML = "<?pi data?><root a=\"x&amp;y\"><c>text</c><!--note-->"
      + "<d><![CDATA[<cd>]]></d></root>";

  /**
   * Gives the attributes of the character element that covers offset, the run of text that shares
   * one style.
   */
  static AttributeSet attrs(XMLSourceView view, int offset) {
    return view.getJTextPane().getStyledDocument().getCharacterElement(offset).getAttributes();
  }

  @Test
  void showsReparseableColouredText() throws Exception {
    XMLDocument doc = parse(XML);
    XMLSourceView view = new XMLSourceView();
    view.setXMLDocument(doc);
    String text = view.getText();
    // The rendered text is passed as the failure message, so a mismatch shows what the view
    // produced.
    assertTrue(parse(text).isEqualNode(doc), text);
    // Children of root must each start on a new line indented by two spaces.
    assertTrue(text.contains("\n  <c>text</c>\n  <!--note-->"), text);
    assertEquals(Color.blue, StyleConstants.getForeground(attrs(view, text.indexOf("root"))));
    assertEquals(Color.red, StyleConstants.getForeground(attrs(view, text.indexOf("x&amp;y"))));
    AttributeSet comment = attrs(view, text.indexOf("note"));
    assertEquals(new Color(50, 128, 0), StyleConstants.getForeground(comment));
    assertTrue(StyleConstants.isItalic(comment));

    // Loading twice and comparing with a freshly built document shows that the second setDocument
    // replaces the first document's symbol offsets instead of adding to them.
    XMLStyledDocument styled = new XMLStyledDocument();
    styled.setDocument(doc);
    styled.setDocument(parse("<r/>"));
    assertEquals(new XMLStyledDocument(parse("<r/>"), false).getSymbolOffset().length,
        styled.getSymbolOffset().length);
  }

  @Test
  void internalSubsetShowsOnlyWhenAsked() throws Exception {
    String xml = "<!DOCTYPE r [\n<!ELEMENT r ANY>\n]><r/>";
    XMLSourceView view = new XMLSourceView();
    view.setXMLDocument(parse(xml));
    // By default the internal subset is left out of the text.
    assertFalse(view.getText().contains("<!ELEMENT r ANY>"));
    view.displayIntDTD();
    // The document is reloaded after displayIntDTD, so only text built after the call is checked.
    view.setXMLDocument(parse(xml));
    assertTrue(view.getText().contains("<!ELEMENT r ANY>"), view.getText());
    // Reparsing shows the doctype written with the subset is well-formed.
    assertTrue(parse(view.getText()).getDoctype() != null);
  }

  @Test
  void mapsOffsetsToNodes() throws Exception {
    XMLSourceView view = new XMLSourceView();
    // With no document loaded, both lookups reject any offset with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> view.getNodeAtOffset(0));
    assertThrows(IllegalArgumentException.class, () -> view.selectNodeAt(0));
    view.setXMLDocument(parse(XML));
    String text = view.getText();
    // An offset inside an attribute value maps to the Attr node, not to its element.
    Node attr = view.getNodeAtOffset(text.indexOf("x&amp;y"));
    assertTrue(attr instanceof Attr && attr.getNodeName().equals("a"));
    assertEquals("text", view.getNodeAtOffset(text.indexOf("ext")).getNodeValue());
    assertEquals("root", view.getNodeAtOffset(text.indexOf("<root")).getNodeName());
    // An offset in the end tag selects the whole element, from its start tag through its end tag;
    // trim drops any whitespace around the selection.
    view.selectNodeAt(text.indexOf("</c>"));
    assertEquals("<c>text</c>", view.getJTextPane().getSelectedText().trim());
    // An offset past the end gives BadLocationException, unlike the no-document case.
    assertThrows(BadLocationException.class, () -> view.getNodeAtOffset(text.length() + 5));
  }

  @Test
  void stylesApplyBeforeAndAfterLoading() throws Exception {
    XMLSourceView view = new XMLSourceView();
    // Every public method declared with a single Font or Color parameter must reject null. The
    // (Object) cast passes one null argument rather than a null argument array, and invoke wraps
    // the thrown exception, so its cause is checked.
    for (Method m : XMLSourceView.class.getDeclaredMethods()) {
      Class[] p = m.getParameterTypes();
      if (Modifier.isPublic(m.getModifiers()) && p.length == 1 && (p[0] == Font.class || p[0] == Color.class)) {
        InvocationTargetException e = assertThrows(InvocationTargetException.class,
            () -> m.invoke(view, (Object) null), m.getName());
        assertTrue(e.getCause() instanceof IllegalArgumentException, m.getName());
      }
    }
    // A colour set before loading must reach the text loaded afterwards.
    view.setPCDATAForeground(Color.orange);
    view.setXMLDocument(parse(XML));
    String text = view.getText();
    assertEquals(Color.orange, StyleConstants.getForeground(attrs(view, text.indexOf("text"))));
    // A font set after loading must restyle text that is already shown, without a reload.
    view.setTagFont(new Font("Monospaced", Font.BOLD, 15));
    assertTrue(StyleConstants.isBold(attrs(view, text.indexOf("root"))));
    assertEquals(15, view.getTagFont().getSize());
  }

  @Test
  void editsReachOnlyThePane() throws Exception {
    XMLSourceView view = new XMLSourceView();
    view.setXMLDocument(parse(XML));
    assertFalse(view.isEditable());
    view.setEditable(true);
    assertTrue(view.isEditable());
    // The edit goes straight into the pane's document.
    view.getJTextPane().getDocument().insertString(0, "EDIT", null);
    assertTrue(view.getEditedText().startsWith("EDIT"));
    // getEditedText shows the pane edit, while getText does not.
    assertFalse(view.getText().contains("EDIT"));
  }

  @Test
  void schemaErrorsShowInErrorStyles() throws Exception {
    XMLSourceView view = new XMLSourceView();
    // The schema and error colour are set before loading, so validation runs during
    // setXMLDocument.
    view.setSchemaObj(Docs.schema(Docs.SCHEMA));
    view.setErrorNodeForeground(Color.magenta);
    view.setXMLDocument(parse(Docs.INVALID));
    assertNotNull(view.getXSchemaVal());
    String text = view.getText();
    assertEquals(Color.magenta, StyleConstants.getForeground(attrs(view, text.indexOf("bogus"))));
    // An ancestor colour set after loading must restyle the ancestors of the error at once, while
    // a non-failing node such as item keeps another colour.
    view.setErrorAncestorForeground(Color.cyan);
    assertEquals(Color.cyan, StyleConstants.getForeground(attrs(view, text.indexOf("list"))));
    assertNotEquals(Color.magenta, StyleConstants.getForeground(attrs(view, text.indexOf("item"))));
    assertThrows(XSDException.class, () -> Docs.schema("<notaschema/>"));
  }
}
