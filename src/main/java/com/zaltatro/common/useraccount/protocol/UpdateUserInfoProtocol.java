/*
 * Sends account updates (login email, login mobile, profile and extended profile) to the user
 * service and returns an UpdateResult. Each public method stores its inputs and a TYPE_ code in
 * instance fields. execute then creates an inner request whose getUrlKey picks the endpoint config
 * key from that code, and whose buildEntity reads the same fields to build a JSON body with an
 * encrypted p parameter. The response text is parsed into UpdateResult, and a successful call
 * whose info asked for a broadcast marks the user in the white list and records a trace event.
 * Plain profile updates skip this path and are handed to UserInfoUpdater.
 */
package com.zaltatro.common.useraccount.protocol;

import android.text.TextUtils;

import account.AccountRequest;

import app.apm2.NetApmData;

import app.AppState;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.AbsHttpClient;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.protocol.ISSARequest;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.setting.operator.UserWhiteListUtils;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import model.Info2;

import response.BaseResponse;

import user.EnvManager;

import app.util6.ParamCrypto;
import app.util6.StringUtils2;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state for one call at a time: every public method overwrites the fields the inner
 * request reads, so the request built by execute reflects the most recent call on this instance.
 */
public class UpdateUserInfoProtocol {

	/**
	 * Inputs read by UpdateRequest.buildEntity; which ones matter depends on type, e.g.
	 * TYPE_MOBILE_CHANGE uses token, mobileKey, code, oldMobile and mobile.
	 */
	String mobile, password, token, newPassword, oldPassword, email,
			securityEmail, code, mobileKey, oldMobile, userId, answer;
	//提交资料
	UpdateUserInfo userInfo;
	/**
	 * Sent as questionid, only for TYPE_QUESTION.
	 */
	int questionId;
	
	/**
	 * Request kinds stored in type; getUrlKey and buildEntity compare against these values to
	 * choose the endpoint and the body layout.
	 */
	private static int TYPE_PROFILE = 1;
	private static int TYPE_MOBILE = 2;
	private static int TYPE_EMAIL = 3;
	private static int TYPE_SECURITY_EMAIL = 4;
	private static int TYPE_QUESTION = 5;
	private static int TYPE_PASSWORD = 6;
	private static int TYPE_MOBILE_CHANGE = 7;
	private static int TYPE_EXTRA_PROFILE = 8;
	
	private String tag = "UpdateUserInfoProtocol";
	/**
	 * Stays 0 until a public method sets it; with 0, getUrlKey falls back to updateUserinfo and
	 * buildEntity adds no type-specific fields.
	 */
	private int type = 0;
	/**
	 * Copied from UpdateUserInfo.isNeedBroadcast by the profile methods; execute updates the white
	 * list only when this is true and the call succeeded.
	 */
	boolean needsBroadcast = false;
	
	/**
	 * Outcome of one call: status and errorCode come from the response JSON (status 1 means
	 * success, 0 remains when nothing was parsed), data from the same JSON, error from the network
	 * layer.
	 */
	public static class UpdateResult {
		public int status;
		public boolean isSuccess(){
			// When SwordSwitches.switches1 is set and the proxy reports support, the proxy's
			// result replaces the method body; the same guard opens most methods in these files.
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 91757682678795L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
			return 1==status;
		}
		public int errorCode;
		public String data;
		public NetApmData error;
	}
	/**
	 * 绑定邮箱: the account's password confirms the change.
	 */
	public UpdateResult bindEmail(String userId, String password, String email) {
		// Login email change: buildEntity sends email as a plain field and puts the encrypted
		// password inside the encrypted p parameter.
		this.type = TYPE_EMAIL;
		this.userId = userId;
		this.password = password;
		this.email = email;
		return execute(userId, "", null, 0, null);
	}

	/**
	 * 绑定手机: the account's password and the SMS code sent to the number confirm the change.
	 */
	public UpdateResult bindMobile(String userId, String password, String mobile, String code) {
		// buildEntity sends mobile as a plain field and places the encrypted password plus the SMS
		// code inside p.
		this.type = TYPE_MOBILE;
		this.userId = userId;
		this.password = password;
		this.mobile = mobile;
		this.code = code;
		return execute(userId, "", null, 0, null);
	}

