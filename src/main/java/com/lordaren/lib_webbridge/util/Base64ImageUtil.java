/*
 * Turns images into Base64 text and back, mostly as data-URI strings with a MIME header.
 * convertBitmapToBase64 first reads only the file's bounds. An image over the limits is decoded
 * downsampled by safeDecodeFile, scaled and turned upright by a matrix from getRotateMatrix, and
 * recompressed as PNG or JPEG. A smaller one has its raw bytes streamed through encodeByFile,
 * which picks the header from the leading bytes. The header constants are the only shared state.
 */
package com.lordaren.lib_webbridge.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64ImageUtil {

  private final static String IMG_HEADER_FORMAT = "data:base64,";
  private final static String IMG_HEADER_PNG = "data:image/png;base64,";
  private final static String IMG_HEADER_JPEG = "data:image/jpeg;base64,";
  private final static String IMG_HEADER_GIF = "data:image/gif;base64,";
  private final static String IMG_HEADER_BMP = "data:image/bmp;base64,";

  /**
   * Bitmap 转码
   */
  public static String bitmapToBase64(Bitmap bitmap) {
    // Returns null for a null bitmap; Base64.DEFAULT wraps the text with line breaks, and no
    // data-URI header is added.
    String result = null;
    ByteArrayOutputStream baos = null;
    try {
      if (bitmap != null) {
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        baos.flush();
        baos.close();
        result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (baos != null) {
          baos.flush();
          baos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * 将 Base64 字符串解码为 Bitmap
   */
  public static Bitmap convertBase64ToBitmap(String base64Data) throws OutOfMemoryError {
    if (TextUtils.isEmpty(base64Data)) {
      return null;
    }
    // Everything up to the first comma, such as a data-URI header, is dropped; with no comma
    // indexOf gives -1 and the whole string is decoded. Bytes that form no image give null.
    int dIndex = base64Data.indexOf(",");
    String imgData = base64Data.substring(dIndex + 1);
    byte[] buffer = Base64.decode(imgData, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
  }

  /**
   * 将图片转码为Base64
   * 格式： data:image/jpeg;base64,
   */
  public static String convertBitmapToBase64(String imgPath, int maxWidth, int maxHeight) throws IOException, InterruptedException, OutOfMemoryError {
    File imgFile = new File(imgPath);
    // Fewer than three bytes, which includes a missing file of length 0, fails early, and this
    // lets encodeByFile read three bytes.
    if (imgFile.length() < 3){
      throw new IOException();
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true; // 不加载bitmap到内存中
    BitmapFactory.decodeFile(imgPath, options);
    int outWidth = options.outWidth;
    int outHeight = options.outHeight;
    // A bounds-only decode that cannot read the image leaves both sizes at -1.
    if (outWidth < 0 || outHeight < 0) {
      throw new IOException();
    }
    StringBuilder builder = new StringBuilder();;
    Bitmap bitmap = null;
    // A zero limit turns scaling off, and the file is encoded as is.
    if ((outWidth > maxWidth || outHeight > maxHeight) && maxWidth != 0
        && maxHeight != 0) { // 需要压缩
      // Calc inSampleSize: largest power of two not above the ratio
      int inSampleSize = Math.max(outWidth / maxWidth,
          outHeight / maxHeight);
      options.inJustDecodeBounds = false;
      // For 3000x2000 with limits 1000x1000, max(3, 2) = 3 rounds down to a sample size of 2, so
      // the decoder returns 1500x1000.
      int highestOneBit = Integer.highestOneBit(inSampleSize);
      options.inSampleSize = inSampleSize < 0 ? 0 : highestOneBit;
      bitmap = safeDecodeFile(imgPath, options);
      if (bitmap == null) {
        return "";
      }
      int tempSize;
      int bitmapSize;
      // Cross-multiplied aspect ratios pick the side that overshoots its limit most, so both sides
      // end inside the limits; in the example width wins and 1000 / 1500 gives a scale of about
      // 0.667, for 1000x667.
      if ((outWidth * maxHeight) > (outHeight * maxWidth)) {
        tempSize = maxWidth;
        bitmapSize = bitmap.getWidth();
      } else {
        tempSize = maxHeight;
        bitmapSize = bitmap.getHeight();
      }
      Matrix matrix = getRotateMatrix(imgPath, (tempSize / (float) bitmapSize));
      // rotate the Bitmap
      Bitmap tempBitmap = bitmap;
      // Scale and EXIF turn are applied in one filtered pass; the source is recycled only if
      // createBitmap made a new object.
      bitmap = Bitmap.createBitmap(tempBitmap, 0, 0,
          tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
      if (tempBitmap != bitmap) {
        tempBitmap.recycle();
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
      // outMimeType comes from the bounds-only decode; PNG, GIF and BMP sources become lossless
      // PNG, and everything else becomes JPEG at quality 80.
      String mimeType = options.outMimeType;
      if ("image/png".equalsIgnoreCase(mimeType)
          || "image/gif".equals(mimeType) // GIF images are always saved in the PNG format after image compression.
          || "image/bmp".equals(mimeType)) {
        builder.append(IMG_HEADER_PNG);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      } else{
        builder.append(IMG_HEADER_JPEG);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
      }
      builder.append(Base64.encodeToString(baos.toByteArray(),
          Base64.NO_WRAP));
    } else { // 不需要压缩直接编码
      encodeByFile(imgFile, builder);
    }
    // Only the scaling branch sets bitmap, so this frees the scaled copy.
    if (bitmap != null) {
      bitmap.recycle();
    }
    return builder.toString();
  }

  private static void encodeByFile(File imgFile, StringBuilder builder) throws IOException, InterruptedException {
    InputStream input = null;
    try {
      input = new FileInputStream(imgFile);
      //Read uncompressed source image.
      int b1 = input.read();//根据流中前两个byte判断文件类型
      int b2 = input.read();
      int b3 = input.read();
      if (b1 == 0xFF && b2 == 0xD8) {
        builder.append(IMG_HEADER_JPEG);
      } else if (b1 == 0x42 && b2 == 0x4D) {
        builder.append(IMG_HEADER_BMP);
      } else if (b1 == 0x89 && b2 == 0x50) {
        builder.append(IMG_HEADER_PNG);
      } else if (b1 == 0x47 && b2 == 0x49) {
        builder.append(IMG_HEADER_GIF);
      } else {
        builder.append(IMG_HEADER_FORMAT);
      }
      // Three bytes and the 30720-byte buffer are both multiples of three, so each full segment
      // encodes without Base64 padding and the joined pieces decode as one stream.
      byte[] data = new byte[30 * 1024];
      byte byte1 = (byte) b1;
      byte byte2 = (byte) b2;
      byte byte3 = (byte) b3;
      builder.append(Base64.encodeToString(new byte[]{byte1, byte2, byte3}, Base64.NO_WRAP));
      int len;
      while ((len = input.read(data)) != -1) {
        // Checked before each chunk; the finally block still closes the stream when this throws.
        if (Thread.currentThread().isInterrupted()) {
          throw new InterruptedException();
        }
        if (len < data.length) { // not all data in buffer
          byte[] temp = new byte[len];
          System.arraycopy(data, 0, temp, 0, len);
          builder.append(Base64.encodeToString(temp,
              Base64.NO_WRAP));
        } else { // all data in buffer
          builder.append(Base64.encodeToString(data,
              Base64.NO_WRAP));
        }
      }
    } finally {
      if(input != null) {
        input.close();
      }
    }
  }

  @NonNull
  private static Matrix getRotateMatrix(String imgPath, float scale) {
    Matrix matrix = new Matrix();
    try {
      ExifInterface exif = new ExifInterface(imgPath);
      int orientation = exif.getAttributeInt(
          ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
          matrix.setScale(-scale, scale);
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          matrix.setScale(scale, scale);
          matrix.postRotate(180);
          break;
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
          matrix.setScale(scale, -scale);
          break;
        case ExifInterface.ORIENTATION_TRANSPOSE:
          matrix.setScale(scale, -scale);
          matrix.postRotate(90);
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          matrix.setScale(scale, scale);
          matrix.postRotate(90);
          break;
        case ExifInterface.ORIENTATION_TRANSVERSE:
          matrix.setScale(-scale, scale);
          matrix.postRotate(90);
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          matrix.setScale(scale, scale);
          matrix.postRotate(270);
          break;
        case ExifInterface.ORIENTATION_NORMAL:
        default:
          matrix.setScale(scale, scale);
          break;
      }
    } catch (IOException e) {
      matrix.setScale(scale, scale);
    }
    return matrix;
  }

  /**
   * Any Throwable, OutOfMemoryError included, becomes null, which convertBitmapToBase64 turns into
   * an empty string.
   */
  private static Bitmap safeDecodeFile(String imgPath, BitmapFactory.Options options) {
    Bitmap bitmap = null;
    try {
      bitmap = BitmapFactory.decodeFile(imgPath, options);
    } catch (Throwable ignore) {
    }
    return bitmap;
  }
}
