/*
 * Runs one of three startup actions picked by kind: 0 boots ChannelTalk for a ComponentActivity, 1
 * starts the OCR foreground service, and any other value builds and registers the analytics
 * client. The analytics path passes the configuration, store, scope and three dispatchers into
 * o4.c_2, then publishes the client on Analytics and launches AnalyticsTasks.
 */
package app.ui.components

import Qg.C_2
import Qg.Z
import android.app.Application
import android.content.Context
import app.analytics.AnalyticsTasks
import app.logging.AppLogger
import app.purchases.firestore.AuthRepository
import com.valnotix.livedewarp.service.OcrForegroundService
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.ChannelTalkBoot
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

class StartupAction(
  val context: Context,
  val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        // Nothing happens when context is not a ComponentActivity.
        val activity = context as? androidx.activity.ComponentActivity ?: return
        ChannelTalkBoot.boot(activity)
      }
      1 -> OcrForegroundService.start(context)
      else -> {
        AppLogger.debug("[AMP] Amplitude is enabled")

        val applicationContext = context.applicationContext
        val trackingOptions = o4.i_2(true, true, true, false)
        val configuration = o4.g_2(applicationContext, trackingOptions)
        val store = s9.f_2(2, 0.toByte())
        val clientScope = C_2.c(C_2.e())
        val workDispatcher = Z(Executors.newCachedThreadPool())
        // The network and storage dispatchers each wrap their own single-thread executor, so tasks
        // on either one run one at a time, while the work dispatcher gets a cached pool.
        val networkDispatcher = Z(Executors.newSingleThreadExecutor())
        val storageDispatcher = Z(Executors.newSingleThreadExecutor())
        val client = o4.c_2(configuration, store, clientScope, workDispatcher, networkDispatcher, storageDispatcher)
        Runtime.getRuntime().addShutdownHook(D4.a_2(client, 1))
        // Lifecycle callbacks are only registered when a configured option needs them.
        val options = configuration.u as Iterable<*>
        if (options.any { o4.d_2.b.contains(it) }) {
          val application = configuration.b as Application
          val callbacks = client.q
            ?: throw UninitializedPropertyAccessException("lateinit property activityLifecycleCallbacks has not been initialized")
          application.registerActivityLifecycleCallbacks(callbacks)
        }

        if (AuthRepository.isSignedIn()) {
          client.j(AuthRepository.userId())
        }

        // The client is stored on Analytics before AnalyticsTasks is launched on Analytics.scope.
        Analytics.amplitude = client
        Analytics.scope.launch(block = AnalyticsTasks(2, null, 4))
      }
    }
  }
}
