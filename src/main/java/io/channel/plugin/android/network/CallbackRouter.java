/*
 * Routes many unrelated callbacks through one small adapter that keeps a target object and an
 * integer kind. Each interface method casts the target to the type it expects and acts on it.
 * Several methods switch on kind to pick between variants, and their default branch catches every
 * kind not listed. The work done ranges from view binding and crop analytics to SQLite
 * maintenance, an HTTP upload with gzipped JSON, an index backfill loop and chaining credential
 * tasks. The two final fields are the only state, so the caller must pair each kind with a target
 * of the type that branch casts to, or the cast throws ClassCastException.
 */
package io.channel.plugin.android.network;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import appcheck.AppCheckBridge;

import appcheckimpl.AppCheckClient;

import auth.AuthTokenSource;

import authapi.AuthBridge;

import backend.CameraActions;

import binder.BindCallback;

import binding.ViewBindings;

import buffers.ImageRingBuffer;

import callbacks.IndexedContinuation;

import capture.CameraAvailabilityFetcher;
import capture.CapturedImage;

import characteristics.CharacteristicsReader;

import kotlin.collections.CollectionsKt;
import app.readonly.MapUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.encoders.EncodingException;
import com.valnotix.livedewarp.system.Analytics2;
import com.valnotix.livedewarp.system.SystemUtils;
import com.valnotix.livedewarp.system.migration.LegacyMigration;
import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.settings.fragment.SettingsBackupFragment;
import com.valnotix.elvedex.settings.fragment.SettingsCameraLensFragment;
import com.valnotix.elvedex.settings.fragment.SettingsTwoPagesOrderFragment;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;
import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.manager.VideoSignal;
import com.dordavel.channel.plugin.android.network.ApiCaller;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;
import com.dordavel.channel.plugin.android.view.toast.SocketErrorToast;
import com.dordavel.channel.plugin.android.view.toggle.ChToggleView;
import com.dordavel.com.annimon.stream.function.Consumer;
import com.dordavel.rx.functions.Action1;

import concurrency.Callbacks;
import concurrency.PromotionsContinuation;
import concurrency.TaskQueue;

import app.backup.CropRatioKind;

import databinding.BackupSettingsBinding;
import databinding.CameraLensSettingsBinding;
import databinding.TwoPagesOrderSettingsBinding;

import diagnostics.Checks;
import diagnostics.DebugLog;

import app.jsonencode.EncoderConfig;
import encoding.JsonEncoderContext;

import functions.CombinedFunction;

import futures.ResultCompleter;
import futures.ResultResolver;

import gesture.GestureListener;

import holder.FieldBag;

import inject.DeferredCallback;
import inject.LazyProvider;

import io.channel.okhttp3.ResponseBody;
import io.channel.plugin.android.model.color.ChatStartButtonColorSet;
import io.channel.plugin.android.view.button.NewChatButton;
import io.channel.plugin.android.view.video.AbsVideoView;
import io.channel.plugin.android.view.video.ExoPlayerVideoView;
import io.channel.plugin.android.view.video.PopupMediaView;
import io.channel.plugin.android.view.video.YouTubePlayerView;
import io.channel.retrofit2.Converter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import lambdas.IndexedFunction;

import local.Backfiller;
import local.BackfillSource;
import local.BillingService;
import local.DocumentsResult;
import local.LongPressRunnable;
import local.OverlayRowCollector;

import logging.CameraLog;

import math.MathUtil;

import media.Consumer2;
import media.ImageQueue;
import media.TransportResponse;

import metrics.ClientMetricsReport;
import metrics.DropReason;

import model.BackfillOffset;
import model.CollectionPath;
import model.DocKey;
import model.DocumentRecord;
import model.IndexDefinition;
import model.IndexProgress;
import model.ReadVersion;

import mutation.DocMutation;
import mutation.OverlayEntry;
import mutation.PatchChange;

import ordering.OrderingRule;

import payload.BatchRequest;
import payload.LogReply;

import remote.AnalyticsHolder;
import remote.AppCheckTokenContinuation;
import remote.CallCredentialsSource;
import remote.SettingsLockFolderAmplitudeLogger;

import runnables.IndexedRunnable;

import scheduling.UploadScheduler;

import session.SessionController;

import sorted.SortedDocMap;

import sorting.DelegatingComparator;

import store.Handle;

import sync.GuardedAction;

import app.premium3.CropEvent;
import tracking.CropTracker;

import transition.HideableView;
import transition.IndexedCallback;
import transition.TransitionRunner;
import transition.VisibilityTransition;

import transport.TransportTarget;

import tuples.Pair2;

import upload.StoreHolder;

import util.PathCodec;
import util.TransportLog;

import views.ImageSize;

import zsl.ZslController;

/**
 * Every interface is implemented on one class, but a given instance only does useful work through
 * the methods whose casts match its target, so it should only be handed to the API that matches
 * the kind it was built with.
 */
public final class CallbackRouter implements Converter, Action1, ApiCaller.SuccessFunction, DeferredCallback, BindCallback, PromotionsContinuation, CombinedFunction, Consumer, Continuation, ChToggleView.OnCheckedValueChangedListener, GuardedAction, ResultResolver, Consumer2 {
    // Selects which of the wrapped callbacks this instance performs.
    public final int kind;
    /**
     * The object every callback casts and acts on; its runtime type is fixed by the branch that
     * kind selects and is never checked before the cast.
     */
    public final Object target;

