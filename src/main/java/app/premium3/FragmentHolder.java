package app.premium3;

/** Simple holder for a fragment-library reference. */
public final class FragmentHolder {

    /**
     * Starts null and can be reassigned at any time, so check it before each use.
     */
    public androidx.fragment.app.FragmentActivity fragment;
}
