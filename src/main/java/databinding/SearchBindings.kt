// The search screens' bindings by their older names: search_result (the folders tab) is
// fragment_folder_search_result (SearchListBindingBase), search_result_entire (the overview) is
// fragment_search_result_overview (RecyclerIncludeBinding), activity_search is SearchBinding.
package databinding

typealias SearchResultBinding = app.databinding.SearchListBindingBase
typealias SearchResultEntireBinding = app.databinding.RecyclerIncludeBinding
typealias ActivitySearchBinding = app.databinding.SearchBinding
