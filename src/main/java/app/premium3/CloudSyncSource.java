/*
 * Serves app data streams to DataSource callers from static, shared coroutine machinery. The
 * static block builds one IO scope combined with a supervisor job, an event channel, and a merged
 * flow shared in that scope; startSync launches a background task in the same scope.
 * observeRepository and observeSharedState map existing auth state flows, while observeFirstEvent
 * and observeSecondEvent each run merged through two transformLatest stages and then move
 * collection to the IO dispatcher.
 */
package app.premium3;

import app.billing2.BackgroundTask;
import app.bookshelf.FlowTransformFactory;
import app.bookshelf.MappedFlow;
import app.coroutines2.AppDispatchers;
import app.coroutines2.CoroutineLauncher;
import app.coroutines3.AuthStateFlow;
import app.coroutines3.BindingHolder;
import app.coroutines3.ChannelBuffer;
import app.coroutines3.CombinedFlow;
import app.coroutines3.FlowUtils;
import app.coroutines3.SharingStartPolicy;
import app.coroutines3.StateFlow;
import app.ocr.OcrRepository;
import app.pattern.FlowMapper;
import app.pattern.RetryPolicy;
import app.state.StateHolder;
import app.util4.ChannelFactory;
import coroutine.channel.EventChannel;
import coroutine.dispatch.DefaultScheduler;
import coroutine.dispatch.Dispatchers;
import coroutine.flow.CachedFlow;
import coroutine.scope.CoroutineScope;
import datasource.DataSource;
import info.ResultInfo;

public final class CloudSyncSource implements DataSource {

    public static final CloudSyncSource INSTANCE = new CloudSyncSource();
    public static final CoroutineScope scope;
    public static final EventChannel trigger;
    public static final StateFlow merged;

    static {
        DefaultScheduler defaultScheduler = AppDispatchers.DEFAULT;
        // All launched work and the shared merged flow live in this one scope, which pairs
        // Dispatchers.IO with a supervisor job.
        scope = CoroutineLauncher.createScope(
                Dispatchers.IO.plus(CoroutineLauncher.supervisorJob()));
        trigger = ChannelFactory.create(0, 7, null);
        // The buffer reads from trigger, so merged draws from that channel through the combined
        // flow and its retry policy.
        ChannelBuffer buffer = new ChannelBuffer(trigger, true);
        RetryPolicy retryPolicy = new RetryPolicy(2, null, 7);
        // Built once per class load; both observe event methods start from this single field
        // instead of building their own CombinedFlow.
        merged = FlowUtils.shareIn(
                new CombinedFlow(buffer, retryPolicy),
                scope, SharingStartPolicy.INSTANCE);
    }

    public static final void startSync() {
        BackgroundTask task = new BackgroundTask(2, null, 15);
        CoroutineLauncher.launch(scope, null, null, task, 3);
    }

    @Override
    public final BindingHolder observeRepository() {
        OcrRepository repo = ResultInfo.getInstance();
        // refresh is called on every observeRepository call, before the tickets state is read.
        repo.refresh();
        AuthStateFlow state = repo.ticketsState;
        return new FlowMapper(state, 15);
    }

    @Override
    public final BindingHolder observeSharedState() {
        AuthStateFlow state = StateHolder.state;
        FlowMapper mapper = new FlowMapper(state, 12);
        return new MappedFlow(mapper, 3);
    }

    @Override
    public final BindingHolder observeFirstEvent() {
        CachedFlow flow1 = FlowUtils.transformLatest(merged, new SubscriptionStateFlow(3, null, 0));
        CachedFlow flow2 = FlowUtils.transformLatest(
                new FlowTransformFactory(flow1, 1),
                new SubscriptionStateFlow(3, null, 1));
        return FlowUtils.flowOn(flow2, Dispatchers.IO);
    }

    @Override
    public final BindingHolder observeSecondEvent() {
        CachedFlow flow1 = FlowUtils.transformLatest(merged, new SubscriptionStateFlow(3, null, 2));
        CachedFlow flow2 = FlowUtils.transformLatest(
                new FlowTransformFactory(flow1, 2),
                new SubscriptionStateFlow(3, null, 3));
        return FlowUtils.flowOn(flow2, Dispatchers.IO);
    }
}
