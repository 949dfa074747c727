package com.zaltatro.shortvideo.media.effect.compositor;

public final class R {

	private R() {
		// Hide constructor
	}
}
