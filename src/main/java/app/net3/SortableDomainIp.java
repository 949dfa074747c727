package app.net3;

import com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.entity.IWeightable;

/**
 * The class declares no members of its own.
 */
public class SortableDomainIp implements IWeightable, Comparable<SortableDomainIp> {

}
