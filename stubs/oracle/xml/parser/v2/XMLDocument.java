/*
 * Stand-in for the maker's parser class oracle.xml.parser.v2.XMLDocument, written for this
 * project on Xerces' DOM: a document whose factory methods build every node as an XMLNode, so
 * that parsed, transformed and hand-built trees all carry node properties.
 */
package oracle.xml.parser.v2;

import java.io.PrintWriter;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.CDATASectionImpl;
import org.apache.xerces.dom.CommentImpl;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.apache.xerces.dom.ProcessingInstructionImpl;
import org.apache.xerces.dom.TextImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XMLDocument extends DocumentImpl implements XMLNode
{
  public XMLDocument()
  {
    super();
  }

  /**
   * A node owned by another document is adopted before it is appended.
   */
  public Node appendChild(Node newChild)
  {
    if (newChild.getOwnerDocument() != this)
      adoptNode(newChild);
    return super.appendChild(newChild);
  }

  /**
   * Writes the document as XML text.
   */
  public void print(PrintWriter out) throws TransformerException
  {
    TransformerFactory.newInstance().newTransformer()
      .transform(new DOMSource(this), new StreamResult(out));
    out.flush();
  }

  public Element createElement(String name)
  {
    return new XMLElement(this, null, name, name);
  }

  public Element createElementNS(String ns, String qname)
  {
    return new XMLElement(this, ns, qname, qname.substring(qname.indexOf(':') + 1));
  }

  public Element createElementNS(String ns, String qname, String localpart)
  {
    return new XMLElement(this, ns, qname, localpart);
  }

  public Attr createAttribute(String name)
  {
    return new XMLAttr(this, null, name, name);
  }

  public Attr createAttributeNS(String ns, String qname)
  {
    return new XMLAttr(this, ns, qname, qname.substring(qname.indexOf(':') + 1));
  }

  public Attr createAttributeNS(String ns, String qname, String localpart)
  {
    return new XMLAttr(this, ns, qname, localpart);
  }

  public Text createTextNode(String data)
  {
    return new XMLText(this, data);
  }

  public CDATASection createCDATASection(String data)
  {
    return new XMLCDATA(this, data);
  }

  public Comment createComment(String data)
  {
    return new XMLComment(this, data);
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data)
  {
    return new XMLPI(this, target, data);
  }

  public DocumentType createDocumentType(String name, String publicId, String systemId)
  {
    return new DTD(this, name, publicId, systemId);
  }

  public DocumentFragment createDocumentFragment()
  {
    return new XMLDocumentFragment(this);
  }

  static class XMLElement extends ElementNSImpl implements XMLNode
  {
    XMLElement(CoreDocumentImpl owner, String ns, String qname, String localpart)
    {
      super(owner, ns, qname, localpart);
    }
  }

  static class XMLAttr extends AttrNSImpl implements XMLNode
  {
    XMLAttr(CoreDocumentImpl owner, String ns, String qname, String localpart)
    {
      super(owner, ns, qname, localpart);
    }
  }

  static class XMLText extends TextImpl implements XMLNode
  {
    XMLText(CoreDocumentImpl owner, String data)
    {
      super(owner, data);
    }
  }

  static class XMLCDATA extends CDATASectionImpl implements XMLNode
  {
    XMLCDATA(CoreDocumentImpl owner, String data)
    {
      super(owner, data);
    }
  }

  static class XMLComment extends CommentImpl implements XMLNode
  {
    XMLComment(CoreDocumentImpl owner, String data)
    {
      super(owner, data);
    }
  }

  static class XMLPI extends ProcessingInstructionImpl implements XMLNode
  {
    XMLPI(CoreDocumentImpl owner, String target, String data)
    {
      super(owner, target, data);
    }
  }
}
