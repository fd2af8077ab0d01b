/*
 * A SAX error handler that prints each warning, error and fatal error to standard error as kind,
 * line, column and message. Warnings and errors let parsing go on, but a fatal error is rethrown
 * after printing, so the parse fails with it.
 */
package oracle.xml.schemavalidator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Reports each warning and error on standard error with its line, column and message.
 */
public class DocErrorHandler implements ErrorHandler
{
    public void warning(SAXParseException e)
    {
      print("Warning", e);
    }

    public void error(SAXParseException e)
    {
      print("Error", e);
    }

    public void fatalError(SAXParseException e) throws SAXParseException
    {
      print("Fatal error", e);
      throw e;
    }

    private void print(String kind, SAXParseException e)
    {
      System.err.println(kind + " at line " + e.getLineNumber() + ", column "
                         + e.getColumnNumber() + ": " + e.getMessage());
    }
}
