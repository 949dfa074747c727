/*
 * Lets a composition local be bound to a value, either a fixed value, a state or a lambda computed
 * from other locals, by building ProvidedValue entries that are then turned into ValueHolder
 * objects. updatedStateOf reuses the previous holder when the kind and value still match, and
 * otherwise falls back to valueHolderOf. Subclasses only decide, in defaultProvidedValue, how a
 * plain provides call is packaged.
 */
package androidx.compose.runtime

@Stable
abstract class ProvidableCompositionLocal<T>(
    defaultFactory: () -> T
) : CompositionLocal<T>(defaultFactory) {

    fun provides(value: T): ProvidedValue<T> {
        return defaultProvidedValue(value)
    }

    /**
     * The value comes from running compute rather than from a stored value, so value and state are
     * null, and this entry is neither static nor explicitly null.
     */
    fun providesComputed(compute: CompositionLocalAccessorScope.() -> T): ProvidedValue<T> {
        return ProvidedValue(
            compositionLocal = this,
            value = null,
            explicitNull = false,
            state = null,
            mutationPolicy = null,
            compute = compute,
            isStatic = false
        )
    }

    /**
     * Same as provides, except that the entry built by defaultProvidedValue is passed through
     * ifNotAlreadyProvided before it is returned.
     */
    fun providesDefault(value: T): ProvidedValue<T> {
        return defaultProvidedValue(value).ifNotAlreadyProvided()
    }

    override fun updatedStateOf(providedValue: ProvidedValue<T>, previousState: ValueHolder<T>?): ValueHolder<T> {
        // A dynamic holder is kept, and its state is written in place, when the new value is
        // dynamic. A static holder is kept only when the new value is static and == the old one. A
        // computed holder is kept only when the lambda is the same instance (===). Any mismatch,
        // or no previous holder, gives null, and a fresh holder is built.
        return when (previousState) {
            is DynamicValueHolder -> if (providedValue.isDynamic) {
                previousState.also {
                    it.state.value = providedValue.effectiveValue
                }
            } else null

            is StaticValueHolder -> if (
                providedValue.isStatic && providedValue.effectiveValue == previousState.value
            ) previousState else null

            is ComputedValueHolder -> if (providedValue.compute === previousState.compute)
                previousState
            else null

            else -> null
        } ?: valueHolderOf(providedValue)
    }

    /**
     * Checks run in order. isDynamic comes first, so a dynamic value reuses its own state or gets
     * a new mutableStateOf with the given policy or structural equality. A non-dynamic value that
     * still carries a state is also wrapped as dynamic.
     */
    private fun valueHolderOf(providedValue: ProvidedValue<T>): ValueHolder<T> =
        when {
            providedValue.isDynamic -> DynamicValueHolder(
                providedValue.state ?: mutableStateOf(
                    providedValue.value,
                    providedValue.mutationPolicy ?: structuralEqualityPolicy()
                )
            )

            providedValue.compute != null -> ComputedValueHolder(providedValue.compute)

            providedValue.state != null -> DynamicValueHolder(providedValue.state)

            else -> StaticValueHolder(providedValue.effectiveValue)
        }

    internal abstract fun defaultProvidedValue(value: T): ProvidedValue<T>
}
