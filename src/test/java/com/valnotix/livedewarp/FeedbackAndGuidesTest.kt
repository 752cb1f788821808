package com.valnotix.livedewarp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.activity.AgreementItem
import com.google.firebase.database.FirebaseDatabase
import com.valnotix.elvedex.common.CommonWebActivity
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.elvedex.splash.SplashAgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.Manifest
import com.google.firebase.firestore.FirebaseFirestore
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.ChooseFeedbackActivity
import com.valnotix.livedewarp.activity.CustomerCenterActivity
import java.util.Locale
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.PreferenceStore
import app.translate.SuggestionManager
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.elvedex.translate.WelcomeActivity
import org.junit.After
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.fragment.BooksFragment

/** Feedback form, agreement and the web pages it opens. */
@RunWith(RobolectricTestRunner::class)
class FeedbackAndGuidesTest {

  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  @After
  fun stopTranslateOverlay() {
    SuggestionManager.INSTANCE.state?.timer?.cancel()
    // The overlay (and the suggestions it holds) is process-wide: the next test starts without it.
    SuggestionManager.INSTANCE.state = null
    SuggestionManager.INSTANCE.started = false
  }

  /** The feedback entries the form handed to the sender (the Realtime Database's "feedback" list). */
  private fun sentFeedback(): List<Map<*, *>> =
    FirebaseDatabase.getInstance().getReference("feedback").get().result.children.map { it.value as Map<*, *> }

