/*
 * Stores a Weibo authorization callback and a weak reference to the activity it was created with,
 * so the helper does not keep that activity alive.
 */
package login3;

import android.app.Activity;

import com.zaltatro.common.useraccount.app.thirdautho.SinaAuthInterface;

import java.lang.ref.WeakReference;

/**
 * 新浪微博登录辅助类
 */
public class SinaLoginHelper {
    private WeakReference<Activity> activityRef;

    // 新浪微博回调
    private SinaAuthInterface sinaAuth;

    public SinaLoginHelper(SinaAuthInterface sinaAuthInterface, Activity activity) {
        this.sinaAuth = sinaAuthInterface;
        this.activityRef = new WeakReference<>(activity);
    }
}
