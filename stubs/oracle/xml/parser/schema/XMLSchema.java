/*
 * Stand-in for the maker's parser class oracle.xml.parser.schema.XMLSchema, written for this
 * project: an XML Schema compiled with javax.xml.validation.
 */
package oracle.xml.parser.schema;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class XMLSchema
{
  private Schema schema;

  public XMLSchema(Source source) throws XSDException
  {
    try {
      schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(source);
    }
    catch (SAXException e) {
      throw new XSDException(e.getMessage());
    }
  }

  public Validator newValidator()
  {
    return schema.newValidator();
  }
}
