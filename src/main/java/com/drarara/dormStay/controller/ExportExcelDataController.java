/*
 * Serves Spring MVC POST endpoints under /exportData, each of which turns bound query parameters
 * into an Excel download written to the HTTP response. Most handlers follow one pattern: ask a
 * service for a list of template rows, then pass a base file name, a fresh instance of the
 * matching template class, the rows, the request and the response to ExcelExportUtils.exportData.
 * Four handlers instead build a dynamic header (fixed columns plus one column per inspection item
 * or per school-calendar week), set the download headers themselves and stream rows through
 * EasyExcel with CustomCellWriteHandler. Two handlers pick their template from the system
 * parameter sxd_show_park read through SysCache. The services are supplied through the constructor
 * at the end, and no per-request state is kept in fields.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.excel.EasyExcel;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.handler.CustomCellWriteHandler;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.custom.excel.template.JshyHolidayStayExportTemplate;
import com.drarara.custom.excel.template.JshyInspectionExportTemplate;
import com.drarara.custom.excel.template.JshyStudentNoBedExportTemplate;
import com.drarara.custom.excel.template.JshydxInspectionExportTemplate;
import com.drarara.custom.excel.template.UnusualRecordTemplate;
import com.drarara.custom.excel.template.ZzjmInspectionTemplate;
import com.drarara.custom.service.IJshyHolidayStayService;
import com.drarara.custom.service.IJshyInspectionItemService;
import com.drarara.custom.service.IJshyInspectionService;
import com.drarara.custom.service.IJshyStudentNoBedService;
import com.drarara.custom.service.IZzjmInspectionService;
import com.drarara.custom.vo.JshyHolidayStayVO;
import com.drarara.custom.vo.ZzjmInspectionVO;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomWxnyTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportXjykdxTemplate;
import com.drarara.dormDaily.excel.template.InspectionWeekExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionTotalService;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormDaily.util.WeekDateUtil;
import com.drarara.dormDaily.vo.DisciplineRoomVO;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormDaily.vo.InspectionWeekVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormInOut.service.INotInRoomService;
import com.drarara.dormInOut.service.IUnRecordDetailService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.NotInRoomVO;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormPresort.excel.template.AutoPresortSXSFTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportSXSFTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportTemplate;
import com.drarara.dormStay.excel.template.InspectionBedTemplate;
import com.drarara.dormStay.excel.template.InspectionDeptTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalBedTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;
import com.drarara.dormStay.excel.template.NotInRoomTemplate;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.excel.template.UnRecordTemplate;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IDormStudentInfoService;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.vo.CivilizedVO;
import com.drarara.dormStay.vo.DormStudentInfoVO;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.RegisterInfoVO;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.encrypt.ApiEncryptAes;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 导出Excel数据
 */
@ApiEncryptAes(encryptFLag = "app,web")
@Controller
@RequestMapping("/exportData")
public class ExportExcelDataController {
	/**
	 * Used only by inspectionWeekScoreExport, to log the size and contents of the generated
	 * header.
	 */
	private static final Logger log = LoggerFactory.getLogger(ExportExcelDataController.class);

	/**
	 * Each service field is assigned only in the constructor at the bottom of the class and never
	 * reassigned afterwards, even where it is not declared final.
	 */
	private IRegisterInfoService registerInfoService;
	private ICivilizedService civilizedService;
	private IInspectionService inspectionService;
	private IGradeddistresService gradeddistresService;
	private IAutoPresortService autoPresortService;
	private IDisciplineRoomService disciplineRoomService;
	private IDormStudentInfoService dormStudentInfoService;
	private IInspectionItemService inspectionItemService;
	private IInspectionTotalService inspectionTotalService;
	private IInspectionBedService inspectionBedService;
	private IInspectionWeekService inspectionWeekService;
	private IGraduateCheckoutService graduateCheckoutService;
	private IJshyInspectionService jshyInspectionService;
	private IJshyInspectionItemService jshyInspectionItemService;
	private IJshyHolidayStayService jshyHolidayStayService;
	private IJshyStudentNoBedService jshyStudentNoBedService;
	private final IUnRecordDetailService unRecordDetailService;
	private final INotInRoomService notInRoomService;
	private IZzjmInspectionService zzjmInspectionService;
	/**
	 * Feign client used only by inspectionWeekScoreHead to resolve the school term whose weeks
	 * become header columns.
	 */
	private ISchoolCalendarClient schoolCalendarClient;

