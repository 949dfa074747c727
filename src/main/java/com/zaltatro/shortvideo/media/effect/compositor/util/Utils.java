/*
 * Static helpers that read a text file into a string, parse JSON text into a JSONObject and
 * rescale a Bitmap to a target size with a scale matrix. ParseJsonFromFile chains ReadFile into
 * ParseJsonFromString, so a missing or unreadable file gives an empty string and then a null
 * object.
 */
package com.zaltatro.shortvideo.media.effect.compositor.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具
 */
public class Utils {
  private static final String LOG_TAG = "mediaeffect";

  public static JSONObject ParseJsonFromFile(String filePath) {
    String jsonString = ReadFile(filePath);
    return ParseJsonFromString(jsonString);
  }

  public static JSONObject ParseJsonFromString(String jsonString) {
    JSONObject object = null;
    // Empty text skips parsing and returns null, the same result as malformed JSON.
    if (jsonString.length() > 0) {
      try {
        object = new JSONObject(jsonString);
      } catch (JSONException e) {
        // return null parser error
        e.printStackTrace();
        return null;
      }
    }
    return object;
  }

  public static String ReadFile(String filePath) {
    File file = null;
    String lineString = "";
    try {
      file = new File(filePath);
      if (file != null && file.exists()) {
        String thisLine = "";
        StringBuffer fileContent = new StringBuffer();
        BufferedReader br = new BufferedReader(new FileReader(file));
        // readLine drops line terminators, so the lines are joined with no separator between them.
        while ((thisLine = br.readLine()) != null) {
          fileContent.append(thisLine);
        }
        br.close();
        lineString = fileContent.toString();
      } else {
        // do nothing if the file is not exist.
        // return empty content.
        lineString = "";
      }
    } catch (Exception e) {
      // do nothing when read file failed
      // we will return "" at end of function.
    }
    return lineString;
  }

  public static String ReadFile2(String file) {
    try {
      BufferedReader in = new BufferedReader(new FileReader(new File(file)));
      StringBuffer response = new StringBuffer();
      char[] buffer = new char[1024];
      while (true) {
        // Unlike ReadFile, this reads raw blocks of up to 1024 chars, so line breaks are kept;
        // read returns -1 at end of stream, which ends the loop.
        int offset = in.read(buffer);
        if (offset <= 0) {
          break;
        }
        response.append(buffer, 0, offset);
      }
      in.close();
      return response.toString();
    } catch (IOException e) {
      return "";
    }
  }

  public static Bitmap ResizeBitmap(Bitmap bit, int w, int h) {
    if (bit == null || bit.isRecycled()) {
      Log.e(LOG_TAG, "ResizeBitmap: is recycled");
      return null;
    }

    float sx = 0.0f;
    float sy = 0.0f;

    // Scale factors are source size over target size. For example, a 200x100 bitmap resized to
    // 100x100 gives sx 2 and sy 1, which are inverted to 0.5 and 1 in the matrix below.
    sx = (float) bit.getWidth() / (float) w;
    sy = (float) bit.getHeight() / (float) h;

    Matrix matrix = new Matrix();
    matrix.setScale(1.0f / sx, 1.0f / sy);

    try {
      // A filtered createBitmap over the whole source applies the matrix; any exception falls
      // through to the null return.
      return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Log.e(LOG_TAG, "ResizeBitmap: is recycled");
    return null;
  }

}
