/*
 * Serves as one click listener for many unrelated screens: the constructor's type picks a branch,
 * and target is cast to the object that branch expects, so the pair must match or the cast throws.
 * Some branches only forward the click to a method on the target. Others do the work inline, such
 * as snapping the camera shutter, resetting TTS settings, toggling password masking, preparing a
 * backup or toggling a page's color tag. Several log an analytics event through Analytics2 with
 * type, source and screen keys.
 */
package app.listeners2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics.GestureEvent
import analytics.GestureType
import app.anchor.AnchorViews
import app.backup.BackupScope
import app.camera.ui.ShutterView
import app.colortag.QuickColorTag
import app.common.AppPreferencesHolder
import app.common.TextSpanUtils
import app.databinding.TextFieldDialogBinding
import app.camera.AppDatabase
import app.dialog3.ConfirmBottomSheet
import app.dialog3.EmailLoginDialog
import app.export.KeyAction
import app.ext.toAnalytics
import app.form.FormField
import app.fragments.FragmentCallbacks
import callbacks.PrepareErrorHandler
import app.keyboard.KeyboardUtils
import com.valnotix.elvedex.data.type.ColorTag
import app.storage.TtsPlayer
import app.tracking.TrackedFeature
import app.tracking.Tracker
import analytics.TrackingEvent
import app.ui4.ClearTextIconHandler
import app.ui4.DropdownIconHandler
import app.ui4.PasswordToggleIconHandler
import app.util.AnalyticsBundles
import com.google.android.material.datepicker.m_2
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.FilteredPageListActivity
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.PresetEditActivity
import com.valnotix.livedewarp.activity.PresetSettingsActivity
import com.valnotix.livedewarp.activity.StorageManagementActivity
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ItemListDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.livedewarp.widget.dialog.ColorTagGuideDialog
import com.valnotix.livedewarp.widget.dialog.GuideCreatePinDialog
import com.valnotix.livedewarp.widget.dialog.TtsSettingsBottomSheetDialogFragment
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.HostMessageTextView
import io.channel.plugin.android.feature.lounge.screens.chats.viewholder.ChatsViewHolder
import io.channel.plugin.android.feature.lounge.screens.home.view.appmessenger.AppMessengerBottomSheetDialog
import io.channel.plugin.android.feature.lounge.screens.home.view.appmessenger.IntegrationAppButton
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsHeaderView
import io.channel.plugin.android.view.error.ChannelErrorView
import java.util.Locale
import kotlinx.coroutines.launch

class ViewClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Types 7, 10, 11, 14, 19, 28 and the else branch pass the target and the clicked view to
        // static helpers on the target's class.
        when (type) {
            0 -> {
                val self = target as CameraActivity
                val shutter = self.floatingShutter
                val center = shutter.center
                // The distance between the shutter's centre and its fixed spot is scaled by screen
                // density and compared with snapDistance; a closer shutter snaps to fixed, any
                // other floats.
                self.shutterMode = if (ShutterView.distance(
                        center.x,
                        center.y,
                        shutter.fixedX,
                        shutter.fixedY
                    ) * TextSpanUtils.density < ShutterView.snapDistance
                ) KeyAction.FIXED_SHUTTER
                else KeyAction.FLOATING_SHUTTER
                self.applyShutterMode()
                // The event source is the chosen mode's name lowercased with Locale.US, so the
                // logged value does not change with the device language.
                val event = GestureEvent(
                    GestureType.CLICK,
                    self.shutterMode.toString().lowercase(Locale.US),
                    "camera"
                )
                val bundle = Bundle()
                bundle.putString("type", event.type)
                bundle.putString("source", event.source)
                bundle.putString("screen", event.screen)
                Analytics2.logEvent(bundle, "gesture")
            }
            1 -> {
                val self = target as ExportPdfPrepareActivity
                self.onExportClick()
            }
            // Types 2, 3 and 6 send the click to the activity's back handling instead of finishing
            // it directly.
            2 -> {
                val self = target as FilteredPageListActivity
                self.onBackPressed()
            }
            3 -> {
                val self = target as ImportImageActivity
                self.onBackPressed()
            }
            4 -> {
                val self = target as PresetEditActivity
                self.viewModel().saveChanges()
            }
            5 -> {
                val self = target as PresetSettingsActivity
                self.finish()
            }
            6 -> {
                val self = target as StorageManagementActivity
                self.onBackPressed()
            }
            7 -> ChatsViewHolder.b(target as ChatsViewHolder, v)
            8 -> {
                val self = target as GuideCreatePinDialog
                val context = self.hostContext
                val intent = Intent(
                    context.applicationContext, SettingsMainActivity::class.java
                )
                intent.putExtra("RESERVED_KEY", "RESERVE_KEY_SECURE")
                context.startActivity(intent)

                // The screen key is added after the helper builds the bundle, so this click is
                // logged as coming from folder options.
                val bundle = AnalyticsBundles.of(
                    "type", GestureType.CLICK.toString(),
                    "source", "security_setting"
                )
                bundle.putString("screen", "folder.options")
                Analytics2.logEvent(bundle, "gesture")

                self.dismiss()
            }
            9 -> {
                val self = target as TtsSettingsBottomSheetDialogFragment
                // Both seekbars are set to the enum defaults by ordinal, so a seekbar position
                // matches the enum's declaration order.
                val speechRate = TtsPlayer.DEFAULT_SPEECH_RATE
                self.speechRateSeekbar.progress = speechRate.ordinal
                val pitch = TtsPlayer.DEFAULT_PITCH
                self.pitchSeekbar.progress = pitch.ordinal
                self.ttsSettingsViewModel.speechRate = speechRate
                self.ttsSettingsViewModel.pitch = pitch
                // If FragmentCallbacks finds no Callback, the defaults are still kept in the
                // seekbars and view model, but no listener hears of the change.
                val callback = FragmentCallbacks.find(
                    self, TtsSettingsBottomSheetDialogFragment.Callback::class.java
                )
                if (callback != null) {
                    (callback as TtsSettingsBottomSheetDialogFragment.Callback)
                        .onTtsSettingsChanged(speechRate, pitch)
                }
                Analytics2.logEvent(
                    bundleOf("action" to "reset", "screen" to "tts.settings"), "tts"
                )
                self.ttsAmplitudeLogger.log(TrackingEvent.TTS_SETTINGS_RESET)
            }
            10 -> AppMessengerBottomSheetDialog.d(target as AppMessengerBottomSheetDialog, v)
            11 -> IntegrationAppButton.a(target as IntegrationAppButton, v)
            // Type 12 accepts any Dialog and only dismisses it.
            12 -> {
                val self = target as Dialog
                self.dismiss()
            }
            13 -> {
                val self = target as TextFieldDialogBinding
                KeyboardUtils.show(self.input)
            }
            14 -> SettingsHeaderView.b(target as SettingsHeaderView, v)
            15 -> {
                val self = target as ClearTextIconHandler
                val editText = self.editText
                // With no EditText attached the click does nothing. After clearing, the icon state
                // is refreshed so it matches the now empty text.
                if (editText != null) {
                    editText.text?.clear()
                    self.refreshIconState()
                }
            }
            16 -> {
                val self = target as DropdownIconHandler
                self.onIconClick()
            }
            17 -> {
                val self = target as PasswordToggleIconHandler
                val editText = self.editText
                if (editText != null) {
                    // Toggles password masking and keeps the cursor position.
                    val pos = editText.selectionEnd
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is negative when the field has no selection, and setSelection
                    // does not accept a negative position.
                    if (pos >= 0) {
                        editText.setSelection(pos)
                    }
                    self.refreshIconState()
                }
            }
            18 -> {
                val self = target as BackupActivity
                // The secure-folder button's selected state is inverted. If it was not selected,
                // the backup covers everything, otherwise it leaves out the secure folder. The
                // inverted value goes to BackupStartCallback.
                val selected = self.binding.includeSecureFolderButton.isSelected
                val checked = !selected
                val option =
                    if (!selected) BackupScope.ALL else BackupScope.EXCLUDE_SECURE_FOLDER
                self.backupPrepareTask.prepare(
                    self, option, BackupStartCallback(self, checked, 1), PrepareErrorHandler(14)
                )
            }
            19 -> ChannelErrorView.a(target as ChannelErrorView, v)
            20 -> {
                val self = target as PremiumMyTicketsActivity
                Toast.makeText(self, 2132018411, Toast.LENGTH_SHORT).show()
            }
            21 -> {
                val self = target as ConfirmBottomSheet
                // The bundle carries KEY_RESULT_CONFIRMED as true and goes to the parent fragment
                // manager under the sheet's own fragmentResultKey, so only a listener on that key
                // receives it.
                val result = Bundle()
                result.putBoolean("KEY_RESULT_CONFIRMED", true)
                self.parentFragmentManager.h0(result, self.fragmentResultKey)
                self.w()
            }
            22 -> {
                val self = target as EmailLoginDialog
                // onClickLogin runs in a coroutine on the dialog's lifecycle scope, so the work is
                // cancelled when that lifecycle is destroyed.
                self.lifecycleScope.launch {
                    self.onClickLogin()
                }
            }
            23 -> {
                val self = target as FormField
                self.inputLayout.error = null
            }
            24 -> {
                val self = target as FolderPickerDialog
                // The optional onFolderPicked callback receives null; when it is unset, nothing is
                // invoked before y is called.
                self.onFolderPicked?.invoke(null)
                self.y(false, false)
            }
            25 -> {
                val self = target as ImageTextPageListDialog
                // When the adapter has no current page, the click does nothing.
                val page = self.pageAdapter().currentItem() as Page?
                if (page != null) {
                    val pageDao = AppDatabase.getInstance().pageDao()
                    // Tapping toggles the tag: a page already carrying the quick tag goes back to
                    // NONE, any other page gets QuickColorTag.tag.
                    if (QuickColorTag.isApplied(page)) {
                        page.colorTag = ColorTag.NONE
                    } else {
                        page.colorTag = QuickColorTag.tag

                        // Shows the color tag guide on the 5th, 15th and 25th tagging.
                        val countDown = AppPreferencesHolder.preferences()
                            .getInt("KEY_COLOR_TAG_COUNT_DOWN", 1)
                        // The counter starts at 1 and goes up by one on each tagging while it is
                        // between 0 and 25. It goes up even when no anchor is found. Once it
                        // reaches 26 it stops changing and no more guides appear.
                        if (countDown > -1 && countDown <= 25) {
                            val remainder = countDown % 10
                            val anchor = if (remainder == 5)
                                AnchorViews.findColorTagAnchor(self.toolbar()) else null
                            if (anchor != null) {
                                val context = self.requireContext()
                                val location = IntArray(2)
                                val anchorLocation = intArrayOf(0, 0)
                                anchor.getLocationOnScreen(anchorLocation)
                                // The horizontal offset is 10dp plus the anchor's end padding. The
                                // vertical offset is 6dp below the anchor's bottom edge on screen,
                                // less its bottom padding.
                                location[0] = TextSpanUtils.dpToPx(10) + anchor.paddingEnd
                                location[1] = TextSpanUtils.dpToPx(6) +
                                        (anchor.height + anchorLocation[1] - anchor.paddingBottom)
                                val guideBinding = ColorTagGuideDialog(context).binding
                                val text = context.resources.getString(2132017980)
                                guideBinding.message.text = Html.fromHtml(text, 0)
                                PopupWindow(guideBinding.root, -2, -2, true)
                                    .showAtLocation(anchor, 8388661, location[0], location[1])

                                val tooltipBundle = Bundle()
                                // Records which showing this is: remainder is always 5 here, so 5
                                // gives 0 + 1 = 1, 15 gives 1 + 1 = 2 and 25 gives 2 + 1 = 3.
                                tooltipBundle.putInt("colortag", countDown / 10 + remainder / 5)
                                Analytics2.logEvent(tooltipBundle, "smart_tooltip")
                            }

                            AppPreferencesHolder.preferences().edit()
                                .putInt("KEY_COLOR_TAG_COUNT_DOWN", countDown + 1).apply()
                        }
                    }

                    // The tag state is read after the toggle, so the logged mode and source
                    // describe the page's new color tag.
                    val tagged = QuickColorTag.isApplied(page)
                    val source = page.colorTag.toAnalytics()
                    val colorTagBundle = Bundle()
                    colorTagBundle.putString("mode", tagged.toString())
                    colorTagBundle.putString("source", source)
                    Analytics2.logEvent(colorTagBundle, "colortag")

                    // The toggled page is stored first and then bound to the view, so the database
                    // and the screen show the same tag before the menu is refreshed.
                    pageDao.update(page)
                    self.bindPage(page)

                    val gestureBundle = AnalyticsBundles.of(
                        "type", GestureType.CLICK.toString(),
                        "source", "colortag"
                    )
                    gestureBundle.putString("screen", "page")
                    Analytics2.logEvent(gestureBundle, "gesture")

                    self.refreshColorTagMenu()
                    // Tracking runs once per click for removal as well as for tagging.
                    Tracker.track(TrackedFeature.TAG)
                }
            }
            26 -> {
                val self = target as ItemListDialog
                self.onDoneClick()
            }
            27 -> {
                val self = target as m_2
                self.F()
            }
            28 -> GlobalNavigation.b(target as GlobalNavigation, v)
            else -> HostMessageTextView.d(target as HostMessageTextView, v)
        }
    }
}
