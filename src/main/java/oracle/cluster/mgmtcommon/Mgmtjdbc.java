/*
 * Opens JDBC connections to the management database and reads the cluster properties view through
 * them. A repository user's connection uses the scan name, port and service name that MgmtClsCred
 * returns for a server and client cluster pair; the root connection uses one fixed URL. Either
 * instance connect fills m_conn, which cluRepPropsViewExists and getCluRepPropsMap need, so a
 * connect call must come first; disconnect closes and clears it. Each SQLException caught here is
 * traced and turned into an MgmtDBException with key 1163.
 */
package oracle.cluster.mgmtcommon;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * JDBC connection to the management database. The URL of a repository user's connection is the
 * MessageFormat pattern in the system property mgmtdb.url, whose {0}, {1} and {2} are the scan
 * name, scan port and service name; the root of the local database is at the JDBC URL in
 * mgmtdb.root.url.
 */
public class Mgmtjdbc {
  private static final String URL_PROPERTY = "mgmtdb.url";
  private static final String ROOT_URL_PROPERTY = "mgmtdb.root.url";
  private static final String CLU_REP_PROPS_VIEW = "clu_rep_props";

  /**
   * Set by the cluster connect or the root connect; null before either and after disconnect.
   */
  private Connection m_conn = null;
  /** Null on the root connection, which sees every cluster's row. */
  private String m_clusterName = null;

  public Connection connect(String scanName, String scanPort, String serviceName,
      MgmtUser user, String password) throws MgmtDBException {
    String url = MessageFormat.format(System.getProperty(URL_PROPERTY), scanName, scanPort,
        serviceName);
    Trace.out(8, "Connecting as " + user.getDatabaseUsername() + " to " + url);
    try {
      return DriverManager.getConnection(url, user.getDatabaseUsername(), password);
    } catch (SQLException e) {
      throw sqlFailure(e);
    }
  }

  public void connect(MgmtServerCluster serverCluster, MgmtClientCluster clientCluster,
      MgmtUser user, String password) throws MgmtDBException {
    m_conn = connect(MgmtClsCred.getScanName(serverCluster, clientCluster),
        MgmtClsCred.getScanPort(serverCluster, clientCluster),
        MgmtClsCred.getServiceName(serverCluster, clientCluster), user, password);
    // Kept so that getCluRepPropsMap, when not on the server cluster, limits the view to this
    // client's row.
    m_clusterName = clientCluster.getClusterName();
  }

  public void connect() throws MgmtDBException {
    Trace.out(8, "Connecting to the root of the local management database");
    try {
      // The root URL carries its own user (MgmtExample's ends in user=postgres), so no user or
      // password is passed.
      m_conn = DriverManager.getConnection(System.getProperty(ROOT_URL_PROPERTY));
    } catch (SQLException e) {
      throw sqlFailure(e);
    }
  }

  public void disconnect() throws MgmtDBException {
    // The null check makes a second disconnect, or one before any connect, do nothing.
    if (m_conn != null) {
      closeConnection(m_conn);
      m_conn = null;
    }
  }

  /**
   * Static, so it also closes a connection returned by the static connect, which this object does
   * not hold.
   */
  public static void closeConnection(Connection conn) throws MgmtDBException {
    try {
      conn.close();
    } catch (SQLException e) {
      throw sqlFailure(e);
    }
  }

  public boolean cluRepPropsViewExists() throws MgmtDBException {
    try (PreparedStatement stmt = m_conn.prepareStatement(
        "SELECT 1 FROM information_schema.views WHERE table_name = ?")) {
      stmt.setString(1, CLU_REP_PROPS_VIEW);
      try (ResultSet rs = stmt.executeQuery()) {
        // True if information_schema lists any view named clu_rep_props; only the name is matched,
        // not the schema.
        return rs.next();
      }
    } catch (SQLException e) {
      throw sqlFailure(e);
    }
  }

  /**
   * Rows of the cluster properties view keyed by CLUSTER_NAME: every row on the server cluster,
   * else the row of this connection's cluster.
   */
  public Map<String, Map<MgmtPdbToCluMap.ClusterProperties, String>> getCluRepPropsMap(
      boolean isServerCluster) throws MgmtDBException {
    Map<String, Map<MgmtPdbToCluMap.ClusterProperties, String>> rows = new HashMap<>();
    // Example: on member cluster OWNCLU the query ends in WHERE upper(cluster_name) = upper(?)
    // bound to OWNCLU, so a row stored as owNclu also matches; on the server cluster there is no
    // WHERE and every row comes back.
    String query = "SELECT * FROM " + CLU_REP_PROPS_VIEW
        + (isServerCluster ? "" : " WHERE upper(cluster_name) = upper(?)");
    try (PreparedStatement stmt = m_conn.prepareStatement(query)) {
      if (!isServerCluster) {
        stmt.setString(1, m_clusterName);
      }
      try (ResultSet rs = stmt.executeQuery()) {
        while (rs.next()) {
          Map<MgmtPdbToCluMap.ClusterProperties, String> row = new HashMap<>();
          // Each ClusterProperties constant must name a column of the view; getString by a missing
          // column name fails, and that failure becomes 1163.
          for (MgmtPdbToCluMap.ClusterProperties prop : MgmtPdbToCluMap.ClusterProperties.values()) {
            row.put(prop, rs.getString(prop.name()));
          }
          // Rows are keyed by the CLUSTER_NAME value as stored; a later row with the same name
          // replaces an earlier one.
          rows.put(row.get(MgmtPdbToCluMap.ClusterProperties.CLUSTER_NAME), row);
        }
      }
    } catch (SQLException e) {
      throw sqlFailure(e);
    }
    return rows;
  }

  private static MgmtDBException sqlFailure(SQLException e) {
    Trace.out(15, e.getMessage());
    // Key 1163 under the Mgtca facility, with the SQL message as argument and the SQLException as
    // cause.
    return new MgmtDBException("1163", e.getMessage(), e, MessageBundleList.FacilityList.Mgtca);
  }
}
