// Stand-in for the system service's cache org.springblade.system.cache.DictBizCache: the business dictionary
// (blade_dict_biz), read through org.springblade.system.feign.IDictBizClient on every call.
package org.springblade.system.cache;

import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;

import java.util.*;
import java.util.stream.Collectors;

public class DictBizCache {

	private static IDictBizClient getDictBizClient() {
		return SpringUtil.getBean(IDictBizClient.class);
	}

	/**
	 * the entries of the dictionary of the given code, in sort order
	 */
	public static List<DictBiz> getList(String code) {
		R<List<DictBiz>> r = getDictBizClient().getList(code);
		return r != null && r.isSuccess() && r.getData() != null ? r.getData() : new ArrayList<>();
	}

	/**
	 * the value (label) of the entry of the given key, or null
	 */
	public static String getValue(String code, String dictKey) {
		return getList(code).stream().filter(d -> Objects.equals(d.getDictKey(), dictKey))
			.map(DictBiz::getDictValue).findFirst().orElse(null);
	}

	public static String getValue(String code, Integer dictKey) {
		return getValue(code, dictKey == null ? null : String.valueOf(dictKey));
	}

	/**
	 * the values (labels) of the dictionary of the given code, in sort order
	 */
	public static List<String> getValueList(String code) {
		return getList(code).stream().map(DictBiz::getDictValue).collect(Collectors.toList());
	}

	/**
	 * value (label) → key
	 */
	public static Map<String, String> getValueKeyMap(String code) {
		Map<String, String> map = new LinkedHashMap<>();
		getList(code).forEach(d -> map.put(d.getDictValue(), d.getDictKey()));
		return map;
	}

	/**
	 * key → value (label)
	 */
	public static Map<String, String> getKeyValueMap(String code) {
		Map<String, String> map = new LinkedHashMap<>();
		getList(code).forEach(d -> map.put(d.getDictKey(), d.getDictValue()));
		return map;
	}
}
