/*
 * Declares a memberless generic interface parameterized by a single resource type.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public interface FARequestBuilder$TargetProxy<Resource> {
}
