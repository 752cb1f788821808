/*
 * Maps layout ids to the data-binding classes of three crop layouts. createBinding looks the id up
 * in layoutIdMap, rejects untagged views and checks that the root tag names the expected layout
 * variant. It then builds the binding, clears the helper tags and invalidates the binding so its
 * first bind runs in full. Ids not in the map get null, collectDependencies lists two further
 * mappers, and getLayoutId turns a tag string into a layout id through LayoutIdLookup.
 */
package com.valnotix.elvedex.crop;

import com.valnotix.livedewarp.AliasAwareDataBinderMapper;
import androidx.databinding.MapperBindings;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import qc.LayoutIdLookup;
import rc.CropMainBindingImpl;
import rc.CropImageThumbnailBindingImpl;
import rc.CropRatioItemBindingImpl;

public class DataBinderMapperImpl extends AliasAwareDataBinderMapper {
    private static final int LAYOUT_CROPACTIVITYMAIN = 1;
    private static final int LAYOUT_CROPIMAGETHUMBNAIL = 2;
    private static final int LAYOUT_ITEMCROPRATIO = 3;

    /**
     * Keyed by the layout id passed to createBinding; the values are the local codes its switch
     * handles. Capacity 3 matches the three entries.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

    static {
        layoutIdMap.put(2131558619, LAYOUT_CROPACTIVITYMAIN);
        layoutIdMap.put(2131558620, LAYOUT_CROPIMAGETHUMBNAIL);
        layoutIdMap.put(2131558740, LAYOUT_ITEMCROPRATIO);
    }

    @Override
    public final List collectDependencies() {
        // Lists the base adapters mapper and a shared common mapper, which are consulted for
        // layouts not handled here.
        List result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding createBinding(int LayoutId, View view) {
        Object obj;
        // SparseIntArray.get returns 0 for an unknown id, so any id missing from the map returns
        // null instead of throwing.
        int layoutId = layoutIdMap.get(LayoutId);
        if (layoutId > 0) {
            obj = view.getTag();
            if (obj == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        switch (layoutId) {
            case LAYOUT_CROPACTIVITYMAIN: {
                // The main layout's binding is built straight from the view; any other tag value
                // is rejected, and the message includes the tag.
                if ("layout/crop_activity_main_0".equals(obj)) {
                    return new CropMainBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for crop_activity_main is invalid. Received: " + obj);
            }
            case LAYOUT_CROPIMAGETHUMBNAIL: {
                if ("layout/crop_image_thumbnail_0".equals(obj)) {
                    // mapBindings collects two views from the tree: index 0 becomes the card and
                    // index 1 the image.
                    Object[] bindings = MapperBindings.mapBindings(view, 2, null, CropImageThumbnailBindingImpl.viewsWithIds);
                    CropImageThumbnailBindingImpl binding = new CropImageThumbnailBindingImpl(null, view,
                            (ImageView) bindings[1], (MaterialCardView) bindings[0]);
                    // Sets every bit of dirtyFlags before invalidateAll() is called.
                    binding.dirtyFlags = -1L;
                    binding.cardView.setTag(null);
                    // attach the binding to its root view
                    view.setTag(2131362812, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for crop_image_thumbnail is invalid. Received: " + obj);
            }
            case LAYOUT_ITEMCROPRATIO: {
                if ("layout/item_crop_ratio_0".equals(obj)) {
                    // Four views are collected. Index 0 is the root, and indices 1 to 3 go to the
                    // constructor as the image view and two text views.
                    Object[] bindings = MapperBindings.mapBindings(view, 4, null, null);
                    CropRatioItemBindingImpl binding = new CropRatioItemBindingImpl(null, view,
                            (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3],
                            (AppCompatTextView) bindings[2]);
                    binding.dirtyFlags = -1L;
                    // Each collected view's tag is reset once mapping is done, and setRootTag then
                    // links the binding to the root view.
                    binding.icon.setTag(null);
                    binding.title.setTag(null);
                    binding.subtitle.setTag(null);
                    ((View) bindings[0]).setTag(null);
                    MapperBindings.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for item_crop_ratio is invalid. Received: " + obj);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding createBinding(int layoutId, View[] views) {
        // An empty array, or an id not in the map, returns null; a mapped id throws only when the
        // first view has no tag, and otherwise also yields null.
        if (views.length == 0) {
            return null;
        }
        int tagId = layoutIdMap.get(layoutId);
        if (tagId <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");

        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A tag missing from the lookup gives 0.
        Integer tmpVal = (Integer) LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}
