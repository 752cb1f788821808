/*
 * Packs five unrelated one-argument callbacks into one Function1, picking the body by actionIndex
 * and casting the four captured values and the input to the types that body needs. Branch 0
 * updates a page and deletes a list of page ids. Branch 1 adds a back-stack entry. Branch 2 sets
 * up a WebView for promotion HTML. Branch 3 filters PIN text. The default launches image import
 * for picked URIs. An index that does not match the captured types fails at the first cast.
 */
package app.actions2

import app.actions3.LaunchContract
import app.coroutines.SnapshotState
import app.db.page.PageDao
import app.dialog2.NonScrollWebView
import app.focus.FocusController
import app.importer.ImportTrigger
import app.listeners2.ImportImageConsumer
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.navigation.host.NavigationHost
import app.promotion.PromotionBridge
import app.promotion.PromotionChromeClient
import app.promotion.PromotionWebViewClient
import app.sort.CreationSortOrder
import app.sortutil.PageSorting
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import kotlin.jvm.internal.Ref

class MultiActionFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val actionIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val target = first
        when (actionIndex) {
            0 -> {
                val pageDao = target as PageDao
                val page = second as Page
                val oldPageIds = third as ArrayList<String>
                val creationOrder = fourth as CreationSortOrder

                // The delete runs on the DAO passed in as input, while the update uses the
                // captured pageDao; the code does not require them to be the same object.
                val `this` = input as PageDao
                pageDao.update(page)
                PageSorting.sort(oldPageIds, creationOrder)
                `this`.deleteAll(oldPageIds)
                return Unit
            }

            1 -> {
                val isLaunching = target as Ref.BooleanRef
                val savedState = second as NavigationHost
                val popUpDestination = third as Destination
                val args = fourth as Bundle

                val entry = input as BackStackEntry
                // isLaunching is a Ref.BooleanRef, the box Kotlin uses for a captured var, so the
                // caller's scope sees element set to true once invoke returns.
                isLaunching.element = true
                savedState.addEntry(popUpDestination, args, entry, emptyList())
                return Unit
            }

            2 -> {
                val webView = target as NonScrollWebView
                val context = second as Context
                val onClick = third as SnapshotState
                val html = fourth as String

                webView.webChromeClient = PromotionChromeClient()
                webView.webViewClient = PromotionWebViewClient()
                // JavaScript must be on for the page to call the bridge registered below, which
                // scripts reach under the name App.
                webView.settings.javaScriptEnabled = true
                webView.isVerticalScrollBarEnabled = false
                webView.isHorizontalScrollBarEnabled = false
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.addJavascriptInterface(PromotionBridge(onClick, context), "App")
                // The HTML string is loaded directly with a null base URL and null history URL,
                // and the MIME type and charset are given separately.
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                // This branch returns the configured view itself; every other branch returns Unit.
                return webView
            }

            3 -> {
                val onTextChanged = target as Function1<Any?, Any?>
                val then = second as String
                val otherwise = third as String
                val pinState = fourth as FocusController

                val text = input as String
                val maxLength = 4
                // Only short, purely numeric input is forwarded
                if (text.length <= maxLength) {
                    // For example "0123" is forwarded and "12a" stops at 'a' and is not. "12345"
                    // fails the length test before the loop, and "" passes both tests and is
                    // forwarded.
                    var allDigits = true
                    for (ch in text) {
                        if (!Character.isDigit(ch)) {
                            allDigits = false
                            break
                        }
                    }
                    if (allDigits) {
                        onTextChanged(text)
                    }
                }
                // When both captured strings are exactly four characters, the text is forwarded
                // again after passing through Ng.l.h0, so onTextChanged can run twice in one call.
                if (then.length == maxLength && otherwise.length == maxLength) {
                    onTextChanged(Ng.l.h0(text))
                }
                // Focus is cleared once four characters are entered, whether or not they were all
                // digits.
                if (text.length == maxLength) {
                    FocusController.clearFocus(pinState)
                }
                return Unit
            }

            else -> {
                val activity = target as AppCompatActivity
                val folderId = second as Long?
                val onResult = third as Function1<Any?, Any?>
                val onFailure = fourth as Function0<Unit>

                val uriList = input as List<Uri>
                val hasItems = uriList.isNotEmpty()
                // An empty selection calls onFailure and registers nothing.
                if (hasItems) {
                    val trigger = ImportTrigger.INTERNAL
                    val intent = Intent(activity, ImportImageActivity::class.java)
                    intent.putParcelableArrayListExtra("KEY_URIS", ArrayList(uriList))
                    intent.putExtra("KEY_FOLDER_ID", folderId)
                    intent.putExtra("KEY_TRIGGER", trigger)
                    // The result launcher is registered under the fixed key import_finish and
                    // launched at once with Unit; LaunchContract carries the prepared intent and
                    // both callbacks.
                    activity.activityResultRegistry.register(
                        "import_finish",
                        LaunchContract(intent, onResult, onFailure),
                        ImportImageConsumer(1)
                    ).launch(Unit)
                } else {
                    onFailure()
                }
                return Unit
            }
        }
    }
}
