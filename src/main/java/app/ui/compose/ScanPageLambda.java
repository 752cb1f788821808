/*
 * Composable callback with two modes chosen by constructor: mode 0 draws a page preview from a
 * page and a book, mode 1 draws a file preview from a file and a string. The first invoke argument
 * is the Composer; the second is ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import app.camera.CameraBottomBarComponents;
import app.coroutines.ComposeHelpers;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

import java.io.File;

import books.Book;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScanPageLambda implements Function2 {
    /**
     * Holds a Page in mode 0 or a File in mode 1, as name holds a Book or a String, so the casts
     * in invoke depend on x.
     */
    public final Object file;
    public final Object name;
    public final int type;
    public final int x;
    public final float y;

    public ScanPageLambda(Page page, Book book, int i, float f, int mask) {
        this.x = 0;
        this.file = page;
        this.name = book;
        this.type = i;
        this.y = f;
    }

    public ScanPageLambda(float f, File file, String str, int i) {
        this.x = 1;
        this.y = f;
        this.file = file;
        this.name = str;
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.x) {
            case 0:
                CameraBottomBarComponents.pagePreview((Page) this.file, (Book) this.name, this.type, this.y, (Composer) obj, ComposeHelpers.updateChangedFlags((int) 1));
                break;
            default:
                // In file mode type carries changed flags ORed with 1 before updateChangedFlags,
                // whereas page mode passes 1 alone and forwards type as a preview argument.
                CameraBottomBarComponents.filePreview(this.y, (File) this.file, (String) this.name, (Composer) obj, ComposeHelpers.updateChangedFlags(this.type | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
