/*
 * Stand-in for the exception hook of the app maker's changed androidx fragment library, which no
 * registry serves: the changed library caught exceptions inside fragment transactions and handed
 * them to this listener. Stock androidx throws them instead, so the listener is kept and never
 * called here.
 */
package androidx.fragment.app;

public class KGFragmentExpHandler {

    public interface FragmentExpListener {
        void onException(Exception e);
    }

    private static final KGFragmentExpHandler instance = new KGFragmentExpHandler();

    private volatile FragmentExpListener listener;

    public static KGFragmentExpHandler getInstance() {
        return instance;
    }

    public void setFragmentExpListener(FragmentExpListener listener) {
        this.listener = listener;
    }
}
