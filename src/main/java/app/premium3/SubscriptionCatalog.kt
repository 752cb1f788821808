/*
 * Builds the subscription plan catalog from billing data. It waits up to ten seconds for products
 * to load, takes the first subscription product, and turns its monthly and annual base plans into
 * PlanDetails keyed by PlanType. It adds a free-trial entry when a trial offer exists and is not
 * marked consumed. Amounts stay in micros and are paired with formatted text through toPrice,
 * while createPriceInfo produces each plan's regular, discounted and reference prices. A load
 * failure, a timeout or an empty plan set yields the empty catalog with a bold localized message.
 * Every string is resolved in the app-selected locale, or in the device locale when none is set.
 */
package app.premium3

import androidx.compose.ui.text.font.FontWeight
import app.auth.view.PriceFormatter
import app.billing2.BasePlanId
import app.billing2.BillingHelper
import app.billing2.PricePlan
import app.billing2.ProductInfo
import app.billing2.ReceiptStatus
import app.billing2.RemoteOffer
import app.model.CatalogResult
import app.model.PlanDetails
import app.model.Price
import app.model.ScaleState
import app.purchases.firestore.AuthRepository
import app.purchases.firestore.PurchaseRepository
import com.valnotix.livedewarp.system.ErrorReporter

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.billing2.BillingPeriod
import app.model.PlanType
import com.valnotix.elvedex.R
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.math.roundToLong
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class SubscriptionCatalog(
    val context: Context
) {
    suspend fun loadPlans(): CatalogResult {
        // Wait for billing to load the products; a failure or a timeout falls back to the empty
        // catalog.
        val waitResult = runCatching {
            withTimeout(10_000L) {
                BillingHelper.loadProducts()
            }
        }
        // A cancellation of the caller is rethrown so the coroutine stops, while a timeout, itself
        // a CancellationException, is reported and handled like any other failure.
        waitResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException && error !is TimeoutCancellationException) {
                throw error
            }
            ErrorReporter.report(error)
            return emptyCatalog()
        }
        // Only the first subscription item is used, and one without base plans counts as no
        // catalog.
        val catalog = BillingHelper.subscriptionItems?.firstOrNull()
            ?.takeIf { it.extras.isNotEmpty() }
            ?: return emptyCatalog()
        val firstTrialOffer = (BillingHelper.purchases ?: emptyList()).firstOrNull()
        // Only the first trial offer is considered, and it is dropped once the signed-in user's
        // promotion record shows the trial consumed.
        val trialConsumed = firstTrialOffer != null && AuthRepository.userId()?.let { uid ->
            runCatching { PurchaseRepository.fetchPromotionRecords(uid, listOf(firstTrialOffer.id)) }.getOrDefault(emptyList())
                .any { it.status == ReceiptStatus.CONSUMED }
        } == true
        val trialOffer = if (trialConsumed) null else firstTrialOffer
        // Copies the base plans keyed by BasePlanId, keeping their iteration order.
        val products = LinkedHashMap(catalog.extras)
        val plans = LinkedHashMap<PlanType, PlanDetails>()
        // Monthly is inserted before annual so the returned map lists them in that order, with the
        // trial last.
        buildMonthlyPlan(products, catalog)?.let { plans[PlanType.MONTHLY_SUBSCRIPTION] = it }
        buildYearlyPlan(products, catalog)?.let { plans[PlanType.ANNUAL_SUBSCRIPTION] = it }
        if (plans.isEmpty()) {
            ErrorReporter.report(Exception("catalog is empty"))
            return emptyCatalog()
        }
        // The promotion details are read here but not used.
        catalog.source?.id
        if (plans.isNotEmpty() && trialOffer != null) {
            // The trial's length in days, named in the largest whole unit (e.g. 30 days = 1 month).
            val days = ((trialOffer.range.endMillis - trialOffer.range.startMillis) / 86_400_000L).toInt().coerceAtLeast(1)
            plans[PlanType.FREE_TRIAL] = PlanDetails(
                title = when {
                    days % 365 == 0 -> getLocalizedString(R.string.premium_time_typeyear, days / 365)
                    days % 30 == 0 -> getLocalizedString(R.string.premium_time_typemonth, days / 30)
                    days % 7 == 0 -> getLocalizedString(R.string.premium_time_typeweek, days / 7)
                    else -> getLocalizedString(R.string.premium_time_typeday, days)
                },
                pricing = ScaleState(
                    Price(0L, getLocalizedString(R.string.premium_price_free)),
                    null,
                    Price(0L, getLocalizedString(R.string.premium_price_free)),
                ),
                data = trialOffer,
                badgeText = getLocalizedString(R.string.premium_limit_ad_1000, 3000),
            )
        }
        return CatalogResult(plans.toMap(), null)
    }

    /**
     * Styles the whole failure text bold with one span from 0 to its length and pairs it with an
     * empty plan map.
     */
    fun emptyCatalog(): CatalogResult {
        val text = getLocalizedString(R.string.premium_restore_fail)
        val style = SpanStyle(fontWeight = FontWeight.Bold)
        val message = AnnotatedString(
            text,
            listOf(AnnotatedString.Range(style, 0, text.length)),
            emptyList(),
        )
        return CatalogResult(emptyMap(), message)
    }

    /**
     * Application locales set through AppCompatDelegate take priority; when that list is empty,
     * get(0) gives null and the first locale of the device configuration is used instead. A
     * configuration context for that locale resolves the resource, and String.format uses the same
     * locale so numbers in the arguments match the text.
     */
    fun getLocalizedString(id: Int, vararg formatArgs: Any): String {
        var locale = AppCompatDelegate.getApplicationLocales().get(0)
        if (locale == null) {
            locale = context.resources.configuration.locales.get(0)
        }
        val newConfig = Configuration().apply { setLocale(locale) }
        val wrappedContext = context.createConfigurationContext(newConfig)
        return String.format(locale, wrappedContext.getString(id), *formatArgs)
    }

    fun getNativeName(period: BillingPeriod): String = when (period) {
        BillingPeriod.WEEK -> getLocalizedString(R.string.plan_weekly)
        BillingPeriod.MONTH -> getLocalizedString(R.string.plan_monthly)
        BillingPeriod.YEAR -> getLocalizedString(R.string.plan_yearly)
    }

    suspend fun createPriceInfo(
        price: Long,
        salePrice: Long?,
        period: BillingPeriod,
        currencyCode: String,
    ): ScaleState {
        val formatter = PriceFormatter.getFormatter(currencyCode)
        val regularPrice = toPrice(price, formatter)
        val discountedPrice = salePrice?.let { toPrice(it, formatter) }
        // The reference price starts from the sale price when there is one, otherwise from the
        // base price, is scaled by DEFAULT_PERIOD.countOf(period) and is rounded to the nearest
        // micro.
        val effectivePrice = (salePrice ?: price).toDouble()
        val referencePrice = toPrice((DEFAULT_PERIOD.countOf(period) * effectivePrice).roundToLong(), formatter)
        return ScaleState(regularPrice, discountedPrice, referencePrice)
    }

    suspend fun buildMonthlyPlan(
        products: LinkedHashMap<BasePlanId, PricePlan>,
        catalog: ProductInfo,
    ): PlanDetails? {
        val monthlyPlan = products[BasePlanId.MONTHLY] ?: return null
        // A sale price of zero or less counts as no sale, so the discounted price is null.
        val priceInfo = createPriceInfo(
            monthlyPlan.basePriceMicros,
            monthlyPlan.salePriceMicros.takeIf { it > 0L },
            BillingPeriod.MONTH,
            monthlyPlan.currencyCode,
        )
        return PlanDetails(
            getLocalizedString(R.string.plan_oneMonth),
            priceInfo,
            getNativeName(BillingPeriod.MONTH),
            getNativeName(DEFAULT_PERIOD),
            catalog.source,
            getLocalizedString(R.string.premium_limit_ad_1000, 3000),
            null,
        )
    }

    suspend fun buildYearlyPlan(
        products: Map<BasePlanId, PricePlan>,
        catalog: ProductInfo,
    ): PlanDetails? {
        val yearlyPlan = products[BasePlanId.ANNUALLY] ?: return null
        val currencyCode = yearlyPlan.currencyCode
        var yearlyPrice = yearlyPlan.basePriceMicros
        // The monthly plan is compared only when it uses the same currency; the regular price is
        // then its base price scaled to a year by YEAR.countOf(MONTH), and otherwise it is the
        // yearly base price itself.
        val monthlyPlan = products[BasePlanId.MONTHLY]
            ?.takeIf { it.currencyCode == currencyCode }
        val price = if (monthlyPlan != null) {
            (BillingPeriod.YEAR.countOf(BillingPeriod.MONTH) * monthlyPlan.basePriceMicros)
                .roundToLong()
        } else {
            yearlyPrice
        }
        val defaultBadge = getLocalizedString(R.string.premium_limit_ad_1000, 3000)
        val badge: CharSequence
        val description: AnnotatedString?
        if (yearlyPlan.salePriceMicros <= 0L) {
            badge = defaultBadge
            description = null
        } else {
            val spanned = Html.fromHtml(
                getLocalizedString(R.string.premium_month_free, 3000),
                Html.FROM_HTML_MODE_COMPACT,
            )
            val formatter = PriceFormatter.getFormatter(currencyCode)
            description = buildAnnotatedString {
                append(getLocalizedString(R.string.premium_price_original, toPrice(yearlyPrice, formatter).formatted))
            }
            badge = spanned
            yearlyPrice = yearlyPlan.salePriceMicros
        }
        // A discount is passed only when it differs from the regular price. For example, a scaled
        // monthly price of 60,000,000 micros and a yearly price of 40,000,000 show 40,000,000 as
        // discounted, while with no matching monthly plan and no sale both equal the yearly base
        // and no discount is passed.
        val priceInfo = createPriceInfo(
            price,
            yearlyPrice.takeIf { it != price },
            BillingPeriod.YEAR,
            yearlyPlan.currencyCode,
        )
        return PlanDetails(
            getLocalizedString(R.string.plan_oneYear),
            priceInfo,
            getNativeName(BillingPeriod.YEAR),
            getNativeName(DEFAULT_PERIOD),
            catalog.source,
            badge,
            description,
        )
    }

    /**
     * toPrice divides micros by 1E06 before formatting, so 4,990,000 is formatted as 4.99, while
     * the Price keeps the raw micros.
     */
    companion object {
        // Period in which the reference price of each plan is expressed.
        @JvmField
        val DEFAULT_PERIOD = BillingPeriod.WEEK

        // Amounts are in micros of the currency unit.
        @JvmStatic
        fun toPrice(amount: Long, formatter: (Double) -> String): Price =
            Price(amount, formatter(amount / 1E06))
    }
}
