/*
 * Gson adapter that turns whatever JSON value sits at a field into a String, instead of failing on
 * a type mismatch. read peeks at the next token and handles each kind in turn. null stays null.
 * Objects and arrays are rebuilt into a JsonElement tree by the recursive readJsonElement and
 * rendered back to compact JSON text. Booleans become "true" or "false", and numbers and strings
 * come back as their text. write emits the value as a plain JSON string, so an object read in is
 * written back out as a quoted string rather than an object.
 */
package com.zalnelor.common.protocol;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;

public class JsonToStringAdapter extends TypeAdapter<String> implements INotObfuscateEntity {

    @Override public void write(JsonWriter out, String value) throws IOException {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(out, value, this, 61950609200143L).isSupported) {
            return;
        }
        out.value(value);
    }

    @Override public String read(JsonReader in) throws IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 61954904167944L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JsonToken peek = in.peek();
        if (JsonToken.NULL == peek) {
            in.nextNull();
            return null;
        }
        if(JsonToken.BEGIN_OBJECT == peek || JsonToken.BEGIN_ARRAY ==peek ){
            // Example: the value {"a": [1, true]} comes back as the string {"a":[1,true]}, since
            // JsonElement.toString drops the whitespace.
            return readJsonElement(in).toString();
        }
        if(peek == JsonToken.BOOLEAN){
            return String.valueOf(in.nextBoolean());
        }
        // Strings and numbers both end here. nextString returns a number's literal text, so 1.50
        // stays "1.50".
        return in.nextString();
    }

    public JsonElement readJsonElement(JsonReader in) throws IOException{
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 61959199135241L);
            if (result.isSupported) {
                return (JsonElement) result.result;
            }
        }
        // Each call consumes exactly one complete value, recursing into arrays and objects, so the
        // reader stops just past it.
        JsonToken token = in.peek();
        JsonElement tempJsonElement = null;
        switch (token) {
            case BEGIN_ARRAY:
                JsonArray array = new JsonArray();
                in.beginArray();
                while (in.hasNext()) {
                    array.add(readJsonElement(in));
                }
                in.endArray();
                tempJsonElement = array;
                break;
            case BEGIN_OBJECT:
                JsonObject object = new JsonObject();
                in.beginObject();
                while (in.hasNext()) {
                    object.add(in.nextName(), readJsonElement(in));
                }
                in.endObject();
                tempJsonElement = object;
                break;
            case STRING:
                tempJsonElement = new JsonPrimitive(in.nextString());
                break;
            case NUMBER:
                String number = in.nextString();
                // LazilyParsedNumber keeps the literal digits, so a value like
                // 12345678901234567890 is not rounded through double.
                tempJsonElement= new JsonPrimitive(new LazilyParsedNumber(number));
                break;
            case BOOLEAN:
                tempJsonElement = new JsonPrimitive(in.nextBoolean());
                break;
            case NULL:
                in.nextNull();
                tempJsonElement = JsonNull.INSTANCE;
                break;
            default:
                // Tokens such as NAME, END_OBJECT or END_DOCUMENT can't start a value and raise
                // IllegalArgumentException.
                throw new IllegalArgumentException();
        }
        return tempJsonElement;
    }
}
