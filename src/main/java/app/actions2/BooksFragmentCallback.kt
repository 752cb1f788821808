/*
 * Reacts on the books fragment when invoked, with the integer `type` fixed at construction
 * choosing the reaction. The single argument is cast differently per branch: a Boolean for types 0
 * and 6, a list of books for 4, a BookAction for 7 and a ColorTagEvent for any other value. Type 7
 * does the most work. It re-arms or resets drag selection, shows either the menu group or the
 * button group, and binds the primary button's label and click action. It then refreshes the menu
 * and action bar.
 */
package app.actions2

import android.view.View
import app.actions.DefaultProvider
import app.databinding.BooksFragmentBinding
import app.dragselect.DragSelectTouchListener
import app.export.BookAction
import app.library.ColorTagEvent
import app.listeners2.ActionClickListener
import analytics.AnalyticsEvent
import app.premium3.EduPromoAuth
import com.valnotix.livedewarp.fragment.BooksFragment

/**
 * Callers must pass an argument of the type the chosen branch casts to; a mismatch throws
 * ClassCastException at that cast.
 */
class BooksFragmentCallback(private val fragment: BooksFragment, private val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(list: Any?) {
        when (type) {
            0 -> {
                val folderNameEdited = list as Boolean
                fragment.refreshBooks()
                EduPromoAuth.logLibraryEvent(
                    AnalyticsEvent.CREATE_FOLDER_COMPLETE,
                    "is_folder_name_edited" to folderNameEdited
                )
            }

            1 -> {
                fragment.selectionHelper.clear()
            }

            2 -> {
                fragment.adapter.notifyDataSetChanged()
            }

            3 -> {
                // Type 3 clears the adapter's own selected set as well as the selection helper,
                // where type 1 clears only the helper.
                fragment.adapter.selectedItems.clear()
                fragment.selectionHelper.clear()
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val items = list as List<Nothing>
                // When the fragment has no activity, `null == false` is false, so the book update
                // is skipped the same as for a finishing activity. The action bar is refreshed
                // either way.
                if (fragment.activity?.isFinishing == false) {
                    fragment.updateBooks(items)
                }
                fragment.refreshActionBar()
            }

            5 -> {
                fragment.adapter.notifyDataSetChanged()
                fragment.refreshActionBar()
            }

            6 -> {
                fragment.adapter.notifyDataSetChanged()
                // The Boolean argument turns the selection helper on or off after the list is
                // redrawn.
                fragment.selectionHelper.setEnabled(list as Boolean)
            }

            7 -> {
                val bookAction = list as BookAction
                // Every case resets the drag listener first. Only these five actions, and only
                // while editing is not locked, enable it again; for example DELETE with edit
                // locked takes the reset-only branch.
                if (bookAction in arrayOf(
                        BookAction.DELETE,
                        BookAction.IMPORT_FROM_GALLERY,
                        BookAction.IMPORT_FROM_PDF,
                        BookAction.CHANGE_NAME,
                        BookAction.UNDECIDED
                    ) && !fragment.isEditLocked
                ) {
                    fragment.dragSelectTouchListener.reset()
                    DragSelectTouchListener.enable(fragment.dragSelectTouchListener)
                } else {
                    fragment.dragSelectTouchListener.reset()
                }
                val binding = fragment.binding<BooksFragmentBinding>()
                // Exactly one of the two groups is visible afterwards: NONE and UNDECIDED show the
                // menu, every other action shows the button group.
                if (bookAction in arrayOf(BookAction.NONE, BookAction.UNDECIDED)) {
                    binding.actionMenuGroup.visibility = View.VISIBLE
                    binding.actionButtonGroup.visibility = View.GONE
                } else {
                    binding.actionMenuGroup.visibility = View.GONE
                    binding.actionButtonGroup.visibility = View.VISIBLE
                }
                // Button label and click action, chosen by the action's position in its enum.
                val actionEntry: Pair<Int, () -> Any?> = when (bookAction.ordinal) {
                    1 -> 2132017719 to BooksFragmentAction(fragment, 1)
                    2 -> 2132018000 to BooksFragmentAction(fragment, 2)
                    3 -> 2132018000 to BooksFragmentAction(fragment, 3)
                    4 -> 2132018641 to BooksFragmentAction(fragment, 0)
                    5 -> 2132018366 to BooksFragmentAction(fragment, 4)
                    6 -> 2132019080 to BooksFragmentAction(fragment, 5)
                    7 -> 2132019136 to BooksFragmentAction(fragment, 6)
                    // Ordinals 2 and 3 share one label but run different fragment actions.
                    // Ordinals 8, 9, 0 and anything above 9 all fall to DefaultProvider(21).
                    8 -> 2132018698 to DefaultProvider(21)
                    9 -> 2132018698 to DefaultProvider(21)
                    else -> 2132017743 to DefaultProvider(21)
                }
                with(binding.primaryButton) {
                    setText(actionEntry.first)
                    // setOnClickListener replaces the previous listener, so after each type-7 call
                    // only the latest action's handler is attached.
                    setOnClickListener(ActionClickListener(3, actionEntry.second))
                }
                fragment.refreshMenu()
                fragment.refreshActionBar()
            }

            else -> {
                // Any type outside 0–7, negatives included, lands here.
                fragment.handleColorTagEvent(list as ColorTagEvent)
            }
        }
    }
}
