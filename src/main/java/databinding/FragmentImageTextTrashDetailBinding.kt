// databinding.FragmentImageTextTrashDetailBinding: fragment_image_text_trash_detail's binding,
// generated as app.databinding.TrashPageBindingBase.
package databinding

typealias FragmentImageTextTrashDetailBinding = app.databinding.TrashPageBindingBase
