package oracle.cluster.mgmtcommon;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.clscred.CredFlags;
import oracle.clscred.impl.CredNative;
import oracle.ops.mgmt.cluster.Version;

/**
 * Test helper: the host's part, done as the installer and the server cluster do it. Each cluster
 * has its own credential store in a temporary file; the stand-in management database holds the
 * client clusters' rows and the PCMRADMIN login.
 */
class MgmtTestSupport {
  static final String PASSWORD = "pcmr_secret";
  static final String CHA_PASSWORD = "cha_secret";
  static final MgmtServerCluster SERVER = new MgmtServerCluster("SRVCLU",
      "0123456789abcdef0123456789abcdef", System.getProperty("mgmtdb.host"),
      System.getProperty("mgmtdb.port"), new Version());

  /** Points clscred.store at a new store holding the GIMR domain that the installer makes. */
  static void newStore(String clusterClass) throws Exception {
    File store = File.createTempFile("clscred", ".xml");
    store.delete();
    store.deleteOnExit();
    System.setProperty("clscred.store", store.getPath());
    System.setProperty("mgmt.cluster.class", clusterClass);
    new CredNative(CredFlags.NONE).getRootDom().createDom("GIMR", CredFlags.NONE);
  }

  /** Adds a client cluster's row under the view and sets the PCMRADMIN password. */
  static MgmtClientCluster addClientCluster(String name, String pdbName) throws Exception {
    MgmtClientCluster client = new MgmtClientCluster(name, MgmtUtil.generateClusterGUID());
    try (Connection conn = DriverManager.getConnection(System.getProperty("mgmtdb.root.url"))) {
      PreparedStatement stmt = conn.prepareStatement(
          "DELETE FROM clu_rep_props_tab WHERE cluster_name = ? OR pdb_name = ?");
      stmt.setString(1, name);
      stmt.setString(2, pdbName);
      stmt.executeUpdate();
      stmt = conn.prepareStatement("INSERT INTO clu_rep_props_tab (pdb_name, cluster_name, "
          + "cluster_guid, cluster_version, deployed, open_mode) VALUES (?, ?, ?, ?, ?, ?)");
      stmt.setString(1, pdbName);
      stmt.setString(2, name);
      stmt.setString(3, client.getClusterGUID());
      stmt.setString(4, "19.0.0.0.0");
      stmt.setString(5, "TRUE");
      stmt.setString(6, "READ WRITE");
      stmt.executeUpdate();
    }
    setPcmrPassword(PASSWORD);
    return client;
  }

  static void setPcmrPassword(String password) throws Exception {
    try (Connection conn = DriverManager.getConnection(System.getProperty("mgmtdb.root.url"))) {
      PreparedStatement stmt = conn.prepareStatement("SELECT format('ALTER ROLE %I PASSWORD %L', ?, ?)");
      stmt.setString(1, MgmtUser.PCMRADMIN_USER.getDatabaseUsername());
      stmt.setString(2, password);
      ResultSet rs = stmt.executeQuery();
      rs.next();
      conn.createStatement().execute(rs.getString(1));
    }
  }

  /** On a new server cluster store, stores the client cluster's PCMRADMIN and CHA users. */
  static void createClientDomain(MgmtClientCluster client) throws Exception {
    newStore("server");
    List<MgmtCredentials> users = Arrays.asList(
        new MgmtCredentials(MgmtUser.PCMRADMIN_USER.getDatabaseUsername(), PASSWORD.toCharArray()),
        new MgmtCredentials(MgmtUser.CHA_USER.getDatabaseUsername(), CHA_PASSWORD.toCharArray()));
    Map<String, List<MgmtCredentials>> userMap =
        Collections.singletonMap(client.getClusterGUID(), users);
    MgmtClsCred.createDomainForClientCluster(client, SERVER, userMap);
  }

  /** Creates the client domain on the server cluster and exports it to a new wrap file. */
  static String exportWrapFile(MgmtClientCluster client) throws Exception {
    createClientDomain(client);
    File wrap = File.createTempFile("gimr", ".wrap");
    wrap.delete();
    wrap.deleteOnExit();
    MgmtClsCred.exportCredentials(client, SERVER, wrap.getPath());
    return wrap.getPath();
  }
}
