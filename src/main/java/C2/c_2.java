// Maps the obfuscated names of the data-binding runtime's DataBinderMapper onto the real API:
// a() = collectDependencies(), b(layoutId, view) / c(layoutId, views) = getDataBinder(...),
// d(tag) = getLayoutId(tag). The mappers built from them keep no variable-name table.
package C2;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class c_2 extends DataBinderMapper {
    public List a() {
        return new ArrayList<DataBinderMapper>();
    }

    public abstract ViewDataBinding b(int layoutId, View view);

    public abstract ViewDataBinding c(int layoutId, View[] views);

    public abstract int d(String tag);

    @Override
    @SuppressWarnings("unchecked")
    public List<DataBinderMapper> collectDependencies() {
        return (List<DataBinderMapper>) a();
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        ViewDataBinding binding = b(layoutId, view);
        // A layout inflated under an alias name (a <item type="layout"> pointing at a data-binding
        // layout) arrives with the alias id; its root tag "layout/<name>_0" names the real layout.
        if (binding == null && view != null && view.getTag() instanceof String) {
            int tagged = d((String) view.getTag());
            if (tagged != 0 && tagged != layoutId) {
                binding = b(tagged, view);
            }
        }
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return c(layoutId, views);
    }

    @Override
    public int getLayoutId(String tag) {
        return d(tag);
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
