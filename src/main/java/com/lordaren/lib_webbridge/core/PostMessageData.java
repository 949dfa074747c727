/*
 * Plain holder carrying a single message string in a public field.
 */
package com.lordaren.lib_webbridge.core;

class PostMessageData {
    public String message;
}
