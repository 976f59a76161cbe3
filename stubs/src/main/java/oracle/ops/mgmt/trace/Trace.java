/*
 * Stand-in for the cluster tools' tracing facility. Trace lines go to standard error when the
 * system property "mgmt.trace" is "true".
 */
package oracle.ops.mgmt.trace;

public class Trace {

  public static void out(int level, String msg) {
    if (Boolean.getBoolean("mgmt.trace")) {
      System.err.println("[" + level + "] " + msg);
    }
  }
}
