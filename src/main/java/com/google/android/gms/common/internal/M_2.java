// Maps the obfuscated name com.google.android.gms.common.internal.M_2 (play-services-basement's
// Preconditions, with Objects.equal and ApiExceptionUtil.fromStatus merged in by the shrinker)
// onto the real API.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class M_2 {
    private M_2() {
    }

    /** checkNotEmpty(String). */
    public static String e(String value) {
        return Preconditions.checkNotEmpty(value);
    }

    /** checkNotEmpty(String, message). */
    public static String f(String value, Object message) {
        return Preconditions.checkNotEmpty(value, message);
    }

    /** checkNotNull(T). */
    public static <T> T i(T value) {
        return Preconditions.checkNotNull(value);
    }

    /** checkNotNull(T, message). */
    public static <T> T j(T value, Object message) {
        return Preconditions.checkNotNull(value, message);
    }

    /** checkState(boolean, message), message first as the shrunk code passes it. */
    public static void k(Object message, boolean expression) {
        Preconditions.checkState(expression, message);
    }

    /** checkState(boolean). */
    public static void l(boolean expression) {
        Preconditions.checkState(expression);
    }

    /** Objects.equal. */
    public static boolean m(Object a, Object b) {
        return Objects.equal(a, b);
    }

    /** ApiExceptionUtil.fromStatus. */
    public static ApiException n(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}
