/*
 * Base for upload protocols that keeps the BaseUpload being sent and picks its storage bucket for
 * subclasses.
 */
package syratro;

import android.text.TextUtils;

import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.BaseUploadProtocol;

public abstract class AbsUploadProtocol extends BaseUploadProtocol {
	protected BaseUpload baseUpload;

	public AbsUploadProtocol(BaseUpload baseUpload) {
		super();
		this.baseUpload = baseUpload;
	}

	/** The upload's own bucket, else the business's video bucket. */
	protected String getBucket() {
		// A null upload and an empty bucket both fall back to getVideoBucket.
		if (baseUpload != null && !TextUtils.isEmpty(baseUpload.bucket)) {
			return baseUpload.bucket;
		}
		return getVideoBucket();
	}
}
