/*
 * Streams .xlsx downloads into the servlet response. prepare sets the type and file name headers
 * before any bytes are written. Each export then builds an EasyExcel writer from the template
 * object's class. exportData and exportTemplate drop the errorMsg column. exportErrorNew keeps
 * that column and writes the rows that ExcelErrorStore holds for the current user, followed by any
 * help rows.
 */
package com.drarara.basedata.excel.utils;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.style.column.LongestMatchColumnWidthStyleStrategy;
import com.drarara.basedata.excel.template.ExcelTemplate;
import org.springblade.core.secure.utils.AuthUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Excel 导出
 */
public class ExcelExportUtils {

	private static final String ERROR_COLUMN = "errorMsg";

	private static void prepare(String fileName, HttpServletResponse response) throws IOException {
		// Headers must be set before getOutputStream is used, which is why every export calls this
		// first.
		response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		response.setCharacterEncoding(StandardCharsets.UTF_8.name());
		// URLEncoder turns spaces into '+', so these are replaced with %20 to suit the filename*
		// form. For example, "a b" becomes "a%20b".
		String name = URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replaceAll("\\+", "%20");
		response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + name + ".xlsx");
	}

	/**
	 * 导出数据（不含错误信息列）
	 */
	public static <T> void exportData(String fileName, T template, List<T> list, HttpServletRequest request, HttpServletResponse response) throws IOException {
		prepare(fileName, response);
		// The errorMsg field is excluded, so plain exports carry no error column. A null list
		// writes only the header row.
		EasyExcel.write(response.getOutputStream(), template.getClass())
			.excludeColumnFiledNames(Collections.singletonList(ERROR_COLUMN))
			.registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
			.sheet(fileName).doWrite(list == null ? new ArrayList<>() : list);
	}

	/**
	 * 导出导入模板：表头，加上帮助行（可为空）
	 */
	public static <T> void exportTemplate(String fileName, T template, List<T> helpList, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// A template export is the same as a data export: the header row plus any help rows.
		exportData(fileName, template, helpList, request, response);
	}

	/**
	 * 导出当前用户最近一次导入的错误数据（含错误信息列），帮助行（可为空）跟在其后
	 */
	@SuppressWarnings("unchecked")
	public static <T> void exportErrorNew(String fileName, T template, List<T> helpList, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The rows are copied so that appending help rows leaves the stored list unchanged. The
		// lookup uses the template's class and AuthUtil's current user id. The rows are written
		// with the template's class, so stored rows must be of that class.
		List<Object> list = new ArrayList<>((List<Object>) ExcelErrorStore.get(template.getClass(), AuthUtil.getUserId()));
		if (helpList != null) {
			list.addAll(helpList);
		}
		prepare(fileName, response);
		EasyExcel.write(response.getOutputStream(), template.getClass())
			.registerWriteHandler(new LongestMatchColumnWidthStyleStrategy())
			.sheet(fileName).doWrite(list);
	}

}
