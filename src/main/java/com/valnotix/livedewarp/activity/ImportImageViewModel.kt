/*
 * Holds the on/off state of four import options, each seeded from the stored preferences when the
 * view model is built, plus a premium flag. The setters update a state flow and write the same key
 * through PreferenceWriter, so the flow and the stored value change together. The premium flag
 * comes from collecting PremiumManager's state in viewModelScope, and each time it maps to false,
 * PPTP is pushed off through requestPptp.
 */
package com.valnotix.livedewarp.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callback.ActionCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import prefs.PreferenceWriter
import premium.PremiumChecker
import premium.PremiumManager
import settings.SettingsStore

class ImportImageViewModel : ViewModel() {
  private val _curveCorrection =
      MutableStateFlow(
          SettingsStore.getPreferences().getBoolean("KEY_IMPORT_CURVE_CORRECTION", false))
  val curveCorrection = _curveCorrection

  private val _pptp =
      MutableStateFlow(SettingsStore.getPreferences().getBoolean("KEY_IMPORT_PPTP", false))
  val pptp = _pptp

  private val _colorEnhancement =
      MutableStateFlow(
          SettingsStore.getPreferences()
              .getBoolean("KEY_IMPORT_COLOR_ENHANCEMENT", false))
  val colorEnhancement = _colorEnhancement

  private val _fingerRemoval =
      MutableStateFlow(
          SettingsStore.getPreferences().getBoolean("KEY_IMPORT_FINGER_REMOVAL", false))
  val fingerRemoval = _fingerRemoval

  /**
   * Stays false until the first premium state is collected, so a requestPptp call before then is
   * handled as non-premium.
   */
  private val _premium = MutableStateFlow(false)
  val premium = _premium

  init {
    viewModelScope.launch {
      PremiumManager.state.asStateFlow().map { PremiumChecker.isPremium(it) }.collect {
        _premium.value = it
        // Losing premium turns PPTP off.
        if (!it) {
          requestPptp(false, null)
        }
      }
    }
  }

  /**
   * Unlike the other setters, this writes even when the value is unchanged and has no premium
   * check; requestPptp is the gated path.
   */
  fun setPptp(value: Boolean) {
    _pptp.value = value
    PreferenceWriter.putBoolean("KEY_IMPORT_PPTP", value)
  }

  fun setColorEnhancement(value: Boolean) {
    if (_colorEnhancement.value == value) {
      return
    }
    _colorEnhancement.value = value
    PreferenceWriter.putBoolean("KEY_IMPORT_COLOR_ENHANCEMENT", value)
  }

  fun setFingerRemoval(value: Boolean) {
    if (_fingerRemoval.value == value) {
      return
    }
    _fingerRemoval.value = value
    PreferenceWriter.putBoolean("KEY_IMPORT_FINGER_REMOVAL", value)
  }

  // Without premium PPTP stays off; enabling it then only runs the callback.
  fun requestPptp(value: Boolean, onSuccess: ActionCallback?) {
    // Example: without premium and with PPTP off, requestPptp(true, cb) passes this check, stores
    // false again and then invokes cb.
    if (_pptp.value == value) {
      return
    }

    if (_premium.value) {
      setPptp(value)
    } else {
      setPptp(false)

      if (value) {
        onSuccess?.invoke()
      }
    }
  }
}
