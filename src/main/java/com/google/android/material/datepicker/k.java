// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package com.google.android.material.datepicker;

/** Stand-in for MaterialCalendar: e is the selector mode (1 day, 2 year), x(mode) switches it. */
public class k {
    public int e;

    public void x(int mode) {
        this.e = mode;
    }
}
