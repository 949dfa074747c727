package recycler;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.uilib.widget.recyclerview.delegate.base.IRecyclerViewDelegate;

import app.resources.ResourceIds;
import delegatecore.BaseDelegate;

/**
 * Draws a divider of dividerHeight in dividerColor below each item of a recycler view but the last.
 */
public class RecyclerDividerDelegate extends BaseDelegate<RecyclerView> implements IRecyclerViewDelegate {
    private final Paint paint = new Paint();
    private int dividerHeight;

    public static boolean hasDividerAttrs(TypedArray ta) {
        // Either attribute is enough; a missing one falls back to its default below.
        return ta.hasValue(ResourceIds.dividerHeight) || ta.hasValue(ResourceIds.dividerColor);
    }

    @Override
    public void bindAttrs(RecyclerView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        // Defaults to 1px when only the color is set.
        dividerHeight = ta.getDimensionPixelSize(ResourceIds.dividerHeight, 1);
        // The default 0 is fully transparent, so a height without a color leaves a blank gap.
        paint.setColor(ta.getColor(ResourceIds.dividerColor, 0));
        view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets go by adapter position, so the gap follows the data's last item.
                int position = parent.getChildAdapterPosition(child);
                boolean last = position == state.getItemCount() - 1;
                // Space is reserved only below the item, and onDraw paints into that space.
                outRect.set(0, 0, 0, last ? 0 : dividerHeight);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The bound childCount - 1 leaves the last laid-out child without a divider.
                for (int i = 0; i < parent.getChildCount() - 1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
                }
            }
        });
    }
}
