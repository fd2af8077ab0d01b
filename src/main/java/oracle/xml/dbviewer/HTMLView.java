package oracle.xml.dbviewer;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Zeigt einen Text als HTML an
 */

public class HTMLView extends JPanel {

  JEditorPane htmlPane = new JEditorPane("text/html", "");

  public HTMLView(String text) {
    setLayout(new BorderLayout());
    htmlPane.setEditable(false);
    add(new JScrollPane(htmlPane), BorderLayout.CENTER);
    setText(text);
  }

 /**
  * Setzt den als HTML darzustellenden Text
  */

  public void setText(String text) {
    htmlPane.setText(text);
  }
}
