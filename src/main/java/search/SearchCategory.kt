// search.SearchCategory: a section of the search results (the search screen's tabs, Kb.SearchTab).
package search

typealias SearchCategory = Kb.SearchTab
