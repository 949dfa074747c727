/*
 * Routes user share data to the executor that blocks that user.
 */
package share;

public class UserShareDispatcher extends ShareDispatcher{
    public UserShareDispatcher() {
        executors.put(UserShareData.class,new UserBlockExecutor());
    }
}
