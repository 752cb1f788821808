// The shrunk null check run on a screen's host before a dialog is shown on it.
package app.checks;

public final class HostChecks {
    private HostChecks() {
    }

    public static void verify(Object host) {
        if (host == null) {
            throw new NullPointerException("host is null");
        }
    }
}
