/*
 * Builds the Compose action panels shown for the folder, library and page screens, and holds
 * several standalone helpers. Each of the three view functions reads the current state from its
 * view model, then turns the action list into three lists in the same order: shortcut flags,
 * highlight flags and enabled flags. These lists go to ActionList, which pairs them with the
 * actions by index and draws one grid cell per action. The other top-level functions share no
 * state with the panels: they copy page files after a move, read a length-prefixed string from a
 * binary sheet record, show a premium prompt for a book, and create a Handler for a Looper.
 */
@file:JvmName("ActionDialogUtils")

package app.actions3

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.actions.Action2
import app.actions.HandwritingRemovalState
import app.analytics.TextHolder
import app.auth.view.AppLog
import app.billing2.BillingHelper
import app.binary.ByteReader
import app.bookshelf.BookListViewModel2
import app.bookshelf.BookshelfViewModel
import app.bookshelf.PageMoveViewModel
import app.bookshelf.entity.Book
import app.camera.PageUtils
import app.camera.getFolderShortcutInfo
import app.camera.getHighlightInfo
import app.camera.getPageShortcutInfo
import app.camera.getShortcutInfo
import app.camera.toColorTagEvent
import app.coroutines2.FileReference
import app.databinding.ButtonPairBinding
import app.dialog.action.DismissClickListener
import app.dialog2.ThemedDialogBuilder
import app.files.FileUtils
import app.listeners2.DispatchingClickListener
import app.pages.isCompleted
import app.storage.ActionItemDefaults
import app.storage.ViewType
import app.storage.WarningLevel
import app.units.Scale
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.MovedPages
import com.valnotix.livedewarp.system.migration.ProductSource
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import org.apache.poi.xssf.binary.XSSFBParseException

/**
 * Collects the folder screen's selection, page and highlight state, and builds the per-action
 * flags that ActionList needs. The grid recomposes whenever any observed LiveData or flow emits.
 */
@Composable
fun FolderViewActions(
    viewModel: BookshelfViewModel,
    actions: List<Action2>,
    ocrEnabledLiveData: LiveData<Boolean>,
    onClick: (Action2) -> Unit,
    onClickEdit: () -> Unit,
) {
    // Collect UI state
    val pages by viewModel.pages().observeAsState(emptyList())
    val allSelected by viewModel.isAllSelected.observeAsState(false)
    val selectedCount by viewModel.selectedCount().observeAsState(0)
    val selectMode by viewModel.isSelectMode.observeAsState(false)
    val warningLevel by viewModel.warningLevel.collectAsState()
    val highlightCount by viewModel.highlightCount.observeAsState(0)
    val highlightLimit by viewModel.highlightLimit.observeAsState(0)
    val ocrEnabled by ocrEnabledLiveData.observeAsState(true)
    val selectedItems = viewModel.selectedItems.observeAsState(emptyList()).value
    // A selected page that is not dewarped yet or is still being processed
    val hasPendingPage = selectedItems.any { page ->
        !(page.briderioState.isCompleted() && (page.ocrState != OcrState.DISPATCHED
                && page.handwritingRemovalState != HandwritingRemovalState.PROCESSING))
    }

    // Compute action items
    val shortcuts = actions.map { action ->
        getFolderShortcutInfo(
            action,
            pages.size,
            allSelected,
            selectedCount,
            selectMode,
            warningLevel == WarningLevel.HEAVY_WARN,
            hasPendingPage
        )
    }
    // Splits the comma-separated click history into tokens and maps each token through
    // toColorTagEvent. Tokens that map to null are dropped, so only recognised actions remain.
    val colorTags =
        viewModel.clickedFeatureHistoryStringLiveData.observeAsState("").value.split(",").mapNotNull {
            Action2.toColorTagEvent(it)
        }
    val highlighted = actions.map { action ->
        getHighlightInfo(
            action,
            ocrEnabled,
            highlightCount,
            highlightLimit,
            ViewType.FOLDER_VIEW
        )
    }
    // An action is enabled only when ActionItemDefaults.store contains it and it is absent from
    // the click history. Once an action shows up in the history, its cell gets false here.
    val selected = actions.map { ActionItemDefaults.store.contains(it) && it !in colorTags }
    ActionList(
        actions, shortcuts, highlighted, selected, onClick, onClickEdit
    )
}

