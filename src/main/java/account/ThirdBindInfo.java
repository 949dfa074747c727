package account;

/**
 * The account server's answer to a third-party bind check (its status and user id are those of
 * CheckBindResponse): the error code, and, when
 * the third-party account is already bound, the bound user's profile and VIP state. data keeps
 * the raw "data" text when it is not an object, and is "" otherwise.
 */
public class ThirdBindInfo extends CheckBindResponse {
    /**
     * Separate from status: isSuccess reads only status, so a nonzero errorCode with status 1
     * still counts as success.
     */
    public int errorCode;
    public String data;
    public String nickname;
    public String pic;
    public long duration;
    public int mType;
    public int pGrade;
    public int songCount;
    public int songlistCount;
    public int vipType;
    public int yType;
    public int vipStatus;
    public int userType;
}
