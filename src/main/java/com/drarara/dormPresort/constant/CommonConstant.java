package com.drarara.dormPresort.constant;

/**
 * 预分配通用常量
 */
public interface CommonConstant {

	/**
	 * 查询关键字超过此长度时按二维码内容处理
	 */
	int FIELD_LENGTH = 20;
}
