// The shrunk call Analytics2.logEvent(EventPromotion) is Analytics2.logPromotion.
package app.promotion

import com.valnotix.livedewarp.event.EventPromotion
import com.valnotix.livedewarp.system.Analytics2

fun Analytics2.logEvent(event: EventPromotion) = logPromotion(event)
