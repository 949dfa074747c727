package login;

import com.zaltatro.common.base.AbsFrameworkFragment;

/**
 * The base of the login presenters: the page that logs in, the tag its reports carry, the SIM's
 * carrier, and whether the login is automatic and may use the carrier's SDK.
 */
public class BaseLoginPresenter {
    /**
     * Not final so release() can clear it; it is null after a login ends.
     */
    protected AbsFrameworkFragment fragment;
    protected final String reporterTag;
    protected final int operatorType;
    /**
     * Both flags stay false until their setters are called.
     */
    protected boolean autoLogin;
    protected boolean sdkEnabled;

    public BaseLoginPresenter(AbsFrameworkFragment fragment, String reporterTag, int operatorType) {
        this.fragment = fragment;
        this.reporterTag = reporterTag;
        this.operatorType = operatorType;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }

    /** Drops the page, which the presenter holds only while a login runs. */
    public void release() {
        fragment = null;
    }
}
