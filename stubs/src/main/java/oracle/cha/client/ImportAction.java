/*
 * Stand-in for the CHA client's model import. There are no models to load here; the call only
 * traces.
 */
package oracle.cha.client;

import oracle.ops.mgmt.trace.Trace;

public class ImportAction {

  public static void installGoldModels() {
    Trace.out(8, "installGoldModels: no models in the stand-in");
  }
}
