/*
 * Maps this module's one data-binding layout to its binding class. getDataBinder first turns a
 * layout resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * requires the inflated root view to carry the expected layout tag before it builds the binding.
 * Ids outside the table give null, the multi-root overload always gives null, and getLayoutId
 * returns 0 for an unknown tag.
 */
package com.valnotix.elvedex.splash;

import util.BundleFactory;

import databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import splashsupport.LayoutIdLookup;

import app.splash.binding.SplashAgreementBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SPLASHACTIVITYAGREEMENT = 1;

  /**
   * Keys are resource ids and values are the local constants. SparseIntArray.get returns 0 for a
   * missing key, so the constants start at 1 and 0 means not this module's layout.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.splash_activity_agreement, LAYOUT_SPLASHACTIVITYAGREEMENT);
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
        case  LAYOUT_SPLASHACTIVITYAGREEMENT: {
          // Any tag other than this exact string throws, so a view inflated from some other layout
          // is never bound as this one.
          if("layout/splash_activity_agreement_0".equals(tag)) {
            return new SplashAgreementBindingImpl(view);
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for splash_activity_agreement is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(int layoutId, View[] views) {
    if(views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    Integer tmpVal = (Integer) LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
