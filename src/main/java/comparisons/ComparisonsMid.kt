/*
 * Empty subclass of ComparisonsBase, adding no members of its own.
 */
package comparisons

internal open class ComparisonsMid : ComparisonsBase() {
}
