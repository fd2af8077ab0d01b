/*
 * Stand-in for the maker's parser class oracle.xml.parser.schema.XSDException, written for this
 * project: a schema that cannot be compiled.
 */
package oracle.xml.parser.schema;

public class XSDException extends Exception
{
  public XSDException(String message)
  {
    super(message);
  }
}
