/*
 * Holds eight values captured at construction. When invoked with two arguments, it replays them
 * into ResourceIcons.button along with the first argument cast to E0.p_2. The last argument comes
 * from a fixed constant passed through E0.w_2.E rather than from any stored field, and every call
 * returns hf.x_2.a.
 */
package app.compose2;

import app.resources.ResourceIcons;

public final class ButtonLambda implements wf.n_2 {
   public final int flags;
   public final SettingsLockFolderAmplitudeLogger shape;
   public final wf.a_2 onClick;
   public final wf.a_2 onLongClick;
   public final wf.k interactionSource;
   public final boolean enabled;
   public final wf.a_2 onDoubleClick;
   public final androidx.compose.ui.Modifier colors;

   public ButtonLambda(int flags, SettingsLockFolderAmplitudeLogger shape, wf.a_2 onClick, wf.a_2 onLongClick,
                wf.k interactionSource, boolean enabled, wf.a_2 onDoubleClick,
                androidx.compose.ui.Modifier colors, int changedFlags) {
      this.flags = flags;
      this.shape = shape;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.interactionSource = interactionSource;
      this.enabled = enabled;
      this.onDoubleClick = onDoubleClick;
      this.colors = colors;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      E0.p_2 button = (E0.p_2)composer;
      int $dirty = E0.w_2.E(12586369);
      ResourceIcons.button(this.flags, this.shape, this.onClick, this.onLongClick, this.interactionSource,
         this.enabled, this.onDoubleClick, this.colors, button, $dirty);
      return hf.x_2.a;
   }
}