	/**
	 * Backs only the attendance export in unusualExport.
	 */
	private IUnusualRecordService unusualRecordService;
	/**
	 * 宿舍登记事务日志表导出
	 */
	@PostMapping("/registerInfoExport")
	public void dataTeacher(HttpServletRequest request, HttpServletResponse response, RegisterInfoVO vo)
		throws IOException {
		// The service turns the bound query object into ready-made rows; exportData receives an
		// empty template instance of the same type as the rows, together with the request and
		// response it writes the file to.
		List<RegisterInfoExportTemplate> list = registerInfoService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("登记事务查看导出", new RegisterInfoExportTemplate(), list, request, response);
	}

	/**
	 * 文明宿舍记录导出
	 */
	@PostMapping("/civilizedExport")
	public void dataCivilized(HttpServletRequest request, HttpServletResponse response, CivilizedVO vo)
		throws IOException {
		// Same list-then-exportData pattern; only the service, template type and base file name
		// differ from the previous handler.
		List<CivilizedExportTemplate> list = civilizedService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("文明宿舍导出", new CivilizedExportTemplate(), list, request, response);
	}


	/**
	 * General hygiene-inspection export; several endpoints below reuse the same base file name, so
	 * the template layout, not the file name, tells the variants apart.
	 */
	@PostMapping("/inspectionExport")
	public void inspectionExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo)
			throws IOException {
		List<InspectionExportTemplate> list = inspectionService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionExportTemplate(), list, request, response);
	}

	/**
	 * Takes the same InspectionVO as inspectionExport, but rows come from exportXjykdxExcelByQuery
	 * and are laid out with the Xjykdx template; the mapped path is used exactly as written.
	 */
	@PostMapping("/inspectionExportJxykdx")
	public void inspectionExportJxykdx(HttpServletRequest request, HttpServletResponse response, InspectionVO vo)
			throws IOException {
		List<InspectionExportXjykdxTemplate> list = inspectionService.exportXjykdxExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionExportXjykdxTemplate(), list, request, response);
	}

	/**
	 * Same query type and service as the general export, with rows shaped for the Jshydx template.
	 */
	@PostMapping("/inspectionExportJshydx")
	public void inspectionExportJshydx(HttpServletRequest request, HttpServletResponse response, InspectionVO vo)
			throws IOException {
		List<JshydxInspectionExportTemplate> list = inspectionService.exportJshydxExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new JshydxInspectionExportTemplate(), list, request, response);
	}

	/**
	 * Unlike the variant above, rows come from the separate jshyInspectionService, although the
	 * request is still bound to the shared InspectionVO.
	 */
	@PostMapping("/jshyInspectionExport")
	public void jshyInspectionExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo)
			throws IOException {
		List<JshyInspectionExportTemplate> list = jshyInspectionService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new JshyInspectionExportTemplate(), list, request, response);
	}

	/**
	 * Weekly inspection export; it binds InspectionWeekVO and calls exportExcel rather than an
	 * exportExcelByQuery method.
	 */
	@PostMapping("/inspectionWeekExport")
	public void inspectionWeekExport(HttpServletRequest request, HttpServletResponse response, InspectionWeekVO vo)
			throws IOException {
		List<InspectionWeekExportTemplate> list = inspectionWeekService.exportExcel(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionWeekExportTemplate(), list, request, response);
	}

	/**
	 * Zzjm layout of the shared inspection query, served by inspectionService.
	 */
	@PostMapping("/inspectionZZjmExport")
	public void inspectionZZjmExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo)
		throws IOException {
		List<InspectionZzjmExportTemplate> list = inspectionService.exportZzjmExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionZzjmExportTemplate(), list, request, response);
	}

	/**
	 * 新生预分房型导出
	 */
	@PostMapping("/stuPresortRoomTypeExport")
	public void stuPresortRoomTypeExport(HttpServletRequest request, HttpServletResponse response, PresortStudentVO vo)
		throws IOException {
		// Rows for the presort room-type sheet come from gradeddistresService, not from
		// autoPresortService.
		List<PresortStudentTemplate> list = gradeddistresService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("新生预分房型导出", new PresortStudentTemplate(), list, request, response);
	}
	/**
	 * 一键分配导出
	 */
	@PostMapping("/dataPresort")
	public void dataPresort(HttpServletRequest request, HttpServletResponse response, AutoPresortVO vo)
		throws IOException {
		//参数sxd_show_park为1时使用SXSF模板导出
		String showPark = SysCache.getParamByKey("sxd_show_park");
		// The constant comes first in the comparison so an unset parameter (null) simply selects
		// the standard template; any value other than exactly "1", such as "0", "true" or " 1",
		// also falls to the else branch.
		if ("1".equals(showPark)) {
			// Both branches use the same download name; only the service method and the template
			// type differ.
			List<AutoPresortSXSFTemplate> list	= autoPresortService.exportExcelBySXSFQuery(vo);
			ExcelExportUtils.exportData("一键分配导出", new AutoPresortSXSFTemplate(), list, request, response);
		} else {
			List<AutoPresortTemplate> list	= autoPresortService.exportExcelByQuery(vo);
			ExcelExportUtils.exportData("一键分配导出", new AutoPresortTemplate(), list, request, response);
		}

	}

	/**
	 * Base discipline export; the Wxny and Lykj variants below share its base file name and differ
	 * only in the service method and template.
	 */
	@PostMapping("/disciplineExport")
	public void disciplineExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO vo)
		throws IOException {
		List<DisciplineRoomTemplate> list = disciplineRoomService.exportDisciplineExcelByQuery(vo);
		ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomTemplate(), list, request, response);
	}

	/**
	 * 宿舍违纪信息导出
	 */
	@PostMapping("/disciplineWxnyExport")
	public void disciplineWxnyExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO vo)
			throws IOException {
		// Rows already match DisciplineRoomWxnyTemplate, so the list goes straight to exportData.
		List<DisciplineRoomWxnyTemplate> list = disciplineRoomService.exportWxnyDisciplineExcelByQuery(vo);

		ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomWxnyTemplate(), list, request, response);
	}

	/**
	 * 学生信息导出
	 */
	@PostMapping("/dormStuInfoExport")
	public void dormStuInfoExport(HttpServletRequest request, HttpServletResponse response, DormStudentInfoVO vo)
			throws IOException {
		// Student-information sheet built from DormStudentInfoVO filters.
		List<DormStuExportTemplate> list = dormStudentInfoService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("学生信息导出", new DormStuExportTemplate(), list, request, response);
	}

	/**
	 * 宿舍违纪信息导出
	 */
	@PostMapping("/disciplineLykjExport")
	public void disciplineLykjExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO vo)
			throws IOException {
		// Lykj variant of the discipline export; same flow as the Wxny one.
		List<DisciplineRoomLykjTemplate> list = disciplineRoomService.exportLykjDisciplineExcelByQuery(vo);

		ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomLykjTemplate(), list, request, response);
	}

	/**
	 * Builds a header whose column count depends on the configured inspection items, so it
	 * bypasses ExcelExportUtils and writes the sheet itself.
	 */
	@PostMapping("/inspectionItemExport")
	public void inspectionItemExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo) throws IOException {
		// The stamp uses only digits and hyphens, so the encoded file name gains no colons or
		// spaces.
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		// Headers must be set before EasyExcel writes to the output stream; once the response is
		// committed they can no longer change.
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		// URL-encoding the Chinese base name keeps the Content-Disposition header ASCII; the
		// ".xlsx" suffix is appended after encoding, so it stays literal.
		String filename = URLEncoder.encode("卫生检查信息导出" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		// inspectionItemHead returns a new list on every call, so appending the item columns below
		// does not carry over between requests.
		List<List<String>> headList = inspectionItemHead();
		// The same itemList is later passed to the row query, so header columns and row cells are
		// derived from one snapshot of the items.
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
				// Each item becomes one column; its inner list holds the stacked header cells for
				// that column, top to bottom.
				itemList.forEach(item -> {
					List<String> head = new ArrayList<>();
					// An item with target "2" gets a two-level header, e.g. ["个人扣分项", itemName];
					// getItemTarget() must not return null, or equals throws.
					if (item.getItemTarget().equals("2")){
						head.add("个人扣分项");
					}
					// Target "1" is grouped under 公共打分项 here; any other target value yields a
					// single-level header holding only the item name.
					if (item.getItemTarget().equals("1")){
						head.add("公共打分项");
					}
					head.add(item.getItemName());
					headList.add(head);
				});
		// Cells are written by position, so each row must hold the 12 fixed columns from
		// inspectionItemHead first, then one value per item in itemList order.
		List<List<String>> list = inspectionService.queryExcelList(vo,itemList);
		// A single sheet is written straight to the response stream, with CustomCellWriteHandler
		// registered for its cells.
		EasyExcel.write(response.getOutputStream())
				.head(headList)
				.registerWriteHandler(new CustomCellWriteHandler())
				.sheet("卫生检查详情导出")
				.doWrite(list);

	}

	/**
	 * Returns 12 fixed single-row header columns; EasyExcel's head is a list of columns, each
	 * column a list of header rows, which is why every label sits in its own list.
	 */
	private List<List<String>> inspectionItemHead() {
		List<List<String>> list = new ArrayList<>();
		List<String> head0 = new ArrayList<>();
		head0.add("校区");
		List<String> head1 = new ArrayList<>();
		head1.add("园区");
		List<String> head2 = new ArrayList<>();
		head2.add("楼宇");
		List<String> head3 = new ArrayList<>();
		head3.add("单元");
		List<String> head4 = new ArrayList<>();
		head4.add("楼层");
		List<String> head5 = new ArrayList<>();
		head5.add("房间");
		List<String> head6 = new ArrayList<>();
		head6.add("检查日期");
		List<String> head7 = new ArrayList<>();
		head7.add("检查人");
		List<String> head8 = new ArrayList<>();
		head8.add("公共打分");
		List<String> head9 = new ArrayList<>();
		head9.add("个人扣分");
		List<String> head10 = new ArrayList<>();
		head10.add("宿舍得分");
		List<String> head11 = new ArrayList<>();
		head11.add("检查结果");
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
	 * Jshy counterpart of inspectionItemExport: items come from jshyInspectionItemService, rows
	 * from jshyInspectionService, and the fixed part has 14 columns instead of 12.
	 */
	@PostMapping("/jshyInspectionItemExport")
	public void jshyInspectionItemExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo) throws IOException {
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("卫生检查信息导出" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		// Starts from the 14 fixed columns, which include college and class; the item columns are
		// appended after them.
		List<List<String>> headList = jshyInspectionItemHead();
		List<InspectionItem> itemList = jshyInspectionItemService.queryExcelTitleList();
		itemList.forEach(item -> {
			List<String> head = new ArrayList<>();
			// Same two-level grouping as the general export for personal items.
			if (item.getItemTarget().equals("2")){
				head.add("个人扣分项");
			}
			// Unlike the general export, target "1" is labelled 宿舍扣分项 here.
			if (item.getItemTarget().equals("1")){
				head.add("宿舍扣分项");
			}
			head.add(item.getItemName());
			headList.add(head);
		});
		// Rows must line up with the header: 14 fixed values, then one per item in itemList order.
		List<List<String>> list = jshyInspectionService.queryExcelList(vo,itemList);
		EasyExcel.write(response.getOutputStream())
				.head(headList)
				.registerWriteHandler(new CustomCellWriteHandler())
				.sheet("卫生检查详情导出")
				.doWrite(list);

	}

	/**
	 * 14 fixed single-row columns; adds 学院 and 班级 after the room and labels the public column 公共扣分
	 * rather than 公共打分.
	 */
	private List<List<String>> jshyInspectionItemHead() {
		List<List<String>> list = new ArrayList<>();
		List<String> head0 = new ArrayList<>();
		head0.add("校区");
		List<String> head1 = new ArrayList<>();
		head1.add("园区");
		List<String> head2 = new ArrayList<>();
		head2.add("楼宇");
		List<String> head3 = new ArrayList<>();
		head3.add("单元");
		List<String> head4 = new ArrayList<>();
		head4.add("楼层");
		List<String> head5 = new ArrayList<>();
		head5.add("房间");
		List<String> head6 = new ArrayList<>();
		head6.add("学院");
		List<String> head7 = new ArrayList<>();
		head7.add("班级");
		List<String> head8 = new ArrayList<>();
		head8.add("检查日期");
		List<String> head9 = new ArrayList<>();
		head9.add("检查人");
		List<String> head10 = new ArrayList<>();
		head10.add("公共扣分");
		List<String> head11 = new ArrayList<>();
		head11.add("个人扣分");
		List<String> head12 = new ArrayList<>();
		head12.add("宿舍得分");
		List<String> head13 = new ArrayList<>();
		head13.add("检查结果");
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
		list.add(head12);
		list.add(head13);
		return list;
	}

	/**
	 * Counsellor-level detail export: the header is 4 fixed columns plus one per item from the
	 * general inspectionItemService, and rows come from inspectionTotalService.
	 */
	@PostMapping("/inspectionTotalDetailExport")
	public void inspectionTotalDetailExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO vo) throws IOException {
		String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("卫生检查信息导出" + date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		// Only 4 fixed columns precede the item columns, so each row needs 4 leading values and
		// then one per item.
		List<List<String>> headList = inspectionTotalDetailHead();
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		itemList.forEach(item -> {
			List<String> head = new ArrayList<>();
			if (item.getItemTarget().equals("2")){
				head.add("个人扣分项");
			}
			// This endpoint labels target "1" as 宿舍扣分项, matching the Jshy export rather than
			// inspectionItemExport, even though the items come from the general service.
			if (item.getItemTarget().equals("1")){
				head.add("宿舍扣分项");
			}
			head.add(item.getItemName());
			headList.add(head);
		});
		// itemList is passed in so the service can fill one cell per item in the same order as the
		// appended header columns.
		List<List<String>> list = inspectionTotalService.queryTotalDetailExcelList(vo,itemList);
		// The sheet name here is 卫生检查信息导出, whereas the two item exports above name their sheet
		// 卫生检查详情导出.
		EasyExcel.write(response.getOutputStream())
				.head(headList)
				.registerWriteHandler(new CustomCellWriteHandler())
				.sheet("卫生检查信息导出")
				.doWrite(list);
	}

	/**
	 * Fixed columns: counsellor, park, period and total room count, in that order.
	 */
	private List<List<String>> inspectionTotalDetailHead() {
		List<List<String>> list = new ArrayList<>();
		List<String> head0 = new ArrayList<>();
		head0.add("辅导员");
		List<String> head1 = new ArrayList<>();
		head1.add("园区");
		List<String> head2 = new ArrayList<>();
		head2.add("周期");
		List<String> head3 = new ArrayList<>();
		head3.add("总宿舍数");
		list.add(head0);
		list.add(head1);
		list.add(head2);
		list.add(head3);
		return list;
	}

	/**
	 * 辅导员宿舍卫生统计公共打分项导出
	 */
	@PostMapping("/inspectionTotalExport")
	public void inspectionTotalExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO vo) throws IOException {
		// Counsellor-level summary; rows are built by queryTotalExcelList with the static
		// InspectionTotalTemplate layout.
		List<InspectionTotalTemplate> list = inspectionTotalService.queryTotalExcelList(vo);
		ExcelExportUtils.exportData("宿舍卫生统计导出-辅导员", new InspectionTotalTemplate(), list, request, response);
	}

	/**
	 * 学院宿舍卫生统计公共打分项导出
	 */
	@PostMapping("/deptInspectionTotalExport")
	public void deptInspectionTotalExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO vo) throws IOException {
		// Same query object as the counsellor summary, but the rows are aggregated per college by
		// deptInspectionTotalExport.
		List<InspectionDeptTemplate> list = inspectionTotalService.deptInspectionTotalExport(vo);
		ExcelExportUtils.exportData("宿舍卫生统计导出-学院", new InspectionDeptTemplate(), list, request, response);
	}

	/**
	 * 个人卫生明细导出
	 *
	 * @param request 请求对象
	 * @param response 响应对象
	 * @param vo 查询参数
	 * @throws IOException IO异常
	 */
	@PostMapping("/inspectionBedExport")
	public void inspectionBedExport(HttpServletRequest request, HttpServletResponse response, InspectionBedVO vo) throws IOException {
		// Per-bed (personal) hygiene detail rows from inspectionBedService.
		List<InspectionBedTemplate> list = inspectionBedService.queryInspectionBedExcelList(vo);
		ExcelExportUtils.exportData("个人卫生明细导出", new InspectionBedTemplate(), list, request, response);
	}

	/**
	 * 卫生检查总计导出
	 *
	 * @param request 请求对象
	 * @param response 响应对象
	 * @param vo 查询参数
	 * @throws IOException IO异常
	 */
	@PostMapping("/inspectionTotalTabExport")
	public void inspectionTotalTabExport(HttpServletRequest request, HttpServletResponse response, InspectionTotalVO vo) throws IOException {
		// Overall totals per bed template, built from InspectionTotalVO filters.
		List<InspectionTotalBedTemplate> list = inspectionTotalService.inspectionTotalTabExportList(vo);
		ExcelExportUtils.exportData("卫生检查总计导出", new InspectionTotalBedTemplate(), list, request, response);
	}

	/**
	 * 毕业生退宿情况导出
	 */
	@PostMapping("/graduateCheckoutExport")
	@PreAuth("permissionAll()")
	public void graduateCheckoutExport(HttpServletRequest request, HttpServletResponse response, GraduateCheckoutVO vo)
		throws IOException {
		//参数sxd_show_park为1时使用SXSF模板导出
		String showPark = SysCache.getParamByKey("sxd_show_park");
		// Same sxd_show_park switch as dataPresort; this handler is the only one in the class that
		// also carries a @PreAuth check.
		if ("1".equals(showPark)) {
			// The SXSF branch calls exportExcelByQuerySXSF; both branches share the download name
			// 毕业生退宿导出.
			List<GraduateCheckoutExportSXSFTemplate> list = graduateCheckoutService.exportExcelByQuerySXSF(vo);
			ExcelExportUtils.exportData("毕业生退宿导出", new GraduateCheckoutExportSXSFTemplate(), list, request, response);
		} else {
			List<GraduateCheckoutExportTemplate> list = graduateCheckoutService.exportExcelByQuery(vo);
			ExcelExportUtils.exportData("毕业生退宿导出", new GraduateCheckoutExportTemplate(), list, request, response);
		}
	}

	@PostMapping("/jshyHolidayStayExport")
	public void jshyHolidayStayExport(HttpServletRequest request, HttpServletResponse response, JshyHolidayStayVO vo) throws IOException {
		// Holiday-stay rows from the Jshy service, passed to exportData unchanged.
		List<JshyHolidayStayExportTemplate> list = jshyHolidayStayService.exportExcelByQuery(vo);

		ExcelExportUtils.exportData("假期留宿信息导出", new JshyHolidayStayExportTemplate(), list, request, response);
	}

	@PostMapping("/jshyStudentNoBedExport")
	public void jshyStudentNoBedExport(HttpServletRequest request, HttpServletResponse response, StudentNoBedVO vo) throws IOException {
		// Binds StudentNoBedVO from the dormStay package but is served by the Jshy no-bed service.
		List<JshyStudentNoBedExportTemplate> list = jshyStudentNoBedService.exportExcelByQuery(vo);

		ExcelExportUtils.exportData("未住宿信息导出", new JshyStudentNoBedExportTemplate(), list, request, response);
	}


	/**
	 * 刷卡异常导出
	 */
	@PostMapping("/unRecordLpsExport")
	public void unRecordLpsExport(HttpServletRequest request, HttpServletResponse response, UnRecordDetailVO vo)
			throws IOException {

		// Card-swipe anomaly rows from unRecordDetailService, one of the two services held in
		// final fields.
		List<UnRecordTemplate> list = unRecordDetailService.exportExcelByQuery(vo);

		ExcelExportUtils.exportData("刷卡异常导出", new UnRecordTemplate(), list, request, response);
	}

	/**
	 * 不在寝导出
	 */
	@PostMapping("/notInRoomExport")
	public void notInRoomExport(HttpServletRequest request, HttpServletResponse response, NotInRoomVO vo)
			throws IOException {

		// Not-in-room rows from notInRoomService, the other service held in a final field.
		List<NotInRoomTemplate> list = notInRoomService.exportExcelByQuery(vo);

		ExcelExportUtils.exportData("不在寝导出", new NotInRoomTemplate(), list, request, response);
	}


    /**
     * Header columns depend on the selected school term, so this handler writes the sheet itself,
     * like the item exports.
     */
    @PostMapping("/inspectionWeekScoreExport")
    public void inspectionWeekScoreExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo) throws IOException {
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        String filename = URLEncoder.encode("宿舍生活技能得分导出" + date, "UTF-8") + ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        // The header is built from the vo's term code before the rows are fetched; rows from
        // getInspectionWeekScoreList must supply room, one value per week, then the average, in
        // that order.
        List<List<String>> headList = inspectionWeekScoreHead(vo.getSchoolTermCode());
        List<List<String>> list = inspectionService.getInspectionWeekScoreList(vo);
        // The logged size is weeks plus two; e.g. an 18-week term gives 20 columns (room, 18
        // weeks, average).
        log.info("==================表头："+headList.size()+"==================");
        log.info(headList.toString());
        // Writes one sheet whose column count follows the term, with the same cell handler as the
        // other dynamic exports.
        EasyExcel.write(response.getOutputStream())
                .head(headList)
                .registerWriteHandler(new CustomCellWriteHandler())
                .sheet("宿舍生活技能得分导出")
                .doWrite(list);
    }

	/**
	 * Public helper without a request mapping; the first column is the room number, then one
	 * column per calendar week, then the average.
	 */
	public List<List<String>> inspectionWeekScoreHead(String schoolTermCode) {
		List<List<String>> list = new ArrayList<>();
		List<String> headRoomName = new ArrayList<>();
		headRoomName.add("房间号");
		list.add(headRoomName);
		SchoolCalendar schoolCalendar = new SchoolCalendar();
		// A null, empty or whitespace-only term code falls back to the current term from
		// getNowSchoolTerm.
		if (StrUtil.isNotBlank(schoolTermCode)){
			R<SchoolCalendar> bySchoolTermCode = schoolCalendarClient.getBySchoolTermCode(schoolTermCode);
			// Only the payload of the R wrapper is kept; the response's other fields are not
			// checked.
			schoolCalendar = bySchoolTermCode.getData();
		}else{
			R<SchoolCalendar> nowSchoolTermR = schoolCalendarClient.getNowSchoolTerm();
			schoolCalendar = nowSchoolTermR.getData();
		}
		// WeekDateUtil expands the calendar into one map per week; only its "weeknum" entry is
		// used for the header.
		List<Map<String,String>> allSchoolCalendarWeek = WeekDateUtil.getAllSchoolCalendarWeek(schoolCalendar);
		allSchoolCalendarWeek.forEach(week -> {
			List<String> headList = new ArrayList<>();
			// A week whose weeknum is "3" yields the header 第3周; weeks keep the order returned by
			// WeekDateUtil.
			headList.add("第"+week.get("weeknum")+"周");
			list.add(headList);
		});
		// The average column is always appended last, after every week column.
		List<String> headAvg = new ArrayList<>();
		headAvg.add("平均分");
		list.add(headAvg);
		return list;
	}

	/**
	 * Zzjm hygiene export; this service's method is named export rather than exportExcelByQuery.
	 */
	@PostMapping("/zzjmInspectioneExport")
	public void zzjmInspectioneExport(HttpServletRequest request, HttpServletResponse response, ZzjmInspectionVO vo)
			throws IOException {
		List<ZzjmInspectionTemplate> list = zzjmInspectionService.export(vo);

		ExcelExportUtils.exportData("宿舍卫生检查导出", new ZzjmInspectionTemplate(), list, request, response);
	}

	/**
	 * Attendance export; the bound parameter is named unusualRecord rather than vo, but it is used
	 * the same way.
	 */
	@PostMapping("/unusualExport")
	public void unusualExport(HttpServletRequest request, HttpServletResponse response, UnusualRecordVO unusualRecord)
			 throws IOException {
		// Rows from unusualRecordService are passed with UnusualRecordTemplate to the shared
		// export helper.
		List<UnusualRecordTemplate>  list = unusualRecordService.export(unusualRecord);
		ExcelExportUtils.exportData("考勤数据导出", new UnusualRecordTemplate(), list, request, response);
	}


	/**
	 * Sole constructor, through which Spring supplies every service; each parameter is stored in
	 * the field of the same name, so adding an export service means adding both a field and a
	 * parameter here.
	 */
	public ExportExcelDataController(final IRegisterInfoService registerInfoService, final ICivilizedService civilizedService,
									 final IInspectionService inspectionService, final IGradeddistresService gradeddistresService,
									 final IAutoPresortService autoPresortService, final IDisciplineRoomService disciplineRoomService,
									 final IDormStudentInfoService dormStudentInfoService, final IInspectionItemService inspectionItemService,
									 final IInspectionTotalService inspectionTotalService, final IInspectionBedService inspectionBedService,
									 final IInspectionWeekService inspectionWeekService, final IGraduateCheckoutService graduateCheckoutService,
									 final IJshyInspectionService jshyInspectionService, final IJshyInspectionItemService jshyInspectionItemService,
									 final IJshyHolidayStayService jshyHolidayStayService, final IJshyStudentNoBedService jshyStudentNoBedService,
									 final IUnRecordDetailService unRecordDetailService,
									 final INotInRoomService notInRoomService, final IZzjmInspectionService zzjmInspectionService,
									 final ISchoolCalendarClient schoolCalendarClient, final IUnusualRecordService unusualRecordService) {
		this.registerInfoService = registerInfoService;
		this.civilizedService = civilizedService;
		this.inspectionService = inspectionService;
		this.gradeddistresService = gradeddistresService;
		this.autoPresortService = autoPresortService;
		this.disciplineRoomService = disciplineRoomService;
		this.dormStudentInfoService = dormStudentInfoService;
		this.inspectionItemService = inspectionItemService;
		this.inspectionTotalService = inspectionTotalService;
		this.inspectionBedService = inspectionBedService;
		this.inspectionWeekService = inspectionWeekService;
		this.graduateCheckoutService = graduateCheckoutService;
		this.jshyInspectionService = jshyInspectionService;
		this.jshyInspectionItemService = jshyInspectionItemService;
		this.jshyHolidayStayService = jshyHolidayStayService;
		this.jshyStudentNoBedService = jshyStudentNoBedService;
		this.unRecordDetailService = unRecordDetailService;
		this.notInRoomService = notInRoomService;
		this.zzjmInspectionService = zzjmInspectionService;
		this.schoolCalendarClient = schoolCalendarClient;
		this.unusualRecordService = unusualRecordService;
	}
}
