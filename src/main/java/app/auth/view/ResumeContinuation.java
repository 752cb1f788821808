/*
 * Continuation for AccountSwitcher.switchAccount: invokeSuspend keeps the resumed value in result,
 * flags label, and calls switchAccount again with null and this object, which carries result and
 * label into that call.
 */
package app.auth.view;

public final class ResumeContinuation extends of.c_2 {

    public String text;
    public Object result;
    public int label;
    public final AccountSwitcher owner;

    public ResumeContinuation(final AccountSwitcher owner, final of.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return owner.switchAccount(null, this);
    }
}
