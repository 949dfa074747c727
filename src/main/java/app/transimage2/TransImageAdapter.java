/*
 * Shows translate-image options as a list, binding each TransImageItem to a row inflated from
 * sv_video_trans_image_list_item. The row whose node type equals the session's current
 * translate-image node type is drawn as selected, with a white border and white text. The other
 * rows get the plain border and the sv_white_50 text color. The selection is read from
 * SyveNorSessionManager at bind time, so rows only change appearance when they are rebound after
 * the session value changes.
 */
package app.transimage2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseListAdapter;
import com.zaltatro.sveditimpl.R;

import transimage.TransImageItem;

public class TransImageAdapter extends BaseListAdapter<TransImageItem, AbsRecyclerViewAdapter.BaseViewHolder<TransImageItem>> {
    private Context context;



    public TransImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AbsRecyclerViewAdapter.BaseViewHolder<TransImageItem> holder, int position) {
        // The base class binds first; the cast holds because onCreateViewHolder only creates
        // TransImageViewHolder.
        super.onBindViewHolder(holder, position);
        ((TransImageViewHolder) holder).bind(getItem(position), position);
    }

    @Override
    public AbsRecyclerViewAdapter.BaseViewHolder<TransImageItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the RecyclerView adds the row itself; parent is still passed so
        // that the layout params are resolved against it.
        return new TransImageViewHolder(from.inflate(R.layout.sv_video_trans_image_list_item, parent, false));
    }

    class TransImageViewHolder extends AbsRecyclerViewAdapter.BaseViewHolder<TransImageItem> {
        View rootView;
        ImageView iconView;
        TextView descView;
        View maskView;
        View coverMaskView;
        TextView borderView;


            TransImageViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.sv_hor_beauty_rootview);
                iconView = itemView.findViewById(R.id.sv_hor_beauty_icon);
                descView = itemView.findViewById(R.id.sv_hor_beauty_desc);
                maskView = itemView.findViewById(R.id.sv_hor_beauty_mask);
                coverMaskView = itemView.findViewById(R.id.sv_cover_mask);
                borderView = itemView.findViewById(R.id.sv_border);
            }

        void bind(TransImageItem transImageItem, int index) {
            String desc = transImageItem.getName();
            // A null name is normalized to empty text before display.
            if (desc == null) desc = "";
            descView.setText(desc);
            // Selection is compared by node type, so every item sharing the session's node type is
            // highlighted.
            int nodeType = SyveNorSessionManager.getInstance().getTranslateImageParamNodeType();
            if (nodeType == transImageItem.getNodeType()) {
                borderView.setBackground(holderContext.getResources().getDrawable(R.drawable.dk_icon_trans_iamge_bg_white));
                descView.setTextColor(Color.WHITE);
            } else {
                borderView.setBackground(holderContext.getResources().getDrawable(R.drawable.dk_icon_trans_iamge_bg));
                descView.setTextColor(holderContext.getResources().getColor(R.color.sv_white_50));
            }
            // Loads the item's image URL into iconView through Glide, passing
            // DiskCacheStrategy.ALL and the sv_trans_image_item drawable.
            Glide.w(holderContext).y(transImageItem.getImageUrl()).X().A(true).k(DiskCacheStrategy.ALL).N(R.drawable.sv_trans_image_item).J(R.drawable.sv_trans_image_item).p(iconView);

        }

        @Override
        public void onBindData(TransImageItem data) {

        }
    }
}
