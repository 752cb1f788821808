/*
 * Static lookup from tag strings of the form "layout/<name>_0" to integer ids, filled once when
 * the class is first loaded.
 */
package app.elmetor;

import java.util.HashMap;

/* Maps data binding layout tags to their layout resource ids. */
public abstract class ElmeTorLayoutIds {
    /**
     * Raw HashMap, so callers must cast the values back to Integer. Its capacity of 7 equals the
     * number of entries.
     */
    public static final HashMap layoutIds = new HashMap<>(7);

    static {
        layoutIds.put("layout/send_pc_activity_main_0", 2131558871);
        layoutIds.put("layout/send_pc_activity_server_0", 2131558872);
        layoutIds.put("layout/send_pc_inc_check_network_0", 2131558873);
        layoutIds.put("layout/send_pc_inc_not_on_wifi_0", 2131558874);
        layoutIds.put("layout/send_pc_inc_prepare_0", 2131558875);
        layoutIds.put("layout/send_pc_inc_service_0", 2131558876);
        layoutIds.put("layout/send_pc_inc_waiting_0", 2131558877);
    }
}
