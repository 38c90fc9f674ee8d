/*
 * REST endpoints for dormitory hygiene inspections: detail and bed detail, list and paged queries,
 * create and update, cascading delete, Excel import of results, student photo lookup, and report
 * and weekly score queries. Most handlers pass request parameters to IInspectionService and wrap
 * the result in R, and the service builds the queries. The delete handler uses the bed, student
 * and room services directly to clear child records before the inspection rows. Seven
 * collaborators come in through the constructor, while teacherStudentClient is field-injected and
 * used only by the import.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.ITeacherStudentClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentPhotoClient;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.excel.listener.InspectionTemplateReadListener;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.vo.InspectionReportVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormDaily.wrapper.InspectionWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 卫生检查
 */
@RestController
@RequestMapping("/inspection")
@Api(value = "卫生检查", tags = "卫生检查接口")
public class InspectionController extends BladeController {

	private IInspectionService inspectionService;

	private IInspectionItemService inspectionItemService;

	private IRoomsClient roomsClient;

	private IInspectionBedService inspectionBedService;

	private IStudentPhotoClient studentPhotoClient;

	private IInspectionRoomService inspectionRoomService;

	private IInspectionStudentService inspectionStudentService;

	/**
	 * Not a constructor argument, so Spring sets this field after construction; only the Excel
	 * import listener uses it.
	 */
	@Autowired
	private ITeacherStudentClient teacherStudentClient;

	/**
	 * 卫生检查详情
	 */
	@ApiLog("卫生检查详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "卫生检查详情", notes = "传入inspection")
	public R<InspectionVO> detail(Long id) {
		// The id goes to the service unchecked, so a missing id yields whatever getDetail returns
		// for it.
		InspectionVO detail = inspectionService.getDetail(id);
		return R.data(detail);
	}

	/**
	 * 卫生检查详情
	 */
	@ApiLog("卫生检查详情")
	@GetMapping("/bedDetail")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "卫生检查详情", notes = "传入inspection")
	public R<InspectionVO> bedDetail(Long inspectionBedId) {
		// The bed row is read first because getBedDetail needs its parent inspection id as well as
		// the bed id.
		InspectionBed bed = inspectionBedService.getById(inspectionBedId);
		// Defaults to an empty VO, so an unknown bed id still gets a data response rather than
		// null.
		InspectionVO detail = new InspectionVO();
		if (null != bed) {
			detail = inspectionService.getBedDetail(bed.getInspectionId(), inspectionBedId);
		}
		return R.data(detail);
	}


