/*
 * Static table mapping one layout key to its resource id, filled once at class load.
 */
package app.activity;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    public static final HashMap layoutIds = new HashMap(1);

    static {
        layoutIds.put("layout/splash_activity_agreement_0", 2131558904);
    }
}
