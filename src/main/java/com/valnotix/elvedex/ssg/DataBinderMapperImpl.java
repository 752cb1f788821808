/*
 * Maps three data-binding layouts of this module to their binding classes. getDataBinder turns the
 * resource id into a local constant, requires the inflated root to carry a tag, and matches that
 * tag against the expected variant strings. A mismatch throws, and an unknown id returns null. The
 * migration layout has two resource variants, so its case checks two tags.
 */
package com.valnotix.elvedex.ssg;

import util.BundleFactory;

import databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import ssgsupport.LayoutIdLookup;

import ssgbinding.SSGFragmentCardBindingImpl;
import app.ssg.SsgGuideBinding;
import app.databinding.SSGMigrationBindingAltImpl;
import app.databinding.SSGMigrationBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SSGACTIVITYMIGRATION = 1;

  private static final int LAYOUT_SSGFRAGMENTCARD = 2;

  private static final int LAYOUT_SSGFRAGMENTMAIN = 3;

  /**
   * Sized for the three entries below. Missing keys read as 0, a value no constant uses.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ssg_activity_migration, LAYOUT_SSGACTIVITYMIGRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ssg_fragment_card, LAYOUT_SSGFRAGMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ssg_fragment_main, LAYOUT_SSGFRAGMENTMAIN);
  }

  @Override
  public final List collectDependencies() {
    ArrayList list = new ArrayList<>(2);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final ViewDataBinding getDataBinder(int layoutId, View view) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SSGACTIVITYMIGRATION: {
          // A view inflated from the sw600dp folder carries this tag and gets the alternate
          // binding, while the default folder's tag gets the regular one. The tags differ, so
          // checking sw600dp first does not change which binding is chosen.
          if("layout-sw600dp/ssg_activity_migration_0".equals(tag)) {
            return new SSGMigrationBindingAltImpl(view);
          }
          if("layout/ssg_activity_migration_0".equals(tag)) {
            return new SSGMigrationBindingImpl(view);
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for ssg_activity_migration is invalid. Received: "));
        }
        case  LAYOUT_SSGFRAGMENTCARD: {
          if("layout/ssg_fragment_card_0".equals(tag)) {
            return new SSGFragmentCardBindingImpl(view);
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for ssg_fragment_card is invalid. Received: "));
        }
        case  LAYOUT_SSGFRAGMENTMAIN: {
          if("layout/ssg_fragment_main_0".equals(tag)) {
            return new SsgGuideBinding(view);
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for ssg_fragment_main is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(int layoutId, View[] views) {
    // The result here is always null. The only check is that a known layout's first root has a
    // tag, and an empty array skips even that.
    if(views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Reverse lookup from a layout tag string to its id. An unknown tag gives 0.
    Integer tmpVal = (Integer) LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
