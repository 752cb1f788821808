/*
 * Writes each value it is invoked with into the fragment's canClearKeywords.
 */
package com.valnotix.livedewarp.fragment

class SearchKeywordHistoryFragmentEnabledToggle4(private val fragment: SearchKeywordHistoryFragment) {
  suspend operator fun invoke(value: Boolean) {
    fragment.canClearKeywords.set(value)
  }
}
