/*
 * Binds one share entry to a row. The icon, title and VIP views are looked up once in the
 * constructor. Each bind sets the icon and label, installs a click listener that sends the entry's
 * channel and data to the callback, and shows the VIP view according to the entry's enabled flag.
 */
package share.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareItem;
import app.share3.ShareChannel;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.functions.Action2;

public class ShareViewHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView title;
    private final ImageView vipIcon;
    private final DelegateFragment fragment;
    private final Action2<ShareChannel, IShareData> callback;

    public ShareViewHolder(@NonNull View itemView, DelegateFragment fragment, Action2<ShareChannel, IShareData> callback) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.iv_share_icon);
        this.title = itemView.findViewById(R.id.tv_share_title);
        this.vipIcon = itemView.findViewById(R.id.iv_vip);
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Package-level accessor that the click listener uses to reach the callback.
     */
    static Action2 getCallback(ShareViewHolder shareViewHolder) {
        return shareViewHolder.callback;
    }

    public void bind(final ShareItem item) {
        // When the proxy handles the call, the views and listener keep their previous values.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 25013889904143L).isSupported) {
            return;
        }
        this.icon.setImageResource(item.getIconRes());
        this.title.setText(item.getLabel());
        // The listener captures this bind's item, and rebinding replaces it, so a recycled row
        // reports only its current entry.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareViewHolder.getCallback(ShareViewHolder.this).call(item.getChannel(), item.getData());
            }
        });
        ViewUtils.setVisible(this.vipIcon, item.isEnabled());
    }
}
