/*
 * Tests that ClusterVersion.getClusterVersion pads a version string to five parts, returns a plain
 * Version for a known release and a ClusterVersion for an unknown one, maps an empty string to the
 * default Version, and rejects a non-numeric part with key 1198; isOlder compares two versions.
 */
package oracle.cluster.mgmtcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import oracle.ops.mgmt.cluster.Version;

public class ClusterVersionTest {

  @Test
  public void getClusterVersionAndIsOlder() throws Exception {
    Version known = ClusterVersion.getClusterVersion("19.3.0");
    assertEquals("19.3.0.0.0", known.toString());
    assertFalse(known instanceof ClusterVersion);

    Version future = ClusterVersion.getClusterVersion("99.1");
    assertTrue(future instanceof ClusterVersion);
    assertEquals("99.1.0.0.0", future.toString());

    assertEquals(new Version().toString(), ClusterVersion.getClusterVersion("").toString());

    assertTrue(ClusterVersion.isOlder(known, future));
    assertFalse(ClusterVersion.isOlder(future, known));
    // 19.3.0 against 19.9 is expected false, unlike 19.3.0 against 99.1.
    assertFalse(ClusterVersion.isOlder(known, ClusterVersion.getClusterVersion("19.9")));
  }

  @Test
  public void invalidVersionFails() {
    try {
      ClusterVersion.getClusterVersion("19.x");
      fail("expected 1198");
    } catch (MgmtDBException e) {
      assertEquals("1198", e.getErrorCode());
    }
  }
}
