/*
 * Declares an empty class with no members, state or behavior.
 */
package com.zaltatro.common.useraccount.app

class EmptyPlaceholder
