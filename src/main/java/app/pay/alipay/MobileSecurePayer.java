/*
 * Runs an Alipay payment off the calling thread and posts the raw result string back through the
 * caller's Handler, tagged with the caller's message code.
 */
package app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MobileSecurePayer {

	public static void payWithAlipay(final Activity activity, final Handler handler, final int what, final String payInfo) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(activity, handler, what, payInfo, null, 187870460724757L).isSupported) {
			return;
		}
		if (KGLog.loggingActive) {
			KGLog.logInfoWithTag("PuluMobileSecurePayer", "payStatic start, what="+what);
		}

		// PayTask.pay blocks until the payment flow returns, so it runs on a worker thread instead
		// of the caller's.
		ThreadUtils2.execute(new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				String strRet = alipay.pay(payInfo, true);
				if (KGLog.loggingActive) {
					KGLog.logInfoWithTag("PuluMobileSecurePayer", "payStatic result=" + strRet);
				}
				// what lets the handler tell this result apart from other messages, and obj
				// carries the unparsed result string.
				Message msg = new Message();
				msg.what = what;
				msg.obj = strRet;
				handler.sendMessage(msg);
			}
		});
	}
}
