package coroutine.context

// get, fold, minusKey and plus come from the defaults of Element and CoroutineContext.
public abstract class AbstractCoroutineContextElement(public override val key: Key) : Element
