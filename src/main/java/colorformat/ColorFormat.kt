package colorformat

/** The colour as "#AARRGGBB", for logs. */
fun Int.colorArgbToString(): String = String.format("#%08X", this)
