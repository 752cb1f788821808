// Maps the name ActionItemDefaults gives the action-row screens onto common.ActionViewType (the
// screens with a customizable row of action items).
package app.storage;

import common.ActionViewType;

public final class ActionViewTypes {
    public static final ActionViewType LIBRARY_VIEW = ActionViewType.LIBRARY_VIEW;
    public static final ActionViewType FOLDER_VIEW = ActionViewType.FOLDER_VIEW;
    public static final ActionViewType IMAGE_VIEW = ActionViewType.IMAGE_VIEW;
    public static final ActionViewType TEXT_VIEW = ActionViewType.TEXT_VIEW;

    private ActionViewTypes() {
    }
}
