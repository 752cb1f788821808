// The crop module mapper's table of layout tags to layout ids (DataBinderMapperImpl.d(tag)).
package qc;

import java.util.HashMap;

public abstract class LayoutIdLookup {
    public static final HashMap layoutIds = new HashMap(3);

    static {
        layoutIds.put("layout/crop_activity_main_0", 2131558619);
        layoutIds.put("layout/crop_image_thumbnail_0", 2131558620);
        layoutIds.put("layout/item_crop_ratio_0", 2131558740);
    }
}
