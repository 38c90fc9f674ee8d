/*
 * Unified h5 response of code, message and data, rendered as JSON by toString.
 */
package com.drarara.webservice.dto.h5;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import lombok.Data;

import java.io.Serializable;

/**
 * h5 接口统一返回体
 */
@Data
public class BaseReturn implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer code;

	private String msg;

	private Object data;

	@Override
	public String toString() {
		// WriteMapNullValue keeps null fields, so an error body still shows "data":null.
		return JSON.toJSONString(this, SerializerFeature.WriteMapNullValue);
	}

}
