package account;

/**
 * The arguments of one mobile check: the number and its verify code or one-click token, the
 * operator's access data, and the key/value pair of a check by account. CheckMobileProtocol and
 * ThirdRegCheckMobileApi turn it into their request bodies.
 */
public class AccountSelectionState {
    /**
     * Fields start at Java's defaults (null, 0, false) and are filled by the caller; nothing here
     * checks that they agree.
     */
    public String mobile;
    public String code;
    public String countryCode;
    public int businessId;
    public int mode;
    public String key;
    public String value;
    public boolean useAccessToken;
    public String accessToken;
    public String accessId;
    public String accessKey;
    public String commOper;
    public boolean isOneClick;
    public String token;
    public String operatorType;
    public int loginWay;
    public String extra;
    public String appId;
    public String appKey;
}
