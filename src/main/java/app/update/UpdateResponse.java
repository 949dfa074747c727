/*
 * Carries the fields of one update-check reply. UpdateResponseParser.setResult fills most of them,
 * ActivityUpdateChecker sets serverTime, and onUpdateResponse reads version, content, popPageId
 * and isForceUpdate. Before parsing, success is false and status 0. The string fields error,
 * content, url and partner start empty, while title, the hashes, patchUrl and toastTitle start
 * null.
 */
package app.update;

public class UpdateResponse {
    /**
     * Stays false unless setResult parsed the reply; a parse failure resets it to false.
     */
    private boolean success = false;
    /**
     * Set by the parser to 1 for a reply with data, 2 for status 1 without data, and 0 for other
     * statuses or parse failures.
     */
    private int status;
    private int errcode;
    private String error = "";
    /**
     * Kept as the raw isforce integer; isForceUpdate turns it into a boolean.
     */
    private int forceUpdate;
    private int version;
    private String content = "";
    private String url = "";
    private String partner = "";
    private boolean gray;//isgray : 1 为灰度
    private int alertMode;
    private String title;
    private boolean downloaded;
    public boolean closeDialog;
    private long cacheTime;
    private boolean update;
    private boolean patchUpdate; // 是否合成安装
    private String apkHash;
    private String patchHash;
    private String patchUrl;
    private String toastTitle;
    /**
     * A popPageId of 0 makes onUpdateResponse show the dialog right away; popIntervalMode is 1
     * when the reply lacks it.
     */
    private int popPageId;
    private int popIntervalMode;
    /**
     * Seconds as an int, set after parsing rather than taken from the reply.
     */
    private int serverTime;
    /**
     * -1 when the reply has no alert_day.
     */
    private int alertDay;
    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPatchHash(String patchHash) {
        this.patchHash = patchHash;
    }

    /**
     * True only when the reply's diff_version matches the installed version code.
     */
    public void setPatchUpdate(boolean patchUpdate) {
        this.patchUpdate = patchUpdate;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public void setPopIntervalMode(int popIntervalMode) {
        this.popIntervalMode = popIntervalMode;
    }

    public void setPopPageId(int popPageId) {
        this.popPageId = popPageId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToastTitle(String toastTitle) {
        this.toastTitle = toastTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getAlertDay() {
        return alertDay;
    }

    public int getAlertMode() {
        return alertMode;
    }

    public String getApkHash() {
        return apkHash;
    }

    public int getServerTime() {
        return serverTime;
    }

    public String getContent() {
        return content;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public int getPopPageId() {
        return popPageId;
    }

    public int getPopIntervalMode() {
        return popIntervalMode;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getToastTitle() {
        return toastTitle;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Any non-zero value counts as forced, so isforce 2 is treated like 1.
     */
    public boolean isForceUpdate() {
        return forceUpdate != 0;
    }

    public boolean isGray() {
        return gray;
    }

    public boolean isPatchUpdate() {
        return patchUpdate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAlertDay(int alertDay) {
        this.alertDay = alertDay;
    }

    public void setAlertMode(int alertMode) {
        this.alertMode = alertMode;
    }

    public void setApkHash(String apkHash) {
        this.apkHash = apkHash;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    /**
     * Leaves out serverTime, alertDay and toastTitle, so logs of this string do not show them.
     */
    @Override
    public String toString() {
        return "MiracleUpdateResponse{" + "isSuccess=" + success + ", status=" + status + ", errcode="
                + errcode + ", error='" + error + '\'' + ", forceUpdate=" + forceUpdate + ", version="
                + version + ", content='" + content + '\'' + ", url='" + url + '\'' + ", partner='" + partner + '\'' + ", isgray=" + gray + ", alertMode=" + alertMode + ", title='" + title + '\'' + ", isDownLoaded=" + downloaded + ", isCloseDialog=" + closeDialog + ", cacheTime=" + cacheTime + ", isUpdate=" + update + ", patchUpdate=" + patchUpdate + ", apkHash='" + apkHash + '\''  + ", patchHash='" + patchHash + '\''  + ", patchUrl='" + patchUrl + '\''  + ", popPageId=" + popPageId + ", popIntervalMode=" + popIntervalMode + '}';
    }

}
