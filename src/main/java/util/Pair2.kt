package util

/** Two parsed results handed back together (the rank parsers' list with its count or next-page flag). */
data class Pair2<A, B>(val first: A, val second: B)
