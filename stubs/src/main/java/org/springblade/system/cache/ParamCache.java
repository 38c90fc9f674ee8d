// Stand-in for the system service's cache org.springblade.system.cache.ParamCache: settings (blade_param) read
// through org.springblade.system.feign.ISysClient on every call.
package org.springblade.system.cache;

public class ParamCache {

	/**
	 * the value of the setting of the given key, or null
	 */
	public static String getValue(String paramKey) {
		return SysCache.getParamByKey(paramKey);
	}
}
