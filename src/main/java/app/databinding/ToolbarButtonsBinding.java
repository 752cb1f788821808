package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.camera.ui.AbstractHolder;

public abstract class ToolbarButtonsBinding extends C2.l {
  /**
   * Backing Views
   */
  public final ImageButton playButton;

  public final ImageButton pauseButton;

  public final ImageButton stopButton;

  public final ImageButton nextButton;

  public final ImageButton prevButton;

  public final TextView timeLabel;

  /**
   * A boxed Boolean: besides true and false it can be null, and any reader must handle that before
   * unboxing.
   */
  public Boolean enabled;

  public AbstractHolder item;

  /**
   * The buttons and label are fixed at construction. enabled and item stay null until assigned.
   */
  public ToolbarButtonsBinding(final C2.d_2 bindingComponent,
      final View view, final ImageButton playButton,
      final ImageButton pauseButton, final ImageButton stopButton,
      final ImageButton nextButton, final ImageButton prevButton,
      final TextView timeLabel) {
    super(view, 0, bindingComponent);
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.stopButton = stopButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.timeLabel = timeLabel;
  }

  public abstract void setEnabled(final Boolean enabled);

  public abstract void setItem(final AbstractHolder item);
}
