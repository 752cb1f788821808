/*
 * Maps the eight sharelink data-binding layouts to their generated binding classes. A layout id
 * becomes a local number 1 to 8 through LAYOUT_IDS, and the view's tag must equal the tag that
 * layout expects before its binding is built; ids not in the table give null. Numbers 5, 6 and 7
 * build bindings from a View array, so b() wraps its single view in a one-element array while c()
 * passes its array through; numbers 1 to 4 and 8 are built from one view and only through b().
 */
package com.valnotix.elvedex.sharelink;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import sharelinkbinding.SharelinkActivityCreateBinding;
import sharelinkbinding.SharelinkActivityEditBinding;
import sharelinkbinding.SharelinkActivityManageBinding;
import sharelinkbinding.SharelinkActivityViewBinding;
import sharelinkbinding.SharelinkIncCreateContentBinding;
import sharelinkbinding.SharelinkIncErrorBinding;
import sharelinkbinding.SharelinkIncManageContentBinding;
import sharelinkbinding.SharelinkItemSharelinkBinding;

import sharelinkbr.SharelinkBrKeys;

import util.BundleFactory;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1: SparseIntArray.get returns 0 for an absent key, which both b() and
     * c() read as not in this table.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

    static {
        LAYOUT_IDS.put(2131558895, 1);
        LAYOUT_IDS.put(2131558896, 2);
        LAYOUT_IDS.put(2131558897, 3);
        LAYOUT_IDS.put(2131558898, 4);
        LAYOUT_IDS.put(2131558899, 5);
        LAYOUT_IDS.put(2131558900, 6);
        LAYOUT_IDS.put(2131558901, 7);
        // 2131558902 is not listed, so it maps to 0 and both b() and c() return null for it.
        LAYOUT_IDS.put(2131558903, 8);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Same two dependency mappers as the share module's mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding b(int layoutId, View view) {
        // Example: 2131558899 gives 5, which leads to the sharelink_inc_create_content case.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view with no tag cannot be matched to a layout, so it throws before any case is
            // tried.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // Each case compares the tag with the _0 tag of its own layout; any other tag
                    // throws IllegalArgumentException.
                    if ("layout/sharelink_activity_create_0".equals(tag)) {
                        return new SharelinkActivityCreateBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_activity_create is invalid. Received: "));
                }
                case  2: {
                    if ("layout/sharelink_activity_edit_0".equals(tag)) {
                        return new SharelinkActivityEditBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_activity_edit is invalid. Received: "));
                }
                case  3: {
                    if ("layout/sharelink_activity_manage_0".equals(tag)) {
                        return new SharelinkActivityManageBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_activity_manage is invalid. Received: "));
                }
                case  4: {
                    if ("layout/sharelink_activity_view_0".equals(tag)) {
                        return new SharelinkActivityViewBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_activity_view is invalid. Received: "));
                }
                case  5: {
                    if ("layout/sharelink_inc_create_content_0".equals(tag)) {
                        // This binding class takes a View array, so the single view is wrapped in
                        // a one-element array; c() builds the same class from the array as given.
                        return new SharelinkIncCreateContentBinding(new View[] {view});
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_inc_create_content is invalid. Received: "));
                }
                case  6: {
                    if ("layout/sharelink_inc_error_0".equals(tag)) {
                        // Wrapped the same way as number 5.
                        return new SharelinkIncErrorBinding(new View[] {view});
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_inc_error is invalid. Received: "));
                }
                case  7: {
                    if ("layout/sharelink_inc_manage_content_0".equals(tag)) {
                        // Wrapped the same way as numbers 5 and 6.
                        return new SharelinkIncManageContentBinding(new View[] {view});
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_inc_manage_content is invalid. Received: "));
                }
                case  8: {
                    if ("layout/sharelink_item_sharelink_0".equals(tag)) {
                        // Built from one view like numbers 1 to 4, so c() has no case for it.
                        return new SharelinkItemSharelinkBinding(view);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_item_sharelink is invalid. Received: "));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding c(int layoutId, View[] views) {
        // An empty array has no first view to read a tag from, so null is returned before any
        // lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the rest of the array goes to the binding
            // unchecked.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only 5, 6 and 7 have cases here; a listed id such as 1 passes the tag check and
            // falls through to null.
            switch (localizedLayoutId) {
                case  5: {
                    if ("layout/sharelink_inc_create_content_0".equals(tag)) {
                        return new SharelinkIncCreateContentBinding(views);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_inc_create_content is invalid. Received: "));
                }
                case  6: {
                    if ("layout/sharelink_inc_error_0".equals(tag)) {
                        return new SharelinkIncErrorBinding(views);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_inc_error is invalid. Received: "));
                }
                case  7: {
                    if ("layout/sharelink_inc_manage_content_0".equals(tag)) {
                        return new SharelinkIncManageContentBinding(views);
                    }
                    throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for sharelink_inc_manage_content is invalid. Received: "));
                }
            }
        }
        return null;
    }

    @Override
    public final int convertBrIdToInt(String tag) {
        // A name missing from the sharelink BR key map gives 0.
        Integer tmpVal = (Integer) SharelinkBrKeys.keys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
}
