/*
 * Stand-in for the gridhome factory: the gridhome user's schema name is a fixed name.
 */
package oracle.cluster.gridhome;

public class GridHomeFactory {

  public static String getRHPSSchemaName() {
    return "GHSUSER";
  }
}
