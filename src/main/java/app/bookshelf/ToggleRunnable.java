/*
 * Runnable that sets a CameraViewModel's scan mode menu flag: index 0 hides the menu and any other
 * index shows it. The change happens on whichever thread runs it, at the time it runs.
 */
package app.bookshelf;

public final class ToggleRunnable implements Runnable {
    public final int index;
    public final CameraViewModel owner;

    public ToggleRunnable(CameraViewModel wifiViewModel, int i) {
        this.index = i;
        this.owner = wifiViewModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                CameraViewModel wifiViewModel = this.owner;
                // Writes through the scanModeMenuShowing delegate, passing entry 2 of PROPERTIES
                // as the property.
                wifiViewModel.scanModeMenuShowing.putValue(wifiViewModel, CameraViewModel.PROPERTIES[2], Boolean.FALSE);
                return;
            default:
                CameraViewModel wifiViewModel2 = this.owner;
                wifiViewModel2.scanModeMenuShowing.putValue(wifiViewModel2, CameraViewModel.PROPERTIES[2], Boolean.TRUE);
                return;
        }
    }
}
