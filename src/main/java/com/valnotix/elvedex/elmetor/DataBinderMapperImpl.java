// Layout mapper of the send-to-PC module (send_pc_* layouts); the inc_ layouts have several roots and bind from a View array.
package com.valnotix.elvedex.elmetor;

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
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_activity_main, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_activity_server, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_inc_check_network, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_inc_not_on_wifi, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_inc_prepare, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_inc_service, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.send_pc_inc_waiting, 7);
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
                if ("layout/send_pc_activity_main_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorMainBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_activity_main is invalid. Received: "));
            case 2:
                if ("layout/send_pc_activity_server_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorServerBindingImpl(view);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_activity_server is invalid. Received: "));
        }
        // The send_pc_inc_* sections are <merge> layouts: the runtime binds one whose only view is
        // included through this single-view call (send_pc_inc_prepare).
        return getDataBinder(component, new View[] {view}, layoutId);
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
            case 3:
                if ("layout/send_pc_inc_check_network_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorIncCheckNetworkBinding(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_inc_check_network is invalid. Received: "));
            case 4:
                if ("layout/send_pc_inc_not_on_wifi_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorIncLinkBinding(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_inc_not_on_wifi is invalid. Received: "));
            case 5:
                if ("layout/send_pc_inc_prepare_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorIncPrepareBinding(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_inc_prepare is invalid. Received: "));
            case 6:
                if ("layout/send_pc_inc_service_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorIncButtonBinding(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_inc_service is invalid. Received: "));
            case 7:
                if ("layout/send_pc_inc_waiting_0".equals(tag)) {
                    return new app.elmetor.databinding.ElmeTorIncWaitingBinding(views);
                }
                throw new IllegalArgumentException(BundleFactory.concat(tag, "The tag for send_pc_inc_waiting is invalid. Received: "));
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if ("layout/send_pc_activity_main_0".equals(tag)) {
            return R.layout.send_pc_activity_main;
        }
        if ("layout/send_pc_activity_server_0".equals(tag)) {
            return R.layout.send_pc_activity_server;
        }
        if ("layout/send_pc_inc_check_network_0".equals(tag)) {
            return R.layout.send_pc_inc_check_network;
        }
        if ("layout/send_pc_inc_not_on_wifi_0".equals(tag)) {
            return R.layout.send_pc_inc_not_on_wifi;
        }
        if ("layout/send_pc_inc_prepare_0".equals(tag)) {
            return R.layout.send_pc_inc_prepare;
        }
        if ("layout/send_pc_inc_service_0".equals(tag)) {
            return R.layout.send_pc_inc_service;
        }
        if ("layout/send_pc_inc_waiting_0".equals(tag)) {
            return R.layout.send_pc_inc_waiting;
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
