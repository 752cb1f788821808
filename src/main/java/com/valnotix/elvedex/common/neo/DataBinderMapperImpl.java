/*
 * Maps this module's two data-binding layouts to their generated binding classes. getDataBinder
 * turns a layout resource id into an internal index through layoutIds, checks the root view's tag
 * against the tag that layout expects, and builds the binding. collectDependencies adds the base
 * adapters mapper so that library's bindings resolve as well.
 */
package com.valnotix.elvedex.common.neo;

import util.BundleFactory;

import databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import commonlayouts.InnerLayoutIdLookup;

import commonbinding.CommonActivityWebBindingImpl;
import app.notice.CommonIncNoticeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        // Indexes 1 and 2 are internal. SparseIntArray.get returns 0 for an absent key, and the
        // binder methods read 0 as a layout this mapper does not own.
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.common_activity_web, 1);
        layoutIds.put(R.layout.common_inc_notice, 2);
    }

    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(int i, View view) {
        int i10 = layoutIds.get(i);
        if (i10 > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag was not inflated as a binding layout, so this
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (i10 != 1) {
                if (i10 == 2) {
                    // The tag has the form layout/<name>_0. Any other tag for this layout throws,
                    // with the received tag appended to the message.
                    if ("layout/common_inc_notice_0".equals(tag)) {
                        return new CommonIncNoticeBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.messageWithTag(tag, "The tag for common_inc_notice is invalid. Received: "));
                }
            } else if ("layout/common_activity_web_0".equals(tag)) {
                return new CommonActivityWebBindingImpl(view);
            } else {
                throw new IllegalArgumentException(BundleFactory.messageWithTag(tag, "The tag for common_activity_web is invalid. Received: "));
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(int i, View[] viewArr) {
        // Throws only when the layout is known and the first view has no tag. An empty array, an
        // unknown layout or a tagged first view all return null, so this mapper never builds a
        // multi-root binding.
        if (viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A tag string that is not in the map gives 0, the same value used for a layout this
        // mapper does not own.
        if ((num = (Integer) InnerLayoutIdLookup.idMap.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
