/*
 * Sends blocking HTTP GET and POST requests through HttpURLConnection and returns the response
 * body as a string. Both methods add the query from buildQuery to the URL, use 15-second timeouts,
 * write the optional byte body and read the response only on status 200. Lines are joined with
 * "\n", with no trailing newline. A non-200 status, a malformed URL or an IOException gives an
 * empty string rather than an exception. Streams and the connection are closed in finally.
 */
package app.util11;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class HttpUtil {

    //发送get请求
    public static String sendGet(String url, Hashtable<String, Object> param, byte[] data) {
        StringBuffer buffer = new StringBuffer();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            // With null or empty params, buildQuery returns "", so the URL is used as given; a url
            // that already has a query gets a second "?" appended.
            String u = url + buildQuery(param);

            URL httpUrl = new URL(u);

            httpUrlConnection = (HttpURLConnection) httpUrl.openConnection();

            httpUrlConnection.setRequestMethod("GET");
            // Timeouts are in milliseconds, so 15 * 1000 gives 15 seconds each for connecting and
            // for reading.
            httpUrlConnection.setConnectTimeout(15 * 1000);
            httpUrlConnection.setReadTimeout(15 * 1000);

            // Output is enabled only when there is a body to write: on Android, doOutput alone
            // switches a GET to POST, and opening the output stream does so everywhere.
            httpUrlConnection.setDoOutput(data != null);
            httpUrlConnection.setDoInput(true);

            // 设置请求头的contentType
            httpUrlConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // The body must be written before getResponseCode, because that call sends the request
            // and output can no longer be opened afterward.
            if (data != null && !data.equals("")) {
                outputStream = httpUrlConnection.getOutputStream();
                outputStream.write(data);
            }

            //responseCode 200为请求成功
            if (httpUrlConnection.getResponseCode() == 200) {
                inputStream = httpUrlConnection.getInputStream();
            }

            if (inputStream != null) {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // readLine strips line endings, and "\n" is added only when another line follows,
                // so a body of "a\r\nb\n" comes back as "a\nb".
                String s = reader.readLine();
                while (s != null) {
                    buffer.append(s);
                    s = reader.readLine();
                    if (s != null) {
                        buffer.append("\n");
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one resource still lets the others
            // close and the connection disconnect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

        // If reading fails partway through, the lines already appended are returned as a partial
        // body.
        return buffer.toString();
    }

    //发送post请求
    public static String sendPost(String url, Hashtable<String, Object> param, byte[] data) {
        StringBuffer buffer = new StringBuffer();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        HttpURLConnection httpUrlConnection = null;

        try {
            String u = url + buildQuery(param);

            URL httpUrl = new URL(u);
            httpUrlConnection = (HttpURLConnection) httpUrl.openConnection();
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setConnectTimeout(15 * 1000);
            httpUrlConnection.setReadTimeout(15 * 1000);

            // Unlike sendGet, output is always enabled here, whether or not a body is written.
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);

            // 设置请求头的contentType为二进制流
            httpUrlConnection.setRequestProperty("Content-Type",
                    "application/octet-stream ");

            if (data != null && !data.equals("")) {
                outputStream = httpUrlConnection.getOutputStream();
                outputStream.write(data);
            }

            //responseCode 200为请求成功
            if (httpUrlConnection.getResponseCode() == 200) {
                inputStream = httpUrlConnection.getInputStream();
            }

            if (inputStream != null) {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String s = reader.readLine();
                while (s != null) {
                    buffer.append(s);
                    s = reader.readLine();
                    if (s != null) {
                        buffer.append("\n");
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

        return buffer.toString();
    }

    /**
     * Builds "?k1=v1&k2=v2" using each value's toString() text unchanged. Key order follows the
     * Hashtable's iteration, not insertion order. Any exception gives an empty string.
     */
    public static String buildQuery(Hashtable<String, Object> param) {
        try {
            if (param == null || param.size() <= 0) {
                return "";
            }

            StringBuilder query = new StringBuilder();
            query.append("?");

            for (String key : param.keySet()) {
                query.append(key);
                query.append("=");
                query.append(param.get(key));
                query.append("&");
            }

            // Drops the trailing "&" left by the loop; the map is non-empty here, so one is always
            // present: {a=1} builds "?a=1&" and returns "?a=1".
            query.deleteCharAt(query.length() - 1);
            return query.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
