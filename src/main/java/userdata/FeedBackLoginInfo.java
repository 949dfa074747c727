/*
 * Holds a set of account fields with get and set pairs. Every accessor except getStatus and
 * setStatus first checks SwordSwitches.switches1; when it is non-null the call goes to SwordProxy
 * with this object, the setter's argument and a numeric key that differs per method, and when the
 * result reports isSupported the getter returns that result or the setter returns without storing.
 * Otherwise the field is read or written directly, and toString reads the fields directly as well.
 */
package userdata;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FeedBackLoginInfo {
	private int status;
	private int vip;
	/**
	 * These string fields start as the four-character text "null", not a null reference, so a null
	 * check will not find them unset.
	 */
	private String nickName = "null";
	private String userName = "null";
	/**
	 * Starts at 0 until setKugouId runs.
	 */
	private long kugouId ;
	private String photo = "null";
	private String key = "null";
	private String mail = "null";
	private String phone = "null";
	/**
	 * dataVip, wechat and userLabel have no default and stay null until set.
	 */
	private String dataVip;
	private int  service;
	private String wechat;
	private String userLabel;

	public String getDataVip() {
		if(SwordSwitches.switches1!=null){
            // A supported proxy result is cast to String, so it must be a String or null.
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17257178852361L);
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return dataVip;
	}
	
	public int getVip() {
		if (SwordSwitches.switches1 != null) {
            // The proxy result is cast to Integer and unboxed to int, so a supported call must
            // return a non-null Integer.
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17188459374601L);
            if (swordProxyResult.isSupported)
                return (java.lang.Integer) swordProxyResult.result;
        }
		return vip;
	}

	public String getKey() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17231409048075L);
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return key;
	}
	public long getKugouId() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17214229178383L);
            // Same pattern with Long, unboxed to the long return type.
            if (swordProxyResult.isSupported)
                return(java.lang.Long) swordProxyResult.result;
        }
		return kugouId;
	}
	
	public String getMail() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17239998982669L);
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return mail;
	}
	
	public String getNickName() {
		// Returns the default text "null" if setNickName has never stored a value.
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17197049309195L);
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return nickName;
	}
	

	public String getPhone() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17248588917263L);
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return phone;
	}
	

	public String getPhoto() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17222819113481L);
            if(swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return photo;
	}

	public int getService() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17265768786955L);
            // Unboxed from Integer like getVip.
            if (swordProxyResult.isSupported)
                return(java.lang.Integer) swordProxyResult.result;
        }
		return service;
	}

	public int getStatus() {
		// Reads the field directly, with no proxy check.
		return status;
	}

	public String getUserLabel() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17287243623944L);
            // Returns null until setUserLabel stores something, unlike the defaulted fields.
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return userLabel;
	}

	public String getUserName() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17205639243789L);
            if(swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return userName;
	}

	public String getWechat() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17274358721549L);
            if (swordProxyResult.isSupported)
                return(java.lang.String) swordProxyResult.result;
        }
		return wechat;
	}

	public void setDataVip(String dataVip) {

		if(SwordSwitches.switches1!=null){
            // When the proxy reports isSupported the field keeps its previous value and the
            // argument is not stored.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(dataVip, this, 17261473819658L);
            if(swordProxyResult.isSupported)return;
        }


		this.dataVip = dataVip;
	}

	public void setVip(int vip) {

		if(SwordSwitches.switches1!=null){
            // The int is boxed to pass through proxy1Arg.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(vip, this, 17192754341898L);
            if (swordProxyResult.isSupported) return;
        }


		this.vip = vip;
	}
	public void setKey(String key) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(key, this, 17235704015372L);
            if(swordProxyResult.isSupported)return;
        }


		this.key = key;
	}
	public void setKugouId(long kugouId) {

		if(SwordSwitches.switches1!=null){
            // The long is boxed for proxy1Arg in the same way.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(kugouId, this, 17218524146184L);
            if (swordProxyResult.isSupported) return;
        }


		this.kugouId = kugouId;
	}
	
	public void setMail(String mail) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(mail, this, 17244293949966L);
            // A supported proxy result makes setMail a no-op, so getMail then still returns the
            // old value or the text "null".
            if (swordProxyResult.isSupported) return;
        }


		this.mail = mail;
	}
	
	public void setNickName(String nickName) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(nickName, this, 17201344276492L);
            if (swordProxyResult.isSupported) return;
        }


		// Storing null here is allowed, and toString then prints nickName='null'.
		this.nickName = nickName;
	}
	

	public void setPhone(String phone) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(phone, this, 17252883885064L);
            if (swordProxyResult.isSupported) return;
        }


		this.phone = phone;
	}
	

	@Override
	public String toString() {
		// Built from the fields, not the getters, so proxy results never appear; vip is labelled
		// isVIP and kugouId kugouID. An unset dataVip prints as 'null' in quotes, the same as a
		// field holding the default text "null", so the two cannot be told apart here.
		return "FeedBackLoginInfo{" +
				"status=" + status +
				", isVIP=" + vip +
				", nickName='" + nickName + '\'' +
				", userName='" + userName + '\'' +
				", kugouID=" + kugouId +
				", photo='" + photo + '\'' +
				", key='" + key + '\'' +
				", mail='" + mail + '\'' +
				", phone='" + phone + '\'' +
				", dataVip='" + dataVip + '\'' +
				", service=" + service +
				", wechat='" + wechat + '\'' +
				", userLabel='" + userLabel + '\'' +
				'}';
	}

	public void setPhoto(String photo) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(photo, this, 17227114080778L);
            if(swordProxyResult.isSupported)return;
        }


		this.photo = photo;
	}

	public void setService(int service) {

		if(SwordSwitches.switches1!=null){
            // Same boxing as setVip.
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(service, this, 17270063754252L);
            if (swordProxyResult.isSupported) return;
        }


		this.service = service;
	}

	public void setStatus(int status) {
		// Stored directly, matching getStatus.
		this.status = status;
	}

	public void setUserLabel(String userLabel) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(userLabel, this, 17282948656143L);
            if (swordProxyResult.isSupported) return;
        }


		this.userLabel = userLabel;
	}

	public void setUserName(String userName) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(userName, this, 17209934211086L);
            if(swordProxyResult.isSupported)return;
        }


		this.userName = userName;
	}

	public void setWechat(String wechat) {

		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(wechat, this, 17278653688846L);
            if (swordProxyResult.isSupported) return;
        }


		// Reached only when switches1 is null or the proxy declines the call.
		this.wechat = wechat;
	}
}
