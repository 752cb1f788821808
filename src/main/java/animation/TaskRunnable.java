/*
 * Holds three untyped values and an integer type, and on run casts the values to the classes that
 * type expects and performs one deferred action. The actions are: building a paper processor,
 * handing values to a static dispatcher helper, launching a purchase, writing sync mutations,
 * allocating a query target, saving a cropped image, registering a camera callback, or forwarding
 * a surface-prepared event. The type alone decides how first, second and third are read, so a
 * creator must pass values of matching classes or a cast fails at run time. Results that touch an
 * activity are handed back through runOnUiThread.
 */
package animation;

import app.billing2.BillingHelper;

import app.model.PremiumItem;

import callbacks.PurchaseCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;
import android.view.Surface;

import androidx.fragment.app.N_2;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.valnotix.livedewarp.billing.PurchaseFailedException;
import com.valnotix.elvedex.cleanup.system.Paper;
import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;
import com.valnotix.elvedex.premium.error.PremiumError;
import com.dordavel.com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import cache.DiskCache;

import cameracontrol.CameraController;

import camerasession.SessionCallbackWrapper;

import app.callbacks.CapturedCallback;

import client.SyncClient;

import dispatch.IndexedRunnable;

import exif.ExifReader;

import files.FileUtils;

import local.AllocationHolder;
import local.ReleaseTracker;
import local.TargetData;
import local.TargetPurpose;
import local.TargetStore;
import local.WriteResult;

import app.gpu.ErrorLogger;

import model.Mutation;

import processing.PaperProcessor;

import purchase.PurchaseController;

import state.CallbackRegistry;

import sync.AsyncListener;
import sync.QueryTarget;
import sync.SyncManager;

import time.Timestamp;

