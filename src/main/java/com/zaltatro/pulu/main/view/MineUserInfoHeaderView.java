/*
 * Fills a profile header with avatar, name, instrument tags, signature, relation counts, follow or
 * edit buttons and VIP visuals. Data comes from one of three paths: bindUserInfo takes a full
 * UserInfoData, bindOtherInfo takes a compact host model, and showLoginPlaceholder shows a
 * logged-out state. setSelfProfileMode and setHostCompactMode switch visibility and sizes, so call
 * them before binding, because bindUserInfo reads selfProfileMode. Every binding path ends in
 * refreshState, which picks the VIP visuals and posts a recalculation of the name's maximum width.
 * Count clicks check the viewer's visibility settings and then open an embedded relation list page
 * described by a router info.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.jalderel.android.KGJalderelRenderEmbeddedFragment;
import com.zaltatro.pulu.setting.SettingMainWrapperFragment;
import com.zaltatro.pulu.userinfo.protocol.UserInfoHeaderProtocol;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.zalnelor.common.useraccount.MemberStatusManager;
import com.lordaren.jalderel.common.knative.data.JalderelRouterInfo;

import app.feed.InstrumentLabels;
import app.collect.delete.PracticeUtils;
import app.mine.model.MineHostHeaderUiModel;
import app.relation.RelationAction;
import app.relation2.RelationApi;
import app.subscriber.EmptySubscriber;
import com.zalnelor.common.relation.entity.RelationActionEntity;
import app.relation2.RelationTracker;
import taldafen.ProfileStats;

import relationlist.RelationListType;
import relationlist.RelationListTypeName;

import config3.ConfigManager2;

import user.EnvManager;
import user.profile.UserInfoData;
import user.profile.UserInfoHeaderProvider2;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 个人页用户信息 Header，「我的」页与他人主页共用
 */
public class MineUserInfoHeaderView extends FrameLayout {
    /**
     * Remote image URL for the open-member entry; when the config value is empty,
     * loadOpenEntryImage falls back to the bundled drawable.
     */
    private static final com.zaltatro.common.config.ConfigKey openEntryImageUrlKey =
            new com.zaltatro.common.config.ConfigKey("pulu.mine.member.open_entry_image_url");

    /**
     * The like count row is shown only when this config integer equals 1; the default 0 hides it.
     */
    private static final com.zaltatro.common.config.ConfigKey likeCountEnableKey =
            new com.zaltatro.common.config.ConfigKey("pulu.mine.switchparam.like_count_enable");

    /**
     * Starts relation lists and the member page; when null, list clicks fall back to
     * AgreementPageLauncher.getCurrentFragment and openMemberPage does nothing.
     */
    private AbsFrameworkFragment hostFragment;
    /**
     * Set only by bindUserInfo and cleared by bindOtherInfo and showLoginPlaceholder, so
     * updateCounts and isOtherUser act only after a full bind.
     */
    private UserInfoData currentInfo;
    /**
     * Compared in onFollowChanged so only events for the shown user apply; 0 after the login
     * placeholder.
     */
    private long currentUserId;
    /**
     * selfProfileMode and compactMode are exclusive: each mode setter clears the other flag.
     */
    private boolean selfProfileMode;
    private boolean compactMode;
    /**
     * Local follow state that the follow button's click handler reads to choose follow or
     * unfollow; set by bindFollowButton and onFollowChanged.
     */
    private boolean followed;

    private ImageView avatarImage;
    private ImageView qrcodeImage;
    private ImageView musicPersonImage;
    private TextView nameText;
    private TextView signatureText;
    private TextView followCountText;
    private TextView fansCountText;
    private TextView likeCountText;
    private TextView collectedCountText;
    private View followsLayout;
    private View fansLayout;
    private View likesLayout;
    private KGUITextView followButton;
    private KGUITextView editProfileButton;
    private FrameLayout profileActionContainer;
    private LinearLayout relInfoLayout;
    private TextView loginText;
    private ImageView vipBadgeImage;
    private ImageView openMemberImage;

