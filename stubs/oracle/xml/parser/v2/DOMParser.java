/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.DOMParser, written for this project:
 * hands parsing on to Xerces' DOM parser, which builds the tree through XMLDocument's factory
 * methods. Entity references are expanded.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser
{
  private org.apache.xerces.parsers.DOMParser parser;
  private boolean preserveWhitespace = true;
  private URL baseURL;

  public DOMParser()
  {
    parser = new org.apache.xerces.parsers.DOMParser();
    try {
      parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                         XMLDocument.class.getName());
      parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
      parser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", false);
    }
    catch (SAXException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }

  /**
   * False drops whitespace-only text nodes from parsed documents.
   */
  public void setPreserveWhitespace(boolean flag)
  {
    preserveWhitespace = flag;
  }

  /**
   * Base for relative system ids; null means the current directory.
   */
  public void setBaseURL(URL url)
  {
    baseURL = url;
  }

  public void parse(Reader in) throws SAXException, IOException
  {
    InputSource src = new InputSource(in);
    if (baseURL != null)
      src.setSystemId(baseURL.toString());
    parser.parse(src);
    if (!preserveWhitespace)
      removeWhitespace(parser.getDocument());
  }

  public XMLDocument getDocument()
  {
    return (XMLDocument)parser.getDocument();
  }

  private void removeWhitespace(Node node)
  {
    Node next;
    for (Node n = node.getFirstChild(); n != null; n = next)
    {
      next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().length() == 0)
        node.removeChild(n);
      else
        removeWhitespace(n);
    }
  }
}
