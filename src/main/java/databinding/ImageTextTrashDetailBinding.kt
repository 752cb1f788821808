// databinding.ImageTextTrashDetailBinding: the trashed page viewer's binding, generated as
// app.databinding.TrashPageBindingBase (its photo view is contentPage).
package databinding

typealias ImageTextTrashDetailBinding = app.databinding.TrashPageBindingBase

val app.databinding.TrashPageBindingBase.contentPage: com.valnotix.livedewarp.widget.ViewPagerPhotoView
    get() = photoView
