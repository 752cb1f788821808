// Data-binding mapper of the backup screens (listed by the app-level mapper's collectDependencies): maps their
// layouts to the binding classes; the root view's tag must name the layout ("layout/<name>_0").
package com.valnotix.elvedex.backup;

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
        if (layoutId == R.layout.bak_activity_backup || layoutId == R.layout.activity_backup) {
            if ("layout/bak_activity_backup_0".equals(tag)) {
                return new app.restore.binding.BackupActivityBinding(view);
            }
            throw new IllegalArgumentException("The tag for bak_activity_backup is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.bak_activity_restore || layoutId == R.layout.activity_restore) {
            if ("layout/bak_activity_restore_0".equals(tag)) {
                return new app.restore.binding.RestoreActivityBinding(view);
            }
            throw new IllegalArgumentException("The tag for bak_activity_restore is invalid. Received: " + tag);
        }
        // The summaries included by the two screens.
        if (layoutId == R.layout.bak_inc_backup_summary && "layout/bak_inc_backup_summary_0".equals(tag)) {
            return new app.restore.binding.SummaryCountsBinding(view);
        }
        if (layoutId == R.layout.bak_inc_restore_summary && "layout/bak_inc_restore_summary_0".equals(tag)) {
            return new app.restore.binding.ProgressDetailsBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/bak_activity_backup_0".equals(tag)) {
            return R.layout.bak_activity_backup;
        }
        if ("layout/bak_activity_restore_0".equals(tag)) {
            return R.layout.bak_activity_restore;
        }
        if ("layout/bak_inc_backup_summary_0".equals(tag)) {
            return R.layout.bak_inc_backup_summary;
        }
        if ("layout/bak_inc_restore_summary_0".equals(tag)) {
            return R.layout.bak_inc_restore_summary;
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
