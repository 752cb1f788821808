// StartupJobs: coroutine jobs of the start path (app/init/PostMigrationInitializer); the decompiled merged lambda
// class is lost, so each kind is written from where it is launched:
//   3: in the OCR task monitor's scope once it exists: checks that the pages marked as dispatched to OCR have their
//      task (OcrWorkManager.checkDispatched; it only reports).
//   4: on each new customer-chat user state: marks the chat registration known from the preferences.
//   5: on IO after the repositories are up: refreshes the free-space reading the storage warnings show.
package app.jobs

import app.coroutines.callbacks.OcrWorkManager
import app.common.PreferenceStore
import app.storage.StorageUtils
import com.valnotix.livedewarp.system.ChannelTalkBoot
import kotlin.coroutines.Continuation

class StartupJobs(arity: Int, completion: Continuation<Any?>?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            3 -> OcrWorkManager.instance?.let { OcrWorkManager.checkDispatched(it) }
            4 -> ChannelTalkBoot.isRegistered.value =
                PreferenceStore.getPreferences().getBoolean("KEY_CHANNEL_TALK_REGISTRED", false)
            5 -> StorageUtils.sync()
        }
    }
}