    private LinearLayout userInfoMainLayout;
    private FrameLayout avatarContainer;
    private FrameLayout identityAreaLayout;
    private LinearLayout userInfoContentLayout;
    private LinearLayout nameContainerLayout;
    private LinearLayout instrumentTagsLayout;
    /**
     * Exactly four slots; labels past the fourth are not shown.
     */
    private KGUITextView[] instrumentTagViews;

    /**
     * Both constructors inflate right away, so the view fields are looked up before any public
     * method runs.
     */
    public MineUserInfoHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MineUserInfoHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void refresh(){
        refreshState();
    }

    /**
     * Returns the measured height, so the value is meaningful only after a measure pass; it is 0
     * while the signature is GONE.
     */
    public int getSignatureHeight() {
        if (signatureText != null && signatureText.getVisibility() != View.GONE){
            return signatureText.getMeasuredHeight();
        }
        return 0;
    }

    public void setSignatureVisible(int visible) {
        signatureText.setVisibility(visible);
    }

    public void setLoginVisible(int visible) {
        loginText.setVisibility(visible);
    }

    /**
     * Shows the action container, relation counts and signature, and hides the QR code and
     * music-person mark; then applies the fixed sizes and posts a name width update, because
     * actions are now shown.
     */
    public void setSelfProfileMode() {
        selfProfileMode = true;
        compactMode = false;
        applyLayoutSizes();
        profileActionContainer.setVisibility(View.VISIBLE);
        qrcodeImage.setVisibility(View.GONE);
        musicPersonImage.setVisibility(View.GONE);
        relInfoLayout.setVisibility(View.VISIBLE);
        signatureText.setVisibility(View.VISIBLE);
        requestLayout();
        scheduleNameWidthUpdate();
    }

    /**
     * Disabling only clears the flags and returns, so views keep whatever state earlier calls left
     * them in.
     */
    public void setHostCompactMode(boolean enable) {
        compactMode = enable;
        selfProfileMode = false;
        if (!enable){
            return;
        }

        applyLayoutSizes();
        profileActionContainer.setVisibility(View.GONE);
        followButton.setVisibility(View.GONE);
        editProfileButton.setVisibility(View.GONE);
        qrcodeImage.setVisibility(View.VISIBLE);
        musicPersonImage.setVisibility(View.GONE);
        relInfoLayout.setVisibility(View.GONE);
        signatureText.setVisibility(View.GONE);
        requestLayout();
        scheduleNameWidthUpdate();
    }

    public void setRelInfoVisible(int visible) {
        relInfoLayout.setVisibility(visible);
    }

    public void setQrcodeVisible(int visible) {
        qrcodeImage.setVisibility(visible);
    }

