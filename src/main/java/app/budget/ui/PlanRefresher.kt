package app.budget.ui

import app.budget.data.PlanSource
import app.model.CatalogResult
import app.coroutines2.CoroutineLauncher

class PlanRefresher : PlanSource {
    /**
     * Stays null until a caller sets it, so refresh then returns null.
     */
    var plans: CatalogResult? = null

    // Waits three seconds before handing back the stored plans.
    override suspend fun refresh(): CatalogResult? {
        CoroutineLauncher.delay(3000)
        return plans
    }
}
