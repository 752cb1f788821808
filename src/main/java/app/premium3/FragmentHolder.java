package app.premium3;

/** Simple holder for a fragment-library reference. */
public final class FragmentHolder {

    /**
     * Starts null and can be reassigned at any time, so check it before each use.
     */
    public androidx.fragment.app.FragmentActivity fragment;

    /** The screen that hosts the holder (the crash screen opens feedback on it); set by the injector. */
    public androidx.fragment.app.FragmentActivity host;
}
