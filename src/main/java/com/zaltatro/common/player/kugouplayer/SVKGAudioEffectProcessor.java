/*
 * Wraps an AudioEffectTool that gets a single DRLEffect added in the constructor, and exposes it
 * through IKGAudioEffectProcessor. Volume, speed, format and processing calls are forwarded to the
 * tool unchanged. closeDRL and setDRLLufs act on the DRL effect directly, so the effect's enabled
 * state and loudness target are shared between the tool's chain and this class. Every method first
 * offers the call to SwordProxy; when that call reports isSupported, its result replaces the local
 * body.
 */
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.kugouplayer.effect.DRLEffect;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.svplayer.api.IKGAudioEffectProcessor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class SVKGAudioEffectProcessor implements IKGAudioEffectProcessor
{
    private static final String TAG = "SVKGAudioEffectProc";

    /**
     * The effect instance added to mTool, kept here so closeDRL, setDRLLufs, getDrlEffect and
     * release can reach it without going through the tool.
     */
    private final DRLEffect mDrlEffect;
    private final AudioEffectTool mTool;

    @Override
    public void setVolume(float value)
    {
        // When SwordSwitches.switches2 is non-null and the proxy reports the call supported, the
        // method returns without touching the tool; each method below repeats this check with its
        // own id.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 124511102230037L).isSupported)
        {
            return;
        }
        this.mTool.setVolume(value);
    }

    @Override
    public void setVolume(int left, int right)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(left, right, this, 124515397197334L).isSupported)
        {
            return;
        }
        this.mTool.setVolume(left, right);
    }

    public SVKGAudioEffectProcessor()
    {
        this.mTool = new AudioEffectTool();
        this.mDrlEffect = new DRLEffect();
        // This constructor has the only addEffect call in the class, so the DRL effect is the one
        // effect this class puts into the tool.
        this.mTool.addEffect(0, this.mDrlEffect, 0);
        // Identity hashes let later log lines be matched to this exact tool and effect pair when
        // several processors exist.
        DebugLog.v(TAG, "create processor" + ", toolHash=" + System.identityHashCode(this.mTool) + ", drlHash=" + System.identityHashCode(this.mDrlEffect) );
    }

    public void closeDRL()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124485332425751L).isSupported)
        {
            return;
        }
        // Only disables the effect; it stays added to the tool, and the next setDRLLufs call
        // enables it again.
        this.mDrlEffect.setEnabled(false);
    }

    @Override
    public void flush()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124528282099729L).isSupported)
        {
            return;
        }
        this.mTool.flush();
    }

    public DRLEffect getDrlEffect()
    {
        if (SwordSwitches.switches2 != null)
        {
            // The proxy result is cast to DRLEffect, so a handled call that returns another type
            // throws ClassCastException here.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124489627393552L);
            if (result.isSupported)
            {
                return (DRLEffect) result.result;
            }
        }
        return this.mDrlEffect;
    }

    @Override
    public int[] getPlaySpeed()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 124506807262740L);
            if (result.isSupported)
            {
                // The speed array comes from the tool, or from the proxy when it handles the call;
                // its layout is defined there, not here.
                return (int[]) result.result;
            }
        }
        return this.mTool.getPlaySpeed();
    }

    @Override
    public ByteBuffer process(ByteBuffer buffer, int offset, int length)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult result = SwordProxy.proxy3Arg(buffer, offset, length, this, 124493922360849L);
            if (result.isSupported)
            {
                return (ByteBuffer) result.result;
            }
        }
        // Processing is fully delegated, so the buffer the tool returns is whatever the DRL effect
        // and the tool's other settings produced.
        return this.mTool.process(buffer, offset, length);
    }

    @Override
    public void release()
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 124532577067026L).isSupported)
        {
            return;
        }
        DebugLog.v(TAG, "release processor");
        // The tool is released before the effect it holds, so the effect is still valid while the
        // tool tears down.
        this.mTool.release();
        this.mDrlEffect.release();
    }

    @Override
    public void setAudioParams(int sourceSampleRate, int sourceChannelCount, int sourceAudioFormat, int targetSampleRate, int targetChannelCount, int targetAudioFormat)
    {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy6Arg(sourceSampleRate,
                    sourceChannelCount,
                    sourceAudioFormat,
                    targetSampleRate,
                    targetChannelCount,
                    targetAudioFormat, this, 124498217328146L).isSupported)
        {
            return;
        }

        DebugLog.v(TAG, "setAudioParams"
                + " source=" + sourceSampleRate + "/" + sourceChannelCount + "/" + sourceAudioFormat
                + ", target=" + targetSampleRate + "/" + targetChannelCount + "/" + targetAudioFormat);

        // The six format values are passed through in the same order, source first and then
        // target, without checks.
        this.mTool.setAudioParams(sourceSampleRate,
                sourceChannelCount,
                sourceAudioFormat,
                targetSampleRate,
                targetChannelCount,
                targetAudioFormat);
    }

    public void setDRLLufs(float lufs)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(lufs, this, 124481037458454L).isSupported)
        {
            return;
        }
        // Enabling comes before the parameter is set, so calling this after closeDRL turns DRL
        // back on with the new target.
        this.mDrlEffect.setEnabled(true);

        DebugLog.v(TAG, "setDRLLufs lufs=" + lufs);

        // The loudness target is written as a single float and sent with a parameter key built
        // from the int 0, e.g. lufs -14.0 goes out as one float payload.
        this.mDrlEffect.exportGetParameter(AudioEffect.ParamBuilder.buildInt(0),
                AudioEffect.ParamBuilder.newBuilder()
                        .writeFloat(lufs)
                        .finish());
    }

    @Override
    public void setPlaySpeed(int speed, int type)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(speed, type, this, 124502512295443L).isSupported)
        {
            return;
        }
        this.mTool.setPlaySpeed(speed, type);
    }

    @Override
    public void setVolumeBalance(float left, float right) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(left, right, this, 124519692164631L).isSupported)
        {
            return;
        }
        this.mTool.setVolumeBalance(left, right);
    }

    @Override
    public void setVolumeRate(float left, float right)
    {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(left, right, this, 124523987132432L).isSupported)
        {
            return;
        }
        this.mTool.setVolumeRate(left, right);
    }
}
