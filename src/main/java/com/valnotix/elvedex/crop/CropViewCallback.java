// The crop screen as its views know it (CropMainActivity implements it; CropView.setCallback takes
// the activity): a marker, the views call the activity's own members.
package com.valnotix.elvedex.crop;

public interface CropViewCallback {
}
