// BasePlanId: the base plans of the premium subscription product (Play Console base plan ids
// "plan-1-month" / "plan-1-year"). ANNUALLY is the other name some callers use for YEARLY.
package app.billing2

enum class BasePlanId(val id: String) {
    MONTHLY("plan-1-month"),
    YEARLY("plan-1-year");

    companion object {
        @JvmField
        val ANNUALLY: BasePlanId = YEARLY

        /** The base plan with this id, or null for an id the app does not sell. */
        @JvmStatic
        fun fromPlanId(id: String?): BasePlanId? = values().firstOrNull { it.id == id }
    }
}
