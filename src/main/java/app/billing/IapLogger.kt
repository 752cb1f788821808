/*
 * Starts purchase logging for billing client version 3 or 4: initBilling obtains a client for that
 * version and queries in-app purchases, sometimes followed by subscriptions, and the final
 * callback calls flushEvents, which logs the collected purchases and clears them. Each step is
 * guarded by CrashTracker: once a class is marked crashed its step is skipped, and a throw marks
 * the class instead of propagating. The shared clientUnavailable flag turns initBilling into a
 * no-op after one failed client lookup. Control moves through IapLogRunnable and DispatchRunnable
 * callbacks handed to queryPurchases, not through direct calls.
 */
package app.billing

import android.content.Context
import app.autolog.AutoLogFlag
import app.crash.CrashTracker
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import app.features.FeatureFlags
import app.features.FeatureKey
import app.sdk.AppContextProvider
import kotlin.jvm.internal.Ref

object IapLogger {
    // Set once no billing client could be obtained; later calls then do nothing.
    val clientUnavailable: AtomicBoolean;

    init {
        this.clientUnavailable = AtomicBoolean(false);
    }

    /**
     * Synchronized so concurrent calls cannot race on clientUnavailable and the client lookup.
     * Versions other than 3 and 4 leave the ref empty, which sets clientUnavailable and returns;
     * version 5, for example, disables every later call.
     */
    @JvmStatic
    @Synchronized
    fun initBilling(context: Context, billingClientVersion: Int) {
        if (CrashTracker.isCrashed(IapLogger::class.java)) {
            return
        }
        try {
            if (!clientUnavailable.get()) {
                val clientRef = Ref.ObjectRef<Any?>()
                var client: Any? = null
                // Version 3 uses the existing PromotionsContinuation instance if it can be read
                // and otherwise creates one through CancelLogContinuation; holding the companion
                // lock keeps the check and the creation together.
                if (billingClientVersion == 3) {
                    synchronized(PromotionsContinuation.companion) {
                        if (!CrashTracker.isCrashed(PromotionsContinuation::class.java)) {
                            try {
                                client = PromotionsContinuation.instance
                            } catch (e: Throwable) {
                                CrashTracker.markCrashed(PromotionsContinuation::class.java, e)
                            }
                        }
                        if (client == null) {
                            client = CancelLogContinuation.getOrCreateInstance(context)
                        }
                    }
                    clientRef.element = client
                } else if (billingClientVersion == 4) {
                    // Version 4 follows the same pattern with AppDatabase.
                    val companion = AppDatabase.companion
                    synchronized(companion) {
                        if (!CrashTracker.isCrashed(AppDatabase::class.java)) {
                            try {
                                client = AppDatabase.instance
                            } catch (e: Throwable) {
                                CrashTracker.markCrashed(AppDatabase::class.java, e)
                            }
                        }
                        if (client == null) {
                            client = companion.getOrCreateInstance(context)
                        }
                    }
                    clientRef.element = client
                }
                if (clientRef.element == null) {
                    clientUnavailable.set(true)
                    return
                }
                // With the feature flag on and AutoLogFlag false or unreadable, or with version 3,
                // the in-app query hands off to DispatchRunnable kind 0, which also queries
                // subscriptions; otherwise the in-app query flushes directly, for example with
                // version 4, the flag on and AutoLogFlag true.
                if (FeatureFlags.isEnabled(FeatureKey.AndroidIAPSubscriptionAutoLogging)) {
                    val autoLogEnabled: Boolean
                    if (!CrashTracker.isCrashed(AutoLogFlag::class.java)) {
                        autoLogEnabled = try {
                            AutoLogFlag.enabled
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AutoLogFlag::class.java, e)
                            false
                        }
                    } else {
                        autoLogEnabled = false
                    }
                    if (!autoLogEnabled || billingClientVersion == 3) {
                        (clientRef.element as AnalyticsHolder).queryPurchases(FeedbackUploadTask.INAPP, DispatchRunnable(clientRef, billingClientVersion, 0, context))
                        return
                    }
                }
                (clientRef.element as AnalyticsHolder).queryPurchases(FeedbackUploadTask.INAPP, IapLogRunnable(billingClientVersion, context, 0))
                return
            }
            return
        } catch (e: Throwable) {
            // A throw anywhere above disables IapLogger, which also stops the runnables already
            // queued.
            CrashTracker.markCrashed(IapLogger::class.java, e)
            return
        }
    }

    /**
     * Logs in-app purchases (subscription flag false), then subscriptions (true), from the store
     * of the given version, then clears both maps so the next flush does not log them again.
     */
    fun flushEvents(billingClientVersion: Int, packageName: String) {
        if (!CrashTracker.isCrashed(this)) {
            try {
                val cacheCrashed = CrashTracker.isCrashed(CancelLogContinuation::class.java)
                var firstLaunch = false
                if (!cacheCrashed) {
                    try {
                        // It is a first launch when the cache preferences lack
                        // APP_HAS_BEEN_LAUNCHED_KEY; a read failure leaves firstLaunch false and
                        // marks CancelLogContinuation crashed.
                        firstLaunch = !AppContextProvider.getContext().getSharedPreferences("com.facebook.internal.iap.IAP_CACHE_GPBLV2V7", 0)
                            .contains("APP_HAS_BEEN_LAUNCHED_KEY")
                    } catch (e: Throwable) {
                        CrashTracker.markCrashed(CancelLogContinuation::class.java, e)
                    }
                }
                if (firstLaunch) {
                    CancelLogContinuation.startFirstLaunchLogging()
                }
                // Version 3 reads CancelLogContinuation's maps; every other version reads
                // AppDatabase's.
                if (billingClientVersion == 3) {
                    val companion = PromotionsContinuation.companion
                    CancelLogContinuation.logPurchases(CancelLogContinuation.inAppPurchases(), CancelLogContinuation.productDetails(), false, packageName, billingClientVersion, firstLaunch)
                    CancelLogContinuation.logPurchases(CancelLogContinuation.subscriptionPurchases(), CancelLogContinuation.productDetails(), true, packageName, billingClientVersion, firstLaunch)
                    CancelLogContinuation.inAppPurchases().clear()
                    CancelLogContinuation.subscriptionPurchases().clear()
                } else {
                    val companion = AppDatabase.companion
                    val databaseCrashed = CrashTracker.isCrashed(AppDatabase::class.java)
                    // Each AppDatabase map is fetched under its own guard and becomes null once
                    // AppDatabase is marked crashed, and logPurchases gets that null as it is.
                    val inAppMap: ConcurrentHashMap<*, *>? = if (!databaseCrashed) {
                        try {
                            AppDatabase.inAppPurchases
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AppDatabase::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    val detailsMap: ConcurrentHashMap<*, *>? = if (!CrashTracker.isCrashed(AppDatabase::class.java)) {
                        try {
                            AppDatabase.productDetails
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AppDatabase::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    CancelLogContinuation.logPurchases(inAppMap, detailsMap, false, packageName, billingClientVersion, firstLaunch)
                    val subsMap: ConcurrentHashMap<*, *>? = if (!CrashTracker.isCrashed(AppDatabase::class.java)) {
                        try {
                            AppDatabase.subscriptionPurchases
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AppDatabase::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    val detailsMap2: ConcurrentHashMap<*, *>? = if (!CrashTracker.isCrashed(AppDatabase::class.java)) {
                        try {
                            AppDatabase.productDetails
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AppDatabase::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    CancelLogContinuation.logPurchases(subsMap, detailsMap2, true, packageName, billingClientVersion, firstLaunch)
                    val inAppMapToClear: ConcurrentHashMap<*, *>? = if (!CrashTracker.isCrashed(AppDatabase::class.java)) {
                        try {
                            AppDatabase.inAppPurchases
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AppDatabase::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    inAppMapToClear!!.clear()
                    val subsMapToClear: ConcurrentHashMap<*, *>? = if (!CrashTracker.isCrashed(AppDatabase::class.java)) {
                        try {
                            AppDatabase.subscriptionPurchases
                        } catch (e: Throwable) {
                            CrashTracker.markCrashed(AppDatabase::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    subsMapToClear!!.clear()
                }
                // Pairs with startFirstLaunchLogging above; it is skipped if any earlier step
                // throws, because the catch returns first.
                if (firstLaunch) {
                    CancelLogContinuation.finishFirstLaunchLogging()
                }
            } catch (e: Throwable) {
                CrashTracker.markCrashed(this, e)
                return
            }
        }
    }
}