// Runs one of several deferred actions, chosen by type, on the three captured values.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 7 falls to the default branch.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The type comes last in the parameters; the three values are stored as given and only cast
     * when run executes.
     */
    public TaskRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Paper paper = (Paper) this.first;
                Context context = (Context) this.second;
                ErrorLogger errorLogger = (ErrorLogger) this.third;
                int paperFlags = Paper.flags;
                // Replaces any processor the paper already had.
                paper.processor = new PaperProcessor(context, errorLogger, 3);
                return;
            case 1:
                MediaSourceEventListener.EventDispatcher.a((MediaSourceEventListener.EventDispatcher) this.first, (MediaSourceEventListener) this.second, (MediaSourceEventListener.MediaLoadData) this.third);
                return;
            case 2:
                PurchaseController purchaseController = (PurchaseController) this.first;
                PremiumItem premiumItem = (PremiumItem) this.second;
                PurchaseCallback purchaseCallback = (PurchaseCallback) this.third;
                try {
                    // A false return means the launch did not start; it becomes a
                    // PurchaseFailedException so that it takes the same error path as any thrown
                    // exception.
                    if (BillingHelper.launchPurchase((N_2) purchaseController.host, premiumItem.product)) {
                        return;
                    }
                    throw new PurchaseFailedException();
                } catch (Exception e) {
                    PremiumError error = new PremiumError(e);
                    // The callback must be a PremiumPurchaseActivity, because the wrapped error is
                    // posted with the callback to that activity's UI thread.
                    PremiumPurchaseActivity activity = (PremiumPurchaseActivity) purchaseCallback;
                    activity.runOnUiThread(new IndexedRunnable(11, purchaseCallback, error));
                    return;
                }
            case 3:
                AsyncListener asyncListener = (AsyncListener) this.first;
                Object value = this.second;
                FirebaseFirestoreException firebaseFirestoreException = (FirebaseFirestoreException) this.third;
                // A muted listener drops the event entirely, both the value and the error.
                if (asyncListener.muted) {
                    return;
                }
                asyncListener.listener.onEvent(value, firebaseFirestoreException);
                return;
            case 4:
                SyncClient syncClient = (SyncClient) this.first;
                List<Mutation> list = (List) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                SyncManager syncManager = (SyncManager) syncClient.sync;
                syncManager.requireCallback("writeMutations");
                ReleaseTracker releaseTracker = syncManager.releaseTracker;
                Timestamp timestamp = new Timestamp(new Date());
                // Keys go into a set, so several mutations on one key give one entry; the set,
                // list and timestamp are written together inside one transaction.
                HashSet hashSet = new HashSet();
                for (Mutation mutation : list) {
                    hashSet.add(mutation.key);
                }
                WriteResult writeResult = (WriteResult) releaseTracker.persistence.runInTransaction("Locally write mutations", new CapturedCallback(releaseTracker, hashSet, list, timestamp, 5));
                int batchId = writeResult.batchId;
                // Completion sources are kept per current user, keyed by the batch id that the
                // local write returned; the user's map is created on first use.
                Map<Integer, TaskCompletionSource<Void>> map = syncManager.userCallbacks.get(syncManager.currentUser);
                if (map == null) {
                    map = new HashMap<>();
                    syncManager.userCallbacks.put(syncManager.currentUser, map);
                }
                // The source is stored under its batch id before changes are emitted and the
                // pipeline is filled.
                map.put(Integer.valueOf(batchId), taskCompletionSource);
                syncManager.emitChanges(writeResult.changes, null);
                syncManager.remote.fillPipeline();
                return;
            case 5:
                ReleaseTracker releaseTracker2 = (ReleaseTracker) this.first;
                AllocationHolder allocationHolder = (AllocationHolder) this.second;
                QueryTarget queryTarget = (QueryTarget) this.third;
                DiskCache diskCache = releaseTracker2.diskCache;
                // Ids advance by two and keep the same parity: with nextId 4, this target gets 4
                // and the next allocation starts at 6.
                int nextId = diskCache.nextId;
                diskCache.nextId = nextId + 2;
                allocationHolder.targetId = nextId;
                // The target is stamped with the persistence's current sequence number and the
                // LISTEN purpose, and is also exposed through the holder.
                TargetData targetData = new TargetData(queryTarget, nextId, releaseTracker2.persistence.delegate().currentSequenceNumber(), TargetPurpose.LISTEN);
                allocationHolder.targetData = targetData;
                TargetStore targetStore = releaseTracker2.targetStore;
                targetStore.addTarget(targetData);
                int targetId = targetData.targetId;
                // The highest target id and highest sequence number only ever grow; the count
                // rises by one for each added target.
                if (targetId > targetStore.highestTargetId) {
                    targetStore.highestTargetId = targetId;
                }
                long sequenceNumber = targetData.sequenceNumber;
                if (sequenceNumber > targetStore.highestSequenceNumber) {
                    targetStore.highestSequenceNumber = sequenceNumber;
                }
                targetStore.targetCount++;
                // Metadata is written after all three counters change, so the stored values
                // include the new target.
                targetStore.writeMetadata();
                return;
            case 6:
                CropMainActivity cropMainActivity = (CropMainActivity) this.first;
                io.channel.plugin.android.network.a_2 resultTarget = (io.channel.plugin.android.network.a_2) this.second;
                com.dordavel.com.google.android.exoplayer2.source.ads.a_2 failureRunnable = (com.dordavel.com.google.android.exoplayer2.source.ads.a_2) this.third;
                int activityFlags = CropMainActivity.flags;
                try {
                    String path = cropMainActivity.model.sourceUri.getPath();
                    // If the file cannot be decoded, decodeFile returns null and getWidth throws;
                    // the outer catch then runs the failure runnable.
                    Bitmap decoded = BitmapFactory.decodeFile(path);
                    int width = decoded.getWidth();
                    int height = decoded.getHeight();
                    float[] corners = cropMainActivity.model.cropView.getCorners(width, height);
                    // Full-image corners as x,y pairs clockwise from the top left; a 100 by 50
                    // image gives 0,0 100,0 100,50 0,50. Any of the eight crop values differing by
                    // more than 1e-6 marks the corners as moved.
                    float[] fullCorners = {0.0f, 0.0f, width, 0.0f, width, height, 0.0f, height};
                    boolean cornersMoved = false;
                    for (int index = 0; index < 8; index++) {
                        if (Math.abs(corners[index] - fullCorners[index]) > 1.0E-6d) {
                            cornersMoved = true;
                        }
                    }
                    boolean rotated = cropMainActivity.model.cropView.getDegrees() != 0.0f;
                    boolean modified = cornersMoved || rotated;
                    cropMainActivity.modified = modified;
                    // Unmoved corners with zero rotation post the decoded bitmap with code 0 and
                    // write no file.
                    if (!modified) {
                        cropMainActivity.runOnUiThread(new crop.BitmapResultRunnable(resultTarget, decoded, 0));
                        return;
                    }
                    int rotation = 0;
                    try {
                        int orientation = new ExifReader(path).readInt(1, "Orientation");
                        // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees; any other
                        // value, or a read failure, leaves the rotation at 0.
                        rotation = orientation != 3 ? orientation != 6 ? orientation != 8 ? 0 : 270 : 90 : 180;
                    } catch (IOException unused) {
                        // unreadable orientation: leave the image unrotated
                    }
                    Bitmap rotatedBitmap = cropMainActivity.rotateBitmap(decoded, rotation);
                    File file = new File(cropMainActivity.model.outputUri.getPath());
                    FileUtils.prepare(file);
                    try {
                        FileOutputStream outputStream = FileUtils.openOutputStream(file, false);
                        try {
                            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                            // An intent without the quality extra makes the save fail, and that
                            // failure reaches the failure runnable.
                            if (cropMainActivity.getIntent() == null || !cropMainActivity.getIntent().hasExtra("KEY_JPEG_QUALITY")) {
                                throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
                            }
                            rotatedBitmap.compress(compressFormat, cropMainActivity.getIntent().getIntExtra("KEY_JPEG_QUALITY", 80), outputStream);
                        } catch (Throwable th) {
                            try {
                                outputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        outputStream.close();
                    } catch (Exception e) {
                        // A failed save recycles the rotated bitmap before rethrowing, so only the
                        // failure runnable runs and no result is posted.
                        if (rotatedBitmap != null) {
                            rotatedBitmap.recycle();
                        }
                        throw e;
                    }
                    // A successful save posts the rotated bitmap with code 1.
                    cropMainActivity.runOnUiThread(new crop.BitmapResultRunnable(resultTarget, rotatedBitmap, 1));
                    return;
                } catch (Exception unused2) {
                    cropMainActivity.runOnUiThread(failureRunnable);
                    return;
                }
            case 7:
                CameraController cameraController = (CameraController) this.first;
                Executor executor = (Executor) this.second;
                CallbackRegistry callbackRegistry = (CallbackRegistry) this.third;
                // The registry goes into a set, so a repeat is ignored, while its executor entry
                // in the map is replaced by the latest executor.
                registry.CallbackSet callbackSet = cameraController.callbackSet;
                ((HashSet) callbackSet.callbacks).add(callbackRegistry);
                ((ArrayMap) callbackSet.executors).put(callbackRegistry, executor);
                return;
            // Every other type value, negatives included, forwards the session and prepared
            // surface to the wrapped callback.
            default:
                ((SessionCallbackWrapper) this.first).callback.onSurfacePrepared((CameraCaptureSession) this.second, (Surface) this.third);
                return;
        }
    }
}
