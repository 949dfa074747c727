/*
 * Shows a list of selnozo items in a KGRecyclerView and reports which rows the user has seen.
 * setItems copies in a new list and redraws. onCreateDataViewHolder inflates each row and gives
 * its SelnozoViewHolder the fragment, tab id and page type, and onBindDataViewHolder binds the
 * item at that position. reportVisibleExposure takes the layout manager's visible range, keeps
 * positions whose views are on screen and passes them to reportExposure, which sends only ids not
 * seen before. Most methods first let SwordProxy handle the call when its switch is set.
 */
package app.zalnelor.selnozo;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.pulu.main.bean.MusicalScoreSelnozo;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the selnozo list; keeps its own copy of the items and sends each selnozo's exposure at
 * most once for the life of the adapter.
 */
public class SelnozoListAdapter extends KGRecyclerView.Adapter {
   /**
    * Positions from the RecyclerView index straight into this list in onBindDataViewHolder and
    * collectVisibleSongs. setItems refills it from the caller's list rather than keeping that
    * list.
    */
   private final List<MusicalScoreSelnozo> items = new ArrayList();
   /**
    * Holds every selnozo id already reported; it is never cleared, not even by setItems, so a
    * reloaded list does not report the same id again.
    */
   private Set<String> exposedSelnozoIds = new HashSet();
   private final DelegateFragment fragment;
   private final int pageType;
   private final String tabId;

   public SelnozoListAdapter(DelegateFragment fragment, String tabId, int pageType) {
      this.fragment = fragment;
      this.tabId = tabId;
      this.pageType = pageType;
   }

   /**
    * Builds one JSON object per song not yet reported and sends them all in a single
    * element_exposure event. A null or empty list sends nothing.
    */
   private void reportExposure(List<IPuluSong> songs) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(songs, (Object)this, 31641024540686L).isSupported) {
         return;
      }
      if (songs == null || songs.isEmpty()) return;
      JSONArray contentList = new JSONArray();
      for (IPuluSong song : songs) {
         // each selnozo is reported only once
         if (exposedSelnozoIds.contains(song.getSelnozoId())) continue;
         // The id is recorded before the JSON is built, so a song whose fields fail to serialise
         // is skipped and never retried.
         exposedSelnozoIds.add(song.getSelnozoId());
         JSONObject item = new JSONObject();
         try {
            item.put("instrument", song.getInstrument());
            item.put("selnozo_level", song.getSelnozoLevel());
            item.put("selnozo_id", song.getSelnozoId());
            item.put("selnozo_source", song.getSelnozoSource());
         } catch (JSONException ignored) {
            continue;
         }
         contentList.put(item);
      }
      // When every visible song was already reported, no event is sent.
      if (contentList.length() == 0) {
         return;
      }
      // content_list carries the array as a string. For example, two new songs give one event
      // whose content_list is a two-element JSON array.
      StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
            .setField("page_sn", "selnozo_list")
            .setField("element_id", "list_selnozo")
            .setField("tab_id", this.tabId)
            .setField("content_list", contentList.toString()));
   }

   /**
    * Walks positions first to last inclusive and keeps each one whose holder is laid out and whose
    * view has some part on screen. A position with no holder yet is skipped.
    */
   private List<IPuluSong> collectVisibleSongs(int first, int last, RecyclerView recyclerView) {
      List<IPuluSong> visibleSongs;
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy3Arg(first, last, recyclerView, (Object)this, 31645319507983L);
         if (result.isSupported) {
            return (List<IPuluSong>)result.result;
         }
      }
      visibleSongs = new ArrayList<>();
      Rect visRect = new Rect();
      for (int i = first; i <= last; ++i) {
         RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
         if (holder != null && holder.itemView.getGlobalVisibleRect(visRect)) {
            // Each MusicalScoreSelnozo is added as an IPuluSong, so the row item itself supplies
            // the reported fields.
            visibleSongs.add(items.get(i));
         }
      }
      return visibleSongs;
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public int getDataCount() {
      return 0;
   }

   @Override
   public void onBindDataViewHolder(KGRecyclerView.ViewHolder holder, int position) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(holder, position, (Object)this, 31658204410378L).isSupported) {
         return;
      }
      ((SelnozoViewHolder) holder).bind(items.get(position));
   }

   @Override
   public KGRecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 31653909443081L);
         if (result.isSupported) {
            return (KGRecyclerView.ViewHolder)result.result;
         }
      }
      // attachToRoot is false because RecyclerView adds the view itself; parent still supplies the
      // layout params.
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.pulu_selnozo_list_item_layout, parent, false);
      return new SelnozoViewHolder(view, fragment, tabId, pageType);
   }

   public void reportVisibleExposure(RecyclerView recyclerView) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(recyclerView, (Object)this, 31636729573389L).isSupported) {
         return;
      }
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager == null) return;
      // The cast requires a LinearLayoutManager, and any other manager throws ClassCastException.
      // With no manager at all, nothing is reported.
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      int first = linearLayoutManager.findFirstVisibleItemPosition();
      int last = linearLayoutManager.findLastVisibleItemPosition();
      List<IPuluSong> visibleSongs = collectVisibleSongs(first, last, recyclerView);
      reportExposure(visibleSongs);
   }

   public void setItems(List<MusicalScoreSelnozo> newItems) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newItems, (Object)this, 31649614475784L).isSupported) {
         return;
      }
      // A null list leaves the adapter empty. notifyDataSetChanged rebinds every row, since no
      // finer change is computed.
      items.clear();
      if (newItems != null) {
         items.addAll(newItems);
      }
      notifyDataSetChanged();
   }
}
