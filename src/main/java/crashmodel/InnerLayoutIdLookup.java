// The crash module's data-binding tag -> layout id table (com.valnotix.elvedex.crash.DataBinderMapperImpl.getLayoutId).
package crashmodel;

import java.util.HashMap;

import com.valnotix.livedewarp.R;

public final class InnerLayoutIdLookup {
    private InnerLayoutIdLookup() {
    }

    public static final HashMap<String, Integer> idMap = new HashMap<>(1);

    static {
        idMap.put("layout/crash_activity_main_0", R.layout.crash_activity_main);
    }
}
