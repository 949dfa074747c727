/*
 * Shows a page for when there is no network, with two buttons that open the system's app-details
 * screen for this app and its wireless settings. onCreateView inflates the layout, then
 * onViewCreated sets up a transparent title bar, tints the back button and button borders from
 * skin colors, and wires throttled click handlers that start the settings activities. Every method
 * except onViewCreated first asks SwordProxy, and a supported result replaces the method's own
 * body. The menu and playing-bar queries otherwise return false.
 */
package com.zaltatro.common.network;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.util.ThrottledClickListener;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import app.statusbar.StatusBarUtil;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.AppState;
import skin.SkinManager;
import app.ui.config.SkinColorKey;

@PageInfoAnnotation(id = 510335215)
public class NoNetInfoFragment extends DelegateFragment {
    @Override
    public boolean hasMenu() {
        // Hot-patch hook: a supported proxy result replaces the method body
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109942572944917L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        // With no supported proxy result, the page reports that it has no menu.
        return false;
    }

    @Override
    public boolean hasPlayingBar() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109951162879511L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return false;
    }

    public boolean isMenuOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 109946867912214L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null) {
            // The three arguments and this fragment go to the proxy. A supported result is cast to
            // View, so any other type would throw ClassCastException here.
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 109938277977620L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.no_net_info_fragment, container, false);
    }

    @Override
    public void onFragmentResume() {
        // Here a supported result skips the whole body, including the super call, rather than
        // supplying a value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 109955457847312L).isSupported) {
            return;
        }
        super.onFragmentResume();
        // This runs after super on every resume, so the light status bar style is set again each
        // time the page comes back.
        StatusBarUtil.setLightStatusBar(getActivity(), true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        enableTitleDelegate();
        TitleDelegate delegate = getTitleDelegate();
        delegate.applyTint(false);
        delegate.setSkipRefresh(true);
        delegate.initViews();
        // Color 0 is fully transparent ARGB, so the layout's background shows through the title
        // bar.
        delegate.setBackgroundColor(0);
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.common_title_bar_btn_back);
        // applyTint(false) above turns off the delegate's tint, so the back icon is tinted here
        // directly with the skin's primary text color.
        backBtn.setColorFilter(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
        KGUITextView jumpAppInfoView = (KGUITextView) view.findViewById(R.id.no_net_info_fragment_jump_app_info);
        jumpAppInfoView.setBorderColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
        jumpAppInfoView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Uri.fromParts gives a "package:" URI for this app's package name, which
                    // selects its details page.
                    intent.setData(Uri.fromParts("package", AppState.getContext().getPackageName(), null));
                    // The activity comes from AgreementPageLauncher's current fragment, not from
                    // this fragment. Any exception, including a null along that chain, is caught
                    // and only logged.
                    AgreementPageLauncher.getCurrentFragment().getActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e("NoNetInfoFragment", "跳转应用详情出错: " + e.getMessage());
                }
            }
        }));
        KGUITextView jumpNetworkSettingView = (KGUITextView) view.findViewById(R.id.no_net_info_fragment_jump_net_setting);
        jumpNetworkSettingView.setBorderColor(SkinManager.getInstance().getColor(SkinColorKey.COMMON_WIDGET));
        jumpNetworkSettingView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    // setFlags replaces any flags already on the intent rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This starts the activity the same way as the app-details button, with the
                    // same catch-and-log handling of failures.
                    AgreementPageLauncher.getCurrentFragment().getActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e("NoNetInfoFragment", "跳转网络设置出错: " + e.getMessage());
                }
            }
        }));
    }
}
