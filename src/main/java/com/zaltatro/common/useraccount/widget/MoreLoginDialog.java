/*
 * Builds that sheet in the constructor through initView, which titles it, places the shared login
 * list layout in the body, fills MoreLoginAdapter with the given entries and sizes the list from
 * their count. The sheet closes on an outside tap or once an entry is chosen. Methods consult
 * SwordProxy first and return early when it reports the call supported.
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
import com.zaltatro.common.useraccount.adapter.MoreLoginAdapter;
import com.zaltatro.common.useraccount.app.ThirdLoginViewV3;
import com.zaltatro.common.utils.BitmapUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import com.zaltatro.common.dialog8.BottomDialog;

import java.util.List;

/**
 * Bottom sheet listing extra third-party login entries. Choosing one calls loginView.onLoginClick
 * with its name and then closes the sheet.
 */
public class MoreLoginDialog extends BottomDialog {


    /**
     * 标题容器
     */
    private TextView titleView;

    /**
     * 多条数据的
     */
    private KGRecyclerView recyclerView;
    private MoreLoginAdapter adapter;

    public MoreLoginDialog(Context context, List<ThirdLoginViewV3.ThirdLoginEntry> entris, final ThirdLoginViewV3 loginView) {
        super(context);
        initView(context, entris, loginView);
    }

    @Override
    public View getDefaultTitleView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 89756227889161L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Uses the same title layout as LoginHistoryUserDialog; initView looks up its title view.
        return getLayoutInflater().inflate(R.layout.comm_bottom_dialog_title_layout_v3, null);
    }

    @Override
    public Bitmap getBitmapInNeeded(Bitmap srcBitmap) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(srcBitmap, this, 89760522856458L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // Uses an 8dp radius, about 24px at density 3, where LoginHistoryUserDialog uses 50dp.
        float arcSize = SystemUtils.dip2px(8f);
        return BitmapUtil.getRoundedBitmap(srcBitmap, new float[]{arcSize, arcSize, arcSize, arcSize, 0, 0, 0, 0});
    }

    public void initView(Context context, List<ThirdLoginViewV3.ThirdLoginEntry> thirds, final ThirdLoginViewV3 loginView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(context, thirds, loginView, this, 89751932921864L).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.common_botton_dialog_titleview);
        titleView.setText("更多登录方式");
        // Reuses the login-history list layout and its rv_login_multi RecyclerView.
        View contentRootView = getLayoutInflater().inflate(R.layout.kg_login_history_list_dialog_layout, null);
        addBodyViews(new View[]{contentRootView});
        recyclerView = (KGRecyclerView) contentRootView.findViewById(R.id.rv_login_multi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setClickable(true);
        adapter = new MoreLoginAdapter(context);
        // thirds must be non-null, because its size is read below to set the height.
        adapter.replaceItems(thirds);
        recyclerView.setAdapter(adapter);
        // The height is 60dp per entry plus 30dp and is taken from the entry list rather than the
        // adapter, so 4 entries give 270dp.
        recyclerView.getLayoutParams().height = DisplayUtils.dip2px(AppState.getContext(), thirds.size() * 60f + 30f);
        adapter.setItemClickListener(new MoreLoginAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(@NonNull ThirdLoginViewV3.ThirdLoginEntry item) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 89850717170703L).isSupported) {
                    return;
                }
                // Only the entry's name goes to the login view, and then the sheet closes.
                loginView.onLoginClick(item.name);
                MoreLoginDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
