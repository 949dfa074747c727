/*
 * Shows a dialog saying that a phone number or third-party account is already bound to another
 * account, with that account's avatar, names and usage figures. The constructor stores the info,
 * source type and account type, then populateContent fills the body views. fromType picks the
 * layout: 8 gives a summary, 0, 3, 4 and 5 give a bind prompt, and any other value gives a failure
 * notice with a help link. Button clicks open a second instance of this class in type 8 as an
 * action list, open a MobileIsRegisteredTipsDialog, or pass the decision to the
 * AccountDetailListener. Many methods begin with a SwordProxy check; when it reports the call as
 * supported, the method returns early or returns the proxy's result instead.
 */
package com.zaltatro.common.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntRange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

import app.dialog2.MessageDialog;
import app.imagetransform.CircleCropTransform;
import app.stats2.StatEvent;
import res.ColorIds;
import app.ui.config.SkinColorKey;
import abtest.FeatureFlag;
import statistics.EasyTraceReporter;

import com.bumptech.glide.request.target.SimpleTarget;

import skin.SkinManager;

public class AccountBindedTipsDialog extends MessageDialog {
  /**
   * Used as the log tag, and only in the constructor when KGLog.loggingActive is set.
   */
  private final String tag = "AccountIsBindedTipsFirstDialog";
  /**
   * Bound account type. isThirdPartyAccount treats 3, 4 and 5 as third-party, and the label
   * methods use them to pick their text; any other value, such as -1 from toAccountType, falls
   * back to the phone labels.
   */
  private int accountType;
  View bodyView;
  /**
   * Bound-account data, read while building the content and passed on to the listeners and to
   * follow-up dialogs.
   */
  MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo info;
  /**
   * Chooses the content branch in populateContent and is passed on to
   * MobileIsRegisteredTipsDialog.
   */
  private int fromType;
  MobileIsRegisteredTipsDialog.MobileIsRegisteredListener mobileIsRegisteredListener;
  /**
   * Body views assigned in makeBodyView; populateContent dereferences them, so they must be set
   * before it runs.
   */
  TextView tipsText;
  ImageView userPicView;
  ImageView vipView;
  TextView nicknameView;
  TextView nameView;
  TextView infoView;
  /**
   * Receives detail and cancel decisions; it may be null, so every call on it is null-checked
   * first.
   */
  MobileIsRegisteredTipsDialog.AccountDetailListener accountDetailListener;

  /**
   * Derives the account type from the source type through toAccountType; for example fromType 6
   * gives 4 and fromType 0 gives -1.
   */
  public AccountBindedTipsDialog(Context context,
                                 MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo mobileIsRegisteredInfo,
                                 int nFromType) {
    this(context, mobileIsRegisteredInfo, nFromType, toAccountType(nFromType));
  }

  public AccountBindedTipsDialog(Context context,
                                 MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo mobileIsRegisteredInfo,
                                 int nFromType, int nAccountType) {
    super(context);

    info = mobileIsRegisteredInfo;
    fromType = nFromType;
    accountType = nAccountType;

    if (KGLog.loggingActive) {
      KGLog.logFormatted(tag, "constructor, mFromType:%d, %s", fromType, getAccountTypeTitle());
    }

    // Both steps run inside the constructor, before any listener setter can be called. The click
    // handlers read the listener fields only at click time, so setters called after construction
    // still take effect.
    populateContent();
    initClickListeners();
  }

