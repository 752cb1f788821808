/*
 * Resolves a data-binding object for each of this module's three layouts. getDataBinder looks the
 * layout resource up in layoutIds, checks the root view's tag against the tag expected for that
 * layout and constructs the matching binding class. getLayoutId maps a key string back to a
 * resource id through WgLayoutKeys, and collectDependencies supplies two further mappers.
 */
package com.valnotix.elvedex.wg;

import util.BundleFactory;

import androidx.databinding.ViewDataBinding;
import databinding.DataBinderMapper;

import wgkeys.WgLayoutKeys;

import app.ui.binding.ActionPanelBindingImpl;
import app.ui.binding.ImageEditBindingImpl;
import app.ui.binding.ToolbarBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 3 matches the three entries put in the static block.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    // Maps each layout resource to the index of its binding.
    static {
        layoutIds.put(R.layout.wg_fragment_expand, 1);
        layoutIds.put(R.layout.wg_fragment_window_1, 2);
        layoutIds.put(R.layout.wg_fragment_window_2, 3);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        // Returns the two other mappers, so layouts from those modules can be resolved as well.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(int layoutId, View view) {
        // SparseIntArray.get returns 0 for an absent key, so any layout not put above gives index
        // 0 and a null result.
        int index = layoutIds.get(layoutId);
        if (index <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A registered layout whose root view has no tag throws instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (index == 1) {
            // The tag must match exactly. For example, a view tagged
            // "layout/wg_fragment_window_1_0" passed with wg_fragment_expand throws
            // IllegalArgumentException, and the message includes the received tag.
            if ("layout/wg_fragment_expand_0".equals(tag)) {
                return new ToolbarBinding(view);
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag,
                    "The tag for wg_fragment_expand is invalid. Received: "));
        } else if (index == 2) {
            if ("layout/wg_fragment_window_1_0".equals(tag)) {
                return new ActionPanelBindingImpl(view);
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag,
                    "The tag for wg_fragment_window_1 is invalid. Received: "));
        } else if (index != 3) {
            return null;
        } else {
            if ("layout/wg_fragment_window_2_0".equals(tag)) {
                return new ImageEditBindingImpl(view);
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag,
                    "The tag for wg_fragment_window_2 is invalid. Received: "));
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(int layoutId, View[] views) {
        // Returns null unless the layout is registered, at least one view was given and the first
        // view lacks a tag, in which case it throws. No multi-view binding is built here.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A key with no entry gives 0.
        if ((num = (Integer) WgLayoutKeys.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
