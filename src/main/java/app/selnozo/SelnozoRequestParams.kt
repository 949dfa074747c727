/*
 * Copies the three Request fields into the generator, each under the same name as its property.
 */
package app.selnozo

import com.zaltatro.common.network.ParamGenerator

fun Request.addRequestParams(paramGenerator: ParamGenerator) {
    paramGenerator.put("mixsongid", mixsongid)
    paramGenerator.put("instruments", instruments)
    paramGenerator.put("selnozo_level", selnozo_level)
}
