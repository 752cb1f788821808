// LibraryAmplitudeLogger: the Amplitude logger of the library screen.
package analytics

import com.valnotix.livedewarp.system.AnalyticsScreen

class LibraryAmplitudeLogger : AmplitudeLogger(AnalyticsScreen.LIBRARY)
