// Missing binding written from SettingsActivity: layout activity_settings (toolbar over the settings pages' container).
package settingsbinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnotix.livedewarp.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    public ActivitySettingsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
