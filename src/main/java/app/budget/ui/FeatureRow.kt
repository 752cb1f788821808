/*
 * One table entry: a label, free and premium cells, and an isNew flag.
 */
package app.budget.ui

import helpers.SecureStrings

data class FeatureRow(
    val feature: MessageException,
    val free: SecureStrings,
    val premium: MessageException,
    val isNew: Boolean
)
