// Moves the scoped-storage guide on from page [stage] (SSGMainActivity.goToStage).
package ssgstages;

public interface StageNavigator {
    void goToStage(int stage);
}
