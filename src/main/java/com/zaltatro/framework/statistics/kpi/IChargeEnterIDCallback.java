/*
 * Empty callback interface with no methods, usable only as a type marker.
 */
package com.zaltatro.framework.statistics.kpi;

public interface IChargeEnterIDCallback {

}
