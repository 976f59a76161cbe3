/*
 * Stand-in for the credential store's operation flags.
 */
package oracle.clscred;

public enum CredFlags {
  NONE, REPLACEEXISTING, FORCE
}
