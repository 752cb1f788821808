/*
 * Holds the frame of SubscriptionCatalog.buildYearlyPlan; invokeSuspend records the resumed value,
 * sets the sign bit of state, and re-enters buildYearlyPlan with two nulls and this frame.
 */
package app.premium3;

import app.billing2.ProductInfo;
import coroutine.impl.BaseContinuation;
import text.span.SpanInfo;

/** Continuation for SubscriptionCatalog.buildYearlyPlan. */
public final class ProcessContinuation extends BaseContinuation {

    public final SubscriptionCatalog owner;
    /**
     * The remaining fields, from product through step, including the spans, price, amount, text
     * and format argument arrays, are never written in this class.
     */
    public ProductInfo product;
    public Object value;
    public SubscriptionCatalog catalog;
    public SpanInfo span;
    public long price;
    public Object[] formatArgs;
    public SubscriptionCatalog catalog2;
    public SubscriptionCatalog catalog3;
    public long amount;
    public CharSequence text;
    public SpanInfo span2;
    public Object[] formatArgs2;
    public int step;
    public Object result;
    public int state;

    public ProcessContinuation(SubscriptionCatalog owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return owner.buildYearlyPlan(null, null, this);
    }
}
