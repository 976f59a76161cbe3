/*
 * Stand-in for the credential store's credential types.
 */
package oracle.clscred;

public enum CredType {
  USERPASS
}
