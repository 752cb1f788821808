/*
 * Supplies the books fragment itself as an untyped owner, for callers that cast it.
 */
package com.valnotix.livedewarp.fragment

internal class FragmentOwnerProvider(private val fragment: BooksFragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
