/*
 * Static share setup. appsByType maps the TXT export format to a set holding one package name, and
 * excludedPackages lists two package names.
 */
package app.actions3;

import java.util.Map;
import java.util.Set;

import app.readonly.BillingConstants;
import app.readonly.ImmutableList;

public abstract class ShareTargets {
    public static final Map appsByType;
    public static final String[] excludedPackages;

    static {
        app.options.ExportFormat exportFormat = app.options.ExportFormat.TXT;
        Set packages = ImmutableList.of("com.samsung.android.app.notes");
        appsByType = BillingConstants.mapOf(new app.runtime.ValuePair(exportFormat, packages));
        excludedPackages = new String[]{"com.whatsapp", "com.google.android.gm"};
    }
}
