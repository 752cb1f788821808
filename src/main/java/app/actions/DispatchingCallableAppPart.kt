// The program's part of the R8-merged app/actions/DispatchingCallable.kt (which stays in the tree
// out of the build: its other opcodes are camera menu, brush, dialog and premium screen bodies whose
// classes exist nowhere or whose users are out). Built: opcode 4, the PIN create screen's close
// (CreatePinActivity's back arrow), and opcode 9, the lazy list of the search
// screen's two page filters (SearchViewModel.pageStates; the original names the view model
// CameraModeSelector and its filters firstMode/secondMode); opcode 12, the close of the feature-vote
// sheet (FeatureVoteBottomSheetDialog). Same class name and package.
package app.actions

import app.bookshelf.SearchViewModel
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import com.valnotix.livedewarp.activity.CreatePinActivity

class DispatchingCallable(
    @JvmField val ranges: Any?,
    @JvmField val opcode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (opcode) {
            4 -> {
                (ranges as CreatePinActivity).finish()
                return Unit
            }
            9 -> {
                val modes = ranges as SearchViewModel
                return listOf(modes.firstPageFilter, modes.lastPageFilter)
            }
            12 -> {
                (ranges as FeatureVoteBottomSheetDialog).dismiss()
                return Unit
            }
            else -> throw IllegalArgumentException("DispatchingCallable opcode $opcode")
        }
    }
}
