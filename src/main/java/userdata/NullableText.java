/*
 * Wraps one string field; getText and setText first offer the call to SwordProxy when
 * SwordSwitches.switches1 is non-null and take the proxy's answer if it is supported, otherwise
 * they read or write the field.
 */
package userdata;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NullableText {// 默认值为字符串"null"的文字
	private String text = "null";

	public String getText() {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17145509700623L);
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }
		return text;
	}

	public void setText(String text) {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(text, this, 17149804668424L);
            if(swordProxyResult.isSupported)return;
        }


		this.text = text;
	}
}
