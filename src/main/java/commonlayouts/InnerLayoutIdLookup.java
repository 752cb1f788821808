// The common/neo module's data-binding tag -> layout id table (com.valnotix.elvedex.common.neo.DataBinderMapperImpl.getLayoutId).
package commonlayouts;

import java.util.HashMap;

import com.valnotix.livedewarp.R;

public final class InnerLayoutIdLookup {
    private InnerLayoutIdLookup() {
    }

    public static final HashMap<String, Integer> idMap = new HashMap<>(2);

    static {
        idMap.put("layout/common_activity_web_0", R.layout.common_activity_web);
        idMap.put("layout/common_inc_notice_0", R.layout.common_inc_notice);
    }
}
