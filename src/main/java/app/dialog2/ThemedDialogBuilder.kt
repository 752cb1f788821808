package app.dialog2

import android.content.Context
import n.d_2

/**
 * Both resource ids are fixed, so callers pass only a context.
 */
class ThemedDialogBuilder(context: Context) : y7.b_2(
    d_2(context, 2132083085),
    2132083017,
)
