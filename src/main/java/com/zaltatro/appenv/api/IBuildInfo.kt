/*
 * Declares an empty interface, so implementers must provide no members.
 */
package com.zaltatro.appenv.api

interface IBuildInfo {

}
