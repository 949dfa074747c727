/*
 * Empty interface with no members, so implementers have nothing to provide.
 */
package com.velvidex.xpm.interfaces

interface IMonitorChannel
