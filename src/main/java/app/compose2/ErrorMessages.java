package app.compose2;

import app.types.PreparerReference;

public final class ErrorMessages {
   /**
    * Every call builds a new continuation that pairs handler with a reference to
    * defaultFailureReason; nothing is cached.
    */
   public static CancelLogContinuation createFailureHandler(wf.n_2 handler) {
      // Bound reference to defaultFailureReason, used to describe a failure's Throwable.
      PreparerReference reasonReference = new PreparerReference(1, CancelLogContinuation.Companion, ErrorMessages.class, "defaultFailureReason", "defaultFailureReason(Ljava/lang/Throwable;)Ljava/lang/String;", 0, 13);
      return new CancelLogContinuation(handler, reasonReference);
   }
}
