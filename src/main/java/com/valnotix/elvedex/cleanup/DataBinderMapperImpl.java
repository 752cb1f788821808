/*
 * Maps this module's layout to its generated binding class and lists other modules' mappers in
 * collectDependencies. The only layout registered is cleanup_activity_main. For any other layout
 * id both createBinding methods return null so other mappers can answer, and getLayoutId resolves
 * names through a shared lookup table.
 */
package com.valnotix.elvedex.cleanup;

import com.valnotix.livedewarp.AliasAwareDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import databinding.CleanupActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.List;

import lookup.LayoutIdLookup;

public class DataBinderMapperImpl extends AliasAwareDataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        // The value 1 is an internal index. SparseIntArray.get returns 0 for absent ids, so the
        // checks below treat any value above 0 as known.
        layoutIds.put(R.layout.cleanup_activity_main, 1);
    }

    @Override // DataBinderMapper
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // AliasAwareDataBinderMapper
    public final ViewDataBinding createBinding(int i, View view) {
        int i2 = layoutIds.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            // Generated layouts carry a tag; a known layout on an untagged view is rejected.
            if (tag != null) {
                if (i2 == 1) {
                    // The tag must name the exact layout variant before the view is bound.
                    if ("layout/cleanup_activity_main_0".equals(tag)) {
                        return new CleanupActivityMainBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for cleanup_activity_main is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override // AliasAwareDataBinderMapper
    public final ViewDataBinding createBinding(int i, View[] viewArr) {
        // For this module the multi-view form only checks that the first view has a tag. It
        // returns null in every case.
        if (viewArr.length != 0) {
            if (layoutIds.get(i) > 0) {
                if (viewArr[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            } else {
                return null;
            }
        }
        return null;
    }

    @Override // DataBinderMapper
    public final int getLayoutId(String str) {
        Integer num;
        // A null name or a name missing from the table both give 0.
        if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
