// BasePlanId: the base plans of the premium subscription product (Play Console base plan ids).
package app.billing2

enum class BasePlanId(val id: String) {
    MONTHLY("monthly"),
    ANNUALLY("annually");

    companion object {
        /** The base plan with this id, or null for an id the app does not sell. */
        @JvmStatic
        fun fromPlanId(id: String?): BasePlanId? = values().firstOrNull { it.id == id }
    }
}
