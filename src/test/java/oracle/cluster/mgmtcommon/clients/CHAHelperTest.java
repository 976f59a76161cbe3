/*
 * Tests that CHAHelper.configureCHA leaves no CHA resource on an application cluster, and on a
 * server cluster creates and starts one, so a further start reports it as already running.
 */
package oracle.cluster.mgmtcommon.clients;

import static org.junit.Assert.fail;

import org.junit.Test;

import oracle.cluster.cha.CHAFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;

public class CHAHelperTest {

  @Test
  public void configureCHACreatesAndStartsResourceExceptOnApplicationCluster() throws Exception {
    // The application case must run first; after the server call the resource exists and getCHA
    // would succeed.
    System.setProperty("mgmt.cluster.class", "application");
    CHAHelper.configureCHA();
    try {
      CHAFactory.getInstance().getCHA();
      fail("CHA configured on an application cluster");
    } catch (NotExistsException e) {
      // skipped, as it should be
    }

    System.setProperty("mgmt.cluster.class", "server");
    CHAHelper.configureCHA();
    try {
      CHAFactory.getInstance().getCHA().start();
      fail("CHA resource not started");
    } catch (AlreadyRunningException e) {
      // created and running
    }
  }
}
