// The crop screen's picker of multi-crop targets (CropMainActivity.picker): the
// target names, which of them are selected, and the one shown now. The previous/next buttons step
// [currentIndex] with select(); "done" returns the selected targets (DispatchingClickListener).
package app.croppicker

class CropRatioPicker(
    @JvmField val items: MutableList<String> = ArrayList(),
) {
    @JvmField
    var currentIndex: Int = 0

    /** Indices into [items]; ones that resolve to no item are skipped by the readers. */
    @JvmField
    val selectedIndices: MutableSet<Int> = LinkedHashSet()

    /** Told the new index after each select. */
    @JvmField
    var onSelected: ((Int) -> Unit)? = null

    fun select(index: Int) {
        currentIndex = index
        onSelected?.invoke(index)
    }
}
