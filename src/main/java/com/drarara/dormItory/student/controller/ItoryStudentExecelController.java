/*
 * Exports the daily dormitory attendance report as an Excel download. The request's filter
 * parameters bind to a VO, the service turns them into template rows, and ExcelExportUtils writes
 * those rows to the response under a fixed title.
 */
package com.drarara.dormItory.student.controller;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.secure.annotation.PreAuth;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 *宿舍考勤导出
 * @ClassName ItoryStudentExecelController
 */
@Controller
@RequestMapping("/itoryStudentexportData")
public class ItoryStudentExecelController {
	 private static final Logger log = LoggerFactory.getLogger(ItoryStudentExecelController.class);
	 private IItoryUnusualRecordService itoryUnusualRecordService;
	/**
	 * 宿舍考勤日报表导出
	 **/
	@PostMapping("/unusualRecordDayExport")
	@PreAuth("permissionAll()")
	public void unusualRecordDayExport(HttpServletRequest request, HttpServletResponse response, ItoryUnusualRecordVO vo) throws IOException {
		// The service returns the rows already shaped as UnusualRecordDayTemplate, which is the
		// same type passed below as the sheet's column template.
		List<UnusualRecordDayTemplate> list = itoryUnusualRecordService.exportUnusualRecordDayExport(vo);
		String title="考勤日报导出";
		// A fresh template instance is passed together with the row list. Because the handler
		// returns void, the response content comes only from exportData, and any IOException it
		// throws propagates out of this method.
		ExcelExportUtils.exportData(title, new UnusualRecordDayTemplate(), list, request, response);
	}

	/**
	 * Constructor injection supplies the service, and no other code in this class assigns it.
	 */
	public ItoryStudentExecelController(final IItoryUnusualRecordService itoryUnusualRecordService) {
		this.itoryUnusualRecordService = itoryUnusualRecordService;
	}
}
