/*
 * Routes webpage and image shares to WeChat executors built for the timeline, so successes report
 * the WX_TIME_LINE channel.
 */
package share;

public class WeChatTimelineShareDispatcher extends ShareDispatcher {
    public WeChatTimelineShareDispatcher() {
        executors.put(WebpageShareData.class,new WeChatWebpageShareExecutor(true));
        executors.put(ImageShareData.class,new WeChatImageShareExecutor(true));
    }
}
