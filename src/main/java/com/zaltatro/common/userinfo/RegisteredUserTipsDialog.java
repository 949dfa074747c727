/*
 * Shows a confirmation dialog that an account is already bound to an existing user, with that
 * user's circular avatar, names, VIP badge and optional listening and favorite figures. The
 * constructor stores the user info and account type, then bindData fills the views that
 * makeBodyView inflated and cached in fields. Most methods first offer their call to SwordProxy
 * when SwordSwitches.switches2 is non-null, and return the proxy's result instead whenever it
 * reports isSupported. The text builders share highlightText to colour the numeric parts.
 */
package com.zaltatro.common.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog2.MessageDialog;
import app.imagetransform.CircleCropTransform;
import app.ui.config.SkinColorKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.bumptech.glide.request.target.SimpleTarget;

import skin.SkinManager;

public class RegisteredUserTipsDialog extends MessageDialog {
    /**
     * Source of every displayed value; bindData reads it without a null check, so it must be
     * non-null.
     */
    private MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo userInfo;
    private View bodyView;
    /**
     * Account type code; it selects the title label and whether bindData builds the bound-account
     * layout.
     */
    private int accountType;
    private TextView tipsView;
    private ImageView userPicView;
    private TextView nicknameView;
    private TextView nameView;
    private TextView userInfoView;
    private ImageView vipPicView;

    /**
     * bindData runs here and dereferences the view fields directly, so makeBodyView must already
     * have assigned them by the time super(context) returns.
     */
    public RegisteredUserTipsDialog(Context context, MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo info, int accountType) {
        super(context);
        userInfo = info;
        this.accountType = accountType;
        bindData();
    }

