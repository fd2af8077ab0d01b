/*
 * Stand-in for the maker's parser type oracle.xml.parser.v2.XMLNode, written for this project:
 * the type of every node of an XMLDocument, with named properties kept as DOM user data.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public interface XMLNode extends Node
{
  default Object getProperty(String name)
  {
    return getUserData(name);
  }

  default void setProperty(String name, Object value)
  {
    setUserData(name, value, null);
  }
}
