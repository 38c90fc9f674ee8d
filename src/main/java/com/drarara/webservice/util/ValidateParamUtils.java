/*
 * Checks required request parameters and reports the first one missing, in the order of names.
 */
package com.drarara.webservice.util;

import com.alibaba.fastjson.JSONObject;
import com.drarara.webservice.dto.h5.BaseReturn;
import com.drarara.webservice.enums.ErrorCode;

import java.util.List;

/**
 * 接口参数校验
 */
public class ValidateParamUtils {

	/**
	 * 校验必填参数，缺少时 msg 给出缺少的参数名
	 */
	public static BaseReturn ValidateParams(JSONObject inparam, List<String> names) {
		BaseReturn baseReturn = new BaseReturn();
		for (String name : names) {
			// Null input, a missing key or a value blank after trimming all fail; the get check
			// runs first, so getString never hands null to trim.
			if (inparam == null || inparam.get(name) == null || "".equals(inparam.getString(name).trim())) {
				baseReturn.setCode(Integer.valueOf(ErrorCode.E110.getCode()));
				baseReturn.setMsg(ErrorCode.E110.getState() + ":" + name);
				return baseReturn;
			}
		}
		// When all are present the returned body has a null code, which callers can test before
		// going on.
		return baseReturn;
	}

}
