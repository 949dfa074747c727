package webcall;

/**
 * One call from a web page to the app: a command code with its JSON parameters, from the page at
 * pageUrl. A call by command carries no api name.
 */
public class WebCallRequest {
    /**
     * All fields are final, so a request never changes after it is built.
     */
    private final int cmdCode;
    private final String params;
    private final String pageUrl;

    public WebCallRequest(int cmdCode, String params, String pageUrl) {
        this.cmdCode = cmdCode;
        this.params = params;
        this.pageUrl = pageUrl;
    }

    public int getCmdCode() {
        return cmdCode;
    }

    /** The name of the api called; null for a call by command code. */
    public String getApiName() {
        return null;
    }

    public String getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Logs the params in full, so logging a request logs its whole JSON.
        return "WebCallRequest{cmd=" + cmdCode + ", params=" + params + ", pageUrl=" + pageUrl + "}";
    }
}
