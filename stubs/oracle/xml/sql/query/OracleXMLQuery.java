/*
 * Stand-in for the maker's query-to-XML utility oracle.xml.sql.query.OracleXMLQuery, written for
 * this project on plain JDBC: a query's rows as an XML document's text.
 */
package oracle.xml.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class OracleXMLQuery
{
  private Connection con;
  private String query;
  private boolean lowerCase;

  public OracleXMLQuery(Connection con, String query)
  {
    this.con = con;
    this.query = query;
  }

  public void useLowerCaseTagNames()
  {
    lowerCase = true;
  }

  /**
   * Returns a ROWSET element holding one ROW per row, numbered from 1, with one element per
   * non-null column named after the column.
   */
  public String getXMLString() throws SQLException
  {
    StringBuffer sb = new StringBuffer("<?xml version=\"1.0\"?>\n<" + tag("ROWSET") + ">\n");
    Statement stmt = con.createStatement();
    try {
      ResultSet rs = stmt.executeQuery(query);
      ResultSetMetaData md = rs.getMetaData();
      for (int row = 1; rs.next(); row++)
      {
        sb.append(" <" + tag("ROW") + " num=\"" + row + "\">\n");
        for (int i = 1; i <= md.getColumnCount(); i++)
        {
          String value = rs.getString(i);
          if (value == null)
            continue;
          String name = tag(md.getColumnLabel(i));
          sb.append("  <" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;") + "</" + name + ">\n");
        }
        sb.append(" </" + tag("ROW") + ">\n");
      }
    }
    finally {
      stmt.close();
    }
    return sb.append("</" + tag("ROWSET") + ">\n").toString();
  }

  private String tag(String name)
  {
    return lowerCase ? name.toLowerCase() : name;
  }
}
