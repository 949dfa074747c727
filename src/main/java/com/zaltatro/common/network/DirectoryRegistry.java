package com.zaltatro.common.network;

/**
 * Where a request went, handed to login listeners. The login passes none.
 */
public class DirectoryRegistry {
}
