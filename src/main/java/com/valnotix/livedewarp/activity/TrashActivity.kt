/*
 * Shows the trash screen with custom enter and exit transitions. The toolbar's navigation icon
 * follows the fragment back stack: a close icon at the root, and a back arrow once a fragment has
 * been pushed. The icon is refreshed at creation and whenever any fragment, nested ones included,
 * resumes or detaches.
 */
package com.valnotix.livedewarp.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bindingutil.BindingUtils
import com.valnotix.livedewarp.R
import app.databinding.TrashActivityBinding as TrashBinding
import transition.ActivityTransitions
import util.DrawableUtils

class TrashActivity : AppCompatActivity() {

    companion object
    ;

    lateinit var viewBinding: TrashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is applied before super.onCreate builds the screen.
        ActivityTransitions.applyEnter(this)
        super.onCreate(savedInstanceState)
        viewBinding = BindingUtils.setContentView(this, R.layout.activity_trash)

        updateNavigationIcon()

        setSupportActionBar(viewBinding.toolbar)
        // The true flag registers the callbacks for child fragments as well, so nested screens
        // also refresh the icon.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                updateNavigationIcon()
            }

            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                updateNavigationIcon()
            }
        }, true)
    }

    fun updateNavigationIcon() {
     // An empty back stack means the root screen is shown, where navigation closes the activity.
     if (supportFragmentManager.backStackEntryCount == 0) {
         viewBinding.toolbar.navigationIcon = DrawableUtils.getTintedDrawable(R.drawable.ic_close_24, this, R.color.white_modified)
     } else {
         viewBinding.toolbar.navigationIcon = DrawableUtils.getTintedDrawable(R.drawable.ic_arrow_back_24, this, R.color.white_modified)
     }
    }

    /**
     * The exit transition runs after every back press, whether it popped a fragment or finished
     * the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityTransitions.applyExit(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the same back handling, which pops a fragment or finishes,
                // then applies the exit transition and marks the event handled.
                super.onBackPressed()
                ActivityTransitions.applyExit(this);true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