    /**
     * Wraps the whole value in one span coloured by the current skin's headline colour.
     * SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the start but not the end,
     * so the plain suffixes appended afterwards stay uncoloured.
     */
    private SpannableString highlightText(String value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(value, this, 110900350666260L);
            if (result.isSupported) {
                return (SpannableString) result.result;
            }
        }
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ForegroundColorSpan(SkinManager.getInstance()
                        .getColor(SkinColorKey.HEADLINE_TEXT)), 0, spannableString.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Combined line used only when both figures are positive; only the two numbers are
     * highlighted, not the surrounding words.
     */
    private SpannableStringBuilder buildListenAndFavText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110887465764369L);
            if (result.isSupported) {
                return (SpannableStringBuilder) result.result;
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("听歌").append(highlightText(userInfo.listenMinutes)).append("分钟，" +
                "收藏").append(highlightText(userInfo.favoriteCount)).append("首歌");
        return builder;
    }

    private SpannableStringBuilder buildListenText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110891760731666L);
            if (result.isSupported) {
                return (SpannableStringBuilder) result.result;
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("听歌").append(highlightText(userInfo.listenMinutes)).append("分钟");
        return builder;
    }

    private SpannableStringBuilder buildFavText() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110896055698963L);
            if (result.isSupported) {
                return (SpannableStringBuilder) result.result;
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("收藏").append(highlightText(userInfo.favoriteCount)).append("首歌");
        return builder;
    }

    /**
     * Label inserted into the dialog title. Codes 3, 0, 4 and 5 each get their own label, and any
     * other code falls back to the same label as 0.
     */
    private String getAccountTypeName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110913235568151L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (accountType == 3) {
            return "微信号";
        } else if (accountType == 0) {
            return "手机号";
        } else if (accountType == 4) {
            return "QQ号";
        } else if (accountType == 5) {
            return "微博";
        } else {
            return "手机号";
        }
    }

    private void bindData() {
        // Horizontal padding comes from a dimension resource and the bottom padding is a fixed
        // 20dp converted to pixels, with no top padding.
        final int padding = (int) getContext().getResources().getDimension(R.dimen.dialog8_padding_bodycontainer_horizontal);
        int vPadding = SystemUtils.dip2px(getContext(), 20.0F);
        getBodyArea().setPadding(padding, 0, padding, vPadding);
        // Loads the avatar asynchronously and circle-crops it; the views below are filled without
        // waiting for the image.
        Glide.with(getContext())
                .load(userInfo.avatarUrl)
                .asBitmap()
                .transform(new CircleCropTransform(mContext))
                .into(new SimpleTarget<Bitmap>() {
                    // A failed load leaves the image view unchanged, so it keeps whatever the
                    // layout shows by default.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy2Arg(e, errorDrawable, this, 111639085052432L).isSupported) {
                            return;
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation
                            <? super Bitmap> glideAnimation) {
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy2Arg(resource, glideAnimation, this, 111634790084631L).isSupported) {
                            return;
                        }
                        // Guards against a null or recycled bitmap, since drawing a recycled
                        // bitmap throws.
                        if (resource != null && !resource.isRecycled())
                            userPicView.setImageDrawable(new BitmapDrawable(mContext.getResources(), resource));
                    }
                });
        // Only a null email falls back to the account; an empty email string is still shown as the
        // nickname.
        nicknameView.setText(userInfo.email == null ? userInfo.account : userInfo.email);
        nameView.setText(userInfo.account);
        // Status 0 hides the VIP badge; any other status value shows it.
        if (userInfo.status == 0) {
            vipPicView.setVisibility(View.GONE);
        } else {
            vipPicView.setVisibility(View.VISIBLE);
        }
        // Only codes 0, 3, 4 and 5 reach this branch, so for any other type the title, button and
        // tips and name views are left as the layout defines them.
        if (hasBoundAccount()) {
            setTitle("该".concat(getAccountTypeName()).concat("已被以下账号绑定"));
            int vPadding2 = SystemUtils.dip2px(getContext(), 18.0F);
            int vPadding3 = getContext().getResources().getDimensionPixelSize(R.dimen.dialog8_title_padding_bottom);
            // 18dp on both sides with the bottom taken from the title-padding resource.
            getTitleView().setPadding(vPadding2, 0, vPadding2, vPadding3);
            // Picks the richest line the data supports: with listenMinutes "30" and favoriteCount
            // "0", only the second test passes and buildListenText is used; if neither is positive
            // the line is hidden.
            if (isPositiveNumber(userInfo.listenMinutes) && isPositiveNumber(userInfo.favoriteCount)) {
                userInfoView.setVisibility(View.VISIBLE);
                userInfoView.setText(buildListenAndFavText());
            } else if (isPositiveNumber(userInfo.listenMinutes)) {
                userInfoView.setVisibility(View.VISIBLE);
                userInfoView.setText(buildListenText());
            } else if (isPositiveNumber(userInfo.favoriteCount)) {
                userInfoView.setVisibility(View.VISIBLE);
                userInfoView.setText(buildFavText());
            } else {
                userInfoView.setVisibility(View.GONE);
            }
            // In the bound-account layout the account is already shown as the nickname when no
            // email exists, so the separate name line and tips text are hidden.
            tipsView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            setButtonMode(1);
            setPositiveHint("确认");
        }
    }

    private boolean hasBoundAccount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110908940600854L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return accountType == 0 ||
                accountType == 3 ||
                accountType == 4 ||
                accountType == 5;
    }

    /**
     * Null or empty text returns false without parsing. Text that is not a plain integer, such as
     * "1.5" or a value beyond int range, makes Integer.parseInt throw NumberFormatException, which
     * is not caught here.
     */
    private boolean isPositiveNumber(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 110904645633557L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(str) && Integer.parseInt(str) > 0;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // When the proxy handles the call, both the dismissal and the statistic are skipped.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110883170797072L).isSupported) {
            return;
        }
        super.dismiss();
        // Reported after the dialog has been dismissed, so the statistic is sent on every
        // dismissal path that reaches this method.
        sendStatistic(1);
    }

    @Override
    public View makeBodyView() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110874580861974L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Inflated without a parent; the returned view becomes the dialog body.
        bodyView = LayoutInflater.from(getContext()).inflate(R.layout.common_mobile_isregistered_dialog, null);
        // Each lookup caches a view in a field that bindData later writes to; a missing id in the
        // layout would leave that field null.
        tipsView = (TextView) bodyView.findViewById(R.id.mobile_isregistered_tips);
        userPicView = (ImageView) bodyView.findViewById(R.id.registered_user_pic);
        nicknameView = (TextView) bodyView.findViewById(R.id.registered_user_nickname);
        nameView = (TextView) bodyView.findViewById(R.id.registered_user_name);
        userInfoView = (TextView) bodyView.findViewById(R.id.mobile_register_user_info);
        vipPicView = (ImageView) bodyView.findViewById(R.id.registered_user_vip_pic);
        return bodyView;
    }
}
