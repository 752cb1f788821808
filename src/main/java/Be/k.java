// Maps the obfuscated Hilt name Be.k (ViewComponentManager.FragmentContextWrapper, whose constructors are package-private) onto the real API: a context wrapper around FragmentComponentManager.createContextWrapper(...).
package Be;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public class k extends ContextWrapper {

    public k(Context base, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(base, fragment));
    }

    public k(LayoutInflater inflater, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
