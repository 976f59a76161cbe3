/*
 * Checks that PCMRADMIN_USER has the database name PCMRADMIN, prints as pcmradmin, and maps back
 * from the database name.
 */
package oracle.cluster.mgmtcommon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MgmtUserTest {

  @Test
  public void databaseUserNames() {
    assertEquals("PCMRADMIN", MgmtUser.PCMRADMIN_USER.getDatabaseUsername());
    assertEquals("pcmradmin", MgmtUser.PCMRADMIN_USER.toString());
    assertEquals("pcmradmin", MgmtUser.getUserFromDatabaseName("PCMRADMIN"));
  }
}
