/*
 * Hosts a sequence of stage fragments in one container. It starts with a progress fragment and
 * swaps in a StageDialogFragment for each stage, until stage 4 hands off to the migration
 * activity.
 */
package com.valnotix.elvedex.ssg;

import app.dialogs.ProgressDialogFragment;
import app.dialogs.StageDialogFragment;
import ssgstages.StageHost;
import ssgstages.StageNavigator;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

public final class SSGMainActivity extends AppCompatActivity implements StageNavigator, StageHost {

    /**
     * Stage numbers here are 0-based and the fragment receives stage + 1, so goToStage(2) shows
     * KEY_STAGE 3. Each step goes on the back stack, so Back returns to the previous stage.
     */
    public final void goToStage(int stage) {
        // After the last stage the migration screen takes over.
        if (stage == 4) {
            Intent intent = new Intent(getApplicationContext(), SSGMigrationActivity.class);
            // This activity finishes right away, so FORWARD_RESULT makes the migration activity
            // reply to whoever started this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
            return;
        }

        Bundle args = new Bundle();
        args.putInt("KEY_STAGE", stage + 1);

        FragmentManager fms = getSupportFragmentManager();
        FragmentTransaction fmt = fms.beginTransaction();

        fmt.setReorderingAllowed(true);
        fmt.replace(R.id.fragment, StageDialogFragment.class, args);
        fmt.addToBackStack(null);
        fmt.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558905);
        // After recreation the fragment manager restores the existing fragments, and adding again
        // would stack a duplicate.
        if (savedInstanceState != null) return;

        FragmentManager fms = getSupportFragmentManager();
        FragmentTransaction fmt = fms.beginTransaction();

        fmt.add(R.id.fragment, ProgressDialogFragment.class, null);
        fmt.commit();
    }
}
