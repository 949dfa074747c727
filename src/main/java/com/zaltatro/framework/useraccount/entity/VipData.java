package com.zaltatro.framework.useraccount.entity;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class VipData  implements INotObfuscateEntity{

	/**
	 * Product type is held as a String, not an int, even though the codes listed below are
	 * numbers. Compare it as text.
	 */
	private String product_type;
	// {一代vip(1), 二代vip(2), 视频包月(3), 有声包月(4) ,视频绿钻(5)，腾讯视频包月(7) ,腾讯视频季包(8),腾讯视频年包(9),腾讯乐视包月(10),季包(11), 年包(12)},
	private String vip_begin_time;
	// vip开始时间,
	private String vip_end_time;
	// vip到期时间,
	private String tv_begin_time;
	// 视频包月vip开始时间,
	private String tv_end_time;
	// 视频包月vip到期时间,
	private String voicebox_begin_time;
	// 有声包月vip开始时间,
	private String voicebox_end_time;
	// 有声包月vip到期时间,
	private int status;
	// 该用户是否vip

	private String  last_charge_time; //最近充值时间
	/**
	 * All time fields are raw Strings with no parsing here. Callers must handle null and any
	 * format themselves.
	 */
	private String  subtime;  //业务过期时间
	private String  busi_type; //业务类型
	/**
	 * Unlike the other fields, vip_valid is set inside the app rather than received: 1 marks the
	 * current entry, 0 any other.
	 */
	private int  vip_valid; // 当前是否有效（1 current，0非current），软件内置
	/**
	 * An int field left unset stays 0, which reads as one-time payment. A missing value cannot be
	 * told apart from a real 0.
	 */
	private int  paytype;//0 一次性支付，1 自动续费支付 

	/**
	 * @return the busi_type
	 */
	public String getBusi_type() {
		return busi_type;
	}

	/**
	 * @return the last_charge_time
	 */
	public String getLast_charge_time() {
		return last_charge_time;
	}

	/**
	 * @return the paytype
	 */
	public int getPaytype() {
		return paytype;
	}

	/**
	 * @return the product_type
	 */
	public String getProduct_type() {
		return product_type;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the subtime
	 */
	public String getSubtime() {
		return subtime;
	}

	/**
	 * @return the tv_begin_time
	 */
	public String getTv_begin_time() {
		return tv_begin_time;
	}

	/**
	 * @return the tv_end_time
	 */
	public String getTv_end_time() {
		return tv_end_time;
	}

	/**
	 * @return the vip_begin_time
	 */
	public String getVip_begin_time() {
		return vip_begin_time;
	}

	/**
	 * @return the vip_end_time
	 */
	public String getVip_end_time() {
		return vip_end_time;
	}

	/**
	 * @return the vip_valid
	 */
	public int getVip_valid() {
		return vip_valid;
	}

	/**
	 * @return the voicebox_begin_time
	 */
	public String getVoicebox_begin_time() {
		return voicebox_begin_time;
	}

	/**
	 * @return the voicebox_end_time
	 */
	public String getVoicebox_end_time() {
		return voicebox_end_time;
	}

	/**
	 * @param busi_type the busi_type to set
	 */
	public void setBusi_type(String busi_type) {
		this.busi_type = busi_type;
	}

	/**
	 * @param last_charge_time the last_charge_time to set
	 */
	public void setLast_charge_time(String last_charge_time) {
		this.last_charge_time = last_charge_time;
	}

	/**
	 * @param paytype the paytype to set
	 */
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	/**
	 * @param product_type the product_type to set
	 */
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param subtime the subtime to set
	 */
	public void setSubtime(String subtime) {
		this.subtime = subtime;
	}

	/**
	 * @param tv_begin_time the tv_begin_time to set
	 */
	public void setTv_begin_time(String tv_begin_time) {
		this.tv_begin_time = tv_begin_time;
	}

	/**
	 * @param tv_end_time the tv_end_time to set
	 */
	public void setTv_end_time(String tv_end_time) {
		this.tv_end_time = tv_end_time;
	}

	/**
	 * @param vip_begin_time the vip_begin_time to set
	 */
	public void setVip_begin_time(String vip_begin_time) {
		this.vip_begin_time = vip_begin_time;
	}

	/**
	 * @param vip_end_time the vip_end_time to set
	 */
	public void setVip_end_time(String vip_end_time) {
		this.vip_end_time = vip_end_time;
	}

	/**
	 * @param vip_valid the vip_valid to set
	 */
	public void setVip_valid(int vip_valid) {
		this.vip_valid = vip_valid;
	}

	/**
	 * @param voicebox_begin_time the voicebox_begin_time to set
	 */
	public void setVoicebox_begin_time(String voicebox_begin_time) {
		this.voicebox_begin_time = voicebox_begin_time;
	}

	/**
	 * @param voicebox_end_time the voicebox_end_time to set
	 */
	public void setVoicebox_end_time(String voicebox_end_time) {
		this.voicebox_end_time = voicebox_end_time;
	}

	/**
	 * Only product_type, the begin/end times and status are printed. The charge time, subtime,
	 * busi_type, vip_valid and paytype are left out.
	 */
	@Override
	public String toString() {
		return "VipData{" +
				"product_type='" + product_type + '\'' +
				", vip_begin_time='" + vip_begin_time + '\'' +
				", vip_end_time='" + vip_end_time + '\'' +
				", tv_begin_time='" + tv_begin_time + '\'' +
				", tv_end_time='" + tv_end_time + '\'' +
				", voicebox_begin_time='" + voicebox_begin_time + '\'' +
				", voicebox_end_time='" + voicebox_end_time + '\'' +
				", status=" + status +
				'}';
	}
}
