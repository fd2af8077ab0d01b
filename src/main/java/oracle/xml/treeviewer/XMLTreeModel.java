package oracle.xml.treeviewer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Node;

/**
 * A tree model with one row per DOM node below the node set. Each row is a
 * DefaultMutableTreeNode whose user object is the DOM node; attributes are not rows.
 */
public class XMLTreeModel extends DefaultTreeModel
{
    public XMLTreeModel()
    {
      super(null);
    }

   /**
    * Rebuilds the rows from the node; null gives an empty tree.
    */
    public void setNode(Node node)
    {
      setRoot((node == null) ? null : createTreeNode(node));
    }

    protected DefaultMutableTreeNode createTreeNode(Node node)
    {
      DefaultMutableTreeNode t = new XMLTreeNode(node);
      for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
        t.add(createTreeNode(n));
      return t;
    }

   /**
    * A row that reads as the node's name, its text, or a PI's target and data.
    */
    static class XMLTreeNode extends DefaultMutableTreeNode
    {
      XMLTreeNode(Node node)
      {
        super(node);
      }

      public String toString()
      {
        Node n = (Node)getUserObject();
        switch (n.getNodeType())
        {
          case Node.TEXT_NODE:
          case Node.CDATA_SECTION_NODE:
          case Node.COMMENT_NODE:
            return n.getNodeValue();
          case Node.PROCESSING_INSTRUCTION_NODE:
            return n.getNodeName() + " " + n.getNodeValue();
          default:
            return n.getNodeName();
        }
      }
    }
}
