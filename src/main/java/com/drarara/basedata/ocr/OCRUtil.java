package com.drarara.basedata.ocr;

import org.springblade.core.log.exception.ServiceException;
import org.springframework.web.multipart.MultipartFile;

import java.util.Map;

/**
 * OCR 识别（调用外部识别平台）
 */
public class OCRUtil {

	/**
	 * 识别图片内容
	 * @param file 图片
	 * @param contentType 内容类型
	 * @param timeOut 超时（毫秒）
	 */
	public static Map<String, Object> getContent(MultipartFile file, OCRContentEnum contentType, Integer timeOut) {
		throw new ServiceException("未配置OCR识别服务");
	}

}
