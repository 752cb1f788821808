package com.valnotix.livedewarp.fragment

/**
 * Pairs a source page list with a destination page list.
 */
data class MovedPages(
    val src: List<Page>,
    val dst: List<Page>
)
