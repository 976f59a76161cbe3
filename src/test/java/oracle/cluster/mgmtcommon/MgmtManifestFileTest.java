/*
 * Tests MgmtManifestFile on wrap files exported by MgmtTestSupport, with connection properties
 * added to their GIMR section and, where needed, properties written into the ASM section. It
 * covers reading properties and the domain GUID, matching the member cluster name regardless of
 * case, marking and reading the expired flag, taking the client GUID from the ASM section before
 * the GIMR one, checking the client cluster version, and connecting as PCMRADMIN with the file's
 * details. Failures are checked by error key.
 */
package oracle.cluster.mgmtcommon;

import static oracle.cluster.mgmtcommon.MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

import oracle.clscred.CredFlags;
import oracle.clscred.impl.CredNative;
import oracle.ops.mgmt.cluster.Version;

public class MgmtManifestFileTest {

  /** The ASM section of a manifest file is written by ASM, outside this library. */
  private static void addASMProperty(String file, String name, String value) throws Exception {
    // Writes straight into the file's ASM section through CredNative, so the test can place values
    // there without going through MgmtManifestFile.
    new CredNative(file, MgmtManifestFile.ASM_CREDFILE_SECTION_NAME, CredFlags.NONE)
        .addPropToXMLFileSection(MgmtManifestFile.ASM_CREDFILE_SECTION_NAME, file, name, value,
            CredFlags.NONE);
  }

  private static String manifestFile(MgmtClientCluster client) throws Exception {
    String file = MgmtTestSupport.exportWrapFile(client);
    Map<MgmtManifestFileProperties, String> props = new EnumMap<>(MgmtManifestFileProperties.class);
    props.put(MgmtManifestFileProperties.SCAN_NAME, MgmtTestSupport.SERVER.getScanName());
    props.put(MgmtManifestFileProperties.SCAN_PORT, MgmtTestSupport.SERVER.getScanPort());
    props.put(MgmtManifestFileProperties.SERVICE_NAME, client.getClusterName() + "_PDB");
    props.put(MgmtManifestFileProperties.MEMBER_CLUSTER_GUID, client.getClusterGUID());
    // DOMAIN_CLUSTER_GUID is put as null here; propertiesAndChecks sets it afterwards with
    // addPropertyToCredFile.
    props.put(MgmtManifestFileProperties.DOMAIN_CLUSTER_GUID, null);
    MgmtManifestFile.addPropstoClusterManifestFile(file, props);
    return file;
  }

  /**
   * Passes only when the call throws MgmtDBException with the given key; any other exception
   * propagates and fails the test.
   */
  private static void assertFailsWith(String key, ThrowingRunnable call) throws Exception {
    try {
      call.run();
      fail("expected " + key);
    } catch (MgmtDBException e) {
      assertEquals(key, e.getErrorCode());
    }
  }

  /**
   * Unlike Runnable, run may throw checked exceptions, so the lambdas can call methods that
   * declare MgmtDBException.
   */
  private interface ThrowingRunnable {
    void run() throws Exception;
  }

  @Test
  public void propertiesAndChecks() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("MANCLU", "MANCLU_PDB");
    String file = manifestFile(client);
    MgmtManifestFile.addPropertyToCredFile(file, MgmtManifestFileProperties.DOMAIN_CLUSTER_GUID,
        MgmtTestSupport.SERVER.getClusterGUID());

    assertEquals("MANCLU_PDB", MgmtManifestFile.getPropertyFromCredFile(
        GIMR_CREDFILE_SECTION_NAME, file, MgmtManifestFileProperties.SERVICE_NAME));
    assertEquals(MgmtTestSupport.SERVER.getClusterGUID(),
        MgmtManifestFile.getDomainClusterGUIDFromCredFile(file));
    // The lower-case name still matches MANCLU, so the comparison ignores case.
    assertTrue(MgmtManifestFile.validateManifestFile(file, "manclu"));
    assertFalse(MgmtManifestFile.validateManifestFile(file, "OTHERCLU"));

    MgmtManifestFile.markManifestFileExpired(file);
    assertTrue(MgmtManifestFile.isManifestFileExpired(file));

    // Without an ASM section the GUID comes from the GIMR section, or is generated.
    assertEquals(client.getClusterGUID(), MgmtManifestFile.getClientClusterGUID(file));
    // With no ASM CLUSTER_GUID this yields a new random 32-hex-digit GUID, not the client GUID
    // held in the GIMR section.
    String generated = MgmtManifestFile.generateOrRetreiveGUID(file);
    assertTrue(generated.matches("[0-9a-f]{32}"));
    assertNotEquals(client.getClusterGUID(), generated);

    // Once the ASM section has CLUSTER_GUID, both getClientClusterGUID and generateOrRetreiveGUID
    // return it in place of the GIMR section's value.
    addASMProperty(file, "CLUSTER_GUID", "asm0guid");
    assertEquals("asm0guid", MgmtManifestFile.getClientClusterGUID(file));
    assertEquals("asm0guid", MgmtManifestFile.generateOrRetreiveGUID(file));

    addASMProperty(file, MgmtManifestFileProperties.CLIENT_CLUSTER_VERSION.attName(), "19.3.0.0.0");
    // Version 19.3 is expected to match the ASM section's 19.3.0.0.0, so no exception should be
    // thrown.
    MgmtManifestFile.validateClusterVersion(file, Version.getVersion("19.3"));
  }

  @Test
  public void validateManifestFileConnectsAsPcmrAdmin() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("CONNCLU", "CONNCLU_PDB");
    String file = manifestFile(client);

    // Connecting as PCMRADMIN with the file's scan name, port and service succeeds while the
    // database password equals the one stored.
    assertTrue(MgmtManifestFile.validateManifestFile(file));

    // Changing the database password away from the stored one makes the same check fail with 1161.
    MgmtTestSupport.setPcmrPassword("another_secret");
    assertFailsWith("1161", () -> MgmtManifestFile.validateManifestFile(file));
  }

  @Test
  public void missingExpiredFlagAndVersionMismatchFail() throws Exception {
    MgmtClientCluster client = MgmtTestSupport.addClientCluster("VERCLU", "VERCLU_PDB");
    String file = manifestFile(client);
    // A fresh manifest has no expired flag, and reading it fails with 1177 rather than returning
    // false.
    assertFailsWith("1177", () -> MgmtManifestFile.isManifestFileExpired(file));

    addASMProperty(file, MgmtManifestFileProperties.CLIENT_CLUSTER_VERSION.attName(), "19.3.0.0.0");
    try {
      // new Version() differs from the file's 19.3.0.0.0, so 1201 is expected, with the given
      // version before "does not match" and the file's version also in the message.
      MgmtManifestFile.validateClusterVersion(file, new Version());
      fail("expected 1201");
    } catch (MgmtDBException e) {
      assertEquals("1201", e.getErrorCode());
      assertTrue(e.getMessage(), e.getMessage().contains(new Version() + " does not match"));
      assertTrue(e.getMessage(), e.getMessage().contains("19.3.0.0.0"));
    }
  }
}
