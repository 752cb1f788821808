/*
 * Shows apps, each a ResolveInfo, as rows with an icon and a label inflated from
 * item_share_option. Binding a row by position blanks its label and icon and hands the binding
 * this adapter and the position. It then loads the app's icon and label, either as IconLoadTask
 * jobs on the subclass's executor or, without one, right away with Glide. The tasks reach the
 * adapter through the getter extensions and post their results through mainHandler, so the views
 * are changed on the main thread.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.pm.ResolveInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valnotix.livedewarp.R
import app.databinding.SelectableItemBinding as IconTextRowItemLinearBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.ExecutorService

/**
 * Lists apps, each given as a [ResolveInfo].
 */
abstract class AppListAdapter : RecyclerView.Adapter<AppViewHolder>() {

    abstract val context: Context

    abstract val apps: List<ResolveInfo>

    abstract fun onAppClicked(position: Int)

    abstract fun onAppLongClicked(position: Int)

    /**
     * When null, bindIcon loads the icon and label synchronously on the binding thread.
     */
    abstract val executor: ExecutorService?

    val mainHandler = Handler(Looper.getMainLooper())

    override fun getItemCount(): Int {
        return getApps().size
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingInflater.inflate(
            inflater,
            R.layout.item_share_option,
            parent,
            false
        ) as IconTextRowItemLinearBinding
        return AppViewHolder(binding)
    }

    // loads the app's icon and label, in the background if an executor is given
    fun bindIcon(holder: AppViewHolder, info: ResolveInfo) {
        val binding = holder.binding
        val exec = getExecutor()
        // With an executor, the icon (type 0) and label (type 1) load as two separate tasks, and
        // the method returns once the label task is queued.
        if (exec != null) {
            exec.submit(IconLoadTask(info, this, holder, 0))
            if (exec.submit(IconLoadTask(info, this, holder, 1)) != null) {
                return
            }
        }
        // A context that is a destroyed Activity gets no load, because Glide will not start a
        // request for a destroyed activity; a context that is not an Activity always loads.
        val activity = getContext() as? Activity
        val destroyed = activity?.isDestroyed ?: false
        if (!destroyed) {
            val drawable = info.loadIcon(getContext().packageManager)
            // Glide gets the Drawable already loaded here, caches with the DATA strategy and
            // cross-fades it into the icon view.
            Glide.with(getContext())
                .`as`(Drawable::class.java)
                .load(drawable)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((binding as IconTextRowItemLinearBinding).icon)
            binding.label.text = info.loadLabel(getContext().packageManager)
        }
    }

    open fun bindApp(holder: AppViewHolder, position: Int) {
        val binding = holder.binding as IconTextRowItemLinearBinding
        binding.setAdapter(this)
        binding.setPosition(position)
        binding.setSelectable(true)
        // A blank label and a transparent ColorDrawable clear what a recycled row showed before,
        // until the new icon and label arrive.
        binding.label.text = ""
        binding.icon.setImageDrawable(ColorDrawable(0))
        binding.f()
        val item = getApps()[position]
        bindIcon(holder, item)
    }

    /** The row of [info]: loads its icon and label; the row's adapter and position stay as the caller set them. */
    open fun bindApp(holder: AppViewHolder, info: ResolveInfo) = bindIcon(holder, info)

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val appHolder = holder as AppViewHolder
        // Goes through the open bindApp, so subclasses can change how a row is bound.
        bindApp(appHolder, position)
    }
}

// The adapter's members under the getter names its rows and load tasks call.
fun AppListAdapter.getContext(): Context = context

fun AppListAdapter.getApps(): List<ResolveInfo> = apps

fun AppListAdapter.getExecutor(): ExecutorService? = executor
