/*
 * Example: the server cluster stores a client cluster's users and exports them to a wrap file;
 * the member cluster imports that file into its own credential store, reads the PCMRADMIN
 * password back and reads its PDB from the management database. Run it after stubs/mgmtdb start,
 * with the command in README.md.
 */
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import oracle.clscred.CredFlags;
import oracle.clscred.impl.CredNative;
import oracle.cluster.mgmtcommon.MgmtClientCluster;
import oracle.cluster.mgmtcommon.MgmtClsCred;
import oracle.cluster.mgmtcommon.MgmtCredentials;
import oracle.cluster.mgmtcommon.MgmtPdbToCluMap;
import oracle.cluster.mgmtcommon.MgmtServerCluster;
import oracle.cluster.mgmtcommon.MgmtUser;
import oracle.cluster.mgmtcommon.MgmtUtil;
import oracle.ops.mgmt.cluster.Version;

public class MgmtExample {
  /** The stand-in management database of stubs/mgmtdb, on this machine. */
  private static final String SCAN_NAME = "127.0.0.1";
  private static final String SCAN_PORT = "55432";

  public static void main(String[] args) throws Exception {
    Path dir = Files.createTempDirectory("mgmt-example");
    System.setProperty("mgmtdb.url", "jdbc:postgresql://{0}:{1}/mgmtdb?ApplicationName={2}");
    System.setProperty("mgmtdb.root.url",
        "jdbc:postgresql://" + SCAN_NAME + ":" + SCAN_PORT + "/mgmtdb?user=postgres");
    MgmtServerCluster server = new MgmtServerCluster("SERVERCLU", MgmtUtil.generateClusterGUID(),
        SCAN_NAME, SCAN_PORT, new Version());
    MgmtClientCluster client = new MgmtClientCluster("MEMBERCLU", MgmtUtil.generateClusterGUID());
    String password = "pw_" + MgmtUtil.generateClusterGUID();

    // As the server cluster: the host's part, then the client cluster's users and the wrap file.
    useOwnStore(dir.resolve("server-store.xml"), "server");
    addClientClusterToDatabase(client, password);
    MgmtClsCred.createDomainForClientCluster(client, server, Map.of(client.getClusterGUID(),
        List.of(new MgmtCredentials(MgmtUser.PCMRADMIN_USER.getDatabaseUsername(),
            password.toCharArray()))));
    System.out.println("server: stored the users of " + client.getClusterName() + " ("
        + client.getClusterGUID() + ")");
    String wrapFile = dir.resolve("memberclu.wrap").toString();
    MgmtClsCred.exportCredentials(client, server, wrapFile);
    System.out.println("server: exported the wrap file " + wrapFile);

    // As the member cluster, with its own store.
    useOwnStore(dir.resolve("member-store.xml"), "member");
    MgmtClsCred.importCredentials(client, wrapFile);
    System.out.println("member: imported the wrap file; server cluster "
        + MgmtClsCred.getServerClusterName());
    String readBack = MgmtClsCred.getPassword(server, client, MgmtUser.PCMRADMIN_USER);
    System.out.println("member: PCMRADMIN password read back, "
        + (readBack.equals(password) ? "the one stored" : "NOT the one stored"));
    MgmtPdbToCluMap pdbMap = new MgmtPdbToCluMap(server, client);
    System.out.println("member: PDB " + pdbMap.getPdbName(client.getClusterName()) + ", version "
        + pdbMap.getClusterVersion(client.getClusterName()));
  }

  /** This cluster's own credential store, with the GIMR domain that the installer makes. */
  private static void useOwnStore(Path store, String clusterClass) throws Exception {
    System.setProperty("clscred.store", store.toString());
    System.setProperty("mgmt.cluster.class", clusterClass);
    new CredNative(CredFlags.NONE).getRootDom().createDom("GIMR", CredFlags.NONE);
  }

  /** The client cluster's row under the view, and the PCMRADMIN login with its password. */
  private static void addClientClusterToDatabase(MgmtClientCluster client, String password)
      throws Exception {
    try (Connection conn = DriverManager.getConnection(System.getProperty("mgmtdb.root.url"))) {
      PreparedStatement stmt = conn.prepareStatement("INSERT INTO clu_rep_props_tab (pdb_name, "
          + "cluster_name, cluster_guid, cluster_version) VALUES (?, ?, ?, ?) ON CONFLICT "
          + "(cluster_name) DO UPDATE SET cluster_guid = EXCLUDED.cluster_guid");
      stmt.setString(1, client.getClusterName() + "_PDB");
      stmt.setString(2, client.getClusterName());
      stmt.setString(3, client.getClusterGUID());
      stmt.setString(4, new Version().toString());
      stmt.executeUpdate();
      stmt = conn.prepareStatement("SELECT format('ALTER ROLE %I PASSWORD %L', ?, ?)");
      stmt.setString(1, MgmtUser.PCMRADMIN_USER.getDatabaseUsername());
      stmt.setString(2, password);
      ResultSet rs = stmt.executeQuery();
      rs.next();
      conn.createStatement().execute(rs.getString(1));
    }
    System.out.println("server: added " + client.getClusterName() + " to the management database");
  }
}
