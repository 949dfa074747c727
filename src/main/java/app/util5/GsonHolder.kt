package app.util5

import lazyinit.LazyFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Provides lazily created default and plain Gson instances.
 */
object GsonHolder {
    /**
     * Each Gson is built on first access; LazyFactory decides thread safety.
     */
    private val gsonLazy: Lazy<Gson> = LazyFactory.create { createDefaultGson() }

    /**
     * Nothing in this object reads this instance, so it is never created through it.
     */
    private val gsonNullsLazy: Lazy<Gson> = LazyFactory.create { createSerializeNullsGson() }

    private val plainGsonLazy: Lazy<Gson> = LazyFactory.create { createPlainGson() }

    /**
     * Creates a Gson instance that serializes nulls and does not escape HTML.
     */
    private fun createSerializeNullsGson(): Gson {
        return createGson(serializeNulls = true, disableHtmlEscaping = true)
    }

    /**
     * Creates a plain Gson instance without null serialization and with HTML escaping.
     */
    private fun createPlainGson(): Gson {
        return createGson(serializeNulls = false, disableHtmlEscaping = false)
    }

    /**
     * Creates the default Gson instance.
     * Uses the same settings as [createSerializeNullsGson].
     */
    private fun createDefaultGson(): Gson {
        // Same flags as the serialize-nulls variant but a separate instance, so gson and the nulls
        // variant never share one object.
        return createGson(serializeNulls = true, disableHtmlEscaping = true)
    }

    /**
     * Builds a configured Gson instance with optional null serialization and HTML escaping.
     *
     * @param serializeNulls Whether to include null values in serialized JSON.
     * @param disableHtmlEscaping Whether to enable [com.google.gson.GsonBuilder.disableHtmlEscaping].
     * @return A fully configured Gson instance.
     */
    private fun createGson(
        serializeNulls: Boolean,
        disableHtmlEscaping: Boolean
    ): Gson {
        // Every variant gets the lenient Int adapter, so JSON like "5" or true parses into Int
        // fields instead of throwing.
        val builder = GsonBuilder().apply {
            if (serializeNulls) {
                serializeNulls()
            }
            if (disableHtmlEscaping) {
                disableHtmlEscaping()
            }
            // Registered for the primitive int type only; boxed Integer fields use Gson's own
            // handling.
            registerTypeAdapter(Integer.TYPE, IntTypeAdapter())
        }
        return builder.create()
    }

    /**
     * Default Gson instance for general use.
     * Lazily initialized.
     */
    val gson: Gson
        get() = gsonLazy.value

    /**
     * A plain Gson instance that neither serializes nulls nor disables HTML escaping.
     */
    val plainGson: Gson
        get() = plainGsonLazy.value
}
