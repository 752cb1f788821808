/*
 * Multipurpose callback that holds four captured objects and an int kind. It implements many
 * single-method interfaces, and each method casts the captured objects to its own set of types.
 * Its work covers opening a camera capture session in two stages, handing over the first result of
 * a shared task, building a service component, writing a local mutation batch with overlays to
 * SQLite, restyling a button when the soft keyboard shows or hides, and chaining sign-in linking
 * or an HTTPS function call onto a task. Only then() reads kind. apply() builds a second instance
 * with kind 8, and openSession() reads those fields in the same order. Each instance must be built
 * with the object types its invoked method expects, because every field is cast without a check.
 */
package app.callbacks;

import text.span.MutationBatch;

import surface.DeferrableSurface;

import futures.DragUpdateListener;
import futures.AnalyticsHolder;
import futures.ImmediateFailure;

import app.dispatch2.ResultTarget;

import futureadapter.AdaptedFuture;
import futureadapter.Completer;
import futureadapter.EditingBuffer;

import android.app.Application;
import android.database.sqlite.SQLiteStatement;
import android.hardware.camera2.CameraDevice;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.DeferrableSurface$SurfaceClosedException;

import app.holder.AppSetup;
import app.holder.TaggedHolder;

import store.GestureListener;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.gson.internal.f_2;
import com.google.protobuf.B0_2;
import com.google.protobuf.C_2;
import com.valnotix.livedewarp.system.migration.ProductSource;
import com.dordavel.channel.plugin.android.action.ChatAction;
import com.dordavel.channel.plugin.android.activity.chat.model.SendFilesItem;
import com.dordavel.channel.plugin.android.activity.download.DownloadActivity;
import com.dordavel.channel.plugin.android.model.source.photopicker.FileItem;
import com.dordavel.rx.functions.Action1;
import com.dordavel.rx.functions.Action2;
import com.dordavel.rx.functions.Func1;

import callback.ColorValueCallback;

import httpclient.LoaderHolder;
import httpclient.CancelLogContinuation;
import httpclient.AnimatorEndListener;
import httpclient.TextFieldValue;
import httpclient.ContentType;
import httpclient.HttpCall;
import httpclient.CallEvents;

import wire.ValueMessage;
import wire.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import state.InputStateHolder;

import local.BillingService;
import local.OverlayedEntry;
import local.PathIndex;
import local.ReleaseTracker;
import local.WriteResult;

import org.json.JSONObject;

import mutation.ChangeBatch;
import mutation.DocumentChange;
import mutation.DocumentInfo;
import mutation.FieldPatch;
import mutation.FieldSet;
import mutation.ImeOptions;

import util.CombinedFunction;
import util.IncludedLayouts;
import util.PromotionsContinuation;

import insets.WindowInsets2;
import insets.InsetsResult;
import insets.InsetsListener;

import auth.FailureLogger;
import auth.SignInResult;

import session.CaptureSession;
import session.PropertyReference;
import session.SqlSupport;

import components.SettingsLockFolderAmplitudeLogger;
import components.Qualifier;

import config.LongPressRunnable;

import async.PendingResult;
import executors.DirectExecutor;
import app.common.MiscUtils;
import app.common.TextSpanUtils;
import device.CameraDeviceWrapper;
import app.util3.SegmentFinderBase;
import animation.DispatchTask;
import app.adapters.ButtonParams;
import graphics.CameraActions;
import app.view.UiUtils;
import core.AppInstance;
import core.WriteTime;
import interop.DeferredDependency;
import service.ServiceInstance;
import model.DocKey;
import model.DocumentRecord;
import model.FieldData;
import model.Version;
import proto.WriteBatchMessage;
import remote.ProtoSerializer;
import queue.MutationQueue;
import paths.PathEncoder;
import viewmodel.SignInViewModel;
import credentials.LinkCredential;
import response.SignInResponse;
import functions.CallContext;
import functions.CallOptions;
import functions.FunctionsClient;
import strings.Concat;
import app.helpers.AppHelpers;
import app.bridge2.SharedUtils;
import headers.HeaderBuilder;
import httputil.TimeZoneHolder;

