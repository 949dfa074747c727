/*
 * Gson TypeToken capturing the generic type List<String> for deserialization.
 */
package com.zaltatro.common.datacollect.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IndependentBiCacheUtil$2$1 extends TypeToken<List<String>> {
}
