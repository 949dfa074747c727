/*
 * Fills one row's views from a MusicalScoreSelnozo and wires up its click. bind builds the name
 * line from the type name, the tune and a move-tone label, and the info line from the edition and
 * the draw type. It also sets the playable, style and level tags and the play count, hiding any
 * view whose text is empty. A click sends element_click, then opens the sheet through
 * SheetUrlHelper with the fragment, tab id and page type given by the adapter. Most methods first
 * let SwordProxy handle the call when its switch is set.
 */
package app.zalnelor.selnozo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import app.card.SelnozoItemHolder;
import app.format.NumberFormatUtil;
import velvirio.SheetUrlHelper;

/**
 * Binds one selnozo row: title, info line, tags and play count, and sends a click event before the
 * score opens.
 */
public class SelnozoViewHolder extends KGRecyclerView.ViewHolder {
   private final DelegateFragment fragment;
   private final TextView nameView;
   private final TextView infoView;
   private final LinearLayout tagsLayout;
   private final LinearLayout playableLayout;
   private final TextView styleView;
   private final TextView levelView;
   private final TextView countView;
   private final ImageView countIcon;
   private final int pageType;
   private final String tabId;

   /**
    * Views are looked up once here and reused each time the holder is rebound to another item.
    * Each id must exist in the row layout inflated by the adapter.
    */
   public SelnozoViewHolder(View itemView, DelegateFragment fragment, String tabId, int pageType) {
      super(itemView);
      this.fragment = fragment;
      nameView = itemView.findViewById(R.id.tv_selnozo_name);
      infoView = itemView.findViewById(R.id.tv_selnozo_info);
      tagsLayout = itemView.findViewById(R.id.ll_selnozo_tags);
      playableLayout = itemView.findViewById(R.id.ll_can_play);
      styleView = itemView.findViewById(R.id.tv_like_style);
      levelView = itemView.findViewById(R.id.tv_level);
      countView = itemView.findViewById(R.id.tv_display_count);
      countIcon = itemView.findViewById(R.id.iv_display_count);
      this.tabId = tabId;
      this.pageType = pageType;
   }

   /**
    * Joins the edition name and the draw type name with SelnozoItemHolder.appendPart.
    */
   private String buildInfoText(MusicalScoreSelnozo item) {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(item, (Object)this, 31623844671498L);
         if (result.isSupported) {
            return (String)result.result;
         }
      }
      // The edition name comes first and the draw type name second; what separates them is left to
      // appendPart.
      StringBuilder builder = new StringBuilder();
      SelnozoItemHolder.appendPart(builder, SelnozoItemHolder.getEditionName(item.getLikeOriginal()));
      SelnozoItemHolder.appendPart(builder, item.getSelnozoDrawTypeName());
      return builder.toString();
   }

   /**
    * Builds the title from up to three parts in order: the type name, the tune with a fixed
    * suffix, and a fixed label added only when getIsMoveTone returns exactly 1.
    */
   private String buildNameText(MusicalScoreSelnozo item) {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy1Arg(item, (Object)this, 31615254736904L);
         if (result.isSupported) {
            return (String) result.result;
         }
      }
      StringBuilder builder = new StringBuilder();
      SelnozoItemHolder.appendPart(builder, item.getSelnozoTypeName());
      // A null or empty tune is skipped, so the suffix never appears alone.
      if (!TextUtils.isEmpty(item.getOriginalTune())) {
         SelnozoItemHolder.appendPart(builder, item.getOriginalTune() + "\u8c03");
      }
      if (item.getIsMoveTone() == 1) {
         SelnozoItemHolder.appendPart(builder, "可移调");
      }
      return builder.toString();
   }

   private void bindTags(MusicalScoreSelnozo item) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, (Object)this, 31619549704201L).isSupported) {
         return;
      }
      // The playable badge shows only when getCanPlay is 1; any other value hides it.
      ViewUtils.setVisible(playableLayout, item.getCanPlay() == 1);
      setTextOrHide(styleView, SelnozoItemHolder.getVersionName(item.getStructType()));
      setTextOrHide(levelView, SelnozoItemHolder.getLevelName(item.getUseLevel()));
   }

   /**
    * TextUtils.isEmpty treats null as empty. The text is cleared before hiding, so a recycled row
    * keeps nothing from its previous item.
    */
   private void setTextOrHide(TextView view, String text) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, text, (Object)this, 31632434606092L).isSupported) {
         return;
      }
      if (TextUtils.isEmpty(text)) {
         view.setText("");
         view.setVisibility(View.GONE);
      } else {
         view.setVisibility(View.VISIBLE);
         view.setText(text);
      }
   }

   /**
    * styleText is the same getVersionName result that bindTags shows in styleView, so a blank name
    * keeps its place only while that tag is visible. For example, an empty name with an empty
    * style hides the name view.
    */
   private void bindNameText(String nameText, String styleText) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(nameText, styleText, (Object)this, 31628139638795L).isSupported) {
         return;
      }
      // an empty name stays visible when a style tag is shown
      if (TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(styleText)) {
         nameView.setText("");
         nameView.setVisibility(View.VISIBLE);
      } else {
         setTextOrHide(nameView, nameText);
      }
   }

   public void bind(MusicalScoreSelnozo item) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, (Object)this, 31610959769103L).isSupported) {
         return;
      }
      String styleTag = SelnozoItemHolder.getVersionName(item.getStructType());
      bindNameText(buildNameText(item), styleTag);
      setTextOrHide(infoView, buildInfoText(item));
      bindTags(item);
      // The count text and its icon are shown or hidden together, depending on whether formatCount
      // returns empty text.
      String countStr = NumberFormatUtil.formatCount(item.getDisplayCount());
      if (TextUtils.isEmpty(countStr)) {
         countView.setVisibility(View.GONE);
         countIcon.setVisibility(View.GONE);
      } else {
         countIcon.setVisibility(View.VISIBLE);
         countView.setVisibility(View.VISIBLE);
         countView.setText(countStr);
      }
      // A fresh listener replaces the previous one on every bind, so a click always acts on the
      // item bound last.
      itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            IPuluSong song = item;
            String tabId = SelnozoViewHolder.this.tabId;
            // The click event is traced before the sheet opens. Numeric fields become strings by
            // concatenation with an empty string.
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                  .setField("page_sn", "selnozo_list")
                  .setField("element_id", "list_selnozo")
                  .setField("tab_id", tabId)
                  .setField("mixsongid", song.getMixId())
                  .setField("instrument", "" + song.getInstrument())
                  .setField("selnozo_level", "" + song.getSelnozoLevel())
                  .setField("selnozo_source", "" + song.getSelnozoSource())
                  .setField("selnozo_id", song.getSelnozoId()));
            // The status travels to the opened sheet as an extra string parameter, alongside the
            // id, source, use level, page type, file and open type.
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("status", "" + item.getStatus());
            int pageType = SelnozoViewHolder.this.pageType;
            SheetUrlHelper.openSheetWithParams(SelnozoViewHolder.this.fragment, song.getSelnozoId(), song.getSelnozoSource(), song.getUseLevel(), pageType, song.getSelnozoFile(), song.getOpenType(), extraParams);
         }
      });
   }
}
