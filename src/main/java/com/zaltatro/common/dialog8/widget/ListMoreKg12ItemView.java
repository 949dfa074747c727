/*
 * A RecyclerView that lays out a list of MenuItem objects in a four-column grid through a lazily
 * created ListMoreKg12Adapter. setData must run with a non-null list before the listener setters,
 * because those setters only forward to the adapter and drop the listener while the adapter is
 * still null. Each method first hands the call to SwordProxy when SwordSwitches.switches2 is
 * non-null, and skips its own body when the returned result reports isSupported.
 */
package com.zaltatro.common.dialog8.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ListMoreKg12ItemView extends RecyclerView{

    private List<MenuItem> data;
    private ListMoreKg12Adapter adapter;
    private boolean disallowIntercept = false;

    public ListMoreKg12ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Returns the same list reference stored by the last non-null setData, or null if none has
     * been stored yet.
     */
    public List<MenuItem> getData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159098474380306L);
            if (result.isSupported)
            {
                return (List) result.result;
            }
        }

        return data;
    }


    public void setData(List<MenuItem> data) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 159094179413009L).isSupported)
        {
            return;
        }

        // A null list only hides the view; INVISIBLE keeps its layout space, and the previous list
        // and adapter stay in place.
        if (data == null) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new ListMoreKg12Adapter(getContext());
        }
        // A fresh four-span grid manager is set on every call; with default span sizes, six items
        // fill one row of four and one of two.
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.data = data;
        adapter.setItems(this.data);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void setDisallowIntercept(boolean disallowIntercept) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(disallowIntercept, this, 159102769347603L).isSupported)
        {
            return;
        }

        this.disallowIntercept = disallowIntercept;
    }


    public void setOnItemClickListener(ListMoreKg12Adapter.OnItemClickListener itemClickListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(itemClickListener, this, 159085589477911L).isSupported)
        {
            return;
        }

        if (this.adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
    }


    public void setOnItemShowListener(ListMoreKg12Adapter.OnItemShowListener onItemShowListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onItemShowListener, this, 159089884445712L).isSupported)
        {
            return;
        }

        if (this.adapter != null) {
            adapter.setOnItemShowListener(onItemShowListener);
        }
    }
}
