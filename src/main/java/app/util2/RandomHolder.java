package app.util2;

import java.util.Random;

/** {@code Random} instance holder. */
public abstract class RandomHolder {

      /** Shared random instance. */
      public static final Random random;

      static {
        // Created once when the class loads and shared by all callers.
        random = new Random();
      }
    }