    /**
     * Stores the pair as is; no check ties kind to the target's type, so a mismatch only shows up
     * as a ClassCastException on first use.
     */
    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 17 and keeps only the logger as target, which then() later casts to reach its
     * credentials; the AnalyticsHolder argument is not stored.
     */
    public CallbackRouter(SettingsLockFolderAmplitudeLogger settingsLockFolderAmplitudeLogger, AnalyticsHolder analyticsHolder) {
        this.kind = 17;
        this.target = settingsLockFolderAmplitudeLogger;
    }

    /**
     * Kind 7 binds the backup settings view, kind 8 the camera lens view, and any other kind the
     * two-pages-order view; each branch stores the binding in its fragment before reading
     * preferences.
     */
    @Override
    public void bindViewHolder(ImageSize holder) {
        switch (this.kind) {
            case 7:
                SettingsBackupFragment settingsBackupFragment = (SettingsBackupFragment) this.target;
                settingsBackupFragment.binding = (BackupSettingsBinding) ViewBindings.get(holder.itemView);
                return;
            case 8:
                SettingsCameraLensFragment settingsCameraLensFragment = (SettingsCameraLensFragment) this.target;
                CameraLensSettingsBinding lensBinding = (CameraLensSettingsBinding) ViewBindings.get(holder.itemView);
                Objects.requireNonNull(lensBinding);
                settingsCameraLensFragment.binding = lensBinding;
                LegacyMigration lensPreferences = settingsCameraLensFragment.host.prefs;
                Objects.requireNonNull(lensPreferences);
                // Speed is 1.0 only when the stored lens is "ultra_wide_angle_lens"; the default
                // "normal_lens" or any other value gives -1.0, so the animation runs in reverse.
                float speed = "ultra_wide_angle_lens".equals(lensPreferences.getString("settings_camera_lens", "normal_lens")) ? 1.0f : -1.0f;
                // The animation is restarted only when the wanted speed differs from the current
                // one, so rebinding with an unchanged setting does not replay it.
                if (settingsCameraLensFragment.binding.lensAnimation.getSpeed() != speed) {
                    settingsCameraLensFragment.binding.lensAnimation.setSpeed(speed);
                    settingsCameraLensFragment.binding.lensAnimation.restart();
                    return;
                }
                return;
            default:
                SettingsTwoPagesOrderFragment settingsTwoPagesOrderFragment = (SettingsTwoPagesOrderFragment) this.target;
                TwoPagesOrderSettingsBinding orderBinding = (TwoPagesOrderSettingsBinding) ViewBindings.get(holder.itemView);
                Objects.requireNonNull(orderBinding);
                settingsTwoPagesOrderFragment.binding = orderBinding;
                LegacyMigration orderPreferences = settingsTwoPagesOrderFragment.host.prefs;
                Objects.requireNonNull(orderPreferences);
                // With nothing stored the default "left_first" makes setLeftFirst(true); any other
                // stored string, such as a right-first value, gives false.
                String order = orderPreferences.getString("settings_camera_two_pages_order", "left_first");
                settingsTwoPagesOrderFragment.binding.setLeftFirst("left_first".equals(order));
                return;
        }
    }

