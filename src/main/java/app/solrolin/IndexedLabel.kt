/*
 * Pairs an index, zero by default, with an optional label.
 */
package app.solrolin

class IndexedLabel(val index: Int = 0, val label: String? = null)
