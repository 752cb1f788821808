// Data-binding mapper of the feedback screens (listed by the app-level mapper's collectDependencies): maps their
// layouts to the binding classes; the root view's tag must name the layout ("layout/<name>_0").
package com.valnotix.elvedex.feedback;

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
        if (layoutId == R.layout.feedback_activity_main) {
            if ("layout/feedback_activity_main_0".equals(tag)) {
                return new app.feedback.binding.FeedbackMainBindingImpl(view);
            }
            throw new IllegalArgumentException("The tag for feedback_activity_main is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/feedback_activity_main_0".equals(tag) ? R.layout.feedback_activity_main : 0;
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
