/*
 * Tests DBViewer against a database server that is started once for the class on a free TCP port.
 * They cover loading and saving the XML, XSL and result buffers through files, CLOB tables and
 * SQL; XSL transformation; reparsing the edited text; and switching the single visible view.
 * Documents are compared by parsing both sides and using DOM isEqualNode, so layout differences do
 * not count. The tests read DBViewer's view fields directly.
 */
package oracle.xml.dbviewer;

import static oracle.xml.Docs.parse;
import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JScrollPane;
import javax.swing.JTree;

import oracle.jdbc.driver.DatabaseServer;
import oracle.xml.parser.v2.XMLDocument;

import org.h2.tools.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBViewerTest {
  static final String XML = "<list><item>a</item><item>b &amp; c</item></list>";
  static final String XSL = "<xsl:stylesheet version='1.0' "
      + "xmlns:xsl='http://www.w3.org/1999/XSL/Transform'><xsl:template match='/'><html><body>"
      + "<xsl:for-each select='list/item'><p><xsl:value-of select='.'/></p></xsl:for-each>"
      + "</body></html></xsl:template></xsl:stylesheet>";
  static Server server;
  static String port;

  @BeforeAll
  static void startDatabase() throws Exception {
    // Binding port 0 lets the system pick a free port. The socket is closed so the database server
    // can bind that port.
    ServerSocket s = new ServerSocket(0);
    port = String.valueOf(s.getLocalPort());
    s.close();
    server = DatabaseServer.start(Integer.parseInt(port));
  }

  @AfterAll
  static void stopDatabase() {
    server.stop();
  }

  static DBViewer viewer() {
    DBViewer v = new DBViewer();
    v.setPort(port);
    return v;
  }

  /**
   * The actual text is the failure message, so a mismatch shows what the viewer produced.
   */
  static void assertSameDoc(String expected, String actual) throws Exception {
    assertTrue(parse(expected).isEqualNode(parse(actual)), actual);
  }

  /**
   * Expects the view's first component to be a JScrollPane holding a JTree; any other layout fails
   * the cast.
   */
  static JTree tree(Object view) {
    return (JTree) ((JScrollPane) ((java.awt.Container) view).getComponent(0))
        .getViewport().getView();
  }

  @Test
  void buffersFromAndToFiles(@TempDir Path dir) throws Exception {
    Path xml = Files.writeString(dir.resolve("in.xml"), "<list>\n  <item>a</item>\n</list>\n");
    DBViewer v = viewer();
    v.loadXmlBuffer(xml.toString());
    assertSameDoc("<list><item>a</item></list>", v.getXmlBuffer());
    // The tree's root is the document node, and its first child row reads as the element name.
    assertEquals("list", tree(v.xmlTreeView).getModel().getChild(
        tree(v.xmlTreeView).getModel().getRoot(), 0).toString());
    v.loadXslBuffer(Files.writeString(dir.resolve("in.xsl"), XSL).toString());
    assertSameDoc(XSL, v.getXslBuffer());
    v.loadResBuffer(Files.writeString(dir.resolve("res.html"), "<html><b>bold</b></html>")
        .toString());
    assertSameDoc("<html><b>bold</b></html>", v.getResBuffer());
    assertTrue(v.resHtmlView.htmlPane.getText().contains("<b>bold</b>"));

    v.saveXmlBuffer(dir.resolve("out.xml").toString());
    DBViewer w = viewer();
    w.loadXmlBuffer(dir.resolve("out.xml").toString());
    assertSameDoc("<list><item>a</item></list>", w.getXmlBuffer());
    // The no-argument save and load use the file name stored here.
    v.setXmlFileName(dir.resolve("out2.xml").toString());
    v.setXmlBuffer(XML);
    v.saveXmlBufferToFile();
    w.setXmlFileName(dir.resolve("out2.xml").toString());
    w.loadXmlBufferFromFile();
    assertSameDoc(XML, w.getXmlBuffer());

    // The newline inside the tag only separates the attribute, while the one in the text is kept
    // because that text is not whitespace-only.
    v.loadXmlBuffer(Files.writeString(dir.resolve("lines.xml"), "<list\nid='1'>a\nb</list>")
        .toString());
    assertSameDoc("<list id='1'>a\nb</list>", v.getXmlBuffer());
    Path bad = Files.writeString(dir.resolve("bad.xml"), "<list>");
    // A failed load leaves both the earlier buffer and its tree in place.
    assertThrows(Exception.class, () -> v.loadXmlBuffer(bad.toString()));
    assertSameDoc("<list id='1'>a\nb</list>", v.getXmlBuffer());
    assertEquals("list", tree(v.xmlTreeView).getModel().getChild(
        tree(v.xmlTreeView).getModel().getRoot(), 0).toString());
  }

  @Test
  void buffersFromAndToClobTables() throws Exception {
    DBViewer v = viewer();
    v.setXmlBuffer(XML);
    v.setXmlCLOBFileName("list.xml");
    v.saveXmlBufferToClob();
    v.setXslBuffer(XSL);
    v.saveXslBuffer("xslclob", "style.xsl");
    v.setXmlBuffer("<other/>");
    // A second save under the same name replaces the first, so the viewer below reads back only
    // "<other/>".
    v.saveXmlBufferToClob();

    DBViewer w = viewer();
    w.setXmlCLOBFileName("list.xml");
    w.loadXmlBufferFromClob();
    assertSameDoc("<other/>", w.getXmlBuffer());
    w.loadXslBuffer("xslclob", "style.xsl");
    assertSameDoc(XSL, w.getXslBuffer());

    // The wrong password makes the next load throw SQLException.
    w.setPassword("wrong");
    assertThrows(SQLException.class, w::loadXmlBufferFromClob);
  }

  @Test
  void queryRowsAsXml() throws Exception {
    // Sets up the table the viewer reads below, although the viewer is given only the port.
    try (Connection con = DriverManager.getConnection(
            "jdbc:h2:tcp://localhost:" + port + "/mem:orcl", "scott", "tiger");
         Statement st = con.createStatement()) {
      st.execute("CREATE TABLE emp (empno INT, ename VARCHAR(20), note VARCHAR(20))");
      st.execute("INSERT INTO emp VALUES (1, 'Smith & Co', NULL), (2, 'Jones', 'x')");
    }
    DBViewer v = viewer();
    String xml = v.getXMLStringFromSQL("SELECT * FROM emp ORDER BY empno");
    // Rows become row elements numbered from 1 under rowset. The & is escaped, and the null note
    // column gives no element.
    assertSameDoc("<rowset><row num='1'><empno>1</empno><ename>Smith &amp; Co</ename></row>"
        + "<row num='2'><empno>2</empno><ename>Jones</ename><note>x</note></row></rowset>", xml);
    v.loadXMLBufferFromSQL("SELECT * FROM emp ORDER BY empno");
    assertSameDoc(xml, v.getXmlBuffer());
  }

  @Test
  void transformsXmlWithXsl() throws Exception {
    DBViewer v = viewer();
    v.setXmlBuffer(XML);
    v.setResBuffer("<html><body><p>old</p></body></html>");
    // With no stylesheet set, every transform throws and the result view keeps its earlier text.
    assertThrows(Exception.class, v::transformToString);
    assertThrows(Exception.class, v::transformToDoc);
    assertThrows(Exception.class, v::transformToRes);
    assertTrue(v.resHtmlView.htmlPane.getText().contains("old"));
    v.setXslBuffer(XSL);
    String html = "<html><body><p>a</p><p>b &amp; c</p></body></html>";
    assertSameDoc(html, v.transformToString());
    XMLDocument doc = v.transformToDoc();
    assertEquals("html", doc.getDocumentElement().getNodeName());
    v.transformToRes();
    assertSameDoc(html, v.getResBuffer());
    assertTrue(v.resHtmlView.htmlPane.getText().contains("b &amp; c"));
  }

  @Test
  void buffersReparse() throws Exception {
    DBViewer v = viewer();
    v.setXmlBuffer(XML);
    assertTrue(parse(XML).isEqualNode(v.parseXmlBuffer()));
    // parseXmlBuffer reads the pane's current text, so text edited there to be malformed makes it
    // throw. A malformed setXmlBuffer throws as well and leaves the tree unchanged.
    v.xmlSourceView.getJTextPane().setText("<list>");
    assertThrows(Exception.class, v::parseXmlBuffer);
    assertThrows(Exception.class, () -> v.setXmlBuffer("<list>"));
    assertEquals("list", tree(v.xmlTreeView).getModel().getChild(
        tree(v.xmlTreeView).getModel().getRoot(), 0).toString());
    // The XSL buffer can also be loaded from a parsed document.
    v.loadXslBuffer(parse(XSL));
    assertTrue(parse(XSL).isEqualNode(v.parseXslBuffer()));
  }

  @Test
  void showsOneViewAtATime() {
    DBViewer v = viewer();
    v.setXmlTreeView(true);
    // Only one view is shown at a time. Turning a view off, as below, leaves the current one in
    // place.
    assertArrayEquals(new Object[] {v.xmlTreeView}, v.getComponents());
    v.setXslSourceView(true);
    assertArrayEquals(new Object[] {v.xslSourceView}, v.getComponents());
    v.setXmlTreeView(false);
    assertArrayEquals(new Object[] {v.xslSourceView}, v.getComponents());
    // The edit view and the source view are the same component, differing only in whether it is
    // editable.
    v.setXmlSourceEditView(true);
    assertTrue(v.xmlSourceView.isEditable());
    v.setXmlSourceView(true);
    assertFalse(v.xmlSourceView.isEditable());
    v.setResHtmlView(true);
    assertArrayEquals(new Object[] {v.resHtmlView}, v.getComponents());
  }
}
