package webviewclient;

import app.webview.forward.ForwardingWebViewClient;
import webclient.FAWebViewClient;

/** The client FAWebView wraps outermost while the web view switch is on; it forwards each callback. */
public class FAWebViewSwitchClient extends ForwardingWebViewClient {
    /**
     * Each callback goes on to delegate, as ForwardingWebViewClient passes it.
     */
    public FAWebViewSwitchClient(FAWebViewClient delegate) {
        super(delegate);
    }
}
