/*
 * An IntTypeAdapter whose fallback for unreadable values is always zero.
 */
package app.util5

class DefaultIntTypeAdapter protected constructor() : IntTypeAdapter(defaultValue = 0)
