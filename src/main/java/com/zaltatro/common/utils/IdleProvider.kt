/*
 * Declares an empty marker interface with no members to implement.
 */
package com.zaltatro.common.utils

interface IdleProvider
