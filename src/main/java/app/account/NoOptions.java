/*
 * Option value whose key string plays no part in equality: every NoOptions equals every other, and
 * all share one hash taken from the class object.
 */
package app.account;

import com.google.android.gms.common.api.e_2;

import java.util.Arrays;

public final class NoOptions implements e_2 {
    public final String key;

    public NoOptions(String str) {
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NoOptions;
    }

    @Override
    public final int hashCode() {
        Object[] obj = new Object[1];
        obj[0] = NoOptions.class;
        return Arrays.hashCode(obj);
    }
}
