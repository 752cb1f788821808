/*
 * Builds the fixed subscription plan catalog and sale banner for the subscription screen. One
 * composable function maps each PlanType to a PlanDetails and wraps that map with a banner in a
 * CatalogResult. Titles, badges and footnotes come from string resources through Coercions, while
 * prices, notes, the trial title and the banner message are literals in this file.
 */
package app.budget.ui

import androidx.compose.runtime.Composable
import app.model.CatalogResult
import app.model.PlanDetails
import app.model.PlanType
import app.model.ScaleState
import app.bits.LongBitSet
import app.reflect.model.Pair2
import app.readonly.MapUtils
import text.span.AnnotatedText
import app.promo.SaleBanner
import app.res.Coercions
import app.time.TimeSource
import java.time.Clock

/**
 * As a Kotlin object it has a single instance, and its init block runs once, on first access,
 * before buildPlans can run.
 */
object PlanCatalog {
    init {
        // Takes one UTC time reading when the catalog is first loaded; the value is not kept.
        TimeSource(Clock.systemUTC().instant())
    }

    /**
     * Each call builds new maps and pricing objects, and nothing is kept in the object between
     * calls.
     */
    @Composable
    fun buildPlans(): CatalogResult {
        // There are three entries, one per PlanType key. Only the annual plan has a promotional
        // amount: 39200 against a base of 49000, which is 20 percent lower. The free trial passes
        // no badgeText or footnote, so it takes PlanDetails' defaults for them. Each LongBitSet
        // pairs a number with its display text, so a price change means editing both. The note
        // literal is repeated in all three plans.
        val plans = MapUtils.toMap(
            Pair2(
                first = PlanType.MONTHLY_SUBSCRIPTION,
                second = PlanDetails(
                    title = Coercions.getString(R.string.subscription_plan_monthly_title),
                    pricing = ScaleState(
                        baseAmount = LongBitSet(4900L, "₩4,900"),
                        promotionalAmount = null,
                        monthlyEquivalent = LongBitSet(1225L, "₩1,225")
                    ),
                    badgeText = Coercions.getString(R.string.subscription_popular_badge),
                    footnote = Coercions.getString(R.string.subscription_second_biweekly_label),
                    note = "- 매월 3,000장의 인식권이 제공되는 옵션입니다.\n- 구독으로 제공된 인식권은 제공일로부터 1달 간 유효합니다.\n- 구독 상태는 DocScan iOS와 연동되지 않습니다.\n- 아이템 구매 및 환불은 Google Play 서비스 약관에 따라 처리됩니다.\n- 사용에 문제가 있으시면 support@docscan.example 으로 문의해주세요."
                )
            ),
            Pair2(
                first = PlanType.ANNUAL_SUBSCRIPTION,
                second = PlanDetails(
                    title = Coercions.getString(R.string.subscription_plan_annual_title),
                    pricing = ScaleState(
                        baseAmount = LongBitSet(49000L, "₩49,000"),
                        promotionalAmount = LongBitSet(39200L, "₩39,200"),
                        monthlyEquivalent = LongBitSet(754L, "₩754")
                    ),
                    badgeText = Coercions.getString(R.string.subscription_discount_badge),
                    footnote = Coercions.getString(R.string.subscription_second_biweekly_label),
                    note = "- 매월 3,000장의 인식권이 제공되는 옵션입니다.\n- 구독으로 제공된 인식권은 제공일로부터 1달 간 유효합니다.\n- 구독 상태는 DocScan iOS와 연동되지 않습니다.\n- 아이템 구매 및 환불은 Google Play 서비스 약관에 따라 처리됩니다.\n- 사용에 문제가 있으시면 support@docscan.example 으로 문의해주세요."
                )
            ),
            Pair2(
                first = PlanType.FREE_TRIAL,
                second = PlanDetails(
                    title = "1개월 무료 체험",
                    pricing = ScaleState(
                        baseAmount = LongBitSet(0L, "무료"),
                        promotionalAmount = null,
                        monthlyEquivalent = LongBitSet(0L, "무료")
                    ),
                    note = "- 매월 3,000장의 인식권이 제공되는 옵션입니다.\n- 구독으로 제공된 인식권은 제공일로부터 1달 간 유효합니다.\n- 구독 상태는 DocScan iOS와 연동되지 않습니다.\n- 아이템 구매 및 환불은 Google Play 서비스 약관에 따라 처리됩니다.\n- 사용에 문제가 있으시면 support@docscan.example 으로 문의해주세요."
                )
            )
        )
        
        // The banner message is a fixed literal wrapped as AnnotatedText rather than a resource
        // string.
        val activeSale = AnnotatedText("학생 할인 혜택은 2024.04.30.까지 적용됩니다.")
        
        // The SaleBanner places the message between a leading value and a trailing value read from
        // another object.
        return CatalogResult(
            plans,
            SaleBanner(
                SettingsLockFolderAmplitudeLogger.leading,
                activeSale,
                SettingsLockFolderAmplitudeLogger.trailing,
                1
            )
        )
    }
}
