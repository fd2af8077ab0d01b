/*
 * Builds four XML viewer beans from files named on the command line and shows them as tabs of one
 * window, and closing the window ends the program. The first argument is parsed afresh for each of
 * the source, tree and DTD views, so no two views share a DOM tree. A third argument, when given,
 * names a schema that is passed to the source and tree views; without it they get null and tree
 * validation is off. DBViewer reads the XML and XSL files itself, transforms them and shows the
 * result as HTML.
 */
import java.awt.Color;
import java.io.File;
import java.io.FileReader;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.xml.transform.stream.StreamSource;

import oracle.xml.dbviewer.DBViewer;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.srcviewer.DTDSourceView;
import oracle.xml.srcviewer.XMLSourceView;
import oracle.xml.treeviewer.XMLTreeView;

/**
 * Opens one window with a tab for each bean.
 * Arguments: an XML file with a DOCTYPE, an XSL file and, optionally, an XML Schema file.
 */
public class BeansExample {

  static XMLDocument parse(String file) throws Exception {
    DOMParser parser = new DOMParser();
    parser.setPreserveWhitespace(false);
    // Relative references in the file, such as an external DTD, resolve against the file's own
    // location.
    parser.setBaseURL(new File(file).toURI().toURL());
    parser.parse(new FileReader(file));
    return parser.getDocument();
  }

  public static void main(String[] args) throws Exception {
    XMLSchema schema = null;
    if (args.length > 2)
      schema = new XMLSchema(new StreamSource(new File(args[2])));

    XMLSourceView source = new XMLSourceView();
    source.displayIntDTD();
    source.setErrorNodeForeground(Color.red);
    source.setSchemaObj(schema);
    source.setXMLDocument(parse(args[0]));

    XMLTreeView tree = new XMLTreeView();
    tree.setSchemaValidation(schema != null);
    tree.setXMLSchemaDocument(schema);
    tree.setXMLDocument(parse(args[0]));

    DTDSourceView dtd = new DTDSourceView();
    dtd.setDTD((DTD) parse(args[0]).getDoctype());

    DBViewer db = new DBViewer();
    db.loadXmlBuffer(args[0]);
    db.loadXslBuffer(args[1]);
    db.transformToRes();
    db.setResHtmlView(true);

    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("XMLSourceView", source);
    tabs.addTab("XMLTreeView", tree);
    tabs.addTab("DTDSourceView", dtd);
    tabs.addTab("DBViewer", db);
    JFrame frame = new JFrame("XML beans example");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(tabs);
    frame.setSize(800, 600);
    frame.setVisible(true);
  }
}
