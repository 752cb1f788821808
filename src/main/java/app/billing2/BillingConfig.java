/*
 * Holds a global enabled flag and a flow built at class load from the premium and speech sources
 * of CloudSyncSource.INSTANCE, combined by ProductFilterLambda.
 */
package app.billing2;

import flow.CombinedFlow;
import flow.Flow;
import app.premium3.CloudSyncSource;

public final class BillingConfig {

    public static boolean enabled;

    public static final CombinedFlow repository;

    static {
        CloudSyncSource premiumSyncSource = CloudSyncSource.INSTANCE;
        Flow premiumSource = premiumSyncSource.getPremiumSource();
        Flow speechSource = premiumSyncSource.getSpeechSource();
        ProductFilterLambda filter = new ProductFilterLambda(3, null, 0);
        repository = new CombinedFlow(premiumSource, speechSource, filter);
    }
}
