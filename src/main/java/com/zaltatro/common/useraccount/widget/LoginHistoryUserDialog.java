/*
 * Bottom sheet that lists earlier login accounts through LoginHistoryUserAdapterV3 and passes the
 * user's choice to a LoginHistoryUserViewV3.OnClickListener. The constructor runs initView, which
 * sets the title, wires an edit toggle, builds the list and sizes it from the adapter's data
 * count. Picking an account calls onLoginClick and closes the sheet, and the add-account entry
 * calls onCancel and closes it. A delete only calls onEntityDelete; removeEntity takes an entry
 * out of the adapter and closes the sheet once no accounts remain. Most methods first consult
 * SwordProxy and return early when it reports the call supported.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.AppState;
import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.adapter.LoginHistoryUserAdapterV3;
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents2;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.dialog8.BottomDialog;

import statistics.EasyTraceReporter;

import java.util.List;

public class LoginHistoryUserDialog extends BottomDialog {


    /**
     * 标题容器
     */
    private TextView titleView, restoreTextView;

    /**
     * 多条数据的
     */
    private KGRecyclerView recyclerView;
    private LoginHistoryUserAdapterV3 adapter;

    /**
     * False when the sheet opens; each tap on restoreTextView flips it and passes the new value to
     * the adapter.
     */
    private boolean editMode;


    public LoginHistoryUserDialog(Context context, List<LoginHistoryUserEntity> historyUsers, final LoginHistoryUserViewV3.OnClickListener clickListener) {
        super(context);
        // Runs inside the constructor, so the title views it looks up must already have been set
        // up by BottomDialog's constructor.
        initView(context, historyUsers, clickListener);
    }

    @Override
    public View getDefaultTitleView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89872192007692L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Uses the same title layout as MoreLoginDialog.
        return getLayoutInflater().inflate(R.layout.comm_bottom_dialog_title_layout_v3, null);
    }

    @Override
    public Bitmap getBitmapInNeeded(Bitmap srcBitmap) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(srcBitmap, this, 89876486974989L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // Uses a 50dp radius, about 150px at density 3, for the first four values and 0 for the
        // last four. MoreLoginDialog uses 8dp here.
        float arcSize = SystemUtils.dip2px(50f);
        return BitmapUtil.getRoundedBitmap(srcBitmap, new float[]{arcSize, arcSize, arcSize, arcSize, 0, 0, 0, 0});
    }

    public void removeEntity(LoginHistoryUserEntity delEntity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(delEntity, this, 89867897040395L).isSupported) {
            return;
        }
        // A null entity is ignored; otherwise the adapter drops the entry and redraws the whole
        // list.
        if (delEntity == null) {
            return;
        }
        adapter.removeItem(delEntity);
        adapter.notifyDataSetChanged();
        // The count is taken from getUserCount (accounts only), not the getDataCount used for sizing.
        int count = adapter.getUserCount();
        // For example, deleting the last of two accounts brings the count to 0 and closes the
        // sheet.
        if (count < 1) {
            dismiss();
        }
    }

    public void initView(Context context, List<LoginHistoryUserEntity> historyUsers, final LoginHistoryUserViewV3.OnClickListener clickListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(context, historyUsers, clickListener, this, 89863602073098L).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.common_botton_dialog_titleview);
        restoreTextView = (TextView) findViewById(R.id.common_botton_dialog_restore_txt);
        titleView.setText("选择需要登录的账号");
        restoreTextView.setVisibility(View.VISIBLE);
        restoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap turns edit mode on and labels the button 完成, and the next tap
                // turns it off and shows 编辑 again. Each tap also reports EVENT_128359.
                editMode = !editMode;
                restoreTextView.setText(!editMode ? "编辑" : "完成");
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                EasyTraceReporter.reportDefault(new ZtcMarkTask(EasyTraceEvents2.EVENT_128359)
                        .setFt("账号管理-编辑"));
            }
        });
        View contentRootView = getLayoutInflater().inflate(R.layout.kg_login_history_list_dialog_layout, null);
        addBodyViews(new View[]{contentRootView});
        recyclerView = (KGRecyclerView) contentRootView.findViewById(R.id.rv_login_multi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setClickable(true);
        adapter = new LoginHistoryUserAdapterV3(context);
        // The list must reach the adapter before the height is computed, because the height reads
        // the adapter's data count.
        adapter.replaceItems(historyUsers);
        adapter.setItemClickListener(new LoginHistoryUserAdapterV3.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull LoginHistoryUserEntity item) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 89893666844681L).isSupported) {
                    return;
                }
                // The login callback fires first, and the sheet closes afterwards.
                clickListener.onLoginClick(item);
                LoginHistoryUserDialog.this.dismiss();
            }

            @Override
            public void onItemDelete(@NonNull LoginHistoryUserEntity item) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 89897961811978L).isSupported) {
                    return;
                }
                // A delete only notifies the listener; the row stays until removeEntity is called
                // with that entity.
                clickListener.onEntityDelete(item);
            }

            @Override
            public void onAddAccountClick() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89906551746572L).isSupported) {
                    return;
                }
                // The add-account entry is reported to the listener as onCancel, and then the
                // sheet closes.
                clickListener.onCancel();
                LoginHistoryUserDialog.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // The height is 80dp per data row plus 50dp, so 3 rows give 290dp. It is set only here,
        // and removeEntity does not change it.
        recyclerView.getLayoutParams().height = DisplayUtils.dip2px(AppState.getContext(), adapter.getDataCount() * 80f + 50f);

        setClickListener(new com.zaltatro.common.dialog8.OnDialogClickListener() {
            @Override
            public void onNegativeClick() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89859307105801L).isSupported) {
                    return;
                }
                // The dismiss is guarded so a hidden dialog is not dismissed twice.
                if(LoginHistoryUserDialog.this.isShowing()) {
                    LoginHistoryUserDialog.this.dismiss();
                }
            }

            @Override
            public void onOptionClick(PopDialogOptions optionId) {
                if (SwordSwitches.switches1 != null) {
                    boolean isSupported = SwordProxy.proxy1Arg(optionId, this, 89855012138504L).isSupported;
                }
            }
        });
        // Outside taps cancel the sheet, and the negative button is hidden.
        setCanceledOnTouchOutside(true);
        hideNegativeButton();
    }
}