/**
 * Does the same job as FolderViewActions for the library screen. The shortcut check here uses only
 * the folder presence, the selected count and the warning level, with no page-state check.
 */
@Composable
fun LibraryViewActions(
    viewModel: BookListViewModel2,
    actions: List<Action2>,
    ocrEnabledLiveData: LiveData<Boolean>,
    onClick: (Action2) -> Unit,
    onClickEdit: () -> Unit,
) {
    val folders by viewModel.hasFolders.observeAsState(false)
    val itemCount by viewModel.selectedCount().observeAsState(0)
    val warningLevel by viewModel.warningLevel.collectAsState()
    // Holds the view model's highlightCount, despite the local name, and is passed as the count
    // argument to getHighlightInfo.
    val colorFilter by viewModel.highlightCount.observeAsState(0)
    // Holds highlightLimit and fills the limit argument of getHighlightInfo.
    val colorFilterEnabled by viewModel.highlightLimit.observeAsState(0)
    val ocrEnabled by ocrEnabledLiveData.observeAsState(true)

    val shortcuts = actions.map { action ->
        getShortcutInfo(
            action,
            folders,
            itemCount,
            warningLevel == WarningLevel.HEAVY_WARN
        )
    }
    val colorTags =
        viewModel.clickedFeatureHistoryStringLiveData.observeAsState("").value.split(",").mapNotNull {
            Action2.toColorTagEvent(
                it
            )
        }
    val highlighted = actions.map { action ->
        getHighlightInfo(
            action,
            ocrEnabled,
            colorFilter,
            colorFilterEnabled,
            ViewType.LIBRARY_VIEW
        )
    }
    val selected = actions.map { ActionItemDefaults.store.contains(it) && it !in colorTags }
    ActionList(
        list = actions,
        shortcut = shortcuts,
        items = highlighted,
        enabled = selected,
        onAction = onClick,
        onManage = onClickEdit,
    )
}

/**
 * Does the same job for a single page. Shortcut availability comes from that page's processing
 * states rather than from a selection.
 */
@Composable
fun PageViewActions(
    viewModel: PageMoveViewModel,
    actions: List<Action2>,
    ocrEnabledLiveData: LiveData<Boolean>,
    onClick: (Action2) -> Unit,
    onClickEdit: () -> Unit,
) {
    // Collect UI state
    val page by viewModel.currentPage().observeAsState()
    // Reads the delegated value once into a local, so all three state lookups below see the same
    // page.
    val page2 = page
    // When there is no current page yet, these fallbacks are used: BriderioState.Error,
    // OcrState.ERROR and HandwritingRemovalState.ORIGINAL. The shortcut flags are then computed as
    // if the page were in those states.
    val briderioStatus = page2?.briderioState ?: BriderioState.Error
    val ocrStatus = page2?.ocrState ?: OcrState.ERROR
    val handwritingRemovalStatus =
        page2?.handwritingRemovalState ?: HandwritingRemovalState.ORIGINAL
    val warningLevel by viewModel.warningLevel.collectAsState()
    val colorFilter by viewModel.highlightCount.observeAsState(0)
    val colorFilterEnabled by viewModel.highlightLimit.observeAsState(0)
    val ocrEnabled by ocrEnabledLiveData.observeAsState(true)

    // Compute action items
    val shortcuts = actions.map { action ->
        getPageShortcutInfo(
            action,
            briderioStatus,
            ocrStatus,
            handwritingRemovalStatus,
            warningLevel == WarningLevel.HEAVY_WARN
        )
    }
    val colorTags =
        viewModel.clickedFeatureHistoryStringLiveData.observeAsState("").value.split(",").mapNotNull {
            Action2.toColorTagEvent(it)
        }
    val highlighted = actions.map { action ->
        getHighlightInfo(
            action,
            ocrEnabled,
            colorFilter,
            colorFilterEnabled,
            ViewType.IMAGE_VIEW
        )
    }
    val selected = actions.map { ActionItemDefaults.store.contains(it) && it !in colorTags }
    ActionList(
        actions, shortcuts, highlighted, selected, onClick, onClickEdit
    )
}

/**
 * Draws a header row with a title and an edit icon, then a 1dp gradient divider, then a fixed grid
 * of action cells. Precondition: shortcut, items and enabled must each have at least as many
 * entries as list, because they are read by index.
 */
