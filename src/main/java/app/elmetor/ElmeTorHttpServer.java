/*
 * Serves a local HTTP API from an Android activity: serve routes each GET under "/<token>/" to
 * JSON metadata, a single file, a combined download, a liveness reply, a disconnect action or a
 * bundled web asset, and answers everything else with 404. File bodies are opened through the
 * content resolver and streamed. The multi-file download is written by a task on a single-thread
 * executor into a pipe that the response reads. Handlers also update the activity's view model and
 * post work to its UI thread. startListening must run before requests can arrive, and it blocks
 * until the listener task sets its flag or records an IOException.
 */
package app.elmetor;

import app.bits.GuardedTask;
import httpd.HttpServer;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import animation.DispatchTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;
import com.valnotix.elvedex.elmetor.data.SendFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ElmeTorHttpServer extends HttpServer {
    /**
     * Used for the view model and for posting work to the UI thread; context has the same type but
     * is used only for the content resolver and bundled assets.
     */
    public final ElmeTorServerActivity activity;
    /**
     * Single worker, so downloads of several files run one at a time: a second request's task
     * waits in the queue until the first writer returns.
     */
    public final ExecutorService executor;
    public final ElmeTorServerActivity context;
    /**
     * Path segment that every routed URI must start with, as in "/<token>/info".
     */
    public final String token;
    /**
     * Raw list of SendFile entries: serveInfo serializes it, downloadAll serves it, and
     * serveSendFile searches it by id.
     */
    public final ArrayList sendFiles;

    public ElmeTorHttpServer(ElmeTorServerActivity elmeTorServerActivity, ElmeTorServerActivity elmeTorServerActivity2, String str, ArrayList arrayList) {
        this.activity = elmeTorServerActivity;
        setServerSocketFactory(new DefaultServerSocketFactory());
        this.executor = Executors.newSingleThreadExecutor();
        this.context = elmeTorServerActivity2;
        this.token = str;
        this.sendFiles = arrayList;
    }

    /**
     * Streams the file to the client as it is read, so the file is never held whole in heap. The
     * response carries the file's known size as its length (an unknown size, -1, is sent chunked).
     */
    public final Response openFile(SendFile sendFile) throws IOException {
        // On success the stream stays open and goes into the response. It is closed here only when
        // building the response throws, and then the close failure is attached to the original
        // error as suppressed.
        InputStream openInputStream = this.context.getContentResolver().openInputStream(sendFile.uri);
        Response response;
        try {
            Response.Status status = Response.Status.OK;
            String mimeType = sendFile.getMimeType();
            InputStream data = openInputStream;
            long length = sendFile.getSize();
            response = newFixedLengthResponse(status, mimeType, data, length);
            response.addHeader("Access-Control-Allow-Origin", "*");
            // The file name is placed between the quotes as it is.
            response.addHeader("Content-Disposition", "attachment; filename=\"" + sendFile.getFileName() + "\"");
        } catch (Throwable th) {
            if (openInputStream != null) {
                try {
                    openInputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        return response;
    }

    public final Response downloadAll() throws IOException {
        ArrayList files = this.sendFiles;
        Response response;
        // Exactly one file is served directly, under its own name and type; zero files or several
        // files take the zip branch.
        if (files.size() == 1) {
            response = openFile((SendFile) files.get(0));
        } else {
            // The pipe holds up to 16384 bytes. The writer blocks while it is full until the
            // response reads, which keeps memory bounded. Writer and reader run on different
            // threads, as piped streams require.
            PipedInputStream pipedInputStream = new PipedInputStream(16384);
            PipedOutputStream pipedOutputStream = new PipedOutputStream(pipedInputStream);
            // The task gets the output end and runs on the executor, while the response reads the
            // input end at the same time.
            DispatchTask zipTask = new DispatchTask(15, this, pipedOutputStream);
            this.executor.execute(zipTask);
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
            // Length -1 because the size of the combined download is not known in advance.
            response = newFixedLengthResponse(Response.Status.OK, mimeTypeFromExtension, pipedInputStream, -1L);
            response.addHeader("Access-Control-Allow-Origin", "*");
            response.addHeader("Content-Disposition", "attachment; filename=\"download.zip\"");
        }
        // Both branches report the served type and the stream's available() count to the activity
        // on the UI thread. kind is "image" when the activity's own files list has one entry, else
        // "multiple_images".
        String mimeType = response.getMimeType();
        if (mimeType != null) {
            InputStream data = response.getData();
            if (data != null) {
                int available = data.available();
                ElmeTorServerActivity elmeTorServerActivity = this.activity;
                String kind = elmeTorServerActivity.files.size() == 1 ? "image" : "multiple_images";
                elmeTorServerActivity.runOnUiThread(new BackgroundTask(available, 1, this, mimeType, kind));
            }
        }
        return response;
    }

    public final Response serveInfo(IHTTPSession session) {
        ElmeTorServerActivity elmeTorServerActivity = this.activity;
        // Any info request moves the state to SERVICE, and on its next run ElmeTorWaitTimerTask
        // then cancels the wait timer.
        elmeTorServerActivity.viewModel.setState(ElmeTorState.SERVICE);
        // The header is read under its lower-case key; when it is absent the null is passed on as
        // is.
        String str = (String) session.getHeaders().get("user-agent");
        elmeTorServerActivity.viewModel.setUserAgent(str);
        elmeTorServerActivity.runOnUiThread(new DispatchTask(9, this, str));
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("json");
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked @Expose on the list elements appear in the output.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        JsonObject jsonObject = new JsonObject();
        ArrayList arrayList = this.sendFiles;
        JsonElement element;
        // A null list produces {"sendFiles":null}.
        if (arrayList == null) {
            element = JsonNull.INSTANCE;
        } else {
            Class<?> cls = arrayList.getClass();
            JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
            // Serializing into a tree lets the list be nested under the "sendFiles" key, giving
            // {"sendFiles":[...]}.
            gson.toJson(arrayList, cls, jsonTreeWriter);
            // Throws "Expected one JSON element but was ..." when the tree is incomplete
            element = jsonTreeWriter.get();
        }
        jsonObject.add("sendFiles", element);
        String json = gson.toJson(jsonObject);
        Response response = HttpServer.newFixedLengthResponse(Response.Status.OK, mimeTypeFromExtension, json);
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }

    public final Response serveSendFile(String str) throws IOException {
        // The id is the name of the parent directory: "sendFile/abc/photo.jpg" gives parent
        // "sendFile/abc", so it matches id "abc". The last segment is ignored.
        File parentFile = new File(str).getParentFile();
        // "sendFile/" has no parent, because File trims the trailing slash to "sendFile", so it
        // fails here; serve turns the failure into a 404.
        Objects.requireNonNull(parentFile);
        String name = parentFile.getName();
        for (SendFile sendFile : (ArrayList<SendFile>) this.sendFiles) {
            if (sendFile.getId().equals(name)) {
                return openFile(sendFile);
            }
        }
        // When no id matches, the exception reaches serve and becomes a 404.
        throw new IllegalStateException();
    }

    public final Response serveStaticAsset(String str) throws IOException {
        String str2;
        // An empty path, as in "/t1/", serves index.html.
        if (TextUtils.isEmpty(str)) {
            str2 = "index.html";
        } else {
            str2 = str;
        }
        // MimeTypeMap returns null when the extension is unknown or missing.
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(str2));
        // Assets are looked up under web_static/. A missing asset makes open throw an IOException,
        // which serve answers with 404.
        InputStream open = this.context.getAssets().open("web_static/".concat(str2));
        // The response length is the asset stream's available() count.
        long available = open.available();
        Response response = newFixedLengthResponse(Response.Status.OK, mimeTypeFromExtension, open, available);
        response.addHeader("Access-Control-Allow-Origin", "*");
        return response;
    }

    /**
     * Runs once per request. Every handler exception, including an unknown file id or a missing
     * asset, is caught and answered with the same 404 as an unrouted path.
     */
    public final Response serve(IHTTPSession session) {
        try {
            // Only GET under the token prefix is routed. The +2 skips both slashes: with
            // token "t1", "/t1/info" yields "info".
            if (session.getUri().startsWith("/" + this.token + "/") && session.getMethod() == Method.GET) {
                String substring = session.getUri().substring(this.token.length() + 2);
                // The exact names are checked before the sendFile/ prefix and the static fallback,
                // so assets named info, download, alive or disconnect can never be served.
                if (substring.equals("info")) {
                    return serveInfo(session);
                }
                if (substring.equals("download")) {
                    return downloadAll();
                }
                if (substring.equals("alive")) {
                    return HttpServer.newFixedLengthResponse(Response.Status.OK, "text/plain", "OK");
                }
                if (substring.equals("disconnect")) {
                    ElmeTorServerActivity elmeTorServerActivity = this.activity;
                    // Kind 0 runs onBackPressed on the UI thread; the reply is sent without
                    // waiting for it.
                    elmeTorServerActivity.runOnUiThread(new ElmeTorServerRunnable(elmeTorServerActivity, 0));
                    return HttpServer.newFixedLengthResponse(Response.Status.OK, "text/plain", "Disconnect");
                } else if (substring.startsWith("sendFile/")) {
                    return serveSendFile(substring);
                } else {
                    return serveStaticAsset(substring);
                }
            }
        } catch (Exception unused) {
        }
        return HttpServer.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not Found");
    }

    public final void startListening() {
        try {
            // setReuseAddress takes effect only before bind, so it is set on the new unbound
            // socket.
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            GuardedTask guardedTask = new GuardedTask(this);
            Thread thread = new Thread(guardedTask);
            listenerThread = thread;
            // Non-daemon, so the listener thread does not end just because the other threads have
            // finished.
            thread.setDaemon(false);
            listenerThread.setName("NanoHttpd Main Listener");
            listenerThread.start();
            // Polls every 10 ms, with no timeout, until the task sets its flag or stores an
            // IOException. Interrupts are swallowed and do not end the wait.
            while (!guardedTask.flag && ((IOException) guardedTask.payload) == null) {
                try {
                    Thread.sleep(10L);
                } catch (Throwable unused) {
                }
            }
            // The error stored by the listener task is rethrown on the calling thread.
            IOException bindError = (IOException) guardedTask.payload;
            if (bindError != null) {
                throw bindError;
            }
        } catch (Throwable th) {
            // The checked IOException leaves this method through sneakyThrow without being
            // wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased, so the original
        // exception object is thrown unchanged. The method never returns normally.
        throw (T) thrown;
    }
}
