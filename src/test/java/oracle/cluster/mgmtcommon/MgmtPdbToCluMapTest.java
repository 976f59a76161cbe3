/*
 * Tests MgmtPdbToCluMap from both sides. Built with no arguments on a server cluster, it sees
 * every client row in the view, looks up by cluster name regardless of case, and finds a cluster
 * by its PDB name. Built for a server and client pair on a member cluster, it sees only that
 * client's row. An unknown cluster gives false from clusterRecordExists and 1101 from
 * getClusterVersion.
 */
package oracle.cluster.mgmtcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

public class MgmtPdbToCluMapTest {

  @Test
  public void serverClusterSeesEveryRow() throws Exception {
    MgmtTestSupport.addClientCluster("MAPCLU1", "MAPCLU1_PDB");
    MgmtTestSupport.addClientCluster("MAPCLU2", "MAPCLU2_PDB");
    System.setProperty("mgmt.cluster.class", "server");

    MgmtPdbToCluMap map = new MgmtPdbToCluMap();

    assertTrue(map.pdbToCluMapViewExists());
    assertTrue(map.getClusterNamesList().containsAll(java.util.Arrays.asList("MAPCLU1", "MAPCLU2")));
    assertEquals("MAPCLU2_PDB", map.getPdbName("mapclu2"));
    assertEquals("MAPCLU1", map.getClusterName("MAPCLU1_PDB"));
    assertEquals("READ WRITE", map.getOpenMode("MAPCLU1"));
    assertFalse(map.clusterRecordExists("NOCLU"));
    try {
      map.getClusterVersion("NOCLU");
      fail("expected 1101");
    } catch (MgmtDBException e) {
      assertEquals("1101", e.getErrorCode());
    }
  }

  @Test
  public void clientClusterSeesItsOwnRow() throws Exception {
    MgmtTestSupport.addClientCluster("OTHERCLU", "OTHERCLU_PDB");
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("OWNCLU", "OWNCLU_PDB");
    // The member side connects with details and the PCMRADMIN password from MgmtClsCred, so the
    // client domain must exist first.
    MgmtTestSupport.createClientDomain(client);
    System.setProperty("mgmt.cluster.class", "member");

    MgmtPdbToCluMap map = new MgmtPdbToCluMap(MgmtTestSupport.SERVER, client);

    // OTHERCLU is also in the view but is filtered out for this client.
    assertEquals(Collections.singletonList("OWNCLU"), map.getClusterNamesList());
    assertEquals(client.getClusterGUID(), map.getClusterGUID("OWNCLU"));
    assertEquals("19.0.0.0.0", map.getClusterVersion("OWNCLU"));
  }
}
