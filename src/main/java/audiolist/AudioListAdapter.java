/*
 * Backs a RecyclerView of audio rows. setItems copies a list and the current track into the
 * adapter, and each bind hands both to an AudioViewHolder along with the shared edit provider and
 * drag helper. setItemTouchHelper must run before any holder is created, because each holder keeps
 * the helper it received at construction.
 */
package audiolist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.pulu.playball.adapter.IEditProvider;
import com.zalnelor.common.player.PuluAudioWrapper;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioViewHolder> {
  /**
   * The adapter owns this list. setItems clears and refills it rather than replacing it, so
   * getItems returns this same live list.
   */
  private final List<PuluAudioWrapper> items = new ArrayList<>();
  private final IEditProvider editProvider;
  private ItemTouchHelper itemTouchHelper;

  private PuluAudioWrapper currentPlaying;

  public AudioListAdapter(IEditProvider editProvider) {
    this.editProvider = editProvider;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public List<PuluAudioWrapper> getItems() {
    return items;
  }

  @Override
  public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
    holder.bind(items.get(position), currentPlaying);
  }

  @NonNull
  @Override
  public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row view itself.
    return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pulu_audio_list_item_view, parent, false), editProvider, itemTouchHelper);
  }

  public void setItems(List<PuluAudioWrapper> items, PuluAudioWrapper playingId) {
    this.items.clear();
    // A null list leaves the adapter empty.
    if (items != null) {
      this.items.addAll(items);
    }
    this.currentPlaying = playingId;
    this.notifyDataSetChanged();
  }

  public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
    this.itemTouchHelper = itemTouchHelper;
  }
}
