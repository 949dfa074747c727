/*
 * Empty interface with no members, so implementers need to provide nothing.
 */
package com.lannefen.tds.fg.core

interface ILogger
