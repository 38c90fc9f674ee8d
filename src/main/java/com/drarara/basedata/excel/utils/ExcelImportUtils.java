/*
 * Drives an import: it reads the upload through the given listener, stores the rejected rows, and
 * turns the listener's counts and save result into an R reply.
 */
package com.drarara.basedata.excel.utils;

import com.alibaba.excel.EasyExcel;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.excel.template.ExcelTemplate;
import org.springblade.core.tool.api.R;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Excel 导入
 */
public class ExcelImportUtils {

	/**
	 * 读入文件第一个工作表（首行为表头），逐行交给监听器校验，校验通过的行入库。
	 * 返回成功、失败条数；失败行可用 ExcelExportUtils.exportErrorNew 下载。
	 */
	public static <T extends ExcelTemplate> R importExcel(MultipartFile file, ExcelTemplateReadListenerV1<T> listener, T template) {
		// A missing or empty upload fails before the listener runs.
		if (file == null || file.isEmpty()) {
			return R.fail("请选择导入文件");
		}
		try (InputStream in = file.getInputStream()) {
			// The first sheet is read synchronously, so validation, saving and importEnd are all
			// done before doRead returns. The stream is closed by try-with-resources.
			EasyExcel.read(in, template.getClass(), listener).sheet().doRead();
		} catch (IOException e) {
			return R.fail("文件读取失败");
		}
		// Errors are stored before the save result is checked, so rejected rows stay downloadable
		// even when saving fails.
		listener.storeErrors(template.getClass());
		int successCount = listener.getSuccessList().size();
		int errorCount = listener.getErrorList().size();
		Map<String, Object> result = new HashMap<>(4);
		result.put("successCount", successCount);
		result.put("errorCount", errorCount);
		// A failed save returns a plain failure without the counts.
		if (!listener.isSaveResult()) {
			return R.fail("导入失败");
		}
		if (errorCount > 0) {
			// Partial success uses code 400 but still carries both counts. For example, 8 good
			// rows and 2 bad rows give "导入成功8条，失败2条，请下载错误数据".
			return R.data(400, result, "导入成功" + successCount + "条，失败" + errorCount + "条，请下载错误数据");
		}
		return R.data(result, "导入成功" + successCount + "条");
	}

}
