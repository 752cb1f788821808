// Maps the decompiled module mappers' base (databind.MapperBase: getDataBinder(layoutId, view) / getDataBinderForViews(layoutId, views)) onto the real androidx.databinding.DataBinderMapper.
package databind;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MapperBase extends androidx.databinding.DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(int layoutId, View view);

    public abstract ViewDataBinding getDataBinderForViews(int layoutId, View[] views);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return getDataBinder(layoutId, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return getDataBinderForViews(layoutId, views);
    }

    /** These modules declare no binding variables of their own. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
