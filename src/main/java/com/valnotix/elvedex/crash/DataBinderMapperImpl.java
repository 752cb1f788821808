/*
 * Resolves the crash screen's single data-binding layout to its binding. collectDependencies adds
 * the base adapters mapper and the common module's mapper, so layouts from those modules resolve
 * from here too. Lookup works as in the common mapper: the layout id becomes an index, then the
 * root view's tag is checked.
 */
package com.valnotix.elvedex.crash;

import util.BundleFactory;

import databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import crashmodel.InnerLayoutIdLookup;

import app.crash.binding.CrashHolder;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        // Only index 1 exists, so any other layout id reads as 0 and the binder returns null.
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.crash_activity_main, 1);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(int i, View view) {
        int i10 = layoutIds.get(i);
        if (i10 > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (i10 == 1) {
                // The root tag must be layout/crash_activity_main_0; any other tag throws with the
                // received tag in the message.
                if (("layout/crash_activity_main_0".equals(tag))) {
                    return new CrashHolder(view);
                }
                throw new IllegalArgumentException(BundleFactory.messageWithTag(tag, "The tag for crash_activity_main is invalid. Received: "));
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(int i, View[] viewArr) {
        // Throws only for this layout when the first view has no tag; every other case returns
        // null.
        if (viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A tag string that is not in the map gives 0, meaning no known layout.
        if ((num = (Integer) InnerLayoutIdLookup.idMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
