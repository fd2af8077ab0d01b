/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.XMLDocumentFragment, written for
 * this project on Xerces' DOM: the fragment type of an XMLDocument.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentFragmentImpl;

public class XMLDocumentFragment extends DocumentFragmentImpl implements XMLNode
{
  XMLDocumentFragment(XMLDocument owner)
  {
    super(owner);
  }
}
