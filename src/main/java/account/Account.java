package account;

/**
 * One account found under a mobile number: its id, name and picture, its VIP and nameplate, and
 * whether it was cancelled (deleted, until a RecoverAccountEvent brings it back) or is bound to QQ
 * or WeChat. The mobile checks fill a ResultGroup with these, and the account dialogs list them.
 */
public class Account implements com.zaltatro.common.useraccount.entity.INameplateDataInterface {
    private String userId;
    private String username;
    private String nickname;
    private String pic;
    private int vipStatus;
    private int userType;
    private int userYType;
    private long duration;
    private long listenMinutes;
    private int nameplateId;
    private String nameplateUrl;
    private String nameplateDynamic;
    private int nameplateType;
    private String nameplateUrlV1;
    private String nameplateDynamicV1;
    private String loversPic;
    /**
     * One flag behind three names: isDeleted, isUnbind and isCancelled read it, and the three
     * matching setters write it, so the last one called wins.
     */
    private boolean deleted;
    private boolean blocked;
    private boolean qqBound;
    private boolean wechatBound;

    public String getUserId() {
        return userId;
    }

    /**
     * Returns userId, like getAccountName below; neither has a field of its own.
     */
    public String getKugouId() {
        return userId;
    }

    public String getAccountName() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns pic, so avatar and picture are one value.
     */
    public String getAvatarUrl() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    /**
     * Returns vipStatus, so setting vipStatus changes both getters.
     */
    public int getVipType() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserYType() {
        return userYType;
    }

    public void setUserYType(int userYType) {
        this.userYType = userYType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getListenMinutes() {
        return listenMinutes;
    }

    public int getNameplateId() {
        return nameplateId;
    }

    public void setNameplateId(int nameplateId) {
        this.nameplateId = nameplateId;
    }

    public String getNameplateUrl() {
        return nameplateUrl;
    }

    public void setNameplateUrl(String nameplateUrl) {
        this.nameplateUrl = nameplateUrl;
    }

    public String getNameplateDynamic() {
        return nameplateDynamic;
    }

    public void setNameplateDynamic(String nameplateDynamic) {
        this.nameplateDynamic = nameplateDynamic;
    }

    public int getNameplateType() {
        return nameplateType;
    }

    public void setNameplateType(int nameplateType) {
        this.nameplateType = nameplateType;
    }

    public String getNameplateUrlV1() {
        return nameplateUrlV1;
    }

    public void setNameplateUrlV1(String nameplateUrlV1) {
        this.nameplateUrlV1 = nameplateUrlV1;
    }

    public String getNameplateDynamicV1() {
        return nameplateDynamicV1;
    }

    public void setNameplateDynamicV1(String nameplateDynamicV1) {
        this.nameplateDynamicV1 = nameplateDynamicV1;
    }

    public String getLoversPic() {
        return loversPic;
    }

    public void setLoversPic(String loversPic) {
        this.loversPic = loversPic;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isUnbind() {
        return deleted;
    }

    public boolean isCancelled() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setUnbind(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCancelled(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isQqBound() {
        return qqBound;
    }

    public void setQqBound(boolean qqBound) {
        this.qqBound = qqBound;
    }

    public boolean isWechatBound() {
        return wechatBound;
    }

    public void setWechatBound(boolean wechatBound) {
        this.wechatBound = wechatBound;
    }

    /** The nameplate id as text, for the reports that take it so. */
    public String getPlateId() {
        // "0" when no nameplate was set, since the field starts at 0; an id of 12 gives "12".
        return String.valueOf(nameplateId);
    }

    @Override
    public String getNameplateDataUrlV1() {
        return nameplateUrlV1;
    }

    @Override
    public String getNameplateDataLoversPic() {
        // The lovers picture goes out as set, with no fallback to pic.
        return loversPic;
    }

    @Override
    public int getNameplateDataType() {
        return nameplateType;
    }

    @Override
    public String getNameplateDynamicDataV1() {
        return nameplateDynamicV1;
    }
}
