/*
 * Abstract base that gathers key-action entries from providers into one private map, which
 * subclasses act on by implementing dispatchKeyActions.
 */
package app.keyactions;

import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.framework.router.provider.IKeyActionsProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class KeyActionHost {
    private Map<String, Object> keyActions = new HashMap<>();

    public abstract void dispatchKeyActions();

    protected void mergeKeyActions(IKeyActionsProvider provider){
        CommonUtils.assertNotNull(provider);
        Map<String,Object> keyActions = provider.getKeyActions();
        // Later providers overwrite entries with matching keys.
        this.keyActions.putAll(keyActions);
    }

}
