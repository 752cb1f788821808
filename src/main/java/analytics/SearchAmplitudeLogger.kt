// SearchAmplitudeLogger: the Amplitude logger of the search screen.
package analytics

import com.valnotix.livedewarp.system.AnalyticsScreen

class SearchAmplitudeLogger : AmplitudeLogger(AnalyticsScreen.SEARCH)
