/*
 * Stand-in for the maker's JDBC driver oracle.jdbc.driver.OracleDriver, written for this project:
 * it registers itself with DriverManager when its class loads and hands the URLs DBViewer builds
 * on to H2's driver, at the database stand-in that DatabaseServer starts.
 * jdbc:oracle:thin:@HOST:PORT:INSTANCE goes to HOST:PORT, database INSTANCE; jdbc:oracle:kprb:
 * goes to localhost:1521, database orcl.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
  static final String THIN_URL = "jdbc:oracle:thin:@";
  static final String KPRB_URL = "jdbc:oracle:kprb:";

  static
  {
    try {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url)
  {
    return url.startsWith(THIN_URL) || url.startsWith(KPRB_URL);
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
      return null;
    String target = url.startsWith(KPRB_URL) ? "localhost:1521:orcl"
                                             : url.substring(THIN_URL.length());
    int i = target.lastIndexOf(':');
    return new org.h2.Driver().connect(
      DatabaseServer.url(target.substring(0, i), target.substring(i + 1)), info);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 1;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
