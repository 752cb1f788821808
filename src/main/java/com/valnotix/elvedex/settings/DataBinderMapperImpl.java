// Data-binding mapper of the settings screens (listed by the app-level mapper's collectDependencies): maps their
// layouts to the binding classes; the root view's tag must name the layout ("layout/<name>_0").
package com.valnotix.elvedex.settings;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnotix.livedewarp.R;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_settings) {
            if ("layout/activity_settings_0".equals(tag)) {
                return new settingsbinding.ActivitySettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.dialog_feedback) {
            if ("layout/dialog_feedback_0".equals(tag)) {
                return new settingsbinding.DialogFeedbackBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_settings_0".equals(tag)) {
            return R.layout.activity_settings;
        }
        if ("layout/dialog_feedback_0".equals(tag)) {
            return R.layout.dialog_feedback;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
