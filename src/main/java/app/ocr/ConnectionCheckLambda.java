/*
 * Suspend lambda that attaches the owning Dispatcher to a snapshot source. When it runs, it asks
 * Dispatcher.findSource for a source and clears the owner's active flag if there is none.
 * Otherwise it registers a SnapshotListener bound to the owner and stores the returned
 * registration on the owner. Kind 0 and every other kind run the same steps. invoke builds a fresh
 * instance through create and runs its body at once, so the whole call finishes without suspending
 * and returns Unit.
 */
package app.ocr;

import app.camera.dispatch.Dispatcher;

import app.coroutines2.CoroutineScope;

import app.firestore.SnapshotListener;
import app.firestore.SnapshotSource;

import app.functions.Function2;

import app.listeners.ListenerExecutors;

import app.runtime.Unit;

import compose.input.InputUtils;

import coroutine.context.Continuation;
import coroutine.impl.SuspendLambda;

public final class ConnectionCheckLambda extends SuspendLambda implements Function2 {
  public final int kind;
  public final Dispatcher owner;

  public ConnectionCheckLambda(Dispatcher paramDispatcher, Continuation paramContinuation, int kind1) {
    super(2, paramContinuation);
  kind = kind1;
  owner = paramDispatcher;
}

  @Override
  public final Continuation create(Object object, Continuation paramContinuation) {
    // The copy turns any kind other than 0 into 1; the owner is carried over and the scope
    // argument is ignored.
    switch (kind) {
    case 0:
      return new ConnectionCheckLambda(this.owner, paramContinuation, 0);
    default:
      return new ConnectionCheckLambda(this.owner, paramContinuation, 1);
    }
  }

  @Override
  public final Object invoke(Object object, Object object1) {
    CoroutineScope scope = (CoroutineScope) object;
    Continuation continuation = (Continuation) object1;
    switch (kind) {
    case 0: {
      // Each call runs on a new instance and leaves this one untouched; the body's result is
      // discarded and Unit is returned.
      ConnectionCheckLambda lambda = (ConnectionCheckLambda) create(scope, continuation);
      lambda.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
    }
    default: {
      ConnectionCheckLambda lambda = (ConnectionCheckLambda) create(scope, continuation);
      lambda.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
    }
    }
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Dispatcher paramDispatcher = this.owner;
    switch (kind) {
    case 0: {
      InputUtils.throwIfFailure(obj);
      SnapshotSource source = Dispatcher.findSource();
      if (source == null) {
        paramDispatcher.active = false;
      } else {
        SnapshotListener listener = new SnapshotListener(paramDispatcher, 2);
        paramDispatcher.registration = source.addListener(ListenerExecutors.DEFAULT, 1, listener);
      }
      return Unit.INSTANCE;
    }
    default: {
      InputUtils.throwIfFailure(obj);
      SnapshotSource source = Dispatcher.findSource();
      if (source == null) {
        paramDispatcher.active = false;
      } else {
        SnapshotListener listener = new SnapshotListener(paramDispatcher, 2);
        paramDispatcher.registration = source.addListener(ListenerExecutors.DEFAULT, 1, listener);
      }
      return Unit.INSTANCE;
    }
    }
  }
}
