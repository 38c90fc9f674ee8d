/*
 * Streams Excel files of teacher in/out data back to the client. Each endpoint asks the teacher
 * in-out service for rows already shaped as an export template. It then passes those rows, a sheet
 * title and a new template instance to ExcelExportUtils, along with the request and response.
 * Because this is a plain @Controller with void methods, the HTTP body is whatever the export
 * utility writes, not a JSON result.
 */
package com.drarara.dormItory.teacher.controller;

import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutCountTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutRankTemplate;
import com.drarara.dormItory.teacher.excel.template.TeacherInOutTemplate;
import com.drarara.dormItory.teacher.service.ITeacherInOutService;
import com.drarara.dormItory.teacher.vo.TeacherInOutCountVO;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 教师进出EXCEL导出控制器
 */
@Controller
@RequestMapping("/teacherInOutexportData")
@AllArgsConstructor
public class TeacherInOutExcelDataController {
	private static final Logger log = LoggerFactory.getLogger(TeacherInOutExcelDataController.class);
	/**
	 * Injected by the Lombok all-args constructor; the static logger is excluded from it.
	 */
	private ITeacherInOutService teacherInOutService;

	// *********************************Excel 导出*********************************
		// 导出教职工进出明细
	@PostMapping("/teacherInoutExport")
	public void teacherInoutExport(HttpServletRequest request, HttpServletResponse response, TeacherInOutVO vo) throws IOException {
		List<TeacherInOutTemplate> list = teacherInOutService.exportTeacherInoutExport(vo);
		// The request and response go to the utility so it can write the file directly; any
		// IOException it throws propagates out of the endpoint.
		ExcelExportUtils.exportData("教师进出明细", new TeacherInOutTemplate(), list, request, response);
	}

	// 导出各学院教职工进出宿舍排名
	@PostMapping("/teacherInoutCountExport")
	public void teacherInoutCountExport(HttpServletRequest request, HttpServletResponse response, TeacherInOutCountVO vo) throws IOException {
		List<TeacherInOutCountTemplate> list = teacherInOutService.exportTeacherInoutCountExport(vo);
		// TeacherInOutCountVO is bound from request parameters here, not from a JSON body as in
		// the count endpoints of TeacherInOutController.
		ExcelExportUtils.exportData("各学院教职工进出宿舍排名", new TeacherInOutCountTemplate(), list, request, response);
	}

	// 导出教职工进宿舍排名
	@PostMapping("/teacherInoutRankExport")
	public void teacherInoutRankExport(HttpServletRequest request, HttpServletResponse response, TeacherInOutVO vo) throws IOException {
		// The row type from the service must match the TeacherInOutRankTemplate instance passed
		// alongside it.
		List<TeacherInOutRankTemplate> list = teacherInOutService.exportTeacherInoutRankExport(vo);
		ExcelExportUtils.exportData("教职工进宿舍排名", new TeacherInOutRankTemplate(), list, request, response);
	}
}
