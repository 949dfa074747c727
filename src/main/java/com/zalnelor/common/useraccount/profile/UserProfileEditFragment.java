/*
 * Lets the signed-in user edit nickname, signature and avatar, then sends the changes to the
 * server. onActivityCreated reads the arguments and picks an initial cartoon avatar, binds views
 * and listeners, then sets up keyboard handling, in that order because each step uses fields the
 * earlier one fills. The avatar can be a cartoon tapped in the horizontal list, a bitmap passed in
 * through setAvatarBitmap, or third-party info from onThirdUserInfo; cartoonAvatar,
 * hasThirdUserInfo and uploadedAvatarUrl record which source applies. Commit validates the
 * nickname, then commitProfile uploads the avatar and posts the update on a background thread,
 * storing the values locally and posting EventBus events on success. Nearly every method first
 * asks SwordProxy and returns its result instead when it reports support.
 */
package com.zalnelor.common.useraccount.profile;

import account.SongDetail;
import account.UserAccount;
import account.UserInfoChangedEvent;

import app.util6.AccountCodec;
import app.util6.StringUtils2;
import app.util6.TextCheckUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import avatar.AvatarUrlChecker;

import avatar.AvatarAdapter;
import avatar.ItemSpacingDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.IUpdateAvatarPresenter;
import com.zaltatro.common.useraccount.app.AvatarPickerHelper;
import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.useraccount.protocol.UserImageUploadProtocol;
import com.zaltatro.common.useraccount.protocol.AvatarUploadManager;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.ViewUtils;
import com.zalnelor.common.useraccount.adapter.ICatoonListener;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.Random;
import java.util.concurrent.ExecutionException;

import user.EnvManager;

import app.AppState;

/**
 * 我的信息
 */
