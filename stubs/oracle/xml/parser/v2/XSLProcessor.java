/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.XSLProcessor, written for this
 * project: runs a compiled stylesheet with the JDK's XSLT processor.
 */
package oracle.xml.parser.v2;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

public class XSLProcessor
{
  /**
   * Returns the result tree as a fragment whose nodes are XMLNode.
   */
  public XMLDocumentFragment processXSL(XSLStylesheet xsl, XMLDocument xml)
    throws TransformerException
  {
    XMLDocumentFragment frag = (XMLDocumentFragment)new XMLDocument().createDocumentFragment();
    xsl.templates.newTransformer().transform(new DOMSource(xml), new DOMResult(frag));
    return frag;
  }
}
