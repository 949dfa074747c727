/*
 * Bundles a scale factor, a string array and a count that can change.
 */
package app.solrolin

class ScaledDataSet(val scale: Float, val dataList: Array<String>, var count: Int)
