/*
 * Replays captured toggle arguments into ResourceIcons.toggle whenever it is invoked, casting the
 * first argument to E0.p_2 and returning hf.x_2.a.
 */
package app.compose2;

import app.resources.ResourceIcons;

public final class ToggleLambda implements wf.n_2 {
   public final int flags;
   public final SettingsLockFolderAmplitudeLogger shape;
   public final wf.a_2 onClick;
   public final wf.a_2 onLongClick;
   public final boolean enabled;
   public final wf.a_2 interactionSource;
   public final int changedFlags;

   public ToggleLambda(int flags, SettingsLockFolderAmplitudeLogger shape, wf.a_2 onClick, wf.a_2 onLongClick,
                       boolean enabled, wf.a_2 interactionSource, int changedFlags) {
      this.flags = flags;
      this.shape = shape;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.enabled = enabled;
      this.interactionSource = interactionSource;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      E0.p_2 button = (E0.p_2)composer;
      // changedFlags gains bit 0 before going through E0.w_2.E, so 4 becomes 5. flags is passed
      // unchanged as the first argument.
      int $dirty = E0.w_2.E(changedFlags | 1);
      ResourceIcons.toggle(this.flags, this.shape, this.onClick, this.onLongClick, this.enabled,
         this.interactionSource, button, $dirty);
      return hf.x_2.a;
   }
}
