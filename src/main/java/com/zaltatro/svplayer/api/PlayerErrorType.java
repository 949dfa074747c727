/*
 * Numeric player error codes that extend the codes inherited from VideoCacheErrorType with
 * connection, stream, decoder, rendering and message-handling failures.
 */
package com.zaltatro.svplayer.api;

public class PlayerErrorType extends VideoCacheErrorType {
    public static final int CONNECT_FAILED_ERROR = 3;
    /**
     * Decoder-creation failures occupy 20–24, one code per decoder kind.
     */
    public static final int CREATE_AV1_DECODER_ERROR = 24;
    public static final int CREATE_HARDWARE_DECODER_ERROR = 20;
    public static final int CREATE_HEVC_DECODER_ERROR = 22;
    public static final int CREATE_SOFTWARE_DECODER_ERROR = 21;
    public static final int ERROR_CREATE_FORMAT_CONTEXT = 5;
    /**
     * Codes 32–34 cover prepare failures and 35–37 cover message-handling failures, each split by
     * exception kind.
     */
    public static final int ERROR_HANDLE_MSG_ILLEGALSTATE = 36;
    public static final int ERROR_HANDLE_MSG_INTERRUPTED = 35;
    public static final int ERROR_HANDLE_MSG_IOEXCEPTION = 37;
    public static final int ERROR_PREPARE_ILLEGALARGUMENT = 33;
    public static final int ERROR_PREPARE_ILLEGALSTATE = 32;
    public static final int ERROR_PREPARE_THROWABLE = 34;
    public static final int GL_ERROR = 31;
    public static final int H265_BLACKSCREEN_ERROR = 23;
    public static final int NOSTREAM_ERROR = 4;
    public static final int NO_SUCH_FILE = 1;
    public static final int READ_FRAME_ERROR = 10;
}
