/*
 * Wraps one native animation object, held as a long handle that the constructor creates and
 * release frees, and forwards every call to the matching SVAENativeInterface function. Each method
 * first asks SwordProxy when SwordSwitches.switches3 is non-null, and a supported result
 * short-circuits the call, returning the proxy's value where there is one. Otherwise the method
 * checks SVAENativeInterface.libraryLoaded, then checks for a non-zero handle, and only then
 * reaches native code. Setters such as addRow, addWord, initFromJson and updateTimestamp push data
 * in, while the per-target getters read values back. Once the handle is zero, every method does
 * nothing or returns its fallback value unless the proxy path answers first.
 */
package pritalia.KrcCanvas;

import pritalia.Render.SVAENativeInterface;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KrcCanvasAnimation {

    /**
     * Zero means no native object exists, either because the library was not loaded at
     * construction or because release already ran; every method treats zero as "do nothing".
     */
    public long nativeHandle = 0;

    /**
     * libraryLoaded is checked only here, so an instance built before the library loads stays
     * inert for its whole life, since nothing later creates the handle.
     */
    public KrcCanvasAnimation() {
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        nativeHandle = SVAENativeInterface.createKrcCanvasAnimation();
    }

    /**
     * Forwards to krcCanvasAnimationCleanKrcRows, which lets rows be rebuilt with addRow and
     * addWord on the same handle without creating a new object.
     */
    public void clearRows() {
        // When switches3 is non-null and SwordProxy reports isSupported, the native call is
        // skipped entirely; the same short-circuit opens every method in this class.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278554400027679L).isSupported) {
            return;
        }

        // The library check comes before the handle check, so no native method is touched while
        // the library is unavailable.
        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationCleanKrcRows(nativeHandle);
    }

    /**
     * The float timestamp is passed through unchanged; no unit conversion or range check happens
     * on the Java side.
     */
    public void updateTimestamp(float timestamp) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(timestamp, this, 278537220158491L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationUpdateTimestamp(nativeHandle, timestamp);
    }

    /**
     * rowIndex, the start and end times and the pixel value px go to native code as given, with no
     * bounds check here, so an out-of-range row index is left to the native side.
     */
    public void addWord(int rowIndex, long startTime, long endTime, float px) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy4Arg(rowIndex, startTime, endTime, px, this, 278545810093085L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationAddOneWord(nativeHandle, rowIndex,
                startTime, endTime, px);
    }

    /**
     * The prelude point is a long timestamp stored on the native object; the Java object keeps no
     * copy of it.
     */
    public void setPreludePoint(long ts) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(ts, this, 278558694995480L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationSetPreludePoint(nativeHandle, ts);
    }

    /**
     * Unlike addWord, no row index is passed, so the native side decides where the new row goes.
     */
    public void addRow(long startTime, long endTime, float px) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(startTime, endTime, px, this, 278541515125788L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationAddOneRow(nativeHandle, startTime, endTime, px);
    }

    /**
     * Passes the boolean flag straight to krcCanvasAnimationSetIsLrc.
     */
    public void setLrc(boolean is) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(is, this, 278567284930074L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationSetIsLrc(nativeHandle, is);
    }

    /**
     * The proxy result is unboxed from Boolean; the fallback is false when the library or handle
     * is missing.
     */
    public boolean hasMelt(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278627414473240L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return false;
        }

        if (nativeHandle == 0) {
            return false;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcHasMelt(nativeHandle, target);
    }

    /**
     * False comes back both when the native object is unavailable and when the native parse
     * reports failure, so a caller cannot tell these cases apart from the return value.
     */
    public boolean initFromJson(String json) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, this, 278532925191194L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return false;
        }

        if (nativeHandle == 0) {
            return false;
        }

        return SVAENativeInterface.krcCanvasAnimationInitWithJSON(nativeHandle, json);
    }

    /**
     * Takes no arguments and acts on whatever rows and words were already added to the handle.
     */
    public void configureRows() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278550105060382L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationConfigAnimationRows(nativeHandle);
    }

    /**
     * Falls back to false, like hasMelt, when the library is not loaded or the handle is zero.
     */
    public boolean hasParticle(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278597349701657L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return false;
        }

        if (nativeHandle == 0) {
            return false;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcHasParticle(nativeHandle, target);
    }

    /**
     * Falls back to 0, which is indistinguishable from a real count of zero.
     */
    public int getMeltNum(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278631709440537L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0;
        }

        if (nativeHandle == 0) {
            return 0;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasMeltNum(nativeHandle, target);
    }

    /**
     * The handle is set to 0 right after freeing, so a second release or any later call never
     * passes a freed handle to native code; if the library is not loaded, the handle is left as it
     * was.
     */
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278528630223897L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (0 != nativeHandle) {
            SVAENativeInterface.releaseKrcCanvasAnimation(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * Falls back to 0.f when no native object is available.
     */
    public float getOpacity(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278593054734360L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0.f;
        }

        if (nativeHandle == 0) {
            return 0.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcOpacity(nativeHandle, target);
    }

    /**
     * Takes no target and returns the native line count, or 0 without a native object.
     */
    public int getLineCount() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 278571579897371L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0;
        }

        if (nativeHandle == 0) {
            return 0;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcLineCount(nativeHandle);
    }

    /**
     * The fallback here is 1.f rather than 0, which matches the lowest step that
     * KrcCanvasParticleEmitter.reset clamps its speed to.
     */
    public float getParticleSpeed(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278618824538142L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 1.f;
        }

        if (nativeHandle == 0) {
            return 1.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcGetParticleSpeed(nativeHandle, target);
    }

    /**
     * The int literal 0 is widened to 0.f for the float return.
     */
    public float getParticleWidth(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278614529570845L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0;
        }

        if (nativeHandle == 0) {
            return 0;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcGetParticleWidth(nativeHandle, target);
    }

    /**
     * The fallback of 0 lies outside the 1 to 10 range that KrcCanvasParticleEmitter.reset accepts
     * as a word count, so passing it straight through would make reset return false.
     */
    public int getParticleWordCount(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278610234603548L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0;
        }

        if (nativeHandle == 0) {
            return 0;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcGetParticleWordCount(nativeHandle, target);
    }

    /**
     * Falls back to 0.f without a native object.
     */
    public float getParticleX(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278601644668954L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0.f;
        }

        if (nativeHandle == 0) {
            return 0.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcGetParticleX(nativeHandle, target);
    }

    /**
     * Falls back to 0.f without a native object.
     */
    public float getParticleY(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278605939636251L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0.f;
        }

        if (nativeHandle == 0) {
            return 0.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcGetParticleY(nativeHandle, target);
    }

    /**
     * Reads the native progress for target, or 0.f when unavailable.
     */
    public float getProgress(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278623119505439L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0.f;
        }

        if (nativeHandle == 0) {
            return 0.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcProgress(nativeHandle,target);
    }

    /**
     * Calls the native function krcCanvasAnimationGetCanvasKrcRowIndex2 and falls back to 0, which
     * is also a valid row index.
     */
    public int getRowIndex(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278584464799262L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0;
        }

        if (nativeHandle == 0) {
            return 0;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcRowIndex2(nativeHandle, target);
    }

    /**
     * Falls back to 0 when no native object is available.
     */
    public int getSeqNum(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278588759766559L);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0;
        }

        if (nativeHandle == 0) {
            return 0;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcSeqNum(nativeHandle, target);
    }

    /**
     * Falls back to 0.f when no native object is available.
     */
    public float getLinePositionY(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278575874864668L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0.f;
        }

        if (nativeHandle == 0) {
            return 0.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcLinePositionY(nativeHandle, target);
    }

    /**
     * The fallback of 0.f would collapse anything scaled by it, unlike the 1.f fallback of
     * getParticleSpeed.
     */
    public float getLineScale(int target) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(target, this, 278580169831965L);
            if (proxyResult.isSupported) {
                return (Float) proxyResult.result;
            }
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return 0.f;
        }

        if (nativeHandle == 0) {
            return 0.f;
        }

        return SVAENativeInterface.krcCanvasAnimationGetCanvasKrcLineScale(nativeHandle, target);
    }

    /**
     * The count is forwarded unchecked, so zero or negative values reach native code as they are.
     */
    public void setShowLineCount(int count) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(count, this, 278562989962777L).isSupported) {
            return;
        }

        if (!SVAENativeInterface.libraryLoaded) {
            return;
        }

        if (nativeHandle == 0) {
            return;
        }

        SVAENativeInterface.krcCanvasAnimationSetShowLineCount(nativeHandle, count);
    }
}
