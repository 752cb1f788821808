// The program's part of SecureStrings.kt, which stays out of the build (its other members are library code the shrinker merged in); same class name and package, so callers are unchanged.
package helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.budget.ui.FallbackException
import app.budget.ui.MessageException
import kotlin.NoWhenBranchMatchedException

/** A UI text of the premium feature rows: a formatted string resource, or a fallback mark. */
abstract class SecureStrings {

    /** Formatted string resource for [MessageException], "X" for [FallbackException]. */
    @Composable
    open fun resolveText(): String = when (this) {
        is MessageException -> stringResource(code, *args)
        is FallbackException -> "X"
        else -> throw NoWhenBranchMatchedException()
    }

    open fun handleText(sequence: CharSequence?) {}

}
