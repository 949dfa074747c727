/*
 * Keeps timed, named points in a LyricEngine and gives back the values active at a given time as a
 * reusable list of DrumPoint items. setDrumPoints replaces the points of one category, converting
 * seconds to engine milliseconds. getItemsAt seeks the engine to a timestamp and copies each name
 * and value pair out. findIndex passes a time string straight to the engine. The items list
 * belongs to the cache and is reused across calls.
 */
package pritalia.Manager;

import timeline.DrumPoint;
import timeline.LyricEngine;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class TimelineCache
{
    /**
     * Holds every point; each query in this class goes through it.
     */
    public LyricEngine lyricEngine = new LyricEngine();
    /**
     * Raw list of DrumPoint, null until the first getItemsAt. Callers get this same instance back
     * on every call, so its contents change under them on the next call.
     */
    public ArrayList items;

    public TimelineCache()
    {
    }

    public int findIndex(String strTime)
    {
        // When SwordSwitches.switches3 is set and the proxy reports support, the proxy's result
        // replaces the method body; every method here opens with this check.
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(strTime, this, 279245889773080L);
            if (proxyResult.isSupported)
            {
                return ((Integer)proxyResult.result).intValue();
            }
        }
        return lyricEngine.findIndex(strTime);
    }

    public ArrayList getItemsAt(long timestamp)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(timestamp, this, 279258774674971L);
            if (proxyResult.isSupported)
            {
                return (ArrayList) proxyResult.result;
            }
        }
        // The engine must be seeked before it is read, because getCount, getName and getValue
        // describe the state at the last seek.
        lyricEngine.seek(timestamp);
        int size = lyricEngine.getCount();
        // The list is built once, sized to the first call's count. Later calls overwrite entries
        // in place, growing or trimming the list to the current count.
        if (items == null)
        {
            items = new ArrayList();
            for (int i = 0; i < size; i++)
            {
                DrumPoint drumPoint = new DrumPoint();
                drumPoint.name = lyricEngine.getName(i);
                drumPoint.value = lyricEngine.getValue(i);
                items.add(drumPoint);
            }
        }
        else
        {
            for (int j = 0; j < size; j++)
            {
                String point = lyricEngine.getName(j);
                float drum = lyricEngine.getValue(j);
                if (j >= items.size())
                {
                    items.add(new DrumPoint());
                }
                DrumPoint drumPoint2 = (DrumPoint)items.get(j);
                drumPoint2.name = point;
                drumPoint2.value = drum;
            }
            while (items.size() > size)
            {
                items.remove(items.size() - 1);
            }
        }
        return items;
    }

    /**
     * Empties items but keeps the list instance, so the next getItemsAt refills it through the
     * reuse branch rather than building a new list.
     */
    public void clear()
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279250184740377L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        if (items != null)
        {
            items.clear();
        }
        if (lyricEngine != null)
        {
            lyricEngine.clear();
        }
    }

    /**
     * A null category clears every category and adds nothing, even when points are given. A
     * non-null category clears only that category before its points are added again. Each element
     * must be a Float.
     */
    public void setDrumPoints(ArrayList drumPoints, String category)
    {
        if (SwordSwitches.switches3 != null)
        {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(drumPoints, category, this, 279254479707674L);
            if (proxyResult.isSupported)
            {
                return;
            }
        }
        if (category == null)
        {
            lyricEngine.clear();
        }
        else
        {
            lyricEngine.clearCategory(category);
        }
        if (drumPoints != null && category != null)
        {
            for (int i = 0; i < drumPoints.size(); ++i)
            {
                // seconds to milliseconds
                double time = ((Float)drumPoints.get(i)).floatValue() * 1000.0;
                // The cast drops any fractional millisecond; for example, 1.0625 s becomes 1062.5
                // and then 1062.
                lyricEngine.addPoint((long)time, category);
            }

        }
    }
}
