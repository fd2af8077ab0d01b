package oracle.xml.dbviewer;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import oracle.xml.dbaccess.DBAccess;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;
import oracle.xml.sql.query.OracleXMLQuery;
import oracle.xml.srcviewer.XMLSourceView;
import oracle.xml.treeviewer.XMLTreeView;

/**
 * DBViewer steuert das Verhalten des Tabblatts
 */

public class DBViewer extends JPanel implements Serializable {

  JEditorPane editPane = new JEditorPane();
  JViewport viewPort;
  JScrollPane scrollPane = new JScrollPane();

  String username = "scott";
  String password = "tiger";
  String hostname = "localhost";
  String port = "1521";
  String instancename = "orcl";
  String text;
  
  //Dateinamen zur Speicherung der letzten XML-Datei
  //mit der dieses DBV gearbeitet hat
  String xmlFileName = "xmlfile.xml";
  /**
   * Each table and file name pair is passed to DBAccess as its path and file arguments by the
   * matching FromClob and ToClob methods.
   */
  String xmlClobTableName = "xmlclob";
  String xmlClobFileName = "xmlfile.xml";
  
  //Dateinamen zur Speicherung der letzten XSL-Datei
  //mit der dieses DBV gearbeitet hat
  String xslFileName = "xslfile.xsl";
  String xslClobTableName = "xslclob";
  String xslClobFileName = "xslfile.xsl";
  
  //Dateinamen zur Speicherung der letzten RES-Datei
  //mit der dieses DBV gearbeitet hat
  String resFileName = "resfile.xml";
  String resClobTableName = "resclob";
  String resClobFileName = "resfile.html";
  
  //Definition der Views
  XMLTreeView xmlTreeView = new XMLTreeView();
  XMLSourceView xmlSourceView = new XMLSourceView();
  XMLTreeView xslTreeView = new XMLTreeView();
  XMLSourceView xslSourceView = new XMLSourceView();
  HTMLView resHtmlView = new HTMLView("");
  XMLTreeView resTreeView = new XMLTreeView();
  XMLSourceView resSourceView = new XMLSourceView();
  
  //Die aktuell im Panel angezeigte Sicht (null, wenn keine)
  Component lastView = null;

  TextView textView = new TextView("");
  String driverclass = "oracle.jdbc.driver.OracleDriver";
  Connection con = null;

