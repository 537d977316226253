/*
 * Signs request parameters. A TreeMap copy puts the keys in String order, the pairs are joined as
 * k=v with &, and the UTF-8 bytes are hashed with MD5. For {b=2, a=1} the hashed text is a=1&b=2.
 */
package com.obbevel.aiwan.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class Md5Utils {
	/**
	 * 按key排序后以 k=v 用 & 连接，取小写十六进制MD5；不改动传入的map
	 */
	public static String signParams(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
