// The ssg module's data-binding tag -> layout id table (com.valnotix.elvedex.ssg.DataBinderMapperImpl.getLayoutId).
package ssgsupport;

import java.util.HashMap;

import com.valnotix.livedewarp.R;

public final class LayoutIdLookup {
    private LayoutIdLookup() {
    }

    public static final HashMap<String, Integer> sKeys = new HashMap<>(4);

    static {
        sKeys.put("layout/ssg_activity_migration_0", R.layout.ssg_activity_migration);
        sKeys.put("layout-sw600dp/ssg_activity_migration_0", R.layout.ssg_activity_migration);
        sKeys.put("layout/ssg_fragment_card_0", R.layout.ssg_fragment_card);
        sKeys.put("layout/ssg_fragment_main_0", R.layout.ssg_fragment_main);
    }
}
