/*
 * Serves four dormitory occupancy reports, each both as JSON and as an Excel download. Each
 * getReportN endpoint passes the validated request body to the service and wraps the returned list
 * in R.data. Each exportN endpoint sets download headers, builds a multi-row header with
 * reportHeadN from the request's campusId, fetches rows as string lists from queryExcelListN, and
 * streams one sheet through EasyExcel with two custom write handlers. Header lists are
 * column-major: each inner list is one column, its first entry the shared title and later entries
 * the lower header rows.
 */
package com.drarara.custom.controller;

import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.EasyExcel;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.handler.CustomCellWriteHandler;
import com.drarara.custom.service.IXjykService;
import com.drarara.custom.util.CustomCellWeightWeightConfig;
import com.drarara.custom.vo.Report1VO;
import com.drarara.custom.vo.Report2VO;
import com.drarara.custom.vo.Report3VO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every endpoint is a POST under /xjykreport. The JSON endpoints read a JSON body, while the
 * export endpoints bind their VO from request parameters.
 */
@RestController
@RequestMapping("/xjykreport")
@Api(value = "报表接口（示范学校）", tags = "报表接口（示范学校）")
@AllArgsConstructor
public class XjykReportController {

	private IXjykService xjykService;

	/**
	 * 各公寓楼栋、民汉、按专科、本科、硕士、博士分别的总人数及床位数以及空余床位数
	 */
	@PostMapping("/getReport1")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "宿管系统各公寓报表", notes = "")
	public R<List<Report1VO>> getReport1(@Valid @RequestBody Report1VO vo) {
		// @Valid checks the body before this runs, so constraint failures never reach the service.
		// The list is returned as the service built it.
		List<Report1VO> report1VOList = xjykService.getReport1(vo);
		return R.data(report1VOList);
	}

	@PostMapping("/export1")
	public void export1(HttpServletRequest request, HttpServletResponse response, Report1VO vo) throws IOException {
		// The timestamp goes down to the second, so repeated downloads get distinct file names.
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		// The encoding and headers must be set before the output stream is written, because a
		// committed response no longer accepts header changes.
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		// The Chinese name is percent-encoded as UTF-8 so it survives the Content-Disposition
		// header. The ".xlsx" suffix is appended after encoding so it stays literal.
		String filename = URLEncoder.encode("示范学校学生公寓各学院宿舍数统计表智慧校园数据" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);

		// The header and the rows are built independently. The row lists must hold values in the
		// same order and count as these columns, or cells land under the wrong heading.
		List<List<String>> headList = reportHead1(vo.getCampusId());
		List<List<String>> list = xjykService.queryExcelList1(vo);
		//每页显示的内容
		EasyExcel.write(response.getOutputStream()).head(headList)
			.registerWriteHandler(new CustomCellWeightWeightConfig())
			.registerWriteHandler(new CustomCellWriteHandler())
			.sheet("示范学校学生公寓各学院宿舍数统计表智慧校园数据").doWrite(list);
	}

	/**
	 * Builds twelve columns, each two levels deep. Because every column repeats the same title as
	 * its first entry, EasyExcel merges that row into one banner across the sheet, and the second
	 * row carries the column names.
	 */
	private List<List<String>> reportHead1(Long campusId) {
		List<List<String>> list = new ArrayList<>();
		String title = "";
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		// Calendar.MONTH is zero-based, hence the +1: January reads 0 and prints as 1. The date is
		// the server's current local date, so the "as of" title reflects the moment of export.
		Integer year = cal.get(Calendar.YEAR);
		Integer month = cal.get(Calendar.MONTH) + 1;
		Integer day = cal.get(Calendar.DATE);
		// campusId is compared as text against one fixed id. Any other value selects the
		// second-campus title, including null, which String.valueOf turns into "null".
		if ("1642737899933483010".equals(String.valueOf(campusId))) {
			title = "示范学校一号园区学生公寓各学院宿舍数统计表(截止" + year + "年" + month + "月" + day + "日)智慧校园数据";
		} else {
			title = "示范学校二号园区学生公寓各学院宿舍数统计表(截止" + year + "年" + month + "月" + day + "日)智慧校园数据";
		}
		// The order in which these columns are added to list below is the column order of the
		// sheet.
		List<String> head0 = new ArrayList<>();
		head0.add(title);
		head0.add("序号");
		List<String> head1 = new ArrayList<>();
		head1.add(title);
		head1.add("楼宇");
		List<String> head2 = new ArrayList<>();
		head2.add(title);
		head2.add("房间");
		List<String> head3 = new ArrayList<>();
		head3.add(title);
		head3.add("宿舍住宿情况");
		List<String> head4 = new ArrayList<>();
		head4.add(title);
		head4.add("归属学院");
		List<String> head5 = new ArrayList<>();
		head5.add(title);
		head5.add("专科、本科、硕士、博士宿舍类型");
		List<String> head6 = new ArrayList<>();
		head6.add(title);
		head6.add("培养层次宿舍类型(专科宿舍/本科宿舍/硕士宿舍/博士宿舍)");
		List<String> head7 = new ArrayList<>();
		head7.add(title);
		head7.add("住宿人数总计");
		List<String> head8 = new ArrayList<>();
		head8.add(title);
		// Here 民 precedes 汉, the reverse of reportHead3 and reportHead4, so each report's row
		// values must follow its own header order.
		head8.add("民");
		List<String> head9 = new ArrayList<>();
		head9.add(title);
		head9.add("汉");
		List<String> head10 = new ArrayList<>();
		head10.add(title);
		head10.add("房间标准(几人间)");
		List<String> head11 = new ArrayList<>();
		head11.add(title);
		head11.add("剩余床位数");

		list.add(head0);
		list.add(head1);
		list.add(head2);
		list.add(head3);
		list.add(head4);
		list.add(head5);
		list.add(head6);
		list.add(head7);
		list.add(head8);
		list.add(head9);
		list.add(head10);
		list.add(head11);
		return list;
	}

	/**
	 * 各公寓楼栋、民汉、按专科、本科、硕士、博士分别的总人数及床位数以及空余床位数
	 */
	@PostMapping("/getReport2")
	@ApiOperation(value = "宿管系统各公寓报表", notes = "")
	public R<List<Report2VO>> getReport2(@Valid @RequestBody Report2VO vo) {
		List<Report2VO> report2VOList = xjykService.getReport2(vo);
		return R.data(report2VOList);
	}

	@PostMapping("/export2")
	public void export2(HttpServletRequest request, HttpServletResponse response, Report2VO vo) throws IOException {
		// This mirrors export1, with only the file name, header builder, row query and sheet name
		// changing.
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("示范学校学生公寓住宿情况统计表智慧校园数据" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);

		List<List<String>> headList = reportHead2(vo.getCampusId());
		List<List<String>> list = xjykService.queryExcelList2(vo);
		//每页显示的内容
		EasyExcel.write(response.getOutputStream()).head(headList)
			.registerWriteHandler(new CustomCellWeightWeightConfig())
			.registerWriteHandler(new CustomCellWriteHandler())
			.sheet("示范学校学生公寓住宿情况统计表智慧校园数据").doWrite(list);
	}

	/**
	 * Builds a header up to three rows deep. Two-entry columns carry only the title and their
	 * name, while three-entry columns add a sub-label. Columns sharing a second-level label, such
	 * as 合计, are grouped beneath it.
	 */
	private List<List<String>> reportHead2(Long campusId) {
		List<List<String>> list = new ArrayList<>();
		String title = "";
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		Integer year = cal.get(Calendar.YEAR);
		Integer month = cal.get(Calendar.MONTH) + 1;
		Integer day = cal.get(Calendar.DATE);
		if ("1642737899933483010".equals(String.valueOf(campusId))) {
			title = "示范学校一号园区学生公寓住宿情况统计表(截止" + year + "年" + month + "月" + day + "日)智慧校园数据";
		} else {
			title = "示范学校二号园区学生公寓住宿情况统计表(截止" + year + "年" + month + "月" + day + "日)智慧校园数据";
		}
		List<String> head0 = new ArrayList<>();
		head0.add(title);
		head0.add("公寓号");
		list.add(head0);
		List<String> head1 = new ArrayList<>();
		head1.add(title);
		head1.add("性别");
		list.add(head1);
		List<String> head2 = new ArrayList<>();
		head2.add(title);
		head2.add("房间数");
		list.add(head2);
		List<String> head3 = new ArrayList<>();
		head3.add(title);
		head3.add("床位数");
		list.add(head3);
		List<String> head4 = new ArrayList<>();
		head4.add(title);
		head4.add("男女床位小计");
		list.add(head4);

		// These six columns share 合计 at the second level, so they sit under one merged group
		// heading with their own sub-labels.
		List<String> head5 = new ArrayList<>();
		head5.add(title);
		head5.add("合计");
		head5.add("民");
		list.add(head5);
		List<String> head6 = new ArrayList<>();
		head6.add(title);
		head6.add("合计");
		head6.add("汉");
		list.add(head6);
		List<String> head7 = new ArrayList<>();
		head7.add(title);
		head7.add("合计");
		head7.add("专");
		list.add(head7);
		List<String> head8 = new ArrayList<>();
		head8.add(title);
		head8.add("合计");
		head8.add("本");
		list.add(head8);
		List<String> head9 = new ArrayList<>();
		head9.add(title);
		head9.add("合计");
		head9.add("研");
		list.add(head9);
		List<String> head10 = new ArrayList<>();
		head10.add(title);
		head10.add("合计");
		head10.add("博");
		list.add(head10);

		// The remaining fixed columns return to two levels after the grouped totals.
		List<String> head11 = new ArrayList<>();
		head11.add(title);
		head11.add("住宿人数");
		list.add(head11);
		List<String> head12 = new ArrayList<>();
		head12.add(title);
		head12.add("空床位数");
		list.add(head12);

		// Appends four columns per dictionary entry, labelled by its remark with 专, 本, 研 and 博
		// beneath. The total column count is 13 plus four per entry, so three entries give 25
		// columns. queryExcelList2 must emit values for the same entries in the same order
		// returned here. An empty list leaves only the 13 fixed columns.
		List<DictBiz> bizList = xjykService.getDictBizName();
		for (DictBiz db : bizList) {
			List<String> head01 = new ArrayList<>();
			head01.add(title);
			head01.add(db.getRemark());
			head01.add("专");
			list.add(head01);
			List<String> head02 = new ArrayList<>();
			head02.add(title);
			head02.add(db.getRemark());
			head02.add("本");
			list.add(head02);
			List<String> head03 = new ArrayList<>();
			head03.add(title);
			head03.add(db.getRemark());
			head03.add("研");
			list.add(head03);
			List<String> head04 = new ArrayList<>();
			head04.add(title);
			head04.add(db.getRemark());
			head04.add("博");
			list.add(head04);
		}
		return list;
	}

	@PostMapping("/getReport3")
	@ApiOperation(value = "宿管系统各公寓报表", notes = "")
	public R<List<Report3VO>> getReport3(@Valid @RequestBody Report3VO vo) {
		// Same pass-through as getReport1, using Report3VO for both request and response.
		List<Report3VO> report3VOList = xjykService.getReport3(vo);
		return R.data(report3VOList);
	}

	@PostMapping("/export3")
	public void export3(HttpServletRequest request, HttpServletResponse response, Report3VO vo) throws IOException {
		// Export of the undergraduate and junior-college layout built by reportHead3.
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("本专科各学院学生住宿情况统计表" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);

		// reportHead3 yields twelve columns, so each row from queryExcelList3 needs twelve values
		// in that order.
		List<List<String>> headList = reportHead3(vo.getCampusId());
		List<List<String>> list = xjykService.queryExcelList3(vo);
		//每页显示的内容
		EasyExcel.write(response.getOutputStream()).head(headList)
			.registerWriteHandler(new CustomCellWeightWeightConfig())
			.registerWriteHandler(new CustomCellWriteHandler())
			.sheet("本专科各学院学生住宿情况统计表").doWrite(list);
	}

	/**
	 * Five two-level columns come first, then two groups of three: 男, 女 and 合计 under 本科 and under
	 * 专科. A two-level 备注 column closes the header.
	 */
	private List<List<String>> reportHead3(Long campusId) {
		List<List<String>> list = new ArrayList<>();
		String title = "";
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		Integer year = cal.get(Calendar.YEAR);
		Integer month = cal.get(Calendar.MONTH) + 1;
		Integer day = cal.get(Calendar.DATE);
		// Uses the same campus test as reportHead1. Only the title text differs between the two
		// branches, and here the date leads the title.
		if ("1642737899933483010".equals(String.valueOf(campusId))) {
			title = "截止" + year + "年" + month + "月" + day + "日一号园区各学院学生住宿情况统计表（本专科）";
		} else {
			title = "截止" + year + "年" + month + "月" + day + "日二号园区各学院学生住宿情况统计表（本专科）";
		}
		List<String> head0 = new ArrayList<>();
		head0.add(title);
		head0.add("序号");
		list.add(head0);
		List<String> head1 = new ArrayList<>();
		head1.add(title);
		head1.add("学院");
		list.add(head1);
		List<String> head2 = new ArrayList<>();
		head2.add(title);
		head2.add("学院总人数");
		list.add(head2);
		List<String> head3 = new ArrayList<>();
		head3.add(title);
		head3.add("汉");
		list.add(head3);
		List<String> head4 = new ArrayList<>();
		head4.add(title);
		head4.add("民");
		list.add(head4);
		List<String> head6 = new ArrayList<>();
		head6.add(title);
		head6.add("本科");
		head6.add("男");
		list.add(head6);
		List<String> head7 = new ArrayList<>();
		head7.add(title);
		head7.add("本科");
		head7.add("女");
		list.add(head7);
		List<String> head8 = new ArrayList<>();
		head8.add(title);
		head8.add("本科");
		head8.add("合计");
		list.add(head8);
		List<String> head9 = new ArrayList<>();
		head9.add(title);
		head9.add("专科");
		head9.add("男");
		list.add(head9);
		List<String> head10 = new ArrayList<>();
		head10.add(title);
		head10.add("专科");
		head10.add("女");
		list.add(head10);
		List<String> head11 = new ArrayList<>();
		head11.add(title);
		head11.add("专科");
		head11.add("合计");
		list.add(head11);

		List<String> head12 = new ArrayList<>();
		head12.add(title);
		head12.add("备注");
		list.add(head12);
		return list;
	}

	@PostMapping("/getReport4")
	@ApiOperation(value = "宿管系统各公寓报表", notes = "")
	public R<List<Report3VO>> getReport4(@Valid @RequestBody Report3VO vo) {
		// Report 4 reuses Report3VO for both request and response, so the graduate report shares
		// that type's fields with report 3.
		List<Report3VO> report4VOList = xjykService.getReport4(vo);
		return R.data(report4VOList);
	}

	@PostMapping("/export4")
	public void export4(HttpServletRequest request, HttpServletResponse response, Report3VO vo) throws IOException {
		// Export of the graduate layout from reportHead4, which has the same column count and
		// order as report 3.
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("研究生各学院学生住宿情况统计表" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);

		List<List<String>> headList = reportHead4(vo.getCampusId());
		List<List<String>> list = xjykService.queryExcelList4(vo);
		//每页显示的内容
		EasyExcel.write(response.getOutputStream()).head(headList)
			.registerWriteHandler(new CustomCellWeightWeightConfig())
			.registerWriteHandler(new CustomCellWriteHandler())
			.sheet("研究生各学院学生住宿情况统计表").doWrite(list);
	}

	/**
	 * Same shape as reportHead3, with the groups relabelled 硕士研究生 and 博士研究生. The twelve columns
	 * keep the same positions, so rows from queryExcelList4 follow the report 3 value order.
	 */
	private List<List<String>> reportHead4(Long campusId) {
		List<List<String>> list = new ArrayList<>();
		String title = "";
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		Integer year = cal.get(Calendar.YEAR);
		Integer month = cal.get(Calendar.MONTH) + 1;
		Integer day = cal.get(Calendar.DATE);
		// The campus test and the date-first title follow reportHead3. Only the trailing graduate
		// label in the title differs.
		if ("1642737899933483010".equals(String.valueOf(campusId))) {
			title = "截止" + year + "年" + month + "月" + day + "日一号园区各学院学生住宿情况统计表（研究生）";
		} else {
			title = "截止" + year + "年" + month + "月" + day + "日二号园区各学院学生住宿情况统计表（研究生）";
		}
		List<String> head0 = new ArrayList<>();
		head0.add(title);
		head0.add("序号");
		list.add(head0);
		List<String> head1 = new ArrayList<>();
		head1.add(title);
		head1.add("学院");
		list.add(head1);
		List<String> head2 = new ArrayList<>();
		head2.add(title);
		head2.add("学院总人数");
		list.add(head2);
		List<String> head3 = new ArrayList<>();
		head3.add(title);
		head3.add("汉");
		list.add(head3);
		List<String> head4 = new ArrayList<>();
		head4.add(title);
		head4.add("民");
		list.add(head4);
		List<String> head6 = new ArrayList<>();
		head6.add(title);
		head6.add("硕士研究生");
		head6.add("男");
		list.add(head6);
		List<String> head7 = new ArrayList<>();
		head7.add(title);
		head7.add("硕士研究生");
		head7.add("女");
		list.add(head7);
		List<String> head8 = new ArrayList<>();
		head8.add(title);
		head8.add("硕士研究生");
		head8.add("合计");
		list.add(head8);
		List<String> head9 = new ArrayList<>();
		head9.add(title);
		head9.add("博士研究生");
		head9.add("男");
		list.add(head9);
		List<String> head10 = new ArrayList<>();
		head10.add(title);
		head10.add("博士研究生");
		head10.add("女");
		list.add(head10);
		List<String> head11 = new ArrayList<>();
		head11.add(title);
		head11.add("博士研究生");
		head11.add("合计");
		list.add(head11);

		// 备注 is two-level, so it carries no sub-label under the title row, unlike the grouped
		// columns before it.
		List<String> head12 = new ArrayList<>();
		head12.add(title);
		head12.add("备注");
		list.add(head12);
		return list;
	}
}
