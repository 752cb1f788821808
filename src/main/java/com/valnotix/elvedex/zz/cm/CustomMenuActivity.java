/*
 * Lets the user edit a menu by dragging entries between two grids, one for current menus and one
 * for addable menus. onCreate runs injectOnCreate first, then inflates the binding and reads from
 * the starting Intent both lists, the titles, the span count and the minimum current count. It
 * gives each grid its own adapter and gives both grids one CustomMenuDragListener that holds both
 * lists. startDrag begins a platform drag for one entry and marks it as dragging so its grid
 * redraws it.
 */
package com.valnotix.elvedex.zz.cm;

import managers.ComponentManager;
import managers.SavedStateHolder;

import androidx.databinding.DataBindingUtil;

import components.ComponentHolder;

import helpers.ViewModelHelper;

import zzbinding.CmActivityCustomMenuBinding;

import android.app.Activity;
import android.content.ClipData;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.elvedex.zz.R;

import compat.BaseActivity;

import drag.DragState;

import listeners.ContextReadyListener;

import menu.CustomMenuDragListener;
import menu.MenuAdapter;

import model.MenuEntry;

import viewmodels.ViewModelFactories;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

import viewsupport.ViewDragSupport;
import viewsupport.ViewRegistry;

public final class CustomMenuActivity extends BaseActivity implements ComponentHolder {
    public static final int DEFAULT_FLAGS;
    /**
     * Filled from KEY_ADDABLE_MENUS in onCreate and handed to the drag listener together with
     * currentMenus.
     */
    public ArrayList addableMenus;
    /**
     * Built with argument 1 and bound to the addable grid; menuAdapter is built with 0 and bound
     * to the current grid.
     */
    public final MenuAdapter addableAdapter;
    public CmActivityCustomMenuBinding binding;
    /**
     * The saved-state holder taken from the component manager in injectOnCreate. It is null until
     * then, which is why onDestroy checks it.
     */
    public SavedStateHolder componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Declared volatile so the double-checked creation in getComponentManager publishes a fully
     * built manager to other threads.
     */
    public volatile ComponentManager componentManagerCache;
    public ArrayList currentMenus;
    public final MenuAdapter menuAdapter;
    public boolean injected = false;
    /** Set by the injector (ActivityInjector kind 10). */
    public Object menuController;
    public ViewModelHelper viewModelHelper;

    static {
        DEFAULT_FLAGS = 0;
    }

    public CustomMenuActivity() {
        // The listener runs once the activity's context becomes available.
        addOnContextAvailableListener(new ContextReadyListener(this, 10));
        menuAdapter = new MenuAdapter(this, 0);
        addableAdapter = new MenuAdapter(this, 1);
    }

    public static void startDrag(CustomMenuActivity customMenuActivity, View view, MenuEntry entry, RecyclerView recyclerView) {
        // The clip carries no data; the dragged entry travels in the DragState passed as local
        // state instead.
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
        // The drag state remembers the entry and the position it was dragged from.
        DragState state = new DragState(entry, recyclerView, recyclerView.getChildAdapterPosition(view));
        WeakHashMap animators = ViewRegistry.animators;
        ViewDragSupport.startDragAndDrop(view, data, builder, state, 0);
        // Flagging the entry and then notifying its position makes the adapter rebind that cell
        // while it is being dragged.
        entry.dragging = true;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Throws if the RecyclerView has no adapter attached.
        Objects.requireNonNull(adapter);
        adapter.notifyItemChanged(state.position);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels are created through ViewModelFactories.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating one.
        if (this.componentManagerCache == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new ComponentManager((Activity) this);
                }
            }
        }
        return this.componentManagerCache;
    }

    public final void injectOnCreate(Bundle bundle) {
        // super.onCreate must run before the saved-state holder is read.
        super.onCreate(bundle);
        SavedStateHolder holder = getComponentManager().getSavedStateHolder();
        this.componentManager = holder;
        // Extras are supplied only when the holder reports itself invalid.
        if (holder.isInvalid()) {
            this.componentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        injectOnCreate(bundle);
        CmActivityCustomMenuBinding inflated = DataBindingUtil.setContentView(this, R.layout.cm_activity_custom_menu);
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        this.currentMenus = new ArrayList();
        this.addableMenus = new ArrayList();
        this.currentMenus.clear();
        this.addableMenus.clear();
        try {
            // getParcelableArrayListExtra gives null for a missing extra, and addAll(null) throws
            // NullPointerException. That exception is reported as the activity not having been
            // started with the expected Intent.
            this.currentMenus.addAll(getIntent().getParcelableArrayListExtra("KEY_CURRENT_MENUS"));
            this.addableMenus.addAll(getIntent().getParcelableArrayListExtra("KEY_ADDABLE_MENUS"));
        } catch (NullPointerException unused) {
            throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
        }
        // A missing title extra defaults to 0.
        this.binding.toolbar.setTitle(getIntent().getIntExtra("KEY_TITLE", 0));
        this.binding.currentTitle.setText(getIntent().getIntExtra("KEY_CURRENT_TITLE", 0));
        this.binding.addableTitle.setText(getIntent().getIntExtra("KEY_ADDABLE_TITLE", 0));
        // The minimum number of current menus defaults to 1 when the Intent does not supply it.
        CustomMenuDragListener customMenuDragListener = new CustomMenuDragListener(this, this.binding.currentList, this.currentMenus, this.binding.addableList, this.addableMenus, getIntent().getIntExtra("KEY_MIN_CURRENT_MENUS_COUNT", 1));
        // Both grids use the same column count, which is 4 if KEY_SPANS is absent.
        int intExtra = getIntent().getIntExtra("KEY_SPANS", 4);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, intExtra);
        this.binding.currentList.setLayoutManager(gridLayoutManager);
        this.binding.currentList.setAdapter(this.menuAdapter);
        // Because one listener sits on both lists, a drop on either grid is handled with access to
        // both lists.
        this.binding.currentList.setOnDragListener(customMenuDragListener);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, intExtra);
        this.binding.addableList.setLayoutManager(gridLayoutManager2);
        this.binding.addableList.setAdapter(this.addableAdapter);
        this.binding.addableList.setOnDragListener(customMenuDragListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHolder holder = this.componentManager;
        if (holder != null) {
            // Clears the extras set in injectOnCreate so the holder keeps no reference to them
            // after the activity is gone.
            holder.extras = null;
        }
    }
}
