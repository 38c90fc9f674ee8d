/*
 * Sends an image to an external OCR service and returns the data part of its JSON reply. The
 * service URL comes from the drarara.ocr.url property. Every failure surfaces as a
 * ServiceException: an unset URL, a reply whose code is not 200, an empty reply, or an IOException
 * while reading the upload.
 */
package com.drarara.basedata.ocr;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import com.alibaba.fastjson.JSONObject;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.util.Map;

/**
 * OCR 识别（调用外部识别平台，地址为设置 drarara.ocr.url）
 */
public class OCRUtil {

	/**
	 * 识别图片内容
	 * @param file 图片
	 * @param contentType 内容类型
	 * @param timeOut 超时（毫秒）
	 */
	public static Map<String, Object> getContent(MultipartFile file, OCRContentEnum contentType, Integer timeOut) {
		// The URL is looked up on each call; a missing or blank value stops before any request is
		// made.
		String url = SpringUtil.getContext().getEnvironment().getProperty("drarara.ocr.url");
		if (StringUtil.isBlank(url)) {
			throw new ServiceException("未配置OCR识别服务");
		}
		// Sends a multipart form with the image bytes under "file" and the enum constant's name
		// under "type". timeOut is unboxed here, so it must not be null. The response is closed by
		// try-with-resources.
		try (HttpResponse response = HttpRequest.post(url).timeout(timeOut)
			.form("file", file.getBytes(), file.getOriginalFilename())
			.form("type", contentType.name()).execute()) {
			JSONObject result = JSONObject.parseObject(response.body());
			// Any code other than 200 raises the service's own msg as the error text; an empty or
			// unparsable body gives a generic message instead.
			if (result == null || result.getIntValue("code") != 200) {
				throw new ServiceException(result == null ? "OCR识别失败" : result.getString("msg"));
			}
			// Returns the data object, which is null when the reply has no data field.
			return result.getJSONObject("data");
		} catch (IOException e) {
			throw new ServiceException("OCR识别失败");
		}
	}

}