    /**
     * Appends the incoming value onto the target builder, so the value must itself be a
     * SpannableStringBuilder; repeated calls concatenate in call order.
     */
    @Override
    public void accept(Object value) {
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) this.target;
        spannableStringBuilder.append((SpannableStringBuilder) value);
    }

    /**
     * Hands the completer to a runnable on the target's executor and returns at once with a label
     * naming the operation; kind 26 uses the session controller, and every other kind uses the
     * camera availability fetcher.
     */
    @Override
    public Object resolve(ResultCompleter completer) {
        switch (this.kind) {
            case 26:
                SessionController sessionController = (SessionController) this.target;
                sessionController.executor.execute(new IndexedRunnable(17, sessionController, completer));
                return "updateSessionConfigAsync";
            default:
                CameraAvailabilityFetcher fetcher = (CameraAvailabilityFetcher) this.target;
                ((Executor) fetcher.executor).execute(new IndexedRunnable(23, fetcher, completer));
                return "FetchData for CameraAvailability";
        }
    }

    /**
     * POSTs a gzip-compressed JSON batch and turns the outcome into a TransportResponse. The
     * request holds the API key in first, the batch in second and the URL in third. Connection
     * failures while writing give 500, encoding or other write I/O failures give 400, 301/302/307
     * give the Location URL, other non-200 codes give just the code, and 200 gives the wait time
     * parsed from the body. I/O errors after the body is sent are not caught here and reach the
     * caller.
     */
    public TransportResponse sendRequest(GestureListener request) throws IOException {
        CameraActions backend = (CameraActions) this.target;
        URL url = (URL) request.third;
        String tag = "TRuntime.".concat("CctTransportBackend");
        // Level 4 is Log.INFO, so the URL is only formatted and logged when that tag is enabled at
        // info level.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 000 ms, while the read timeout comes from the backend's
        // own setting.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed so the 301/302/307 branch below can hand the Location back to
        // the caller instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.first;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The nested try blocks close the gzip stream and then the connection output stream,
        // attaching any close failure as suppressed to the original error, the same way
        // try-with-resources would.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    com.google.gson.internal.f_2 encoder = backend.encoder;
                    BatchRequest batchRequest = (BatchRequest) request.second;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    EncoderConfig config = (EncoderConfig) encoder.b;
                    // The encoder context writes through the buffered writer with the config's
                    // object encoders, value encoders, fallback encoder and null-skipping flag.
                    JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                    encoderContext.encode(batchRequest);
                    // finish() and the writer flush must come before the gzip stream is closed;
                    // closing the gzip stream alone would not push characters still held in the
                    // BufferedWriter, so the compressed body would be cut short.
                    encoderContext.finish();
                    encoderContext.writer.flush();
                } catch (Throwable encodeFailure) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeFailure) {
                        encodeFailure.addSuppressed(closeFailure);
                    }
                    throw encodeFailure;
                }
                gzipOutputStream.close();
            } catch (Throwable writeFailure) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeFailure) {
                        writeFailure.addSuppressed(closeFailure);
                    }
                }
                throw writeFailure;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportResponse(400, null, 0L);
        }
        // From here on, I/O failures such as a read timeout while waiting for the status are not
        // converted to a status code and propagate as IOException.
        int responseCode = httpURLConnection.getResponseCode();
        Integer statusCode = Integer.valueOf(responseCode);
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Only the three redirect codes skip body handling; for example a 404 or 503 returns right
        // away with no URL and a wait of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new TransportResponse(responseCode, null, 0L);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            TransportResponse response;
            try {
                // The body is decompressed only when the server says Content-Encoding gzip;
                // otherwise the raw stream is parsed.
                InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // The reply's waitMillis becomes the response's third value, so a 200 with a
                    // reply asking for a 60 000 ms wait returns (200, null, 60000).
                    response = new TransportResponse(responseCode, null, LogReply.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis);
                } catch (Throwable readFailure) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable closeFailure) {
                            readFailure.addSuppressed(closeFailure);
                        }
                    }
                    throw readFailure;
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable streamFailure) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeFailure) {
                        streamFailure.addSuppressed(closeFailure);
                    }
                }
                throw streamFailure;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
        // A redirect response carries its Location header as the next URL, with a wait of 0.
        String headerField = httpURLConnection.getHeaderField("Location");
        return new TransportResponse(responseCode, new URL(headerField), 0L);
    }

    /**
     * Passes value to a static helper of the target's view type chosen by kind (1 to 5, 16, 18),
     * casting value to the type that helper takes; every other kind goes to the toggle view helper
     * with a Language.
     */
    @Override
    public void call(Object value) {
        switch (this.kind) {
            case 1:
                NewChatButton.a((NewChatButton) this.target, (ChatStartButtonColorSet) value);
                return;
            case 2:
                AbsVideoView.b((AbsVideoView) this.target, (VideoSignal) value);
                return;
            case 3:
                ExoPlayerVideoView.c((ExoPlayerVideoView) this.target, (Long) value);
                return;
            case 4:
                PopupMediaView.c((PopupMediaView) this.target, value);
                return;
            case 5:
                YouTubePlayerView.c((YouTubePlayerView) this.target, value);
                return;
            case 16:
                ChTextView.d((ChTextView) this.target, (Language) value);
                return;
            case 18:
                SocketErrorToast.a((View) this.target, (SocketStatus) value);
                return;
            default:
                ChToggleView.e((ChToggleView) this.target, (Language) value);
                return;
        }
    }

    /**
     * Casts the target to a Converter and hands it, with the response body, to the factory helper,
     * which returns the converted result.
     */
    @Override
    public Object convert(Object value) throws IOException {
        Object delegate = this.target;
        return BaseRepoConverterFactory.a((Converter) delegate, (ResponseBody) value);
    }

    /**
     * The target is a one-element int array used as a counter. Only the exact token "@" is
     * handled: it adds one to the counter and is replaced by a NUL character, so a string with
     * three "@" tokens leaves the counter at 3. Every other token returns null.
     */
    @Override
    public String decodeFlags(String token, StringBuffer buffer) {
        int[] counter = (int[]) this.target;
        if (!token.equals("@")) {
            return null;
        }
        counter[0] = counter[0] + 1;
        return "\0";
    }

    /**
     * Collects the crop geometry from the crop view, logs it twice (a Firebase bundle with rounded
     * values, then the crop tracker with raw floats), and finishes the activity with RESULT_OK and
     * an intent that carries the source and target URIs, the dirty flag and the rotation.
     */
    public void finishCrop(Bitmap bitmap) {
        CropMainActivity cropMainActivity = (CropMainActivity) this.target;
        float intrinsicWidth = cropMainActivity.binding.cropView.getDrawable().getIntrinsicWidth();
        float intrinsicHeight = cropMainActivity.binding.cropView.getDrawable().getIntrinsicHeight();
        // Ratio of the source drawable's intrinsic size; for example a 3000 by 4000 drawable gives
        // 0.75.
        float originalRatio = intrinsicWidth / intrinsicHeight;
        float cropRatio = cropMainActivity.binding.cropView.getCropRatio();
        int cropRatioMode = cropMainActivity.binding.cropView.getCropRatioMode();
        float degrees = cropMainActivity.binding.cropView.getDegrees();
        // The result is read at indexes 0 to 7 below as four x,y corner pairs, so it must hold at
        // least eight values or the loop throws.
        float[] normalizedBounds = cropMainActivity.binding.cropView.getNormalizedPoints(1, 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float aspectRatio = (float) width / height;
        CropRatioKind cropRatioKind = CropRatioKind.CROP_RATIO_CUSTOM;
        double originalRatioValue = originalRatio;
        double aspectRatioValue = aspectRatio;
        double degreesValue = degrees;
        // Rounds to four decimal places: 0.123456 times 10 000 is 1234.56, which rounds to 1235,
        // and dividing back gives 0.1235.
        double cropAreaRatio = MathUtil.roundToLong(SystemUtils.cropAreaRatio(normalizedBounds) * 10000.0d) / 10000.0d;
        ArrayList roundedBounds = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            roundedBounds.add(Double.valueOf(MathUtil.roundToLong(normalizedBounds[i] * 10000.0d) / 10000.0d));
        }
        double[] bounds = CollectionsKt.toDoubleArray(roundedBounds);
        // Maps the crop view's mode to a label: -1 original, 1 standard, 2 A4, 3 letter, -2
        // rectangle, and any other mode stays custom.
        if (cropRatioMode == -1) {
            cropRatioKind = CropRatioKind.CROP_RATIO_ORIGINAL;
        } else if (cropRatioMode == 2) {
            cropRatioKind = CropRatioKind.CROP_RATIO_A4;
        } else if (cropRatioMode == 3) {
            cropRatioKind = CropRatioKind.CROP_RATIO_LETTER;
        } else if (cropRatioMode == 1) {
            cropRatioKind = CropRatioKind.CROP_RATIO_STANDARD;
        } else if (cropRatioMode == -2) {
            cropRatioKind = CropRatioKind.CROP_RATIO_RECTANGLE;
        }
        FirebaseAnalytics analytics = Analytics2.firebaseAnalytics;
        Bundle bundle = new Bundle();
        bundle.putDouble("original_ratio", originalRatioValue);
        bundle.putDouble("aspect_ratio", aspectRatioValue);
        bundle.putDouble("degree", degreesValue);
        // The enum name is sent in lower case with the root locale, so a mode of 2 logs
        // "crop_ratio_a4" in every device language.
        bundle.putString("method", cropRatioKind.name().toLowerCase(Locale.ROOT));
        bundle.putInt("output_width", width);
        bundle.putInt("output_height", height);
        bundle.putDouble("crop_area_ratio", cropAreaRatio);
        // The loop above always adds eight values, so the corner keys are written every time; the
        // check only guards the indexing.
        if (bounds.length == 8) {
            bundle.putDouble("crop_points_1_x", bounds[0]);
            bundle.putDouble("crop_points_1_y", bounds[1]);
            bundle.putDouble("crop_points_2_x", bounds[2]);
            bundle.putDouble("crop_points_2_y", bounds[3]);
            bundle.putDouble("crop_points_3_x", bounds[4]);
            bundle.putDouble("crop_points_3_y", bounds[5]);
            bundle.putDouble("crop_points_4_x", bounds[6]);
            bundle.putDouble("crop_points_4_y", bounds[7]);
        }
        Analytics2.logEvent(bundle, "crop");
        CropTracker.logAction("done");
        // The tracker copy uses the unrounded floats and the enum value itself, not the rounded
        // doubles and lowercase string sent to Firebase.
        Pair2 originalRatioPair = new Pair2("original_ratio", Float.valueOf(originalRatio));
        Pair2 aspectRatioPair = new Pair2("aspect_ratio", Float.valueOf(aspectRatio));
        Pair2 degreePair = new Pair2("degree", Float.valueOf(degrees));
        // Repeats the same mode-to-label mapping as above for the tracker's method parameter.
        CropRatioKind cropRatioKind2 = cropRatioMode == -1 ? CropRatioKind.CROP_RATIO_ORIGINAL : cropRatioMode == 2 ? CropRatioKind.CROP_RATIO_A4 : cropRatioMode == 3 ? CropRatioKind.CROP_RATIO_LETTER : cropRatioMode == 1 ? CropRatioKind.CROP_RATIO_STANDARD : cropRatioMode == -2 ? CropRatioKind.CROP_RATIO_RECTANGLE : CropRatioKind.CROP_RATIO_CUSTOM;
        Pair2 methodPair = new Pair2("method", cropRatioKind2);
        Pair2 cropAreaRatioPair = new Pair2("crop_area_ratio", Float.valueOf((float) SystemUtils.cropAreaRatio(normalizedBounds)));
        Pair2 outputWidthPair = new Pair2("output_width", Integer.valueOf(width));
        Pair2 outputHeightPair = new Pair2("output_height", Integer.valueOf(height));
        // A linked map keeps the seven summary fields in insertion order, and the eight corner
        // values are added after them.
        LinkedHashMap parameters = MapUtils.toLinkedMap(new Pair2[]{originalRatioPair, aspectRatioPair, degreePair, methodPair, cropAreaRatioPair, outputWidthPair, outputHeightPair});
        parameters.putAll(MapUtils.toMap(new Pair2[]{new Pair2("crop_points_1_x", Float.valueOf(normalizedBounds[0])), new Pair2("crop_points_1_y", Float.valueOf(normalizedBounds[1])), new Pair2("crop_points_2_x", Float.valueOf(normalizedBounds[2])), new Pair2("crop_points_2_y", Float.valueOf(normalizedBounds[3])), new Pair2("crop_points_3_x", Float.valueOf(normalizedBounds[4])), new Pair2("crop_points_3_y", Float.valueOf(normalizedBounds[5])), new Pair2("crop_points_4_x", Float.valueOf(normalizedBounds[6])), new Pair2("crop_points_4_y", Float.valueOf(normalizedBounds[7]))}));
        CropEvent event = CropEvent.CROP_COMPLETE;
        // The map is turned back into a Pair2 array because logParameters takes its parameters as
        // varargs.
        ArrayList pairList = new ArrayList(parameters.size());
        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
            pairList.add(new Pair2(entry.getKey(), entry.getValue()));
        }
        Pair2[] pairs = (Pair2[]) pairList.toArray(new Pair2[0]);
        CropTracker.logParameters(Arrays.copyOf(pairs, pairs.length));
        Intent intent = new Intent();
        intent.putExtra("KEY_SOURCE_URI", cropMainActivity.binding.sourceUri);
        intent.putExtra("KEY_TARGET_URI", cropMainActivity.binding.targetUri);
        intent.putExtra("KEY_IS_CROP_DIRTY", cropMainActivity.cropDirty);
        intent.putExtra("KEY_ROTATED_DEGREE", degrees);
        // -1 is Activity.RESULT_OK; the caller reads the extras keyed above.
        cropMainActivity.setResult(-1, intent);
        cropMainActivity.finish();
    }

    /**
     * Runs one database job chosen by kind and returns its result: 22 builds a metrics report, 23
     * removes expired events, 24 clears the drop counters, and any other kind schedules uploads.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 22: {
                Handle metricsStore = (Handle) this.target;
                int defaultValue = ClientMetricsReport.defaultValue;
                // Starts the report builder with an empty list and an empty string; the row
                // callback below fills it and metricsBySource from each dropped-event row.
                FieldBag builder = new FieldBag(22, false);
                builder.first = null;
                builder.second = new ArrayList();
                builder.third = null;
                builder.fourth = "";
                HashMap metricsBySource = new HashMap();
                SQLiteDatabase database = metricsStore.getDatabase();
                database.beginTransaction();
                ClientMetricsReport report;
                try {
                    // The query, and the callback that reads every row into the report, run inside
                    // one transaction that is marked successful only if reading completes.
                    report = (ClientMetricsReport) Handle.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new IndexedCallback(metricsStore, metricsBySource, builder, 27));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return report;
            }
            case 23: {
                Handle eventStore = (Handle) this.target;
                // Events older than the cutoff are expired; for example with the clock at 900 000
                // ms and a cleanup age of 300 000 ms, every event stamped before 600 000 ms goes.
                long cutoff = eventStore.clock.getTime() - eventStore.config.cleanUpAge;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] selectionArgs = {String.valueOf(cutoff)};
                    // Expired events are first counted per transport and each count is recorded as
                    // a MESSAGE_TOO_OLD drop, before the same rows are deleted.
                    Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs);
                    try {
                        while (rawQuery.moveToNext()) {
                            int count = rawQuery.getInt(0);
                            String transportName = rawQuery.getString(1);
                            eventStore.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        rawQuery.close();
                    }
                    // The delete uses the same cutoff argument as the count. If anything throws
                    // before setTransactionSuccessful, endTransaction rolls back both the delete
                    // and the drop records.
                    deleted = database.delete("events", "timestamp_ms < ?", selectionArgs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The number of deleted rows is returned boxed.
                return Integer.valueOf(deleted);
            }
            case 24: {
                Handle metricsStore = (Handle) ((StoreHolder) this.target).metricsStore;
                SQLiteDatabase database = metricsStore.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the drop counters and stamping the last metrics upload time run in
                    // one transaction, so they are either both kept or both rolled back.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + metricsStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                // The job's second field is the event store and its third the scheduler; the store
                // supplies the transport targets from inside a transaction, and an upload is
                // requested for each one.
                FieldBag uploadJob = (FieldBag) this.target;
                for (TransportTarget transportTarget : (Iterable<TransportTarget>) ((Handle) uploadJob.second).inTransaction(new IndexedFunction(13))) {
                    ((UploadScheduler) uploadJob.third).upload(transportTarget, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Starts a 300 ms visibility transition on the root layout before the panel's visibility
     * changes, so the change happens within it. Passing true hides the content panel (GONE, 8)
     * while progress shows; false makes it VISIBLE (0) again.
     */
    public void setProgressVisible(boolean visible) {
        ShareLinkEditActivity shareLinkEditActivity = (ShareLinkEditActivity) this.target;
        int requestCode = ShareLinkEditActivity.requestCode;
        HideableView transition = new VisibilityTransition();
        transition.duration = 300L;
        transition.addTarget(shareLinkEditActivity.binding.contentPanel);
        TransitionRunner.begin(shareLinkEditActivity.binding.rootLayout, transition);
        shareLinkEditActivity.binding.contentPanel.setVisibility(visible ? 8 : 0);
    }

    /**
     * Moves the newest image from the queue into the controller's ring buffer. A null result means
     * nothing is available and is skipped.
     */
    @Override
    public void onImageAvailable(ImageQueue imageQueue) {
        ZslController zslController = (ZslController) this.target;
        try {
            CapturedImage image = imageQueue.acquireLatest();
            if (image != null) {
                ((ImageRingBuffer) zslController.imageBuffer).enqueue(image);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from acquiring the image is logged and swallowed, so one
            // failed acquire does not break the listener.
            CameraLog.debug("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }

    /**
     * Kind 11 runs one index backfill pass and returns how many documents it processed; any other
     * kind reads the camera's flash availability flag.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 11: {
                Backfiller backfiller = (Backfiller) this.target;
                BackfillSource indexSource = backfiller.indexSource;
                LongPressRunnable indexManager = indexSource.provider.indexManager;
                HashSet processed = new HashSet();
                int remaining;
                // Both start at the document budget. Each collection group subtracts the documents
                // it indexed, and the pass returns limit minus remaining; for example a budget of
                // 50 with groups yielding 30 and 20 returns 50.
                int limit = remaining = backfiller.maxDocuments;
                while (true) {
                    if (remaining > 0) {
                        Checks.check(indexManager.started, "IndexManager not started");
                        IndexDefinition nextIndex = (IndexDefinition) indexManager.pendingIndexes.peek();
                        String collectionGroup = nextIndex != null ? nextIndex.collectionGroup : null;
                        // The pass ends when no index is pending, when the budget is used up, or
                        // when the next pending group was already handled in this pass, which
                        // stops it from looping on the same group.
                        if (collectionGroup != null && !processed.contains(collectionGroup)) {
                            DebugLog.log("IndexBackfiller", new Object[]{collectionGroup}, 1, "Processing collection: %s");
                            LongPressRunnable groupIndexManager = indexSource.provider.indexManager;
                            GestureListener localDocuments = backfiller.documentsProvider.localStore.localDocuments;
                            Collection indexes = groupIndexManager.indexesFor(collectionGroup);
                            Checks.check(!indexes.isEmpty(), "minOffset was called for collection without indexes");
                            // Reading starts from the smallest progress offset among the group's
                            // indexes, so no index misses documents that another index has already
                            // passed.
                            BackfillOffset startOffset = LongPressRunnable.minOffset(indexes);
                            GestureListener remoteDocuments = (GestureListener) localDocuments.third;
                            LongPressRunnable remoteIndexManager = (LongPressRunnable) remoteDocuments.first;
                            Checks.check(remoteIndexManager.started, "IndexManager not started");
                            ArrayList parents = new ArrayList();
                            // Every parent path stored for this collection id is read and the id
                            // is appended to each, giving the full collection paths to scan.
                            GestureListener parentQuery = remoteIndexManager.persistence.query("SELECT parent FROM collection_parents WHERE collection_id = ?");
                            parentQuery.bind(collectionGroup);
                            Cursor parentCursor = parentQuery.cursor();
                            try {
                                while (parentCursor.moveToNext()) {
                                    parents.add(PathCodec.decode(parentCursor.getString(0)));
                                }
                            } catch (Throwable readFailure) {
                                if (parentCursor != null) {
                                    try {
                                        parentCursor.close();
                                    } catch (Throwable closeFailure) {
                                        readFailure.addSuppressed(closeFailure);
                                    }
                                }
                                throw readFailure;
                            }
                            parentCursor.close();
                            ArrayList collectionPaths = new ArrayList(parents.size());
                            Iterator parentIterator = parents.iterator();
                            while (parentIterator.hasNext()) {
                                collectionPaths.add((CollectionPath) ((CollectionPath) parentIterator.next()).append(collectionGroup));
                            }
                            Map documents;
                            if (collectionPaths.isEmpty()) {
                                documents = Collections.EMPTY_MAP;
                            } else if (collectionPaths.size() * 9 < 900) {
                                documents = remoteDocuments.readAll(collectionPaths, startOffset, remaining, null, null);
                            } else {
                                // Reads the parent paths in chunks of 100.
                                HashMap merged = new HashMap();
                                int end;
                                for (int start = 0; start < collectionPaths.size(); start = end) {
                                    int size = collectionPaths.size();
                                    end = start + 100;
                                    merged.putAll(remoteDocuments.readAll(collectionPaths.subList(start, Math.min(size, end)), startOffset, remaining, null, null));
                                }
                                documents = merged;
                                OrderingRule order = BackfillOffset.ORDER;
                                IndexedContinuation fallback = Callbacks.fallback;
                                // Each chunk can return up to the full remaining budget, so the
                                // merged map can exceed it; the entries are then sorted by
                                // backfill offset order and only the first remaining ones are
                                // kept.
                                if (merged.size() > remaining) {
                                    ArrayList entries = new ArrayList(merged.entrySet());
                                    Collections.sort(entries, new DelegatingComparator(order, 5));
                                    merged = new HashMap();
                                    documents = merged;
                                    for (int i = 0; i < remaining; i++) {
                                        merged.put(((Map.Entry) entries.get(i)).getKey(), ((Map.Entry) entries.get(i)).getValue());
                                    }
                                }
                            }
                            Map overlays;
                            // Overlays are only fetched when the documents left budget unused;
                            // with 50 remaining and 45 documents read, at most 5 overlay rows are
                            // requested.
                            if (remaining - documents.size() > 0) {
                                Object[] overlayArgs = new Object[4];
                                GestureListener overlayCache = (GestureListener) localDocuments.first;
                                int sinceBatchId = startOffset.batchId;
                                int overlayLimit = remaining - documents.size();
                                HashMap collected = new HashMap();
                                String[] lastCollectionPath = new String[1];
                                String[] lastDocumentId = new String[1];
                                int[] lastBatchId = new int[1];
                                TaskQueue taskQueue = new TaskQueue();
                                BillingService overlayPersistence = (BillingService) overlayCache.third;
                                // Rows are ordered by batch id, then collection path, then
                                // document id, and are limited to the leftover budget. The row
                                // collector records the last row's batch, path and document id in
                                // the one-element arrays for the follow-up query.
                                GestureListener overlayQuery = overlayPersistence.query("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
                                overlayArgs[0] = (String) overlayCache.first;
                                overlayArgs[1] = collectionGroup;
                                overlayArgs[2] = sinceBatchId;
                                overlayArgs[3] = overlayLimit;
                                overlayQuery.bind(overlayArgs);
                                OverlayRowCollector rowCollector = new OverlayRowCollector(overlayCache, lastBatchId, lastCollectionPath, lastDocumentId, taskQueue, collected);
                                overlays = collected;
                                overlayQuery.forEach(rowCollector);
                                // A non-null path means at least one row was read. The follow-up
                                // picks rows in that same batch that sort after the last one read,
                                // with no limit, so the final batch is read in full even beyond
                                // the budget.
                                if (lastCollectionPath[0] != null) {
                                    // Also reads the rest of the last batch that the limit cut off.
                                    GestureListener remainderQuery = overlayPersistence.query("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
                                    Object[] remainderArgs = new Object[6];
                                    String overlayUid = (String) overlayCache.first;
                                    String collectionPath = lastCollectionPath[0];
                                    String documentId = lastDocumentId[0];
                                    Integer lastBatch = lastBatchId[0];
                                    remainderArgs[0] = overlayUid;
                                    remainderArgs[1] = collectionGroup;
                                    remainderArgs[2] = collectionPath;
                                    remainderArgs[3] = collectionPath;
                                    remainderArgs[4] = documentId;
                                    remainderArgs[5] = lastBatch;
                                    remainderQuery.bind(remainderArgs);
                                    Cursor remainderCursor = remainderQuery.cursor();
                                    try {
                                        while (remainderCursor.moveToNext()) {
                                            overlayCache.readOverlayRow(taskQueue, overlays, remainderCursor);
                                        }
                                    } catch (Throwable readFailure) {
                                        if (remainderCursor != null) {
                                            try {
                                                remainderCursor.close();
                                            } catch (Throwable closeFailure) {
                                                readFailure.addSuppressed(closeFailure);
                                            }
                                        }
                                        throw readFailure;
                                    }
                                    remainderCursor.close();
                                    taskQueue.drain();
                                }
                            } else {
                                overlays = new HashMap();
                            }
                            // Starts at -1, so when there are no overlays the result's batch id is
                            // -1, and the Math.max below falls back to the starting offset's batch
                            // id.
                            int maxBatchId = -1;
                            for (OverlayEntry overlay : (Collection<OverlayEntry>) overlays.values()) {
                                // Overlay keys not among the read documents still need a base
                                // document: a patch is applied to the stored document, and any
                                // other mutation starts from a missing record.
                                if (!documents.containsKey(overlay.mutation.key)) {
                                    DocMutation mutation = overlay.mutation;
                                    DocKey key = mutation.key;
                                    documents.put(key, mutation instanceof PatchChange ? ((GestureListener) localDocuments.third).readOne(key) : DocumentRecord.missing(key));
                                }
                                maxBatchId = Math.max(maxBatchId, overlay.batchId);
                            }
                            localDocuments.fillOverlays(overlays, documents.keySet());
                            DocumentsResult result = DocumentsResult.of(maxBatchId, localDocuments.buildDocuments(Collections.EMPTY_SET, documents, overlays));
                            SortedDocMap changedDocuments = result.documents;
                            groupIndexManager.updateEntries(changedDocuments);
                            Iterator documentIterator = changedDocuments.iterator();
                            // Starts from the read offset and is only replaced by a strictly
                            // greater document offset, so the new offset never sorts before where
                            // this pass began.
                            BackfillOffset latestOffset = startOffset;
                            while (documentIterator.hasNext()) {
                                BackfillOffset candidate = BackfillOffset.fromDocument((DocumentRecord) ((Map.Entry) documentIterator.next()).getValue());
                                if (candidate.compareWith(latestOffset) > 0) {
                                    latestOffset = candidate;
                                }
                            }
                            Object[] logArgs = new Object[1];
                            ReadVersion readTime = latestOffset.readTime;
                            DocKey documentKey = latestOffset.documentKey;
                            int newBatchId = Math.max(result.batchId, startOffset.batchId);
                            BackfillOffset newOffset = new BackfillOffset(readTime, documentKey, newBatchId);
                            logArgs[0] = newOffset;
                            DebugLog.log("IndexBackfiller", logArgs, 1, "Updating offset: %s");
                            Checks.check(groupIndexManager.started, "IndexManager not started");
                            // The sequence number goes up once per group, and every index of the
                            // group is saved with that same value.
                            groupIndexManager.sequenceNumber += 1L;
                            Iterator indexIterator = groupIndexManager.indexesFor(collectionGroup).iterator();
                            while (indexIterator.hasNext()) {
                                Object[] stateArgs = new Object[7];
                                IndexDefinition index = (IndexDefinition) indexIterator.next();
                                int indexId = index.indexId;
                                String group = index.collectionGroup;
                                ArrayList segments = index.segments;
                                long sequenceNumber = groupIndexManager.sequenceNumber;
                                IndexProgress progress = new IndexProgress(sequenceNumber, newOffset);
                                IndexDefinition updatedIndex = new IndexDefinition(indexId, group, segments, progress);
                                BillingService indexPersistence = groupIndexManager.persistence;
                                stateArgs[0] = index.indexId;
                                String uid = groupIndexManager.uid;
                                Long sequence = groupIndexManager.sequenceNumber;
                                ReadVersion version = newOffset.readTime;
                                Long seconds = version.timestamp.seconds;
                                Integer nanos = version.timestamp.nanos;
                                String encodedKey = PathCodec.encode(newOffset.documentKey.path);
                                Integer largestBatchId = newOffset.batchId;
                                stateArgs[1] = uid;
                                stateArgs[2] = sequence;
                                stateArgs[3] = seconds;
                                stateArgs[4] = nanos;
                                stateArgs[5] = encodedKey;
                                stateArgs[6] = largestBatchId;
                                // Writes each index's progress row with REPLACE INTO, the read
                                // time split into seconds and nanos and the document key path
                                // encoded; rememberIndex then updates the in-memory index with the
                                // same progress.
                                indexPersistence.execute("REPLACE INTO index_state (index_id, uid,  sequence_number, read_time_seconds, read_time_nanos, document_key, largest_batch_id) VALUES(?, ?, ?, ?, ?, ?, ?)", stateArgs);
                                groupIndexManager.rememberIndex(updatedIndex);
                            }
                            // The budget shrinks by the number of documents whose index entries
                            // were updated, and the group is marked processed so the peek check
                            // ends the pass if it comes up again.
                            remaining -= changedDocuments.size();
                            processed.add(collectionGroup);
                            continue;
                        }
                    }
                    return limit - remaining;
                }
            }
            default:
                // Reads the flash availability key through the target's characteristics reader and
                // returns the Boolean it gives.
                CameraCharacteristics.Key<Boolean> key = CameraCharacteristics.FLASH_INFO_AVAILABLE;
                return ((CharacteristicsReader) this.target).get(key);
        }
    }

    /**
     * Under the token source's lock, stores the provided auth object, refreshes the current user
     * from it, and only then registers the token listener on it, so the refreshed state exists
     * before any listener callback.
     */
    @Override
    public void attachAuthListener(LazyProvider provider) {
        AuthTokenSource tokenSource = (AuthTokenSource) this.target;
        synchronized (tokenSource) {
            tokenSource.authProvider = (AuthBridge) provider.get();
            tokenSource.refreshUser();
            ((FirebaseAuth) tokenSource.authProvider).b(tokenSource.tokenListener);
        }
    }

    /**
     * Forwards the toggle event, with its checked and fromUser flags, to the static helper
     * together with the target change listener.
     */
    @Override
    public void onCheckValueChanged(ChToggleView chToggleView, boolean checked, boolean fromUser) {
        ChToggleView.f((CompoundButton.OnCheckedChangeListener) this.target, chToggleView, checked, fromUser);
    }

    /**
     * Ignores the incoming task and starts two token fetches on the credentials executor. When no
     * auth provider or no App Check provider is available, that side becomes a task already
     * completed with null. Tasks.whenAll completes once both tasks finish, and the final
     * continuation runs only if both succeed, receiving both tasks so it can read their results.
     */
    @Override
    public Object then(Task task) {
        CallCredentialsSource credentials = ((SettingsLockFolderAmplitudeLogger) this.target).credentials;
        Executor executor = credentials.executor;
        AuthBridge authBridge = (AuthBridge) credentials.authProvider.get();
        Task authTask;
        if (authBridge == null) {
            authTask = Tasks.forResult(null);
        } else {
            FirebaseAuth auth = (FirebaseAuth) authBridge;
            authTask = auth.k(auth.f, false).continueWith(executor, new IndexedContinuation(21));
        }
        AppCheckBridge appCheckBridge = (AppCheckBridge) credentials.appCheckProvider.get();
        Task appCheckTask;
        if (appCheckBridge == null) {
            appCheckTask = Tasks.forResult(null);
        } else {
            appCheckTask = ((AppCheckClient) appCheckBridge).fetchToken(false).onSuccessTask(executor, new AppCheckTokenContinuation(credentials));
        }
        return Tasks.whenAll(authTask, appCheckTask).onSuccessTask(executor, new IndexedCallback(credentials, authTask, appCheckTask, 22));
    }
}
