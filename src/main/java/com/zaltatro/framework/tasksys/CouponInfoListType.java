/*
 * Gson TypeToken subclass that captures the generic type List of MyCoupon.CouponInfo for
 * deserialization.
 */
package com.zaltatro.framework.tasksys;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.framework.tasksys.entity.MyCoupon;

import java.util.List;

class CouponInfoListType extends TypeToken<List<MyCoupon.CouponInfo>> {
}
