/*
 * Routes one View.OnClickListener class to many click actions, chosen by the integer kind. The
 * constructor captures kind and two untyped values, and onClick casts target and argument to the
 * types that kind expects before acting. A kind paired with values of other types fails with
 * ClassCastException only when the view is clicked, not when the listener is built. Most kinds
 * forward to a static helper with the clicked view; the rest run callbacks, log analytics, open
 * screens or update stored pages inline.
 */
package app.listeners2

import android.app.Activity
import android.os.Bundle
import android.view.View
import analytics.GestureType
import app.backup.HomeSection
import app.bookshelf.SearchTab
import app.camera.AppDatabase
import app.camera.ui.ToolbarActionHolder
import app.compat.CompatUtils
import app.premium3.TrackEvent
import app.shader.ShaderAssetLoader
import app.share.SlotTableHelper
import app.tickets.MyTicketsIntents
import app.ui.adapter.PresetViewHolder
import app.ui.listeners.DelayedRunOnce
import app.util2.StringUtils
import app.work.WorkRunnableFactory
import com.firebase.ui.auth.ui.email.EmailActivity
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt
import com.valnotix.livedewarp.activity.SearchActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.OcrState
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnSendingActionListener
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.HostMessageTextView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.AbsSendingMessageHolder
import com.dordavel.channel.plugin.android.activity.language_selector.LanguageSelectorViewHolder
import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.LoungeAppButtonView
import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.OnIntegrationClickListener
import com.dordavel.channel.plugin.android.component.bezier.BezierButton
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.model.rest.AppWidgetInstallation
import com.dordavel.channel.plugin.android.model.rest.WebPage
import com.dordavel.channel.plugin.android.model.rest.media.instagram.InstagramData
import com.dordavel.channel.plugin.android.view.dialog.BaseDialog
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.IconButtonBottomSheetDialog
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.listener.OnIconButtonClickListener
import com.dordavel.channel.plugin.android.view.integrations.instagram.InstagramPreviewItemView
import com.dordavel.channel.plugin.android.view.integrations.instagram.OnInstagramThumbnailClickListener
import io.channel.plugin.android.feature.chat.command.auto_complete.AutoCompleteOverlayAdapter
import io.channel.plugin.android.feature.chat.command.auto_complete.AutoCompleteOverlayItemViewHolder
import io.channel.plugin.android.feature.chat.command.overlay.command_list.CommandOverlayAdapter
import io.channel.plugin.android.feature.chat.command.overlay.command_list.CommandOverlayItemViewHolder
import io.channel.plugin.android.feature.chat.command.overlay.parameter.CommandParameterOverlayAdapter
import io.channel.plugin.android.feature.chat.command.overlay.parameter.CommandParameterOverlayItemViewHolder
import io.channel.plugin.android.feature.lounge.screens.home.view.AppWidgetsView
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsHeaderView
import io.channel.plugin.android.model.api.AlfReference
import io.channel.plugin.android.model.api.Button
import io.channel.plugin.android.presentation.common.message.model.BaseMessageContentItem
import io.channel.plugin.android.presentation.common.message.view.BubbleView
import io.channel.plugin.android.presentation.common.message.view.ChatView
import j.k
import java.util.Locale
import kotlin.jvm.internal.Ref
import M7.m_2
import X5.i_2
import X5.o_2

