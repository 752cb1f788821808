// The program's part of the R8-merged app/actions2/TrashFragmentCallback.kt (which stays in the
// tree out of the build: its kinds 1-5 drive members of another version of the trash screen
// (binding view flipper, currentPageState, applySelectionMode) and no built file constructs them).
// Built: kind 0, after trash entries were deleted for good (ConfirmDeleteClickListener): leave the
// selection and redraw the list (TrashFragment.clearSelection). Same class name and package.
package app.actions2

import com.valnotix.livedewarp.fragment.TrashFragment

class TrashFragmentCallback(
    private val fragment: TrashFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.clearSelection()
            else -> throw IllegalArgumentException("TrashFragmentCallback kind $kind is not built")
        }
    }
}
