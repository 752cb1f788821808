package app.premium3

import android.content.Context
import android.content.res.Configuration
import android.text.Html
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.billing2.BillingPeriod
import billing.BillingState
import billing.PeriodUnit
import billing.StoreCatalog
import billing.StoreProduct
import billing.SubscriptionPeriod
import catalog.PlanCatalog
import catalog.PlanInfo
import app.model.PlanType
import catalog.PriceInfo
import catalog.TrialConsumed
import com.valnotix.elvedex.R
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.math.roundToLong
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import message.StatusMessage
import plans.PlanCatalogSource
import pricing.Price
import util.ErrorReporter
import util.PriceFormatter

class SubscriptionCatalog(
    val context: Context
) : PlanCatalogSource {
    override suspend fun loadPlans(): PlanCatalog {
        // Wait for billing to become ready; a timeout falls back to the empty catalog.
        val waitResult = runCatching {
            withTimeout(10_000L) {
                BillingState.awaitReady()
            }
        }
        waitResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException && error !is TimeoutCancellationException) {
                throw error
            }
            ErrorReporter.report(error)
            return emptyCatalog()
        }
        val trialStatus = TrialEligibility.status().first()
        val catalog = BillingState.currentCatalog()
            ?.takeIf { it.products.isNotEmpty() }
            ?: return emptyCatalog()
        val firstTrialOffer = (BillingState.trialOffers ?: emptyList()).firstOrNull()
        // Only the first trial offer is considered, and it is dropped once the trial has been
        // consumed.
        val trialOffer = if (trialStatus is TrialConsumed) null else firstTrialOffer
        val products = catalog.products
        // Insertion order sets display order: monthly, yearly, then the free trial.
        val plans = LinkedHashMap<PlanType, PlanInfo>()
        buildMonthlyPlan(products, catalog)?.let { plans[PlanType.MONTHLY_SUBSCRIPTION] = it }
        buildYearlyPlan(products, catalog)?.let { plans[PlanType.ANNUAL_SUBSCRIPTION] = it }
        if (plans.isEmpty()) {
            ErrorReporter.report(Exception("catalog is empty"))
            return emptyCatalog()
        }
        // The promotion details are read here but not used.
        catalog.promotion?.details
        if (plans.isNotEmpty() && trialOffer != null) {
            val count = trialOffer.period.count
            plans[PlanType.FREE_TRIAL] = PlanInfo(
                name = when (trialOffer.period.unit) {
                    PeriodUnit.WEEKLY -> getLocalizedString(R.string.premium_time_typeweek, count)
                    PeriodUnit.DAILY -> getLocalizedString(R.string.premium_time_typeday, count)
                    PeriodUnit.MONTHLY -> getLocalizedString(R.string.premium_time_typemonth, count)
                    PeriodUnit.ANNUALLY -> getLocalizedString(R.string.premium_time_typeyear, count)
                },
                priceInfo = PriceInfo(
                    Price(0L, getLocalizedString(R.string.premium_price_free)),
                    null,
                    Price(0L, getLocalizedString(R.string.premium_price_free)),
                ),
                offer = trialOffer,
                badge = getLocalizedString(R.string.premium_limit_ad_1000, 3000),
            )
        }
        return PlanCatalog(plans.toMap(), null)
    }

    fun emptyCatalog(): PlanCatalog {
        val text = getLocalizedString(R.string.premium_restore_fail)
        val style = SpanStyle(fontWeight = F1.t.i)
        val message = AnnotatedString(
            text,
            listOf(AnnotatedString.Range(style, 0, text.length)),
            emptyList(),
        )
        return PlanCatalog(emptyMap(), StatusMessage(CatalogErrorStyle, message, null))
    }

    fun getLocalizedString(id: Int, vararg formatArgs: Any): String {
        // An app-level locale set through AppCompat wins over the system one; get(0) is null when
        // no app locale is set.
        var locale = AppCompatDelegate.getApplicationLocales().get(0)
        if (locale == null) {
            locale = context.resources.configuration.locales.get(0)
        }
        val newConfig = Configuration().apply { setLocale(locale) }
        val wrappedContext = context.createConfigurationContext(newConfig)
        // Formats with the same locale as the resource so numbers match the text's language.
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
    ): PriceInfo {
        val formatter = PriceFormatter.forCurrency(currencyCode)
        val regularPrice = toPrice(price, formatter)
        val discountedPrice = salePrice?.let { toPrice(it, formatter) }
        val effectivePrice = (salePrice ?: price).toDouble()
        // The reference price uses the sale price when there is one, scaled by
        // DEFAULT_PERIOD.countOf(period) and rounded to whole micros.
        val referencePrice = toPrice((DEFAULT_PERIOD.countOf(period) * effectivePrice).roundToLong(), formatter)
        return PriceInfo(regularPrice, discountedPrice, referencePrice)
    }

    suspend fun buildMonthlyPlan(
        products: LinkedHashMap<SubscriptionPeriod, StoreProduct>,
        catalog: StoreCatalog,
    ): PlanInfo? {
        val monthlyPlan = products[SubscriptionPeriod.MONTHLY] ?: return null
        val priceInfo = createPriceInfo(
            monthlyPlan.price,
            monthlyPlan.salePrice.takeIf { it > 0L },
            BillingPeriod.MONTH,
            monthlyPlan.currencyCode,
        )
        return PlanInfo(
            getLocalizedString(R.string.plan_oneMonth),
            priceInfo,
            getNativeName(BillingPeriod.MONTH),
            getNativeName(DEFAULT_PERIOD),
            catalog.promotion,
            getLocalizedString(R.string.premium_limit_ad_1000, 3000),
            null,
        )
    }

    suspend fun buildYearlyPlan(
        products: Map<SubscriptionPeriod, StoreProduct>,
        catalog: StoreCatalog,
    ): PlanInfo? {
        val yearlyPlan = products[SubscriptionPeriod.ANNUALLY] ?: return null
        val currencyCode = yearlyPlan.currencyCode
        var yearlyPrice = yearlyPlan.price
        // The monthly price serves as the yearly reference only in the same currency; otherwise
        // the yearly price is its own regular price.
        val monthlyPlan = products[SubscriptionPeriod.MONTHLY]
            ?.takeIf { it.currencyCode == currencyCode }
        // With a monthly plan, the regular price is the monthly price scaled to a year, so the
        // yearly price shows as a discount against it.
        val price = if (monthlyPlan != null) {
            (BillingPeriod.YEAR.countOf(BillingPeriod.MONTH) * monthlyPlan.price)
                .roundToLong()
        } else {
            yearlyPrice
        }
        val defaultBadge = getLocalizedString(R.string.premium_limit_ad_1000, 3000)
        val badge: CharSequence
        val description: AnnotatedString?
        if (yearlyPlan.salePrice <= 0L) {
            badge = defaultBadge
            description = null
        } else {
            val spanned = Html.fromHtml(
                getLocalizedString(R.string.premium_month_free, 3000),
                Html.FROM_HTML_MODE_COMPACT,
            )
            val formatter = PriceFormatter.forCurrency(currencyCode)
            description = buildAnnotatedString {
                // Must run before yearlyPrice is replaced so the original price is shown.
                append(getLocalizedString(R.string.premium_price_original, toPrice(yearlyPrice, formatter).formatted))
            }
            badge = spanned
            yearlyPrice = yearlyPlan.salePrice
        }
        val priceInfo = createPriceInfo(
            price,
            yearlyPrice.takeIf { it != price },
            BillingPeriod.YEAR,
            yearlyPlan.currencyCode,
        )
        return PlanInfo(
            getLocalizedString(R.string.plan_oneYear),
            priceInfo,
            getNativeName(BillingPeriod.YEAR),
            getNativeName(DEFAULT_PERIOD),
            catalog.promotion,
            badge,
            description,
        )
    }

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
