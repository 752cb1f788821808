package com.valnotix.livedewarp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.model.ColorTagEvent
import app.storage.ImportUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.valnotix.livedewarp.LibraryTest.Companion.folder
import com.valnotix.livedewarp.LibraryTest.Companion.page
import com.valnotix.livedewarp.LibraryTest.Companion.tapFolder
import com.valnotix.livedewarp.LibraryTest.Companion.rowTexts
import com.valnotix.livedewarp.LibraryTest.Companion.waitFor
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.FeatureVoteActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.widget.dialog.FeatureVoteBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The feature vote, offered once after an export from the page viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class FeatureVoteTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  /** The survey switch and the signed-in account are process-wide: put them back. */
  @After
  fun switchOff() {
    ImportUtils.enabled = false
    FirebaseAuth.getInstance().signOut()
  }

  private fun nodes(root: View): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    fun walk(v: View) {
      if (v is ViewRootForTest) {
        fun node(n: SemanticsNode) { out.add(n); n.children.forEach { node(it) } }
        node(v.semanticsOwner.rootSemanticsNode)
      }
      if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
    }
    walk(root)
    return out
  }

  private fun texts(root: View) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

  /** Taps the Compose node under [root] that shows (or is described by) [label] and takes taps. */
  private fun tap(root: View, label: String) {
    val node = Launcher.await("'$label' on the screen") {
      nodes(root).firstOrNull { n ->
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
          label in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) && n.config.getOrNull(SemanticsActions.OnClick) != null
      }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    // A frame passes, so the tap shows; what is read after it is waited for.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
  }

  /** The viewer's "Export PDF", through the prepare screen (run, or left with back), which answers its caller. */
  private fun exportPdf(library: LibraryActivity, viewer: ImageTextPageListDialog, run: Boolean = true) {
    viewer.onActionClick(ColorTagEvent.ACTION_EXPORT_PDF)
    val started = Launcher.await("the PDF export to be started") { shadowOf(library).nextStartedActivityForResult }.intent
    assertEquals(ExportPdfPrepareActivity::class.java.name, started.component!!.className)
    val prepare = ExportTest.ready(Robolectric.buildActivity(ExportPdfPrepareActivity::class.java, started).setup().get())
    if (run) prepare.startExport() else prepare.onBackPressedDispatcher.onBackPressed()
    Launcher.waitFor("the prepare screen to close") { prepare.isFinishing }
    shadowOf(library).receiveResult(started, shadowOf(prepare).resultCode, shadowOf(prepare).resultIntent)
  }

  /** The vote screens started since the last look (other screens started meanwhile are passed over). */
  private fun voteStarts(library: Activity) = generateSequence { shadowOf(library).nextStartedActivity }
    .filter { it.component?.className == FeatureVoteActivity::class.java.name }.toList()

  private fun sheets() = ShadowDialog.getShownDialogs().count { it is FeatureVoteBottomSheetDialog }

  private fun openVote(intent: Intent): Activity {
    val vote = Robolectric.buildActivity(FeatureVoteActivity::class.java, intent).setup().get()
    waitFor { texts(vote.window.decorView).any { it == app.getString(R.string.feature_vote_title) || it == app.getString(R.string.feature_vote_result_title) } }
    return vote
  }

  @Test
  fun afterAnExportTheSheetOpensTheVoteOnceAndTheVoteIsStored() {
    ImportUtils.enabled = true
    val uid = FirebaseAuth.getInstance().createUserWithEmailAndPassword("voter@example.com", "secret-1").result.user!!.uid
    val book = folder("Invoices")
    page(book, 1f, "Invoice 1")

    val (library, viewer) = Launcher.viewer("Invoices")

    // After the PDF export the sheet invites to the vote; its button opens the vote screen.
    exportPdf(library, viewer)
    val sheet = ShadowDialog.getLatestDialog() as FeatureVoteBottomSheetDialog
    assertTrue(sheet.isShowing)
    tap(sheet.window!!.decorView, app.getString(R.string.feature_vote_sheet_button))
    waitFor { !sheet.isShowing }
    val voteIntent = Launcher.await("the vote to be started") { voteStarts(library).singleOrNull() }

    // Two features chosen and sent: the screen turns to the results, and the vote is stored.
    val vote = openVote(voteIntent)
    tap(vote.window.decorView, app.getString(R.string.feature_ballot_image_filters))
    tap(vote.window.decorView, app.getString(R.string.feature_ballot_foler_in_folder))
    tap(vote.window.decorView, app.getString(R.string.submit))
    waitFor { app.getString(R.string.feature_vote_result_title) in texts(vote.window.decorView) }
    val survey = FirebaseDatabase.getInstance().getReference("2025_feature_survey_android").get().result
    val chosen = setOf("feature_vote_image_filters", "feature_vote_foler_in_folder")
    assertEquals(chosen, (survey.child("user_participated/$uid").value as List<*>).toSet())
    assertEquals(1, survey.child("participants").getValue(Int::class.java))
    for (key in chosen) assertEquals(1L, (survey.child("items/$key").value as Map<*, *>).values.sumOf { it as Long })

    // A later export offers the vote no more.
    exportPdf(library, viewer)
    assertEquals(1, sheets())

    // Opened again, the vote shows the results: each chosen feature holds all votes.
    val again = openVote(voteIntent)
    val shown = texts(again.window.decorView)
    assertTrue(shown.toString(), app.getString(R.string.feature_vote_result_title) in shown)
    assertTrue(shown.toString(), shown.any { it.startsWith(app.getString(R.string.feature_ballot_image_filters)) && it.endsWith("100%") })
    assertTrue(shown.toString(), shown.any { it.startsWith(app.getString(R.string.feature_ballot_auto_send_to_pc)) && it.endsWith("0%") && !it.endsWith("100%") })
  }

  @Test
  fun aLeftExportOffersNothingAndAClosedSheetDoesNotComeBack() {
    ImportUtils.enabled = true
    page(folder("Letters"), 1f, "Dear Anna")
    val (library, viewer) = Launcher.viewer("Letters")

    // Back on the prepare screen: no export, no sheet.
    exportPdf(library, viewer, run = false)
    assertEquals(0, sheets())

    // After an export the sheet shows; closed with its X it counts as shown: the next export offers nothing.
    exportPdf(library, viewer)
    val sheet = ShadowDialog.getLatestDialog() as FeatureVoteBottomSheetDialog
    tap(sheet.window!!.decorView, app.getString(R.string.close))
    waitFor { !sheet.isShowing }
    assertEquals(0, voteStarts(library).size)
    exportPdf(library, viewer)
    assertEquals(1, sheets())
  }
}
