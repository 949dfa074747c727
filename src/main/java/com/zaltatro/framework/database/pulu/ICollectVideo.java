/*
 * Getters for a video's id, title, author name, image URL and play URL.
 */
package com.zaltatro.framework.database.pulu;

public interface ICollectVideo {
	public String getImageUrl();
	public String getAuthorName();
	public long getVideoId();
	public String getTitle();
	public String getPlayUrl();

}
