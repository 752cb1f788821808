/*
 * Supplies the action lists for four views: folder, image, library and text. Each get...Actions
 * method reads the user's saved items for its view through AppPreferences. When fewer than four
 * are saved, it falls back to the selected list of the matching get...Defaults. Each
 * get...Defaults call builds a new ActionItemConfig whose index list selects every action in
 * order. A static check at class load ties the image and text defaults to one shared set of
 * actions.
 */
package app.storage;

import app.camera.CameraSupport;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.model.ColorTagEvent;

import app.prefs.AppPreferences;
import common.ActionViewType;

public abstract class ActionItemDefaults {
    public static final List HANDWRITING_REMOVAL_LIST = CameraSupport.singletonListOf(ColorTagEvent.ACTION_HANDWRITING_REMOVAL);

    static {
        // Sets ignore order, so the image and text lists may be ordered differently. An action
        // added to only one of them makes class initialization throw, which surfaces as
        // ExceptionInInitializerError on first use.
        if (!CollectionsKt.toSet((Iterable) getImageViewDefaults().allActions).equals(CollectionsKt.toSet((Iterable) getTextViewDefaults().allActions))) {
            throw new IllegalStateException("imageViewActionItems and textViewActionItems must have the same items");
        }
    }

    public static final List getFolderViewActions() {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        List list = AppPreferences.toActionItems(AppPreferences.getActionItemsPref(ActionViewType.FOLDER_VIEW));
        // A saved list of three or fewer items, including an empty one, is replaced by all
        // fourteen default folder actions; four or more are returned as saved.
        return list.size() < 4 ? getFolderViewDefaults().selectedActions : list;
    }

    public static final ActionItemConfig getFolderViewDefaults() {
        // Fourteen actions with indices 0 through 13, so selectedActions equals allActions.
        return new ActionItemConfig(CollectionsKt.listOf(new ColorTagEvent[]{ColorTagEvent.ACTION_IMPORT, ColorTagEvent.ACTION_OCR, ColorTagEvent.ACTION_SHARE, ColorTagEvent.ACTION_EXPORT_PDF, ColorTagEvent.ACTION_DELETE, ColorTagEvent.ACTION_MOVE, ColorTagEvent.ACTION_SAVE_TO_GALLERY, ColorTagEvent.ACTION_SET_AS_COVER, ColorTagEvent.ACTION_EXPORT_TXT, ColorTagEvent.ACTION_EXPORT_ZIP, ColorTagEvent.ACTION_HANDWRITING_REMOVAL, ColorTagEvent.ACTION_CROP, ColorTagEvent.ACTION_ROTATE_LEFT, ColorTagEvent.ACTION_ROTATE_RIGHT}), CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13}));
    }

    public static final List getImageViewActions() {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        List list = AppPreferences.toActionItems(AppPreferences.getActionItemsPref(ActionViewType.IMAGE_VIEW));
        // Same fallback as the folder view, here yielding all seventeen image actions.
        return list.size() < 4 ? getImageViewDefaults().selectedActions : list;
    }

    public static final ActionItemConfig getImageViewDefaults() {
        // Seventeen actions selected by indices 0 through 16, with crop first.
        return new ActionItemConfig(CollectionsKt.listOf(new ColorTagEvent[]{ColorTagEvent.ACTION_CROP, ColorTagEvent.ACTION_SHARE, ColorTagEvent.ACTION_EXPORT_PDF, ColorTagEvent.ACTION_DELETE, ColorTagEvent.ACTION_MOVE, ColorTagEvent.ACTION_SAVE_TO_GALLERY, ColorTagEvent.ACTION_RESCAN, ColorTagEvent.ACTION_CLEANUP, ColorTagEvent.ACTION_EXPORT_TXT, ColorTagEvent.ACTION_EXPORT_ZIP, ColorTagEvent.ACTION_COPY_ALL, ColorTagEvent.ACTION_TTS, ColorTagEvent.ACTION_TRANSLATE, ColorTagEvent.ACTION_EDIT_OCR_TEXT, ColorTagEvent.ACTION_HANDWRITING_REMOVAL, ColorTagEvent.ACTION_ROTATE_LEFT, ColorTagEvent.ACTION_ROTATE_RIGHT}), CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}));
    }

    public static final List getLibraryViewActions() {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        List list = AppPreferences.toActionItems(AppPreferences.getActionItemsPref(ActionViewType.LIBRARY_VIEW));
        // Same fallback, where the library defaults hold six actions.
        return list.size() < 4 ? getLibraryViewDefaults().selectedActions : list;
    }

    public static final ActionItemConfig getLibraryViewDefaults() {
        return new ActionItemConfig(CollectionsKt.listOf(new ColorTagEvent[]{ColorTagEvent.ACTION_IMPORT, ColorTagEvent.ACTION_EXPORT_PDF, ColorTagEvent.ACTION_EXPORT_ZIP, ColorTagEvent.ACTION_DELETE, ColorTagEvent.ACTION_RENAME, ColorTagEvent.ACTION_EXPORT_TXT}), CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5}));
    }

    public static final List getTextViewActions() {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        List list = AppPreferences.toActionItems(AppPreferences.getActionItemsPref(ActionViewType.TEXT_VIEW));
        // Same fallback, yielding the seventeen text actions in text-view order.
        return list.size() < 4 ? getTextViewDefaults().selectedActions : list;
    }

    public static final ActionItemConfig getTextViewDefaults() {
        // Holds the same seventeen actions as the image defaults with copy-all first, as the
        // static check requires.
        return new ActionItemConfig(CollectionsKt.listOf(new ColorTagEvent[]{ColorTagEvent.ACTION_COPY_ALL, ColorTagEvent.ACTION_SHARE, ColorTagEvent.ACTION_TTS, ColorTagEvent.ACTION_DELETE, ColorTagEvent.ACTION_CROP, ColorTagEvent.ACTION_EXPORT_PDF, ColorTagEvent.ACTION_MOVE, ColorTagEvent.ACTION_SAVE_TO_GALLERY, ColorTagEvent.ACTION_RESCAN, ColorTagEvent.ACTION_CLEANUP, ColorTagEvent.ACTION_EXPORT_TXT, ColorTagEvent.ACTION_EXPORT_ZIP, ColorTagEvent.ACTION_TRANSLATE, ColorTagEvent.ACTION_EDIT_OCR_TEXT, ColorTagEvent.ACTION_HANDWRITING_REMOVAL, ColorTagEvent.ACTION_ROTATE_LEFT, ColorTagEvent.ACTION_ROTATE_RIGHT}), CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}));
    }
}
