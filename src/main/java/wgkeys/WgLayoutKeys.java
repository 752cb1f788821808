// The start guide module's data-binding tag -> layout id table (com.valnotix.elvedex.wg.DataBinderMapperImpl.getLayoutId).
package wgkeys;

import java.util.HashMap;

import com.valnotix.livedewarp.R;

public final class WgLayoutKeys {
    private WgLayoutKeys() {
    }

    public static final HashMap<String, Integer> keys = new HashMap<>(3);

    static {
        keys.put("layout/wg_fragment_expand_0", R.layout.wg_fragment_expand);
        keys.put("layout/wg_fragment_window_1_0", R.layout.wg_fragment_window_1);
        keys.put("layout/wg_fragment_window_2_0", R.layout.wg_fragment_window_2);
    }
}