public class UserProfileEditFragment extends CommonBaseAccountFragment
  implements View.OnClickListener, IUpdateAvatarPresenter, UnLoginThirdLoginViewInterface {

  private KGInputEditText nicknameEdit;
  private KGInputEditText signatureEdit;

  private View signatureLayout;
  private TextView commitButton;
  private ImageView avatarImage;

  private TextView inputCountText;
  private AvatarAdapter avatarAdapter;
  private RecyclerView avatarList;
  private TextView titleText;

  /**
   * File name of the selected cartoon avatar, null or empty when none. The adapter's
   * onInterceptEvent compares items against it to mark the selection, and uploadAvatar returns it
   * as the avatar value without any upload.
   */
  private String cartoonAvatar;
  private String thirdNickname;
  private boolean isThirdLogin;

  /**
   * 昵称错误提示
   */
  private String nicknameErrorTip;
  /**
   * Set from the "is_from_register" argument. When true, a random cartoon is preselected, the skip
   * button is shown and the saved signature is not loaded.
   */
  private boolean isFromRegister;
  private AvatarPickerHelper avatarHelper;

  /**
   * 已获取第三方用户信息
   */
  private boolean hasThirdUserInfo;
  private int thirdLoginType;

  /**
   * 已上传的头像地址
   */
  private String uploadedAvatarUrl = "";

  private int thirdLinkType;
  private String thirdUnionId;
  private String thirdToken;
  /**
   * Cover URL set by onThirdUserInfo. When non-empty, commitProfile attempts an avatar upload, and
   * uploadAvatar downloads it as a bitmap when hasThirdUserInfo is set.
   */
  private String thirdAvatarUrl;
  private String thirdTitle;
  private String thirdArtist;
  private String thirdAppId;
  private String thirdAlbum;

  @Override
  public View onCreateView(LayoutInflater inflater,
    ViewGroup container, Bundle savedInstanceState) {
    // If the proxy reports support, its view is returned. Otherwise the layout is inflated without
    // attaching, and the fragment framework adds the returned view to the container.
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 60138132974601L);
      if (swordProxyResult.isSupported) {
        return (View)swordProxyResult.result;
      }
    }

    return inflater.inflate(com.zaltatro.common.R.layout.pulu_user_profile_edit_fragment, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initArguments must run first because initViews passes cartoonAvatar to the adapter and
    // branches on isFromRegister. initKeyboard must run last because it binds nicknameEdit, which
    // initViews assigns.
    initArguments();
    initViews();
    initKeyboard();
  }

  private void initArguments() {
    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60151017876492L).isSupported) {
      // With no arguments, both flags keep their false defaults, so the screen behaves as the edit
      // flow.
      if (getArguments() != null) {
        isThirdLogin = getArguments().getBoolean("is_third_login", false);
        isFromRegister = getArguments().getBoolean("is_from_register", false);
      }
      initCartoonAvatar();
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initKeyboard() {
    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60159607811086L).isSupported) {
      // The fragment's root view must be a LinearLayout, or this cast throws. The keyboardUtil
      // built here is what getKeyboardUtil returns.
      LinearLayout root = (LinearLayout)getView();
      ScrollView scrollView = (ScrollView)this.findViewById(com.zaltatro.common.R.id.scroll_view);
      keyboardUtil = new KeyboardUtil(getContext(), root, scrollView);
      keyboardUtil.bindEditText(nicknameEdit.getEditText());
      scrollView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          UserProfileEditFragment.this.hideSoftInput();
          // Returning false lets the ScrollView still scroll on the same touch that hides the
          // keyboard.
          return false;
        }
      });
    }
  }

  private void initViews() {
    // Default tip for width failures. The width branches never reassign nicknameErrorTip, so they
    // show this text or whichever message was stored last.
    nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_1);
    this.nicknameEdit = (KGInputEditText)this.findViewById(com.zaltatro.common.R.id.edit_nickname);
    this.signatureEdit = (KGInputEditText)this.findViewById(com.zaltatro.common.R.id.edit_signature);
    this.signatureLayout = this.findViewById(com.zaltatro.common.R.id.fl_edit_signature);
    this.commitButton = (TextView)this.findViewById(com.zaltatro.common.R.id.btn_commit);
    this.avatarImage = (ImageView)this.findViewById(com.zaltatro.common.R.id.reg_user_avatar_image_view);
    this.avatarImage.setFocusable(true);
    this.inputCountText = (TextView)this.findViewById(com.zaltatro.common.R.id.tv_input_count);

    this.avatarList = (RecyclerView)this.findViewById(com.zaltatro.common.R.id.rv_catoon_avatars);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    avatarList.setLayoutManager(linearLayoutManager);
    // The adapter receives the current cartoonAvatar at construction. onEvent stores the tapped
    // url, then after 32 ms on the UI thread refreshes the list so onInterceptEvent highlights the
    // new item, and loads the 400-size image into avatarImage.
    avatarAdapter = new AvatarAdapter(this.cartoonAvatar, new ICatoonListener() {
      @Override
      public void onEvent(final String url) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(url, this, 60254097093132L).isSupported) {
          cartoonAvatar = url;
          ThreadUtils2.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
              avatarAdapter.notifyDataSetChanged();
              Glide.with(getActivity()).load(AvatarAdapter.buildAvatarUrl(400, url)).diskCacheStrategy(DiskCacheStrategy.ALL)
                  .placeholder(com.zaltatro.common.R.drawable.kg_default_user_head).into(avatarImage);
            }
          }, 32L);
        }
      }

      @Override
      public boolean onInterceptEvent(String url) {
        if (SwordSwitches.switches1 != null) {
          SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(url, this, 60249802125835L);
          if (swordProxyResult.isSupported) {
            return (Boolean)swordProxyResult.result;
          }
        }
        // True only for the item matching the current selection. TextUtils.equals treats two nulls
        // as equal.
        return TextUtils.equals(cartoonAvatar, url);
      }
    });
    avatarList.setAdapter(avatarAdapter);
    avatarList.addItemDecoration(new ItemSpacingDecoration(SystemUtils.dip2px(10.0F), SystemUtils.dip2px(10.0F)));
    this.titleText = (TextView)this.findViewById(com.zaltatro.common.R.id.tv_title);

    this.addIgnoredView(nicknameEdit);
    this.addIgnoredView(signatureLayout);
    signatureEdit.getEditText().setSingleLine(false);
    signatureEdit.addTextWatcher(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (SwordSwitches.switches1 != null) {
          boolean m = SwordProxy.proxy4Arg(s, start, count, after, this, 60236917223944L).isSupported;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (SwordSwitches.switches1 != null) {
          boolean m = SwordProxy.proxy4Arg(s, start, before, count, this, 60241212191241L).isSupported;
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(s, this, 60245507158538L).isSupported) {
          // The watcher only updates the counter: 12 characters show "12/50", and a null Editable
          // shows "0/50".
          UserProfileEditFragment.this.inputCountText.setText((s != null ? s.length() : 0) + "/50");
        }
      }
    });
    ViewUtils.setLayoutHeight(signatureEdit.getEditText(), SystemUtils.dip2px(95.F));
    signatureEdit.getEditText().setGravity(Gravity.TOP | Gravity.LEFT);
    signatureEdit.getEditText().setPadding(0, 0, 0, 0);

    View tvSkip = this.findViewById(com.zaltatro.common.R.id.tv_skip);
    tvSkip.setOnClickListener(this);
    commitButton.setOnClickListener(this);
    avatarImage.setOnClickListener(this);
    this.findViewById(com.zaltatro.common.R.id.tv_change_photo).setOnClickListener(this);
    this.findViewById(com.zaltatro.common.R.id.iv_back).setOnClickListener(this);
    // The register flow shows skip and leaves the signature empty. The edit flow prefills the
    // saved signature and shows the title.
    if (isFromRegister) {
      ViewUtils.showAll(tvSkip);
    } else {
      signatureEdit.setText(CommonSettingPrefs.getInstance().getUserSignature());
      titleText.setVisibility(View.VISIBLE);
    }

    String imageCoverUrl = EnvManager.getUserImage();
    // A non-cartoon server image is shown directly. Otherwise the cartoon file name, random on
    // register or matched in initCartoonAvatar, is shown at size 400. If both are empty, the image
    // view keeps its layout default.
    if (!TextUtils.isEmpty(imageCoverUrl) && !AvatarUrlChecker.isCartoonAvatar(imageCoverUrl)) {
      Glide.with(getActivity()).load(imageCoverUrl).placeholder(com.zaltatro.common.R.drawable.kg_default_user_head).into(avatarImage);
    } else {
      if (!TextUtils.isEmpty(cartoonAvatar)) {
        Glide.with(getActivity()).load(AvatarAdapter.buildAvatarUrl(400, cartoonAvatar)).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(com.zaltatro.common.R.drawable.kg_default_user_head).into(avatarImage);
      }
    }
    nicknameEdit.setText(EnvManager.getAccountName());

    // 点击输入框时重新显示昵称错误提示
    nicknameEdit.getEditText().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (nicknameEdit.isShowTipIcon()) {
          showNicknameErrorTip();
        }
      }
    });
    nicknameEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
      @Override
      public void onFocusChanged(View view, boolean hasFocus) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(view, hasFocus, this, 60258392060429L).isSupported) {
          // Checks run on both focus gain and focus loss, in this order: width, special
          // characters, illegal characters. A width of 25 fails and 24 passes, and an empty field
          // skips all checks.
          if (hasFocus && nicknameEdit.isShowTipIcon()) {
            showNicknameErrorTip();
          }
          if (!TextUtils.isEmpty(nicknameEdit.getText())) {
            if (StringUtils2.getDisplayWidth(nicknameEdit.getText()) > 24
                || StringUtils2.getDisplayWidth(nicknameEdit.getText()) < 1) {
              nicknameEdit.setShowTipIcon(true);
              showNicknameErrorTip();
            } else if (TextCheckUtil.containsSpecialChar(nicknameEdit.getText())) {
              nicknameEdit.setShowTipIcon(true);
              nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_4);
              showNicknameErrorTip();
            } else if (TextCheckUtil.hasIllegalChar(nicknameEdit.getText())) {
              nicknameEdit.setShowTipIcon(true);
              nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_3);
              showNicknameErrorTip();
            } else if (!nicknameEdit.isShowTipIcon()) {
              nicknameEdit.setShowTipIcon(false);
            }
          }
        }
      }
    });
    nicknameEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
      @Override
      public void onTextChanged2(String text) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(text, this, 60133838007304L).isSupported) {
          // Special and illegal characters are flagged immediately. A width outside 1..24 falls
          // into the empty branch, so the tip state is left as is and overlong input is only
          // flagged on focus change or commit.
          if (!TextUtils.isEmpty(text)) {
            if (TextCheckUtil.containsSpecialChar(nicknameEdit.getText())) {
              nicknameEdit.setShowTipIcon(true);
              nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_4);
              showNicknameErrorTip();
            } else if (TextCheckUtil.hasIllegalChar(text)) {
              nicknameEdit.setShowTipIcon(true);
              nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_3);
              showNicknameErrorTip();
            } else if (StringUtils2.getDisplayWidth(text) > 24
                || StringUtils2.getDisplayWidth(text) < 1) {
            } else {
              if (nicknameEdit.isShowTipIcon()) {
                nicknameEdit.setShowTipIcon(false);
                dismissTip();
              }
            }
          } else {
            // Clearing the field removes any flag and hides the tip.
            if (nicknameEdit.isShowTipIcon()) {
              nicknameEdit.setShowTipIcon(false);
              dismissTip();
            }
          }
        }
      }
    });
    // The helper gets this fragment as its IUpdateAvatarPresenter, which is how picked photos
    // reach setAvatarBitmap. onDestroy detaches it.
    avatarHelper = new AvatarPickerHelper();
    avatarHelper.attachPresenter(this);
  }

  // region click
  @Override
  public void onClick(View v) {
    // Avatar taps clear focus and hide the keyboard before the picker opens. Back and skip close
    // without saving. Commit stops early when checkNetworkAvailable reports no network.
    if (v.getId() == com.zaltatro.common.R.id.reg_user_avatar_image_view
            || v.getId() == com.zaltatro.common.R.id.tv_change_photo) {
      // region 选择头像
      nicknameEdit.clearFocus();
      hideSoftInput();
      avatarHelper.showPickerDialog();
      // endregion
    } else if (v.getId() == com.zaltatro.common.R.id.iv_back
            || v.getId() == com.zaltatro.common.R.id.tv_skip) {
      finish();
    } else if (v.getId() == com.zaltatro.common.R.id.btn_commit) {
      if (!NetworkUtils.checkNetworkAvailable(hostContext)) {
        return;
      }

      checkNicknameAndCommit();
    }
  }
  // endregion

  // region 昵称检查
  private void checkNicknameAndCommit() {
    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60168197746184L).isSupported) {
      String nickname = nicknameEdit.getText();
      if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
        nicknameEdit.setShowTipIcon(true);
        nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_empty);
        showNicknameErrorTip();
      } else if (StringUtils2.getDisplayWidth(nickname) > 24
          || StringUtils2.getDisplayWidth(nickname) < 1) {
        nicknameEdit.setShowTipIcon(true);
        showNicknameErrorTip();
      } else if (TextCheckUtil.containsSpecialChar(nicknameEdit.getText())) {
        nicknameEdit.setShowTipIcon(true);
        nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_4);
        showNicknameErrorTip();
      } else if (TextCheckUtil.hasIllegalChar(nickname)) {
        nicknameEdit.setShowTipIcon(true);
        nicknameErrorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_user_nick_name_error_3);
        showNicknameErrorTip();
      } else {
        commitProfile(nickname);
      }
    }
  }

  public void showNicknameErrorTip() {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy0Arg(this, 60172492713481L).isSupported) {
        return;
      }
    }

    // Shows the current nicknameErrorTip anchored to the nickname field, offset by 22.5 dp
    // converted to pixels.
    showTipAtOffset(nicknameEdit, nicknameErrorTip, SystemUtils.dip2px(22.5f));
  }
  // endregion

  // region 本地/第三方 自选
  private void showThirdUserInfo() {
    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60228327288846L).isSupported) {
      nicknameEdit.setText(thirdNickname);
      if (!TextUtils.isEmpty(thirdAvatarUrl)) {
        Glide.with(getActivity()).load(thirdAvatarUrl).into(avatarImage);
      }
    }
  }

  private void initCartoonAvatar() {
    if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60155312843789L).isSupported) {
      // On register, a random entry is picked, so the list must be non-empty because nextInt(0)
      // throws. When editing, cartoonAvatar is set only if the current user image's file name
      // matches a list entry; otherwise it stays null.
      String[] allAvatarUrls = AvatarAdapter.getFileNames();
      if (isFromRegister) {
        cartoonAvatar = allAvatarUrls[new Random().nextInt(allAvatarUrls.length)];
      } else {
        String userImage = AvatarAdapter.getFileName(EnvManager.getUserImage());
        for (String avatarUrl : allAvatarUrls) {
          if (TextUtils.equals(userImage, avatarUrl)) {
            cartoonAvatar = userImage;
            return;
          }
        }
      }
    }
  }
  // endregion

  // region 编辑资料
  private void commitProfile(final String nickname) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(nickname, this, 60215442386955L).isSupported) {
        return;
      }
    }

    // The dialog is shown on the calling thread, and all network work runs in the background
    // runnable.
    showProgressDialog();
    ThreadUtils2.runOnBackground(new Runnable() {
      @Override
      public void run() {
        UpdateUserInfoProtocol updateUserInfoProtocol = new UpdateUserInfoProtocol();
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        // 是否修改用户昵称
        if (!TextUtils.equals(nickname, EnvManager.getUserNickname())) {
          updateUserInfo.setUserName(nickname);
        }

        // 签名
        String city = signatureEdit.getText();
        if (!TextUtils.isEmpty(city)) {
          updateUserInfo.setCity(city);
        }

        updateUserInfo.setVerified(false);

        String avatarUrl = null;
        // 上传头像
        if (avatarHelper.pendingUpload ||
                !TextUtils.isEmpty(thirdAvatarUrl) ||
                !TextUtils.isEmpty(cartoonAvatar)) {
          avatarUrl = uploadAvatar();
          if (TextUtils.isEmpty(avatarUrl)) {
            showToast("头像上传失败");
            dismissProgressDialog();
            return;
          } else {
            updateUserInfo.setAvatarUrl(avatarUrl);
            // A value without an "http" prefix, checked case-insensitively, such as a cartoon file
            // name, is sent as is. It is then expanded through AvatarUploadManager, and the full
            // URL is stored locally.
            if (!avatarUrl.toLowerCase().startsWith("http")) {
              avatarUrl = AvatarUploadManager.getAvatarUrl(avatarUrl);
            }
          }
        }

        // 改变了用户资料，发送更新名称请求
        String userId = String.valueOf(EnvManager.getUserId());
        UpdateUserInfoProtocol.UpdateResult updateResult = updateUserInfoProtocol.updateProfile(userId, updateUserInfo);

        // Status 1 means success. The name is saved in EnvManager and prefs, and the signature
        // only if non-empty. An event of type 2 carrying the nickname is posted; type 1 is posted
        // only when the avatar changed. The screen then closes.
        if (updateResult.status == 1) {
          EnvManager.setAccountName(nickname);
          CommonSettingPrefs.getInstance().setLoveLoginNickName(nickname);

          if (!TextUtils.isEmpty(city)) {
            CommonSettingPrefs.getInstance().setUserSignature(city);
          }

          EventBus.getDefault().post(new UserInfoChangedEvent(2, nickname));

          // 更新大头像
          if (!TextUtils.isEmpty(avatarUrl)) {
            EnvManager.setUserImage(avatarUrl);
            CommonSettingPrefs.getInstance().saveUserImage(avatarUrl);
            EventBus.getDefault().post(new UserInfoChangedEvent(1));
          }

          ToastUtil.show(AppState.getContext(),"资料已更新");

          dismissProgressDialog();
          finish();
        } else {
          dismissProgressDialog();

          // On failure, the message is derived from the error code and the decoded response data,
          // with a fixed fallback when that yields nothing.
          String errorMessage = AccountCodec.getAccountErrorMessage(updateResult.errorCode, AccountCodec.getPlainMessage(updateResult.data));
          if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "资料更新失败，请检查网络";
          }
          ToastUtil.show(AppState.getContext(),errorMessage);
        }
      }
    });
  }

  /**
   * Called from commitProfile's background thread; an empty string means failure. Without
   * third-party info, a cached uploadedAvatarUrl is returned so a retried commit does not upload
   * again.
   */
  private String uploadAvatar() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 60181082648075L);
      if (swordProxyResult.isSupported) {
        return (String)swordProxyResult.result;
      }
    }

    if (hasThirdUserInfo || TextUtils.isEmpty(uploadedAvatarUrl)) {
      // A selected cartoon wins over the third-party avatar and the displayed image, and needs no
      // upload.
      if (!TextUtils.isEmpty(cartoonAvatar)) {
        return cartoonAvatar;
      }

      FileUtil.deleteFile(TakingUserImageUtil.REG_USER_UPLOAD_IMAGE_PATH);
      Bitmap uploadBitmap = null;
      if (hasThirdUserInfo) {
        try {
          // Blocks until Glide loads the third-party avatar. Integer.MIN_VALUE is Glide's
          // original-size marker, so the bitmap is not resized.
          uploadBitmap = Glide.with(hostContext).load(thirdAvatarUrl).asBitmap()
                  .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        } catch (ExecutionException e1) {
          e1.printStackTrace();
        }
      } else {
        try {
          final Drawable drawable = avatarImage.getDrawable();
          // Reads the bitmap currently shown. A null drawable, any other drawable type or any
          // exception yields "".
          if (drawable == null) {
            return "";
          }
          if (drawable instanceof BitmapDrawable) {
            uploadBitmap = ((BitmapDrawable) drawable).getBitmap();
          } else if (drawable instanceof GlideBitmapDrawable) {
            uploadBitmap = ((GlideBitmapDrawable) drawable).getBitmap();
          } else {
            return "";
          }
        } catch (Exception e) {
          return "";
        }
      }

      // The bitmap is written as JPEG to the shared upload path, whose old file was deleted above.
      // Upload happens only when logged in.
      ImageUtil.saveBitmap(uploadBitmap, TakingUserImageUtil.REG_USER_UPLOAD_IMAGE_PATH, Bitmap.CompressFormat.JPEG);
      if (EnvManager.isLoggedIn()) {
        UserImageUploadProtocol uploadProtocol = new UserImageUploadProtocol();
        UserAccount userAccount = uploadProtocol.uploadFilePath(TakingUserImageUtil.REG_USER_UPLOAD_IMAGE_PATH);
        // The upload counts as successful only when the returned account is non-null, isVip() is
        // true and getUserName() is non-empty. That value is used as the avatar address and cached
        // only for non-third-party uploads.
        if (userAccount != null && userAccount.isVip() && !TextUtils.isEmpty(userAccount.getUserName())) {
          if (!hasThirdUserInfo) {
            uploadedAvatarUrl = userAccount.getUserName();
          }
          return userAccount.getUserName();
        }
      }
    } else {
      return uploadedAvatarUrl;
    }

    return "";
  }
  // endregion

  @Override
  public boolean canSlide() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 60224032321549L);
      if (swordProxyResult.isSupported) {
        return (Boolean)swordProxyResult.result;
      }
    }

    // Returns false unless proxied.
    return false;
  }

  @Override
  public boolean needRefreshPadViewAfterViewCreated() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 60142427941898L);
      if (swordProxyResult.isSupported) {
        return (Boolean)swordProxyResult.result;
      }
    }

    // Returns true unless proxied.
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (DebugLog.DEBUG) {
      DebugLog.v("profile-log", "onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode);
    }

    // Picker results, such as camera or gallery results, are forwarded to the helper, which
    // delivers any chosen image back through setAvatarBitmap.
    avatarHelper.handleActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public FragmentActivity getAttachActivity() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 60211147419658L);
      if (swordProxyResult.isSupported) {
        return (FragmentActivity)swordProxyResult.result;
      }
    }

    // May return null when the fragment is not attached.
    return getActivity();
  }

  @Override
  @Nullable
  public KeyboardUtil getKeyboardUtil() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 60163902778383L);
      if (swordProxyResult.isSupported) {
        return (KeyboardUtil)swordProxyResult.result;
      }
    }

    return keyboardUtil;
  }

  @Override
  public void onDestroy() {
    if (SwordSwitches.switches1 != null) {
      // If the proxy reports support, super.onDestroy and the helper detach are both skipped.
      if (SwordProxy.proxy0Arg(this, 60193967549966L).isSupported) {
        return;
      }
    }

    super.onDestroy();
    avatarHelper.detach();
  }

  @Override
  public void setAvatarBitmap(Bitmap bitmap) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(bitmap, this, 60185377615372L).isSupported) {
        return;
      }
    }

    // A new photo replaces the cached upload, the cartoon selection and any third-party avatar, so
    // the next commit uploads this bitmap.
    uploadedAvatarUrl = "";
    cartoonAvatar = "";
    hasThirdUserInfo = false;

    avatarImage.setImageBitmap(bitmap);
    // Refreshing the list removes the cartoon highlight, because onInterceptEvent no longer
    // matches any item once cartoonAvatar is empty.
    avatarAdapter.notifyDataSetChanged();
  }

  @Override
  public void refreshPadView() {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy0Arg(this, 60146722909195L).isSupported) {
        return;
      }
    }

    super.refreshPadView();
  }

  @Override
  public void onLoginError(int linkType, String unionID, String token) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy3Arg(linkType, unionID, token, this, 60198262517263L).isSupported) {
        return;
      }
    }

    // Only records the link type, union id and token; nothing else happens on a login error here.
    thirdLinkType = linkType;
    thirdUnionId = unionID;
    thirdToken = token;
  }

  @Override
  public void onThirdUserInfo(SongDetail songDetail) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(songDetail, this, 60206852452361L).isSupported) {
        return;
      }
    }

    // Setting hasThirdUserInfo makes uploadAvatar download thirdAvatarUrl instead of returning the
    // cached upload. The fragment must still be attached, since getActivity() is called to post
    // the view update to the UI thread.
    hasThirdUserInfo = true;
    thirdLoginType = 97;

    thirdNickname = songDetail.getFileUrl();
    thirdAvatarUrl = songDetail.getCoverUrl();
    thirdTitle = songDetail.getTitle();
    thirdArtist = songDetail.getArtist();
    thirdAppId = "YOUR_WECHAT_APP_ID";
    thirdAlbum = songDetail.getAlbum();
    getActivity().runOnUiThread(() -> showThirdUserInfo());
  }

  @Override
  public Activity getHostActivity() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 60189672582669L);
      if (swordProxyResult.isSupported) {
        return (Activity)swordProxyResult.result;
      }
    }

    // May return null when the fragment is not attached.
    return getActivity();
  }
}
