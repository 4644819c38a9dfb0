/*
 * Builds the two parts of an ad code: the channel from manifest meta-data and the device ID from
 * the telephony service; neither result is ever null.
 */
package cn.bd.magicbox.crypto;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class AdCodeUtil {

	public static String getImei(Context context) {
		try {
			return StringUtil.nonNull(((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 渠道号
	 */
	public static String getCodePrefix(Context context) {
		return StringUtil.nonNull(AppUtil.getMetaData(context, "UMENG_CHANNEL"));
	}

	/**
	 * 设备号
	 */
	public static String getCodeSuffix(Context context) {
		return getImei(context);
	}
}
