package app.util5

import logging2.AppLogger
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Custom type adapter for Int values.
 * Supports conversion from NUMBER, STRING, and BOOLEAN types to avoid parsing errors.
 * Returns a default value if the input cannot be converted to an Int.
 *
 * @param defaultValue The fallback value to use when parsing fails or the type is unsupported.
 */
open class IntTypeAdapter(private val defaultValue: Int = 0) : TypeAdapter<Int>() {

    /**
     * Reads the next token from [reader] and attempts to convert it to an Int.
     * Supports NUMBER, STRING, and BOOLEAN token types with safe fallback.
     *
     * @param reader The JsonReader positioned at the value to read.
     * @return The parsed Int value, or [defaultValue] if conversion fails.
     */
    override fun read(reader: JsonReader): Int {
        return when {
            // nextInt still throws for numbers that do not fit an Int, such as 1.5 or 3000000000;
            // only strings fall back to the default.
            reader.peek() == JsonToken.NUMBER -> reader.nextInt()

            reader.peek() == JsonToken.STRING -> {
                // Consuming the string first keeps the reader advanced even when parsing fails.
                val value = reader.nextString()
                try {
                    // Strict decimal parse, so "12" gives 12 but " 12" or "1.0" fall back to
                    // defaultValue.
                    value.toInt()
                } catch (e: Exception) {
                    AppLogger.info("IntTypeAdapter", "Invalid value toInt, return default $defaultValue. Error: ${e.message}")
                    defaultValue
                }
            }

            reader.peek() == JsonToken.BOOLEAN -> {
                // true maps to 1 and false to 0, regardless of defaultValue.
                if (reader.nextBoolean()) 1 else 0
            }

            else -> {
                // The token is skipped here, so a JSON null, object or array is consumed and the
                // reader stays in step for the caller.
                reader.skipValue()
                AppLogger.info("IntTypeAdapter", "Invalid type, return default $defaultValue.")
                defaultValue
            }
        }
    }

    /**
     * Writes the given Int [value] to [out] as a JSON number, or null.
     *
     * @param out The JsonWriter to write the value to.
     * @param value The Int value to write.
     */
    override fun write(out: JsonWriter, value: Int?) {
        // A null value is written as JSON null.
        out.value(value)
    }

    companion object

}
