/*
 * Keeps an AudioTrack busy by writing silence to it on a background thread. play() clears the
 * volatile flag, joins the previous thread, releases and rebuilds the track, then sets the flag
 * and starts a new thread. That thread writes a zero-filled buffer while the flag stays true, then
 * stops and flushes its track. stop() only clears the flag; the track is released by the next
 * play().
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SlientPlayer {
    private static final String TAG = "SlientPlayer";
    /**
     * Shared with the playback thread, which copies it once at start, so a later play() can
     * replace it without changing the track an old thread writes to.
     */
    private AudioTrack mTrack = null;
    private PlaybackThread mPlaybackThread;
    /**
     * Still points at the last started thread after stop() nulls mPlaybackThread, so the next
     * play() can join it.
     */
    private PlaybackThread mLastThread;

    private int mSampleRate = 44100;
    private int mChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Volatile so the loop in the playback thread sees the value written by play() or stop() on
     * another thread.
     */
    private volatile boolean mIsPlaying = false;
    private int mTrackBufSize = 0;

    public SlientPlayer(){
        // The minimum buffer for 44100 Hz, stereo, 16-bit PCM is used both as the track buffer
        // size and as the size of each silent write.
        mTrackBufSize = AudioTrack.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
        Log.v (TAG, "SlientPlayer: playBufSize = " + mTrackBufSize );
    }

    public boolean isPlaying()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124304943796757L);
            if (result.isSupported)
            {
                return ((Boolean) result.result).booleanValue();
            }
        }
        return this.mIsPlaying;
    }

    public void play()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124309238764054L).isSupported)
        {
            return;
        }
        if (DebugLog.isDebugEnabled())
    {
        DebugLog.v(TAG, new StringBuilder().append("play").toString());
    }
        // Calling play() again first waits for any previous thread to finish, then releases the
        // previous track and replaces it.
        this.mIsPlaying = false;
        // The flag is cleared just above so the old loop can exit; otherwise this join would never
        // return.
        if (null != this.mLastThread)
        {
            try
            {
                this.mLastThread.join();
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt status; play() still goes on to release and replace the
                // track.
                Thread.currentThread().interrupt();
            }
            this.mLastThread = null;
        }
        if (null != this.mTrack)
            this.mTrack.release();
        this.mTrack = null;
        this.mTrack = new AudioTrack(AudioManager.STREAM_MUSIC, this.mSampleRate, this.mChannelConfig, this.mAudioFormat, this.mTrackBufSize, AudioTrack.MODE_STREAM);

        // Set before start() so the new thread's loop runs from its first check.
        this.mIsPlaying = true;
        this.mPlaybackThread = new PlaybackThread();
        this.mLastThread = this.mPlaybackThread;
        this.mPlaybackThread.start();
    }

    public void stop()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124313533731351L).isSupported)
        {
            return;
        }
        if (DebugLog.isDebugEnabled())
    {
        DebugLog.v(TAG, new StringBuilder().append("top").toString());
    }
        // The flag is cleared only while a thread is current; stop() neither waits for the thread
        // nor releases the track.
        if (this.mPlaybackThread != null)
    {
        this.mIsPlaying = false;
        this.mPlaybackThread = null;
    }
    }

    class PlaybackThread extends Thread
{
    PlaybackThread()
    {
    }

    @Override
    public void run()
    {
        // A local copy keeps this thread on the track that existed when it started, even if play()
        // later replaces mTrack.
        AudioTrack track = mTrack;

        if (track != null) {
            try {
                // Starts the track only if it is not already playing; an IllegalStateException is
                // logged, and the loop below still runs.
                if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    track.play();
                }
            } catch (IllegalStateException e) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.v(TAG, "AudioTrack play fail");
                }
            }
        }

        int bufSize = mTrackBufSize;
    // The zero-filled buffer is silence for 16-bit PCM.
    byte[] b = new byte[bufSize];
        for (int i = 0; i < bufSize; i++)
            b[i] = 0;

        Log.v (TAG, "PlaybackThread run" );

    try
    {
        // write silence until stop() clears the playing flag
        while (mIsPlaying)
        {
            // In stream mode this write blocks until the track has room, which paces the loop
            // instead of spinning.
            if (track != null)
                track.write(b, 0, bufSize);
        }
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }

        if (track != null)
    {
        try
        {
            // The track is stopped and flushed once the flag drops; an IllegalStateException from
            // a track in an unusable state is ignored.
            track.stop();
            track.flush();
        }
        catch (IllegalStateException localIllegalStateException)
        {
        }
    }
    }
}
}
