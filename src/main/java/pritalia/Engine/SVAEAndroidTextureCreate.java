/*
 * Turns bitmaps, image files and text into GL textures for a native engine identified by a long
 * handle. Text is drawn onto an ARGB_8888 bitmap with a Paint, using either explicit font
 * arguments or an SVAEFontParam fetched from the LyricManager2 singleton. The bitmap then goes
 * either to initTextureWithBitmap, which uploads it and registers the texture through
 * SVAENativeInterface, or to updateTextureDataWithBitmap, which hands raw pixel bytes to native
 * code. Every public method first asks SwordProxy and returns the proxy's result instead when
 * switches3 is set and the proxy reports support. The GL calls need a current GL context on the
 * calling thread.
 */
package pritalia.Engine;

import pritalia.Render.SVAENativeInterface;
import pritalia.State.SVAEFontParam;
import pritalia.State.SVAETextParam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import lyric.LyricManager2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;

public class SVAEAndroidTextureCreate {
    private static String LOGTAG = "SVAE SVAEAndroidTextureCreate";

    /**
     * Returns -1 for a null or empty bitmap, otherwise 0 after creating a texture, uploading the
     * bitmap into it and passing the texture name and size to the native handle; the generated
     * name itself is not returned to the caller.
     */
    public static int initTextureWithBitmap(long handle, Bitmap bmp) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(handle, bmp, null, 277828550543902L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (bmp == null || bmp.getWidth() < 1 || bmp.getHeight() < 1) {
            return -1;
        } else {
            int[] textureId = new int[1];
            GLES20.glGenTextures(1, textureId, 0);
            // The texture stays bound only while its parameters and pixels are set, and is unbound
            // before native code is told about it.
            GLES20.glBindTexture(3553, textureId[0]);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLUtils.texImage2D(3553, 0, bmp, 0);
            GLES20.glBindTexture(3553, 0);
            SVAENativeInterface.initTextureWithJNI(handle, bmp.getWidth(), bmp.getHeight(), 6408, textureId[0]);
            // The bitmap is recycled only on this success path, so callers must not draw or upload
            // it again afterwards; on the -1 path it is left untouched.
            bmp.recycle();
            return 0;
        }
    }

