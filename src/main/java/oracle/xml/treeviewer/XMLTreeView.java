package oracle.xml.treeviewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.schemavalidator.DocErrorHandler;
import oracle.xml.schemavalidator.XSDValidator;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This is a class for the XML tree viewer bean.
 */
public class XMLTreeView extends JPanel
{
    
    public XMLTreeView()
    {
      setLayout(new BorderLayout());
      add("Center", getScrollPane());
      
    }

   /*
    * private method that creates tree path of each error nodes
    */

    private void buildTreePath() throws XSDException
    {
     Vector v = schemaVal.getStackList();       
     int i = 0;

     // An empty list returns before treePathList is replaced. That field is static, so the
     // previous list remains and is shared by all instances.
     if ( v.isEmpty() )
        return;
     
     treePathList = new Vector();
     
     for (Enumeration e = v.elements(); e.hasMoreElements(); )
     {
       Stack s = (Stack)e.nextElement();

       Node r[] = new Node[s.size()];
         
       // Popping empties the validator's stack. The last pushed node becomes r[0], so the path
       // runs opposite to push order.
       for (; !(s.empty()); )
           r[i++] = (Node)s.pop();
       // The index restarts for each stack so each path fills its own array from 0.
       i = 0;
       treePathList.addElement(new TreePath(r));
     }

    } 
    
   /**
    * Returns the preferred size of the component (100,6x)
    */
    public Dimension getPreferredSize()
    {
	// Six rows tall, matching setVisibleRowCount(6).
	return new Dimension(100, getTree().getRowHeight() * 6);
    }
    
   /**
    * Returns the scroll pane, creating it if needed
    */
    private JScrollPane getScrollPane() 
    {
	if (scrollPane == null)
	{
	    scrollPane = new JScrollPane( getTree() );
	}
	return scrollPane;		   
    }

   /**
    * Returns the tree, creating it if needed
    */
    protected JTree getTree()
    {
	if (theTree == null)
	{
	    theTree = new JTree();
	    theTree.setRootVisible(true);
	    theTree.setEditable(false);
	    theTree.setVisibleRowCount(6);
	}
	return theTree;
    }

   /**
    * Returns the tree model, creating it if needed
    */

    protected XMLTreeModel getXMLTreeModel() 
    {
	if ( model == null )
	{
          model = new XMLTreeModel();
	}
	return model;
    }
    
   /**
    * Return the schema validator
    */
    
    public XSDValidator getXSchemaVal() 
    {
	return schemaVal;
    }

   /**
    * Enables or disables schema validation
    */
    
    public void setSchemaValidation(boolean b) 
    {
	schemaflag = b;
    }
    
    /**
     * Set the XMLDocument as the root for the tree
     * @param doc The root node, usually a document
     */

    public void setXMLDocument(Document doc) throws SAXException, IOException
    {
      // A Document that is not an XMLDocument throws ClassCastException here.
      xmldoc = (XMLDocument)doc;     

      // setSchemaValidation and setXMLSchemaDocument must be called before this method. Validation
      // runs only here.
      if ( schemaflag )
      {
       err = new XMLError();
       // A new validator and error handler per document keep errors from an earlier document out
       // of this one.
       schemaVal = new XSDValidator();

       errhndlr = new DocErrorHandler();
       err.setErrorHandler(errhndlr);
       schemaVal.setError(err);
       if ( xmlschema != null )
       {
          schemaVal.setSchema(xmlschema);
          // A failed validation is passed on, and the tree keeps the previous document.
          schemaVal.validate(xmldoc);
       }   
      }
           
      getXMLTreeModel().setNode(doc);
      JTree tree = getTree();

      tree.setModel(getXMLTreeModel());

      //this needs to be set to display the tool tips string
      ToolTipManager.sharedInstance().registerComponent(tree);

      // setting the customized renderer
      tree.setCellRenderer(new  ValidationErrorRenderer());
      tree.updateUI();
    }

    public void setXMLSchemaDocument(XMLSchema d) 
    {
       xmlschema = d;
    }

    public void  updateUI() 
    {
	super.updateUI();
	// JPanel's constructor calls this before XMLTreeView's constructor body runs. The lazy getters
	// create the tree and scroll pane at that point.
	getTree().updateUI();
	getScrollPane().updateUI();
    }
    
    private 	     XMLDocument xmldoc;
    private          XMLError err;
    private          boolean  schemaflag;
    protected transient JScrollPane scrollPane;
    protected transient JTree theTree;
    protected        XMLTreeModel model;
    private          XSDValidator schemaVal;
    private static   Vector treePathList;
    private          XMLSchema xmlschema;
    private DocErrorHandler errhndlr;
}
