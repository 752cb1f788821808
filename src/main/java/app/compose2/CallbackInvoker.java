/*
 * When invoked, forwards a stored label and float to a stored two-argument callback, boxing the
 * float first.
 */
package app.compose2;

public final class CallbackInvoker implements wf.a_2 {
   public final wf.n_2 callback;
   public final String label;
   public final float value;

   public CallbackInvoker(wf.n_2 callback, String label, float value) {
      this.callback = callback;
      this.label = label;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      // With a null callback nothing is forwarded, but hf.x_2.a is still returned.
      if (this.callback != null) {
         wf.n_2 target = this.callback;
         String name = this.label;
         float amount = this.value;
         Float boxedAmount = Float.valueOf(amount);
         target.invoke(name, boxedAmount);
      }

      return hf.x_2.a;
   }
}