    /**
     * Decodes the file and delegates; a path that cannot be decoded yields -1 before any GL work
     * happens.
     */
    public static int initTexture(String filePath, long handle) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(filePath, handle, null, 277798485772319L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return -1;
        }
        return initTextureWithBitmap(handle, bmp);
    }

    /**
     * Renders text onto a new bitmap sized to the measured width and the font's top-to-bottom
     * height, or returns null for null text. Font choice falls back in order: a font file if
     * fontFile is non-empty, else a named family if fontName is non-empty, else the default
     * typeface. fontFile must be non-null, and fontName must be too when fontFile is empty,
     * because their lengths are read.
     */
    @RequiresApi(api = 26)
    public static Bitmap convertString2Bitmap(String text, String fontName, String fontFile, float fontSize, float red, float green, float blue, float alpha) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{text, fontName, fontFile, fontSize, red, green, blue, alpha}, null, 277841435446297L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        if (text == null) {
            return null;
        } else {
            Paint contentPaint = new Paint();
            contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            contentPaint.setAntiAlias(true);
            contentPaint.setTextSize(fontSize);
            Typeface tf = null;
            if (fontFile.length() > 0) {
                try {
                    tf = Typeface.createFromFile(fontFile);
                } catch (RuntimeException e) {
                    tf = null;
                }
                if (tf == null) {
                    tf = Typeface.DEFAULT;
                }
            } else if (fontName.length() > 0) {
                tf = Typeface.create(fontName, 0);
                if (tf == null) {
                    tf = Typeface.DEFAULT;
                }
            } else {
                tf = Typeface.DEFAULT;
            }
            contentPaint.setTypeface(tf);
            float textWidth = 0.0f + contentPaint.measureText(text);
            Paint.FontMetrics fm = contentPaint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;
            // Sizes are truncated to int and clamped to at least 1, so empty text still gets a
            // 1-pixel-wide bitmap rather than failing in createBitmap.
            Bitmap achBitmap = Bitmap.createBitmap(textWidth > 0.0f ? (int) textWidth : 1, textHeight > 0.0f ? (int) textHeight : 1, Bitmap.Config.ARGB_8888);
            Canvas canvasTemp = new Canvas(achBitmap);
            // The float overload of Color.argb takes components in the 0..1 range and needs API
            // 26, matching the annotation.
            int color = Color.argb(alpha, red, green, blue);
            contentPaint.setColor(color);
            // The expression simplifies to -fm.top, which puts the top of the font box at the
            // bitmap's top edge; e.g. top -30 and bottom 8 give height 38 and baseline 19 - 8 + 19
            // = 30.
            canvasTemp.drawText(text, 0.0f, ((((fm.bottom - fm.top) / 2.0f) - fm.bottom) + (textHeight / 2.0f)) + 0.0f, contentPaint);
            return achBitmap;
        }
    }

    /**
     * A null text yields a null bitmap, which initTextureWithBitmap turns into -1.
     */
    @RequiresApi(api = 26)
    public static int initTextureWithString(long handle, String text, String fontName, String fontFile, float fontSize, float red, float green, float blue, float alpha) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{handle, text, fontName, fontFile, fontSize, red, green, blue, alpha}, null, 277824255576605L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return initTextureWithBitmap(handle, convertString2Bitmap(text, fontName, fontFile, fontSize, red, green, blue, alpha));
    }

    /**
     * Unlike initTextureWithBitmap, this uploads without telling native code, leaves the bitmap
     * unrecycled and returns the new texture name. It returns -1 for null, empty, recycled or
     * unsupported-config bitmaps and when a GL error is pending after the upload.
     */
    public static int loadTextureWithBitmap(Bitmap bitmap) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(bitmap, null, 277832845511199L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (bitmap == null || bitmap.getWidth() < 1 || bitmap.getHeight() < 1 || bitmap.isRecycled()) {
            return -1;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Only ARGB_8888 and RGB_565 pass; rejecting other configs here returns before
            // glGenTextures, so no texture name is created.
            if (bitmap.getConfig() == null || (bitmap.getConfig() != Bitmap.Config.ARGB_8888 && bitmap.getConfig() != Bitmap.Config.RGB_565)) {
                return -1;
            }
            int[] textureId = new int[1];
            GLES20.glGenTextures(1, textureId, 0);
            GLES20.glBindTexture(3553, textureId[0]);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
                // The heap buffer is sized by getByteCount, so one row is copied per stride
                // without padding. The unpack alignment is set to 2 for this upload so tightly
                // packed rows of any width are read correctly, then restored.
                ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(buffer);
                buffer.rewind();
                int[] unpackAlign = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_UNPACK_ALIGNMENT, unpackAlign, 0);
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 2);
                GLES20.glTexImage2D(3553, 0, 6407, w, h, 0, 6407, 33635, ByteBuffer.wrap(buffer.array()));
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, unpackAlign[0]);
                Log.i(LOGTAG, "GLES20.glTexImage2D:RGB_565, w:" + w + "h:" + h);
            } else if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                // Rows of 4-byte pixels are always a multiple of 4 bytes long, so they meet GL's
                // default unpack alignment of 4 without the adjustment used in the RGB_565 branch.
                ByteBuffer buffer2 = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(buffer2);
                buffer2.rewind();
                GLES20.glTexImage2D(3553, 0, 6408, bitmap.getWidth(), bitmap.getHeight(), 0, 6408, 5121, ByteBuffer.wrap(buffer2.array()));
                Log.i(LOGTAG, "GLES20.glTexImage2D:ARGB_8888, w:" + w + "h:" + h);
            } else {
                GLES20.glBindTexture(3553, 0);
                return -1;
            }
            // A nonzero glGetError makes the method return -1 before the unbind below.
            if (GLES20.glGetError() != 0) {
                Log.i("dfdf", "dfdfdf");
                return -1;
            }
            GLES20.glBindTexture(3553, 0);
            return textureId[0];
        }
    }

    /**
     * Uses the same decode-and-delegate pattern as initTexture, but replaces the pixels of the
     * texture already tied to handle instead of creating one.
     */
    public static int updateTextureData(String filePath, long handle) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(filePath, handle, null, 277802780740120L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp == null || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return -1;
        }
        return updateTextureDataWithBitmap(handle, bmp);
    }

    /**
     * Copies the bitmap's pixels into a heap byte array of getByteCount bytes and passes it with
     * the width and height to native code, whose boolean result maps to 0 or -1. The bitmap is
     * recycled whether or not the native update succeeds.
     */
    public static int updateTextureDataWithBitmap(long handle, Bitmap bmp) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(handle, bmp, null, 277837140479000L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (bmp == null || bmp.getWidth() < 1 || bmp.getHeight() < 1) {
            return -1;
        } else {
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            ByteBuffer buffer = ByteBuffer.allocate(bmp.getByteCount());
            bmp.copyPixelsToBuffer(buffer);
            boolean ret = SVAENativeInterface.updateTextureDataWithJNI(handle, w, h, 6408, buffer.array());
            bmp.recycle();
            if (ret) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * Fetches text for lineIdx from LyricManager2 for scriptHeader, along with that script's font
     * settings, renders it and creates the texture for krcHeader. A missing text or font param
     * returns -1, and so does a param that convertString2BitmapWithPaint rejects, because it
     * yields a null bitmap.
     */
    @RequiresApi(api = 26)
    public static int initTextureWithKrcIndex(long krcHeader, long scriptHeader, int lineIdx, int idxOff) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(krcHeader, scriptHeader, lineIdx, idxOff, null, 277807075707417L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        LyricManager2 lyricManager = LyricManager2.getInstance();
        String krcText = lyricManager.getKrcText(lineIdx, -1, idxOff, scriptHeader);
        if (krcText == null) {
            return -1;
        }
        SVAEFontParam stFontParam = lyricManager.getFontParam(scriptHeader);
        if (stFontParam == null) {
            return -1;
        }
        return initTextureWithBitmap(krcHeader, convertString2BitmapWithPaint(krcText, stFontParam));
    }

    /**
     * Uses the text and its own font param from getKrcHeaderParam; a null param or one whose
     * isValidate() is false returns -1 before any rendering.
     */
    @RequiresApi(api = 26)
    public static int initTextureWithKrcHeader(long krcHeader, long scriptHeader) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(krcHeader, scriptHeader, null, 277815665642011L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SVAETextParam stTextParam = LyricManager2.getInstance().getKrcHeaderParam(scriptHeader);
        if (stTextParam == null || !stTextParam.isValidate()) {
            return -1;
        }
        return initTextureWithBitmap(krcHeader, convertString2BitmapWithPaint(stTextParam._text, stTextParam._fontParam));
    }

    /**
     * Follows the same path as initTextureWithKrcHeader, with the param taken from
     * getKrcSingerParam.
     */
    @RequiresApi(api = 26)
    public static int initTextureWithKrcSinger(long krcHeader, long scriptHeader) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(krcHeader, scriptHeader, null, 277819960609308L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        SVAETextParam stTextPara = LyricManager2.getInstance().getKrcSingerParam(scriptHeader);
        if (stTextPara == null || !stTextPara.isValidate()) {
            return -1;
        }
        return initTextureWithBitmap(krcHeader, convertString2BitmapWithPaint(stTextPara._text, stTextPara._fontParam));
    }

    /**
     * Works like convertString2Bitmap, but takes the typeface, size, packed color and optional
     * shadow from stFontParam. It returns null for null text, a null param, a null typeface or a
     * font size below 1.
     */
    @RequiresApi(api = 26)
    public static Bitmap convertString2BitmapWithPaint(String text, SVAEFontParam stFontParam) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(text, stFontParam, null, 277845730413594L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        if (stFontParam == null || stFontParam._fontSize < 1 || stFontParam._tf == null || text == null) {
            return null;
        }
        Paint contentPaint = new Paint();
        contentPaint.setTypeface(stFontParam._tf);
        contentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        contentPaint.setAntiAlias(true);
        contentPaint.setTextSize(stFontParam._fontSize);
        contentPaint.setColor(stFontParam._color);
        if (stFontParam._hasShadow) {
            // The shadow color is black, with _ShadowOpacity as its alpha.
            contentPaint.setShadowLayer(stFontParam._shadowBlur, stFontParam._shadowOffsetX, stFontParam._shadowOffsetY, Color.argb(stFontParam._ShadowOpacity, 0, 0, 0));
        }
        float textWidth = 0.0f + contentPaint.measureText(text);
        if (stFontParam._isItalic) {
            // Italic text gets 10 extra pixels of width on top of the measured advance; e.g. a
            // measured 200.4 becomes 210.4 and a 210-pixel-wide bitmap.
            textWidth += 10.0f;
        }
        Paint.FontMetrics fm = contentPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        Bitmap achBitmap = Bitmap.createBitmap(textWidth > 0.0f ? (int) textWidth : 1, textHeight > 0.0f ? (int) textHeight : 1, Bitmap.Config.ARGB_8888);
        // The baseline is -fm.top, the same as in convertString2Bitmap.
        new Canvas(achBitmap).drawText(text, 0.0f, ((((fm.bottom - fm.top) / 2.0f) - fm.bottom) + (textHeight / 2.0f)) + 0.0f, contentPaint);
        return achBitmap;
    }

    /**
     * Renders text chosen by lineIdx, idxOff and start, then replaces the pixels of krcHeader's
     * texture. When maxWidth is positive and the bitmap is wider than it, the bitmap is first
     * scaled down uniformly.
     */
    @RequiresApi(api = 26)
    public static int updateTextureDataWithKrcIndex(long krcHeader, long scriptHeader, int lineIdx, int idxOff, int start, int maxWidth) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(krcHeader, scriptHeader, lineIdx, idxOff, start, maxWidth, null, 277811370674714L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        LyricManager2 lyricManager = LyricManager2.getInstance();
        String krcText = lyricManager.getKrcText(lineIdx, idxOff, start, scriptHeader);
        if (krcText == null) {
            return -1;
        }
        SVAEFontParam stFontParam = lyricManager.getFontParam(scriptHeader);
        if (stFontParam == null) {
            return -1;
        }
        Bitmap bitmap = convertString2BitmapWithPaint(krcText, stFontParam);
        if (maxWidth > 0 && bitmap != null && bitmap.getWidth() > maxWidth) {
            // blend is one factor applied to both sides so the aspect ratio holds; e.g. maxWidth
            // 300 and a 400x60 bitmap give 0.75 and a 300x45 result, with the floors dropping any
            // fraction.
            float blend = ((float) maxWidth) / ((float) bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.floor((double) (((float) bitmap.getWidth()) * blend)), (int) Math.floor((double) (((float) bitmap.getHeight()) * blend)), true);
        }
        // A null bitmap here, from text or a param that the renderer rejected, yields -1.
        return updateTextureDataWithBitmap(krcHeader, bitmap);
    }
}
