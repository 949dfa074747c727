/*
 * Tests one value against two strings whose meaning each matcher defines.
 */
package com.lordaren.fireeye.skyladder.matcher.valuematcher

interface IValueMatcher {
    fun match(value: String?, min: String?, max: String?): Boolean
}
