/*
 * Turns the layout state of an m0.t list into a 0..1 fraction scaled by maxValue. Kind 0 measures
 * at the start of the list, and any other kind measures at its end.
 */
package app.ui.components;

import java.util.List;

public final class ScrollFraction implements wf.a_2 {
    public final int kind;
    public final m0.t state;
    public final float maxValue;

    public ScrollFraction(m0.t scrollState, float f, int i) {
        this.kind = i;
        this.state = scrollState;
        this.maxValue = f;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // How far the list is scrolled away from its top, clamped to 0..1.
                m0.t scrollState = this.state;
                m0.n_2 scrollItem = (m0.n_2) jf.m_2.c0((List) scrollState.g().j);
                float f = this.maxValue;
                // If the item picked by jf.m_2.c0 has index a of 0, the value is its negated
                // offset j. Otherwise the value is maxValue when d.b.h() is positive, else 0. For
                // example, j of -30 with maxValue 60 gives 30/60 = 0.5, and the maxValue branch
                // gives 1.
                Number valueOf = (scrollItem != null && scrollItem.a == 0) ? Integer.valueOf(-scrollItem.j) : scrollState.d.b.h() > 0 ? (Number) Float.valueOf(f) : Integer.valueOf(0);
                return Float.valueOf(N4.a_2.d(valueOf.floatValue() / f, 0.0f, 1.0f));
            default:
                // How much of the last item still lies past the viewport end, clamped to 0..1.
                m0.m_2 layoutInfo = this.state.g();
                m0.n_2 scrollItem2 = (m0.n_2) jf.m_2.l0((List) layoutInfo.j);
                int i = layoutInfo.m;
                // An empty item list or a zero count m gives 0. A last item whose index is not m -
                // 1 means more items follow, which gives 1.
                if (scrollItem2 != null && i != 0) {
                    if (scrollItem2.a == i - 1) {
                        // For example, j 900, k 200, l 1000 and maxValue 200 give (1100 - 1000) /
                        // 200 = 0.5. A negative result clamps to 0.
                        return Float.valueOf(N4.a_2.d(((scrollItem2.j + scrollItem2.k) - layoutInfo.l) / this.maxValue, 0.0f, 1.0f));
                    }
                    return Float.valueOf(1.0f);
                }
                return Float.valueOf(0.0f);
        }
    }
}
