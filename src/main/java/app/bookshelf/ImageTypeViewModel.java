/*
 * View model for the current image display type, starting at IMAGE, plus a separate variant
 * LiveData with no initial value.
 */
package app.bookshelf;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ImageTypeViewModel extends ViewModel {

    public final MutableLiveData viewMode = new MutableLiveData(ImageType.IMAGE);
    public final MutableLiveData variantLiveData = new MutableLiveData();

    public final ImageType getVariant() {
        // Reads viewMode; a null value makes getVariant return IMAGE.
        ImageType imageType = (ImageType) viewMode.getValue();
        return imageType == null ? ImageType.IMAGE : imageType;
    }
}
