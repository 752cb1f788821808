/*
 * Suspend lambda for a CameraViewModel with five behaviours chosen by index. Each behaviour reacts
 * to one kind of value: a lock state, a plan type, a connection event, a scan target, or the
 * current upload PC. create builds a fresh instance with the same index and owner and stores the
 * incoming value as payload. invoke then runs that instance at once with Unit. No branch ever
 * suspends; each updates auto-scan settings or sheet target state on the view model and returns
 * Unit.
 */
package app.bookshelf;

import androidx.lifecycle.ViewModelKt;

import com.valnotix.livedewarp.scantopc.UploadPc;

import com.valnotix.livedewarp.scantopc.LorleFenManager$ConnEventType;

import app.compose2.LorleFenManager;

import app.compose2.ConnectedEvent;

import app.compose2.DisconnectedEvent;

import app.lock.LockState;

import app.billing2.PlanType;

import app.billing2.PremiumFeatures;

import app.readonly.EmptyListHolder;

import app.ui.compose.StateMachineLambda;

import kotlinx.coroutines.BuildersKt;

import compose.input.InputUtils;

import app.prefs.AppPreferences;

import app.tasks3.Logger2;

import coroutine.impl.SuspendLambda;

import app.functions.Function2;

import app.lang.Unit;

import coroutine2.CoroutineSingletons;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ScanEventActions extends SuspendLambda implements Function2 {
    /**
     * Index 0 handles LockState, 1 PlanType, 2 connection events, 3 ScanEvent, and any other value
     * UploadPc. create and invoke must map the same index to the same type.
     */
    public final int index;
    public final CameraViewModel owner;
    /**
     * The value being handled; set by create from its first argument and read by invokeSuspend.
     */
    public Object payload;

    public ScanEventActions(CameraViewModel wifiViewModel, coroutine.context.Continuation2 continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.owner = wifiViewModel;
    }

    @Override
    public final coroutine.context.Continuation2 create(Object obj, coroutine.context.Continuation2 continuation) {
        switch (this.index) {
            case 0:
                ScanEventActions actions = new ScanEventActions(this.owner, continuation, 0);
                actions.payload = obj;
                return actions;
            case 1:
                ScanEventActions actions2 = new ScanEventActions(this.owner, continuation, 1);
                actions2.payload = obj;
                return actions2;
            case 2:
                ScanEventActions actions3 = new ScanEventActions(this.owner, continuation, 2);
                actions3.payload = obj;
                return actions3;
            case 3:
                ScanEventActions actions4 = new ScanEventActions(this.owner, continuation, 3);
                actions4.payload = obj;
                return actions4;
            default:
                ScanEventActions actions5 = new ScanEventActions(this.owner, continuation, 4);
                actions5.payload = obj;
                return actions5;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                ((ScanEventActions) create((LockState) obj, (coroutine.context.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((ScanEventActions) create((PlanType) obj, (coroutine.context.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((ScanEventActions) create((LorleFenManager$ConnEventType) obj, (coroutine.context.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((ScanEventActions) create((ScanEvent) obj, (coroutine.context.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ScanEventActions) create((UploadPc) obj, (coroutine.context.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.index;
        EmptyListHolder emptyList = EmptyListHolder.INSTANCE;
        Unit unit = Unit.INSTANCE;
        CameraViewModel wifiViewModel = this.owner;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each branch checks the resume value with throwIfFailure before it reads payload.
                InputUtils.throwIfFailure(obj);
                // Only LOCKED turns auto scan off; any other lock state leaves it as it is.
                if (((LockState) this.payload) == LockState.LOCKED) {
                    // Writes false through the autoScanLive delegate, passing entry 3 of
                    // PROPERTIES as its property.
                    wifiViewModel.autoScanLive.setValue(wifiViewModel, CameraViewModel.PROPERTIES[3], Boolean.FALSE);
                }
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                InputUtils.throwIfFailure(obj);
                // A plan without premium features switches auto scan off in the view model, under
                // the KEY_AUTO_SCAN key, and in autoScanLive, so all three agree. A premium plan
                // changes nothing.
                if (!PremiumFeatures.isPremiumFeature((PlanType) this.payload)) {
                    wifiViewModel.setAutoScanEnabled(false);
                    AppPreferences prefs = AppPreferences.INSTANCE;
                    Logger2.setBoolean("KEY_AUTO_SCAN", false);
                    wifiViewModel.autoScanLive.setValue(wifiViewModel, CameraViewModel.PROPERTIES[3], Boolean.FALSE);
                }
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                InputUtils.throwIfFailure(obj);
                LorleFenManager$ConnEventType event = (LorleFenManager$ConnEventType) this.payload;
                // On connect, reads the PC currently held in the subscribed flow and posts a
                // PcTarget for it. A null value posts nothing.
                if (event instanceof ConnectedEvent) {
                    UploadPc scanPc = (UploadPc) LorleFenManager.subscribedFlow.flow.getValue();
                    if (scanPc != null) {
                        wifiViewModel.postScanEvent(new PcTarget(scanPc));
                    }
                } else if (event instanceof DisconnectedEvent) {
                    ScanEvent scanEvent = wifiViewModel.lastSheetTarget;
                    if (scanEvent != null) {
                        wifiViewModel.sheetTargetSource.i(scanEvent);
                        wifiViewModel.lastSheetTarget = null;
                    }
                }
                return unit;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                InputUtils.throwIfFailure(obj);
                ScanEvent scanEvent2 = (ScanEvent) this.payload;
                // For a device target, any active send is cancelled first. The target is then kept
                // in lastSheetTarget so a later disconnect or missing PC can restore it.
                if (scanEvent2 instanceof DeviceTarget) {
                    LorleFenManager lorleFenManager = LorleFenManager.instance;
                    if (LorleFenManager.isSubscribed()) {
                        LorleFenManager.cancelSending();
                    }
                    wifiViewModel.lastSheetTarget = scanEvent2;
                } else if (scanEvent2 instanceof PcTarget) {
                    LorleFenManager lorleFenManager2 = LorleFenManager.instance;
                    if (LorleFenManager.isSubscribed()) {
                        LorleFenManager.cancelSending();
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(wifiViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateMachineLambda(scanEvent2, null, 9));
                } else {
                    // Any other ScanEvent subtype throws.
                    throw new NoWhenBranchMatchedException();
                }
                // After either target type, the sheet list is emptied and the pending sheet target
                // is cleared.
                wifiViewModel.sheetEvents.i(emptyList);
                wifiViewModel.sheetTargetEvents.i(null);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                InputUtils.throwIfFailure(obj);
                // Only a null UploadPc acts. It restores and clears the saved target, then empties
                // the sheet list and target. A non-null PC changes nothing.
                if (((UploadPc) this.payload) == null) {
                    ScanEvent scanEvent3 = wifiViewModel.lastSheetTarget;
                    if (scanEvent3 != null) {
                        wifiViewModel.sheetTargetSource.i(scanEvent3);
                        wifiViewModel.lastSheetTarget = null;
                    }
                    wifiViewModel.sheetEvents.i(emptyList);
                    wifiViewModel.sheetTargetEvents.i(null);
                }
                return unit;
        }
    }
}
