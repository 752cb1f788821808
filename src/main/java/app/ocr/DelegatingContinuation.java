/*
 * Continuation for a suspended ColorValueCallback.onValue call. On resumption it saves the result,
 * sets the top bit of label, and calls onValue again with null, 0 and itself, so onValue can read
 * both fields.
 */
package app.ocr;

import app.color.ColorValueCallback;

import coroutine.impl.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl
{
  public int label;
  public Object result;
  public final ColorValueCallback target;

  public DelegatingContinuation(ColorValueCallback argTarget, ContinuationImpl completion)
  {
    super(completion);
    this.target = argTarget; }
  @Override
  public final Object invokeSuspend(Object obj) { this.result = obj;
    this.label |= 0x80000000;
    return this.target.onValue(null, 0, this); }
}
