/*
 * Maps this module's two data-binding layouts to their generated binding classes. A layout id
 * becomes a local number through LAYOUT_IDS, the view's tag is checked against the tag that layout
 * expects, and only then is the binding built; ids not in the table give null. collectDependencies
 * names the mappers of the modules this one depends on.
 */
package com.valnotix.elvedex.share;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import sharebinding.ShareFragmentBinding;
import sharebinding.ShareIncShareFileBinding;

import sharebr.ShareBrKeys;

import util.BundleFactory;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an absent key, so local numbers must stay above 0.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

    static {
        LAYOUT_IDS.put(2131558893, 1);
        LAYOUT_IDS.put(2131558894, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        // Example: 2131558893 gives 1 and a share_fragment binding; any id not listed gives 0 and
        // null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // A view whose tag names another layout throws instead of being bound with
                    // this class.
                    if ("layout/share_fragment_0".equals(tag)) {
                        return new ShareFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for share_fragment is invalid. Received: "));
                }
                case  2: {
                    if ("layout/share_inc_share_file_0".equals(tag)) {
                        return new ShareIncShareFileBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for share_inc_share_file is invalid. Received: "));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(int layoutId, View[] views) {
        // An empty array has no first view to read a tag from.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a listed id only the tag is checked; no case follows, so every path here returns
            // null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int convertBrIdToInt(String tag) {
        // A name missing from the module's BR key map gives 0.
        Integer tmpVal = (Integer) ShareBrKeys.keys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
