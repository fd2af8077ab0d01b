/*
 * Swing tree cell renderer that marks XML nodes carrying schema-validation error properties. A
 * node-error property gives a red bold label with an icon and a tooltip holding the property's
 * text. A parent-error property gives a blue bold label, and other nodes are drawn plain black.
 */
package oracle.xml.treeviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import oracle.xml.parser.v2.XMLNode;

  class ValidationErrorRenderer extends DefaultTreeCellRenderer
  {
     public ValidationErrorRenderer()
     {
        super();
	errColor_red = Color.red;
	errColor_blue = Color.blue;
        defaultColor = Color.black;
     }

     public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus)
     {
        // The superclass call sets the text, selection colours and default icon first, and the
        // settings below then override them.
        super.getTreeCellRendererComponent(tree, value, sel, expanded,
                                                leaf, row, hasFocus);

        // Any value that is not a DefaultMutableTreeNode holding an XMLNode fails here with a
        // ClassCastException.
        XMLNode xmlnode = (XMLNode)
             ((DefaultMutableTreeNode)value).getUserObject();
        if ((xmlnode.getProperty(validateErrNodeStr)) != null )
        {
            setIcon( new ImageIcon("err.gif"));
	    setForeground(errColor_red);
   	    setFont(new Font("Dialog", Font.BOLD, 12));
            setToolTipText((String)xmlnode.getProperty(validateErrNodeStr));
        }
	else
	{
   	    // Font, colour and tooltip are reset because this one component is reused for every row,
   	    // so an error row's styling would otherwise carry over.
   	    setFont(new Font("Dialog", Font.PLAIN, 12));
            setForeground(defaultColor);
            setToolTipText(null);
	}

	// This check runs after the node-error branch, so a node with both properties gets
	// errColor_blue but keeps the node-error tooltip and icon.
	if ((xmlnode.getProperty(validateErrParentStr)) != null)
	{
	    setForeground(errColor_blue);
   	    setFont(new Font("Dialog", Font.BOLD, 12));
	}
        return this;
     }

     
     /**
      * Property keys read from each XMLNode, where any non-null value counts as an error mark.
      */
     private String   validateErrNodeStr = "oracle.xml.schemavalidator.nodeerr";
     private String   validateErrParentStr = "oracle.xml.schemavalidator.parenterr";
     private Color    errColor_red;
     private Color    errColor_blue;
     private Color    defaultColor;
  }
