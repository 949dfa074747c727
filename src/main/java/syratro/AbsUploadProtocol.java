package syratro;

import com.zaltatro.modulesv.upload.model.BaseUpload;
import com.zaltatro.modulesv.upload.protocol.BaseUploadProtocol;

/**
 * Keeps the upload this protocol acts on, for subclasses to use.
 */
public abstract class AbsUploadProtocol extends BaseUploadProtocol {
	protected BaseUpload upload2;

	public AbsUploadProtocol(BaseUpload upload2) {
		super();
		this.upload2 = upload2;
	}

}
