/*
 * A plain mutable record of attribution and purchase-event data with no behaviour of its own.
 * Every field starts as null except retryCount, which starts at 0, and eventType, which has no
 * value until it is assigned. Code that fills an instance must set eventType before anything reads
 * it.
 */
package app.analytics

import java.util.LinkedHashMap

open class AdjustEvent2 {
    var sdkPrefix: String? = null
    var userAgent: String? = null
    var clickReferrer: String? = null
    var locationData: InputStateHolder? = null
    var deviceInfo: SettingsLockFolderAmplitudeLogger? = null

    var revenue: Double? = null
    var price: Double? = null
    var quantity: Int? = null

    var orderId: String? = null
    var transactionId: String? = null
    var productId: String? = null
    /**
     * Non-null counter that starts at 0, unlike the nullable numeric fields above.
     */
    var retryCount: Int = 0

    /**
     * These LinkedHashMaps keep their keys in insertion order, and each map stays null until
     * something assigns it.
     */
    var callbackParameters: LinkedHashMap<String, String>? = null
    var partnerParameters: LinkedHashMap<String, String>? = null
    var extraParameters: LinkedHashMap<String, String>? = null
    var sessionParameters: LinkedHashMap<String, String>? = null

    var activityKind: String? = null
    var sessionId: String? = null
    var createdAt: Long? = null
    var startedAt: Long? = null
    var endedAt: Long? = null

    var currencyCode: String? = null
    var longitude: Double? = null
    var latitude: Double? = null

    var clickTime: String? = null
    var installTime: String? = null

    var adid: String? = null
    var deeplinkUrl: String? = null
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
    var tracker: String? = null
    var trackerName: String? = null
    var fbInstallReferrer: String? = null
    var playStoreReferrer: String? = null
    var appPath: String? = null
    var timezone: String? = null
    var locale: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var deviceName: String? = null

    /**
     * lateinit, so reading eventType before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventType: String
}