public final class CapturedCallback implements InsetsListener, Func1, Action1, Continuation, CombinedFunction, PromotionsContinuation, SettingsLockFolderAmplitudeLogger, EditingBuffer, futures.DisplayMode {

    /**
     * Values whose types depend on the method invoked. For example, apply() reads owner as a
     * CaptureSession and argument as a CameraDevice, while createComponent() reads all four as
     * Qualifiers.
     */
    public final Object argument, second, owner, third;
    /**
     * Chooses a branch only in then(): 3 runs the sign-in linking path, and any other value runs
     * the function-call path.
     */
    public final int kind;

    /**
     * Parameters are owner, argument, second, third, kind. apply() depends on this order when it
     * builds its kind 8 instance.
     */
    public CapturedCallback(Object owner, Object argument, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.second = second;
        this.third = third;
    }

    /**
     * Starts opening a session once the surfaces are ready. It registers the session in its
     * repository under session.lock and returns a wrapped open future. When the opener is disabled
     * it instead returns an immediate failure holding a CancellationException.
     */
    @Override
    public PendingResult apply(Object obj) {
        CaptureSession session = (CaptureSession) this.owner;
        CameraDevice cameraDevice = (CameraDevice) this.argument;
        LongPressRunnable longPressRunnable = (LongPressRunnable) this.second;
        List list = (List) this.third;
        List<DeferrableSurface> openedSurfaces = (List) obj;
        // With the close quirk active, each session returned by copySessions() is told to finish
        // closing before this one opens.
        if (session.closeQuirk.active) {
            for (CaptureSession other : (ArrayList<CaptureSession>) session.repository.copySessions()) {
                other.finishClose();
            }
        }
        session.log("start openCaptureSession");
        ImmediateFailure failure;
        // Checking openerDisabled and registering the session both happen inside this one
        // synchronized block.
        synchronized (session.lock) {
            if (!session.openerDisabled) {
                PropertyReference repository = session.repository;
                // The repository's own lock guards its sessions set. As a LinkedHashSet it keeps
                // insertion order and ignores a repeated add of the same session.
                synchronized (repository.lock) {
                    ((LinkedHashSet) repository.sessions).add(session);
                }
                TaggedHolder taggedHolder = new TaggedHolder(cameraDevice, session.handler);
                // The kind 8 instance captures the session, the surface list from third, the
                // device holder and the runnable, in the order openSession() casts them.
                AdaptedFuture openFuture = ProductSource.getFuture(new CapturedCallback(session, list, taggedHolder, longPressRunnable, 8));
                // The same future stored on the session is the one wrapped and returned below.
                session.openFuture = openFuture;
                f_2 callback = new f_2(session, 22);
                DirectExecutor executor = com.bumptech.glide.d_2.j();
                openFuture.addListener(new DragUpdateListener(0, openFuture, callback), executor);
                return AnalyticsHolder.wrap(session.openFuture);
            }
            // In the disabled case no session is registered and no future is started. The failure
            // is created inside the lock but returned after leaving it.
            CancellationException cancellation = new CancellationException("Opener is disabled");
            failure = new ImmediateFailure(cancellation, 1);
        }
        return failure;
    }

