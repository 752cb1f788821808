// databinding.DialogImageTextPageListBinding: the page viewer's binding (dialog_image_text_page_list),
// generated as app.databinding.PageListDialogBinding. The viewer's names for its parts
// (pageListLayout, ocrSwitch, actionMenu, header) are extension properties in
// com.valnotix.livedewarp.fragment (PageViewerBindingParts.kt).
package databinding

typealias DialogImageTextPageListBinding = app.databinding.PageListDialogBinding
