package oracle.xml.dbaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and stores XML texts in a CLOB table. A table holds one text per file name, in the
 * columns FILENAME and XMLDATA (see clobtables.sql beside this class).
 */
public class DBAccess {

  /**
   * Returns the text stored under the file name, or null when there is none.
   */
  public String getXMLData(Connection con, String tableName, String fileName)
    throws SQLException {
    PreparedStatement stmt = con.prepareStatement(
      "SELECT XMLDATA FROM " + tableName + " WHERE FILENAME = ?");
    try {
      stmt.setString(1, fileName);
      ResultSet rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally {
      stmt.close();
    }
  }

  /**
   * Stores the text under the file name, replacing an earlier text of that name.
   */
  public void insertXMLData(Connection con, String tableName, String fileName, String data)
    throws SQLException {
    PreparedStatement del = con.prepareStatement(
      "DELETE FROM " + tableName + " WHERE FILENAME = ?");
    PreparedStatement ins = con.prepareStatement(
      "INSERT INTO " + tableName + " (FILENAME, XMLDATA) VALUES (?, ?)");
    try {
      del.setString(1, fileName);
      del.executeUpdate();
      ins.setString(1, fileName);
      ins.setString(2, data);
      ins.executeUpdate();
    }
    finally {
      del.close();
      ins.close();
    }
  }
}
