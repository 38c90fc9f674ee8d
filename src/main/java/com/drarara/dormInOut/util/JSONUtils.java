/*
 * Writes any object as UTF-8 JSON, using fastjson, into the response of the request bound to the
 * current thread.
 */
package com.drarara.dormInOut.util;

import com.alibaba.fastjson.JSON;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 把对象以 JSON 写入当前请求的响应
 */
public class JSONUtils {

	public static void renderJson(Object object) {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		// Outside a web request thread there is no response to write to, so the call returns
		// silently.
		if (attributes == null || attributes.getResponse() == null) {
			return;
		}
		HttpServletResponse response = attributes.getResponse();
		response.setContentType("application/json;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		try {
			PrintWriter writer = response.getWriter();
			writer.write(JSON.toJSONString(object));
			// The writer is flushed but not closed, which leaves the stream to the servlet
			// container.
			writer.flush();
		} catch (IOException e) {
			// An I/O failure is rethrown as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

}
