/*
 * Continuation for a suspended PlanStateMapper.emit call. Resuming stores the result, sets the top
 * bit of label, and re-enters emit with a null value and this continuation, from which emit can
 * read both.
 */
package app.ocr;

import app.billing.flow.PlanStateMapper;

import coroutine.context.Continuation;
import coroutine.impl.ContinuationImpl;

public final class OcrEmitContinuation extends ContinuationImpl
{
  public int label;
  public Object result;
  public final PlanStateMapper collector;

  public OcrEmitContinuation(PlanStateMapper otherCollector, Continuation otherContinuation)
  {
    super(otherContinuation);
    this.collector = otherCollector; }
  @Override
  public final Object invokeSuspend(Object obj) { this.result = obj;
    this.label |= 0x80000000;
    return this.collector.emit(null, this); }
}
