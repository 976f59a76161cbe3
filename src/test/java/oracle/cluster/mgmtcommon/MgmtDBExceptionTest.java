/*
 * Tests that MgmtDBException builds its message from the key's text with the arguments filled in
 * and an MGTCA-key prefix, reports the key as its error code, keeps a given cause, and gives the
 * same text for the French and root locales checked here.
 */
package oracle.cluster.mgmtcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Locale;

import org.junit.Test;

import oracle.ops.mgmt.nls.MessageBundleList;

public class MgmtDBExceptionTest {

  @Test
  public void messageLookedUpByKey() {
    // Arguments fill the text in order: the first is the member cluster version, the second the
    // manifest's client version.
    MgmtDBException e = new MgmtDBException("1201", new Object[] {"23.0.0.0.0", "19.3.0.0.0"});
    assertEquals("MGTCA-1201: The member cluster version 23.0.0.0.0 does not match the client "
        + "cluster version 19.3.0.0.0 in the manifest file.", e.getMessage());
    assertEquals("1201", e.getErrorCode());
    assertEquals(e.getMessage(), e.getLocalizedMessage(Locale.FRENCH));

    Exception cause = new Exception("store unreadable");
    e = new MgmtDBException("1123", cause, MessageBundleList.FacilityList.Mgtca);
    assertSame(cause, e.getCause());
    assertEquals("MGTCA-1123: Failed to open the credential store.",
        e.getLocalizedMessage(Locale.ROOT));
  }
}
