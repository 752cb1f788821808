// Data binding of the in-app web page screen (layout common_activity_web, com.valnotix.elvedex.common.CommonWebActivity): toolbar, page load progress, loading spinner and the web view.
package commonbinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class CommonActivityWebBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final LinearProgressIndicator progressBar;
    public final CircularProgressIndicator loadingView;
    public final WebView webView;

    protected CommonActivityWebBinding(DataBindingComponent component, View root, MaterialToolbar toolbar,
            LinearProgressIndicator progressBar, CircularProgressIndicator loadingView, WebView webView) {
        super(component, root, 0);
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.loadingView = loadingView;
        this.webView = webView;
    }
}
