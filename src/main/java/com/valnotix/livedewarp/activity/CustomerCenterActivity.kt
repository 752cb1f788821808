/*
 * Shows a customer-support screen as a list of fixed entries built in onCreate and displayed
 * through an anonymous RecyclerView adapter. Each Item carries its title resource, an open type
 * that picks a trailing icon, a view type that picks a header or row holder, and its own click
 * action. The holders and the adapter all read the shared items list by position, so the list must
 * be complete before the adapter is attached. Clicks log an event through EventSender and then
 * open another activity or a URL. Activity results are forwarded to EventSender.
 */
package com.valnotix.livedewarp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.app.main.databinding.ActivityCustomerCenterBinding
import com.app.main.databinding.ItemCustomerCenterBinding
import com.app.main.databinding.ItemCustomerCenterHeaderBinding
import com.app.main.module.event.EventSender
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.helper.ui.util.GeometryUtils
import com.valnotix.scanner.R
import java.util.Locale

class CustomerCenterActivity : AppCompatActivity() {
    private lateinit var binding : ActivityCustomerCenterBinding
    /**
     * Entries in display order; the adapter and both holder classes index into this list by
     * adapter position.
     */
    private val items = ArrayList<Item>()

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed to EventSender after the default handling.
        EventSender.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // The third argument is the view type: 1 makes a section header with an empty action, and
        // 0 makes a clickable row.
        items.add(Item(R.string.contact_us, OPEN_TYPE_NONE, 1) { })
        // Each row logs its own event name before it navigates.
        items.add(Item(R.string.feedback_title, OPEN_TYPE_NEXT, 0) { EventSender.onCustomerCenterItemClicked(this, "Feedback"); startActivity(Intent(this, ChooseFeedbackActivity::class.java)) })
        // The Kakao chat entry is only offered for a Korean country or language
        if (Locale.getDefault().country == Locale.KOREA.country || Locale.getDefault().language == Locale.KOREA.language) {
            // OPEN_TYPE_NEW gives this row the open-new icon, because openUrl hands the link to
            // another app.
            items.add(Item(R.string.kakao_chat, OPEN_TYPE_NEW, 0) { EventSender.onCustomerCenterItemClicked(this, "KakaoChat"); openUrl(KAKAO_CHAT_URL) })
        }
        items.add(Item(R.string.privacy_and_terms, OPEN_TYPE_NONE, 1) { })
        items.add(Item(R.string.terms, OPEN_TYPE_NEXT, 0) { EventSender.onCustomerCenterItemClicked(this, "Terms"); openUrl(TERMS_URL) })
        items.add(Item(R.string.privacy_policy, OPEN_TYPE_NEXT, 0) { EventSender.onCustomerCenterItemClicked(this, "Privacy"); openUrl(PRIVACY_POLICY_URL) })
        items.add(Item(R.string.open_source_licenses, OPEN_TYPE_NEXT, 0) { EventSender.onCustomerCenterItemClicked(this, "OSLicense"); startActivity(Intent(this, OssLicensesMenuActivity::class.java)) })

        // The binding is kept and its root becomes the content view in one step.
        binding = ActivityCustomerCenterBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // The back icon is tinted with the toolbar title color, and tapping it closes the screen.
        binding.toolbar.navigationIcon = GeometryUtils.getTintedDrawable(this, R.drawable.ic_back, R.color.lb_toolbar_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.list.adapter = adapter
    }

    /**
     * Sends an ACTION_VIEW intent for the parsed URL, so whichever app handles the link shows the
     * page.
     */
    private fun openUrl(url : String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * action receives the clicked Item itself.
     */
    data class Item(val titleRes : Int, val openType : Int, val viewType : Int, val action : (Item) -> Unit)

    /**
     * This property is set up when the activity is constructed, before onCreate runs, but its
     * methods read items only when the list asks for rows.
     */
    private val adapter : RecyclerView.Adapter<RecyclerView.ViewHolder> = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // The view type stored on each Item decides which holder onCreateViewHolder builds.
        override fun getItemViewType(position : Int) = items[position].viewType

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
            (holder as BaseViewHolder<*>).bind(position)
            // The listener is set again on every bind, header rows included, where it runs their
            // no-op action.
            holder.itemView.setOnClickListener { items[position].action(items[position]) }
        }

        // Only types 0 and 1 are produced by the items, so any other value throws.
        override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) = when (viewType) {
            VIEW_TYPE_ITEM -> ItemViewHolder(parent)
            VIEW_TYPE_HEADER -> HeaderViewHolder(parent)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Keeps the typed binding for subclasses; bind receives only a position and looks the Item up
     * itself.
     */
    private abstract class BaseViewHolder<out T : ViewDataBinding>(val binding : T) : RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(position : Int)
    }

    /**
     * inner, so bind can read the activity's items list.
     */
    private inner class ItemViewHolder(parent : ViewGroup) : BaseViewHolder<ItemCustomerCenterBinding>(parent.inflateItem()) {
        override fun bind(position : Int) {
            val item = items[position]

            binding.title.setText(item.titleRes)

            // For example, OPEN_TYPE_NEXT gives the right arrow, and OPEN_TYPE_NONE gives 0, which
            // removes any trailing drawable left by a recycled row.
            val iconRes = when (item.openType) {
                OPEN_TYPE_NEW -> R.drawable.ic_open_new
                OPEN_TYPE_NEXT -> R.drawable.ic_keyboard_arrow_right
                else -> 0
            }

            // The relative variant puts the icon at the end side, so it moves to the left in
            // right-to-left layouts.
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0)
        }
    }

    private inner class HeaderViewHolder(parent : ViewGroup) : BaseViewHolder<ItemCustomerCenterHeaderBinding>(parent.inflateHeader()) {
        override fun bind(position : Int) {
            val item = items[position]
            binding.title.setText(item.titleRes)
        }
    }

    /**
     * The view is not attached to its parent here, because RecyclerView attaches each holder's
     * view itself.
     */
    private fun ViewGroup.inflateHeader() = ItemCustomerCenterHeaderBinding.inflate(LayoutInflater.from(context), this, false)
    private fun ViewGroup.inflateItem() = ItemCustomerCenterBinding.inflate(LayoutInflater.from(context), this, false)

    companion object {
        private const val TERMS_URL = "https://app.example/terms"
        private const val PRIVACY_POLICY_URL = "https://app.example/privacy"
        private const val KAKAO_CHAT_URL = "https://pf.kakao.com/_example"
        // These values must match the third Item argument used in onCreate.
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_HEADER = 1
        // Open types only choose the trailing icon; the click behaviour comes from each Item's
        // action.
        private const val OPEN_TYPE_NONE = 0
        private const val OPEN_TYPE_NEXT = 1
        private const val OPEN_TYPE_NEW = 2
    }
}
