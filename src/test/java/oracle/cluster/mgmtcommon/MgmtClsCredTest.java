/*
 * Tests MgmtClsCred against the credential store and management database rows that MgmtTestSupport
 * prepares. A client domain created on the server cluster must give back each stored password, the
 * connection details and the server cluster's name, GUID and version. A wrap file exported there
 * must import into a fresh member store with the same values. Removing the client's credentials,
 * asking for a user that was never stored, and having no store configured each fail with their own
 * error key.
 */
package oracle.cluster.mgmtcommon;

import static oracle.cluster.mgmtcommon.MgmtTestSupport.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MgmtClsCredTest {

  /**
   * Passes only if getPassword throws MgmtDBException with the given key; a normal return fails
   * the test.
   */
  private static void assertFailsWith(String key, MgmtClientCluster client, MgmtUser user) {
    try {
      MgmtClsCred.getPassword(SERVER, client, user);
      fail("expected " + key);
    } catch (MgmtDBException e) {
      assertEquals(key, e.getErrorCode());
    }
  }

  @Test
  public void createDomainForClientClusterStoresUsersAndConnection() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("CREDCLU", "CREDCLU_PDB");
    MgmtTestSupport.createClientDomain(client);

    assertEquals(MgmtTestSupport.PASSWORD,
        MgmtClsCred.getPassword(SERVER, client, MgmtUser.PCMRADMIN_USER));
    assertEquals(MgmtTestSupport.CHA_PASSWORD,
        MgmtClsCred.getPassword(SERVER, client, MgmtUser.CHA_USER));
    assertEquals(SERVER.getScanName(), MgmtClsCred.getScanName(SERVER, client));
    assertEquals(SERVER.getScanPort(), MgmtClsCred.getScanPort(SERVER, client));
    assertEquals("CREDCLU_PDB", MgmtClsCred.getServiceName(SERVER, client));
    assertEquals("SRVCLU", MgmtClsCred.getServerClusterName());
    assertEquals(SERVER.getClusterGUID(), MgmtClsCred.getServerClusterGUIDFromDom());
    assertEquals(SERVER.getVersion().toString(), MgmtClsCred.getServerClusterVersionFromDom());
  }

  @Test
  public void exportedWrapFileImportsIntoMemberClusterStore() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("WRAPCLU", "WRAPCLU_PDB");
    String wrapFile = MgmtTestSupport.exportWrapFile(client);

    // The fresh member store replaces the server one, so the values read below can only come from
    // the imported wrap file.
    MgmtTestSupport.newStore("member");
    MgmtClsCred.importCredentials(client, wrapFile);

    assertEquals(MgmtTestSupport.PASSWORD,
        MgmtClsCred.getPassword(SERVER, client, MgmtUser.PCMRADMIN_USER));
    assertEquals("WRAPCLU_PDB", MgmtClsCred.getServiceName(SERVER, client));
    assertEquals("SRVCLU", MgmtClsCred.getServerClusterName());
  }

  @Test
  public void removeClientCredentialsDeletesClientDomain() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("RMCLU", "RMCLU_PDB");
    MgmtTestSupport.createClientDomain(client);

    MgmtClsCred.removeClientCredentials(client, SERVER);

    // Once the client domain is deleted, reading a password that existed before gives 1129.
    assertFailsWith("1129", client, MgmtUser.PCMRADMIN_USER);
  }

  @Test
  public void missingStoreOrUserFails() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("ERRCLU", "ERRCLU_PDB");
    MgmtTestSupport.createClientDomain(client);
    // QOS_USER was not among the users stored for this client, so 1127 is expected.
    assertFailsWith("1127", client, MgmtUser.QOS_USER);

    // With clscred.store unset, the same PCMRADMIN lookup that succeeded before fails with 1122.
    System.clearProperty("clscred.store");
    assertFailsWith("1122", client, MgmtUser.PCMRADMIN_USER);
  }
}
