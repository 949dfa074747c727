/*
 * Marker interface: an IPlayingBar that adds no members of its own.
 */
package com.zaltatro.android.app.additionalui.playingbar

import com.zaltatro.common.base.IPlayingBar

interface IPlayingBarExt : IPlayingBar
