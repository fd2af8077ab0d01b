/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.XMLError, written for this project:
 * holds the error handler that validation errors are handed on to.
 */
package oracle.xml.parser.v2;

import org.xml.sax.ErrorHandler;

public class XMLError
{
  private ErrorHandler errorHandler;

  public void setErrorHandler(ErrorHandler handler)
  {
    errorHandler = handler;
  }

  public ErrorHandler getErrorHandler()
  {
    return errorHandler;
  }
}
