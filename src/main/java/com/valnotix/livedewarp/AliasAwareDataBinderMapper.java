// The base of the app's DataBinderMapper implementations: createBinding(layoutId, view) and
// createBinding(layoutId, views) build the bindings for getDataBinder(...), which also binds a
// layout inflated under an alias id. The mappers built from it keep no variable-name table.
package com.valnotix.livedewarp;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AliasAwareDataBinderMapper extends DataBinderMapper {
    public abstract ViewDataBinding createBinding(int layoutId, View view);

    public abstract ViewDataBinding createBinding(int layoutId, View[] views);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        ViewDataBinding binding = createBinding(layoutId, view);
        // A layout inflated under an alias name (a <item type="layout"> pointing at a data-binding
        // layout) arrives with the alias id; its root tag "layout/<name>_0" names the real layout.
        if (binding == null && view != null && view.getTag() instanceof String) {
            int tagged = getLayoutId((String) view.getTag());
            if (tagged != 0 && tagged != layoutId) {
                binding = createBinding(tagged, view);
            }
        }
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return createBinding(layoutId, views);
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
