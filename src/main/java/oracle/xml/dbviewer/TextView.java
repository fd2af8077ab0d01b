package oracle.xml.dbviewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Zeigt einen Text als einfachen Text an
 */

public class TextView extends JPanel {

  public TextView(String text) {
    setLayout(new BorderLayout());
    add(new JScrollPane(new JTextArea(text)), BorderLayout.CENTER);
  }
}
