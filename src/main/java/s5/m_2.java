// Maps the obfuscated name s5.m_2 (an R8-merged static class: compose runtime-livedata's
// LiveDataAdapterKt and compose ui's AlphaKt) onto the real API, for the decompiled compose code.
package s5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.lifecycle.LiveData;

public final class m_2 {
    private m_2() {
    }

    /** liveData.observeAsState(initial). */
    public static State h(LiveData liveData, Object initial, Composer composer, int changed) {
        return LiveDataAdapterKt.observeAsState(liveData, initial, composer, changed);
    }

    /** liveData.observeAsState() (null until it has a value). */
    public static State g(LiveData liveData, Composer composer) {
        return LiveDataAdapterKt.observeAsState(liveData, composer, 0);
    }

    /** modifier.alpha(alpha). */
    public static Modifier a(Modifier modifier, float alpha) {
        return AlphaKt.alpha(modifier, alpha);
    }
}
