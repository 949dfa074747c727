/*
 * An empty interface that declares no methods at all.
 */
package com.zaltatro.common.web;

public abstract interface IKugouPlayNetMusicWebCallback
{}
