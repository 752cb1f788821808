/*
 * Maps each ShareTrigger ordinal to a case number for switch dispatch: SHORTCUT 1, FOLDER_EXPORT
 * 2, FOLDER_SHARE 3, PAGE_EXPORT 4, PAGE_SHARE 5. The array is sized by values(), so any trigger
 * not listed keeps 0.
 */
package app.export;

import com.valnotix.livedewarp.data.ShareTrigger;

public abstract class ShareTriggerSwitchMap {
    public static final int[] $SwitchMap$com$valnotix$livedewarp$data$ShareTrigger;

    static {
        int[] map = new int[ShareTrigger.values().length];
        // Each lookup has its own try, so a missing constant leaves only its own slot at 0 and the
        // rest are still filled.
        try {
            map[ShareTrigger.SHORTCUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ShareTrigger.FOLDER_EXPORT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ShareTrigger.FOLDER_SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ShareTrigger.PAGE_EXPORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ShareTrigger.PAGE_SHARE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$valnotix$livedewarp$data$ShareTrigger = map;
    }
}
