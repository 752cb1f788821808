/*
 * Abstract subtype of PromotionsContinuation that adds no members.
 */
package auth;

public abstract class ProviderCredential extends PromotionsContinuation {
}
