/*
 * Empty interface declaring no members, so implementing it adds no obligations.
 */
package com.lannefen.tds.fg.observer

interface IAppStateObserver
