/*
 * Marker interface with no members that only bounds the request type parameters.
 */
package com.lordaren.fireeye.cosupload.chainlib

interface Request {}
