package app.dialog3;

/**
 * Marker of the Hilt fragment component's injection entry for the Hilt bottom sheets; the
 * component implements it.
 */
public interface HiltBottomSheetFragmentInjector {
}
