/*
 * Final empty subclass of ComparisonsTop with no members of its own.
 */
package comparisons

internal class Longs : ComparisonsTop()