    /**
     * Under session.lock, replaces the held surfaces with the new list and acquires each new one.
     * It then records the completer, asks the camera device wrapper to create the session, and
     * returns a label naming the session.
     */
    @Override
    public Object openSession(Completer completer) throws CameraAccessExceptionCompat, DeferrableSurface$SurfaceClosedException {
        CaptureSession session = (CaptureSession) this.owner;
        List list = (List) this.argument;
        TaggedHolder taggedHolder = (TaggedHolder) this.second;
        LongPressRunnable longPressRunnable = (LongPressRunnable) this.third;
        // Java monitors are reentrant, so the nested blocks on the same lock don't deadlock. The
        // whole method runs under one hold of that lock.
        synchronized (session.lock) {
            boolean completerUnset = true;
            synchronized (session.lock) {
                synchronized (session.lock) {
                    // Old surfaces are released and the field is cleared first. If acquiring the
                    // new ones fails, heldSurfaces is left null rather than pointing at released
                    // surfaces.
                    List heldSurfaces = session.heldSurfaces;
                    if (heldSurfaces != null) {
                        Iterator it = heldSurfaces.iterator();
                        while (it.hasNext()) {
                            ((DeferrableSurface) it.next()).release();
                        }
                        session.heldSurfaces = null;
                    }
                }
                // An empty list skips acquisition but still becomes heldSurfaces.
                if (!list.isEmpty()) {
                    int acquired = 0;
                    // If the third of five surfaces throws, acquired is 2, so the rollback
                    // releases indexes 1 and 0 and rethrows, leaving nothing partly acquired.
                    try {
                        for (; acquired < list.size(); acquired++) {
                            ((DeferrableSurface) list.get(acquired)).acquire();
                        }
                    } catch (DeferrableSurface$SurfaceClosedException e) {
                        // Undo only the acquisitions made before the failure
                        for (int index = acquired - 1; index >= 0; index--) {
                            ((DeferrableSurface) list.get(index)).release();
                        }
                        // Rethrowing skips the completer and session creation below, so
                        // openCompleter stays unset.
                        throw e;
                    }
                }
                session.heldSurfaces = list;
            }
            // completerUnset is always true here, so the check passes only while openCompleter is
            // null, and a second call on the same session fails it.
            MiscUtils.checkState("The openCaptureSessionCompleter can only set once!", session.openCompleter == null ? completerUnset : false);
            session.openCompleter = completer;
            ((CameraDeviceWrapper) taggedHolder.impl).createCaptureSession(longPressRunnable);
            return "openCaptureSession[session=" + session + "]";
        }
    }

    /**
     * Hands only the first InputStateHolder to the TaskCompletionSource. Each later one is queued
     * for the target instead.
     */
    @Override
    public void completeFirst(Object obj) {
        ResultTarget target = (ResultTarget) this.owner;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
        IncludedLayouts includedLayouts = (IncludedLayouts) this.third;
        InputStateHolder inputStateHolder = (InputStateHolder) obj;
        // compareAndSet lets exactly one caller win, even when calls run concurrently. The check
        // then asserts that the task was not already completed some other way.
        if (atomicBoolean.compareAndSet(false, true)) {
            SegmentFinderBase.check(!taskCompletionSource.getTask().isComplete(), "Already fulfilled first user task");
            taskCompletionSource.setResult(inputStateHolder);
            return;
        }
        // Every value after the first goes to includedLayouts, wrapped in a kind 16 DispatchTask
        // together with the target.
        includedLayouts.enqueue(new DispatchTask(16, target, inputStateHolder));
    }

    /**
     * Passes the four captured values in field order, plus obj as a FileItem, to ChatAction.a and
     * returns its result.
     */
    public Object callForFile(Object obj) {
        return ChatAction.a((SendFilesItem) this.owner, (Action2) this.argument, (String) this.second, (String) this.third, (FileItem) obj);
    }

    /**
     * Passes the captured activity and three strings, plus obj as a Boolean, to
     * DownloadActivity.m.
     */
    @Override
    public void call(Object obj) {
        DownloadActivity.m((DownloadActivity) this.owner, (String) this.argument, (String) this.second, (String) this.third, (Boolean) obj);
    }

