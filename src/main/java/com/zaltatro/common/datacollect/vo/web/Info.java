/*
 * Holds ten plain values (four ints, two doubles and four strings) behind getters and setters,
 * with no logic linking them. Every accessor first checks SwordSwitches.switches2. When it is
 * non-null, the accessor hands the call to SwordProxy with its own long constant, and if the
 * returned SwordProxyResult is marked supported, that result replaces the normal behaviour.
 * Otherwise a getter returns its field and a setter assigns it. WebBean keeps a list of these
 * objects.
 */
package com.zaltatro.common.datacollect.vo.web;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Info {

	/**
	 * The int and double fields default to 0 and 0.0, and the String fields to null, so getters on
	 * a new Info return those values until the matching setter runs.
	 */
	private int w;
	private int h;
	private double x;
	private double y;
	private int position_x;
	private int position_y;
	private String origin_content;
	private String url_arg;
	private String origin_path;
	private String page_url;


	/**
	 * When switches2 is null the proxy is never consulted and the field comes straight back; the
	 * same gate repeats in each accessor below.
	 */
	public int getH() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103826539424277L);
			if (swordProxyResult.isSupported) {
				// The cast unboxes the proxy's Object result: a null result throws
				// NullPointerException and a non-Integer one throws ClassCastException, instead of
				// falling back to h.
				return (int) swordProxyResult.result;
			}
		}
		return h;
	}

	public String getOrigin_content() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103860899163157L);
			if (swordProxyResult.isSupported) {
				// A String cast lets a null proxy result through, so a supported call can return
				// null even when origin_content has been set.
				return (String) swordProxyResult.result;
			}
		}
		return origin_content;
	}

	public String getOrigin_path() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103852309228563L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return origin_path;
	}

	public String getPage_url() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103886668967443L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return page_url;
	}

	public int getPosition_x() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103869489097751L);
			if (swordProxyResult.isSupported) {
				return (int) swordProxyResult.result;
			}
		}
		return position_x;
	}

	public int getPosition_y() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103878079032849L);
			if (swordProxyResult.isSupported) {
				return (int) swordProxyResult.result;
			}
		}
		return position_y;
	}

	public String getUrl_arg() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103895258902037L);
			if (swordProxyResult.isSupported) {
				return (String) swordProxyResult.result;
			}
		}
		return url_arg;
	}

	public int getW() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103817949489683L);
			if (swordProxyResult.isSupported) {
				return (int) swordProxyResult.result;
			}
		}
		return w;
	}

	public double getX() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103835129358871L);
			if (swordProxyResult.isSupported) {
				// Casting Object to double needs a Double: an Integer result such as 5 throws
				// ClassCastException rather than widening to 5.0.
				return (double) swordProxyResult.result;
			}
		}
		return x;
	}

	public double getY() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103843719293969L);
			if (swordProxyResult.isSupported) {
				return (double) swordProxyResult.result;
			}
		}
		return y;
	}

	public void setH(int h) {
		if (SwordSwitches.switches2 != null) {
			// Setters pass the new value to proxy1Arg first; a primitive such as h is boxed to an
			// Integer for that call.
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(h, this, 103822244456980L);
			if (swordProxyResult.isSupported) {
				// A supported proxy call returns before the assignment, so h keeps its previous
				// value and a later getH that skips the proxy still reports the old one.
				return;
			}
		}
		this.h = h;
	}

	public void setOrigin_content(String origin_content) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(origin_content, this, 103856604195860L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.origin_content = origin_content;
	}

	public void setOrigin_path(String origin_path) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(origin_path, this, 103848014261266L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.origin_path = origin_path;
	}

	public void setPage_url(String page_url) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(page_url, this, 103882374000146L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.page_url = page_url;
	}

	public void setPosition_x(int position_x) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(position_x, this, 103865194130454L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.position_x = position_x;
	}

	public void setPosition_y(int position_y) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(position_y, this, 103873784065552L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.position_y = position_y;
	}

	public void setUrl_arg(String url_arg) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(url_arg, this, 103890963934740L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.url_arg = url_arg;
	}

	public void setW(int w) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(w, this, 103813654522386L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.w = w;
	}

	public void setX(double x) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(x, this, 103830834391574L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.x = x;
	}

	public void setY(double y) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(y, this, 103839424326672L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.y = y;
	}
}
