/*
 * Replays a header's captured text, enabled flag, timeout, style, modifier and click action into
 * ResourceIcons.header whenever it is invoked with a first argument castable to E0.p_2.
 */
package app.compose2;

import app.resources.ResourceIcons;

public final class HeaderLambda implements wf.n_2 {
   public final String text;
   public final boolean enabled;
   public final long timeoutMillis;
   public final x0.C_2 style;
   public final androidx.compose.ui.Modifier colors;
   public final wf.a_2 onClick;
   public final int flags;
   public final int changedFlags;

   public HeaderLambda(String text, boolean enabled, long timeoutMillis,
                       x0.C_2 style, androidx.compose.ui.Modifier colors, wf.a_2 onClick,
                       int flags, int changedFlags) {
      this.text = text;
      this.enabled = enabled;
      this.timeoutMillis = timeoutMillis;
      this.style = style;
      this.colors = colors;
      this.onClick = onClick;
      this.flags = flags;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      E0.p_2 header = (E0.p_2)composer;
      // Only flags gains bit 0 before passing through E0.w_2.E, so flags 6 becomes 7. changedFlags
      // goes on unchanged as the final argument.
      int updatedFlags = E0.w_2.E(flags | 1);
      ResourceIcons.header(this.text, this.enabled, this.timeoutMillis, this.style, this.colors, this.onClick, header, updatedFlags, this.changedFlags);
      return hf.x_2.a;
   }
}
