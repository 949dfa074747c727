package com.zaltatro.common.network;

/**
 * Where a request went, handed to login listeners and kept on a failed post so that the caller
 * can inspect it. The login passes none.
 */
public class DirectoryRegistry {
}
