package oracle.xml.schemavalidator;

import java.io.IOException;
import java.util.Stack;
import java.util.Vector;

import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Validator;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Validates a document against a schema. Each erroneous element gets the error message as its
 * node error property and each of its ancestors the parent error property; the path from the
 * element up to the document is kept as a stack, and the error goes on to the XMLError's handler.
 */
public class XSDValidator
{
    public static final String NODE_ERR_STR = "oracle.xml.schemavalidator.nodeerr";
    public static final String PARENT_ERR_STR = "oracle.xml.schemavalidator.parenterr";
    static final String CURRENT_NODE_STR =
      "http://apache.org/xml/properties/dom/current-element-node";

    private XMLError error;
    private XMLSchema schema;
    private Vector stackList = new Vector();

    public void setError(XMLError error)
    {
      this.error = error;
    }

    public void setSchema(XMLSchema schema)
    {
      this.schema = schema;
    }

   /**
    * The paths of the erroneous nodes, each a Stack with the node pushed first and the document
    * last.
    */
    public Vector getStackList()
    {
      return stackList;
    }

    public void validate(XMLDocument doc) throws SAXException, IOException
    {
      final Validator validator = schema.newValidator();
      validator.setErrorHandler(new DefaultHandler()
      {
        public void error(SAXParseException e) throws SAXException
        {
          markError((Node)validator.getProperty(CURRENT_NODE_STR), e.getMessage());
          error.getErrorHandler().error(e);
        }
      });
      validator.validate(new DOMSource(doc));
    }

    private void markError(Node node, String message)
    {
      Stack path = new Stack();
      ((XMLNode)node).setProperty(NODE_ERR_STR, message);
      path.push(node);
      for (Node n = node.getParentNode(); n != null; n = n.getParentNode())
      {
        ((XMLNode)n).setProperty(PARENT_ERR_STR, message);
        path.push(n);
      }
      stackList.addElement(path);
    }
}
