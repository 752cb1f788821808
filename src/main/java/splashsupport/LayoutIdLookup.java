// The splash module's data-binding tag -> layout id table (com.valnotix.elvedex.splash.DataBinderMapperImpl.getLayoutId).
package splashsupport;

import java.util.HashMap;

import com.valnotix.livedewarp.R;

public final class LayoutIdLookup {
    private LayoutIdLookup() {
    }

    public static final HashMap<String, Integer> sKeys = new HashMap<>(1);

    static {
        sKeys.put("layout/splash_activity_agreement_0", R.layout.splash_activity_agreement);
    }
}
