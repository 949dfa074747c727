/*
 * Web-page variant of the failure panel that shows a title plus a list of hint lines below the
 * message. The hints come from the h5FailHints config entry as JSON, parsed once into static
 * fields shared by all instances, with built-in defaults. The superclass constructor inflates the
 * layout first. initViews then finds the extra containers, loads the hints, enlarges the layout
 * through adjustLayoutParams and renders the title and lines.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import skin.SkinManager;

import app.ui.config.SkinColorKey;

import config3.ConfigManager2;

public class KGLoadFailureCommonViewForWeb extends KGLoadFailureCommonView1 {
   private LinearLayout barContent;
   private LinearLayout descContainer;
   /**
    * Static cache: a non-null hintTitle marks the config as loaded, so later instances reuse it
    * and do not read the config again.
    */
   private static String hintTitle;
   /**
    * Null until getHintConfig fills it from the config or from the defaults.
    */
   private static List<String> hintDescs;
   private Context context;
   private TextView resolveTextView;

   public KGLoadFailureCommonViewForWeb(Context context, AttributeSet attrs) {
      this(context, attrs, -1);
   }

   public KGLoadFailureCommonViewForWeb(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews(context);
   }

   /**
    * Expects JSON such as {"title":"t","hints":["a","","b"]}; empty hints are dropped, so this
    * example yields two lines. A missing or empty title gets the default. The default lines are
    * used only when no non-empty hints array was found. An array holding only empty strings leaves
    * an empty list, which setDescs renders as no lines.
    */
   private void getHintConfig() {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 80539227934223L).isSupported) {
         if (hintTitle == null) {
            String hintStr = ConfigManager2.getInstance().getString(KGConfigKeysBase.h5FailHints);
            if (!TextUtils.isEmpty(hintStr)) {
               try {
                  JSONObject json = new JSONObject(hintStr);
                  hintTitle = json.optString("title", "");
                  if (json.has("hints")) {
                     JSONArray hintsArray = json.optJSONArray("hints");
                     if (hintsArray != null && hintsArray.length() > 0) {
                        hintDescs = new ArrayList();

                        for (int i = 0; i < hintsArray.length(); ++i) {
                           String hint = hintsArray.optString(i, "");
                           if (!TextUtils.isEmpty(hint)) {
                              hintDescs.add(hint);
                           }
                        }
                     }
                  }
               } catch (Exception ignored) {
                  // malformed config falls back to the defaults below
               }
            }

            if (TextUtils.isEmpty(hintTitle)) {
               hintTitle = "网络异常";
            }


            if (hintDescs == null) {
               hintDescs = new ArrayList();
               hintDescs.add("建议您进行以下尝试后点击屏幕重新访问");
               hintDescs.add("1、检查是否已经连接网络");
               hintDescs.add("2、切换网络类型（如wifi、手机网络等）");
               hintDescs.add("3、检查酷狗设置>网络>仅Wi-Fi联网");
            }

         }
      }
   }

   /**
    * Runs after super construction has finished, so the inflated views already exist.
    */
   private void initViews(Context context) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(context, this, 80543522902024L).isSupported) {
         this.context = context;
         this.barContent = (LinearLayout)this.findViewById(R.id.refresh_bar_content);
         this.descContainer = (LinearLayout)this.findViewById(R.id.tv_content);
         this.resolveTextView = (TextView)this.findViewById(R.id.load_failure_common_view_1_resolve);
         this.getHintConfig();
         this.adjustLayoutParams();
         this.applyHints();
      }
   }

   /**
    * Can be called again to re-render the cached title and lines, for example after setText has
    * replaced the title.
    */
   public void applyHints() {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 80547817869321L).isSupported) {
         this.setText(hintTitle);
         this.setDescs(hintDescs);
      }
   }

   /**
    * Rebuilds the lines from scratch on each call, and a null or empty list clears them. Nothing
    * happens when either container is missing from the layout.
    */
   public void setDescs(List<String> descs) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(descs, this, 80556407803915L).isSupported) {
         if (this.descContainer != null && this.barContent != null) {
            if (descs == null || descs.size() <= 0) {
               this.descContainer.removeAllViews();
               return;
            }

            this.descContainer.removeAllViews();
            // The color is read once here, so these lines keep it until setDescs runs again;
            // updateSkin does not recolor them.
            int descColor = SkinManager.getInstance().getColor(SkinColorKey.SECONDARY_TEXT);
            LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each line is 18dp tall.
            firstLayoutParams.gravity = Gravity.START;
            firstLayoutParams.height = SystemUtils.dip2px(18.0F);
            // Only these params carry the 12dp top margin.
            firstLayoutParams.topMargin = SystemUtils.dip2px(12.0F);
            LinearLayout.LayoutParams normalLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            normalLayoutParams.gravity = Gravity.START;
            normalLayoutParams.height = SystemUtils.dip2px(18.0F);

            for (int i = 0; i < descs.size(); ++i) {
               String desc = (String)descs.get(i);
               TextView descTv = new TextView(this.context);
               descTv.setText(desc);
               descTv.setTextSize(12.0F);
               descTv.setTextColor(descColor);
               descTv.setLayoutParams(i < 2 ? firstLayoutParams : normalLayoutParams);
               this.descContainer.addView(descTv);
            }

            this.barContent.invalidate();
         }

      }
   }

   /**
    * This replaces only the title, the same as setText(String); the hint lines stay as they are.
    */
   public void setHintText(String errorDesc) {
      if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(errorDesc, this, 80552112836618L).isSupported) {
         this.setText(errorDesc);
      }
   }
}
