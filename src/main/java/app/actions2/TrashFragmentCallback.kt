/*
 * Routes one-argument callbacks into a TrashFragment by kind. Kinds 0 and 1 clear the selection;
 * kind 2 submits a new trash list and switches the view flipper; kind 3 redraws rows and the menu;
 * kind 4 turns the selection UI on or off; any other kind applies a SelectionMode. When an empty
 * list arrives, it also removes a leftover trashed page state and its book through
 * DatabaseAndThreadUtils.performBlocking calls, then posts a follow-up to the main looper.
 */
package app.actions2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bookshelf.SelectionMode
import app.common.DatabaseAndThreadUtils
import app.camera.AppDatabase
import app.db.PageStateConverter
import app.db.page.TrashBookWriteTask
import app.db.page.TrashPageWriteTask
import app.model.TrashBook
import app.state.BookLookupTask
import app.databinding.TrashBinding
import com.valnotix.livedewarp.fragment.TrashFragment

class TrashFragmentCallback(
    private val fragment: TrashFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> getLifecycle((value as Context))
            1 -> getLifecycle((value as Context))
            2 -> onListChanged((value as List<TrashBook>))
            3 -> toValue((value as Int))
            4 -> qualityValue((value as Boolean))
            else -> mode((value as SelectionMode))
        }
    }

    /**
     * Clears the view model's selection, redraws every row, then resets selectionBackCallback.
     */
    fun getLifecycle(context: Context) {
        with(fragment) {
            viewModel.clearSelection()
            adapter.notifyDataSetChanged()
            selectionBackCallback.reset()
        }
    }

    fun onListChanged(list: List<TrashBook>) {
        with(fragment) {
            // A TrashRunnable of kind 0 is passed to the adapter along with the list.
            adapter.submitList(list, TrashRunnable(this, 0))
            if (list.isNotEmpty()) {
                // A non-empty list shows flipper child 1. If that child is already shown, the
                // in-animation is cleared; otherwise the animation is set before the switch so the
                // change animates. An empty list shows child 2.
                if ((binding() as TrashBinding).flipper.displayedChild == 1) {
                    (binding() as TrashBinding).flipper.inAnimation = null
                } else {
                    (binding() as TrashBinding).flipper.setInAnimation(context, 2130772043)
                    (binding() as TrashBinding).flipper.displayedChild = 1
                }
            } else {
                (binding() as TrashBinding).flipper.displayedChild = 2
            }
            // The menu is updated after the flipper change in both cases.
            updateMenu()
            if (list.isEmpty()) {
                val context = requireContext()
                val pageStateDao = AppDatabase.getInstance().pageStateDao()
                val trashBookDao = AppDatabase.getInstance().trashBookDao()
                val pageState = currentPageState
                // Only a page state marked as trashed is looked up. BookLookupTask finds the
                // TrashBook by its id and yields null when there is none, and in that case nothing
                // is deleted.
                if (pageState != null) {
                    var trashBook: TrashBook? = null
                    if (pageState.isTrashed) {
                        val lookupDao = AppDatabase.getInstance().trashBookDao()
                        val id = pageState.id
                        trashBook = DatabaseAndThreadUtils.performBlocking(
                            lookupDao.db,
                            true,
                            false,
                            BookLookupTask(id, 5),
                        ) as TrashBook?
                    }
                    // Once the trash is empty, the leftover page state and its book are removed
                    if (trashBook != null) {
                        // Runs in a fixed order: deleteForever with the converted page state, then
                        // the page state write, then the trash book write, each on its own DAO's
                        // database.
                        app.db.page.TrashManager.deleteForever(
                            context,
                            PageStateConverter.convert(pageState),
                            "TrashFragment",
                        )
                        DatabaseAndThreadUtils.performBlocking(
                            pageStateDao.db,
                            false,
                            true,
                            TrashPageWriteTask(pageStateDao, pageState, 0),
                        )
                        DatabaseAndThreadUtils.performBlocking(
                            trashBookDao.db,
                            false,
                            true,
                            TrashBookWriteTask(trashBookDao, trashBook, 1),
                        )
                        // Posting to the main looper with a 1 ms delay makes kind 1 run after this
                        // callback returns, even if it runs on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(TrashRunnable(this, 1), 1L)
                    }
                }
            }
        }
    }

    /**
     * An Int change needs only the rows redrawn and the menu refreshed.
     */
    fun toValue(int: Int) {
        with(fragment) {
            adapter.notifyDataSetChanged()
            updateMenu()
        }
    }

    /**
     * The flag sets whether selectionBackCallback is active. The action bar and menu follow it,
     * and only on false is the drag-select listener reset.
     */
    fun qualityValue(boolean: Boolean) {
        with(fragment) {
            adapter.notifyDataSetChanged()
            selectionBackCallback.setActive(boolean)
            updateActionBar()
            updateMenu()
            if (!boolean) {
                dragSelectTouchListener.reset()
            }
        }
    }

    /**
     * Delegates to the fragment, which applies the given mode itself.
     */
    fun mode(selectionMode: SelectionMode) {
        with(fragment) {
            applySelectionMode(selectionMode)
        }
    }
}
