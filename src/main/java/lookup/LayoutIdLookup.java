// The cleanup module mapper's table of layout tags to layout ids (DataBinderMapperImpl.d(tag)).
package lookup;

import java.util.HashMap;

import com.valnotix.livedewarp.R;

public abstract class LayoutIdLookup {
    public static final HashMap keys = new HashMap(1);

    static {
        keys.put("layout/cleanup_activity_main_0", R.layout.cleanup_activity_main);
    }
}
