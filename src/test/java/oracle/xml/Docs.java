/*
 * Test fixtures. SCHEMA allows a list element of up to nine string items, and INVALID breaks it
 * with an element the schema does not declare. The helpers turn strings into a parsed document or
 * a compiled schema. parse makes a new parser for each call and sets no base URL.
 */
package oracle.xml;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

/** Documents and a schema shared by the tests. */
public class Docs {
  public static final String SCHEMA =
      "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='list'>"
      + "<xs:complexType><xs:sequence><xs:element name='item' type='xs:string' maxOccurs='9'/>"
      + "</xs:sequence></xs:complexType></xs:element></xs:schema>";
  public static final String INVALID = "<list><item>a</item><bogus/></list>";

  /** Parses as DBViewer does: whitespace-only text dropped. */
  public static XMLDocument parse(String xml) throws Exception {
    DOMParser parser = new DOMParser();
    parser.setPreserveWhitespace(false);
    parser.parse(new StringReader(xml));
    return parser.getDocument();
  }

  public static XMLSchema schema(String xsd) throws Exception {
    return new XMLSchema(new StreamSource(new StringReader(xsd)));
  }
}
