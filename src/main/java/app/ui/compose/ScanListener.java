package app.ui.compose;

/**
 * Callbacks for the start, end and errors of a scan, for pages being added or removed, and for
 * taps on the camera's scan controls (scan mode, flash, timer, auto scan, menu).
 */
public interface ScanListener {
    void onPageAdded();

    void onPageRemoved();

    void onScanEnd();

    void onScanError();

    void onScanStart();

    void onClickScanMode();

    void onClickFlash();

    void onClickTimer();

    void onClickAutoScan();

    void onClickMenu();
}
