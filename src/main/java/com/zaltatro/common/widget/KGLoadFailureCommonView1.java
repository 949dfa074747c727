/*
 * Shows a load-failure panel with a message, an image and an optional resolve button, inside the
 * layout returned by getLayoutId, and colors it from the skin or from a custom color. Construction
 * inflates the layout, reads custom_txt_color and wires the button. After that, showFailure, the
 * setters and updateSkin change the texts, image, colors and button visibility. While the view is
 * attached, a connectivity receiver can switch the panel into the Wi-Fi-only state. Each method
 * first lets SwordProxy take the call when SwordSwitches.switches1 is set; a supported result
 * makes it return early or return the proxy's value.
 */
package com.zaltatro.common.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.callback.OnObjWithReturnCallback;
import com.zaltatro.common.callback.OnVoidCallback;
import com.zaltatro.common.network.NoNetInfoFragment;
import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.widget.loading.LoadingConfig;
import com.zaltatro.uilib.widget.textview.KGUITextView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui.config.SkinColorKey;
import event.CloseWifiOnlyEvent;
import skin.SkinManager;
import vd.SkinStateChecker;
import app.AppContext;

import de.greenrobot.event.EventBus;

public class KGLoadFailureCommonView1 extends KGLoadFailureCommonViewBase
implements ISkinViewUpdate {
   private TextView loadFailureTv;
   private ImageView loadFailureImgV;
   protected KGUITextView resolveTv;
   /**
    * Integer.MIN_VALUE means no custom color: updateSkin then uses the skin's PRIMARY_TEXT and
    * initView puts no tint on the image. A real color with that int value cannot be told apart
    * from unset.
    */
   private int customColor;
   private View contentView;
   /**
    * When set, this supplies the resolve button colors from the returned pair: first is the text
    * color, second the background. It takes precedence over the skin colors in
    * updateResolveColors.
    */
   private OnObjWithReturnCallback<Pair<Integer, Integer>, Object> resolveColorCallback;
   /**
    * Holds the last image id passed to showFailure; it is -1 until then.
    */
   private int failImgId;
   private BroadcastReceiver networkReceiver;
   /**
    * Guards against registering twice and against unregistering a receiver that was never
    * registered.
    */
   private boolean receiverRegistered;
   /**
    * Runs just before NoNetInfoFragment is opened from the resolve button; null means nothing
    * extra runs.
    */
   private OnVoidCallback beforeResolveTvClickCallback;

   public KGLoadFailureCommonView1(Context context, AttributeSet attrs) {
      this(context, attrs, -1);
   }

   public void setText(String message) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 87278031722504L).isSupported) {
         return;
      }
      this.loadFailureTv.setText(message);
   }

   public KGLoadFailureCommonView1(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // The sentinel must be assigned before initView, which may overwrite it from XML attributes;
      // assigning it afterwards would discard the attribute color.
      this.customColor = Integer.MIN_VALUE;
      this.failImgId = -1;
      this.beforeResolveTvClickCallback = null;
      this.initView(context, attrs);
   }

   public void setText(@StringRes int resId) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resId, this, 87290916624395L).isSupported) {
         return;
      }
      this.loadFailureTv.setText(resId);
   }

   private void initView(Context context, AttributeSet attrs) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, attrs, this, 87230787081229L).isSupported) {
         return;
      }
      if (attrs != null) {
         // Without the attribute, getColor returns the Integer.MIN_VALUE default, so the
         // no-custom-color sentinel is kept.
         TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KGLoadFailureCommonView1);
         this.customColor = typedArray.getColor(R.styleable.KGLoadFailureCommonView1_custom_txt_color, Integer.MIN_VALUE);
         typedArray.recycle();
      }

      LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
      // Inflating with attachToRoot true returns this view, so the lookup searches the whole
      // inflated tree. getLayoutId runs here during construction, so a subclass override executes
      // before that subclass's own fields are initialized.
      this.contentView = layoutInflater.inflate(this.getLayoutId(), this, true).findViewById(R.id.refresh_bar_content);
      this.loadFailureTv = (TextView)this.findViewById(R.id.refresh_bar_text);
      this.loadFailureImgV = (ImageView)this.findViewById(R.id.refresh_bar_image);
      // Without this flag resolveTv stays null, and every later button operation skips the button.
      if (LoadingConfig.isResolveEnabled()) {
         this.resolveTv = (KGUITextView)this.findViewById(R.id.load_failure_common_view_1_resolve);
         // A true result opens the panel in the Wi-Fi-only state; otherwise the button goes
         // straight to the solution page.
         if (NetworkUtils.isMobileDataAllowed(context)) {
            this.showWifiOnlyState();
         } else if (this.resolveTv != null) {
            this.resolveTv.setOnClickListener(new OnClickListener() {
               public void onClick(View v) {
                  if (KGLoadFailureCommonView1.this.beforeResolveTvClickCallback != null) {
                     KGLoadFailureCommonView1.this.beforeResolveTvClickCallback.call();
                  }

                  AgreementPageLauncher.startFragment(NoNetInfoFragment.class, null);
               }
            });
            this.updateResolveVisibility(true);
         }
      }

      // Colors can only be applied once loadFailureTv and resolveTv have been looked up.
      this.updateSkin();
      // The SRC_IN tint is applied only here. A color set later through setCustomColor changes the
      // text at the next updateSkin but not the image.
      if (this.customColor != Integer.MIN_VALUE) {
         this.loadFailureImgV.setColorFilter(new PorterDuffColorFilter(this.customColor, PorterDuff.Mode.SRC_IN));
      }

   }

   /**
    * The button works as a two-stage switch. The first tap posts CloseWifiOnlyEvent on the default
    * EventBus, restores the standard retry text and replaces its own listener. The next tap runs
    * beforeResolveTvClickCallback and opens NoNetInfoFragment. Without resolveTv, only the message
    * changes.
    */
   private void showWifiOnlyState() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87346751200264L).isSupported) {
         return;
      }
      this.loadFailureTv.setText("加载失败，当前打开了“仅Wi-Fi联网”");
      if (this.resolveTv != null) {
         this.resolveTv.setText("关闭“仅Wi-Fi联网”");
         this.resolveTv.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
               EventBus.getDefault().post(new CloseWifiOnlyEvent());
               KGLoadFailureCommonView1.this.loadFailureTv.setText("加载失败，轻触屏幕重试");
               KGLoadFailureCommonView1.this.resolveTv.setText("查看解决方案");
               KGLoadFailureCommonView1.this.resolveTv.setOnClickListener(new OnClickListener() {
                  public void onClick(View v) {
                     if (KGLoadFailureCommonView1.this.beforeResolveTvClickCallback != null) {
                        KGLoadFailureCommonView1.this.beforeResolveTvClickCallback.call();
                     }

                     AgreementPageLauncher.startFragment(NoNetInfoFragment.class, null);
                  }
               });
            }
         });
         this.updateResolveVisibility(true);
      }
   }

   /**
    * Without a callback, default and solid-color skins get #6277C0 passed with 0.08 to
    * ColorUtils.applyAlpha as the background, while other skins get LINE. The text color is
    * PRIMARY_TEXT either way.
    */
   private void updateResolveColors() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87243671983624L).isSupported) {
         return;
      }
      if (this.resolveTv != null && this.resolveColorCallback != null) {
         // The callback runs twice, once for each color, and receives null each time.
         this.resolveTv.setTextColor((Integer)((Pair)this.resolveColorCallback.call((Object)null)).first);
         this.resolveTv.setBackgroundColor((Integer)((Pair)this.resolveColorCallback.call((Object)null)).second);
      } else if (this.resolveTv != null) {
         if (SkinStateChecker.isDefaultSkin() || SkinStateChecker.isSolidColorSkin()) {
            this.resolveTv.setBackgroundColor(ColorUtils.applyAlpha(Color.parseColor("#6277C0"), 0.08F));
         } else {
            this.resolveTv.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.LINE));
         }

         this.resolveTv.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT));
      }

   }

   /**
    * The base call makes the view visible first. With a non-empty msg, the button is requested
    * only for img_defaultimg_nonetwork: any other image sends show=false, which hides it only when
    * hints are limited. A null or empty msg uses the standard retry text and requests the button.
    * An id of 0 or below keeps the current image, but is still stored.
    */
   @Override
   public void showFailure(int failImgId, String msg) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(failImgId, msg, this, 87299506558989L).isSupported) {
         return;
      }
      super.showFailure(failImgId, msg);
      this.failImgId = failImgId;
      if (!TextUtils.isEmpty(msg)) {
         this.loadFailureTv.setText(msg);
         boolean visibility = R.drawable.img_defaultimg_nonetwork == failImgId;
         this.updateResolveVisibility(visibility);
      } else {
         this.loadFailureTv.setText("加载失败，轻触屏幕重试");
         this.updateResolveVisibility(true);
      }

      if (failImgId > 0) {
         this.loadFailureImgV.setImageResource(failImgId);
      }

   }

   public int getFailImgId() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 87320981395978L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }
      return this.failImgId;
   }

   /**
    * initView and updateSkin use refresh_bar_text and refresh_bar_image without null checks, so a
    * replacement layout needs both ids.
    */
   public int getLayoutId() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 87252261918218L);
         if (result.isSupported) {
            return (Integer)result.result;
         }
      }
      return R.layout.load_failure_common_view_1;
   }

   public ImageView getLoadFailureImgV() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 87273736754703L);
         if (result.isSupported) {
            return (ImageView)result.result;
         }
      }
      return this.loadFailureImgV;
   }

   public TextView getLoadFailureTv() {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy0Arg(this, 87316686428681L);
         if (result.isSupported) {
            return (TextView)result.result;
         }
      }
      return this.loadFailureTv;
   }

   /**
    * The receiver is created once and reused across attach cycles. receiverRegistered blocks a
    * second registration when attach runs again without a detach in between.
    */
   public void registerNetworkReceiver() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87338161265166L).isSupported) {
         return;
      }
      if (this.networkReceiver == null) {
         this.networkReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
               if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 83876417573384L).isSupported) {
                  return;
               }
               // Only a true result switches to the Wi-Fi-only state; a false one leaves the
               // current texts and listener as they are.
               if (NetworkUtils.isMobileDataAllowed(context)) {
                  KGLoadFailureCommonView1.this.showWifiOnlyState();
               }
            }
         };
      }

      if (!this.receiverRegistered) {
         AppContext.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
         this.receiverRegistered = true;
      }

   }

   /**
    * Sizes the panel for full-page use: a 15dp gap above the message, a 150dp square image and
    * 14sp text. A RelativeLayout parent also gets a 60dp bottom margin; other parent types keep
    * their margins.
    */
   public void adjustLayoutParams() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87256556885515L).isSupported) {
         return;
      }
      LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams)this.loadFailureTv.getLayoutParams();
      textParams.topMargin = DisplayUtils.dip2px(this.getContext(), 15.0F);
      LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams)this.loadFailureImgV.getLayoutParams();
      imageParams.width = imageParams.height = SystemUtils.dip2px(150.0F);
      this.loadFailureImgV.setLayoutParams(imageParams);
      ViewGroup.LayoutParams lp = this.getLayoutParams();
      if (lp instanceof RelativeLayout.LayoutParams) {
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lp;
         layoutParams.bottomMargin = DisplayUtils.dip2px(this.getContext(), 60.0F);
      }

      // Setting the mutated params again makes the text view lay out with its new top margin.
      this.loadFailureTv.setLayoutParams(textParams);
      this.loadFailureTv.setTextSize(14.0F);
   }

   public void unregisterNetworkReceiver() {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 87342456232463L).isSupported) {
         return;
      }
      // Android throws IllegalArgumentException for a receiver that is not registered. The flag is
      // cleared in either case, so the next register call registers again.
      if (this.networkReceiver != null && this.receiverRegistered) {
         try {
            AppContext.unregisterReceiver(this.networkReceiver);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }

         this.receiverRegistered = false;
      }

   }

   /**
    * show only matters when SystemUtils.isResolveHintLimited is true; otherwise the button is made
    * visible even for show=false. Colors are refreshed on every call that finds the button.
    */
   public void updateResolveVisibility(boolean show) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(show, this, 87239377015823L).isSupported) {
         return;
      }
      if (this.resolveTv != null) {
         if (SystemUtils.isResolveHintLimited()) {
            if (show) {
               this.resolveTv.setVisibility(View.VISIBLE);
            } else {
               this.resolveTv.setVisibility(View.GONE);
            }
         } else {
            this.resolveTv.setVisibility(View.VISIBLE);
         }

         this.updateResolveColors();
      }

   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // This pairs with onDetachedFromWindow, which unregisters, so the receiver is active only
      // while the view is attached.
      this.registerNetworkReceiver();
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.unregisterNetworkReceiver();
   }

   @Override
   public void onVisibilityChanged(@NonNull View changedView, int visibility) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(changedView, visibility, this, 87303801526286L).isSupported) {
         return;
      }
      // visibility 0 is View.VISIBLE. When the panel becomes shown with no image yet, the
      // no-network image becomes the default; an image that is already set is kept.
      if (this.isShown() && visibility == 0 && this.loadFailureImgV.getDrawable() == null) {
         this.loadFailureImgV.setImageResource(R.drawable.img_defaultimg_nonetwork);
      }

   }

   public void setBeforeResolveTvClickCallback(OnVoidCallback beforeResolveTvClickCallback) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(beforeResolveTvClickCallback, this, 87235082048526L).isSupported) {
         return;
      }
      this.beforeResolveTvClickCallback = beforeResolveTvClickCallback;
   }

   /**
    * This only stores the color; it reaches the message text at the next updateSkin. Passing
    * Integer.MIN_VALUE returns the text to the skin color.
    */
   public void setCustomColor(@IntRange(
      from = -2147483648L,
      to = 2147483647L
   ) int customColor) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(customColor, this, 87308096493583L).isSupported) {
         return;
      }
      this.customColor = customColor;
   }

   public void setLoadFailureImg(@DrawableRes int failureImg) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(failureImg, this, 87325276363275L).isSupported) {
         return;
      }
      if (this.loadFailureImgV != null) {
         this.loadFailureImgV.setImageResource(failureImg);
      }

   }

   /**
    * The next updateResolveColors call, made by updateSkin, updateResolveVisibility or
    * setResolveColorCallback, replaces this background.
    */
   public void setResolveBgColor(@IntRange(
      from = -2147483648L
   ) int color) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(color, this, 87269441787406L).isSupported) {
         return;
      }
      if (this.resolveTv != null) {
         this.resolveTv.setBackgroundColor(color);
      }

   }

   public void setResolveColorCallback(OnObjWithReturnCallback<Pair<Integer, Integer>, Object> resolveColorCallback) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resolveColorCallback, this, 87247966950921L).isSupported) {
         return;
      }
      this.resolveColorCallback = resolveColorCallback;
      // The colors are applied immediately and again on each later updateResolveColors call.
      this.updateResolveColors();
   }

   /**
    * A later updateSkin resets the message to customColor or PRIMARY_TEXT, and the button through
    * updateResolveColors.
    */
   public void setTextColor(int color) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(color, this, 87265146820109L).isSupported) {
         return;
      }
      this.loadFailureTv.setTextColor(color);
      if (this.resolveTv != null) {
         this.resolveTv.setTextColor(color);
      }

   }

   public void setTextSize(int sizeSp) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sizeSp, this, 87286621657098L).isSupported) {
         return;
      }
      if (this.loadFailureTv != null) {
         // TextView.setTextSize(float) treats the value as sp.
         this.loadFailureTv.setTextSize((float)sizeSp);
      }

   }

   @Override
   public void updateSkin() {
      // customColor takes precedence over the skin; the MIN_VALUE sentinel selects PRIMARY_TEXT.
      int color = this.customColor == Integer.MIN_VALUE ? SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_TEXT) : this.customColor;
      this.loadFailureTv.setTextColor(color);
      this.updateResolveColors();
   }
}
