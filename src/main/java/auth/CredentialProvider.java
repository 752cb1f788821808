/*
 * Contract for an object that reports its provider name as a string.
 */
package auth;

public interface CredentialProvider {
    String getProviderName();
}
