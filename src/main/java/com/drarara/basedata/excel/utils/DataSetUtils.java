/*
 * Fetches a data set's rows by code through the ICommonModelClient Feign client, which it looks up
 * from the Spring context on each call.
 */
package com.drarara.basedata.excel.utils;

import com.drarara.basedata.feign.ICommonModelClient;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.SpringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据集：按数据集编码从基础数据服务取数
 */
public class DataSetUtils {

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> getData(String code, Map<String, String> params) {
		ICommonModelClient client = SpringUtil.getBean(ICommonModelClient.class);
		// A null params map is sent as an empty map.
		R r = client.getModelJson(code, params == null ? new HashMap<>() : params);
		// A failed response, a null response or null data each yield a new empty list rather than
		// null. Otherwise the data is cast unchecked to a list of maps.
		if (r != null && r.isSuccess() && r.getData() != null) {
			return (List<Map<String, Object>>) r.getData();
		}
		return new ArrayList<>();
	}

}
