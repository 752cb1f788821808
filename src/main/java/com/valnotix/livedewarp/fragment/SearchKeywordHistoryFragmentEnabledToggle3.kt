/*
 * Writes each value it is invoked with into the fragment's hasKeywords.
 */
package com.valnotix.livedewarp.fragment

class SearchKeywordHistoryFragmentEnabledToggle3(private val fragment: SearchKeywordHistoryFragment) {
  suspend operator fun invoke(value: Boolean) {
    fragment.hasKeywords.set(value)
  }
}
