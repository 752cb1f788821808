// Suspend task that answers the user's experiment variant (kind 7: AppUtils.getVariantCode(), "C" / "D" by the app instance id, "-" when unknown).
package experiment

import com.valnotix.livedewarp.system.AppUtils
import kotlinx.coroutines.CoroutineScope

class VariantTask(val kind: Int) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = AppUtils.getVariantCode()
}
