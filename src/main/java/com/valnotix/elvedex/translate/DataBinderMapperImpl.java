/*
 * Maps the translate module's six data-binding layouts to binding classes. getDataBinder turns a
 * layout resource id into a local constant and requires the root view to carry the expected layout
 * tag. For three layouts it constructs a binding class directly. For the other three it assembles
 * the binding here: it collects the child views, wires them into the binding, clears their tags,
 * stores the binding on the root and invalidates it. Unknown ids return null, and mismatched tags
 * throw.
 */
package com.valnotix.elvedex.translate;

import helpers.BundleFactory;

import databinding.DataBinderMapper;
import databinding.DataBinding;

import translatesupport.LayoutIdLookup;

import translatebinding.SubmitBindingImpl;
import translatebinding.SuggestDialogBindingImpl;
import translatebinding.SuggestionItemBindingImpl;
import translatebinding.TranslateBindingImpl;
import translatebinding.TranslateFinderBindingImpl;
import translatebinding.WelcomeBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_TRANSLATEACTIVITYSUBMIT = 1;

  private static final int LAYOUT_TRANSLATEACTIVITYWELCOME = 2;

  private static final int LAYOUT_TRANSLATEINCSUGGESTDIALOG = 3;

  private static final int LAYOUT_TRANSLATEITEMSUGGESTION = 4;

  private static final int LAYOUT_TRANSLATEWINDOWCONTROLLER = 5;

  private static final int LAYOUT_TRANSLATEWINDOWFINDER = 6;

  /**
   * Values 1 to 6 are the local constants. SparseIntArray.get returns 0 for ids not put here, so
   * the > 0 test below filters out layouts that are not this module's.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_activity_submit, LAYOUT_TRANSLATEACTIVITYSUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_activity_welcome, LAYOUT_TRANSLATEACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_inc_suggest_dialog, LAYOUT_TRANSLATEINCSUGGESTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_item_suggestion, LAYOUT_TRANSLATEITEMSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_window_controller, LAYOUT_TRANSLATEWINDOWCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_window_finder, LAYOUT_TRANSLATEWINDOWFINDER);
  }

  @Override
  public final List collectDependencies() {
    // Names the two mappers this one depends on, creating a fresh instance of each on every call.
    ArrayList list = new ArrayList<>(2);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.valnotix.elvedex.common.neo.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final DataBinding getDataBinder(int layoutId, View view) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from elsewhere gives 0 here and falls through to return null without reading the
    // view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_TRANSLATEACTIVITYSUBMIT: {
          if("layout/translate_activity_submit_0".equals(tag)) {
            return new SubmitBindingImpl(view);
          }
          // The message is built from the received tag, so the exception shows which tag actually
          // reached this case.
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for translate_activity_submit is invalid. Received: "));
        }
        case  LAYOUT_TRANSLATEACTIVITYWELCOME: {
          if("layout/translate_activity_welcome_0".equals(tag)) {
            return new WelcomeBindingImpl(view);
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for translate_activity_welcome is invalid. Received: "));
        }
        case  LAYOUT_TRANSLATEINCSUGGESTDIALOG: {
          if("layout/translate_inc_suggest_dialog_0".equals(tag)) {
            // mapBindings returns 5 view slots. The index-to-type casts below depend on the slot
            // order the layout defines, and a view of another type throws ClassCastException.
            Object[] bindings = DataBinding.mapBindings(view, 5, null, SuggestDialogBindingImpl.viewsWithIds);
            RoundedTextView actionButton = (RoundedTextView) bindings[1];
            MaterialTextView labelText = (MaterialTextView) bindings[3];
            ConstraintLayout dialogLayout = (ConstraintLayout) bindings[0];
            AppCompatEditText inputText = (AppCompatEditText) bindings[2];
            MaterialTextView captionText = (MaterialTextView) bindings[4];
            SuggestDialogBindingImpl binding = new SuggestDialogBindingImpl(null, view, actionButton, dialogLayout, inputText);
            // Setting all 64 bits marks every bound expression as changed, so the first pass
            // writes every view.
            binding.dirtyFlags = -1L;
            // The children's tags were needed only for mapBindings to find them, so they are reset
            // to null once mapped.
            binding.actionButton.setTag(null);
            binding.dialogLayout.setTag(null);
            binding.inputText.setTag(null);
            // The binding is stored on its root view.
            view.setTag(2131362812, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for translate_inc_suggest_dialog is invalid. Received: "));
        }
        case  LAYOUT_TRANSLATEITEMSUGGESTION: {
          if("layout/translate_item_suggestion_0".equals(tag)) {
            return new SuggestionItemBindingImpl(view);
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for translate_item_suggestion is invalid. Received: "));
        }
        case  LAYOUT_TRANSLATEWINDOWCONTROLLER: {
          if("layout/translate_window_controller_0".equals(tag)) {
            // No views-with-ids table is passed here, unlike the dialog case. Five slots are read,
            // and slot 0 is cast to the draggable TranslateController.
            Object[] bindings = DataBinding.mapBindings(view, 5, null, null);
            TranslateController controller = (TranslateController) bindings[0];
            MaterialTextView messageText = (MaterialTextView) bindings[4];
            LinearLayoutCompat buttonLayout = (LinearLayoutCompat) bindings[2];
            RoundedTextView actionButton = (RoundedTextView) bindings[3];
            SwitchCompat enableSwitch = (SwitchCompat) bindings[1];
            TranslateBindingImpl binding = new TranslateBindingImpl(null, view, controller, messageText, buttonLayout, actionButton, enableSwitch);
            binding.dirtyFlags = -1L;
            binding.controller.setTag(null);
            binding.messageText.setTag(null);
            binding.buttonLayout.setTag(null);
            binding.actionButton.setTag(null);
            binding.enableSwitch.setTag(null);
            // Same key as in the dialog case, so every binding assembled in this method is
            // reachable from its root under that one key.
            view.setTag(2131362812, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for translate_window_controller is invalid. Received: "));
        }
        case  LAYOUT_TRANSLATEWINDOWFINDER: {
          if("layout/translate_window_finder_0".equals(tag)) {
            // A single slot, because the finder view is the only view this binding wires.
            TranslateFinder finder = (TranslateFinder) DataBinding.mapBindings(view, 1, null, null)[0];
            TranslateFinderBindingImpl binding = new TranslateFinderBindingImpl(null, view, finder);
            binding.dirtyFlags = -1L;
            binding.finder.setTag(null);
            view.setTag(2131362812, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for translate_window_finder is invalid. Received: "));
        }
      }
    }
    return null;
  }

  @Override
  public final DataBinding getDataBinder(int layoutId, View[] views) {
    // Multi-root layouts always yield null. The check only requires that a known layout's first
    // root is tagged, and an empty array passes.
    if(views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Unknown tags map to 0, the same not-found value as the id table.
    Integer tmpVal = (Integer) LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
