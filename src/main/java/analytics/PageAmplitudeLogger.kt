// PageAmplitudeLogger: the Amplitude logger of the page screen.
package analytics

import com.valnotix.livedewarp.system.AnalyticsScreen

class PageAmplitudeLogger : AmplitudeLogger(AnalyticsScreen.PAGE)
