// Stand-in for the system service's org.springblade.system.util.RedisCacheUtils: empties a named cache of the
// application's cache manager (the framework's CacheUtil).
package org.springblade.system.util;

import org.springblade.core.tool.utils.CacheUtil;

public class RedisCacheUtils {

	/**
	 * removes every entry of the cache of the given name (e.g. "blade:param")
	 */
	public static void clearAll(String cacheName) {
		CacheUtil.clear(cacheName);
	}
}
