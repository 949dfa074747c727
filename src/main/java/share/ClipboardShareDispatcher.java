/*
 * Routes only webpage share data to the clipboard executor; other data types find no executor and
 * are dropped.
 */
package share;

public class ClipboardShareDispatcher extends ShareDispatcher {
    public ClipboardShareDispatcher() {
        executors.put(WebpageShareData.class,new ClipboardShareExecutor());
    }
}
