// Callback of a screen's loaded state, by kind (11: the translate welcome screen shows the number of collected suggestions in its count badge).
package callbacks;

import com.valnotix.elvedex.translate.WelcomeActivity;

import java.util.function.Consumer;

public final class StateCallback implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public StateCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 11) {
            int count = (Integer) value;
            ((WelcomeActivity) target).viewBinding.setTargetText(count > 0 ? String.valueOf(count) : null);
        }
    }
}
