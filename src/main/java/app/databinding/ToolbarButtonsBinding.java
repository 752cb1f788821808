/*
 * Abstract binding for a row of five image buttons and a time label, with two variables, enabled
 * and item, set through abstract setters that a subclass implements. The getters only return the
 * fields.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageButton;
import android.widget.TextView;

import app.camera.ui.AbstractHolder;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {
  /**
   * Backing Views
   */
  public final ImageButton prevSentenceButton;

  public final ImageButton nextSentenceButton;

  public final ImageButton playButton;

  public final ImageButton prevPageButton;

  public final ImageButton nextPageButton;

  public final TextView timeLabel;

  /**
   * Nullable Boolean. How null is treated is up to the subclass.
   */
  public Boolean enabled;

  public AbstractHolder item;

  public ToolbarButtonsBinding(final DataBindingComponent bindingComponent,
      final View view, final ImageButton playButton,
      final ImageButton pauseButton, final ImageButton stopButton,
      final ImageButton nextButton, final ImageButton prevButton,
      final TextView timeLabel) {
    // The 0 means no observable fields are tracked.
    super(bindingComponent, view, 0);
    // Fields are filled by position, not by parameter name: playButton goes to prevSentenceButton,
    // pauseButton to nextSentenceButton, stopButton to playButton, nextButton to prevPageButton
    // and prevButton to nextPageButton.
    this.prevSentenceButton = playButton;
    this.nextSentenceButton = pauseButton;
    this.playButton = stopButton;
    this.prevPageButton = nextButton;
    this.nextPageButton = prevButton;
    this.timeLabel = timeLabel;
  }

  public abstract void setEnabled(final Boolean enabled);

  public abstract void setItem(final AbstractHolder item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Boolean getEnabled() {
        return enabled;
    }

    public AbstractHolder getItem() {
        return item;
    }
}
