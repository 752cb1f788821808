package emoji;




import android.content.Context;



/**
 * Holds the context that the Hilt graph builds the app's components with (the application
 * context module); kind tells which component made it.
 */
public final class EmojiLoader {
    public final int kind;
    public final Context context;

    public EmojiLoader(Context context, int i, boolean z) {
        this.kind = i;
        this.context = context;
    }






    public EmojiLoader(Context context, int i) {
        this.kind = i;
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
