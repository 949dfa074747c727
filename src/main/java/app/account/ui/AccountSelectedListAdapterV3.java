/*
 * Supplies account rows to an Android list through BaseAdapter and adds an unBind entry point that
 * takes an account, its position and its row view. The constructor stores the context, mode,
 * title, hint and unbind flag. Most methods check SwordSwitches.switches1 and return the
 * SwordProxy result when the proxy reports the call supported. Otherwise they log their own name
 * under the "cleancode" prefix and return a fixed value. getCount, getItemId and
 * notifyDataSetChanged never consult the proxy.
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

public class AccountSelectedListAdapterV3 extends BaseAdapter {

    private String hint;
    private int mode;
    private String title;
    private Context context;
    private boolean showUnbind;

    /**
     * Fields are set before addData so that they are already in place if the proxy acts on this
     * adapter during construction.
     */
    public AccountSelectedListAdapterV3(Context context, List<Account> data, int mode, String title, String hint, boolean showUnbind) {
        this.context = context;
        this.mode = mode;
        this.title = title;
        this.hint = hint;
        this.showUnbind = showUnbind;
        addData(data);
    }

    private void addData(List<Account> data) {
        // The data list reaches only the proxy; without a supported result it is logged and not
        // kept.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 101816496236041L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#addData");
    }

    @Override
    public int getCount() {
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#getCount");
        // Reports zero rows regardless of the constructor's data, so a bound list has no rows to
        // draw.
        return 0;
    }

    public Account getItem(int position) {
        if (SwordSwitches.switches1 != null) {
            // A supported proxy result is cast to Account; every other path yields null.
            SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 101850855974921L);
            if (result.isSupported) {
                return (Account) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#getItem");
        return null;
    }

    public long getItemId(int position) {
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#getItemId");
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (SwordSwitches.switches1 != null) {
            // Without a supported proxy result this returns null, so any row view comes from the
            // proxy.
            SwordProxyResult result = SwordProxy.proxy3Arg(position, convertView, parent, this, 101825086170635L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#getView");
        return null;
    }

    public void setCheckMobileRequest(AccountSelectionState requestEntity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(requestEntity, this, 101812201268744L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#setChekMobileRequestEntity");
    }

    /**
     * Only logs; super is not called here, so data-set observers receive nothing from this method.
     */
    @Override
    public void notifyDataSetChanged() {
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#notifyDataSetChanged");
    }

    public void unBind(final Account account, final int position, final View convertView) {
        // All three arguments go to proxy3Arg. With no supported result the call only logs and
        // changes no field or list.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(account, position, convertView, this, 101820791203338L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "AccountSelectedListAdapterV3#unBind");
    }
}