  /**
   * Opens a second instance of this dialog as an action list for a registered account. It uses
   * fromType 8 so that instance's populateContent shows the summary layout. It passes this
   * dialog's accountType explicitly, because toAccountType(8) would give -1 and lose the account
   * labels.
   */
  private void showAccountOptionsDialog(
          final MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo info) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(info, this, 113833813372951L).isSupported) {
      return;
    }

    final AccountBindedTipsDialog optionsDialog =
            new AccountBindedTipsDialog(mContext, info, 8, accountType);
    // The action-list instance carries its own DialogInfoBean, separate from this dialog's.
    optionsDialog.mDialogInfoBean = new DialogInfoBean("BI-666").setDialogType(1);

    // When the collect count in info.token is above zero, two extra rows formatted with that count
    // come first, making four rows; otherwise only the two fixed rows are added. The flag is
    // captured for the click handler below.
    final boolean positive = isPositiveCount(info.token);

    if (positive) {
      optionsDialog.addOptionRow(
          mContext.getString(com.zaltatro.common.R.string.kg_mobile_transfer_registered_merge_account, info.token));
      optionsDialog.addOptionRow(
          mContext.getString(com.zaltatro.common.R.string.kg_mobile_delete_registered_merge_account, info.token));
    }
    optionsDialog.addOptionRow("注销原账号");
    optionsDialog.addOptionRow("取消");

    optionsDialog.setButtonMode(3);
    // The handlers call the outer dialog's accountDetailListener at click time; optionsDialog's
    // own listener field is not set in this method.
    optionsDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
      @Override
      public void onPositiveClick() {
        if (null != accountDetailListener) {
          accountDetailListener.onCancel();
        }
        optionsDialog.sendStatistic(0);
      }

      @Override
      public void onNegativeClick() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110827336221203L).isSupported) {
          return;
        }
        optionsDialog.sendStatistic(1);
        if (null != accountDetailListener) {
          accountDetailListener.onCancel();
        }
      }

      @Override
      public void onOptionClick(PopDialogOptions option) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(option, this, 110823041253906L).isSupported) {
          return;
        }
        // With only two rows, case 0 traces QE and calls onAccountDetail with (true, false), and
        // case 1 dismisses and cancels; any other value does nothing but return.
        if (!positive) {
          switch (option.getGravity()) {
            case 0:
              if (null != accountDetailListener) {
                BackgroundServiceUtil.trace(
                    new BaseTraceTask(StatEvent.QE)
                        .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
                );
                accountDetailListener.onAccountDetail(AccountBindedTipsDialog.this.info, true, false);
              }
              optionsDialog.sendStatistic(0);
              break;
            case 1:
              optionsDialog.dismiss();
              if (null != accountDetailListener) {
                accountDetailListener.onCancel();
              }
              optionsDialog.sendStatistic(1);
              break;
          }
          return;
        }
        // With four rows, cases 0, 1 and 2 each trace and then call onAccountDetail with (false,
        // true), (true, true) and (true, false), and case 3 dismisses and cancels. Case 0 reports
        // through EasyTraceReporter rather than BackgroundServiceUtil.
        switch (option.getGravity()) {
          case 0:
            if (null != accountDetailListener) {
              EasyTraceReporter.reportDefault(
                  new BaseTraceTask(StatEvent.PE)
                      .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
              );
              accountDetailListener.onAccountDetail(AccountBindedTipsDialog.this.info, false, true);
            }
            optionsDialog.sendStatistic(0);
            break;
          case 1:
            if (null != accountDetailListener) {
              BackgroundServiceUtil.trace(
                  new BaseTraceTask(StatEvent.RE)
                      .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
              );
              accountDetailListener.onAccountDetail(AccountBindedTipsDialog.this.info, true, true);
            }
            optionsDialog.sendStatistic(0);
            break;
          case 2:
            if (null != accountDetailListener) {
              BackgroundServiceUtil.trace(
                  new BaseTraceTask(StatEvent.QE)
                      .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
              );
              accountDetailListener.onAccountDetail(AccountBindedTipsDialog.this.info, true, false);
            }
            optionsDialog.sendStatistic(0);
            break;
          case 3:
            optionsDialog.dismiss();
            if (null != accountDetailListener) {
              accountDetailListener.onCancel();
            }
            optionsDialog.sendStatistic(1);
            break;
        }
      }
    });
    // Traces ME once the action list appears, tagged with the outer dialog's account type name.
    optionsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialogInterface, this, 113846698275346L).isSupported) {
          return;
        }
        BackgroundServiceUtil.trace(
            new BaseTraceTask(StatEvent.ME)
                .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
        );
      }
    });
    optionsDialog.askShow();
  }

  /**
   * Static accessors that let the anonymous listeners reach private members of a given instance.
   */
  static int getFromType(AccountBindedTipsDialog mobileIsRegisteredFirstTipsDialog) {
    return mobileIsRegisteredFirstTipsDialog.fromType;
  }

  static String getOwnerAccountTypeName(AccountBindedTipsDialog mobileIsRegisteredFirstTipsDialog) {
    return mobileIsRegisteredFirstTipsDialog.getAccountTypeName();
  }

  static void showAccountOptions(AccountBindedTipsDialog mobileIsRegisteredFirstTipsDialog,
                                 MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo info) {
    mobileIsRegisteredFirstTipsDialog.showAccountOptionsDialog(info);
  }


  /**
   * Colors the whole text with the skin's headline color so the figures stand out inside the
   * summaries; INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start but not to text
   * inserted at the end.
   */
  private SpannableString highlightText(String text) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(text, this, 113808043569169L);
      if (result.isSupported) {
        return (SpannableString) result.result;
      }
    }

    SpannableString s = new SpannableString(text);
    s.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return s;
  }
  /**
   * Short account label used as svar1 in traces. For example accountType 4 gives the QQ label, and
   * any non-third-party value, including -1, gives the phone label.
   */
  private String getAccountTypeName() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113782273764883L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }

    if (isThirdPartyAccount()) {
      switch (accountType) {
        case 3:
          return "微信";
        case 4:
          return "QQ";
        case 5:
          return "微博";
        default:
          return "手机";
      }
    } else {
      return "手机";
    }
  }

  /**
   * Joins the listening figure from info.password and the collect figure from info.token into one
   * sentence, each highlighted; populateContent calls it only when both counts are positive.
   */
  private SpannableStringBuilder buildFullSummary() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113795158666774L);
      if (result.isSupported) {
        return (SpannableStringBuilder) result.result;
      }
    }

    SpannableStringBuilder span = new SpannableStringBuilder();
    span.append("听歌").append(highlightText(info.password))
            .append("分钟，收藏").append(highlightText(info.token)).append("首歌");
    return span;
  }

  /**
   * Listening-only variant, used when only info.password is positive.
   */
  private SpannableStringBuilder buildListenSummary() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113799453634071L);
      if (result.isSupported) {
        return (SpannableStringBuilder) result.result;
      }
    }

    SpannableStringBuilder span = new SpannableStringBuilder();
    span.append("听歌").append(highlightText(info.password))
            .append("分钟");
    return span;
  }

  /**
   * Collect-only variant, used when only info.token is positive.
   */
  private SpannableStringBuilder buildCollectSummary() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113803748601872L);
      if (result.isSupported) {
        return (SpannableStringBuilder) result.result;
      }
    }

    SpannableStringBuilder span = new SpannableStringBuilder();
    span.append("收藏").append(highlightText(info.token))
            .append("首歌");
    return span;
  }

  /**
   * Longer label used in titles and in the constructor log. It makes the same choices as
   * getAccountTypeName but adds a number suffix, except for type 5, where both methods return the
   * same text.
   */
  private String getAccountTypeTitle() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113820928471060L);
      if (result.isSupported) {
        return (String) result.result;
      }
    }

    if (isThirdPartyAccount()) {
      switch (accountType) {
        case 3:
          return "微信号";
        case 4:
          return "QQ号";
        case 5:
          return "微博";
        default:
          return "手机号";
      }
    } else {
      return "手机号";
    }
  }

  // Maps the source type to the bound account type (3, 4 or 5), or -1 if none applies.
  private static int toAccountType(@IntRange(from = -1, to = Integer.MAX_VALUE) int fromType) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(fromType, null, 113773683830289L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }

    // For example fromType 3 and 7 both give 3, and 4 and 6 give 4. Types 0 and 8 give -1, which
    // makes isThirdPartyAccount false.
    switch (fromType) {
      case 3:
      case 7:
        return 3;
      case 4:
      case 6:
        return 4;
      case 5:
        return 5;
    }
    return -1;
  }

  /**
   * Wires the main dialog's buttons. The handlers read info and the listener fields when clicked,
   * not when wired.
   */
  private void initClickListeners() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113786568732180L).isSupported) {
      return;
    }

    setOnDialogClickListener(new OnPopDialogClickListener() {
      @Override
      public void onPositiveClick() {
        // The order of checks matters. With FeatureFlag on, a registered account skips the action
        // list and goes straight to the detail callback; without the flag, a registered account
        // opens the action list. sendStatistic(0) runs after every branch.
        if (FeatureFlag.INSTANCE.isEnabled() && info.registered) {
          if (accountDetailListener != null) {
            accountDetailListener.onAccountDetail(info, true, false);
          }
        }
        else if (info.registered) {
          showAccountOptions(AccountBindedTipsDialog.this, info);
        }
        else {
          // Unregistered case: hands over to MobileIsRegisteredTipsDialog with this dialog's
          // fromType and both listeners as they stand at click time.
          BackgroundServiceUtil.trace(
              new BaseTraceTask(StatEvent.LE)
                  .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
          );

          MobileIsRegisteredTipsDialog dialog = new MobileIsRegisteredTipsDialog(mContext, info, getFromType(AccountBindedTipsDialog.this));
          dialog.mDialogInfoBean = new DialogInfoBean("D-853").setDialogType(1);
          dialog.setMobileIsRegisteredListener(mobileIsRegisteredListener);
          dialog.setAccountDetailListener(accountDetailListener);
          dialog.show();
        }

        sendStatistic(0);
      }

      @Override
      public void onNegativeClick() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110861695960083L).isSupported) {
          return;
        }

        // This handler only traces KE and reports statistic 1; it does not dismiss the dialog or
        // call onCancel itself.
        BackgroundServiceUtil.trace(
            new BaseTraceTask(StatEvent.KE)
                .setSvar1(AccountBindedTipsDialog.getOwnerAccountTypeName(AccountBindedTipsDialog.this))
        );

        sendStatistic(1);
      }

      // The main dialog adds no option rows, so this handler does nothing beyond the proxy check.
      // The action-list instance replaces the listener with its own after construction.
      @Override
      public void onOptionClick(PopDialogOptions option) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(option, this, 110857400992786L).isSupported) {
          return;
        }
      }
    });
  }

  /**
   * Runs once, from the constructor. The padding, vip badge, avatar and names are set the same way
   * in every mode, then fromType picks one of three layouts.
   */
  private void populateContent() {
    final int padding = (int) getContext().getResources().getDimension(com.zaltatro.common.R.dimen.dialog8_padding_bodycontainer_horizontal);
    final int marginBottom = SystemUtils.dip2px(getContext(), 20f);
    // Top padding is zero, and the bottom gets 20dp converted to pixels by SystemUtils.dip2px.
    this.getBodyArea().setPadding(
        padding,
        0,
        padding,
        marginBottom
    );

    // Any non-zero status shows the vip badge.
    if (info.status == 0) {
      vipView.setVisibility(View.GONE);
    } else {
      vipView.setVisibility(View.VISIBLE);
    }

    // info.mobile is the image source for the avatar. The result is circle-cropped and applied
    // only if the bitmap is non-null and not recycled; on failure nothing is set, so the view
    // keeps whatever image it already had.
    Glide.with(getContext())
        .load(info.mobile)
        .asBitmap()
        .transform(new CircleCropTransform(mContext))
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> anim) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(resource, anim, this, 113743619058706L).isSupported) {
              return;
            }
            if (resource != null && !resource.isRecycled()) {
              userPicView.setImageDrawable(new BitmapDrawable(mContext.getResources(), resource));
            }
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(e, errorDrawable, this, 113747914026003L).isSupported) {
              return;
            }
          }
        });

    // The nickname falls back to info.account only when info.email is null, so an empty email
    // still replaces it.
    nicknameView.setText(info.email == null ? info.account : info.email);
    nameView.setText(info.account);

    // Summary mode, used by the action-list instance: the title comes from the account type, the
    // tips text is hidden, and the usage line depends on which counts are positive. For example
    // password "30" with token "0" shows only the listening sentence, and both "0" or both empty
    // hide infoView.
    if (fromType == 8) {
      setTitle(
          new StringBuilder()
              .append(getAccountTypeTitle())
              .append("已绑定如下账号")
              .toString()
      );

      tipsText.setVisibility(View.GONE);

      final int hpadding = SystemUtils.dip2px(getContext(), 18f);
      final int bpadding = getContext().getResources().getDimensionPixelSize(com.zaltatro.common.R.dimen.dialog8_title_padding_bottom);
      // 18dp on both sides, no top padding, and the bottom padding taken from a dimension
      // resource.
      getTitleView().setPadding(hpadding, 0, hpadding, bpadding);

      if (isPositiveCount(info.password) && isPositiveCount(info.token)) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(buildFullSummary());
      } else if (isPositiveCount(info.password)) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(buildListenSummary());
      } else if (isPositiveCount(info.token)) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(buildCollectSummary());
      } else {
        infoView.setVisibility(View.GONE);
      }

    } else if (isBindPromptMode()) {
      {
        // Bind-prompt mode. The title depends on FeatureFlag: a short statement when the flag is
        // on, a confirmation question when it is off.
        String newSentence =
                new StringBuilder()
                        .append("此").append(getAccountTypeTitle())
                        .append("已绑定到如下账号，请确认是否是你的账号？")
                        .toString();
        setTitle(FeatureFlag.INSTANCE.isEnabled()
                ? new StringBuilder()
                        .append("此").append(getAccountTypeTitle())
                        .append("已绑定该账号")
                        .toString()
                : newSentence);
      }

      final int hpadding = SystemUtils.dip2px(getContext(), 18f);
      final int bpadding = getContext().getResources().getDimensionPixelSize(com.zaltatro.common.R.dimen.dialog8_title_padding_bottom);
      getTitleView().setPadding(hpadding, 0, hpadding, bpadding);

      // Same summary choice as in mode 8.
      if (isPositiveCount(info.password) && isPositiveCount(info.token)) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(buildFullSummary());
      } else if (isPositiveCount(info.password)) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(buildListenSummary());
      } else if (isPositiveCount(info.token)) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setText(buildCollectSummary());
      } else {
        infoView.setVisibility(View.GONE);
      }

      tipsText.setVisibility(View.GONE);
      nameView.setVisibility(View.GONE);
      setNegativeHint("取消");
      // With the flag on, the positive label changes only when info.registered is true, and
      // otherwise keeps its earlier text. With the flag off, the positive button reads as a
      // confirmation.
      if(FeatureFlag.INSTANCE.isEnabled()) {
        if (info.registered) {
          setPositiveHint(
                  info.registered
                          ? "注销原账号"
                          : "解绑原账号"
          );
        }
      }
      else {
        setPositiveHint("是我的");
      }

    } else {
      // Failure mode. The tips text joins a message formatted with info.userName and a
      // highlighted, clickable help sentence; infoView is hidden and nameView is shown.
      setTitle("绑定失败");
      setNegativeHint("取消");
      setPositiveHint("去登录");
      String formatString =
          mContext.getString(com.zaltatro.common.R.string.kg_mobile_isregistered_tips, info.userName);
      String helpString = mContext.getString(com.zaltatro.common.R.string.kg_mobile_isregistered_help);

      SpannableStringBuilder ssb = new SpannableStringBuilder();
      SpannableString span = new SpannableString(helpString);
      span.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      // Opens help by reflection on a static
      // KugouWebUtils.openMobileHasBindedAccountHelp(Context), hence the null receiver. Any
      // exception, including a missing method, goes to KGLog.reportError instead of escaping the
      // click.
      UnderlinelessClickSpan uSpan =
          new UnderlinelessClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                Class<KugouWebUtils> clazz = KugouWebUtils.class;
                Method method =
                    clazz.getMethod("openMobileHasBindedAccountHelp", new Class[]{Context.class});
                method.invoke(null, AccountBindedTipsDialog.this.getContext());
              } catch (Exception e) {
                KGLog.reportError(e);
              }
            }
          });
      span.setSpan(uSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      ssb.append(formatString);
      ssb.append(span);

      this.tipsText.setText(ssb);
      // LinkMovementMethod lets the ClickableSpan receive taps, and the highlight color sets the
      // feedback shown on press.
      this.tipsText.setMovementMethod(LinkMovementMethod.getInstance());
      this.tipsText.setHighlightColor(getContext().getResources()
          .getColor(ColorIds.tipsHighlight));
      this.tipsText.setVisibility(View.VISIBLE);

      infoView.setVisibility(View.GONE);
      nameView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * fromType 0, 3, 4 and 5 use the bind prompt. Type 8 is checked before this method is called,
   * and other values such as 6 and 7 fall through to the failure layout.
   */
  private boolean isBindPromptMode() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113816633503763L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    return (fromType == 0
        || fromType == 3
        || fromType == 4
        || fromType == 5);
  }

  /**
   * True only for a non-empty string that parses to a number above zero: "5" gives true, and "0",
   * "" or null give false. A string that is not a valid int makes Integer.parseInt throw
   * NumberFormatException, which is not caught here.
   */
  private boolean isPositiveCount(String count) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(count, this, 113812338536466L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    if (TextUtils.isEmpty(count)) {
      return false;
    }

    if (Integer.parseInt(count) > 0) {
      return true;
    }
    return false;
  }

  /**
   * Only 3, 4 and 5 count as third-party; -1 from toAccountType does not.
   */
  private boolean isThirdPartyAccount() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113777978797586L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }

    switch (accountType) {
      case 3:
      case 4:
      case 5:
        return true;
    }
    return false;
  }

  /**
   * Used by the click handlers and by dismiss. The MobileIsRegisteredTipsDialog opened on click
   * receives the value that is current at that moment.
   */
  public void setAccountDetailListener(
      MobileIsRegisteredTipsDialog.AccountDetailListener accountDetailListener) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(accountDetailListener, this, 113829518405654L).isSupported) {
      return;
    }
    this.accountDetailListener = accountDetailListener;
  }

  /**
   * Only forwarded to the MobileIsRegisteredTipsDialog opened for an unregistered account; this
   * class makes no calls on it.
   */
  public void setMobileIsRegisteredListener(
      MobileIsRegisteredTipsDialog.MobileIsRegisteredListener mobileIsRegisteredListener) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mobileIsRegisteredListener, this, 113825223438357L).isSupported) {
      return;
    }

    this.mobileIsRegisteredListener = mobileIsRegisteredListener;
  }

  /**
   * Unless the proxy handles the call, every dismiss of this dialog also calls
   * accountDetailListener.onCancel after the base dismiss.
   */
  @Override
  public void dismiss() {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113790863699477L).isSupported) {
      return;
    }

    super.dismiss();
    if (null != accountDetailListener) {
      accountDetailListener.onCancel();
    }
  }

  /**
   * Inflates the body layout and caches its views in the fields that populateContent reads, then
   * returns the root view.
   */
  @Override
  public View makeBodyView() {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 113769388862992L);
      if (result.isSupported) {
        return (View) result.result;
      }
    }

    LayoutInflater inflater = LayoutInflater.from(getContext());
    bodyView = inflater.inflate(com.zaltatro.common.R.layout.common_mobile_isregistered_dialog, null);

    tipsText = (TextView) bodyView.findViewById(com.zaltatro.common.R.id.mobile_isregistered_tips);
    userPicView = (ImageView) bodyView.findViewById(com.zaltatro.common.R.id.registered_user_pic);
    vipView = (ImageView) bodyView.findViewById(com.zaltatro.common.R.id.registered_user_vip_pic);
    nicknameView = (TextView) bodyView.findViewById(com.zaltatro.common.R.id.registered_user_nickname);
    nameView = (TextView) bodyView.findViewById(com.zaltatro.common.R.id.registered_user_name);
    infoView = (TextView) bodyView.findViewById(com.zaltatro.common.R.id.mobile_register_user_info);

    return bodyView;
  }

  /**
   * Traces TE after the base show, with the account type name as svar1.
   */
  @Override
  public void show() {
    super.show();
    BackgroundServiceUtil.trace(
        new BaseTraceTask(StatEvent.TE)
            .setSvar1(getAccountTypeName())
    );
  }

  /**
   * Clickable span that forwards taps to a View.OnClickListener and draws without an underline.
   * Its updateDrawState does not call ClickableSpan's version, so the link color is never applied
   * and the ForegroundColorSpan color on the same range stays visible.
   */
  class UnderlinelessClickSpan extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener clickListener;

    public UnderlinelessClickSpan(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
      clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ds, this, 113473036114963L).isSupported) {
        return;
      }
      ds.setUnderlineText(false);
    }
  }
}