// Click listener whose behaviour is selected by `kind`; `target` and `argument` are the captured values.
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    /**
     * Any kind outside 0 to 28, negative values included, falls to the final else branch, which
     * treats target as a BaseMessageContentItem and argument as a ChatView.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as SearchActivity
                val filterIdentifier = argument as SearchTab
                // Joins three parts into one logged string: the screen name of the tab current
                // when the click is handled, the HomeSection.TAB marker, and the label of the tab
                // in argument.
                SearchActivity.logEvent(
                    SlotTableHelper.join(
                        SearchActivity.screenNameOf(activity.currentTab()),
                        HomeSection.TAB,
                        SearchActivity.labelOf(filterIdentifier)
                    )
                )
                // Lowercasing with Locale.ROOT gives the same tracked value under every device
                // locale; for example, a constant named ALL is sent with value all.
                activity.tracker().trackDialog(TrackEvent.SEARCH_SWITCH_TAB, Pair("value", filterIdentifier.name.lowercase(Locale.ROOT)))
            }
            1 -> {
                // Function types are erased at runtime, so this cast succeeds for any lambda; a
                // lambda with another parameter type only fails when it is invoked.
                @Suppress("UNCHECKED_CAST")
                val selectRunnable = target as (Any?) -> Unit
                val viewHolder = argument as PresetViewHolder
                // The preset is read from the holder at click time, so a holder rebound to another
                // item passes its current preset, not the one it held when the listener was made.
                selectRunnable(viewHolder.preset)
            }
            2 -> CommandParameterOverlayAdapter.d(
                target as CommandParameterOverlayAdapter,
                argument as CommandParameterOverlayItemViewHolder,
                view
            )
            3 -> {
                val clickCallback = target as View.OnClickListener
                val viewModel = argument as ToolbarActionHolder
                // The wrapped callback runs before c(3) is called on the holder, so whatever it
                // reads from the holder still sees the state from before that call.
                clickCallback.onClick(view)
                viewModel.c(3)
            }
            4 -> {
                val viewModel2 = target as m_2
                val realListener = argument as View.OnClickListener
                // Same order as kind 3 but with the roles of target and argument swapped: the
                // forwarded listener runs first, then c(1) is called.
                realListener.onClick(view)
                viewModel2.c(1)
            }
            5 -> {
                val activityForPremiumPlanView = target as Activity
                val premiumPlanDialog = argument as k
                // Starts the premium plan screen with the captured activity as context, then
                // dismisses the dialog held in argument.
                activityForPremiumPlanView.startActivity(CompatUtils.createPremiumPlanIntent(activityForPremiumPlanView))
                premiumPlanDialog.dismiss()
            }
            6 -> {
                val tag = target as String?
                val delegate = argument as View.OnClickListener
                // Runs the delegate through DelayedRunOnce with zero delay, keyed by the tag.
                // Without a tag, the key is the view's hash code as a string, so a view hashing to
                // 12345 uses key 12345 and each untagged view gets its own key.
                DelayedRunOnce.runOnce(
                    tag ?: view.hashCode().toString(),
                    0L,
                    WorkRunnableFactory(5, delegate, view)
                )
            }
            7 -> SettingsHeaderView.a(target as SettingsHeaderView, argument as SettingsHeaderView.State, view)
            8 -> {
                // Shows a new o_2 under the tag TroubleSigningInFragment, carrying the entered
                // email in the extra_email argument. A null email is stored as a null string
                // extra.
                val helper = target as i_2
                val email = argument as String?
                (helper.g as EmailActivity).s(o_2().apply {
                    arguments = Bundle().apply {
                        putString("extra_email", email)
                    }
                }, "TroubleSigningInFragment", true, true)
            }
            9 -> {
                val welcomeBackIdpPromptBaseActivity = target as WelcomeBackIdpPrompt
                // The email may be null and is passed through unchanged, together with n().b and
                // the prompt activity itself.
                val email = argument as String?
                welcomeBackIdpPromptBaseActivity.b.g(welcomeBackIdpPromptBaseActivity.n().b, welcomeBackIdpPromptBaseActivity, email)
            }
            10 -> {
                val purchaseViewModel = target as ToolbarActionHolder
                val fragment = argument as BookPageListFragment

                // Kinds 10, 12 and 13 share this flow and differ only in the purchase extra and
                // the screen value. Here they are pages.ocr and pages; kind 12 uses page.reocr and
                // page; kind 13 uses page.ocr and page.
                val intent = MyTicketsIntents.create(purchaseViewModel.h)
                ShaderAssetLoader.putStringExtra(intent, "purchase", "pages.ocr")
                // The ticket screen is launched from the fragment before the click gesture with
                // source my_ticket is logged under the gesture event.
                fragment.startActivity(intent)
                val bundle = StringUtils.bundleOf("type", GestureType.CLICK.toString(), "source", "my_ticket")
                bundle.putString("screen", "pages")
                Analytics2.log(bundle, "gesture")
            }
            11 -> {
                val cancelled = target as Ref.BooleanRef
                val pages = argument as List<Page>
                // The shared flag is set before any database write, so every holder of the same
                // BooleanRef sees the cancellation even if a later page update throws.
                cancelled.element = true
                val err = OcrState.ERROR
                // Each page is marked OcrState.ERROR by its path, one DAO update per page; an
                // empty list only sets the flag.
                pages.forEach { page ->
                    AppDatabase.getInstance().pageDao().updateOcrState(page.path, err)
                }
            }
            12 -> {
                val purchaseViewModel2 = target as ToolbarActionHolder
                val fragment2 = argument as ImageTextPageDetailFragment

                val intent = MyTicketsIntents.create(purchaseViewModel2.h)
                ShaderAssetLoader.putStringExtra(intent, "purchase", "page.reocr")
                fragment2.startActivity(intent)
                val bundle = StringUtils.bundleOf("type", GestureType.CLICK.toString(), "source", "my_ticket")
                bundle.putString("screen", "page")
                Analytics2.log(bundle, "gesture")
            }
            13 -> {
                val purchaseViewModel3 = target as ToolbarActionHolder
                val fragment3 = argument as ImageTextPageListDialog

                val intent = MyTicketsIntents.create(purchaseViewModel3.h)
                ShaderAssetLoader.putStringExtra(intent, "purchase", "page.ocr")
                fragment3.startActivity(intent)
                val bundle = StringUtils.bundleOf("type", GestureType.CLICK.toString(), "source", "my_ticket")
                bundle.putString("screen", "page")
                Analytics2.log(bundle, "gesture")
            }
            14 -> {
                // From here on, each kind hands the clicked view to a static helper. In kinds 22,
                // 23, 28 and the else branch, target is not an instance of the class whose helper
                // is called.
                GlobalNavigation.d(target as GlobalNavigation, argument as GlobalNavigation.Button, view)
            }
            15 -> {
                ChatActivity.r(target as ChatActivity, argument as String?, view)
            }
            16 -> {
                HostMessageTextView.f(target as HostMessageTextView, argument as AlfReference, view)
            }
            17 -> {
                AbsSendingMessageHolder.d(target as AbsSendingMessageHolder, argument as OnSendingActionListener, view)
            }
            18 -> {
                // As with kind 1, the unchecked lambda cast cannot fail here; a mismatched lambda
                // only fails when the helper invokes it.
                @Suppress("UNCHECKED_CAST")
                LanguageSelectorViewHolder.LanguageEntry.a(
                    target as LanguageSelectorViewHolder.LanguageEntry,
                    argument as (Any?) -> Unit,
                    view
                )
            }
            19 -> {
                BezierButton.b(target as BezierButton, argument as View.OnClickListener, view)
            }
            20 -> {
                BaseDialog.a(target as BaseDialog, argument as View.OnClickListener, view)
            }
            21 -> {
                IconButtonBottomSheetDialog.d(target as IconButtonBottomSheetDialog, argument as OnIconButtonClickListener, view)
            }
            22 -> {
                InstagramPreviewItemView.a(target as OnInstagramThumbnailClickListener, argument as InstagramData, view)
            }
            23 -> {
                LoungeAppButtonView.a(target as Contact, argument as OnIntegrationClickListener, view)
            }
            24 -> {
                AutoCompleteOverlayAdapter.d(target as AutoCompleteOverlayAdapter, argument as AutoCompleteOverlayItemViewHolder, view)
            }
            25 -> {
                CommandOverlayAdapter.d(target as CommandOverlayAdapter, argument as CommandOverlayItemViewHolder, view)
            }
            26 -> {
                AppWidgetsView.a(target as AppWidgetsView, argument as AppWidgetInstallation, view)
            }
            27 -> {
                BubbleView.b(target as BubbleView, argument as Button, view)
            }
            28 -> {
                // Kinds 27 and 28 both use BubbleView but call different helpers. Here the
                // BubbleView comes second, after the WebPage.
                BubbleView.a(target as WebPage, argument as BubbleView, view)
            }
            else -> {
                ChatView.a(target as BaseMessageContentItem, argument as ChatView, view)
            }
        }
    }
}
