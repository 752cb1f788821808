/*
 * Exposes the text-to-speech speech rate and pitch as enum preferences, each stored under its own
 * key with a TtsPlayer default and registered through addSource. Each one is paired with a
 * property delegated to PreferenceValue for direct reads and writes.
 */
package app.bookshelf

import com.valnotix.livedewarp.common.livedata.PreferenceLiveData
import com.valnotix.livedewarp.system.MultiActionFunction
import com.valnotix.elvedex.data.type.TtsPitch
import com.valnotix.elvedex.data.type.TtsSpeechRate
import app.livedata.PreferenceValue
import preferences.Coercions
import app.storage.TtsPlayer

public class TtsSettingsViewModel : CombinedLiveDataViewModel() {

  public val ttsSpeechRate: PreferenceLiveData<TtsSpeechRate> = Coercions.enumPref(
          "KEY_SETTINGS_TTS_SPEECH_RATE",
          TtsPlayer.defaultSpeechRate,
          MultiActionFunction(24)
  ).also { addSource(it) }
  public var ttsSpeechRateValue: TtsSpeechRate by PreferenceValue(::ttsSpeechRate)

  public val ttsPitch: PreferenceLiveData<TtsPitch> = Coercions.enumPref(
          "KEY_SETTINGS_TTS_PITCH",
          TtsPlayer.defaultPitch,
          MultiActionFunction(25)
  ).also { addSource(it) }
  public var ttsPitchValue: TtsPitch by PreferenceValue(::ttsPitch)
}
