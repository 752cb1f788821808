package app.ui.compose;

/**
 * Callbacks for the start, end and errors of a scan, and for pages being added or removed.
 */
public interface ScanListener {
    void onPageAdded();

    void onPageRemoved();

    void onScanEnd();

    void onScanError();

    void onScanStart();
}
