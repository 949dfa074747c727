/*
 * Supplies account rows to an Android list through BaseAdapter, keeping the context, mode, title,
 * hint and unbind flag given to the constructor. Most methods first offer the call to SwordProxy
 * when SwordSwitches.switches1 is non-null. When the proxy reports the call supported, the method
 * returns the proxy's result or returns at once. Otherwise the method logs its own name under the
 * "cleancode" prefix and returns a fixed value. getCount, getItemId and notifyDataSetChanged skip
 * the proxy and only log.
 */
package app.account.ui;

import account.Account;
import account.AccountSelectionState;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class AccountSelectedListAdapter extends BaseAdapter {

    private String title;
    private int mode;
    private String hint;
    private boolean showUnbind;
    private boolean centerSubViews = false;
    private Context context;

    /**
     * The fields are assigned before addData runs, so a proxy handling addData during construction
     * already sees them. The list itself is passed on to addData and is not stored in any field
     * here.
     */
    public AccountSelectedListAdapter(Context context, List<Account> data, int mode, String title, String hint, boolean showUnbind) {
        this.context = context;
        this.mode = mode;
        this.title = title;
        this.hint = hint;
        this.showUnbind = showUnbind;
        addData(data);
    }

    private void addData(List<Account> data) {
        // The null check on switches1 comes first, so proxy1Arg is reached only when the switch is
        // set. Without a supported result the list is only logged.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 101889510681098L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#addData");
    }

    @Override
    public int getCount() {
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#getCount");
        // Zero rows is reported whatever data was given, so a ListView bound to this adapter shows
        // no rows and has no rows to ask getView for.
        return 0;
    }

    public Account getItem(int position) {
        if (SwordSwitches.switches1 != null) {
            // The proxy's result is cast to Account. Without a supported result the method returns
            // null for every position.
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 101919575452681L);
            if (result.isSupported) {
                return (Account) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#getItem");
        return null;
    }

    public long getItemId(int position) {
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#getItemId");
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (SwordSwitches.switches1 != null) {
            // The position, the recycled view and the parent go to proxy3Arg in that order. The
            // returned View comes only from the proxy; otherwise the method returns null.
            SwordProxyResult result = SwordProxy.proxy3Arg(position, convertView, parent, this, 101893805648395L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#getView");
        return null;
    }

    public void setCenterSubViews(boolean centerSubViews) {
        // Without a supported proxy result the flag is only logged, and no field changes.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(centerSubViews, this, 101876625778703L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#setCenterSubViewsWhileBindingNotShow");
    }

    public void setCheckMobileRequest(AccountSelectionState requestEntity) {
        // The selection state is handed only to the proxy, and nothing here keeps it.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(requestEntity, this, 101885215713801L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#setChekMobileRequestEntity");
    }

    public void setShowUnbind(boolean showUnbind) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(showUnbind, this, 101880920746504L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#setShowUnbind");
    }

    @Override
    public void notifyDataSetChanged() {
        // Replaces BaseAdapter's notification with a log line. No super call is made here, so
        // registered observers get no change event from this method.
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapter#notifyDataSetChanged");
    }
}
