// Maps the obfuscated AndroidX name F3.y_2 onto androidx.transition.Fade: y_2() fades in and out, y_2(2) fades out (Fade.OUT).
package F3;

import androidx.transition.Fade;

public class y_2 extends Fade {
    public y_2() {
        super();
    }

    public y_2(int fadingMode) {
        super(fadingMode);
    }
}
