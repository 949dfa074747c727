/*
 * Shows one stored account as a tile with an avatar loaded through Glide, the account name, a
 * caption for how the account logs in, and an indicator that is visible only while the tile is
 * chosen. Every constructor inflates the same layout into the view itself and caches its four
 * children, and the setters then write straight to those children. Each method first offers its
 * call to SwordProxy when switches1 is set. If the proxy reports the call as supported, the method
 * returns early or returns the proxy's value instead.
 */
package com.zaltatro.common.useraccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zaltatro.common.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.imagetransform.CircleCropTransform;

public class AccountSelectableView extends RelativeLayout {
    private ImageView avatarView;
    private TextView nameView;
    private ImageView indicatorView;
    private TextView loginTypeView;
    private String accountName;
    /**
     * Mirrors the indicator's visibility. Only setChosen changes it, so isChosen reports the last
     * value set, which is false on a new tile.
     */
    private boolean chosen;

    public AccountSelectableView(Context context) {
        super(context);
        initViews(context, null);
    }

    public AccountSelectableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public AccountSelectableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflating with attachToRoot true makes the layout's root a child of this RelativeLayout, so
     * findViewById searches below it. If the proxy handles the call, nothing is inflated and the
     * four view fields stay null.
     */
    private void initViews(Context context, AttributeSet attrs) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, attrs, this, 91611653788681L).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_account_selectable, this, true);
        avatarView = findViewById(R.id.round_avatar);
        nameView = findViewById(R.id.name_tv);
        indicatorView = findViewById(R.id.select_indicator);
        loginTypeView = findViewById(R.id.login_type_tv);
    }

    public boolean isChosen() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 91633128625166L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return chosen;
    }

    public void loadAvatar(Fragment fragment, String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, url, this, 91624538690572L).isSupported) {
            return;
        }
        // Loads with the fragment's context, the logged-out avatar as placeholder and a circle crop.
        Glide.with(fragment.getContext())
                .load(url)
                .placeholder(R.drawable.kg_listen_slide_menu_logout_btn_noraml)
                .bitmapTransform(new CircleCropTransform(fragment.getContext()))
                .into(avatarView);
    }

    /**
     * Maps the type code to a caption: 1 is phone number, 2 WeChat, 3 QQ and 4 Weibo. Any other
     * value, including 0 or a negative number, shows the generic account caption.
     */
    public void showLoginType(int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 91620243723275L).isSupported) {
            return;
        }
        String typeText;
        if (type == 1) {
            typeText = "手机号登录";
        } else if (type == 2) {
            typeText = "微信登录";
        } else if (type == 3) {
            typeText = "QQ登录";
        } else if (type == 4) {
            typeText = "微博登录";
        } else {
            typeText = "账号登录";
        }
        loginTypeView.setText(typeText);
    }

    public void setAccountName(String accountName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(accountName, this, 91615948755978L).isSupported) {
            return;
        }
        this.accountName = accountName;
        nameView.setText(accountName);
    }

    /**
     * Keeps the flag and the indicator in step. GONE rather than INVISIBLE means a hidden
     * indicator takes no layout space.
     */
    public void setChosen(boolean chosen) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(chosen, this, 91628833657869L).isSupported) {
            return;
        }
        this.chosen = chosen;
        indicatorView.setVisibility(chosen ? VISIBLE : GONE);
    }
}
