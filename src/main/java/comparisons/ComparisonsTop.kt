/*
 * Empty subclass of ComparisonsMid, adding nothing to what it inherits.
 */
package comparisons

internal open class ComparisonsTop : ComparisonsMid()
