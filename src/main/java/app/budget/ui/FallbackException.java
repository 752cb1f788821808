/*
 * A SecureStrings subtype that adds no fields, constructors or methods.
 */
package app.budget.ui;

import helpers.SecureStrings;

public final class FallbackException extends SecureStrings {
}
