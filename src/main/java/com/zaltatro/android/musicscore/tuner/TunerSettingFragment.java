/*
 * Settings screen for the tuner with a single switch that stores 1 for on and 0 for off in
 * SettingPrefs. The view is inflated from a layout; the status bar area is adjusted and the back
 * button closes the screen. Each tap flips the switch, saves the new value, and records a click
 * event that carries the instrument mode string passed in the fragment's arguments.
 */
package com.zaltatro.android.musicscore.tuner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.KGSlideMenuSkinLayout;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;

public class TunerSettingFragment extends DelegateFragment {
    /**
     * Copies the caller's bundle into a new one, so later changes to the caller's Bundle do not
     * reach this fragment's arguments.
     */
    public static void launch(DelegateFragment delegateFragment, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putAll(bundle);
        delegateFragment.startFragment(TunerSettingFragment.class, bundle2);
    }


    /**
     * The listener is attached first and the saved state applied after, so the switch opens
     * showing the stored value.
     */
    private void setupProSwitch(View contentView) {
        final KGSlideMenuSkinLayout proSwitch = (KGSlideMenuSkinLayout) contentView.findViewById(R.id.sw_pro_open);
        proSwitch.setNormalDb(getContext().getResources().getDrawable(R.drawable.tuner_auto_switch_uncheck_bg));
        proSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computes the new value from the current view state, checked gives 0 and
                // unchecked gives 1, then updates the view before saving.
                int isOpen = (proSwitch.isChecked()) ? 0 : 1;
                proSwitch.setChecked(isOpen == 1);
                proSwitch.refresh();
                SettingPrefs.getInstance().setOpenTunerPro(isOpen);
                // Mode string defaults to "1" when there are no arguments; if the arguments lack
                // the key, getString yields null.
                Bundle bundle = getArguments();
                String modeString = "1";
                if (bundle != null) {
                    modeString = bundle.getString("currentModeString");
                }
                // The text field reports the switch state after the flip, using one of two fixed
                // labels.
                StarlinkTrace.trace(StarlinkEvent.create("element_click")
                        .setField("page_sn", "tuner_settings")
                        .setField("element_id", "tuner_settings_click")
                        .setField("instrument", modeString)
                        .setField("name", "专业模式")
                        .setField("text", proSwitch.isChecked()?"开":"关"));


            }
        });
        // Sets the starting state from the saved value, where only exactly 1 counts as on.
        proSwitch.setChecked(SettingPrefs.getInstance().getOpenTunerPro() == 1);
        proSwitch.refresh();

    }

    @Override
    public int getStatusBarActionType() {
        return 2;
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tuner_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shifts the placeholder view to account for the status bar before the back button is
        // wired.
        SystemUtils.adjustStatusBar(findViewById(R.id.adjustStatusBar), getActivity(), true);

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupProSwitch(view);
    }
}
