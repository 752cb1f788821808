// Maps the decompiled module mappers' base (databinding.DataBinderMapper: getDataBinder(layoutId, view) / getDataBinder(layoutId, views) without a component) onto the real androidx.databinding.DataBinderMapper.
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DataBinderMapper extends androidx.databinding.DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(int layoutId, View view);

    public abstract ViewDataBinding getDataBinder(int layoutId, View[] views);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return getDataBinder(layoutId, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return getDataBinder(layoutId, views);
    }

    /** These modules declare no binding variables of their own. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
