// databinding.DialogImageTextTrashListBinding: the trash viewer's binding
// (dialog_image_text_trash_list), generated as app.databinding.TrashListDialogBinding; its pager
// part by the viewer's name is `content` (the footer's toolbar pager).
package databinding

typealias DialogImageTextTrashListBinding = app.databinding.TrashListDialogBinding

class TrashPagerParts(
    val viewPager: androidx.viewpager2.widget.ViewPager2,
    val toolbar: androidx.appcompat.widget.Toolbar,
    val title: android.widget.TextView,
    val subtitle: android.widget.TextView,
)

val app.databinding.TrashListDialogBinding.content: TrashPagerParts
    get() = TrashPagerParts(footer.pager, footer.toolbar, footer.titleView, footer.subtitleView)
