/*
 * Exposes six LiveData streams for a share screen, all created once in the constructor. Five of
 * them come from the coroutine liveData builder with an empty context. Their DocumentInfo blocks
 * differ only in the last argument, 2 to 6, and the builder runs each block while its LiveData has
 * active observers.
 */
package share;

import app.bookshelf.FlowCollectorFactory;
import app.bookshelf.SuspendBlock;

import app.billing2.BillingHelper;

import app.coroutines3.AdvertisingIdsContinuation;
import app.coroutines3.StateFlowHolder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.e0_2;

import kotlin.coroutines.EmptyCoroutineContext;

import app.pattern.DocumentInfo;

import app.premium3.EduPromoAuth;

public final class ShareViewModel extends ViewModel {
    public final LiveData memberState;
    public final LiveData linkState;
    public final LiveData folderState;
    public final LiveData fileListState;
    public final LiveData quotaState;
    public final LiveData permissionState;

    public ShareViewModel(EduPromoAuth premiumSupplier) {
        // quotaState comes from BillingHelper.subscriptionStatus held as a flow. That flow is
        // mapped through a block that holds premiumSupplier and is then converted to LiveData by
        // e0_2.b.
        quotaState = e0_2.b(AdvertisingIdsContinuation.mapFlow(new FlowCollectorFactory(new StateFlowHolder(BillingHelper.subscriptionStatus), 3), new SuspendBlock(null, premiumSupplier, 5)));
        fileListState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, new DocumentInfo(2, null, 4));
        folderState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, new DocumentInfo(2, null, 3));
        memberState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, new DocumentInfo(2, null, 2));
        linkState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, new DocumentInfo(2, null, 5));
        permissionState = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, new DocumentInfo(2, null, 6));
    }
}
