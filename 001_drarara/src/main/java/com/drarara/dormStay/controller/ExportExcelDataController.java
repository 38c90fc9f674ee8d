/*
 * Spring MVC controller whose POST endpoints under /exportData turn request parameters, bound into
 * a VO, into Excel file downloads. Most endpoints ask one service for a list of typed row objects
 * and pass it to ExcelExportUtils.exportData with a base file name and an empty instance of the
 * same row class. Four endpoints instead build the header at runtime and set the download headers
 * themselves. They combine fixed leading columns from a private helper with one column per
 * inspection item or per school week, then write plain string rows with EasyExcel and
 * CustomCellWriteHandler. In the item-based exports the item list is fetched once and used both to
 * build the header and to query the rows, so header and row cells stay in the same column order.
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
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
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
import com.drarara.dormInOut.vo.NotInRoomVO;
import com.drarara.dormInOut.vo.UnRecordDetailVO;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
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

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Excel数据导出
 */
@Controller
@RequestMapping("/exportData")
@AllArgsConstructor
public class ExportExcelDataController {

	/**
	 * Used only by inspectionWeekScoreExport, to log the size and content of the generated header.
	 */
	private static final Logger log = LoggerFactory.getLogger(ExportExcelDataController.class);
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
	 * Used only by inspectionWeekScoreHead, to look up the term whose weeks become header columns.
	 */
	private ISchoolCalendarClient schoolCalendarClient;

	@PostMapping("/registerInfoExport")
	public void dataTeacher(HttpServletRequest request, HttpServletResponse response,
							RegisterInfoVO vo) throws IOException {
		// In each endpoint of this form, the element type of the returned list and the template
		// instance passed to exportData are the same class, and the string is the base file name.
		List<RegisterInfoExportTemplate> list = registerInfoService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("登记事务查看导出", new RegisterInfoExportTemplate(), list, request, response);
	}

	@PostMapping("/civilizedExport")
	public void dataCivilized(HttpServletRequest request, HttpServletResponse response,
							  CivilizedVO vo) throws IOException {
		// Same pattern as the registration export; only the service query, row class and file name
		// differ.
		List<CivilizedExportTemplate> list = civilizedService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("文明宿舍导出", new CivilizedExportTemplate(), list, request, response);
	}

