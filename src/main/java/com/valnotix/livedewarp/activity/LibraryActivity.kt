/*
 * Hosts the library screen and fills the book shelf container with one fragment chosen by how the
 * activity was launched. The companion builds launch intents that carry a Book and a page index in
 * a nested bundle, which onCreate passes on as the arguments of a BookPageListFragment. A PICK or
 * GET_CONTENT launch ends onCreate early with a BooksFragment in pick mode. Otherwise, on a fresh
 * start only, search, share, page-view and shortcut bundles each replace the container. The
 * presence of the KEY_SEARCH extra also decides which transition is used on entry and on back.
 */
package com.valnotix.livedewarp.activity

import achievement.AchievementManager
import analytics.LibraryAmplitudeLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import input.ime.AndroidUtils as StackAdaptiveAnimator
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.system.AnalyticsScreen as Screen
import com.valnotix.livedewarp.system.ScreenLog
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ToolbarBinding3 as ActivityLibraryBinding
import com.valnotix.livedewarp.data.FolderAction
import app.util3.AppUtils2 as ImageHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.Book
import ocr.OcrPurchaseCallback

@AndroidEntryPoint
class LibraryActivity : Hilt_LibraryActivity(), OcrPurchaseCallback {
  companion object {
    private const val KEY_INDEX: String = "KEY_INDEX"
    private const val KEY_PAGE_VIEW: String = "KEY_PAGE_VIEW"
    private const val KEY_SHARE: String = "KEY_SHARE"

    /**
     * Uses the same bundle keys as createPageViewIntent, with the index fixed at -1, so the
     * receiving fragment reads both launches the same way.
     */
    fun createShareIntent(context: Context, book: Book): Intent {
      return Intent(context, LibraryActivity::class.java)
          .putExtra(
              KEY_SHARE, Bundle().apply { putParcelable("KEY_BOOK", book) }.apply { putInt(KEY_INDEX, -1) })
    }

    /** The library at its folder list. */
    @JvmStatic
    fun createIntent(context: Context): Intent = Intent(context, LibraryActivity::class.java)

    fun createPageViewIntent(context: Context, book: Book, index: Int): Intent {
      return Intent(context, LibraryActivity::class.java)
          .putExtra(
              KEY_PAGE_VIEW,
              Bundle().apply { putParcelable("KEY_BOOK", book) }.apply { putInt(KEY_INDEX, index) })
    }

    /**
     * Does nothing unless host is a LibraryActivity. The action bar's own title is hidden and the
     * text goes to titleView instead. Its background alpha is 255 inside a book and 0 outside, and
     * mutate() keeps that change from reaching other users of the same drawable.
     */
    fun updateToolbarTitle(host: FragmentActivity, title: CharSequence, withinBook: Boolean) {
      if (host is LibraryActivity) {
        host.supportActionBar?.setDisplayShowTitleEnabled(false)

        host.viewBinding.titleView.text = title
        host.viewBinding.titleView.background.mutate().alpha = if (withinBook) 0xff else 0x00
      }
    }
  }

  @Inject lateinit var libraryAmplitudeLogger: LibraryAmplitudeLogger

  /**
   * Opens the purchase screen with the purchase extra naming the OCR feature.
   */
  override fun openOcrPurchase() {
    val packageName = "feature.ocr"
    val intent = PremiumPurchaseActivity.createIntent(this, null)
    intent.putExtra("purchase", packageName)
    startActivity(intent)
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Uses the same KEY_SEARCH test as onCreate, so a search launch leaves with the exit animation
    // and other launches leave with the close animation.
    if (intent.hasExtra("KEY_SEARCH")) {
      StackAdaptiveAnimator.overrideExitAnimation(this)
    } else {
      StackAdaptiveAnimator.overrideCloseAnimation(this)
    }
  }

  /**
   * Assigned in onCreate. updateToolbarTitle reads it, so calling that on this activity before
   * onCreate runs would throw.
   */
  lateinit var viewBinding: ActivityLibraryBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    if (intent.hasExtra("KEY_SEARCH")) {
      StackAdaptiveAnimator.overrideEnterAnimation(this)
    } else {
      StackAdaptiveAnimator.overrideOpenAnimation(this)
    }
    super.onCreate(savedInstanceState)

    viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_library)
    viewBinding.toolbar.overflowIcon =
        ImageHelper.getTintedDrawable(R.drawable.ic_more_horiz_24, this, R.color.white)
    setSupportActionBar(viewBinding.toolbar)

    // Fails early if the logger has not been injected.
    libraryAmplitudeLogger
    ScreenLog.enter(Screen.LIBRARY)

    if (intent != null) {
      val extras = intent.extras
      // getBoolean returns false when the extra is absent, so a picker launch without
      // ALLOW_MULTIPLE picks a single item.
      val multi = extras != null && extras.getBoolean("android.intent.extra.ALLOW_MULTIPLE")
      // Launched by a content picker: show only the book shelf for picking.
      if (intent.action == "android.intent.action.PICK" ||
          intent.action == "android.intent.action.GET_CONTENT") {
        val folderAction = if (multi) FolderAction.PICK_MULTIPLE else FolderAction.PICK_SINGLE
        ScreenLog.reset()
        val transaction = supportFragmentManager.beginTransaction()
        val fragment =
            BooksFragment().apply {
              arguments = Bundle().apply { putSerializable("KEY_FOLDER_ACTION", folderAction) }
            }
        transaction.replace(R.id.book_shelf_container, fragment, null)
        transaction.commit()
        // Unlike the branches below, this path runs whether or not there is saved state. Returning
        // here also skips the achievement fetch.
        return
      }
    }

    // After recreation the fragment manager restores the earlier fragments itself, so the intent's
    // bundles are applied only on a fresh start.
    if (savedInstanceState == null) {
      // Unlike the share, page-view and shortcut branches below, this one has no addToBackStack(null) call.
      val recallSearch = intent.getBundleExtra("KEY_SEARCH")
      if (recallSearch != null) {
        ScreenLog.reset()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.book_shelf_container, BookPageListFragment().apply { arguments = recallSearch }, null)
        transaction.commit()
      }
      // These checks are independent. If an intent held several of these bundles, each would
      // replace the container in turn, and the last one committed would be shown.
      val recallShare = intent.getBundleExtra(KEY_SHARE)
      if (recallShare != null) {
        ScreenLog.reset()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.book_shelf_container, BookPageListFragment().apply { arguments = recallShare }, null)
        transaction.addToBackStack(null)
        transaction.commit()
      }
      val recallPageView = intent.getBundleExtra(KEY_PAGE_VIEW)
      if (recallPageView != null) {
        ScreenLog.reset()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.book_shelf_container, BookPageListFragment().apply { arguments = recallPageView }, null)
        transaction.addToBackStack(null)
        transaction.commit()
      }
      val recallShortcut = intent.getBundleExtra("KEY_SHORTCUT")
      if (recallShortcut != null) {
        ScreenLog.reset()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.book_shelf_container, BookPageListFragment().apply { arguments = recallShortcut }, null)
        transaction.addToBackStack(null)
        transaction.commit()
      }
    }
    lifecycleScope.launch {
      // runCatching discards any exception from the fetch, so a failure does not crash the screen.
      // The job belongs to lifecycleScope and ends with the activity.
      runCatching { AchievementManager.getInstance().fetchOcrQuestClearedAchievement() }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Routing the toolbar home button through onBackPressed gives it the same back transition as
      // the system back key.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }
}
