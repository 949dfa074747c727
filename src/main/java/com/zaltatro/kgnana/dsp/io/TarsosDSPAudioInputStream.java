package com.zaltatro.kgnana.dsp.io;

import java.io.IOException;

import audioformat.AudioStreamFormat;

/**
 * Interface for various audio streams (e.g. file stream, microphone stream)
 */
public interface TarsosDSPAudioInputStream {

    /**
     *
     * Read audio data and fill given byte array.
     *
     * @param b
     *            The array to fill with audio data.
     * @param off
     *            Start at this offset in byte-array b.
     * @param len
     *            The number of bytes to read.
     * @throws IOException If an exeception occurs reading bytes.
     * @return The number of bytes read.
     */
    int read(byte[] b, int off, int len) throws IOException;

    /**
     *
     * Get the format of this audio stream.
     *
     * @return The format instance.
     */
    AudioStreamFormat getFormat();


    /**
     * Close this audio stream.
     *
     * @throws IOException If an exception occurs closing the stream.
     */
    void close() throws IOException;

    /**
     * Skip a certain number of bytes in the audio stream.
     *
     * @param n The number of bytes to skip.
     * @return The actual number of bytes skipped.
     * @throws IOException If an I/O error occurs.
     */
    long skip(long n) throws IOException;
}
