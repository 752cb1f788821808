// The common_activity_web binding's implementation: finds the four views by id; it has no variables to bind.
package commonbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valnotix.livedewarp.R;

public final class CommonActivityWebBindingImpl extends CommonActivityWebBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.common_web_toolbar, 1);
        sViewsWithIds.put(R.id.common_web_progress, 2);
        sViewsWithIds.put(R.id.common_web_loading, 3);
        sViewsWithIds.put(R.id.common_web_view, 4);
    }

    public CommonActivityWebBindingImpl(View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private CommonActivityWebBindingImpl(View root, Object[] views) {
        super(null, root, (MaterialToolbar) views[1], (LinearProgressIndicator) views[2],
                (CircularProgressIndicator) views[3], (WebView) views[4]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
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
