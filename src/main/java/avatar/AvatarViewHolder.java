/*
 * Shows one avatar choice: it loads the image, draws a highlight border when the listener reports
 * the item as selected, and forwards taps to the listener with the item's file name.
 */
package avatar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.common.R;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;
import com.zalnelor.common.useraccount.adapter.ICatoonListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AvatarViewHolder extends RecyclerView.ViewHolder {
    private final KGUIImageView avatarView;
    private final KGUIFrameLayout frameLayout;

    private final ICatoonListener listener;

    public AvatarViewHolder(@NonNull View itemView, ICatoonListener listener) {
        super(itemView);
        this.frameLayout = itemView.findViewById(R.id.fl_avatar);
        this.avatarView = itemView.findViewById(R.id.iv_avatar);
        this.listener = listener;
    }

    /**
     * Holders are reused, so each call resets the border and replaces the click handler instead of
     * relying on state left from an earlier item.
     */
    public void bind(final String avatarUrl, String imgUrl) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(avatarUrl, imgUrl, this, 60915522066446L).isSupported) {
            return;
        }
        // The default head drawable shows both while the image loads and when loading fails.
        // DiskCacheStrategy.ALL caches both the source and the transformed images on disk.
        Glide.with(itemView.getContext()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.kg_default_user_head).error(R.drawable.kg_default_user_head).into(avatarView);
        // Setting the normal colour first stops a recycled holder from keeping a highlight left
        // over from its previous item.
        this.frameLayout.setBorderColor(itemView.getContext().getResources().getColor(R.color.pulu_bg_com_color));
        // highlight the selected avatar
        if (listener.onInterceptEvent(avatarUrl)) {
            this.frameLayout.setBorderColor(-16777216);
        }
        this.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the file name captured for this bind, not the image address.
                listener.onEvent(avatarUrl);
            }
        });
    }
}
