/*
 * Marker interface with no members that only bounds the response type parameters.
 */
package com.lordaren.fireeye.cosupload.chainlib

interface Response {}
