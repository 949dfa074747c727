/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.zaltatro.common.base.pagenorm;

public interface IKugouPageBaseFeature {
}
