/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.DTD, written for this project on
 * Xerces' DOM: the doctype node of an XMLDocument.
 */
package oracle.xml.parser.v2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import org.apache.xerces.dom.DocumentTypeImpl;

public class DTD extends DocumentTypeImpl implements XMLNode
{
  DTD(XMLDocument owner, String name, String publicId, String systemId)
  {
    super(owner, name, publicId, systemId);
  }

  /**
   * Returns the internal subset text, or the literal "" when the document has none.
   */
  public String getInternalSubset()
  {
    String s = super.getInternalSubset();
    return (s == null) ? "" : s;
  }

  /**
   * Prints the text of the external DTD that the system id names. A relative id is resolved
   * against the document's URI, or the current directory when the document has none.
   */
  public void printExternalDTD(PrintWriter out) throws IOException
  {
    String base = getOwnerDocument().getDocumentURI();
    URL url = new URL((base == null) ? new File(".").toURI().toURL() : new URL(base),
                      getSystemId());
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
    try {
      for (String line = in.readLine(); line != null; line = in.readLine())
        out.println(line);
    }
    finally {
      in.close();
    }
    out.flush();
  }
}
