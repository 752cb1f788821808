package com.valnotix.livedewarp

import com.valnotix.livedewarp.Screens.click
import android.app.Activity
import android.os.Looper
import app.model.ColorTagEvent
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.fragment.onColorTagEvent
import android.view.View
import android.view.ViewGroup
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PremiumCustomPlan
import app.premium.PremiumState
import app.common.PreferenceStore
import app.dialog3.EmailLoginDialog
import com.valnotix.elvedex.settings.SettingsMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import com.android.billingclient.api.*
import app.billing2.PremiumBilling
import com.google.firebase.firestore.FirebaseFirestore
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import org.json.JSONObject
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import app.auth.view.AppLog
import app.ocr.OcrRepository
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.premium.StudentAuthActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Premium plans, purchase, tickets, student check, sign-in; the gates stay in force. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class PremiumTest {

  /** The merged Compose node under [root] whose texts include [label] and that offers [action], once it shows. */
  private fun <T : Function<Boolean>> composeAction(root: View, label: String, action: SemanticsPropertyKey<AccessibilityAction<T>>): T {
    fun walk(v: View): AccessibilityAction<T>? {
      if (v is ViewRootForTest) {
        fun node(n: SemanticsNode): AccessibilityAction<T>? {
          val texts = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
          n.config.getOrNull(action)?.let { if (label in texts) return it }
          return n.children.firstNotNullOfOrNull { node(it) }
        }
        node(v.semanticsOwner.rootSemanticsNode)?.let { return it }
      }
      return if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) } else null
    }
    return Launcher.await("'$label' on the screen") { walk(root)?.action }
  }

  /** Lets a frame pass (the change is drawn); what is read after it is waited for. */

  private fun type(activity: Activity, label: String, text: String) {
    composeAction(activity.window.decorView, label, SemanticsActions.SetText)(AnnotatedString(text)); Screens.frame()
  }

  private fun tap(activity: Activity, label: String) {
    composeAction(activity.window.decorView, label, SemanticsActions.OnClick)(); Screens.frame()
  }

  /** Waits until [activity]'s screen shows [text] (the stand-in servers answer in the background). */
  private fun waitShown(activity: Activity, text: String) =
    Launcher.waitFor("'$text' on the screen") { Screens.texts(activity.window.decorView).contains(text) }

  /** The billing state, the store and the signed-in account are process-wide: each test puts them back. */
  @After
  fun backToUnpaid() {
    BillingHelper.subscriptionStatus.value = NonePlan.NONE
    PremiumState.subscription.value = null
    StoreDouble.uninstall()
    FirebaseAuth.getInstance().signOut()
  }

  @Test
  fun creatingAPinStaysBehindThePremiumGateForAnUnpaidUser() {
    val settings = Launcher.settings()
    click(settings, "PIN lock")
    click(settings, "Set a PIN")
    // Unpaid: the premium offer is shown instead of the PIN screen, and no PIN is kept.
    assertFalse(BillingHelper.isPremium())
    val offer = Launcher.await("the premium offer") { settings.supportFragmentManager.fragments.filterIsInstance<EmailLoginDialog>().singleOrNull() }
    assertEquals(null, shadowOf(settings).nextStartedActivity)
    assertEquals("", PreferenceStore.getPreferences().getString("KEY_ENCRYPTED_PIN", ""))

    // The gate itself works: with the billing state set to paid by this test, the same tap asks for the PIN.
    BillingHelper.subscriptionStatus.value = PremiumCustomPlan.PREMIUM_CUSTOM
    offer.dismissNow()
    click(settings, "Set a PIN")
    Launcher.open(com.valnotix.livedewarp.activity.CreatePinActivity::class.java)
  }

  @Test
  fun aLockedFoldersCameraButtonAndImportOfferThePlansAndOpenNoCamera() {
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", security.PinCrypto.encrypt("2580", security.PinCrypto.PIN_SALT))
      .putBoolean("KEY_IS_PIN_ENABLED", true).commit()
    LibraryTest.folder("Scans") // folder 1 is never locked
    LibraryTest.folder("Tax papers", locked = true)
    val (library, pages) = Launcher.folder("Tax papers", pin = "2580")
    generateSequence { shadowOf(library).nextStartedActivity }.toList()
    // Unpaid: the camera button and the bar's Import each offer the plans, and no camera opens.
    pages.binding.fab.performClick()
    val guide = Launcher.await("the premium guide") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    guide.dismiss()
    pages.onColorTagEvent(ColorTagEvent.ACTION_IMPORT)
    Launcher.await("the premium guide again") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== guide } }
    shadowOf(Looper.getMainLooper()).idle()
    val started = generateSequence { shadowOf(library).nextStartedActivity }.map { it.component?.className }.toList()
    assertFalse(started.toString(), CameraActivity::class.java.name in started)
  }

  @Test
  fun thePremiumHeaderInSettingsSignsInAndOpensThePurchaseScreenAndTheUserStaysUnpaid() {
    val settings = Launcher.settings()
    click(settings, settings.getString(R.string.tickets_sign_in))
    // Not signed in: the header asks for the account first (the sign-in stand-in keeps it).
    val signIn = Launcher.await("the sign-in") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
    val fields = ArrayList<android.widget.EditText>()
    fun collect(v: View) { if (v is android.widget.EditText) fields.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
    collect(signIn.window!!.decorView)
    fields[0].setText("choi@example.com")
    fields[1].setText("secret-4")
    signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    val started = Launcher.await("the purchase screen to be started") { shadowOf(settings).nextStartedActivity }
    assertEquals(PremiumPurchaseActivity::class.java.name, started.component!!.className)
    assertFalse(BillingHelper.isPremium())
  }

  @Test
  fun usingUpAFreeQuotaOffersPremiumAndGrantsNothing() {
    val settings = Launcher.settings()
    var answered = false
    // More OCR pages than the free quota holds: the premium offer is shown instead of going on.
    PremiumBilling.checkRemainingQuota(settings, settings.supportFragmentManager, "KEY_REMAINING_OCR_COUNT", 1000, "ocr") { _, _ -> answered = true }
    val offer = Launcher.await("the premium offer") { settings.supportFragmentManager.fragments.filterIsInstance<EmailLoginDialog>().singleOrNull() }
    assertEquals(settings.getString(2132018495), offer.requireArguments().getString("KEY_TITLE"))
    assertEquals(settings.getString(R.string.premium_quota_exceeded_message), offer.requireArguments().getString("KEY_SUBTITLE"))
    assertFalse(answered)
    assertFalse(BillingHelper.isPremium())
    offer.dismissNow()
  }

  @Test
  fun studentCheckRefusesANonSchoolAddressAndGrantsNothing() {
    // A signed-in user (the sign-in stand-in keeps local accounts).
    FirebaseAuth.getInstance().createUserWithEmailAndPassword("kim@example.com", "secret-1")
    // Nothing in the app starts this screen: it is built on its own.
    val screen = Robolectric.buildActivity(StudentAuthActivity::class.java).setup().get()
    type(screen, "School e-mail address", "kim@example.com")
    tap(screen, "Send code")
    waitShown(screen, screen.getString(R.string.student_auth_error_not_education_email))

    type(screen, "School e-mail address", "kim@uni.edu")
    tap(screen, "Send code")
    waitShown(screen, screen.getString(R.string.student_auth_code_message, "kim@uni.edu"))
    type(screen, "Code", "not-the-code")
    tap(screen, "Confirm")
    // A wrong code is refused; the stand-in grants no promotion, so the user stays unpaid.
    waitShown(screen, screen.getString(R.string.student_auth_error_invalid_code))
    assertFalse(BillingHelper.isPremium())
  }

  @Test
  fun purchaseScreenListsThePlansOnSaleAndAPurchaseAttemptLeavesTheUserUnpaid() {
    // The items on sale, as the sale-items function (stand-in) hands them out, and their store entries.
    FirebaseFirestore.getInstance().collection("saleItems").document("ocr_pack_100")
      .set(mapOf("type" to "ocr", "amount" to 100, "discountRate" to 0.25, "productId" to "ocr_pack_100"))
    val store = StoreDouble(listOf(StoreDouble.product("ocr_pack_100", "100 OCR pages", 7_500_000L, "$7.50")))
    store.install()
    FirebaseAuth.getInstance().createUserWithEmailAndPassword("lee@example.com", "secret-2")

    // Settings' premium header: its more-tickets row opens the purchase screen.
    val settings = Launcher.settings()
    click(settings, settings.getString(R.string.tickets_footer_title))
    val screen = Launcher.open(PremiumPurchaseActivity::class.java)
    waitShown(screen, "100 OCR pages  $7.50")
    // The plan on sale is listed with the store's price; the user buys it.
    val texts = Screens.texts(screen.window.decorView)
    assertTrue(texts.toString(), texts.contains("100 OCR pages  $7.50"))
    click(screen, "100 OCR pages  $7.50")
    Launcher.waitFor("the store's purchase flow") { store.purchaseFlows == 1 }

    // The store turned the flow down: the user is told, and stays unpaid.
    assertEquals(1, store.purchaseFlows)
    assertEquals(screen.getString(2132017259), ShadowToast.getTextOfLatestToast())
    assertFalse(BillingHelper.isPremium())
    assertEquals(null, PremiumState.subscription.value)
  }

  @Test
  fun myTicketsShowsTheOcrPagesLeftOnTheUsersTickets() {
    // Settings' premium header: its tickets row opens My tickets.
    val settings = Launcher.settings()
    click(settings, settings.getString(R.string.tickets_title))
    val screen = Launcher.open(PremiumMyTicketsActivity::class.java)
    Launcher.waitFor("the tickets on the screen") { screen.binding.includedContent.remainingText.text.isNotEmpty() }
    // The free monthly quota is the user's ticket: its pages left and its expiry are shown.
    val tickets = OcrRepository.getInstance().itemsState.value
    assertTrue(tickets.isNotEmpty())
    val content = screen.binding.includedContent
    assertEquals(tickets.sumOf { it.remaining }.toString(), content.remainingText.text.toString())
    assertTrue(content.dateText.text.isNotEmpty())
  }

  @Test
  fun theSettingsHeadersTicketsRowOpensMyTicketsAndTheUserStaysUnpaid() {
    val settings = Launcher.settings()
    // The premium header: the way to sign in, and the tickets row with the OCR pages left on the user's tickets.
    LibraryTest.waitFor { OcrRepository.getInstance().itemsState.value.isNotEmpty() }
    val pages = OcrRepository.getInstance().itemsState.value.sumOf { it.remaining }
    val left = settings.getString(R.string.tickets_remaining, pages, pages)
    LibraryTest.waitFor { Screens.texts(settings.window.decorView).contains(left) }
    val texts = Screens.texts(settings.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(listOf(settings.getString(R.string.tickets_sign_in), settings.getString(R.string.tickets_title), left)))

    click(settings, settings.getString(R.string.tickets_title))
    val tickets = Launcher.open(PremiumMyTicketsActivity::class.java)
    Launcher.waitFor("the pages left on the tickets") { tickets.binding.includedContent.remainingText.text.toString() == pages.toString() }
    assertFalse(BillingHelper.isPremium())
    assertEquals(null, PremiumState.subscription.value)
  }

  @Test
  fun planInfoListsTheStorePlansAndASignedInPurchaseLeavesTheUserUnpaid() {
    // The store sells OCR packs (on sale through the sale-items function) and the premium subscription.
    FirebaseFirestore.getInstance().collection("saleItems").document("ocr_pack_100")
      .set(mapOf("type" to "ocr", "amount" to 100, "discountRate" to 0.0, "productId" to "ocr_pack_100"))
    StoreDouble(listOf(StoreDouble.product("ocr_pack_100", "100 OCR pages", 7_500_000L, "$7.50"),
      StoreDouble.subscription("v6x_elvedex_sub_type_premium", "Premium",
        listOf(Triple("plan-1-month", 4_990_000L, "$4.99"), Triple("plan-1-year", 39_990_000L, "$39.99"))))).install()
    // A PIN-locked folder: its camera button offers an unpaid user the plans; "Upgrade" opens them.
    PreferenceStore.getPreferences().edit().putString("KEY_ENCRYPTED_PIN", security.PinCrypto.encrypt("2580", security.PinCrypto.PIN_SALT))
      .putBoolean("KEY_IS_PIN_ENABLED", true).commit()
    LibraryTest.folder("Scans") // folder 1 is never locked
    LibraryTest.folder("Tax papers", locked = true)
    val (library, pages) = Launcher.folder("Tax papers", pin = "2580")
    pages.binding.fab.performClick()
    val guide = Launcher.await("the premium guide") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    LibraryTest.views(guide.window!!.decorView).filterIsInstance<android.widget.Button>().single { it.text == library.getString(R.string.upgrade) }.performClick()
    val screen = Launcher.open(PremiumPlanInfoActivity::class.java)
    listOf("1 month", "$4.99", "1 year", "$39.99").forEach { waitShown(screen, it) }
    // Each base plan of the subscription is offered with the store's price; nothing is bought by looking.
    val texts = Screens.texts(screen.window.decorView)
    assertTrue(texts.toString(), texts.containsAll(listOf("1 month", "$4.99", "1 year", "$39.99")))
    assertFalse(BillingHelper.isPremium())

    // Choosing a plan asks the user to sign in first (e-mail; the sign-in stand-in keeps the account) ...
    tap(screen, "Choose this plan")
    val signIn = Launcher.await("the sign-in") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing && it !== guide } }
    val fields = ArrayList<android.widget.EditText>()
    fun collect(v: View) { if (v is android.widget.EditText) fields.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
    collect(signIn.window!!.decorView)
    fields[0].setText("park@example.com")
    fields[1].setText("secret-3")
    signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    Launcher.waitFor("the plan's confirmation") { ShadowDialog.getLatestDialog() !== signIn }
    assertEquals("park@example.com", FirebaseAuth.getInstance().currentUser?.email)

    // ... then to confirm the plan; the store's flow opens, the store turns it down, and the user stays unpaid.
    val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    assertTrue(Screens.texts(confirm.window!!.decorView).contains("1 month"))
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    Launcher.waitFor("the store's purchase flow") { (PremiumBilling.getBillingManager().getBillingClient() as StoreDouble).purchaseFlows == 1 }
    assertEquals(1, (PremiumBilling.getBillingManager().getBillingClient() as StoreDouble).purchaseFlows)
    assertFalse(BillingHelper.isPremium())
    assertEquals(null, PremiumState.subscription.value)
  }
}

