/*
 * JUnit tests for XMLTreeView that check the labels of the tree model built from a DOM, and the
 * colour, bold flag and tooltip the cell renderer gives each row after schema validation. render
 * expands the whole tree and turns each row into a text line, so one string comparison checks all
 * the marks at once.
 */
package oracle.xml.treeviewer;

import static oracle.xml.Docs.parse;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import oracle.xml.Docs;

import org.junit.jupiter.api.Test;

class XMLTreeViewTest {

  /** Renders every expanded row as a "label:colour:bold:tooltip" line. */
  static String render(XMLTreeView view) {
    JTree tree = view.getTree();
    // getRowCount is read again on each pass, so rows shown by an expansion are reached and
    // expanded too.
    for (int row = 0; row < tree.getRowCount(); row++)
      tree.expandRow(row);
    StringBuffer sb = new StringBuffer();
    for (int row = 0; row < tree.getRowCount(); row++) {
      Object node = tree.getPathForRow(row).getLastPathComponent();
      // Arguments in JTree order: not selected, expanded, not a leaf, no focus.
      JComponent c = (JComponent) tree.getCellRenderer().getTreeCellRendererComponent(
          tree, node, false, true, false, row, false);
      Color fg = c.getForeground();
      // Colours other than red, blue and black print through Color.toString.
      sb.append(node + ":" + (fg.equals(Color.red) ? "red" : fg.equals(Color.blue) ? "blue"
          : fg.equals(Color.black) ? "black" : fg) + ":" + c.getFont().isBold() + ":"
          + c.getToolTipText() + "\n");
    }
    return sb.toString();
  }

  @Test
  void showsTheDocumentAsATree() throws Exception {
    XMLTreeView view = new XMLTreeView();
    view.setXMLDocument(parse("<a x='1'><b>t</b><?p d?><!--c--><![CDATA[z]]></a>"));
    TreeModel m = view.getTree().getModel();
    Object root = m.getRoot();
    assertEquals("#document", root.toString());
    Object a = m.getChild(root, 0);
    assertEquals("a", a.toString());
    // Four children, b, the PI, the comment and CDATA; the attribute x is not a child in the
    // model.
    assertEquals(4, m.getChildCount(a));
    assertEquals("b", m.getChild(a, 0).toString());
    assertEquals("t", m.getChild(m.getChild(a, 0), 0).toString());
    // A PI's label is its target and data joined by a space.
    assertEquals("p d", m.getChild(a, 1).toString());
    assertEquals("c", m.getChild(a, 2).toString());
    assertEquals("z", m.getChild(a, 3).toString());

    view.setXMLDocument(parse("<other/>"));
    // The new root is passed to the model fetched before the reload.
    assertEquals("other", m.getChild(view.getTree().getModel().getRoot(), 0).toString());
    view.setXMLDocument(null);
    assertNull(view.getTree().getModel().getRoot());
  }

  @Test
  void marksSchemaErrors() throws Exception {
    XMLTreeView view = new XMLTreeView();
    view.setSchemaValidation(true);
    view.setXMLSchemaDocument(Docs.schema(Docs.SCHEMA));
    view.setXMLDocument(parse(Docs.INVALID));
    String rows = render(view);
    // The document and list are blue bold as ancestors of the error, valid nodes are black plain,
    // and bogus is red bold with the validator's message, starting "cvc-", as its tooltip.
    assertTrue(rows.startsWith("#document:blue:true:null\nlist:blue:true:null\n"
        + "item:black:false:null\na:black:false:null\nbogus:red:true:cvc-"), rows);
    assertEquals(1, view.getXSchemaVal().getStackList().size());

    // Loading a valid document clears the marks and the error list left by the previous load.
    view.setXMLDocument(parse("<list><item>a</item></list>"));
    assertFalse(render(view).contains("true"));
    assertTrue(view.getXSchemaVal().getStackList().isEmpty());

    view.setSchemaValidation(false);
    // With validation off, even the invalid document gets no bold rows.
    view.setXMLDocument(parse(Docs.INVALID));
    assertFalse(render(view).contains("true"));
  }
}