@Composable
fun ActionList(
    list: List<Action2>,
    shortcut: List<Boolean>,
    items: List<Boolean>,
    enabled: List<Boolean>,
    onAction: (Action2) -> Unit,
    onManage: () -> Unit,
) {
    // At most five actions per row
    val columns = if (list.size >= 5) 5 else maxOf(list.size, 1)
    // Only the top two corners are rounded, so the panel's bottom edge stays square.
    Box(
        Modifier.clip(
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)
        )
    ) {
        Column {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.f, RectangleShape)
                    .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.g,
                verticalAlignment = Alignment.n
            ) {
                Text(
                    text = stringResource(R.string.label_autofill),
                    style = TextStyle(
                        color = colorResource(R.color.black),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.i
                    )
                )
                // A tap on the edit icon only calls onManage, with an unbounded ripple. No action
                // is passed to the callback.
                Image(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, color = colorResource(2131101291)),
                        onClick = { onManage() }
                    ),
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = stringResource(R.string.value_edit),
                    colorFilter = ColorFilter.tint(colorResource(R.color.black))
                )
            }
            Box(
                Modifier
                    .background(Brush.verticalGradient(listOf(Color.f, colorResource(R.color.layout_popup_divider))))
                    .fillMaxWidth()
                    .height(1.dp)
            )
            // userScrollEnabled is false, so every row must fit in the space given; rows that
            // don't fit cannot be scrolled into view.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(colorResource(R.color.white), RectangleShape)
                    .padding(0.dp),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                userScrollEnabled = false,
                content = {
                    list.forEachIndexed { index, action ->
                        item {
                            // Each cell gets the three flags at its own index and a click callback
                            // that captures its own action. elementAt throws if a flag list is
                            // shorter than list.
                            ActionItem(
                                item = shortcut.elementAt(index),
                                data = items.elementAt(index),
                                enabled = enabled.elementAt(index),
                                onClick = { onAction(action) },
                                modifier = Modifier.fillMaxHeight()
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Returns a Scale of 1 on both axes, meaning no scaling.
 */
fun unitScale(): Scale = Scale(1f, 1f)

/**
 * Wraps the reference, together with the constant 25, in a WebMenuItemClickListener and passes it
 * to ProductSource.from, returning whatever that produces.
 */
fun downloadFile(reference: FileReference) =
    ProductSource.from(com.valnotix.elvedex.common.WebMenuItemClickListener(reference, 25))

/**
 * As a synchronized top-level function, it locks the file's facade class, so two calls never copy
 * at the same time. It pairs oldPages[i] with newPages[i].
 */
@Synchronized
fun copyMovedPageFiles(movedPages: MovedPages) {
    val from = movedPages.oldPages
    val to = movedPages.newPages
    // Each pair runs in its own runCatching, so a failure on one page is logged and the loop
    // continues with the next. If oldPages is shorter than newPages, the extra indexes fail on
    // from[index] and are only logged.
    to.forEachIndexed { index, pageTo ->
        runCatching {
            val imageFrom = from[index].let { PageUtils.getImageFile(it) }
            val rawFrom = from[index].let { PageUtils.getRawFile(it) }
            val imageTo = pageTo.let { PageUtils.getImageFile(it) }
            val rawTo = pageTo.let { PageUtils.getRawFile(it) }
            // The image is copied only when the source exists and the target is missing or differs
            // in byte length. A target of equal length is left as it is.
            if (imageFrom.exists() && !(imageTo.exists() && imageTo.length() == imageFrom.length())) {
                // Deletes the old target before copying, so the copy does not land on top of a
                // stale file.
                FileUtils.delete(imageTo)
                FileUtils.copy(imageFrom, imageTo)
            }
            // The raw file is copied whenever it exists, without a length check or a delete first.
            if (rawFrom.exists()) {
                FileUtils.copy(rawFrom, rawTo)
            }
        }.onFailure {
            AppLog.logException(it)
            it.printStackTrace()
        }
    }
}

/**
 * A scale of exactly 1f returns the modifier unchanged, so no graphicsLayer is added. Any other
 * value scales both axes by the same factor.
 */
fun Modifier.scaleModifier(scale: Float): Modifier =
    if (scale == 1f) this else this.graphicsLayer(scaleX = scale, scaleY = scale)

/**
 * Reads a length-prefixed UTF-16LE string at [offset] into [holder] and returns the number of bytes
 * consumed, or 0 when the data ends before the string or the length is 0xFFFFFFFF.
 */
fun readXlsbString(data: ByteArray, offset: Int, holder: TextHolder): Int {
    // The 4-byte length comes before the characters, so the text starts 4 bytes after offset.
    val start = offset + Int.SIZE_BYTES
    var bytesRead = 0
    // This early return leaves holder untouched.
    if (start >= data.size) return 0

    val sb = StringBuilder()
    // Masking with 0xffffffffL reads the 32-bit length as unsigned. For example, the bytes FF FF
    // FF FF become 4294967295 rather than -1.
    val numChars = ByteReader.readInt(offset, data).toLong() and 0xffffffffL
    if (numChars < 0L) throw XSSFBParseException("too few chars to read")
    // A length of 0xFFFFFFFF is read as an empty string
    if (numChars != 0xFFFFFFFFL) {
        if (numChars > 0xFFFFFFFFL) throw XSSFBParseException("too many chars to read")
        // Each UTF-16LE character takes 2 bytes. For example, a length of 3 gives 6 bytes, read
        // from offset+4 to offset+9.
        val numBytes = numChars.toInt() * 2
        // The bounds check is done in Long arithmetic, so the comparison itself cannot wrap
        // around.
        if (start + numChars * 2L > data.size) {
            val msg = "trying to read beyond data length: offset=" +
                    start + ", numBytes=" + (numChars * 2L) + ", data.length=" + data.size
            throw XSSFBParseException(msg)
        }
        sb.append(
            String(
                data,
                start,
                numBytes,
                StandardCharsets.UTF_16LE
            )
        )
        // Counts the 4 length bytes plus the text bytes. For the 3-character example, the result
        // is 10.
        bytesRead = numBytes + Int.SIZE_BYTES
    }
    // Set on every path that gets this far. For the 0xFFFFFFFF length this stores an empty string
    // and the function returns 0.
    holder.value = sb.toString()

    return bytesRead
}

/**
 * Calls onClickEdit directly unless the book is premium-only and BillingHelper reports the user is
 * not premium. In that case it shows a two-button dialog and does not call onClickEdit.
 */
fun Book.showPremiumGuide(activity: FragmentActivity, onClickEdit: () -> Unit) {
    if (isPremiumOnly && !BillingHelper.isPremium()) {
        // The dialog background is set to a transparent ColorDrawable, so only the inflated layout
        // is visible.
        val binding = ButtonPairBinding.inflate(activity.layoutInflater)
        val dialog = ThemedDialogBuilder(activity)
            .setView(binding.root)
            .setBackground(ColorDrawable(android.graphics.Color.TRANSPARENT))
            .show()
        binding.titleText.text = activity.getString(R.string.msg_premium)
        binding.descriptionText.text = activity.getString(R.string.value_single_page__2)
        // The confirm button uses DispatchingClickListener, and the cancel button uses
        // DismissClickListener. Both get the shown dialog.
        binding.confirmButton.setOnClickListener(DispatchingClickListener(5, activity, dialog))
        binding.cancelButton.setOnClickListener(DismissClickListener(dialog, 2))
        // Returns early so the edit callback does not run while the prompt is open.
        return
    }
    onClickEdit()
}

/**
 * Returns a Handler for the given looper whose messages are asynchronous where possible, so they
 * are not held back by synchronisation barriers.
 */
fun createHandler(looper: Looper): Handler {
    return if (Build.VERSION.SDK_INT >= 28) {
        // Handler.createAsync is public from API 28.
        Handler.createAsync(looper)
    } else try { // Find the hidden constructor Handler(Looper, Callback, boolean).
        val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        )
        // The final argument true asks for an asynchronous handler, and the callback is null.
        constructor.newInstance(looper, null as Handler.Callback?, true)
    } catch (e: IllegalAccessException) { // fall back to the public Handler constructor
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        // This fallback handler is not asynchronous, so callers on older devices may get ordinary
        // message timing.
        Handler(looper)
    } catch (e: InstantiationException) { // fall back to the public Handler constructor
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        Handler(looper)
    } catch (e: NoSuchMethodException) { // fall back to the public Handler constructor
        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        Handler(looper)
    } catch (e: InvocationTargetException) {
        val cause = e.cause
        // RuntimeException and Error causes are rethrown as they are, and any other cause is
        // wrapped in a RuntimeException.
        if (cause is RuntimeException) {
            throw cause
        } else if (cause is Error) {
            throw cause
        } else {
            throw RuntimeException(cause)
        }
    }
}
