package app.effect.sort;

import com.zaltatro.modulesv.syvenor.effect.entity.EffectNode;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders effect nodes by ascending priority. Equal priorities return 1, so compare(a, b) and
 * compare(b, a) are both positive.
 */
public class EffectNodeComparator implements Comparator<EffectNode>, Serializable {

    /**
     * 升序：lhs 小于 rhs 的时候返回 negative number；等于或大于 rhs 的时候返回 positive number
     * @param lhs node a
     * @param rhs node b
     * @return int
     */
    @Override
    public int compare(EffectNode lhs, EffectNode rhs) {
        // Equal priorities never return 0, so sorted collections treat such nodes as distinct.
        if (lhs.getPriority() == rhs.getPriority())
            return 1;

        return (lhs.getPriority() < rhs.getPriority() ? -1 : 1);
    }

}
