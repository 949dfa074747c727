/*
 * Holds one laid-out lyric line: its joined text, the measured segments it is built from, and the
 * sizes and offsets needed to draw it. The break strategies fill it only through setters, and the
 * getters return the stored references as they are, including the segment array and the image map.
 */
package lyric;

import app.layout.text.Span;

import java.util.Map;

public class LyricLine {

	private String text;

	private BreakWord[] segments;

	/**
	 * The strategies set this to -(bottom + top) / 2 from the font metrics.
	 */
	private float baseline;

	private float indent;

	private float height;

	private float width;

	/**
	 * Keys are segment positions within this line.
	 */
	private Map<Integer, Span> images;

	public float getBaseline() {
		return baseline;
	}

	public float getIndent() {
		return indent;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	public String getText() {
		return text;
	}

	public BreakWord[] getSegments() {
		return segments;
	}

	public Map<Integer, Span> getImages() {
		return images;
	}

	public void setBaseline(float baseline) {
		this.baseline = baseline;
	}

	public void setIndent(float indent) {
		this.indent = indent;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSegments(BreakWord[] segments) {
		this.segments = segments;
	}

	public void setImages(Map<Integer, Span> images) {
		this.images = images;
	}

}
