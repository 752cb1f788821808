// The owner of the search-history list's footer row
// (item_keyword_history_list_footer, app.databinding.SearchKeywordFooterBinding): the footer adapter
// of SearchKeywordHistoryFragment, which the row's "clear history" button acts through.
package app.ui.adapter

interface KeywordHistoryCallbacks
