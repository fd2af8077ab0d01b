/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.XSLStylesheet, written for this
 * project: the stylesheet document compiled by the JDK's XSLT processor.
 */
package oracle.xml.parser.v2;

import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;

public class XSLStylesheet
{
  Templates templates;

  public XSLStylesheet(XMLDocument xsl, URL base) throws TransformerConfigurationException
  {
    templates = TransformerFactory.newInstance().newTemplates(
                  new DOMSource(xsl, (base == null) ? null : base.toString()));
  }
}