  @Test
  @Config(qualifiers = "h3000dp")
  fun feedbackFormRefusesAnEmptyMessageAndSendsAFilledOne() {
    // Settings' "Send feedback": the chat can't be reached, the customer center's "Send feedback", a kind of feedback.
    val settings = Launcher.settings()
    Screens.click(settings, "Send feedback")
    Launcher.await("the chat's notice") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
      .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    Screens.click(Launcher.open(CustomerCenterActivity::class.java), "Send feedback")
    val kinds = Launcher.open(ChooseFeedbackActivity::class.java).findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.widget.ListView
    kinds.performItemClick(null, 0, 0)
    val form = Launcher.open(FeedbackMainActivity::class.java)

    // An empty (blank) message is refused with a hint; the form stays open.
    form.binding.contentInput.setText("   ")
    form.binding.submitButton.performClick()
    Launcher.waitFor("the empty message refused") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.feedback_main_content_empty) }
    assertFalse(form.isFinishing)

    // A filled message (with a wrong address first: refused too) goes to the sender and the form closes.
    val message = "The crop frame misses the page corner " + System.nanoTime()
    form.binding.contentInput.setText(message)
    form.binding.emailInput.setText("not-an-address")
    form.binding.submitButton.performClick()
    assertEquals(app.getString(R.string.feedback_main_email_invalid), ShadowToast.getTextOfLatestToast())
    assertFalse(form.isFinishing)
    form.binding.emailInput.setText("reader@mail.example")
    form.binding.submitButton.performClick()
    assertTrue(form.isFinishing)
    Launcher.waitFor("the feedback sent") { sentFeedback().any { it["content"] == message } }
    val sent = sentFeedback().single { it["content"] == message }
    assertEquals("reader@mail.example", sent["email"])
  }

  /** Nothing in the app starts this screen: it is built on its own. */
  private fun agreementScreen(): SplashAgreementActivity {
    val item = AgreementItem("Dana", "dana@mail.example", "2026.12.16", 1)
    val intent = Intent(app, SplashAgreementActivity::class.java).putExtra("KEY_AGREEMENT", item)
    return Robolectric.buildActivity(SplashAgreementActivity::class.java, intent).setup().get()
  }

  @Test
  fun agreementReturnsItsAnswer() {
    val screen = agreementScreen()
    screen.binding.agreeButton.performClick()
    assertTrue(screen.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    val answer = shadowOf(screen).resultIntent.getParcelableExtra("KEY_AGREEMENT", AgreementItem::class.java)!!
    assertEquals("dana@mail.example", answer.email)
    assertEquals(1, answer.flags)
  }

  @Test
  @Config(qualifiers = "h3000dp")
  fun termsRowInSettingsOpensTheTermsPage() {
    val settings = Launcher.settings()
    Screens.click(settings, "Terms of use")
    val page = Launcher.open(CommonWebActivity::class.java)
    assertEquals(app.getString(R.string.agreement_terms_url), shadowOf(page.binding.webView).lastLoadedUrl)
    assertEquals(app.getString(R.string.agreement_terms_title), page.binding.toolbar.title.toString())
  }

  @Test
  fun surveyIsOfferedWhenTheLibraryComesBackFromTheCamera() {
    FirebaseFirestore.getInstance().collection("smart_survey").document(Locale.getDefault().language).set(
      mapOf("title" to "Two questions", "description" to "How do you scan?", "action" to "Answer",
        "url" to "https://survey.example/scan"))
    // The start hands on to the library with the camera above it; the user leaves the camera.
    val started = Launcher.start()
    Robolectric.buildActivity(CameraActivity::class.java, started.first { it.component?.className == CameraActivity::class.java.name }).setup().pause()
    val library = Robolectric.buildActivity(LibraryActivity::class.java, started.first { it.component?.className == LibraryActivity::class.java.name }).setup().get()

    val dialog = Launcher.await("the survey's offer") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
    assertEquals("Two questions", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    assertEquals("https://survey.example/scan", Launcher.await("the survey page to be opened") { shadowOf(library).nextStartedActivity }.dataString)
  }

  @Test
  @Config(qualifiers = "h3000dp")
  fun translateToolOpensFromSettingsAndStartsItsOverlay() {
    val settings = Launcher.settings()
    Screens.click(settings, "Help translate the app")
    val request = Launcher.await("the translate tool's welcome") { shadowOf(settings).nextStartedActivityForResult }.intent
    assertEquals(WelcomeActivity::class.java.name, request.component!!.className)

    // "Start" on the welcome screen answers OK; settings then remembers it and shows the tool's windows.
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, request).setup().get()
    // (the start listener is bound to the binding's field named cancelButton)
    welcome.viewBinding.cancelButton.performClick()
    assertEquals(Activity.RESULT_OK, shadowOf(welcome).resultCode)
    shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null)
    val overlay = Launcher.await("the translate tool's overlay") { SuggestionManager.INSTANCE.state }
    Launcher.waitFor("the tool's windows") { overlay.finderView?.root?.isAttachedToWindow == true && overlay.translateView?.root?.isAttachedToWindow == true }
    assertTrue(PreferenceStore.prefs().getBoolean("KEY_SETTINGS_TRANSLATE_WELCOMED", false))
  }

  @Test
  @Config(qualifiers = "h3000dp")
  fun twoSuggestedWordingsAreListedOnTheSubmitScreenAndSent() {
    val settings = Launcher.settings()
    Screens.click(settings, "Help translate the app")
    val request = Launcher.await("the translate tool's welcome") { shadowOf(settings).nextStartedActivityForResult }.intent
    val welcomeScreen = Robolectric.buildActivity(WelcomeActivity::class.java, request).setup()
    val welcome = welcomeScreen.get()
    welcome.viewBinding.cancelButton.performClick()
    assertTrue(welcome.isFinishing)
    welcomeScreen.pause().stop().destroy()
    shadowOf(settings).receiveResult(request, shadowOf(welcome).resultCode, null)
    val overlay = Launcher.await("the translate tool's overlay") { SuggestionManager.INSTANCE.state }

    // The user taps two texts of the settings screen through the tool's finder and suggests a wording for each.
    val wordings = mapOf("Storage" to "Space used " + System.nanoTime(), "Backup and restore" to "Back up or restore " + System.nanoTime())
    for ((original, wording) in wordings) {
      val finder = overlay.translateView!!.finder
      val target = LibraryTest.views(settings.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == original && it.isShown }
      val at = IntArray(2).also(target::getLocationOnScreen)
      val origin = IntArray(2).also(finder::getLocationOnScreen)
      val x = (at[0] - origin[0] + target.width / 2).toFloat()
      val y = (at[1] - origin[1] + target.height / 2).toFloat()
      val down = android.os.SystemClock.uptimeMillis()
      finder.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
      finder.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
      val dialog = Launcher.await("the wording's dialog for '$original'") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
      LibraryTest.views(dialog.window!!.decorView).filterIsInstance<android.widget.EditText>().single().setText(wording)
      dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
      Launcher.waitFor("the wording's dialog to close") { !dialog.isShowing }
    }
    Launcher.waitFor("two suggestions counted") { overlay.finderView!!.countView.text.toString() == "2" }

    // The tool's send button opens the submit screen, which lists both suggestions.
    overlay.finderView!!.submitButton.performClick()
    val submit = Launcher.open(com.valnotix.elvedex.translate.SubmitActivity::class.java)
    LibraryTest.waitFor { Screens.texts(submit.window.decorView).containsAll(wordings.values) }
    val texts = Screens.texts(submit.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(wordings.keys + wordings.values))

    // Send: both reach the translation suggestions (the Firestore replacement) and the screen closes.
    submit.binding.button.performClick()
    fun sent() = FirebaseFirestore.getInstance().collection("translate_suggestions").get().result.documents
      .filter { it.getString("suggestion") in wordings.values }
    LibraryTest.waitFor { sent().size == 2 && submit.isFinishing }
    assertEquals(wordings, sent().associate { it.getString("original") to it.getString("suggestion") })
    assertTrue(submit.isFinishing)
  }
}
