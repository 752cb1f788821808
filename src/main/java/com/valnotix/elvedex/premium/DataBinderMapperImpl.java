// Layout mapper of the premium module: the purchase and my-tickets screens, their content layouts, the settings' premium header and the shared error block (pr_inc_error has several roots and binds from a View array).
package com.valnotix.elvedex.premium;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import com.valnotix.livedewarp.R;

import util.BundleFactory;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_purchase, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_my_tickets, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_purchase_content, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_my_tickets_content, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_error, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_plan_info_header, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_my_tickets_item, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_my_tickets_item_expired, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_dialog_confirm, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_email_login, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preference_premium_header, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pr_inc_preference_user_status, 12);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                if ("layout/premium_purchase_0".equals(tag)) {
                    return new app.premium.ui.PremiumPurchaseBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for premium_purchase is invalid. Received: "));
            case 2:
                if ("layout/premium_my_tickets_0".equals(tag)) {
                    return new app.premium.ui.PremiumMyTicketsBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for premium_my_tickets is invalid. Received: "));
            case 3:
                if ("layout/pr_inc_purchase_content_0".equals(tag)) {
                    return new app.premium.ui.PurchaseBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_purchase_content is invalid. Received: "));
            case 4:
                if ("layout/pr_inc_my_tickets_content_0".equals(tag)) {
                    return new app.premium.ui.MyTicketsBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_my_tickets_content is invalid. Received: "));
            case 6:
                // The plan header included by dialog_email_login (PremiumSubscriptionBinding's slot 11).
                if ("layout/pr_inc_plan_info_header_0".equals(tag)) {
                    return new app.premium.ui.IncludedBindingImpl(view, 0, null);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_plan_info_header is invalid. Received: "));
            case 7:
                // The e-mail sign-in sheet (app.dialog3.EmailLoginDialog).
                if ("layout/dialog_email_login_0".equals(tag)) {
                    return new app.premium.ui.PremiumSubscriptionBinding(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for dialog_email_login is invalid. Received: "));
            case 8:
                // One ticket row of My Tickets: date, seat and status texts (binding_1..3), icon id in slot 4.
                if ("layout/pr_inc_my_tickets_item_0".equals(tag)) {
                    Object[] bindings = androidx.databinding.MapperBindings.mapBindings(view, 5, null, app.premium.ui.TicketInfoBindingImpl.sViewsWithIds);
                    app.premium.ui.TicketInfoBindingImpl binding = new app.premium.ui.TicketInfoBindingImpl(null, view,
                            (com.google.android.material.textview.MaterialTextView) bindings[1],
                            (com.google.android.material.textview.MaterialTextView) bindings[2],
                            (com.google.android.material.textview.MaterialTextView) bindings[3]);
                    binding.dateText.setTag(null);
                    binding.seatText.setTag(null);
                    binding.statusText.setTag(null);
                    ((View) bindings[0]).setTag(null);
                    androidx.databinding.MapperBindings.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_my_tickets_item is invalid. Received: "));
            case 9:
                // The "expired" header row of My Tickets (root ConstraintLayout, its title in slot 1).
                if ("layout/pr_inc_my_tickets_item_expired_0".equals(tag)) {
                    Object[] bindings = androidx.databinding.MapperBindings.mapBindings(view, 2, null, app.premium.ui.LayoutBindingImpl.sViewsWithIds);
                    app.premium.ui.LayoutBindingImpl binding = new app.premium.ui.LayoutBindingImpl(null, view,
                            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
                    binding.rootLayout.setTag(null);
                    androidx.databinding.MapperBindings.setRootTag(binding, view);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_my_tickets_item_expired is invalid. Received: "));
            case 10:
                // The purchase confirmation sheet (app.dialog3.ConfirmBottomSheet).
                if ("layout/pr_dialog_confirm_0".equals(tag)) {
                    return new app.dialog3.ConfirmSheetBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_dialog_confirm is invalid. Received: "));
            case 11:
                // The settings' premium header (the ViewPreference main_header_premium).
                if ("layout/preference_premium_header_0".equals(tag)) {
                    return new app.premium.ui.PremiumTicketBinding(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for preference_premium_header is invalid. Received: "));
            case 12:
                // One row of the premium header: icon, title, subtitle, description or progress.
                if ("layout/pr_inc_preference_user_status_0".equals(tag)) {
                    return new app.premium.ui.ProgressBinding(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_preference_user_status is invalid. Received: "));
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 5:
                if ("layout/pr_inc_error_0".equals(tag)) {
                    return new app.premium.ui.PremiumErrorBinding2(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for pr_inc_error is invalid. Received: "));
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if ("layout/premium_purchase_0".equals(tag)) {
            return R.layout.premium_purchase;
        }
        if ("layout/premium_my_tickets_0".equals(tag)) {
            return R.layout.premium_my_tickets;
        }
        if ("layout/pr_inc_purchase_content_0".equals(tag)) {
            return R.layout.pr_inc_purchase_content;
        }
        if ("layout/pr_inc_my_tickets_content_0".equals(tag)) {
            return R.layout.pr_inc_my_tickets_content;
        }
        if ("layout/pr_inc_error_0".equals(tag)) {
            return R.layout.pr_inc_error;
        }
        if ("layout/pr_inc_plan_info_header_0".equals(tag)) {
            return R.layout.pr_inc_plan_info_header;
        }
        if ("layout/pr_inc_my_tickets_item_0".equals(tag)) {
            return R.layout.pr_inc_my_tickets_item;
        }
        if ("layout/pr_inc_my_tickets_item_expired_0".equals(tag)) {
            return R.layout.pr_inc_my_tickets_item_expired;
        }
        if ("layout/pr_dialog_confirm_0".equals(tag)) {
            return R.layout.pr_dialog_confirm;
        }
        if ("layout/dialog_email_login_0".equals(tag)) {
            return R.layout.dialog_email_login;
        }
        if ("layout/preference_premium_header_0".equals(tag)) {
            return R.layout.preference_premium_header;
        }
        if ("layout/pr_inc_preference_user_status_0".equals(tag)) {
            return R.layout.pr_inc_preference_user_status;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This module keeps no table of variable names.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
