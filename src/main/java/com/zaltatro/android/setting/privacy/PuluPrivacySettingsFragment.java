/*
 * Shows five profile visibility settings and a blacklist entry, loads their current values from
 * the server and lets the user change each one through a bottom dialog. onViewCreated registers
 * one VisibilityItem per setting key, and loadPrivacySettings then fetches the values on an IO
 * thread. applyPrivacyData writes those values into the items on the main thread. Tapping a row
 * opens the dialog preselected from the item's value, and the chosen row is mapped to a server
 * value and sent by requestVisibilityUpdate. The new value is shown only after the server reports
 * success, and both request types are cancelled in onDestroyView.
 */
package com.zaltatro.android.setting.privacy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.uiframe.AnimationAccelerate;
import com.zaltatro.common.dialog8.BottomDialog;
import com.zaltatro.common.userCenter.UserInfoPrivacyResult;
import com.zaltatro.common.userCenter.protocol.PuluPrivacyProtocol;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment;
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo;

import app.util.DisplayUtils;
import user.EnvManager;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@AnimationAccelerate(titleText = "")
public class PuluPrivacySettingsFragment extends DelegateFragment {
    /**
     * These keys serve both as the map keys of visibilityItems and as the key sent to
     * setInfoVisible, and each is named like the data field read in applyPrivacyData, so renaming
     * one changes the request.
     */
    private static final String KEY_INFO_VISIBLE = "info_visible";
    private static final String KEY_FOLLOW_LIST_VISIBLE = "followlist_visible";
    private static final String KEY_FANS_LIST_VISIBLE = "fanslist_visible";
    private static final String KEY_COLLECT_LIST_VISIBLE = "collectlist_visible";
    private static final String KEY_WORK_VISIBLE = "puluwork_visible";
    private static final String PAGE_NAME_BLACKLIST = "QupuBlacklistPage";

    /**
     * Keyed by setting key in the order the rows are bound; a lookup for a key that was never
     * bound returns null, and the callers then do nothing.
     */
    private final Map<String, VisibilityItem> visibilityItems = new LinkedHashMap<>();
    /**
     * At most one load and one update are tracked, and starting a new one cancels the previous one
     * of the same kind.
     */
    private Subscription settingsSubscription;
    private Subscription updateSubscription;

