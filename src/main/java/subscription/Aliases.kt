// subscription.fromPlanId = app.billing2.BasePlanId.fromPlanId (the base plan of a Play base plan id).
package subscription

import app.billing2.BasePlanId

fun fromPlanId(id: String?): BasePlanId? = BasePlanId.fromPlanId(id)
