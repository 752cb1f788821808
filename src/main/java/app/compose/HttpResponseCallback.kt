/*
 * Turns HTTP outcomes into Result values passed to onResult. Separately, it lets onResult fill a
 * constraints scope whose collected tasks are then applied to a layout state.
 */
package app.compose

import app.api.ApiClient
import app.mapping.MeasurableMapping
import app.scope.BaseConstraintsScope
import com.valnotix.livedewarp.sharelink.HttpException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class HttpResponseCallback(val onResult: (Any?) -> Any?) : LayoutConstraintSet, Callback {

  /**
   * Measurables are bound before onResult runs, and the tasks it collects run in order against
   * state afterwards.
   */
  override fun applyTo(state: LayoutState, measurables: List<Any?>) {
    MeasurableMapping.bind(state, measurables)
    val scope: BaseConstraintsScope = ConstraintsScope(1)
    onResult(scope)
    for (task in scope.tasks) {
      task(state)
    }
  }

  /**
   * Reports dirty for any measurables.
   */
  override fun isDirty(measurables: List<Any?>): Boolean {
    return true
  }

  override fun onFailure(call: Call, e: IOException) {
    val logger = ApiClient.instance
    e.toString()
    val failure = Result.failure<Any?>(e)
    onResult(failure)
  }

  override fun onResponse(call: Call, response: Response) {
    with(response) {
      try {
        // Only 2xx codes succeed. Any other code reads the body as UTF-8 text, or uses empty text
        // if the body is null, and throws it in an HttpException that the catch turns into a
        // failure Result.
        if (code in 200..299) {
          onResult(Result.success(body))
        } else {
          val responseBody = body?.bytes() ?: ByteArray(0)
          val bodyString = String(responseBody, Charsets.UTF_8)
          throw HttpException(code, bodyString)
        }
      } catch (e: Exception) {
        val logger = ApiClient.instance
        e.toString()
        val failure = Result.failure<Any?>(e)
        onResult(failure)
      }
    }
  }
}
