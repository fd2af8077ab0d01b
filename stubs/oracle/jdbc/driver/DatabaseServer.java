/*
 * Stand-in for the database server, written for this project: an H2 TCP server on localhost.
 * It creates the in-memory database orcl for user scott, password tiger, runs the shipped
 * clobtables.sql in it, and keeps its data across connections while the server runs.
 * Run: java oracle.jdbc.driver.DatabaseServer [port]   (1521 by default)
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.h2.tools.Server;

public class DatabaseServer
{
  /**
   * The H2 URL of database instance at host:port.
   */
  static String url(String hostPort, String instance)
  {
    return "jdbc:h2:tcp://" + hostPort + "/mem:" + instance;
  }

  public static Server start(int port) throws SQLException
  {
    Connection con = DriverManager.getConnection("jdbc:h2:mem:orcl;DB_CLOSE_DELAY=-1",
                                                 "scott", "tiger");
    try {
      con.createStatement().execute(
        "RUNSCRIPT FROM 'classpath:/oracle/xml/dbaccess/clobtables.sql'");
    }
    finally {
      con.close();
    }
    return Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
  }

  public static void main(String[] args) throws SQLException
  {
    Server server = start((args.length > 0) ? Integer.parseInt(args[0]) : 1521);
    System.out.println("Database stand-in running at " + server.getURL());
  }
}
