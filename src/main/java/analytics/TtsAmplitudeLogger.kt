// TtsAmplitudeLogger: the Amplitude logger of the text-to-speech settings screen.
package analytics

import com.valnotix.livedewarp.system.AnalyticsScreen

class TtsAmplitudeLogger : AmplitudeLogger(AnalyticsScreen.TTS)
