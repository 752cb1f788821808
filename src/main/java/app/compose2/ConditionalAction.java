/*
 * Each time it is invoked, runs one of two stored actions, or neither.
 */
package app.compose2;

public final class ConditionalAction implements wf.a_2 {
   public final boolean skipAll;
   public final int mode;
   public final wf.a_2 primaryAction;
   public final wf.a_2 fallbackAction;

   public ConditionalAction(boolean skipAll, int mode, wf.a_2 primaryAction, wf.a_2 fallbackAction) {
      this.skipAll = skipAll;
      this.mode = mode;
      this.primaryAction = primaryAction;
      this.fallbackAction = fallbackAction;
   }

   @Override
   public final Object invoke() {
      boolean skip = this.skipAll;

      // When skipAll is true neither action runs. Otherwise mode 2 selects primaryAction, and any
      // other mode, such as 0 or 1, selects fallbackAction.
      if (!skip) {
         int currentMode = mode;
         if (currentMode != 2) {
            fallbackAction.invoke();
         } else if (!skip) {
            this.primaryAction.invoke();
         }
      }

      return hf.x_2.a;
   }
}