  public DBViewer() {
    try {
      jbInit();
      
      // A 1x1 grid lets the single shown view fill the whole panel.
      setLayout(new GridLayout(1,1));
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }


 /**
  * Schließt die Datenbankverbindung
  */ 

 void closeConnection() throws SQLException {
    // Resetting con to null makes repeated calls do nothing.
    if (con != null) {
      con.close();
      con = null;
    }
  }

 /**
  * Ermittelt die von den Parametern spezifizierte CLOB-Datei
  * in der Datenbank und gibt deren Inhalt als String zurück
  */

  String getCLOBFile(String pathName, String fileName) throws SQLException, IOException {
    DBAccess access = new DBAccess();
    // A connection is opened for each call and closed only after a successful read. If getXMLData
    // throws, the connection stays in con until the next getConnection or closeConnection.
    String buffer = access.getXMLData(getConnection(), pathName, fileName);
    closeConnection();
    return buffer;
  }
  
  
 /**
  * Liefert die Connection zur Datenbank
  */
  
   Connection getConnection() throws SQLException {
    // With the defaults this gives "jdbc:oracle:thin:@localhost:1521:orcl". Host, port and
    // instance are joined with colons exactly as set, without checks.
    String dburl = ("jdbc:oracle:thin:@" + hostname + ":" + port + ":" + instancename);
    String dburl8i = ("jdbc:oracle:kprb:");

    // Only one connection is held at a time. An earlier one is closed before a new one is opened,
    // so a connection returned by a previous call stops working after the next call.
    if(con != null){
        con.close();
	con = null;
    }

// --- Treiberklasse beim Namen laden ---

    Driver dvr = null;
    try {
      // Instantiating the driver class loads it. By JDBC convention that registers it with
      // DriverManager before the getConnection calls below. Any failure is reported as an
      // SQLException naming the class.
      dvr = (Driver) Class.forName(driverclass).newInstance();
    }
    catch (Exception ex) {
      throw new SQLException("Error Loading JDBC Driver " + driverclass);
    }

// --- Versuche die Datenbank anzusprechen ---

    if(insideOracle8i()) {
        con = DriverManager.getConnection(dburl8i, username, password);
    }
    else {
    	con = DriverManager.getConnection(dburl, username, password);
    }
    return con;
  }

 /**
  * Liefert den Hostnamen der Datenbank
  */

  public String getHostname() {
    return hostname;
  }

 /**
  * Liefert den Instanznamen der Datenbank
  */

  public String getInstancename() {
    return instancename;
  }

 /**
  * Liefert das Passwort zur Verbindung mit der Datenbank
  */

  public String getPassword() {
    return password;
  }

 /**
  * Liefert den Port der Datenbank
  */

  public String getPort() {
    return port;
  }

 /**
  * Liefert den Puffer der ResSourceSicht als String zurück
  */
  
  public String getResBuffer() {
    return resSourceView.getJTextPane().getText();
  }
  
 /**
  * Liefert den Namen der CLOB-Datei aus welcher die RES-XML-Datei
  * geladen wurde bzw. in die der Puffer der RESSourceSicht gerade gespeichert wurde
  */
  
  public String getResCLOBFileName() {
    return resClobFileName;
  }
  
  /**
  * Liefert den Namen der CLOB-Tabelle aus welcher die RES-XML-Datei
  * geladen wurde bzw. in die der Puffer der RESSourceSicht gerade gespeichert wurde
  */
  
  public String getResCLOBTableName() {
    return resClobTableName;
  }
  
 /**
  * Liefert den Filenamen der RES-Datei, die gerade verarbeitet wurde
  */
  
  public String getResFileName() {
    return resFileName;
  }
  
  /**
  * Liefert den Usernamen zum Verbinden mit der Datenbank
  */

  public String getUsername() {
    return username;
  }

  public String getXMLStringFromSQL(String sqlQuery) throws Exception {
    Connection con = getConnection();
    OracleXMLQuery qry = new OracleXMLQuery(con, sqlQuery);
    qry.useLowerCaseTagNames();
    // Element names in the generated XML are lower-case. The connection is closed right after the
    // result string is read.
    String buffer = qry.getXMLString();
    con.close();
    return buffer;
  }

 /**
  * Liefert den Puffer der XMLSourceSicht als String zurück
  */
  
  public String getXmlBuffer() {
    return xmlSourceView.getJTextPane().getText();
  }
  
 /**
  * Liefert den Namen der CLOB-Datei aus welcher die XML-Datei
  * geladen wurde bzw. in die der Puffer der XMLSourceSicht gerade gespeichert wurde
  */
  
  public String getXmlCLOBFileName() {
    return xmlClobFileName;
  }
  
  /**
  * Liefert den Namen der CLOB-Tabelle aus welcher die XML-Datei
  * geladen wurde bzw. in die der Puffer der XMLSourceSicht gerade gespeichert wurde
  */
  
  public String getXmlCLOBTableName() {
    return xmlClobTableName;
  }
  
 /**
  * Liefert den Filenamen der XML-Datei, die gerade verarbeitet wurde
  */
  
  public String getXmlFileName() {
    return xmlFileName;
  }
  
 /**
  * Liefert den Puffer der XSLSourceSicht als String zurück
  */
  
  public String getXslBuffer() {
    return xslSourceView.getJTextPane().getText();
  }
  
 /**
  * Liefert den Namen der CLOB-Datei aus welcher die XSL-Datei
  * geladen wurde bzw. in die der Puffer der XSLSourceSicht gerade gespeichert wurde
  */
  
  public String getXslCLOBFileName() {
    return xslClobFileName;
  }
  
  /**
  * Liefert den Namen der CLOB-Tabelle aus welcher die XSL-Datei
  * geladen wurde bzw. in die der Puffer der XSLSourceSicht gerade gespeichert wurde
  */
  
  public String getXslCLOBTableName() {
    return xslClobTableName;
  }
  
 /**
  * Liefert den Filenamen der XSL-Datei, die gerade verarbeitet wurde
  */
  
  public String getXslFileName() {
    return xslFileName;
  }
 
  static boolean insideOracle8i() {
    boolean inside8i;
    String s = System.getProperty("oracle.server.version");
    // Running inside the server is assumed whenever this system property is set to a non-empty
    // value. Null or "" means a normal client.
    if(s != null && ! s.equals("")) {
        inside8i = true;
    }
    else {
        inside8i = false;
    }
    return inside8i;
  }

  private void jbInit() throws Exception {}


 /**
  * Lädt ein File in einen String und gibt den String zurück
  */
  
  String loadFile(String fileName) throws IOException {
    StringBuffer text = new StringBuffer(1000);
    String line = "";
    String charset = "";
    text.append(charset);
    // FileReader reads in the platform default encoding.
    BufferedReader rdr = new BufferedReader(new FileReader(fileName));
    try {
      // readLine strips line terminators, so each line gets "\n" back. A file "<a>\n<b/>\n</a>"
      // becomes "<a>\n<b/>\n</a>\n", and an empty file yields "".
      while(true) {
          line = rdr.readLine();
          if(line == null) { break; }
          text.append(line).append('\n');
      }
    }
    finally {
      // The reader is closed even when reading throws.
      rdr.close();
    }
    return text.toString();
  }


 /**
  * Lädt den Inhalt des spezifizierten Files in die Res-Puffer
  */
  
  public void loadResBuffer(String fileName) throws Exception {
    String buffer = loadFile(fileName);
    // The HTML view gets the raw text before parsing, so it is updated even when the text is not
    // well-formed.
    resHtmlView.setText(buffer);
    try {
      // Each view gets its own document from a separate parse of the same text, so the tree and
      // source views never share nodes.
      resTreeView.setXMLDocument(parseString(buffer));
      resSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      // Only the message is carried over; the original exception type and stack trace are not
      // kept.
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Lädt den Inhalt der spezifizierten CLOB-Datei in die Res-Puffer
  */
  
  public void loadResBuffer(String pathname, String fileName) throws Exception {
    String buffer = getCLOBFile(pathname, fileName);
    resHtmlView.setText(buffer);
    try {
      resTreeView.setXMLDocument(parseString(buffer));
      resSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Setzt das spezifizierte DOM-Dokument in die Res-Sichten
  */
  
  public void loadResBuffer(XMLDocument xmldoc) throws Exception {
    // A DOM document has no raw text here, so the HTML view is cleared.
    String buffer = "";
    resHtmlView.setText(buffer);
    try {
      resTreeView.setXMLDocument(xmldoc);
      resSourceView.setXMLDocument(xmldoc);
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Lädt den Inhalt der XDV-spezifischen CLOB in die Res-Puffer
  * das Tabblatt muss zuvor mit den richtigen Dateinamen spezifiziert werden
  */
  
  public void loadResBufferFromClob() throws Exception {
    // Uses the table and file names currently set on this tab. Unlike loadResBuffer(String), the
    // HTML view keeps its previous text.
    String buffer = getCLOBFile(resClobTableName, resClobFileName);
    try {
      resTreeView.setXMLDocument(parseString(buffer));
      resSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Lädt den Inhalt der XDV-spezifischen Datei in die Res-Puffer
  * das Tabblatt muss zuvor mit den richtigen Dateinamen spezifiziert werden
  */
  
  public void loadResBufferFromFile() throws Exception {
    // The HTML view is not updated here and keeps its previous text.
    String buffer = loadFile(resFileName);
    try {
      resTreeView.setXMLDocument(parseString(buffer));
      resSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }

  public void loadXMLBufferFromSQL( String sqlQuery) throws Exception {
    Connection con = getConnection();
    OracleXMLQuery qry = new OracleXMLQuery(con, sqlQuery);
    qry.useLowerCaseTagNames();
    // Element names are lower-case. The connection is closed before the result is parsed into the
    // views.
    String buffer = qry.getXMLString();
    con.close();
    try {
      xmlTreeView.setXMLDocument(parseString(buffer));
      xmlSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }

  public void loadXmlBuffer(String fileName) throws Exception {
    String buffer = loadFile(fileName);
    try {
      xmlTreeView.setXMLDocument(parseString(buffer));
      xmlSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
   public void loadXmlBuffer(String pathName, String fileName) throws Exception {
    String buffer = getCLOBFile(pathName, fileName);
    try {
      xmlTreeView.setXMLDocument(parseString(buffer));
      xmlSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
  public void loadXmlBuffer(XMLDocument doc) throws Exception {
    try {
      xmlTreeView.setXMLDocument(doc);
      xmlSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
  public void loadXmlBufferFromClob() throws Exception {
    String buffer = getCLOBFile(xmlClobTableName, xmlClobFileName);
    try {
      xmlTreeView.setXMLDocument(parseString(buffer));
      xmlSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
  public void loadXmlBufferFromFile() throws Exception {
  
    String buffer = loadFile(xmlFileName);
    try {
      xmlTreeView.setXMLDocument(parseString(buffer));
      xmlSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }

 /**
  * Lädt den Inhalt des spezifizierten Files in die Xsl-Puffer
  */
  
  public void loadXslBuffer(String fileName) throws Exception {
    String buffer = loadFile(fileName);
    try {
      xslTreeView.setXMLDocument(parseString(buffer));
      xslSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Lädt den Inhalt der spezifizierten CLOB-Datei in die Xsl-Puffer
  */
  
  public void loadXslBuffer(String pathName, String fileName) throws Exception {
    String buffer = getCLOBFile(pathName, fileName);
    try {
      xslTreeView.setXMLDocument(parseString(buffer));
      xslSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Setzt das spezifizierte DOM-Dokument in die Xsl-Sichten
  */
  
  public void loadXslBuffer(XMLDocument xmldoc) throws Exception {
  
    try {
      xslTreeView.setXMLDocument(xmldoc);
      xslSourceView.setXMLDocument(xmldoc);
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }

 /**
  * Lädt den Inhalt der XDV-spezifischen CLOB in die Xsl-Puffer
  * das Tabblatt muss zuvor mit den richtigen Dateinamen spezifiziert werden
  */
  
  public void loadXslBufferFromClob() throws Exception {
    String buffer = getCLOBFile(xslClobTableName, xslClobFileName);
    try {
      xslTreeView.setXMLDocument(parseString(buffer));
      xslSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }
  
 /**
  * Lädt den Inhalt der XDV-spezifischen Datei in die Xsl-Puffer
  * das Tabblatt muss zuvor mit den richtigen Dateinamen spezifiziert werden
  */
  
  public void loadXslBufferFromFile() throws Exception {
  
    String buffer = loadFile(xslFileName);
    try {
      xslTreeView.setXMLDocument(parseString(buffer));
      xslSourceView.setXMLDocument(parseString(buffer));
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
  }

  public XMLDocument parseResBuffer() throws Exception {
    String buffer = resSourceView.getJTextPane().getText();
    // The HTML view shows the edited text even if it fails to parse. The parse error is then
    // thrown and the other views keep their documents.
    resHtmlView.setText(buffer);
    XMLDocument doc = parseString(buffer);
    try {
      resTreeView.setXMLDocument(doc);
      resSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
    return doc;
  }

  /**
   * A parse error is thrown, so callers hand no null document on to the views.
   */
  static XMLDocument parseString(String str) throws Exception {
    DOMParser parser = new DOMParser();

    // Whitespace-only text is not kept, so indentation in the buffer does not survive into the
    // parsed document.
    parser.setPreserveWhitespace(false);
    parser.setBaseURL(null);
    parser.parse(new StringReader(str));
    return parser.getDocument();
  }

  public XMLDocument parseXmlBuffer() throws Exception {
    String buffer = xmlSourceView.getJTextPane().getText();
    XMLDocument doc = parseString(buffer);
    try {
      xmlTreeView.setXMLDocument(doc);
      xmlSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
    return doc;
  }

  public XMLDocument parseXslBuffer() throws Exception {
    String buffer = xslSourceView.getJTextPane().getText();
    XMLDocument doc = parseString(buffer);
    try {
      xslTreeView.setXMLDocument(doc);
      xslSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      throw new Exception(ex.getMessage());
    }
    return doc;
  }
  
 /**
  * Speichert den gegebenen Puffer in der Datenbank
  */
  
  void saveCLOBFile(String pathName, String fileName, String buffer) throws SQLException, IOException {
    DBAccess access = new DBAccess();
    // Connection handling is the same as in getCLOBFile: closed after a successful insert, left in
    // con if the insert throws.
    access.insertXMLData(getConnection(), pathName, fileName, buffer);
    closeConnection();
  }
  
 /**
  * Speichert den gegebenen Puffer in einem File
  */
  void saveFile(String fileName, String buffer) throws IOException {
    // FileWriter replaces an existing file and writes in the platform default encoding.
    BufferedWriter wrt = new BufferedWriter(new FileWriter(fileName));
    wrt.write(buffer);
    wrt.flush();
    wrt.close();
  }
  
 /**
  * Speichert den ResSourcePuffer in einem File
  */
  
  public void saveResBuffer(String fileName) throws Exception {
    String buffer=resSourceView.getJTextPane().getText();
    saveFile(fileName, buffer);
  }
  
  public void saveResBuffer(String pathName, String fileName) throws Exception {
    String buffer=resSourceView.getJTextPane().getText();
    saveCLOBFile(pathName, fileName, buffer);
  }
  
 /**
  * Speichert den ResSourcePuffer in der CLOB
  */
  
  public void saveResBufferToClob() throws Exception {
    String buffer = resSourceView.getJTextPane().getText();
    saveCLOBFile(resClobTableName, resClobFileName, buffer);
  }
  
 /**
  * Speichert den ResSourcePuffer in der resFile
  */
  
  public void saveResBufferToFile() throws Exception {
    String buffer = resSourceView.getJTextPane().getText();
    saveFile(resFileName, buffer);
  }

 /**
  * Speichert den XMLSpeicherpuffer in einem File
  */
  
  public void saveXmlBuffer(String fileName) throws Exception {
    String buffer=xmlSourceView.getJTextPane().getText();
    saveFile(fileName, buffer);
  }
  
  public void saveXmlBuffer(String pathName, String fileName) throws Exception {
    String buffer=xmlSourceView.getJTextPane().getText();
    saveCLOBFile(pathName, fileName,buffer);
  }

 /**
  * Speichert den XmlSpeicherpuffer in der XML-CLOB
  */
  
  public void saveXmlBufferToClob() throws Exception {
    String buffer = xmlSourceView.getJTextPane().getText();
    saveCLOBFile(xmlClobTableName, xmlClobFileName, buffer);
  }
  
 /**
  * Speichert den XML_Speicherpuffer in einem File
  */
  
  public void saveXmlBufferToFile() throws Exception {
    String buffer = xmlSourceView.getJTextPane().getText();
    saveFile(xmlFileName, buffer);
  }

 /**
  * Speichert den XslSpeicherpuffer in einem File
  */
  
  public void saveXslBuffer(String fileName) throws Exception {
    String buffer=xslSourceView.getJTextPane().getText();
    saveFile(fileName, buffer);
  }
  
  public void saveXslBuffer(String pathName, String fileName) throws Exception {
    String buffer=xslSourceView.getJTextPane().getText();
    saveCLOBFile(pathName, fileName, buffer);
  }
  
 /**
  * Speichert den XslSpeicherpuffer in der XSL-CLOB
  */
  
  public void saveXslBufferToClob() throws Exception {
    String buffer = xslSourceView.getJTextPane().getText();
    saveCLOBFile(xslClobTableName, xslClobFileName, buffer);
  }

 
 /**
  * Speichert den XslSpeicherpuffer in einem File
  */
  
  public void saveXslBufferToFile() throws Exception {
    String buffer = xslSourceView.getJTextPane().getText();
    saveFile(xslFileName, buffer);
  }

 /**
  * Setzt den Hostnamen der Datenbank
  */
  
  public void setHostname(String hostname) {
    this.hostname = hostname;
  }

 /**
  * Setzt den Instanznamen der Datenbank
  */
  
  public void setInstancename(String instancename) {
    this.instancename = instancename;
  }

 /**
  * Setzt das Passwort zur Verbindung mit der Datenbank
  */
  
  public void setPassword(String password) {
    this.password = password;
  }

 /**
  * Setzt den Port der Datenbank
  */
  
  public void setPort(String port) {
    this.port = port;
  }

 /**
  * Setzt den String in den ResSourceTextverarbeitungsobjektpuffer
  */
  
  public void setResBuffer(String buffer) throws Exception {
    resHtmlView.setText(buffer);
    // A parse error is thrown and the tree and source views keep their documents. Exceptions from
    // the views are printed to standard output, not thrown.
    XMLDocument doc = parseString(buffer);
    try {
      resTreeView.setXMLDocument(doc);
      resSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }
  
 /**
  * Setzt den String als aktuellen XDV-DateinamenPuffer
  */
  
  public void setResCLOBFileName(String fileName) {
    resClobFileName = fileName;
  }
  
  public void setResCLOBTableName(String pathName) {
    resClobTableName = pathName;
  }
  
 /**
  * Setzt den String als aktuellen XDV-DateinamenPuffer
  */
  
  public void setResFileName(String fileName) {
    resFileName = fileName;
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der ResHtmlSicht
  */
  
  public void setResHtmlView(boolean sht) {
    // The panel shows at most one view, tracked in lastView. Showing a view removes whatever was
    // shown before. Hiding only acts when this view is the one currently shown, otherwise nothing
    // changes.
    if (sht) {
      if (lastView == null) {
        lastView = resHtmlView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView = resHtmlView;
        add(lastView);
      }
    }
    else {
      if (lastView == resHtmlView) {
        remove(lastView);
        lastView = null;
      }
    }
    // Relays out and repaints the panel after the component swap.
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der ResSourceEditSicht
  */
  
  public void setResSourceEditView(boolean sht) {
    if (sht) {
      // This is the only place that makes the result source view editable. Hiding it through this
      // method makes it read-only again.
      resSourceView.setEditable(true);
      if (lastView == null) {
        lastView = resSourceView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView = resSourceView;
        add(lastView);
      }
    }
    else {
      resSourceView.setEditable(false);
      if (lastView == resSourceView) {
        remove(lastView);
        lastView = null;
      }
    }
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der ResSourceSicht
  */
  
  public void setResSourceView(boolean sht) {
    // Read-only is set before the visibility check, so this applies whether the view is shown or
    // hidden.
    resSourceView.setEditable(false);
    if (sht) {
      if (lastView == null){
        lastView = resSourceView;
        add(lastView);
      }
      else{
        remove(lastView);
        lastView = resSourceView;
        add(lastView);
      }
    }
    else {
      if (lastView == resSourceView) {
        remove(lastView);
        lastView = null;
      }
    }
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der ResTreeSicht
  */
  
  public void setResTreeView(boolean sht) {
    if (sht) {
      if (lastView == null) {
        lastView = resTreeView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView = resTreeView;
        add(lastView);
      }
    }
    else {
      if (lastView == resTreeView) {
        remove(lastView);
        lastView = null;
      }
    }
    updateUI();
  }

 /**
  * Setzt den String in den Editierpuffer
  */
  
  void setText(String xml) {
    editPane.setText(xml);
  }

 /**
  * Setzt den String als Usernamen
  */
  
  public void setUsername(String username) {
    this.username = username;
  }

   /**
  * Setzt den String in den XmlSourceTextverarbeitungspuffer
  */
  
  public void setXmlBuffer(String buffer) throws Exception {
    // A parse error is thrown and the views keep their documents. Exceptions from the views are
    // only printed.
    XMLDocument doc = parseString(buffer);
    try {
      xmlTreeView.setXMLDocument(doc);
      xmlSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }
  
 /**
  * Setzt den String als aktuellen XmlDateinamenspuffer
  */
  
  public void setXmlCLOBFileName(String fileName) {
    xmlClobFileName = fileName;
  }
  
 /**
  * Setzt den String als aktuellen XML-Tabellennamen
  */
  
  public void setXmlCLOBTableName(String pathName) {
    xmlClobTableName = pathName;
  }
  
 /**
  * Setzt den String als aktuellen XmlDateinamenspuffer
  */
  
  public void setXmlFileName(String fileName) {
    xmlFileName = fileName;
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der XMLSourceEditSicht
  */
  
  public void setXmlSourceEditView(boolean sht) {
    if (sht) {
      xmlSourceView.setEditable(true);
    if (lastView == null) {
      lastView = xmlSourceView;
      add(lastView);
    }
    else {
      remove(lastView);
      lastView = xmlSourceView;
      add(lastView);
    }
    }
    else {
    xmlSourceView.setEditable(false);
    if (lastView == xmlSourceView) {
      remove(lastView);
      lastView = null;
    }
    }
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der XMLSourceSicht
  */
  
  public void setXmlSourceView(boolean sht) {
    // Read-only is set before the visibility check, so hiding through this method also leaves the
    // view non-editable.
    xmlSourceView.setEditable(false);
    if (sht) {
      if (lastView == null) {
        lastView = xmlSourceView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView = xmlSourceView;
        add(lastView);
      }
    }
    else {
      if (lastView == xmlSourceView) {
        remove(lastView);
        lastView = null;
      }
    }
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der XMLTreeSicht
  */
  
  public void setXmlTreeView(boolean sht) {
    if (sht) {
      if (lastView == null) {
        lastView = xmlTreeView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView = xmlTreeView;
        add(lastView);
      }
    }
    else {
      if (lastView == xmlTreeView) {
        remove(lastView);
        lastView = null;
      }
    }
    updateUI();
  }

 /**
  * Setzt den String in den XslSourceTextverarbeitungspuffer
  */
  
  public void setXslBuffer(String buffer) throws Exception {
    XMLDocument doc = parseString(buffer);
    try {
      xslTreeView.setXMLDocument(doc);
      xslSourceView.setXMLDocument(doc);
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }
  
 /**
  * Setzt den String als aktuellen XslDateinamenspuffer
  */
  
  public void setXslCLOBFileName(String fileName) {
    xslClobFileName = fileName;
  }
  
  /**
  * Setzt den String als aktuellen XSL-Tabellennamen
  */

  public void setXslCLOBTableName(String pathName) {
    xslClobTableName = pathName;
  }
  
 /**
  * Setzt den String als aktuellen XslDateinamenspuffer
  */
  
  public void setXslFileName(String fileName) {
    xslFileName = fileName;
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der XSLSourceEditSicht
  */
  
  public void setXslSourceEditView(boolean sht) {
    if (sht) {
      xslSourceView.setEditable(true);
    if (lastView == null) {
      lastView = xslSourceView;
      add(lastView);
    }
    else {
      remove(lastView);
      lastView = xslSourceView;
      add(lastView);
    }
    }
    else {
    xslSourceView.setEditable(false);
    if (lastView == xslSourceView) {
      remove(lastView);
      lastView = null;
    }
    }
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der XSLSourceSicht
  */
  
  public void setXslSourceView(boolean sht) {
    // Read-only is set before the visibility check, so it holds for both showing and hiding.
    xslSourceView.setEditable(false);
    if (sht) {
      if (lastView==null) {
        lastView = xslSourceView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView = xslSourceView;
        add(lastView);
      }
    }
    else {
      if (lastView == xslSourceView) {
        remove(lastView);
        lastView = null;
      }
    }
    updateUI();
  }
  
 /**
  * Ermöglicht die Kontrolle des Sichtbarkeitsstatus der XSLTreeSicht
  */
  
  public void setXslTreeView(boolean sht) {
    if (sht) {
      if (lastView==null) {
        lastView=xslTreeView;
        add(lastView);
      }
      else {
        remove(lastView);
        lastView=xslTreeView;
        add(lastView);
      }
    }
    else {
      if (lastView==xslTreeView) {
        remove(lastView);
        lastView=null;
      }
    }
    updateUI();
  }

  public XMLDocument transformToDoc() throws Exception {
    String xml=getXmlBuffer();
    String xsl=getXslBuffer();
    // Each buffer is parsed again from its current text. Any exception from here through the
    // transform, including a buffer's parse error, is thrown on to the caller.
    XMLDocument xmlDoc = parseString(xml);
    XMLDocument xslDoc = parseString(xsl);
    XSLProcessor processor = new XSLProcessor();
    XSLStylesheet stylesheet = new XSLStylesheet(xslDoc, null);
    XMLDocumentFragment docFrag = processor.processXSL(stylesheet, xmlDoc);
    XMLDocument xResult = new XMLDocument();
    // The result fragment becomes the content of a fresh document so it can be handled as a
    // whole.
    xResult.appendChild(docFrag);
    return xResult;
  }

  public void transformToRes() throws Exception {
    // A failed transform throws before the result views are touched, so they keep their text.
    setResBuffer(transformToString());
  }


  public String transformToString() throws Exception {
    XMLDocument xResult = transformToDoc();
    StringWriter stw = new StringWriter();
    PrintWriter ptw = new PrintWriter(stw);
    // The result document is serialised into a string. Any failure anywhere in the method is
    // thrown on to the caller.
    xResult.print(ptw);
    
    return stw.toString();
  }
}