    /**
     * A null info is ignored and the previous binding stays. The click listeners below capture
     * this info instance, so later clicks use it until the next bind.
     */
    public void bindUserInfo(@Nullable UserInfoData info) {
        if (info == null){
            return;
        }
        currentInfo = info;
        currentUserId = info.getUserId();

        // The avatar is loaded from getNickname() and the name shown from getLocation(), with the
        // accessors used as they stand.
        loadAvatar(info.getNickname());
        nameText.setText(info.getLocation());
        setInstrumentTags(InstrumentLabels.instrumentLabels(getContext(), info.getRelation().getInstrumentIds()));

        // 签名
        boolean visible = isInfoVisibleToViewer(info);
        updateSignature(info, visible);

        // 关注列表
        setMaskableText(followCountText, info.getBackgroundUrl(), visible);
        followsLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Missing visibility data passes 0 as the item setting. The list opens only if
                // both that setting and the overall info visibility pass; otherwise a toast
                // explains that the other user's settings block it.
                int fl = info.getVisibleData() == null ? 0 : info.getVisibleData().followlist;
                if (!isUserItemVisible(info, fl)) {
                    ToastUtil.show(MineUserInfoHeaderView.this.getContext(), "由于对方设置，不可查看");
                    return;
                }
                ProfileStats.reportFollowClick(info.getUserId());
                JalderelRouterInfo routerInfo = buildRouterInfo(info, RelationListTypeName.FOLLOW, RelationListTypeName.TA_FOLLOW);
                // Prefers the host fragment set by setHostFragment, then the current fragment; if
                // both are null the click does nothing after reporting.
                AbsFrameworkFragment fragment = hostFragment != null ? hostFragment : AgreementPageLauncher.getCurrentFragment();
                if (fragment != null) {
                    KGJalderelRenderEmbeddedFragment.startInFragment(fragment, routerInfo, new Bundle());
                }
            }
        });

        // 粉丝列表
        setMaskableText(fansCountText, info.getAvatarUrl(), visible);
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Same two-level check as the follow list, using the fanslist setting; the fans
                // click reports with a page source of mine or user_profile.
                int fl = info.getVisibleData() == null ? 0 : info.getVisibleData().fanslist;
                if (!isUserItemVisible(info, fl)) {
                    ToastUtil.show(MineUserInfoHeaderView.this.getContext(), "由于对方设置，不可查看");
                    return;
                }
                RelationTracker.reportFansIconClick(getPageSource(info));
                JalderelRouterInfo routerInfo = buildRouterInfo(info, RelationListTypeName.FANS, RelationListTypeName.TA_FANS);
                AbsFrameworkFragment fragment = hostFragment != null ? hostFragment : AgreementPageLauncher.getCurrentFragment();
                if (fragment != null) {
                    KGJalderelRenderEmbeddedFragment.startInFragment(fragment, routerInfo, new Bundle());
                }
            }
        });

        // 点赞数
        updateLikeCount(info, visible);

        // 收藏数
        setMaskableText(collectedCountText, info.getSignature(), visible);

        boolean isMe = info.getUserId() == EnvManager.getUserId();
        // The action container is only forced visible in self mode; outside it, its visibility is
        // left as the mode setter made it.
        if (selfProfileMode) {
            profileActionContainer.setVisibility(View.VISIBLE);
        }
        // For the signed-in user, the follow button is hidden and the edit button appears only in
        // self mode; for others, the level value is passed on as the follow status.
        if (isMe) {
            followButton.setVisibility(View.GONE);
            editProfileButton.setVisibility(selfProfileMode ? View.VISIBLE : View.GONE);
        } else {
            editProfileButton.setVisibility(View.GONE);
            bindFollowButton(info.getUserId(), info.getLevel());
        }

        // 音乐人标识
        if (selfProfileMode || info.getRank() != 32768) {
            musicPersonImage.setVisibility(View.GONE);
        } else {
            musicPersonImage.setVisibility(View.VISIBLE);
        }

        // Runs last so the VIP visuals read the currentInfo just stored.
        refreshState();
    }

    // 仅紧凑模式下生效
    public void bindOtherInfo(@Nullable MineHostHeaderUiModel model){
        // Clearing currentInfo makes isOtherUser false, so refreshState uses the account-based VIP
        // state for this model. Removing the name listener undoes the placeholder's login click.
        if(!compactMode || model == null){
            return;
        }
        currentInfo = null;
        currentUserId = model.getUserId();
        loadAvatar(model.getAvatarUrl());
        nameText.setText(model.getNickname());
        nameText.setOnClickListener(null);
        loginText.setVisibility(View.GONE);
        qrcodeImage.setVisibility(View.VISIBLE);
        musicPersonImage.setVisibility(View.GONE);
        setInstrumentTags(model.getInstrumentLabels());
        refreshState();
    }

    public void showLoginPlaceholder(@NonNull String title, int avatarRes) {
        // Ignored outside compact mode. Glide.clear cancels any pending avatar load so it cannot
        // replace the placeholder resource later. The user id becomes 0, so follow events stop
        // matching.
        if(!compactMode) {
            return;
        }
        currentInfo = null;
        currentUserId = 0L;
        Glide.clear(avatarImage);
        avatarImage.setImageResource(avatarRes);
        nameText.setText(title);
        nameText.setOnClickListener(v -> showLoginDialog(v));
        loginText.setVisibility(View.VISIBLE);
        qrcodeImage.setVisibility(View.GONE);
        musicPersonImage.setVisibility(View.GONE);
        setInstrumentTags(Collections.emptyList());
        refreshState();
    }

    public void onFollowChanged(long userId, @NotNull RelationAction action) {
        // Only FOLLOW and UNFOLLOW for the current user change the button; other actions and other
        // users are ignored. No request is sent here.
        if (userId != currentUserId) return;
        if (action == RelationAction.FOLLOW) {
            followed = true;
            updateFollowButton(true);
        } else if (action == RelationAction.UNFOLLOW) {
            followed = false;
            updateFollowButton(false);
        }
    }

    public void setNameText(String text) {
        nameText.setText(text);
    }

    public void setNameClickListener(View.OnClickListener l) {
        nameText.setOnClickListener(l);
    }

    /**
     * Kept for callers and forwards to the avatar listener, so edit and avatar clicks share one
     * target.
     */
    @Deprecated
    public void setOnEditClickListener(@Nullable View.OnClickListener l) {
        setOnAvatarClickListener(l);
    }

    public void setOnAvatarClickListener(@Nullable View.OnClickListener l) {
        avatarImage.setOnClickListener(l);
    }

    public void setOnProfileEditClickListener(@Nullable View.OnClickListener l) {
        editProfileButton.setOnClickListener(l);
    }

    public void setOnQrcodeClickListener(@Nullable View.OnClickListener l) {
        qrcodeImage.setOnClickListener(l);
    }

    public void updateCounts(long followCount, long fansCount) {
        // Returns without change until a full bind has stored currentInfo. formatCount receives
        // each new count and the field's previous value. The follow count is written into the
        // avatarUrl field and the fans count into backgroundUrl. The signature and the follow and
        // fans texts are then redrawn from those fields with fresh visibility; the like and
        // collected values are untouched.
        UserInfoData info = currentInfo;
        if (info == null) {
            return;
        }
        info.setAvatarUrl(UserInfoHeaderProvider2.formatCount( followCount, info.getAvatarUrl()));
        info.setBackgroundUrl(UserInfoHeaderProvider2.formatCount( fansCount, info.getBackgroundUrl()));
        boolean visible = isInfoVisibleToViewer(currentInfo);
        updateSignature(currentInfo, visible);
        setMaskableText(followCountText, currentInfo.getBackgroundUrl(), visible);
        setMaskableText(fansCountText, currentInfo.getAvatarUrl(), visible);
    }

    private void initViews() {
        // Inflates into this frame itself, so the layout's ids are direct descendants to look up;
        // an id missing from the layout leaves its field null.
        LayoutInflater.from(getContext()).inflate(R.layout.pulu_mine_user_info_header_view, this);
        avatarImage = findViewById(R.id.iv_avatar);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        nameText = findViewById(R.id.tv_name);
        musicPersonImage = findViewById(R.id.iv_music_person);
        signatureText = findViewById(R.id.tv_signature);
        followCountText = findViewById(R.id.tv_follow_count);
        fansCountText = findViewById(R.id.tv_fans_count);
        likeCountText = findViewById(R.id.tv_like_count);
        collectedCountText = findViewById(R.id.tv_collected_count);
        followsLayout = findViewById(R.id.ll_follows);
        fansLayout = findViewById(R.id.ll_fans);
        likesLayout = findViewById(R.id.ll_likes);
        followButton = findViewById(R.id.tv_follow);
        editProfileButton = findViewById(R.id.tv_edit_profile);
        profileActionContainer = findViewById(R.id.fl_profile_action);
        relInfoLayout = findViewById(R.id.ll_rel_info);
        loginText = findViewById(R.id.tv_login);
        vipBadgeImage = findViewById(R.id.iv_vip_badge);
        openMemberImage = findViewById(R.id.tv_open_member);
        userInfoMainLayout = findViewById(R.id.ll_user_info_main);
        avatarContainer = findViewById(R.id.fl_avatar_container);
        identityAreaLayout = findViewById(R.id.fl_user_identity_area);
        userInfoContentLayout = findViewById(R.id.ll_user_info_content);
        nameContainerLayout = findViewById(R.id.ll_user_info_name_container);
        instrumentTagsLayout = findViewById(R.id.ll_instrument_tags);
        instrumentTagViews = new KGUITextView[]{
                findViewById(R.id.tv_instrument_tag_first),
                findViewById(R.id.tv_instrument_tag_second),
                findViewById(R.id.tv_instrument_tag_third),
                findViewById(R.id.tv_instrument_tag_fourth)
        };

        // The login text opens login only while logged out; when logged in, a click does nothing.
        loginText.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (!EnvManager.isLoggedIn()) {
                    UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
                }
            }
        });

        // The VIP badge and the open-member image share one handler, so both lead to
        // openMemberPage.
        View.OnClickListener openVipClick = new OnClickListener() {
            @Override public void onClick(View v) {
                openMemberPage();
            }
        };
        openMemberImage.setOnClickListener(openVipClick);
        vipBadgeImage.setOnClickListener(openVipClick);
    }

    /**
     * Name width is recalculated only in the two modes that set up the action layout.
     */
    private boolean shouldShowActions() {
        return compactMode || selfProfileMode;
    }

    private boolean isOtherUser() {
        // False when no full info is bound, for example after bindOtherInfo or the placeholder.
        return currentInfo != null && currentInfo.getUserId() != EnvManager.getUserId();
    }

    /**
     * No visibility data means everything is visible; otherwise PracticeUtils.isPlayAllowed
     * decides from the info setting, level and user id.
     */
    private static boolean isInfoVisibleToViewer(@NonNull UserInfoData info) {
        UserInfoHeaderProtocol.VisibleData visible = info.getVisibleData();
        if (visible == null) {
            return true;
        }
        return PracticeUtils.isPlayAllowed(visible.info, info.getLevel(), info.getUserId());
    }

    private static boolean isUserItemVisible(@NonNull UserInfoData info, int visibleValue) {
        // An item is visible only if its own setting passes and the overall info setting passes,
        // so a hidden profile hides both lists whatever their settings are.
        return PracticeUtils.isPlayAllowed(visibleValue, info.getLevel(), info.getUserId())
                && isInfoVisibleToViewer(info);
    }

    /**
     * Shows "***" instead of the value when not visible, which also hides a null value behind the
     * mask.
     */
    private static void setMaskableText(@NonNull TextView view, @Nullable String value, boolean visible) {
        view.setText(visible ? value : "***");
    }

    /**
     * Null or empty text is cleared and collapsed with GONE, so it takes no space in the tag row.
     */
    private static void setTextOrHide(@NonNull TextView view, @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            view.setText("");
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setInstrumentTags(@Nullable List<String> labels) {
        // A null list is treated as empty. With labels ["A","B"], slots one and two show A and B,
        // slots three and four are hidden, and the row is visible. With an empty list, all four
        // slots are hidden and the row is GONE.
        List<String> tags = labels == null ? Collections.emptyList() : labels;
        for (int index = 0; index < instrumentTagViews.length; index++) {
            setTextOrHide(instrumentTagViews[index], tags.size() > index ? tags.get(index) : null);
        }
        instrumentTagsLayout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void updateSignature(@NonNull UserInfoData info, boolean visible) {
        if (!visible) {
            signatureText.setVisibility(View.GONE);
            signatureText.setText("");
            return;
        }
        signatureText.setVisibility(View.VISIBLE);
        // The signature is read from getCity() and trimmed. If it is blank and the user is logged
        // in, the empty-signature string is shown; if logged out, the text stays empty but the
        // view stays visible.
        String signature = info.getCity();
        if (!TextUtils.isEmpty( signature)) {
            signature = signature.trim();
        }
        if (TextUtils.isEmpty( signature) && EnvManager.isLoggedIn()) {
            signature = getContext().getString(R.string.pulu_mine_empty_signature);
        }
        signatureText.setText(signature);
    }

    private void updateLikeCount(@NonNull UserInfoData info, boolean visible) {
        // The config is read on each call, so a changed switch applies at the next bind. When
        // disabled, the like text is cleared rather than masked.
        boolean likeCountEnable = ConfigManager2.getInstance().getInt(likeCountEnableKey, 0) == 1;
        likesLayout.setVisibility(likeCountEnable ? View.VISIBLE : View.GONE);
        if (likeCountEnable) {
            setMaskableText(likeCountText, info.getProvince(), visible);
        } else {
            likeCountText.setText("");
        }
    }

    private void bindFollowButton(long userId, int followStatus) {
        followButton.setVisibility(View.VISIBLE);
        // Status 1 or 3 counts as followed; any other value, such as 0 or 2, does not. Exposure is
        // reported on each bind. A click only sends the request; the button changes when
        // onFollowChanged or a rebind updates followed.
        followed = followStatus == 1 || followStatus == 3;
        RelationTracker.reportFollowExposure(  userId == EnvManager.getUserId() ? "mine" : "user_profile", followed);
        if (followed) {
            updateFollowButton(true);
        } else {
            updateFollowButton(false);
        }
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followed) {
                    RelationApi.unfollowUser(userId, 0L, RelationListType.PROFILE.getValue()).subscribe(new EmptySubscriber<RelationActionEntity>() {});
                } else {
                    RelationApi.followUser(userId, 0L, RelationListType.PROFILE.getValue()).subscribe(new EmptySubscriber<RelationActionEntity>() {});
                }
            }
        });
    }

    private void updateFollowButton(boolean isFollowed) {
        // Followed shows translucent black (alpha 20 of 255) behind black text at alpha 153; not
        // followed shows white text on solid black.
        followButton.setText(isFollowed ? R.string.pulu_mine_followed : R.string.pulu_mine_follow);
        followButton.setBackgroundColor(isFollowed ? Color.argb(20, 0, 0, 0) : Color.BLACK);
        followButton.setTextColor(isFollowed ? Color.argb(153, 0, 0, 0) : Color.WHITE);
    }

    private void applyLayoutSizes() {
        // Both mode setters apply the same fixed sizes. The main row is 65dp tall, the avatar is
        // 65dp square, the content has a 12dp left margin, the name container and name text wrap
        // their content with an 8dp right padding and weight 0, and the open-member image is
        // 58×22dp.
        int mainHeight = SystemUtils.dip2px(65f);
        userInfoMainLayout.getLayoutParams().height = mainHeight;
        avatarContainer.getLayoutParams().width = mainHeight;
        avatarContainer.getLayoutParams().height = mainHeight;
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) userInfoContentLayout.getLayoutParams();
        contentParams.leftMargin = SystemUtils.dip2px(12f);
        userInfoContentLayout.setLayoutParams(contentParams);
        FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) nameContainerLayout.getLayoutParams();
        nameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        nameContainerLayout.setLayoutParams( nameLayoutParams);
        nameContainerLayout.setPadding(0, 0, SystemUtils.dip2px( 8f), 0);

        LinearLayout.LayoutParams nameTextParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
        nameTextParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        nameTextParams.weight = 0f;
        nameTextParams.leftMargin = 0;
        nameText.setLayoutParams(nameTextParams);

        LinearLayout.LayoutParams openMemberParams = (LinearLayout.LayoutParams) openMemberImage.getLayoutParams();
        openMemberParams.width = SystemUtils.dip2px(58f);
        openMemberParams.height = SystemUtils.dip2px(22f);
        openMemberImage.setLayoutParams(openMemberParams);
    }

    private void loadAvatar(@Nullable String name) {
        // An empty value sets the default head directly without Glide; otherwise Glide loads the
        // value and shows the default head while loading and on error.
        if (TextUtils.isEmpty(name)) {
            avatarImage.setImageResource(com.zaltatro.common.R.drawable.kg_default_user_head);
            return;
        }
        Glide.with(getContext())
                .load(name)
                .placeholder(com.zaltatro.common.R.drawable.kg_default_user_head)
                .error(com.zaltatro.common.R.drawable.kg_default_user_head)
                .into(avatarImage);
    }

    private void updateVipStateFromInfo() {
        // A verified info shows the badge and the VIP name color; otherwise the badge is hidden
        // and the name is black. The open-member entry is hidden in both cases, so the info-based
        // state never offers it.
        if (currentInfo != null && currentInfo.isVerified()) {
            vipBadgeImage.setImageResource(R.drawable.pulu_icon_vip_badge);
            nameText.setTextColor(getContext().getResources().getColor(R.color.pulu_vip_name_color));
            vipBadgeImage.setVisibility(View.VISIBLE);
            openMemberImage.setVisibility(View.GONE);
        } else {
            vipBadgeImage.setVisibility(View.GONE);
            nameText.setTextColor(Color.BLACK);
        }
        openMemberImage.setVisibility(View.GONE);
    }

    private void updateVipStateFromAccount() {
        // VIP level 0 shows the open-member entry with its image and a black name; any other level
        // shows the badge and the VIP name color.
        int vipLevel = MemberStatusManager.INSTANCE.getVipLevel();
        if (vipLevel == 0) {
            vipBadgeImage.setVisibility(View.GONE);
            openMemberImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(Color.BLACK);
            loadOpenEntryImage();
        } else {
            vipBadgeImage.setImageResource(R.drawable.pulu_icon_vip_badge);
            vipBadgeImage.setVisibility(View.VISIBLE);
            nameText.setTextColor(getContext().getResources().getColor(R.color.pulu_vip_name_color));
            openMemberImage.setVisibility(View.GONE);
        }
    }

    private void loadOpenEntryImage() {
        // An empty configured URL loads the bundled entry drawable; otherwise the remote image
        // loads with that drawable as placeholder and error image.
        String imageUrl = ConfigManager2.getInstance().getString(openEntryImageUrlKey);
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(R.drawable.pulu_member_open_entry).into(openMemberImage);
            return;
        }
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.pulu_member_open_entry)
                .error(R.drawable.pulu_member_open_entry)
                .into(openMemberImage);
    }

    private void openMemberPage() {
        // Logged-out users get the login page. A null host does nothing. A tablet layout whose
        // host is a DelegateFragment opens the web fragment inside the settings wrapper with a
        // bundle; all other cases open a plain web page. Source mine and trace member_icon are
        // fixed in the URL.
        if (!EnvManager.isLoggedIn()) {
            UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
            return;
        }
        if (hostFragment == null) {
            return;
        }
        String source = "mine";
        String traceId = "member_icon";
        String url = MemberStatusManager.INSTANCE.buildVipUrl( source, traceId);
        if (DisplayUtils.isTabletLayout() && hostFragment instanceof DelegateFragment){
            Bundle bundle = new Bundle();
            bundle.putString("web_title", getContext().getString(R.string.pulu_mine_open_member));
            bundle.putString("web_url", url);
            bundle.putBoolean("felxo_fragment_has_playing_bar", false);
            bundle.putBoolean("kg_felxo_web_fragment_is_waitfor_fragmentfirststart", false);
            SettingMainWrapperFragment.Companion.openWithContent((DelegateFragment) hostFragment, KGFelxoWebFragment.class, bundle);
        }else {
            NavigationUtils.openWebPage(hostFragment, getContext().getString(R.string.pulu_mine_open_member), url, null);
        }
    }

    /**
     * The clicked view is not used; this only starts the login activity.
     */
    private static void showLoginDialog(View v) {
        UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
    }

    private void scheduleNameWidthUpdate() {
        // Posting to the name view defers the width calculation until after the pending layout,
        // when measured widths exist.
        if (!shouldShowActions()) {
            return;
        }
        nameText.post(() -> updateNameMaxWidth());
    }

    // 名字最大宽度 = 身份区域宽度 - 同行其他可见子 View 占用的宽度
    private void updateNameMaxWidth() {
        // Skipped until the identity area has a width. For example, an area of 600px, padding of
        // 0+24px and a visible badge 60px wide with a 12px left margin give 96px taken, so the
        // name's maximum width is 504px, never below 0.
        if (!shouldShowActions() || identityAreaLayout.getWidth() <= 0) {
            return;
        }
        int otherWidth = nameContainerLayout.getPaddingLeft() + nameContainerLayout.getPaddingRight();
        for (int i = 0; i < nameContainerLayout.getChildCount(); i++) {
            View child = nameContainerLayout.getChildAt(i);
            if (child == nameText || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            otherWidth += child.getMeasuredWidth();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                otherWidth += linearParams.leftMargin + linearParams.rightMargin;
            }
        }
        int maxWidth = Math.max(0, identityAreaLayout.getWidth() - otherWidth);
        nameText.setMaxWidth(maxWidth);
        nameText.requestLayout();
    }

    private void refreshState() {
        // Logged out, the VIP visuals are hidden and the name is black. Logged in, self mode or
        // another user's full info use the info-based state; compact-bound or the user's own
        // non-self info use the account-based state.
        if (!EnvManager.isLoggedIn()) {
            vipBadgeImage.setVisibility(View.GONE);
            openMemberImage.setVisibility(View.GONE);
            nameText.setTextColor(Color.BLACK);
            scheduleNameWidthUpdate();
            return;
        }
        if (selfProfileMode || isOtherUser()) {
            updateVipStateFromInfo();
        } else {
            updateVipStateFromAccount();
        }
        scheduleNameWidthUpdate();
    }

    public void setHostFragment(@Nullable AbsFrameworkFragment fragment) {
        // Set this before member or list clicks; list clicks have a fallback without it, but the
        // member page does not.
        hostFragment = fragment;
    }

    // == 其他 ==
    /** 构造路由信息 */
    @NonNull
    private static JalderelRouterInfo buildRouterInfo(@NonNull UserInfoData info, @NonNull RelationListTypeName selfScene, @NonNull RelationListTypeName otherScene) {
        // The page name is fixed and the tablet flag comes from the device. The scene is the self
        // value for the signed-in user and the other value otherwise; only other users also get
        // targetUserId and the invisible tabs.
        JalderelRouterInfo r = new JalderelRouterInfo();
        r.setPageName("QupuMyFollowHome");
        r.setIPad(DisplayUtils.isTabletDevice());
        boolean isSelf = info.getUserId() == EnvManager.getUserId();
        JsonObject params = new JsonObject();
        params.addProperty( "scene", isSelf ? selfScene.getValue() : otherScene.getValue());
        if (!isSelf) {
            params.addProperty("targetUserId", info.getUserId());
            addInvisibleTabs(params, info);
        }
        r.setParams(params);
        return r;
    }

    private static void addInvisibleTabs(@NonNull JsonObject params, @NonNull UserInfoData info) {
        // Without visibility data, no invisibleTabs key is added. If the follow list is denied and
        // the fans list is allowed, the array holds only the FOLLOW value; an empty array is not
        // added.
        UserInfoHeaderProtocol.VisibleData visibleData = info.getVisibleData();
        if (visibleData == null) return;

        JsonArray invisibleTabs = new JsonArray();

        // 检查关注
        if (!isUserItemVisible(info, visibleData.followlist)) {
            invisibleTabs.add(RelationListTypeName.FOLLOW.getValue());
        }

        // 检查粉丝
        if (!isUserItemVisible(info, visibleData.fanslist)) {
            invisibleTabs.add(RelationListTypeName.FANS.getValue());
        }

        if (invisibleTabs.size() > 0) {
            params.add("invisibleTabs", invisibleTabs);
        }
    }

    @NonNull
    private String getPageSource(@NonNull UserInfoData targetInfo) {
        return targetInfo.getUserId() == EnvManager.getUserId() ? "mine" : "user_profile";
    }
}
