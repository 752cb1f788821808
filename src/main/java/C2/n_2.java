// Maps the obfuscated name of androidx.databinding.ViewDataBindingKtx onto the real API:
// c(binding, localFieldId, flow) = updateStateFlowRegistration.
package C2;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.Flow;

public final class n_2 {
    private n_2() {
    }

    public static boolean c(ViewDataBinding binding, int localFieldId, Flow<?> flow) {
        return ViewDataBindingKtx.updateStateFlowRegistration(binding, localFieldId, flow);
    }
}