	@PostMapping("/inspectionExport")
	public void inspectionExport(HttpServletRequest request, HttpServletResponse response,
								 InspectionVO vo) throws IOException {
		// This endpoint and the next three all bind an inspection VO and use the same base file
		// name, so their downloads differ only in the row class and the query behind it.
		List<InspectionExportTemplate> list = inspectionService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionExportTemplate(), list, request, response);
	}

	@PostMapping("/jshyInspectionExport")
	public void jshyInspectionExport(HttpServletRequest request, HttpServletResponse response,
									 InspectionVO vo) throws IOException {
		// Binds the same InspectionVO as inspectionExport but queries the jshy service and writes
		// its own row class.
		List<JshyInspectionExportTemplate> list = jshyInspectionService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new JshyInspectionExportTemplate(), list, request, response);
	}

	@PostMapping("/inspectionWeekExport")
	public void inspectionWeekExport(HttpServletRequest request, HttpServletResponse response,
									 InspectionWeekVO vo) throws IOException {
		// The week service method is exportExcel, not exportExcelByQuery as in most of the other
		// endpoints.
		List<InspectionWeekExportTemplate> list = inspectionWeekService.exportExcel(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionWeekExportTemplate(), list, request, response);
	}

	@PostMapping("/inspectionZZjmExport")
	public void inspectionZZjmExport(HttpServletRequest request, HttpServletResponse response,
									 InspectionVO vo) throws IOException {
		// Reuses inspectionService but calls its Zzjm-specific query, paired with the matching
		// Zzjm row class.
		List<InspectionZzjmExportTemplate> list = inspectionService.exportZzjmExcelByQuery(vo);
		ExcelExportUtils.exportData("卫生检查信息导出", new InspectionZzjmExportTemplate(), list, request, response);
	}

	@PostMapping("/stuPresortRoomTypeExport")
	public void stuPresortRoomTypeExport(HttpServletRequest request, HttpServletResponse response,
										 PresortStudentVO vo) throws IOException {
		// Presort rows come from gradeddistresService, while the next endpoint uses
		// autoPresortService with a different VO and row class.
		List<PresortStudentTemplate> list = gradeddistresService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("新生预分房型导出", new PresortStudentTemplate(), list, request, response);
	}

	@PostMapping("/dataPresort")
	public void dataPresort(HttpServletRequest request, HttpServletResponse response,
							AutoPresortVO vo) throws IOException {
		List<AutoPresortTemplate> list = autoPresortService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("一键分配导出", new AutoPresortTemplate(), list, request, response);
	}

	@PostMapping("/disciplineExport")
	public void disciplineExport(HttpServletRequest request, HttpServletResponse response,
							DisciplineRoomVO vo) throws IOException {
		// This endpoint and disciplineLykjExport share DisciplineRoomVO and the file name but call
		// different service methods and write different row classes.
		List<DisciplineRoomTemplate> list = disciplineRoomService.exportDisciplineExcelByQuery(vo);
		ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomTemplate(), list, request, response);
	}

	@PostMapping("/dormStuInfoExport")
	public void dormStuInfoExport(HttpServletRequest request, HttpServletResponse response, DormStudentInfoVO vo) throws IOException {
		// Student info rows are typed by DormStuExportTemplate, which is also the instance handed
		// to exportData.
		List<DormStuExportTemplate> list = dormStudentInfoService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("学生信息导出", new DormStuExportTemplate(), list, request, response);
	}

	@PostMapping("/disciplineLykjExport")
	public void disciplineLykjExport(HttpServletRequest request, HttpServletResponse response,
							DisciplineRoomVO vo) throws IOException {
		// Lykj variant of the discipline export; the query method and the row class must be
		// changed together.
		List<DisciplineRoomLykjTemplate> list = disciplineRoomService.exportLykjDisciplineExcelByQuery(vo);
		ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomLykjTemplate(), list, request, response);
	}

	@PostMapping("/inspectionItemExport")
	public void inspectionItemExport(HttpServletRequest request, HttpServletResponse response,
									 InspectionVO vo) throws IOException {
		// The timestamp is made of digits and hyphens only and is appended to the base name so
		// repeated downloads get distinct names.
		String date = DateUtil.format(DateUtil.date(),"yyyy-MM-dd-HH-mm-ss");
		// All headers are set before the output stream is used at the end of the method, because
		// once the servlet response has been written to, later header changes no longer reach the
		// client.
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		// URLEncoder turns the Chinese base name into UTF-8 percent escapes (a space would become
		// '+'), and ".xlsx" is appended after encoding so the dot stays literal.
		String filename = URLEncoder.encode("卫生检查信息导出"+date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		// The helper returns a new mutable list on each call, so appending the item columns here
		// does not leak into later requests.
		List<List<String>> headList = inspectionItemHead();
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		// Each inner list is one column whose entries are stacked header rows: a group label above
		// the item name for targets "1" and "2", and the item name alone for any other target.
		itemList.forEach(item -> {
			List<String> head = new ArrayList<>();
			// getItemTarget() is the receiver of equals, so an item with a null target throws
			// NullPointerException and aborts the export after the headers are set.
			if (item.getItemTarget().equals("2")) {
				head.add("个人扣分项");
			}
			if (item.getItemTarget().equals("1")) {
				head.add("公共打分项");
			}
			head.add(item.getItemName());
			headList.add(head);
		});
		// The same itemList that shaped the header is passed to the row query; for the sheet to
		// line up, each row needs the 12 fixed cells from inspectionItemHead followed by one cell
		// per item in itemList order.
		List<List<String>> list = inspectionService.queryExcelList(vo,itemList);
		// The sheet name differs from the file name, and doWrite writes all rows to the response
		// stream in one call.
		EasyExcel.write(response.getOutputStream()).head(headList).
			registerWriteHandler(new CustomCellWriteHandler()).sheet("卫生检查详情导出").doWrite(list);
	}

	/**
	 * Builds the 12 fixed leading columns, one header row each; adding, removing or reordering one
	 * here shifts every item column unless the row query changes in step.
	 */
	private List<List<String>> inspectionItemHead(){
		List<List<String>> list = new ArrayList<>();
		List<String> head0 = new ArrayList<>();; head0.add("校区");
		List<String> head1 = new ArrayList<>(); head1.add("园区");
		List<String> head2 = new ArrayList<>(); head2.add("楼宇");
		List<String> head3 = new ArrayList<>(); head3.add("单元");
		List<String> head4 = new ArrayList<>(); head4.add("楼层");
		List<String> head5 = new ArrayList<>(); head5.add("房间");
		List<String> head6 = new ArrayList<>(); head6.add("检查日期");
		List<String> head7 = new ArrayList<>(); head7.add("检查人");
		List<String> head8 = new ArrayList<>(); head8.add("公共打分");
		List<String> head9 = new ArrayList<>(); head9.add("个人扣分");
		List<String> head10 = new ArrayList<>(); head10.add("宿舍得分");
		List<String> head11 = new ArrayList<>(); head11.add("检查结果");
		list.add(head0); list.add(head1); list.add(head2); list.add(head3);
		list.add(head4); list.add(head5); list.add(head6); list.add(head7);
		list.add(head8); list.add(head9); list.add(head10); list.add(head11);
		return list;
	}

	/**
	 * Same flow as inspectionItemExport, but items come from the jshy item service and target "1"
	 * is labelled as a dormitory deduction instead of public scoring.
	 */
	@PostMapping("/jshyInspectionItemExport")
	public void jshyInspectionItemExport(HttpServletRequest request, HttpServletResponse response,
										 InspectionVO vo) throws IOException {
		String date = DateUtil.format(DateUtil.date(),"yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("卫生检查信息导出"+date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		List<List<String>> headList = jshyInspectionItemHead();
		// Fetched once and reused for both the header loop and the row query so the item columns
		// match.
		List<InspectionItem> itemList = jshyInspectionItemService.queryExcelTitleList();
		itemList.forEach(item -> {
			List<String> head = new ArrayList<>();
			// As in the other item exports, a null target throws and any value other than "1" or
			// "2" gives a one-row header.
			if (item.getItemTarget().equals("2")) {
				head.add("个人扣分项");
			}
			if (item.getItemTarget().equals("1")) {
				head.add("宿舍扣分项");
			}
			head.add(item.getItemName());
			headList.add(head);
		});
		// Rows must carry the 14 fixed cells of jshyInspectionItemHead before the per-item cells.
		List<List<String>> list = jshyInspectionService.queryExcelList(vo,itemList);
		EasyExcel.write(response.getOutputStream()).head(headList).
			registerWriteHandler(new CustomCellWriteHandler()).sheet("卫生检查详情导出").doWrite(list);
	}

	/**
	 * 14 fixed columns: the 12 location, date and score columns plus college and class inserted
	 * after the room, with the public column labelled as a deduction.
	 */
	private List<List<String>> jshyInspectionItemHead(){
		List<List<String>> list = new ArrayList<>();
		List<String> head0 = new ArrayList<>();; head0.add("校区");
		List<String> head1 = new ArrayList<>(); head1.add("园区");
		List<String> head2 = new ArrayList<>(); head2.add("楼宇");
		List<String> head3 = new ArrayList<>(); head3.add("单元");
		List<String> head4 = new ArrayList<>(); head4.add("楼层");
		List<String> head5 = new ArrayList<>(); head5.add("房间");
		List<String> head6 = new ArrayList<>(); head6.add("学院");
		List<String> head7 = new ArrayList<>(); head7.add("班级");
		List<String> head8 = new ArrayList<>(); head8.add("检查日期");
		List<String> head9 = new ArrayList<>(); head9.add("检查人");
		List<String> head10 = new ArrayList<>(); head10.add("公共扣分");
		List<String> head11 = new ArrayList<>(); head11.add("个人扣分");
		List<String> head12 = new ArrayList<>(); head12.add("宿舍得分");
		List<String> head13 = new ArrayList<>(); head13.add("检查结果");
		list.add(head0); list.add(head1); list.add(head2); list.add(head3);
		list.add(head4); list.add(head5); list.add(head6); list.add(head7);
		list.add(head8); list.add(head9); list.add(head10); list.add(head11);
		list.add(head12); list.add(head13);
		return list;
	}

	/**
	 * Per-counsellor summary that reuses inspectionItemService's item list, the same source as
	 * inspectionItemExport, behind 4 fixed columns.
	 */
	@PostMapping("/inspectionTotalDetailExport")
	public void inspectionTotalDetailExport(HttpServletRequest request, HttpServletResponse response,
											TeacherInspectionTotalVO vo) throws IOException {
		String date = DateUtil.format(DateUtil.date(),"yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("卫生检查信息导出"+date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		List<List<String>> headList = inspectionTotalDetailHead();
		// For example, 6 items here give a sheet of 4 + 6 = 10 columns, and each row from
		// queryTotalDetailExcelList must hold 10 cells in that order.
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
		itemList.forEach(item -> {
			List<String> head = new ArrayList<>();
			if (item.getItemTarget().equals("2")) {
				head.add("个人扣分项");
			}
			if (item.getItemTarget().equals("1")) {
				head.add("宿舍扣分项");
			}
			head.add(item.getItemName());
			headList.add(head);
		});
		// The total service receives the item list so it can produce one value per item after the
		// 4 summary cells.
		List<List<String>> list = inspectionTotalService.queryTotalDetailExcelList(vo,itemList);
		EasyExcel.write(response.getOutputStream()).head(headList).
			registerWriteHandler(new CustomCellWriteHandler()).sheet("卫生检查信息导出").doWrite(list);
	}

	/**
	 * Fixed columns: counsellor, park, period and total number of rooms.
	 */
	private List<List<String>> inspectionTotalDetailHead(){
		List<List<String>> list = new ArrayList<>();
		List<String> head0 = new ArrayList<>();; head0.add("辅导员");
		List<String> head1 = new ArrayList<>(); head1.add("园区");
		List<String> head2 = new ArrayList<>(); head2.add("周期");
		List<String> head3 = new ArrayList<>(); head3.add("总宿舍数");
		list.add(head0); list.add(head1); list.add(head2); list.add(head3);
		return list;
	}

	@PostMapping("/inspectionTotalExport")
	public void inspectionTotalExport(HttpServletRequest request, HttpServletResponse response,
									  TeacherInspectionTotalVO vo) throws IOException {
		// Counsellor-level totals come pre-typed from the service, so the header comes from
		// InspectionTotalTemplate and not from a helper.
		List<InspectionTotalTemplate> list = inspectionTotalService.queryTotalExcelList(vo);
		ExcelExportUtils.exportData("宿舍卫生统计导出-辅导员", new InspectionTotalTemplate(), list, request, response);
	}

	@PostMapping("/deptInspectionTotalExport")
	public void deptInspectionTotalExport(HttpServletRequest request, HttpServletResponse response,
										  TeacherInspectionTotalVO vo) throws IOException {
		// College-level counterpart of the previous endpoint; same VO, different service method
		// and row class.
		List<InspectionDeptTemplate> list = inspectionTotalService.deptInspectionTotalExport(vo);
		ExcelExportUtils.exportData("宿舍卫生统计导出-学院", new InspectionDeptTemplate(), list, request, response);
	}

	@PostMapping("/inspectionBedExport")
	public void inspectionBedExport(HttpServletRequest request, HttpServletResponse response,
									InspectionBedVO vo) throws IOException {
		// Per-bed hygiene detail rows from inspectionBedService.
		List<InspectionBedTemplate> list = inspectionBedService.queryInspectionBedExcelList(vo);
		ExcelExportUtils.exportData("个人卫生明细导出", new InspectionBedTemplate(), list, request, response);
	}

	@PostMapping("/inspectionTotalTabExport")
	public void inspectionTotalTabExport(HttpServletRequest request, HttpServletResponse response,
										 InspectionTotalVO vo) throws IOException {
		// Uses InspectionTotalVO rather than TeacherInspectionTotalVO like the two totals
		// endpoints above.
		List<InspectionTotalBedTemplate> list = inspectionTotalService.inspectionTotalTabExportList(vo);
		ExcelExportUtils.exportData("卫生检查总计导出", new InspectionTotalBedTemplate(), list, request, response);
	}

	@PostMapping("/graduateCheckoutExport")
	public void graduateCheckoutExport(HttpServletRequest request, HttpServletResponse response,
									   GraduateCheckoutVO vo) throws IOException {
		// Graduate checkout rows paired with GraduateCheckoutExportTemplate.
		List<GraduateCheckoutExportTemplate> list = graduateCheckoutService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("毕业生退宿导出", new GraduateCheckoutExportTemplate(), list, request, response);
	}

	@PostMapping("/jshyHolidayStayExport")
	public void jshyHolidayStayExport(HttpServletRequest request, HttpServletResponse response,
										JshyHolidayStayVO vo) throws IOException {
		// Holiday stay export backed by the jshy holiday service.
		List<JshyHolidayStayExportTemplate> list = jshyHolidayStayService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("假期留宿信息导出", new JshyHolidayStayExportTemplate(), list, request, response);
	}

	@PostMapping("/jshyStudentNoBedExport")
	public void jshyStudentNoBedExport(HttpServletRequest request, HttpServletResponse response,
										StudentNoBedVO vo) throws IOException {
		// Binds StudentNoBedVO from the dormStay package but queries the jshy no-bed service.
		List<JshyStudentNoBedExportTemplate> list = jshyStudentNoBedService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("未住宿信息导出", new JshyStudentNoBedExportTemplate(), list, request, response);
	}

	@PostMapping("/unRecordLpsExport")
	public void unRecordLpsExport(HttpServletRequest request, HttpServletResponse response,
								  UnRecordDetailVO vo) throws IOException {
		// Card-swipe anomaly rows from unRecordDetailService, one of the two final-field services.
		List<UnRecordTemplate> list = unRecordDetailService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("刷卡异常导出", new UnRecordTemplate(), list, request, response);
	}

	@PostMapping("/notInRoomExport")
	public void notInRoomExport(HttpServletRequest request, HttpServletResponse response,
								NotInRoomVO vo) throws IOException {
		// Not-in-room rows from notInRoomService, the other final-field service.
		List<NotInRoomTemplate> list = notInRoomService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("不在寝导出", new NotInRoomTemplate(), list, request, response);
	}

	@PostMapping("/inspectionWeekScoreExport")
	public void inspectionWeekScoreExport(HttpServletRequest request, HttpServletResponse response,
										  InspectionVO vo) throws IOException {
		// Same manual download setup as the item exports, with its own base file name.
		String date = DateUtil.format(DateUtil.date(),"yyyy-MM-dd-HH-mm-ss");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("content-Type", "application/vnd.ms-excel");
		String filename = URLEncoder.encode("宿舍生活技能得分导出"+date, "UTF-8") + ".xlsx";
		response.setHeader("Content-Disposition", "attachment;filename=" + filename);
		// The header depends only on the term code in the VO: one column per week of that term, or
		// of the current term when the code is blank.
		List<List<String>> headList = inspectionWeekScoreHead(vo.getSchoolTermCode());
		// Rows are queried separately from the header, so each row needs a room cell, one cell per
		// week column and an average cell to fit.
		List<List<String>> list = inspectionService.getInspectionWeekScoreList(vo);
		// Logs the column count and then the full header list at info level on every request.
		log.info("==================表头："+headList.size()+"==================");
		log.info(headList.toString());
		EasyExcel.write(response.getOutputStream()).head(headList).
			registerWriteHandler(new CustomCellWriteHandler()).sheet("宿舍生活技能得分导出").doWrite(list);
	}

	/**
	 * Builds room number, one column per teaching week, then average; for example, a term of 18
	 * weeks gives 1 + 18 + 1 = 20 columns.
	 */
	public List<List<String>> inspectionWeekScoreHead(String schoolTermCode){
		List<List<String>> list = new ArrayList<>();
		List<String> headRoomName = new ArrayList<>();
		headRoomName.add("房间号");
		list.add(headRoomName);
		// This placeholder is always replaced in one of the branches below, and getData() may be
		// null if the client returns no data.
		SchoolCalendar schoolCalendar = new SchoolCalendar();
		// A null, empty or whitespace-only code falls through to the current term.
		if(StrUtil.isNotBlank(schoolTermCode)){
			R<SchoolCalendar> bySchoolTermCode = schoolCalendarClient.getBySchoolTermCode(schoolTermCode);
			schoolCalendar = bySchoolTermCode.getData();
		}else {
			R<SchoolCalendar> nowSchoolTermR = schoolCalendarClient.getNowSchoolTerm();
			schoolCalendar = nowSchoolTermR.getData();
		}
		// The week list's order sets the order of the week columns.
		List<Map<String,String>> allSchoolCalendarWeek = WeekDateUtil.getAllSchoolCalendarWeek(schoolCalendar);
		allSchoolCalendarWeek.forEach(week -> {
			List<String> headList = new ArrayList<>();
			// The label is built from the "weeknum" entry, e.g. weeknum "3" gives "第3周"; a missing
			// key yields the text "null" in the label.
			headList.add("第"+week.get("weeknum")+"周");
			list.add(headList);
		});
		List<String> headAvg = new ArrayList<>();
		// The average column is always last, after every week column.
		headAvg.add("平均分");
		list.add(headAvg);
		return list;
	}

	@PostMapping("/zzjmInspectioneExport")
	public void zzjmInspectioneExport(HttpServletRequest request, HttpServletResponse response,
							ZzjmInspectionVO vo) throws IOException {
		// The Zzjm service method is named export, unlike the exportExcelByQuery methods used by
		// most of the other endpoints.
		List<ZzjmInspectionTemplate> list = zzjmInspectionService.export(vo);
		ExcelExportUtils.exportData("宿舍卫生检查导出", new ZzjmInspectionTemplate(), list, request, response);
	}

}
