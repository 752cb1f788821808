package app.listeners2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import analytics.GestureType
import analytics.TrackingEvent
import app.camera.AppDatabase
import app.common.PreferenceStore
import app.databinding.TextFieldDialogBinding
import app.dialog3.ConfirmBottomSheet
import app.storage.TtsPlayer
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.livedewarp.R
import com.valnotix.livedewarp.activity.PresetEditActivity
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.replacePage
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.GuideCreatePinDialog
import com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment
import com.valnotix.livedewarp.fragment.pitch
import com.valnotix.livedewarp.fragment.speechRate
import ui.FragmentListeners
import java.util.Locale

// The program's kinds of the R8-merged ViewClickListener (its other kinds are copies of Channel
// Talk SDK / Material text-field lambdas that nothing in this app constructs; the merged original
// stays in the tree, out of the build). Each kind's body follows the original's.
class ViewClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            4 -> {
                val self = target as PresetEditActivity
                self.viewModel().saveChanges()
            }
            6 -> {
                val self = target as StorageManagementActivity
                @Suppress("DEPRECATION")
                self.onBackPressed()
            }
            8 -> {
                val self = target as GuideCreatePinDialog
                val context = self.hostContext
                val intent = Intent(context.applicationContext, SettingsMainActivity::class.java)
                intent.putExtra("RESERVED_KEY", "RESERVE_KEY_SECURE")
                context.startActivity(intent)

                val bundle = bundleOf("type" to GestureType.CLICK.toString(), "source" to "security_setting")
                bundle.putString("screen", "folder.options")
                Analytics2.logEvent(bundle, "gesture")

                self.dismiss()
            }
            9 -> {
                val self = target as TtsSettingsBottomSheetDialogFragment
                // The player's defaults, under the settings sheet's names (same order).
                val speechRate = tts.SpeechRate.values()[TtsPlayer.defaultSpeechRate.ordinal]
                // The seekbars are indexed by enum ordinal, so progress follows the declaration
                // order of the default values.
                self.speechRateSeekbar.progress = speechRate.ordinal
                val pitch = tts.Pitch.values()[TtsPlayer.defaultPitch.ordinal]
                self.pitchSeekbar.progress = pitch.ordinal
                self.ttsSettingsViewModel.speechRate = speechRate
                self.ttsSettingsViewModel.pitch = pitch
                // With no Callback found, only the dialog and its view model are reset; nothing
                // else hears of the change.
                FragmentListeners.find(self, TtsSettingsBottomSheetDialogFragment.Callback::class.java)
                    ?.onTtsSettingsChanged(speechRate, pitch)
                Analytics2.logEvent(
                    bundleOf("action" to "reset", "screen" to "tts.settings"), "tts"
                )
                self.ttsAmplitudeLogger.log(TrackingEvent.TTS_SETTINGS_RESET)
            }
            12 -> {
                val self = target as Dialog
                self.dismiss()
            }
            13 -> {
                val self = target as TextFieldDialogBinding
                E8.KeyboardUtils.showKeyboard(self.inputField)
            }
            20 -> {
                Toast.makeText(v.context, R.string.action_not_available, Toast.LENGTH_SHORT).show()
            }
            21 -> {
                val self = target as ConfirmBottomSheet
                val result = Bundle()
                // This branch only ever reports a confirmed result.
                result.putBoolean("KEY_RESULT_CONFIRMED", true)
                self.parentFragmentManager.setFragmentResult(self.requestKey ?: "", result)
                self.dismiss()
            }
            25 -> {
                val self = target as ImageTextPageListDialog
                // With no current page the click does nothing.
                val page = self.listViewModel.currentPage() ?: return
                // Toggles the quick tag: a page already carrying it is cleared to NONE, otherwise
                // the tag is set.
                val quickTag = quickColorTag()
                val tagged = page.colorTag != quickTag
                val updated = page.copy(colorTag = if (tagged) quickTag else ColorTag.NONE)
                AppDatabase.getInstance().pageDao().update(updated)
                self.listViewModel.replacePage(page, updated)
                self.updateColorTagIcon(updated)

                val colorTagBundle = Bundle()
                colorTagBundle.putString("mode", tagged.toString())
                colorTagBundle.putString("source", updated.colorTag.name.lowercase(Locale.US))
                Analytics2.logEvent(colorTagBundle, "colortag")

                val gestureBundle = bundleOf("type" to GestureType.CLICK.toString(), "source" to "colortag")
                gestureBundle.putString("screen", "page")
                Analytics2.logEvent(gestureBundle, "gesture")
            }
        }
    }

    companion object {
        /** The tag one tap sets (KEY_QUICK_COLOR_TAG, red by default). */
        @JvmStatic
        fun quickColorTag(): ColorTag {
            val stored = PreferenceStore.getPreferences().getInt("KEY_QUICK_COLOR_TAG", ColorTag.RED.ordinal)
            return ColorTag.values().getOrElse(stored) { ColorTag.RED }.takeIf { it != ColorTag.NONE } ?: ColorTag.RED
        }
    }
}