/**
 * Test double of the Play store behind the served billing client (the store can't be had here):
 * it knows [products], owns nothing for the user, and turns down every purchase flow.
 */
class StoreDouble(private val products: List<ProductDetails>) : BillingClient() {
  var purchaseFlows = 0
  private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

  /** Puts this store behind the app's billing wrapper (until [uninstall]). */
  fun install() {
    val manager = PremiumBilling.getBillingManager()
    val previous = field.get(manager)
    field.set(manager, lazyOf<BillingClient>(this))
    restore = { field.set(manager, previous) }
  }

  override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok())
  override fun isReady() = true
  override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
  override fun endConnection() {}
  override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
    listener.onProductDetailsResponse(ok(), products)
  override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
    listener.onQueryPurchasesResponse(ok(), emptyList())
  override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) =
    listener.onQueryPurchasesResponse(ok(), emptyList())
  override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
    purchaseFlows++
    return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build()
  }
  override fun isFeatureSupported(feature: String) = ok()
  override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = ok()
  override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = ok()
  override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = ok()
  override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = l.onAcknowledgePurchaseResponse(ok())
  override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = l.onConsumeResponse(ok(), p.purchaseToken)
  override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) {}
  override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) {}
  override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) {}
  override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) {}
  override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) {}
  override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(ok(), emptyList())
  override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) = l.onPurchaseHistoryResponse(ok(), emptyList())
  @Suppress("DEPRECATION")
  override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = l.onSkuDetailsResponse(ok(), emptyList())

  companion object {
    private val field = app.billing2.BillingService::class.java.getDeclaredField("billingClientLazy").apply { isAccessible = true }
    private var restore: (() -> Unit)? = null

    /** The billing wrapper is process-wide: the app's own client goes back after a test. */
    fun uninstall() {
      restore?.invoke()
      restore = null
    }

    /** A subscription with its base plans (id, price in micros, price text), as the store describes it. */
    fun subscription(id: String, name: String, plans: List<Triple<String, Long, String>>): ProductDetails {
      val offers = org.json.JSONArray()
      for ((plan, micros, formatted) in plans) {
        val phase = JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "USD").put("formattedPrice", formatted)
          .put("billingPeriod", if (plan.endsWith("year")) "P1Y" else "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0)
        offers.put(JSONObject().put("basePlanId", plan).put("offerIdToken", "token-$plan")
          .put("pricingPhases", org.json.JSONArray().put(phase)).put("offerTags", org.json.JSONArray()))
      }
      val json = JSONObject().put("productId", id).put("type", "subs").put("title", name).put("name", name)
        .put("description", name).put("skuDetailsToken", "token-$id").put("subscriptionOfferDetails", offers)
      val make = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
      make.isAccessible = true
      return make.newInstance(json.toString())
    }

    /** A one-time product as the store describes it (the library reads it from the store's JSON). */
    fun product(id: String, name: String, micros: Long, formatted: String): ProductDetails {
      val json = JSONObject().put("productId", id).put("type", "inapp").put("title", name).put("name", name)
        .put("description", name).put("skuDetailsToken", "token-$id")
        .put("oneTimePurchaseOfferDetails", JSONObject().put("priceAmountMicros", micros)
          .put("priceCurrencyCode", "USD").put("formattedPrice", formatted))
      val make = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
      make.isAccessible = true
      return make.newInstance(json.toString())
    }
  }

}