	/**
	 * Column headers for the room scoring detail view, as built by the service.
	 */
	@ApiLog("宿舍检查评分详情-表头")
	@GetMapping("/queryInspectionTitle")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "宿舍检查评分详情", notes = "")
	public R<List<Map>> queryInspectionTitle() {
		return R.data(inspectionService.queryInspectionTitle());
	}

	/**
	 * 卫生检查 分页
	 */
	@GetMapping("/list")
	@ApiLog("卫生检查分页")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "卫生检查分页", notes = "传入inspection")
	public R<IPage<InspectionVO>> list(Inspection inspection, Query query) {
		// Filters come from the fields bound on the Inspection query object, and InspectionWrapper
		// then turns each entity in the page into a view object.
		IPage<Inspection> pages = inspectionService.page(Condition.getPage(query), Condition.getQueryWrapper(inspection));
		return R.data(InspectionWrapper.build().pageVO(pages));
	}

	/**
	 * 卫生检查 自定义分页
	 */
	@GetMapping("/page")
	@ApiLog("卫生检查分页")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "卫生检查分页", notes = "传入inspection")
	public R<IPage<Map>> page(InspectionVO inspection, Query query) {
		// Unlike list, the service runs its own query and returns rows as maps, so the columns are
		// whatever that query selects.
		IPage<Map> pages = inspectionService.selectInspectionPage(Condition.getPage(query), inspection);
		return R.data(pages);
	}

	/**
	 * 卫生检查 新增
	 */
	@PostMapping("/save")
	@ApiLog("新增卫生检查")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增卫生检查", notes = "传入inspection")
	public R save(@Valid @RequestBody Inspection inspection) {
		// Stores only the inspection row; beds, rooms and students are not created here.
		return R.status(inspectionService.save(inspection));
	}

	/**
	 * 卫生检查 修改
	 */
	@PostMapping("/update")
	@ApiLog("修改卫生检查")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "修改卫生检查", notes = "传入inspection")
	public R update(@Valid @RequestBody Inspection inspection) {
		return R.status(inspectionService.updateById(inspection));
	}

	/**
	 * 卫生检查 新增或修改
	 */
	@PostMapping("/submit")
	@ApiLog("新增或修改卫生检查")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "新增或修改卫生检查", notes = "传入inspection")
	public R submit(@Valid @RequestBody InspectionVO inspection) {
		// The service's R is returned as is, so its status and message reach the client unchanged.
		return inspectionService.saveInspection(inspection);
	}

	/**
	 * 卫生检查 逻辑删除
	 */
	@PostMapping("/remove")
	@ApiLog("逻辑删除卫生检查")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "逻辑删除卫生检查", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {

		// The ids arrive as a comma list, e.g. "3,5" becomes [3, 5], and each inspection's
		// children are cleared in turn.
		List<Long> list = Func.toLongList(ids);
		for (Long id : list) {
			// Beds are read before they are deleted, because their ids are the only link to the
			// student records.
			List<InspectionBed> bedList = inspectionBedService.list(Wrappers.<InspectionBed>lambdaQuery().eq(InspectionBed::getInspectionId, id));

			// Removes the student records under each bed; if the inspection has no beds, nothing
			// is removed.
			bedList.stream().forEach(bed ->
					inspectionStudentService.remove(Wrappers.<InspectionStudent>lambdaQuery().eq(InspectionStudent::getInspectionBedId, bed.getId()))
			);
			// Beds and rooms are matched by inspection id, so they need no lookup of their own.
			inspectionBedService.remove(Wrappers.<InspectionBed>lambdaQuery().eq(InspectionBed::getInspectionId, id));
			inspectionRoomService.remove(Wrappers.<InspectionRoom>lambdaQuery().eq(InspectionRoom::getInspectionId, id));
		}

		// The parent inspections are removed last, once their beds, students and rooms are gone,
		// and the id string is parsed a second time.
		return R.status(inspectionService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 卫生检查结果导入
	 */
	@PostMapping("/importExcel")
	@ApiLog("卫生检查结果导入")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "卫生检查结果导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The current user and the lookup services are handed to the listener, which handles each
		// template row as ExcelImportUtils reads the file.
		BladeUser user = SecureUtil.getUser();
		InspectionTemplateReadListener listener = new InspectionTemplateReadListener(user, inspectionItemService, inspectionService, roomsClient, teacherStudentClient);
		return ExcelImportUtils.importExcel(file, listener, new InspectionTemplate());
	}

	/**
	 * 获取学生在校照片
	 */
	@ApiLog("获取学生在校照片")
	@GetMapping("/getStudentPhoto")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "获取学生在校照片", notes = "传入inspection")
	public R<StudentPhoto> getStudentPhoto(Long studentId) {
		// Fallback used when the photo service reports failure, so the caller gets an empty photo
		// rather than an error.
		StudentPhoto studentPhoto = new StudentPhoto();
		R<StudentPhoto> r = studentPhotoClient.getStudentPhoto(studentId);
		if (r.isSuccess()) {
			return R.<StudentPhoto>data(r.getData());
		} else {
			return R.<StudentPhoto>data(studentPhoto);
		}
	}

	/**
	 * Shares the name getStudentPhoto with the handler above but takes other parameters and is
	 * mapped to /checkReport. The time strings reach the service unparsed.
	 */
	@ApiLog("宿舍检查范围")
	@GetMapping("/checkReport")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "宿舍检查范围", notes = "")
	public R<List<InspectionReportVO>> getStudentPhoto(String startTime, String endTime, Long areaId) {
		return R.data(inspectionService.checkReport(startTime, endTime, areaId));
	}

	/**
	 * Default start and end times for the report query form, as a map from the service.
	 */
	@ApiLog("报表默认查询时间")
	@GetMapping("/getCheckTime")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "报表默认查询时间", notes = "")
	public R<Map<String, String>> getCheckTime() {
		return R.data(inspectionService.getCheckTime());
	}

	/**
	 * Week column headers for one school term, used with the weekly score page below.
	 */
	@ApiLog("宿舍检查周次评分-表头")
	@GetMapping("/queryInspectionWeekScoreTitle")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "宿舍检查周次评分-表头", notes = "")
	public R<List<Map<String, String>>> queryInspectionWeekScoreTitle(String schoolTermCode) {
		return R.data(inspectionService.queryInspectionWeekScoreTitle(schoolTermCode));
	}

	/**
	 * 卫生检查 自定义分页 卫生检查房间周得分
	 */
	@GetMapping("/inspectionWeekPage")
	@ApiLog("自定义分页 卫生检查房间周得分")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "自定义分页 卫生检查房间周得分", notes = "传入inspection")
	public R<IPage<Map<String, Object>>> inspectionWeekPage(InspectionVO inspection, Query query) {
		// Each map row holds a room's scores per week, paged like page.
		IPage<Map<String, Object>> pages = inspectionService.getInspectionWeekScore(Condition.getPage(query), inspection);
		return R.data(pages);
	}

	/**
	 * Constructor injection of seven collaborators; teacherStudentClient is left out and is set by
	 * field injection instead.
	 */
	public InspectionController(final IInspectionService inspectionService,
								final IInspectionItemService inspectionItemService, final IRoomsClient roomsClient,
								final IInspectionBedService inspectionBedService, final IStudentPhotoClient studentPhotoClient,
								final IInspectionRoomService inspectionRoomService,
								final IInspectionStudentService inspectionStudentService) {
		this.inspectionService = inspectionService;
		this.inspectionItemService = inspectionItemService;
		this.roomsClient = roomsClient;
		this.inspectionBedService = inspectionBedService;
		this.studentPhotoClient = studentPhotoClient;
		this.inspectionRoomService = inspectionRoomService;
		this.inspectionStudentService = inspectionStudentService;
	}

}
