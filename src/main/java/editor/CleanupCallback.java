// The cleanup screen as its editor view (CleanupView) knows it: CleanupMainActivity implements it;
// the view reports its undo/redo state to it (setButtonsEnabled).
package editor;

public interface CleanupCallback {
}