	/**
	 * 更新用户扩展资料
	 */
	public UpdateResult updateExtraProfile(final String userId, UpdateUserInfo info) {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userId, info, this, 91800632352269L);
            if (proxyResult.isSupported) {
                return (UpdateResult) proxyResult.result;
            }
        }
		// Extended profile goes through execute, which chooses SimpleUpdateRequest and the
		// updateOtherinfoUrl key; info must be non-null because isNeedBroadcast is called on it.
		this.type = TYPE_EXTRA_PROFILE;
		this.userInfo = info;
		this.userId = userId;
		this.needsBroadcast = info.isNeedBroadcast();
		return execute(userId, "", info, 0, null);
	}
	/**
	 * 更新用户资料
	 */
	public UpdateResult updateProfile(final String userId, UpdateUserInfo info) {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(userId, info, this, 91796337384972L);
            if (proxyResult.isSupported) {
                return (UpdateResult) proxyResult.result;
            }
        }
		// Fields are set as for the other types, but the update itself is done by
		// UserInfoUpdater.updateUserInfo, which builds its own body and reads the broadcast flag
		// from info.
		this.type = TYPE_PROFILE;
		this.userInfo = info;
		this.userId = userId;
		this.needsBroadcast = info.isNeedBroadcast();
		return UserInfoUpdater.updateUserInfo(userId, info);
	}
	
	/**
	 * Collects the network error through setResult and parses the JSON body into a caller-supplied
	 * UpdateResult.
	 */
	class UpdateResponse extends BaseResponse<UpdateResult> {
		public NetApmData result;

		@Override
		public void setResult(NetApmData result) {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, this, 93084827593224L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
			// Read by execute after the call as result.error; it stays null if the client never
			// calls setResult.
			this.result = result;
		}
		@Override
		public void parseResponse(UpdateResult rstData) {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(rstData, this, 93089122560521L);
                if (proxyResult.isSupported) {
                    return;
                }
            }
			// An empty body leaves rstData untouched, so status stays 0 and isSuccess returns
			// false.
			if (responseText == null || TextUtils.isEmpty(responseText)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(responseText);
				rstData.status = jsonObject.getInt("status");
				// getInt throws when error_code is missing or not numeric, and the catch then
				// resets status to 0 even if a status of 1 was already read.
				rstData.errorCode=jsonObject.getInt("error_code");
				// data is copied only when present and non-empty, so an absent key leaves it null
				// rather than an empty string.
				if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
					rstData.data = jsonObject.getString("data");
				}
			} catch (Exception e) {
				rstData.status = 0;
				DebugLog.reportError(e);
			}
		}
	}
	
	/**
	 * Non-static inner class: it reads type and the input fields of the enclosing
	 * UpdateUserInfoProtocol, so it must be created after those are set.
	 */
	class UpdateRequest extends AccountRequest implements ISSARequest {

		@Override
		public String getModuleName() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93136367201292L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
			return "User";
		}
		
		@Override
		public boolean isSsa() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93149252103183L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
			return true;
		}
		
		@Override
		public String getUrl() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93144957135886L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
			// The base URL is whatever ConfigManager2 holds under the key chosen by getUrlKey;
			// getPath adds nothing to it.
			return ConfigManager2.getInstance().getConfig(getUrlKey());
		}
		
		@Override
		public String getPath() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93123482299401L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
			return "";
		}

		@Override
		public String getMethod() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93132072233995L);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
			return "POST";
		}
		
		@Override
		public ConfigKey getUrlKey() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93140662168589L);
                if (proxyResult.isSupported) {
                    return (ConfigKey) proxyResult.result;
                }
            }
			// Starts from updateUserinfo so an unset or unknown type still maps to a key; e.g.
			// after bindMobile, type 2 selects updateLoginMobile.
			ConfigKey ck = CommonConfigKeys.updateUserinfo;
			if (type == TYPE_EMAIL) {
				ck = CommonConfigKeys.updateLoginEmail;
			} else if (type == TYPE_MOBILE) {
				ck = CommonConfigKeys.updateLoginMobile;
			} else if (type == TYPE_SECURITY_EMAIL) {
				ck = CommonConfigKeys.updateSecureEmail;
			} else if (type == TYPE_PROFILE) {
				ck = CommonConfigKeys.updateUserinfo;
			} else if (type == TYPE_EXTRA_PROFILE) {
				ck = CommonConfigKeys.updateOtherinfoUrl;
			} else if (type == TYPE_QUESTION) {
				ck = CommonConfigKeys.setSecretQuestion;
			} else if (type == TYPE_PASSWORD) {
				ck = CommonConfigKeys.updatePasswdV2;
			} else if (type == TYPE_MOBILE_CHANGE) {
				ck = CommonConfigKeys.updateOldMobile;
			}
			return ck;
		}
		
		@Override
		public HttpEntity buildEntity() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 93127777266698L);
                if (proxyResult.isSupported) {
                    return (HttpEntity) proxyResult.result;
                }
            }
			try {
				Info2 user = EnvManager.getUserInfo();
				// requestParams is inherited from AccountRequest; everything put into it ends up
				// as a top-level key of the JSON body.
				requestParams.put("userid", user.size);
				// pwd stays empty for types that do not set it; lastData collects a profile
				// payload that is spliced in after serialization.
				String pwd = "";
				String lastData = "";
				if (type == TYPE_EMAIL) {
					pwd = new EncryptUtils().encrypt(password);
					requestParams.put("email", email);
				} else if (type == TYPE_MOBILE) {
					pwd = new EncryptUtils().encrypt(password);
					requestParams.put("mobile", mobile);
				} else if (type == TYPE_SECURITY_EMAIL) {
					pwd = new EncryptUtils().encrypt(password);
					requestParams.put("security_email", securityEmail);
				} else if (type == TYPE_PROFILE) {
					// Only fields with content are sent; signature and tags are sent whenever
					// non-null, even if empty, and free-text fields pass through escapeUnicode.
					Map<String, String> params = new HashMap<String, String>();
					if (!TextUtils.isEmpty(userInfo
							.getNickName())) {
						params.put("nickname", userInfo
								.getNickName());
					}
					if (!TextUtils.isEmpty(userInfo.getSex())) {
						params.put("sex", userInfo
								.getSex() + "");
					}
					if (!TextUtils.isEmpty(userInfo
							.getProvince())) {
						params.put("province", StringUtils2
								.escapeUnicode(userInfo
										.getProvince()));
					}
					if (!TextUtils
							.isEmpty(userInfo.getCity())) {
						params.put("city", StringUtils2
								.escapeUnicode(userInfo.getCity()));
					}
					if (!TextUtils
							.isEmpty(userInfo.getMemo())) {
						params.put("memo", StringUtils2
								.escapeUnicode(userInfo.getMemo()));
					}
					if (userInfo
							.getSignature() != null) {
						params.put("signature",
								StringUtils2.escapeUnicode(userInfo
										.getSignature()));
					}
					if (!TextUtils
							.isEmpty(userInfo.getBirthday())) {
						params.put("birthday", userInfo
								.getBirthday());
					}
					if (!TextUtils
							.isEmpty(userInfo.getAvatarUrl())) {
						params.put("photo", userInfo
								.getAvatarUrl());
					}
					if (userInfo.getTag() != null) {
						params.put("tags", StringUtils2.escapeUnicode(userInfo.getTag()));
					}
					
					// With nothing to change, null is returned before any credential is assembled.
					if (params.size() == 0)
						return null;

					String body = StringUtils2.mapToJsonString(params);

					if (TextUtils.isEmpty(body))
						return null;

					// Kept as raw JSON text so it can be appended to the serialized requestParams
					// below instead of going through mapToJsonString a second time.
					lastData = "\"data\":" + body;
					
					
				} else if (type == TYPE_EXTRA_PROFILE) {
					// Same rule as the profile branch: empty strings are skipped, except company,
					// school, hobby, often_appear, qq and wechat, which are sent whenever
					// non-null.
					Map<String, String> params = new HashMap<String, String>();
					if (!TextUtils.isEmpty(userInfo
							.getConstellation())) {
						params.put("constellation", userInfo
								.getConstellation());
					}
					if (!TextUtils.isEmpty(userInfo.getMaritalStatus())) {
						params.put("marital_status", userInfo
								.getMaritalStatus());
					}
					if (!TextUtils
							.isEmpty(userInfo.getOccupation())) {
						params.put("occupation", StringUtils2
								.escapeUnicode(userInfo
										.getOccupation()));
					}
					if (!TextUtils
							.isEmpty(userInfo.getBirthday())) {
						params.put("birthday", userInfo
								.getBirthday());
					}
					if (userInfo.getCompany() != null) {
						params.put("company",
								StringUtils2.escapeUnicode(userInfo
										.getCompany()));
					}
					if (userInfo.getSchool() != null) {
						params.put("school", StringUtils2
								.escapeUnicode(userInfo.getSchool()));
					}
					if (userInfo
							.getHobby() != null) {
						params.put("hobby",
								StringUtils2.escapeUnicode(userInfo
										.getHobby()));
					}
					if (userInfo
							.getOftenAppear() != null) {
						params.put("often_appear",
								StringUtils2.escapeUnicode(userInfo
										.getOftenAppear()));
					}
					if (!TextUtils.isEmpty(userInfo
							.getContactStatus())) {
						params.put("contact_status", userInfo
								.getContactStatus());
					}
					if (userInfo
							.getQq() != null) {
						params.put("qq",
								StringUtils2.escapeUnicode(userInfo
										.getQq()));
					}
					
					if (userInfo
							.getWechat() != null) {
						params.put("wechat",
								StringUtils2.escapeUnicode(userInfo
										.getWechat()));
					}
					
					if (!TextUtils.isEmpty(userInfo
							.getCityId())) {
						params.put("city_id", userInfo
								.getCityId());
					}
					
					if (!TextUtils.isEmpty(userInfo
							.getProvinceId())) {
						params.put("province_id", userInfo
								.getProvinceId());
					}
					if (params.size() == 0)
						return null;

					String body = StringUtils2.mapToJsonString(params);

					if (TextUtils.isEmpty(body))
						return null;

					lastData = "\"data\":" + body;
					
				} else if (type == TYPE_QUESTION) {
					pwd = new EncryptUtils().encrypt(password);
					requestParams.put("questionid", questionId);
					requestParams.put("answer", answer);
				} else if (type == TYPE_PASSWORD) {
					new EncryptUtils().encrypt(oldPassword);
					Map<String, String> param1 = new HashMap<String, String>();
					// Password change builds two separately encrypted blocks, new_p holding the
					// new password and p holding the old one, both stamped with the same client
					// time, and returns its own entity without the shared tail below.
					String clientTime = String.valueOf(this.clientTime);
					param1.put("clienttime", clientTime);
					param1.put("new_pwd", new EncryptUtils()
							.encrypt(newPassword));
					String new_p = StringUtils2
							.mapToJsonString(param1);
					new_p = ParamCrypto.encrypt(new_p,
							ConfigManager2.getInstance().getConfig(
									CommonConfigKeys.puluAppRsa));
					requestParams.put("new_p", new_p);
					
					Map<String, String> param2 = new HashMap<String, String>();
					param2.put("clienttime", clientTime);
					param2.put("pwd", new EncryptUtils()
							.encrypt(oldPassword));
					String p = StringUtils2
							.mapToJsonString(param2);
					p = ParamCrypto.encrypt(p,
							ConfigManager2.getInstance().getConfig(
									CommonConfigKeys.puluAppRsa));
					requestParams.put("p", p);
					String s = StringUtils2.mapToJsonString(requestParams);
					// Built without a charset argument, unlike the utf-8 entity of the common
					// path.
					StringEntity entity = new StringEntity(s);
					if (DebugLog.isDebug) {
						DebugLog.logInfoWithTag("UpdateUserInfoProtocol",
								s);
					}
					return entity;
				} else if (type == TYPE_MOBILE_CHANGE) {
					// Both numbers travel as plain fields; the token and the key|code proof go
					// into p below.
					requestParams.put("o_mobile", oldMobile);
					requestParams.put("n_mobile", mobile);
				}
				
				// Credential block: serialized to JSON, encrypted with ParamCrypto under the
				// puluAppRsa config value, and sent as p.
				Map<String, String> params = new HashMap<String, String>();
				String clientTime = String.valueOf(this.clientTime);
				params.put("clienttime", clientTime);
				// Profile types authenticate with the session token from EnvManager, mobile change
				// with token plus key|code, and all others with the encrypted password.
				if (type == TYPE_PROFILE || type == TYPE_EXTRA_PROFILE) {
					params.put("token", user.name);
				} else if (type == TYPE_MOBILE_CHANGE) {
					params.put("t", token);
					// Mobile change renames clienttime to ct; e.g. mobileKey k1 and code 123456
					// give c = k1|123456, and a null mobileKey becomes the text null.
					params.remove("clienttime");
					params.put("ct", clientTime);
					params.put("c", mobileKey+"|"+code);
				} else {
					params.put("pwd", pwd);
				}
				if (type == TYPE_MOBILE) {
					params.put("code", code);
				}
				String v = StringUtils2.mapToJsonString(params);
				if (DebugLog.isDebug) {
					// Only the key names are logged, not the values.
					DebugLog.logInfoWithTag(tag, params.keySet().toString());
				}
				v = ParamCrypto.encrypt(v,
						ConfigManager2.getInstance().getConfig(
								CommonConfigKeys.puluAppRsa));
				requestParams.put("p", v);
				String data = StringUtils2.mapToJsonString(requestParams);
				if (!TextUtils.isEmpty(lastData)) {
				    // Splice: drop the final closing brace and append lastData, e.g. {"p":"x"}
				    // becomes {"p":"x","data":{"nickname":"a"}}; this relies on the serialized map
				    // ending with a brace.
				    int index = data.length() - 1;
				    data = data.substring(0, index) + "," + lastData + "}";
				}
			
				StringEntity entity = new StringEntity(data,
						"utf-8");
				if (DebugLog.isDebug) {
					DebugLog.logInfoWithTag("UpdateUserInfoProtocol",
							data);
				}
				return entity;
			} catch (Exception e) {
				// Any failure while building is reported, and the method then returns a null
				// entity.
				DebugLog.reportError(e);
			}
			return null;
		}
	}
	
	//修改用户资料接口
	class SimpleUpdateRequest extends UpdateRequest implements ISSARequest {
		/**
		 * Chosen by execute for the two profile types; it overrides only isSsa, which returns true
		 * as in UpdateRequest.
		 */
		@Override
		public boolean isSsa() {
			if (SwordSwitches.switches1 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 92054035426824L);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
			return true;
		}
	}

	/**
	 * Runs the request built from the current fields and never throws: exceptions are reported and
	 * the partly filled UpdateResult is returned. The request kind is read from this.type, not
	 * from the int argument.
	 */
	private UpdateResult execute(String userId, String command, UpdateUserInfo info,
			int type , String data) {
		if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(userId, command, info, type, data, this, 91822107189258L);
            if (proxyResult.isSupported) {
                return (UpdateResult) proxyResult.result;
            }
        }
		UpdateResult result = new UpdateResult();
		UpdateRequest request = null;

		// Profile and extended-profile types use SimpleUpdateRequest; all others use
		// UpdateRequest.
		if (this.type == TYPE_PROFILE || this.type == TYPE_EXTRA_PROFILE) {
			request = new SimpleUpdateRequest();
		} else {
			request = new UpdateRequest();
		}
		UpdateResponse response = new UpdateResponse();
		try {
			// Records the requested and final URLs in its own field; onUrlChecked does nothing
			// beyond the proxy guard.
			AbsHttpClient.IRequestUrlReceiver urlReceiver = new AbsHttpClient.IRequestUrlReceiver() {
				String requestUrl = null;

				@Override
				public void onRequestUrl(String url) {
					if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 93308165895692L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
					requestUrl = url;
				}

				@Override
				public void onUrlChecked(String url, boolean isBackupUrl) {
					if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy2Arg(url, isBackupUrl, this, 93316755830286L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
				}

				@Override
				public void onFinalUrl(String url) {
					if (SwordSwitches.switches1 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 93303870928395L);
                        if (proxyResult.isSupported) {
                            return;
                        }
                    }
					requestUrl = url;
				}
			};
			
			HttpClientFactory client = HttpClientFactory.getInstance();
			// The receiver is set on the shared factory instance right before execute.
			client.setUrlReceiver(urlReceiver);
			client.execute(request, (ResponsePackage) response);
			// Parsing runs after execute returns; if execute throws, parsing is skipped and status
			// stays 0.
			response.parseResponse(result);
			// Successful updates that asked for a broadcast mark userId in the white list and
			// record the updateUserInfoWhiteList trace in the background.
			if (result.isSuccess() && needsBroadcast) {
				UserWhiteListUtils.setUserWhiteList(userId, true);
				BackgroundServiceUtil.trace(new BaseTraceTask(AppState.getContext(), FunctionPart1.updateUserInfoWhiteList));
			}
		} catch (Exception e) {
			DebugLog.reportError(e);
		}

		if (DebugLog.isDebug) {
			DebugLog.logDebugWithPrefix(tag, "UpdateUserInfoProtocol");
		}
		// Copied even after a failure, so callers can inspect the network error when isSuccess is
		// false.
		result.error = response.result;
		return result;
	}
}
