// com.valnotix.livedewarp.system.ScreenName: the analytics screens (AnalyticsScreen).
package com.valnotix.livedewarp.system

typealias ScreenName = AnalyticsScreen
