/*
 * Checks that DTDSourceView renders a DTD given either as a byte stream or as a parsed document's
 * DOCTYPE. It compares the text pane's content and the colours and fonts of the styled runs. The
 * expected text shows how the view lays a DTD out: extra spaces in the XML declaration and in
 * comment lines, declarations that spanned several lines joined onto one, and a trailing blank
 * line. Colour setters called after the text is shown restyle it, and the styles carry over to a
 * later setDTD.
 */
package oracle.xml.srcviewer;

import static oracle.xml.Docs.parse;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import oracle.xml.parser.v2.DTD;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DTDSourceViewTest {
  static final String DTD_TEXT = "<?xml version=\"1.0\"?>\n<!-- first\n second -->\n"
      + "<!ELEMENT note (to)>\n<!ATTLIST note id CDATA #IMPLIED>\n"
      + "<!ENTITY writer \"Don\">\n<!NOTATION gif SYSTEM \"image/gif\">\n";

  /**
   * Reads only the first character of the token's first occurrence, so each probe string is picked
   * to start inside the run it tests; for example, "id CDATA" hits the attribute name and "CDATA"
   * hits its body.
   */
  static Color colourAt(DTDSourceView view, String text, String token) {
    AttributeSet as = view.getJTextPane().getStyledDocument()
        .getCharacterElement(text.indexOf(token)).getAttributes();
    return StyleConstants.getForeground(as);
  }

  @Test
  void showsDTDStreamByCategory() throws Exception {
    DTDSourceView view = new DTDSourceView();
    view.setDTD(new ByteArrayInputStream(DTD_TEXT.getBytes("UTF-8")));
    String text = view.getJTextPane().getText();
    assertEquals("<?xml  version=\"1.0\"?>\n<!-- first\n   second  -->\n<!ELEMENT note (to)>\n"
        + "<!ATTLIST note id CDATA #IMPLIED>\n<!ENTITY writer \"Don\">\n"
        + "<!NOTATION gif SYSTEM \"image/gif\">\n\n", text);
    view.setElementNameForeground(Color.red);
    view.setElementBodyForeground(Color.green);
    view.setAttributeNameForeground(Color.blue);
    view.setAttributeBodyForeground(Color.cyan);
    view.setEntityNameForeground(Color.magenta);
    view.setEntityBodyForeground(Color.orange);
    view.setNotationNameForeground(Color.pink);
    view.setNotationBodyForeground(Color.yellow);
    view.setCommentForeground(Color.gray);
    view.setTagForeground(Color.darkGray);
    view.setPINameFont(new Font("Serif", Font.BOLD, 14));
    view.setPIDataForeground(Color.lightGray);
    // Each declaration kind has separate name and body colours: the name is the first word after
    // the keyword, and the body is the rest.
    assertEquals(Color.red, colourAt(view, text, "note (to"));
    assertEquals(Color.green, colourAt(view, text, "(to)"));
    assertEquals(Color.blue, colourAt(view, text, "id CDATA"));
    assertEquals(Color.cyan, colourAt(view, text, "CDATA"));
    assertEquals(Color.magenta, colourAt(view, text, "writer"));
    assertEquals(Color.orange, colourAt(view, text, "\"Don"));
    assertEquals(Color.pink, colourAt(view, text, "gif"));
    assertEquals(Color.yellow, colourAt(view, text, "SYSTEM"));
    assertEquals(Color.gray, colourAt(view, text, "second"));
    assertEquals(Color.darkGray, colourAt(view, text, "<!ELEMENT"));
    assertEquals(Color.lightGray, colourAt(view, text, "version"));
    // The PI name font is checked through the style at "xml", the target of the XML declaration.
    assertTrue(StyleConstants.isBold(view.getJTextPane().getStyledDocument()
        .getCharacterElement(text.indexOf("xml")).getAttributes()));
    assertEquals(14, view.getPINameFont().getSize());
    assertEquals(Color.lightGray, view.getPIDataForeground());

    // A stream that is not ready at once, a comment joined to its opener, one holding a '>' and an
    // attribute list over several lines; the styles set above stay.
    String more = "<!--one-->\n<!-- a > b -->\n<!ATTLIST note\n  id CDATA #IMPLIED\n"
        + "  to CDATA #IMPLIED>\n<!ELEMENT note (to)>\n";
    view.setDTD(Channels.newInputStream(Channels.newChannel(
        new ByteArrayInputStream(more.getBytes("UTF-8")))));
    text = view.getJTextPane().getText();
    // The attribute list's lines are joined with single spaces.
    assertEquals("<!--one-->\n<!-- a > b -->\n"
        + "<!ATTLIST note id CDATA #IMPLIED to CDATA #IMPLIED>\n<!ELEMENT note (to)>\n\n", text);
    assertEquals(Color.gray, colourAt(view, text, "one"));
    assertEquals(Color.red, colourAt(view, text, "note (to"));
    assertEquals(Color.blue, colourAt(view, text, "id CDATA"));
  }

  @Test
  void showsInternalSubsetOrExternalDTD(@TempDir Path dir) throws Exception {
    DTDSourceView view = new DTDSourceView();
    view.setElementNameForeground(Color.red);
    // For an internal subset the view shows the declarations themselves, without the DOCTYPE line
    // around them.
    view.setDTD((DTD) parse("<!DOCTYPE r [\n<!ELEMENT r ANY>\n]><r/>").getDoctype());
    String text = view.getJTextPane().getText();
    assertTrue(text.startsWith("<!ELEMENT r ANY>\n"), text);
    assertEquals(Color.red, colourAt(view, text, "r ANY"));

    Path dtd = dir.resolve("note.dtd");
    Files.writeString(dtd, "<!ELEMENT note (#PCDATA)>\n<!ENTITY who \"me\">\n");
    // The DOCTYPE names the file by absolute URI, as the parsed string has no location to resolve
    // a relative one against. The view then shows the external file's declarations.
    view.setDTD((DTD) parse("<!DOCTYPE note SYSTEM \"" + dtd.toUri() + "\"><note>&who;</note>")
        .getDoctype());
    assertEquals("<!ELEMENT note (#PCDATA)>\n<!ENTITY who \"me\">\n\n",
        view.getJTextPane().getText());
  }
}