    /**
     * Builds a ServiceInstance from the container. It passes the AppInstance, a provider for
     * DeferredDependency and four executors, each looked up by one captured qualifier; the fourth
     * is read as a ScheduledExecutorService.
     */
    @Override
    public Object createComponent(PropertyReference propertyReference) {
        Qualifier qualifier = (Qualifier) this.owner;
        Qualifier qualifier2 = (Qualifier) this.argument;
        Qualifier qualifier3 = (Qualifier) this.second;
        Qualifier qualifier4 = (Qualifier) this.third;
        return new ServiceInstance((AppInstance) propertyReference.get(AppInstance.class), propertyReference.getProvider(DeferredDependency.class), (Executor) propertyReference.getQualified(qualifier), (Executor) propertyReference.getQualified(qualifier2), (Executor) propertyReference.getQualified(qualifier3), (ScheduledExecutorService) propertyReference.getQualified(qualifier4));
    }

    /**
     * Writes one local mutation batch. It loads the documents, builds base patches from
     * transforms, stores the batch and one index row per document in SQLite, and saves overlays
     * for the batch. It returns the batch ID with the overlayed view of each document.
     */
    @Override
    public Object get() {
        ReleaseTracker releaseTracker = (ReleaseTracker) this.owner;
        HashSet hashSet = (HashSet) this.argument;
        List list = (List) this.second;
        WriteTime writeTime = (WriteTime) this.third;
        // hashSet holds the keys, and documents maps each key to its current DocumentRecord.
        HashMap documents = releaseTracker.documentCache.getAll(hashSet);
        HashSet hashSet2 = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) documents.entrySet()) {
            // Keys whose loaded record has state 1 are remembered, and their overlay mask is later
            // forced to null.
            if (SqlSupport.isSame(((DocumentRecord) entry.getValue()).state, 1)) {
                hashSet2.add((DocKey) entry.getKey());
            }
        }
        GestureListener gestureListener = releaseTracker.localDocuments;
        gestureListener.getClass();
        HashMap hashMap = new HashMap();
        // Existing overlays for the loaded keys are gathered into hashMap first, then combined
        // with the documents to give each key's overlayed view.
        gestureListener.fillOverlays(hashMap, documents.keySet());
        HashMap overlayed = gestureListener.computeViews(new HashSet(), documents, hashMap);
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DocumentChange change = (DocumentChange) it.next();
            // Every change key must appear in overlayed, because a null from get() would make this
            // dereference throw NullPointerException.
            DocumentRecord document = ((OverlayedEntry) overlayed.get(change.key)).document;
            FieldData baseData = null;
            Iterator it2 = change.transforms.iterator();
            while (it2.hasNext()) {
                DocumentInfo documentInfo = (DocumentInfo) it2.next();
                ValueMessage current = document.data.get(documentInfo.fieldPath);
                // The operation maps the current field value to a base value or to null. baseData
                // is created only on the first non-null result, so a change with no base values
                // adds no patch.
                ValueMessage baseValue = documentInfo.operation.apply(current);
                if (baseValue != null) {
                    if (baseData == null) {
                        baseData = new FieldData();
                    }
                    baseData.set(baseValue, documentInfo.fieldPath);
                }
            }
            if (baseData != null) {
                // The patch mask is built from exactly the fields set in baseData. For example,
                // transforms on fields a and b that yield a base value only for a give a patch
                // masked to a alone.
                arrayList.add(new FieldPatch(change.key, baseData, FieldData.maskOf(baseData.buildValue().getFields()), new ImeOptions(null, Boolean.TRUE)));
            }
        }
        MutationQueue mutationQueue = releaseTracker.mutationQueue;
        // The counter is read and then bumped in place, so consecutive batches get IDs such as 5,
        // then 6.
        int batchId = mutationQueue.nextBatchId;
        mutationQueue.nextBatchId = batchId + 1;
        ChangeBatch batch = new ChangeBatch(batchId, writeTime, arrayList, list);
        f_2 serializerRef = (f_2) mutationQueue.serializerRef;
        serializerRef.getClass();
        // The protobuf message carries the batch ID, the encoded local write time, the base
        // patches as base writes and the caller's changes as writes, all encoded by the same
        // serializer.
        C_2 builder = WriteBatchMessage.newBuilder();
        builder.j();
        WriteBatchMessage.setBatchId((WriteBatchMessage) builder.b, batch.batchId);
        ProtoSerializer serializer = (ProtoSerializer) serializerRef.b;
        B0_2 timestamp = ProtoSerializer.encodeTimestamp(batch.localWriteTime);
        builder.j();
        WriteBatchMessage.setLocalWriteTime((WriteBatchMessage) builder.b, timestamp);
        Iterator it3 = batch.baseChanges.iterator();
        while (it3.hasNext()) {
            Request baseWrite = serializer.encode((DocumentChange) it3.next());
            builder.j();
            WriteBatchMessage.addBaseWrite((WriteBatchMessage) builder.b, baseWrite);
        }
        Iterator it4 = batch.changes.iterator();
        while (it4.hasNext()) {
            Request write = serializer.encode((DocumentChange) it4.next());
            builder.j();
            WriteBatchMessage.addWrite((WriteBatchMessage) builder.b, write);
        }
        Object[] objArr = new Object[3];
        com.google.protobuf.a_2 message = (WriteBatchMessage) builder.h();
        BillingService billingService = (BillingService) mutationQueue.persistence;
        objArr[0] = (String) mutationQueue.uid;
        objArr[1] = Integer.valueOf(batchId);
        objArr[2] = message.j();
        // The serialized batch is stored in the mutations table under the user ID and the batch
        // ID.
        billingService.execute("INSERT INTO mutations (uid, batch_id, mutations) VALUES (?, ?, ?)", objArr);
        HashSet hashSet3 = new HashSet();
        String uid = (String) mutationQueue.uid;
        // One compiled statement is reused for every key, and its bindings are cleared before each
        // run.
        SQLiteStatement compileStatement = billingService.database.compileStatement("INSERT INTO document_mutations (uid, path, batch_id) VALUES (?, ?, ?)");
        Iterator it5 = list.iterator();
        while (it5.hasNext()) {
            DocKey key = ((DocumentChange) it5.next()).key;
            // hashSet3 removes duplicate keys. Two changes to the same document therefore add one
            // document_mutations row and one addParent call.
            if (hashSet3.add(key)) {
                Object[] objArr2 = {uid, PathEncoder.encode(key.path), Integer.valueOf(batchId)};
                compileStatement.clearBindings();
                BillingService.bind(compileStatement, objArr2);
                compileStatement.executeUpdateDelete();
                ((PathIndex) mutationQueue.indexManager).addParent(key.parentPath());
            }
        }
        HashMap hashMap3 = new HashMap();
        // For each key the batch touches, the batch is applied to that key's overlayed document.
        // This gives a field mask from which the overlay is computed.
        for (DocKey key : (HashSet<DocKey>) batch.keys()) {
            DocumentRecord document = ((OverlayedEntry) overlayed.get(key)).document;
            FieldSet mask = batch.applyTo(document, ((OverlayedEntry) overlayed.get(key)).mutatedFields);
            // Keys whose loaded state was 1 get a null mask, whatever applyTo returned.
            if (hashSet2.contains(key)) {
                mask = null;
            }
            DocumentChange overlay = DocumentChange.calculateOverlay(document, mask);
            // A null overlay means nothing is saved for that key.
            if (overlay != null) {
                hashMap3.put(key, overlay);
            }
            // A document whose state is 1 after the batch is applied gets Version.NONE.
            if (SqlSupport.isSame(document.state, 1)) {
                document.setVersion(Version.NONE);
            }
        }
        GestureListener overlayStore = releaseTracker.overlayStore;
        int savedBatchId = batch.batchId;
        // Overlays are saved under the batch ID, and the same ID is returned with the overlayed
        // view map.
        overlayStore.saveOverlays(savedBatchId, hashMap3);
        return WriteResult.of(savedBatchId, overlayed);
    }

    /**
     * Switches the button between two looks based on the IME bottom inset. With the keyboard up,
     * the button gets zero margins, a 52dp height and square corners. Otherwise it gets back the
     * saved margins from third, wraps its height and uses 24dp corners.
     */
    @Override
    public InsetsResult applyWindowInsets(View view, InsetsResult insetsResult) {
        WindowInsets2 windowInsets2 = insetsResult.impl;
        // Two inset sets are read by the integer types 519 and 8. Only the top of the first and
        // the bottoms of both are used below.
        CameraActions systemInsets = windowInsets2.getInsets(519);
        CameraActions imeInsets = windowInsets2.getInsets(8);
        ButtonParams buttonParams = (ButtonParams) this.owner;
        int imeBottom = imeInsets.bottom;
        // A nonzero IME bottom is treated as the keyboard being shown. imeShown records which of
        // the two looks was applied last.
        if (imeBottom != 0) {
            buttonParams.imeShown = true;
            MaterialButton materialButton = (MaterialButton) this.argument;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) materialButton.getLayoutParams();
            marginLayoutParams.rightMargin = 0;
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.bottomMargin = 0;
            marginLayoutParams.topMargin = 0;
            materialButton.setLayoutParams(marginLayoutParams);
            int dpToPx = TextSpanUtils.dpToPx(52);
            ViewGroup.LayoutParams layoutParams = materialButton.getLayoutParams();
            layoutParams.height = dpToPx;
            materialButton.setLayoutParams(layoutParams);
            materialButton.setCornerRadius(0);
            // With the keyboard up, the second view receives the IME bottom here, where the hidden
            // case passes the system bottom.
            UiUtils.setMargins((View) this.second, systemInsets.top, imeInsets.bottom);
            // The two states also set different button labels.
            materialButton.setText(17039370);
            return insetsResult;
        }
        buttonParams.imeShown = false;
        MaterialButton materialButton2 = (MaterialButton) this.argument;
        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) materialButton2.getLayoutParams();
        // third holds the original margins. They are copied field by field into the button's
        // existing params object.
        ViewGroup.MarginLayoutParams marginLayoutParams3 = (ViewGroup.MarginLayoutParams) this.third;
        marginLayoutParams2.topMargin = marginLayoutParams3.topMargin;
        marginLayoutParams2.bottomMargin = marginLayoutParams3.bottomMargin;
        marginLayoutParams2.leftMargin = marginLayoutParams3.leftMargin;
        marginLayoutParams2.rightMargin = marginLayoutParams3.rightMargin;
        materialButton2.setLayoutParams(marginLayoutParams2);
        int dpToPx2 = TextSpanUtils.dpToPx(24);
        ViewGroup.LayoutParams layoutParams2 = materialButton2.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        layoutParams2.height = -2;
        materialButton2.setLayoutParams(layoutParams2);
        materialButton2.setCornerRadius(dpToPx2);
        View view2 = (View) this.second;
        UiUtils.setMargins(view2, systemInsets.top, systemInsets.bottom);
        materialButton2.setText(2132017829);
        return insetsResult;
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 3:
                androidx.lifecycle.a_2 viewModel = (SignInViewModel) this.owner;
                AppSetup appSetup = (AppSetup) this.argument;
                LinkCredential linkCredential = (LinkCredential) this.second;
                SignInResponse signInResponse = (SignInResponse) this.third;
                // Setup is prepared with the application before the task is inspected, so it runs
                // even when the task failed.
                Application application = viewModel.b();
                appSetup.getClass();
                AppSetup.prepare(application);
                if (!task.isSuccessful()) {
                    // A failed task is returned as it is, so its failure passes on unchanged.
                    return task;
                }
                // On success, the signed-in user is linked with the captured credential and
                // continued with a ComponentFactory holding signInResponse. Failures of that chain
                // are logged with a fixed tag and message.
                return ((SignInResult) task.getResult()).user.link(linkCredential).continueWithTask(new app.support.ComponentFactory(signInResponse, 22)).addOnFailureListener(new FailureLogger(3, "EmailLinkSignInHandler", "linkWithCredential+merge failed."));
            default:
                FunctionsClient functionsClient = (FunctionsClient) this.owner;
                String functionName = (String) this.argument;
                CallOptions callOptions = (CallOptions) this.third;
                if (!task.isSuccessful()) {
                    // A failure becomes a new failed task carrying the same exception.
                    return Tasks.forException(task.getException());
                }
                CallContext callContext = (CallContext) task.getResult();
                // The default endpoint is built from region, project ID and function name. A
                // non-null origin replaces it, so origin O and name f give O/f.
                String endpoint = String.format("https://%1$s-%2$s.cloudfunctions.net/%3$s", new Object[]{functionsClient.region, functionsClient.projectId, functionName});
                String origin = functionsClient.origin;
                if (origin != null) {
                    endpoint = Concat.join(origin, "/", functionName);
                }
                try {
                    URL url = new URL(endpoint);
                    functionsClient.getClass();
                    Preconditions.checkNotNull(url, "url cannot be null");
                    HashMap hashMap = new HashMap();
                    functionsClient.serializer.getClass();
                    // The payload captured in second is converted to JSON and sent as the single
                    // "data" field of the body.
                    hashMap.put("data", AppHelpers.toJson(this.second));
                    JSONObject jSONObject = new JSONObject(hashMap);
                    ContentType contentType = null;
                    try {
                        // If parsing the media type throws IllegalArgumentException, contentType
                        // stays null and the body is encoded without it.
                        contentType = ContentType.parse("application/json");
                    } catch (IllegalArgumentException unused) {
                    }
                    LoaderHolder encodeBody = SharedUtils.encodeBody(contentType, jSONObject.toString());
                    MutationBatch request = new MutationBatch();
                    request.url = CancelLogContinuation.parse(url.toString());
                    request.setMethod("POST", encodeBody);
                    // Each of the three tokens adds its header only when non-null: the auth token
                    // as a Bearer Authorization value, then the instance-ID token and the
                    // app-check token.
                    if (callContext.authToken != null) {
                        StringBuilder sb = new StringBuilder("Bearer ");
                        sb.append(callContext.authToken);
                        ((HeaderBuilder) request.headers).set("Authorization", sb.toString());
                    }
                    String instanceIdToken = callContext.instanceIdToken;
                    if (instanceIdToken != null) {
                        ((HeaderBuilder) request.headers).set("Firebase-Instance-ID-Token", instanceIdToken);
                    }
                    String appCheckToken = callContext.appCheckToken;
                    if (appCheckToken != null) {
                        ((HeaderBuilder) request.headers).set("X-Firebase-AppCheck", appCheckToken);
                    }
                    TextFieldValue textFieldValue = functionsClient.httpClient;
                    textFieldValue.getClass();
                    // The call uses a client derived from the shared HTTP client, with read and
                    // write timeouts set from 70 in callOptions.timeUnit through
                    // TimeZoneHolder.toMillis.
                    AnimatorEndListener animatorEndListener = new AnimatorEndListener(textFieldValue);
                    TimeUnit timeUnit = callOptions.timeUnit;
                    animatorEndListener.readTimeout = TimeZoneHolder.toMillis(70L, timeUnit);
                    animatorEndListener.writeTimeout = TimeZoneHolder.toMillis(70L, timeUnit);
                    TextFieldValue textFieldValue2 = new TextFieldValue(animatorEndListener);
                    HttpCall call = new HttpCall(textFieldValue2, request.build());
                    textFieldValue2.events.getClass();
                    // Call events are set to NONE for this call.
                    call.events = CallEvents.NONE;
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // The response reaches the TaskCompletionSource through ColorValueCallback,
                    // and its task is returned right after enqueueing.
                    call.enqueue(new ColorValueCallback(functionsClient, taskCompletionSource, false));
                    return taskCompletionSource.getTask();
                } catch (MalformedURLException e) {
                    // A malformed endpoint, for example from a bad origin, is rethrown unchecked
                    // as IllegalStateException.
                    throw new IllegalStateException(e);
                }
        }
    }
}
