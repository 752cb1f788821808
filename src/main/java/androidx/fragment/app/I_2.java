// Maps the obfuscated name androidx.fragment.app.I_2 onto androidx.fragment.app.Fragment (the constructor with a content layout id included).
package androidx.fragment.app;

public class I_2 extends Fragment {
    public I_2() {
        super();
    }

    public I_2(int contentLayoutId) {
        super(contentLayoutId);
    }
}
