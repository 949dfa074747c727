/*
 * Captures List<VipData?>? as a generic type for Gson to deserialize into.
 */
import com.google.gson.reflect.TypeToken
import com.zaltatro.framework.useraccount.entity.VipData

class VipInfoDeserializerDeserializeType : TypeToken<List<VipData?>?>()
