/*
 * Adds a nullable image URL to MessageData's title and content.
 */
package com.zaltatro.jalderel.pages.qupu.messagecenter

interface ImageMessageData : MessageData {
    val imageUrl: String?
}
