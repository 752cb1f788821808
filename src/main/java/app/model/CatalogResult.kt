// CatalogResult: the plans the premium screen lists (by type, in display order) and the message shown
// above them (a sale banner, or why no plan could be loaded).
package app.model

data class CatalogResult(
    val plans: Map<PlanType, PlanDetails>,
    val message: Any?,
) {
    /** The details of [plan], or null when it is not offered. */
    fun find(plan: PlanType): PlanDetails? = plans[plan]

    fun findPlan(plan: PlanType): PlanDetails? = plans[plan]
}
