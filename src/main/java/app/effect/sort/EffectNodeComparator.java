package app.effect.sort;

import com.zaltatro.modulesv.syvenor.effect.entity.EffectNode;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders effect nodes by ascending priority. Equal priorities return 0.
 */
public class EffectNodeComparator implements Comparator<EffectNode>, Serializable {

    /**
     * 升序：lhs 小于 rhs 的时候返回 negative number；等于 rhs 的时候返回 0；大于 rhs 的时候返回 positive number
     * @param lhs node a
     * @param rhs node b
     * @return int
     */
    @Override
    public int compare(EffectNode lhs, EffectNode rhs) {
        // Equal priorities return 0.
        if (lhs.getPriority() == rhs.getPriority())
            return 0;

        return (lhs.getPriority() < rhs.getPriority() ? -1 : 1);
    }

}
