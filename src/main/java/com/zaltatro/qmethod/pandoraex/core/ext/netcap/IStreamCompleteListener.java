package com.zaltatro.qmethod.pandoraex.core.ext.netcap;

/**
 * Told by a captured request's body streams how they ended: the response stream (read) and the
 * request stream (written), each with the bytes that passed.
 */
public interface IStreamCompleteListener {

    void onInputError(long count);

    void onOutputError(long count);

    void onInputComplete(long count);

    void onOutputComplete(long count, byte[] body);
}
