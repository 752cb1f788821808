/*
 * Maps this module's three layouts (the custom menu screen, a menu item and the safe uninstall
 * screen) to their binding classes. getDataBinder turns a layout resource id into an index via
 * layoutIds, confirms the root view carries the tag for that layout and builds the binding.
 * getLayoutId goes the other way, from a key string through ZzLayoutKeys, and collectDependencies
 * lists two further mappers.
 */
package com.valnotix.elvedex.zz;

import util.BundleFactory;

import databind.LayoutBinding;
import databind.MapperBase;

import zzkeys.ZzLayoutKeys;

import zzbinding.CmActivityCustomMenuBindingImpl;
import zzbinding.SuActivitySafeUninstallBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends MapperBase {
    /**
     * Keys are layout resource ids; the values 1 to 3 pick a branch in getDataBinder.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    // Maps each layout resource to the index of its binding.
    static {
        layoutIds.put(R.layout.cm_activity_custom_menu, 1);
        layoutIds.put(R.layout.cm_item_menu, 2);
        layoutIds.put(R.layout.su_activity_safe_uninstall, 3);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final LayoutBinding getDataBinder(int layoutId, View view) {
        // get yields 0 for a layout not registered above, which makes this method return null.
        int index = layoutIds.get(layoutId);
        if (index <= 0) {
            return null;
        }
        // A registered layout whose root view has no tag throws, because the view cannot be
        // matched to a binding without its tag.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (index == 1) {
            // Each index accepts exactly one tag: "layout/", the layout name and "_0". Anything
            // else throws IllegalArgumentException, and the message includes the received tag.
            if ("layout/cm_activity_custom_menu_0".equals(tag)) {
                return new CmActivityCustomMenuBindingImpl(view);
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag,
                    "The tag for cm_activity_custom_menu is invalid. Received: "));
        } else if (index == 2) {
            if ("layout/cm_item_menu_0".equals(tag)) {
                return new zzbinding.CmItemMenuBindingImpl(view);
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for cm_item_menu is invalid. Received: "));
        } else if (index != 3) {
            return null;
        } else {
            if ("layout/su_activity_safe_uninstall_0".equals(tag)) {
                return new SuActivitySafeUninstallBindingImpl(view);
            }
            throw new IllegalArgumentException(BundleFactory.concat(tag,
                    "The tag for su_activity_safe_uninstall is invalid. Received: "));
        }
    }

    @Override
    public final LayoutBinding getDataBinderForViews(int layoutId, View[] views) {
        // Returns null when no views were given, when the layout is unregistered or when the first
        // view has a tag. It throws only for a registered layout whose first view has no tag.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A key absent from ZzLayoutKeys.keys returns 0.
        if ((num = (Integer) ZzLayoutKeys.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
