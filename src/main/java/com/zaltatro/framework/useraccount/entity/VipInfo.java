/*
 * Holds a response: a list of VipData records plus a status and an error code, which isSuccess and
 * toString read.
 */
package com.zaltatro.framework.useraccount.entity;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

import java.util.List;

public class VipInfo  implements INotObfuscateEntity {

	private List<VipData> data;
	private int status;
	private int error_code;
	public List<VipData> getData() {
		return data;
	}
	public int getError_code() {
		return error_code;
	}
	public int getStatus() {
		return status;
	}
	
	/**
	 * Only a status of 1 counts as success; the default 0, left when setStatus is never called,
	 * fails.
	 */
	public boolean isSuccess(){
		return status == 1;
	}
	public void setData(List<VipData> data) {
		this.data = data;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return "VipInfo{" +
				"data=" + data +
				", status=" + status +
				", error_code=" + error_code +
				'}';
	}
}
