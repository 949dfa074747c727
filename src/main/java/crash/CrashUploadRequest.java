/*
 * Builds a POST request that uploads one crash file as a binary stream. The constructor puts the
 * file's MD5 and a salted key into params, and getQueryString turns them into the URL query.
 * getEntity streams the file itself from the stored absolute path. The URL is
 * CrashConfigState.uploadNdkUrl when that is non-empty, and a fixed address otherwise.
 */
package crash;

import android.text.TextUtils;

import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.FileMd5Calculator;
import com.zaltatro.common.utils.UrlEncodeUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.FileEntity;

public class CrashUploadRequest implements RequestPackage {

    private String filePath = "";
    /**
     * Query parameters hash, ext and key. The Hashtable's iteration order decides their order in
     * the query string.
     */
    private Hashtable<String, String> params;

    public CrashUploadRequest(File file) {
        fillParams(file);
        this.filePath = file.getAbsolutePath();
    }

    /**
     * Clears any earlier params, so a second call rebuilds them for the new file instead of mixing
     * the two sets.
     */
    private void fillParams(File file) {
        if (this.params == null) {
            this.params = new Hashtable();
        } else {
            this.params.clear();
        }
        String fileMd5 = FileMd5Calculator.getInstance().getFileMd5(file);
        // The key is the MD5 of the file hash plus a fixed salt. It is computed even when the hash
        // is null, in which case concatenation uses the text "null" and no hash parameter is
        // added.
        String buildKeyWithCharset = EncryptUtils.md5(fileMd5 + "UPLOAD_SALT_PLACEHOLDER", "UTF-8");
        if (fileMd5 != null) {
            this.params.put("hash", fileMd5);
        }
        this.params.put("ext", "zip");
        this.params.put("key", buildKeyWithCharset);
    }

    @Override
    public String getRequestModuleName() {
        return "collectCrashInfo";
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public String getUrl() {
        return !TextUtils.isEmpty(CrashConfigState.uploadNdkUrl) ? CrashConfigState.uploadNdkUrl : "http://upload.example/fileupload/stream.php";
    }

    @Override
    public Header[] getHeaders() {
        return null;
    }

    @Override
    public String getQueryString() {
        Set keySet = this.params.keySet();
        StringBuilder sb = new StringBuilder();
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            // Each value is URL-encoded as UTF-8 while keys are appended as they are. An & goes
            // only between pairs, giving for example ext=zip&key=<value> with no trailing
            // separator.
            sb.append(key + "=" + UrlEncodeUtils.urlEncodeWithCharset(this.params.get(key), "UTF-8"));
            if (it.hasNext()) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    @Override
    public HttpEntity getEntity() {
        return new FileEntity(new File(this.filePath), "binary/octet-stream");
    }
}
