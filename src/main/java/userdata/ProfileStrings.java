/*
 * Holds four profile strings with get and set pairs. Each accessor first checks
 * SwordSwitches.switches1 and, when it is non-null, hands the call to SwordProxy with its own
 * numeric key; if the proxy reports isSupported, the getter returns its result and the setter
 * stores nothing. Otherwise the field is accessed directly.
 */
package userdata;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProfileStrings {
	/**
	 * All four fields start as the text "null", not a null reference, so an unset value passes a
	 * null check.
	 */
	private String nickname = "null";
	private String email = "null";
	private String avatar = "null";
	private String signature = "null";

	public String getSignature() {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17179869439503L);
            // A supported result is cast to String before it is returned.
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }
		return signature;
	}

	public String getAvatar() {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17171279504909L);
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }

		return avatar;
	}

	public String getEmail() {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17162689570315L);
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }

		return email;
	}

	public String getNickname() {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17154099635721L);
            if (swordProxyResult.isSupported)
                return (java.lang.String) swordProxyResult.result;
        }

		return nickname;
	}

	public void setSignature(String signature) {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(signature, this, 17184164407304L);
            // A supported proxy call leaves the old signature in place.
            if (swordProxyResult.isSupported) return;
        }

		this.signature = signature;
	}

	public void setAvatar(String avatar) {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(avatar, this, 17175574472206L);
            if (swordProxyResult.isSupported) return;
        }

		// Null is stored as given, replacing the default text.
		this.avatar = avatar;
	}

	public void setEmail(String email) {

		if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(email, this, 17166984537612L);
            if (swordProxyResult.isSupported) return;
        }

		this.email = email;
	}

	public void setNickname(String nickname) {

		if (SwordSwitches.switches1 != null) {
            // As with the other setters, the field changes only when the proxy is off or declines.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(nickname, this, 17158394603018L);
            if (swordProxyResult.isSupported) return;
        }

		this.nickname = nickname;
	}
}
