/*
 * Serves as a loader factory, an emoji data loader and a raw resource opener, with the integer
 * kind choosing behaviour. build returns a raw-resource loader that uses this object as its opener
 * when kind is 2, and a context-based loader otherwise. load hands a task to a one-thread pool.
 * Streams from openRawResource are meant to be released through close.
 */
package emoji;

import app.adapters.CleanupFinishTask2;

import emojicompat.EmojiDataLoader;
import emojicompat.NamedThreadFactory;

import loader.ContextDataLoader;
import loader.DataLoader;
import loader.FactoryRegistry;
import loader.LoaderFactory;
import loader.RawResourceLoader;
import loader.RawResourceOpener;

import android.content.Context;
import android.content.res.Resources;

import app.util4.GuardUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiLoader implements EmojiDataLoader, LoaderFactory, RawResourceOpener {
    public final int kind;
    public final Context context;

    /**
     * The boolean is not used, and the context is stored as given, unlike the two-argument
     * constructor.
     */
    public EmojiLoader(Context context, int i, boolean z) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public DataLoader build(FactoryRegistry registry) {
        switch (this.kind) {
            case 2:
                return new RawResourceLoader(this.context, this);
            default:
                return new ContextDataLoader(this.context, 2);
        }
    }

    @Override
    public void load(GuardUtils guardUtils) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // With a core size of 0, a maximum of 1 and an unbounded queue, at most one thread runs,
        // and later tasks wait in the queue.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        // The worker thread may end after 15 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives the pool itself along with guardUtils.
        threadPoolExecutor.execute(new CleanupFinishTask2(this, guardUtils, threadPoolExecutor, 12));
    }

    @Override
    public Object openRawResource(int i, Resources.Theme theme, Resources resources) {
        return resources.openRawResource(i);
    }

    @Override
    public void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    public EmojiLoader(Context context, int i) {
        this.kind = i;
        // Both branches store the application context, so kind only changes what build returns.
        switch (this.kind) {
            case 5:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }
}
