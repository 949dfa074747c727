/*
 * Password display transformation that shows every character as a bullet while keeping the length
 * of the real text. Each method first checks SwordSwitches.switches1. When it is non-null, the
 * method asks SwordProxy and returns that result if isSupported is set. Otherwise it falls back to
 * the local masking. getTransformation wraps the text in MaskedCharSequence, whose charAt, length
 * and subSequence all follow this rule.
 */
package app.passwordinput;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MaskedPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // proxy on
        if (SwordSwitches.switches1 != null) {
            // An unsupported proxy result falls through to the local masked wrapper.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(charSequence, view, this, 91457034963469L);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }

        }
        return new MaskedCharSequence(charSequence);
    }

    /**
     * Inner view over the source text that keeps a reference to it rather than a copy. It exposes
     * the source's length but never its characters.
     */
    private class MaskedCharSequence implements CharSequence {
        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // proxy on
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult =
                        SwordProxy.proxy1Arg(index, this, 91444150061578L);
                if (proxyResult.isSupported) {
                    return ((Character) proxyResult.result).charValue();
                }

            }
            // Every position yields the same bullet, so the real characters never reach the
            // display.
            return '\u2022';
        }

        @Override
        public int length() {
            // proxy on
            if (SwordSwitches.switches1 != null) {
                // The proxy result is unboxed from Integer; when unsupported, the source length is
                // used.
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91448445028875L);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }

            }
            // Read from the source on each call, so if the source is an editable buffer the masked
            // length follows later edits.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // proxy on
            if (SwordSwitches.switches1 != null) {
                // start and end go to the proxy unchanged; without a supported result they slice
                // the source.
                SwordProxyResult proxyResult =
                        SwordProxy.proxy2Arg(start, end, this, 91452739996172L);
                if (proxyResult.isSupported) {
                    return (CharSequence) proxyResult.result;
                }

            }
            // subSequence returns the source slice masked as bullets.
            return new MaskedCharSequence(source.subSequence(start, end));
        }

    }

}
