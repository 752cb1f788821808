// A text field of the design system that can show an error state (used by the share-link edit
// screen for its password field): setErrorState(true) marks it (error colour, activated state).
package com.valnotix.elvedex.ds.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ErrorEditText extends AppCompatEditText {
    private boolean errorState;

    public ErrorEditText(Context context) {
        super(context);
    }

    public ErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isErrorState() {
        return errorState;
    }

    public void setErrorState(boolean errorState) {
        this.errorState = errorState;
        setActivated(errorState);
        refreshDrawableState();
    }
}
