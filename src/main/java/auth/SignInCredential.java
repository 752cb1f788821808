/*
 * Abstract PromotionsContinuation subtype with no members of its own.
 */
package auth;

public abstract class SignInCredential extends PromotionsContinuation {
}
