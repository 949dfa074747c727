/*
 * Routes webpage and image shares to WeChat executors built for a chat rather than the timeline,
 * so successes report the WX channel.
 */
package share;

public class WeChatFriendShareDispatcher extends ShareDispatcher {
    public WeChatFriendShareDispatcher() {
        executors.put(WebpageShareData.class,new WeChatWebpageShareExecutor(false));
        executors.put(ImageShareData.class,new WeChatImageShareExecutor(false));
    }
}
