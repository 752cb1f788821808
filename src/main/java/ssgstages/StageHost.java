// The host of the scoped-storage guide's pages: the pages' navigateTo(stage) is the activity's goToStage(stage).
package ssgstages;

import app.dialogs.GuideHost;

public interface StageHost extends StageNavigator, GuideHost {
    @Override
    default void navigateTo(int stage) {
        goToStage(stage);
    }
}
