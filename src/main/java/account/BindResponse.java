package account;

/**
 * The account server's answer to binding a third-party account: the status (1 for success), the
 * error code and the raw data text (the error's extra value), and the account that the
 * third-party account is already bound to: its name, nickname, id and picture.
 */
public class BindResponse {
    private int status;
    private int errorCode;
    private String data;
    private String username;
    private String nickname;
    private String kugouId;
    private String pic;

    /**
     * 1 is success; the field starts at 0, so an unfilled answer is not.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Reads data: the error's extra value is the raw data text.
     */
    public String getErrorExtra() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The bound account is its username.
     */
    public String getBoundAccount() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the nickname; the username is under getBoundAccount.
     */
    public String getAccountName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns kugouId as set by setKugouId.
     */
    public String getUid() {
        return kugouId;
    }

    public void setKugouId(String kugouId) {
        this.kugouId = kugouId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
