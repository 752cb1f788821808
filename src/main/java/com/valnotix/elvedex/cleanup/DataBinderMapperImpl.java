package com.valnotix.elvedex.cleanup;

import C2.c_2;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import databinding.CleanupActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.List;

import lookup.LayoutIdLookup;

/**
 * Maps this module's layouts to their generated bindings; cleanup_activity_main is the only entry.
 */
public class DataBinderMapperImpl extends c_2 {
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.cleanup_activity_main, 1);
    }

    @Override // C2.c_2
    public final List a() {
        // Dependency mappers handle layouts that this mapper does not know.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // C2.c_2
    public final ViewDataBinding b(int i, View view) {
        // SparseIntArray.get returns 0 for unknown ids, so unmapped layouts return null.
        int i2 = layoutIds.get(i);
        if (i2 > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                if (i2 == 1) {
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

    @Override // C2.c_2
    public final ViewDataBinding c(int i, View[] viewArr) {
        // Multi-root layouts only have their tag checked; this never returns a binding.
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

    @Override // C2.c_2
    public final int d(String str) {
        Integer num;
        // Null or unknown names map to 0.
        if (str == null || (num = (Integer) LayoutIdLookup.keys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
