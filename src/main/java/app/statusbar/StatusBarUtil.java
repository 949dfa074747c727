/*
 * Adjusts the status bar area. One method switches the decor view between two fixed visibility
 * values; the other sets a view's visibility and resizes the view to a 45 dp bar plus the status
 * bar height.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltatro.common.utils.SystemUtils;

public class StatusBarUtil {

    //设置文字颜色为深色
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        if (light) {
            // setSystemUiVisibility replaces the whole value, so any other visibility flags set on
            // the decor view are lost on each call.
            decorView.setSystemUiVisibility(9216);
        } else {
            decorView.setSystemUiVisibility(1280);
        }
    }


    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    @TargetApi(21)
    public static void applyTranslucentTop(View view, Context context) {
        if(view==null){
            return;
        }
        // Below API 19 the view is left untouched; on 19 and 20 only the height change below runs.
        if (!(getSdkVersion()>= 19)) {
            return;
        }
        if (getSdkVersion()>= 21) {
            view.setSystemUiVisibility(1024);
        }
        if (view.getParent() == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            // Fresh layout params discard the view's earlier margins, rules and constraints. The
            // height becomes 45 dp plus the status bar height: for example, where dp2px(45) is 135
            // and the status bar is 72 px, the bar is 207 px tall.
            layoutParams.height = SystemUtils.dp2px(45.0f) + SystemUtils.getStatusBarHeight(context);
            view.setLayoutParams(layoutParams);
        } else if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.height = SystemUtils.dp2px(45.0f) + SystemUtils.getStatusBarHeight(context);
            view.setLayoutParams(layoutParams2);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -2);
            layoutParams3.height = SystemUtils.dp2px(45.0f) + SystemUtils.getStatusBarHeight(context);
            view.setLayoutParams(layoutParams3);
        } else if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams layoutParams4 = new ConstraintLayout.LayoutParams(-1, -2);
            layoutParams4.height = SystemUtils.dp2px(45.0f) + SystemUtils.getStatusBarHeight(context);
            view.setLayoutParams(layoutParams4);
        }
    }

}
