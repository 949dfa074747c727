/*
 * Wraps an `UploadCoverAdapter` built with the cover item layout and exposes it through
 * `IUploadCoverAdapter`, forwarding each call unchanged to the wrapped adapter. Callers obtain the
 * underlying recycler adapter from `getAdapter` to attach it to a list, while selection, frame
 * loading and click handling go through this wrapper to the same instance.
 */
package app.cover;

import android.content.Context;

import androidx.annotation.IntRange;

import app.resids.LayoutRes2;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.common.adapter.BaseRecyclerAdapter;
import com.zaltatro.publish.cover.CoverEntity;
import com.zaltatro.publish.cover.IUploadCoverAdapter;
import com.zaltatro.publish.cover.adapter.UploadCoverAdapter;

import java.util.List;

public class CoverUploadAdapter implements IUploadCoverAdapter {

    private final UploadCoverAdapter adapter;

    public CoverUploadAdapter(Context context) {
        // One wrapped adapter is created per wrapper, and `getAdapter` hands out this same object,
        // so selections and listeners set through the wrapper act on whatever list holds it.
        adapter = new UploadCoverAdapter(context, LayoutRes2.coverItem);
    }

    @Override
    public void selectEntity(CoverEntity selectedItem, boolean b) {
        adapter.selectEntity(selectedItem, b);
    }

    @Override
    public void disableFrameLoading() {
        adapter.disableFrameLoading();
    }

    @Override
    public void setItemClickListener(AbsRecyclerViewAdapter.OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void release() {
        adapter.release();
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void enableFrameLoading() {
        adapter.enableFrameLoading();
    }

    @Override
    public void setData(List<CoverEntity> datas, String[] mFrames) {
        adapter.setData(datas);
    }

    @Override
    public CoverEntity getItem(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int position) {
        return adapter.getItem(position);
    }
}
