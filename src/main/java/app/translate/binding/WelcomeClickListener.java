/*
 * Forwards a click to one of five WelcomeActivity handlers chosen by the type given at
 * construction, with type 4 and every unmatched value going to onClickSuggestMode.
 * WelcomeBindingImpl assigns activity after construction. It must be set before any click, since
 * onClick dereferences it without a null check.
 */
package app.translate.binding;

import android.view.View;

import com.valnotix.elvedex.translate.WelcomeActivity;

public final class WelcomeClickListener implements View.OnClickListener {

    public final int type;

    public WelcomeActivity activity;

    public WelcomeClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (this.type){
            case 0:
                this.activity.onClickHello(view);
                break;
            case 1:
                this.activity.onClickStart(view);
                break;
            case 2:
                this.activity.onClickDialogSuggest(view);
                break;
            case 3:
                this.activity.onClickDialogCancel(view);
                break;
            default:
                this.activity.onClickSuggestMode(view);
                break;
        }
    }
}
