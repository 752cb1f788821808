// The crop screen as its views know it (CropMainActivity implements it; CropView.setCallback takes
// the activity): a marker, the views call the activity's own members.
package vc;

public interface d_2 {
}
