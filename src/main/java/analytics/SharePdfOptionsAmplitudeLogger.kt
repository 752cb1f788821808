// SharePdfOptionsAmplitudeLogger: the Amplitude logger of the share PDF options screen.
package analytics

import com.valnotix.livedewarp.system.AnalyticsScreen

class SharePdfOptionsAmplitudeLogger : AmplitudeLogger(AnalyticsScreen.SHARE_PDF_OPTIONS)