    @Override
    public boolean hasPlayingBar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pulu_privacy_setting_fragment, container, false);
    }

    /**
     * Cancels pending requests before the views go away, so a late result never writes labels into
     * a destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        unsubscribeQuietly(settingsSubscription);
        unsubscribeQuietly(updateSubscription);
        settingsSubscription = null;
        updateSubscription = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemUtils.adjustForStatusBar(view.findViewById(R.id.head_layout), getContext(), false);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the blacklist page as an embedded render fragment with empty params, flagged by
        // whether the device is a tablet.
        view.findViewById(R.id.ll_blacklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalderelRouterInfo routerInfo = new JalderelRouterInfo();
                routerInfo.setPageName(PAGE_NAME_BLACKLIST);
                routerInfo.setIPad(DisplayUtils.isTabletDevice());
                routerInfo.setParams(new JsonObject());
                KGJalderelRenderEmbeddedFragment.startInFragment(PuluPrivacySettingsFragment.this, routerInfo, new Bundle());
            }
        });
        // All five rows must be bound before loading, because setItemValue drops values for keys
        // missing from the map.
        bindVisibilityItem(view, KEY_INFO_VISIBLE, R.id.ll_homepage_visible, R.id.tv_homepage_visible);
        bindVisibilityItem(view, KEY_FOLLOW_LIST_VISIBLE, R.id.ll_follow_visible, R.id.tv_follow_visible);
        bindVisibilityItem(view, KEY_FANS_LIST_VISIBLE, R.id.ll_fans_visible, R.id.tv_fans_visible);
        bindVisibilityItem(view, KEY_COLLECT_LIST_VISIBLE, R.id.ll_collect_visible, R.id.tv_collect_visible);
        bindVisibilityItem(view, KEY_WORK_VISIBLE, R.id.ll_works_visible, R.id.tv_works_visible);
        loadPrivacySettings();
    }

    /**
     * Registers the item, wires the row tap to the dialog for this key and sets the initial label;
     * a new item starts at 1, so the row reads "公开" until server data arrives.
     */
    private void bindVisibilityItem(View root, final String key, int rowId, int valueId) {
        VisibilityItem item = new VisibilityItem(key, root.findViewById(rowId), (TextView) root.findViewById(valueId));
        visibilityItems.put(key, item);
        item.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(key);
            }
        });
        updateItemLabel(item);
    }

    /**
     * Without a login, the login screen is started and nothing is fetched. Without a network, a
     * toast is shown and the call stops, leaving the current labels unchanged.
     */
    private void loadPrivacySettings() {
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(getActivity());
            return;
        }
        if (!NetworkUtils.checkNetworkAvailable(getActivity())) {
            ToastUtil.show("网络异常，请稍后重试");
            return;
        }
        unsubscribeQuietly(settingsSubscription);
        // Observable.just("") only acts as a trigger: the map step runs getInfoVisible on the IO
        // scheduler, and the result is delivered on the main thread.
        settingsSubscription = Observable.just("")
                .map(new Func1<String, UserInfoPrivacyResult>() {
                    @Override
                    public UserInfoPrivacyResult call(String input) {
                        return PuluPrivacyProtocol.getInfoVisible();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInfoPrivacyResult>() {
                    @Override
                    public void call(UserInfoPrivacyResult result) {
                        // A null result, a failed flag or missing data all count as failure and
                        // leave every label as it was.
                        if (result == null || !result.getIsSucceed() || result.data == null) {
                            ToastUtil.show("隐私设置获取失败，请稍后重试");
                            return;
                        }
                        applyPrivacyData(result.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show("隐私设置获取失败，请稍后重试");
                    }
                });
    }

    /**
     * Each field goes through setItemValue, so a value outside 0 to 3 is skipped and that row
     * keeps its previous visibility.
     */
    private void applyPrivacyData(UserInfoPrivacyResult.Data data) {
        setItemValue(KEY_INFO_VISIBLE, data.info_visible);
        setItemValue(KEY_FOLLOW_LIST_VISIBLE, data.followlist_visible);
        setItemValue(KEY_FANS_LIST_VISIBLE, data.fanslist_visible);
        setItemValue(KEY_COLLECT_LIST_VISIBLE, data.collectlist_visible);
        setItemValue(KEY_WORK_VISIBLE, data.puluwork_visible);
    }

    private void showOptionDialog(final String key) {
        VisibilityItem item = visibilityItems.get(key);
        if (item == null) {
            return;
        }
        // The dialog is preselected from the current value; for example, visibility 3 gives row
        // index 1, "我关注的人可见".
        PuluPrivacySpaceAccessDialog dialog = new PuluPrivacySpaceAccessDialog(getActivity(), toOptionIndex(item.visibility));
        dialog.setOptionClickListener(new PuluPrivacySpaceAccessDialog.OnOptionClickListener() {
            @Override
            public void onOptionClicked(int optionIndex) {
                // The clicked index is converted back to a server value, for example index 3 gives
                // 0. The item itself is not changed until the server confirms.
                int nextVisibility = mapOptionForRequest(optionIndex);
                requestVisibilityUpdate(key, nextVisibility);
            }
        });
        dialog.show();
    }

    private void requestVisibilityUpdate(final String key, final int visibility) {
        if (!NetworkUtils.checkNetworkAvailable(getActivity())) {
            ToastUtil.show("网络异常，请稍后重试");
            return;
        }
        // Cancelling the earlier update drops its callback, so when the user changes settings
        // quickly only the last request's outcome reaches the labels.
        unsubscribeQuietly(updateSubscription);
        updateSubscription = Observable.just("")
                .map(new Func1<String, PuluPrivacyProtocol.SetInfoVisibleResult>() {
                    @Override
                    public PuluPrivacyProtocol.SetInfoVisibleResult call(String input) {
                        return PuluPrivacyProtocol.setInfoVisible(key, visibility);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PuluPrivacyProtocol.SetInfoVisibleResult>() {
                    @Override
                    public void call(PuluPrivacyProtocol.SetInfoVisibleResult result) {
                        // Only a non-null successful result updates the stored value and label.
                        // Anything else, including a thrown exception, shows a toast and keeps the
                        // old value.
                        if (result != null && result.isSuccess()) {
                            setItemValue(key, visibility);
                            return;
                        }
                        ToastUtil.show("设置失败，请稍后重试");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show("设置失败，请稍后重试");
                    }
                });
    }

    /**
     * Ignores unknown keys and invalid values, so neither the load path nor the update path can
     * put an unsupported value into an item.
     */
    private void setItemValue(String key, int visibility) {
        VisibilityItem item = visibilityItems.get(key);
        if (item == null || !isValidVisibility(visibility)) {
            return;
        }
        item.visibility = visibility;
        updateItemLabel(item);
    }

    private void updateItemLabel(VisibilityItem item) {
        item.valueView.setText(getOptionLabel(item.visibility));
    }

    /**
     * Accepts exactly 0, 1, 2 and 3, which are the values getOptionLabel and toOptionIndex handle
     * explicitly.
     */
    private boolean isValidVisibility(int visibility) {
        return visibility == 1 || visibility == 2 || visibility == 3 || visibility == 0;
    }

    // Maps a row index of the dialog to the visibility value sent to the server.
    private int mapOptionForRequest(int optionIndex) {
        // Index order matches OPTION_LABELS in the dialog. Together with toOptionIndex this
        // round-trips 0 to 3: value 0 gives index 3 and back to 0, 1 gives 0, 2 gives 2 and 3
        // gives 1. Any other index falls back to 1.
        switch (optionIndex) {
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 0;
            case 0:
            default:
                return 1;
        }
    }

    // Maps a visibility value to the row index shown as checked in the dialog.
    private int toOptionIndex(int visibility) {
        // Any value outside 0 to 3 checks the first row, which matches the "公开" fallback of
        // getOptionLabel.
        switch (visibility) {
            case 3:
                return 1;
            case 2:
                return 2;
            case 0:
                return 3;
            case 1:
            default:
                return 0;
        }
    }

    /**
     * Uses the same strings as OPTION_LABELS, so the row text matches the checked dialog row;
     * unknown values display as "公开".
     */
    private String getOptionLabel(int visibility) {
        switch (visibility) {
            case 1:
                return "公开";
            case 0:
                return "私密";
            case 2:
                return "好友可见";
            case 3:
                return "我关注的人可见";
            default:
                return "公开";
        }
    }

    /**
     * Tolerates null and skips subscriptions that are already unsubscribed, so it can be called on
     * fields that were never set or were already cleared.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds one row's views and its last known server value; the fragment changes visibility only
     * through setItemValue.
     */
    private static class VisibilityItem {
        final String key;
        final View rowView;
        final TextView valueView;
        int visibility = 1;

        VisibilityItem(String key, View rowView, TextView valueView) {
            this.key = key;
            this.rowView = rowView;
            this.valueView = valueView;
        }
    }

    /**
     * Bottom sheet listing four options in OPTION_LABELS order, with a check mark on the
     * preselected index. Tapping a row dismisses the sheet and reports that row's index to the
     * listener.
     */
    private static class PuluPrivacySpaceAccessDialog extends BottomDialog {
        private static final String[] OPTION_LABELS = {"公开", "我关注的人可见", "好友可见", "私密"};

        private LinearLayout optionContainer;
        private int selectedOption;
        private PuluPrivacySpaceAccessDialog.OnOptionClickListener optionClickListener;

        PuluPrivacySpaceAccessDialog(Context context, int selectedOption) {
            super(context);
            this.selectedOption = selectedOption;
            // setupDialog runs inside the constructor. buildOptionRows adds rows only when
            // getDefaultBodyViews has already assigned optionContainer; otherwise it returns, and
            // the sheet has no option rows.
            setupDialog();
        }

        private void setupDialog() {
            setTitleVisible(false);
            setTitleDividerVisible(false);
            setTitleDividerVisibleIfExists(false);
            hideNegativeButton();
            hideBoldDivider();
            setRoundPx(SystemUtils.dip2px(16.0f));
            setSupportSkinChange(false, R.drawable.pulu_transparent_bg);
            buildOptionRows();
        }

        /**
         * Inflates the body and keeps its option container for buildOptionRows to fill.
         */
        @Override
        public View[] getDefaultBodyViews() {
            View root = getLayoutInflater().inflate(R.layout.pulu_privacy_space_access_dialog, null);
            optionContainer = (LinearLayout) root.findViewById(R.id.ll_option_container);
            return new View[]{root};
        }

        private void buildOptionRows() {
            if (optionContainer == null) {
                return;
            }
            // Clearing first means a rebuild never duplicates rows.
            optionContainer.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < OPTION_LABELS.length; i++) {
                // Copied into a final local so that each click listener reports its own index.
                final int option = i;
                View rowView = inflater.inflate(R.layout.pulu_privacy_space_access_dialog_row, optionContainer, false);
                TextView titleView = (TextView) rowView.findViewById(R.id.tv_option_title);
                ImageView checkedView = (ImageView) rowView.findViewById(R.id.iv_option_checked);
                titleView.setText(OPTION_LABELS[i]);
                checkedView.setVisibility(i == selectedOption ? View.VISIBLE : View.GONE);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying; with no listener set, a tap only closes the
                        // sheet.
                        dismiss();
                        if (optionClickListener != null) {
                            optionClickListener.onOptionClicked(option);
                        }
                    }
                });
                optionContainer.addView(rowView);
            }
        }

        /**
         * Must be set before a row is tapped, and the fragment sets it right after construction.
         */
        void setOptionClickListener(PuluPrivacySpaceAccessDialog.OnOptionClickListener optionClickListener) {
            this.optionClickListener = optionClickListener;
        }

        interface OnOptionClickListener {
            void onOptionClicked(int optionIndex);
        }
    }
}
