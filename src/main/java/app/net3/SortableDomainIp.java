package app.net3;

import com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.entity.IWeightable;

/**
 * The class holds no value of its own to order by, so any two compare equal.
 */
public class SortableDomainIp implements IWeightable, Comparable<SortableDomainIp> {

    @Override
    public int compareTo(SortableDomainIp other) {
        return 0;
    }
}
