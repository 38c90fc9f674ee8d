/*
 * Exposes the dormitory stay records under /studentbed as REST endpoints that mostly delegate to
 * IStudentbedService and wrap its result in R. Check-in, check-out, adjust and the two swap
 * endpoints first read the TEACHER_CHANGE_STUBED_OPEN system parameter. When it equals "1", they
 * hand the request to ITeaChangeStubedService instead of making the direct service call. The Excel
 * import endpoints share one pipeline: load candidate students and beds, build name sets and
 * name-to-id maps, then pass them to a template read listener through
 * ExcelImportUtils.importExcel. The controller keeps no mutable state of its own, and every
 * collaborator is injected once.
 */
package com.drarara.dormStay.controller;

import com.drarara.dormDaily.feign.IUserBuildingClient;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dahuatech.icc.exception.ClientException;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.dto.RoomBedReportDTO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.listener.AdjustTemplateReadListener;
import com.drarara.dormStay.excel.listener.StudentNoBedNoSexTemplateReadListener;
import com.drarara.dormStay.excel.listener.StudentNoBedTemplateReadListener;
import com.drarara.dormStay.excel.listener.StudentbedNoSexTemplateReadListener;
import com.drarara.dormStay.excel.listener.StudentbedRoomTemplateReadListener;
import com.drarara.dormStay.excel.listener.StudentbedTemplateReadListener;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.StudentNoBedTemplate;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.service.IDaHuaService;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITeaChangeStubedService;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.RoomBedReportVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.wrapper.StudentbedWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.api.crypto.annotation.encrypt.ApiEncryptAes;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@AllArgsConstructor
@ApiEncryptAes(encryptFLag = "app,web")
@RestController
@RequestMapping("/studentbed")
@Api(value = "学生住宿信息", tags = "学生住宿信息接口")
public class StudentbedController extends BladeController {

	/**
	 * Main stay-record service. Nearly every endpoint forwards to it, and each import endpoint
	 * also passes it into its read listener, so the listener writes through the same service
	 * instance.
	 */
	private IStudentbedService studentbedService;

	/**
	 * Remote lookups used by detail to build the student label and the bed location text.
	 * importExcel1 also hands studentClient to its listener.
	 */
	private IStudentClient studentClient;
	private IRoomsClient roomsClient;

	/**
	 * Supplies the students without a bed for the check-in imports. It also supplies the duplicate
	 * student numbers reported when a student-number map cannot be built, including in the
	 * adjustment import.
	 */
	private IStudentNoBedService studentNoBedService;

	@Resource
	private SyncRoomCostCustomClient checkPayCustomClient;

	private IDaHuaService daHuaService;

	/**
	 * Alternate handler that receives check-in, check-out, adjust, bed-swap and room-swap requests
	 * whenever TEACHER_CHANGE_STUBED_OPEN is "1".
	 */
	private ITeaChangeStubedService teaChangeStubedService;

	private IDormAccommodationService dormAccommodationService;

	/**
	 * Used only by adjustImportExcel, to load the student list and the bed list for adjustment
	 * rows.
	 */
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	/**
	 * Passed only to the listener built in importExcel1.
	 */
	private IUserBuildingClient iUserBuildingClient;

	/**
	 * 学生住宿信息 详情
	 */
	@ApiLog("学生住宿信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "学生住宿信息详情", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R<StudentbedVO> detail(Studentbed studentbed) {
		// Condition.getQueryWrapper turns the bound query object's set fields into equality
		// conditions. getOne is expected to match a single stay record.
		Studentbed detail = studentbedService.getOne(Condition.getQueryWrapper(studentbed));
		StudentbedVO vo =  StudentbedWrapper.build().entityVO(detail);
		// Both remote calls only enrich the view. On a failed R the labels stay unset and the
		// detail is still returned. Example: a student with name X and number 2021001 gets the
		// studentInfo "X (2021001)". The R is raw, so the data is cast to StudentDTO.
		R res = studentClient.getStudentById(String.valueOf(vo.getStudentId()));
		if(res.isSuccess()){
			StudentDTO stu = (StudentDTO) res.getData();
			vo.setStudentInfo(StrUtil.format("{} ({})",stu.getStudentName(),stu.getStudentNo()));
		}

		// The same R variable is reused for the second call, and the bed location is stored as
		// whatever toString of the returned data yields.
		res = roomsClient.getDormByBedId(vo.getBedId());
		if(res.isSuccess()){
			vo.setBedInfo(res.getData().toString());
		}

		return R.data(vo);
	}

	/**
	 * 学生住宿信息 分页
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedVO>> list(Studentbed studentbed, Query query) {
		// Entity paging: it returns stay columns converted by StudentbedWrapper. The /page
		// endpoint below instead runs the service's own VO query with its own filtering.
		IPage<Studentbed> pages = studentbedService.page(Condition.getPage(query), Condition.getQueryWrapper(studentbed));
		return R.data(StudentbedWrapper.build().pageVO(pages));
	}

	/**
	 * 学生住宿信息 分页
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedVO>> page(StudentbedVO studentbed, Query query) {
		// VO paging: the filtering and the extra columns are defined by the service query, not by
		// the entity query wrapper used in list.
		IPage<StudentbedVO> pages = studentbedService.selectStudentbedPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 宿舍档案的住宿情况分页
	 */
	@ApiLog("学生住宿信息分页")
	@GetMapping("/newPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生住宿信息分页", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedVO>> newPage(StudentbedVO studentbed, Query query) {
		// Same inputs as /page but a separate service query, used by the dormitory archive view
		// according to its doc comment.
		IPage<StudentbedVO> pages = studentbedService.selectStudentbedNewPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 学生住宿信息 新增
	 */
	@ApiLog("新增学生住宿信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增学生住宿信息", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R save(@Valid @RequestBody Studentbed studentbed) {
		// One stay record per student. The insert is refused when any row already carries this
		// studentId, so an existing record can only be changed through /update or /submit.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0) {
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		return R.status(studentbedService.save(studentbed));
	}

	/**
	 * 学生住宿信息 修改
	 */
	@ApiLog("修改学生住宿信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改学生住宿信息", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R update(@Valid @RequestBody Studentbed studentbed) {
		// Updates by primary key. It does not run the one-record-per-student count that save
		// performs.
		return R.status(studentbedService.updateById(studentbed));
	}

	/**
	 * 学生住宿信息 新增或修改
	 */
	@ApiLog("新增或修改学生住宿信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改学生住宿信息", notes = "传入studentbed")
	@PreAuth("permissionAll()")
	public R submit(@Valid @RequestBody Studentbed studentbed) {
		// MyBatis-Plus saveOrUpdate inserts when no row with the entity's id exists and updates
		// otherwise. It also skips the studentId count done by save.
		return R.status(studentbedService.saveOrUpdate(studentbed));
	}

	/**
	 * 删除 学生住宿信息
	 */
	@ApiLog("逻辑删除学生住宿信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除学生住宿信息", notes = "传入ids")
	@PreAuth("permissionAll()")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7]. deleteLogic
		// marks those rows deleted rather than removing them.
		return R.status(studentbedService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * 学生入住
	 */
	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "学生入住", notes = "")
	@PreAuth("permissionAll()")
	public R checkIn(@Valid @RequestBody StudentbedVO studentbed) {
		// The one-record-per-student rule is checked before the teacher-change branch, so a
		// student who already has a stay record is refused on both paths.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0) {
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}

		//查询是否开启了教师调整住宿参数
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		// Only the exact value "1" enables the alternate path. A missing value, a blank value or
		// any other text falls through to the direct check-in.
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			// On this path only the student id and bed id are forwarded. The date, check-in type
			// and reason in the request are not used.
			return teaChangeStubedService.saveCheckIn(studentbed.getStudentId(),studentbed.getBedId());
		}
		// The check-in date is sent as yyyy-MM-dd text. When the request has no realTime, today's
		// date is used, so the service always receives a non-empty date here.
		String realTime = "";
		if(studentbed.getRealTime()!= null) {
			realTime=DateUtil.format(studentbed.getRealTime(),"yyyy-MM-dd");
		}else {
			realTime=DateUtil.format(new Date(),"yyyy-MM-dd");
		}
		// Passes bed state "0", the user from the security context, null as the fifth argument,
		// the formatted date, and the request's check-in type and reason.
		R r = studentbedService.checkIn(studentbed.getStudentId(), studentbed.getBedId(), "0", SecureUtil.getUser(),null,realTime,studentbed.getCheckinType(),studentbed.getCheckInReason());

		return r;
	}

	/**
	 * 学生入住-自选宿舍使用
	 */
	@ApiLog("学生入住-自选宿舍使用")
	@PostMapping("/checkInByBedId")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生入住", notes = "")
	@PreAuth("permissionAll()")
	public R checkInByBedId(Long studentId, Long bedId, String bedState) {
		// hutool Assert.notNull throws IllegalArgumentException with the given message when either
		// id is missing, before any service call.
		Assert.notNull(studentId,"学生id不能为空");
		Assert.notNull(bedId,"床位id不能为空");
		// Unlike checkIn, this path forwards the caller's bedState and no date, type or reason.
		// The controller neither counts existing records nor consults TEACHER_CHANGE_STUBED_OPEN
		// here.
		R r = studentbedService.checkIn(studentId, bedId, bedState, SecureUtil.getUser(),null,null,null,null);
		return r;
	}

	/**
	 * 学生入住-同步使用
	 */
	@ApiLog("学生入住-同步使用")
	@PostMapping("/checkInByBedIdAndTime")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "学生入住", notes = "")
	@PreAuth("permissionAll()")
	public R checkInByBedIdAndTime(Long studentId, Long bedId, String bedState,String realTime) {
		// Same call as checkInByBedId, but realTime is forwarded as the raw string from the
		// request and no null assertions run first.
		return studentbedService.checkIn(studentId, bedId, bedState, SecureUtil.getUser(),null,realTime,null,null);
	}

	/**
	 * 学生退宿
	 */
	@ApiLog("学生退宿")
	@PostMapping("/checkOut")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "学生退宿", notes = "")
	@PreAuth("permissionAll()")
	public R checkOut(@ApiParam(value = "学生id集合", required = true) @RequestParam String studentIds, @ApiParam(value = "退宿原因", required = true) @RequestParam String reason, @ApiParam(value = "退宿真实时间", required = true) @RequestParam String realTime, @ApiParam(value = "授权保留时间", required = false) @RequestParam(required = false) String authTime, @ApiParam(value = "退宿备注", required = true) @RequestParam String checkOutReason) {
		// Check-out goes through the same parameter switch as check-in.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			// On the teacher-change path only studentIds is forwarded. reason, realTime, authTime
			// and checkOutReason are not used there.
			return teaChangeStubedService.saveCheckOuts(studentIds);
		}
		// studentIds is passed as the raw comma-separated string. authTime is optional and may be
		// null, while the other parameters are required by @RequestParam.
		R r = studentbedService.checkOut(studentIds, reason, checkOutReason, SecureUtil.getUser(), realTime, authTime);
		return r;
	}

	/**
	 * 学生调宿
	 */
	@ApiLog("学生调宿")
	@PostMapping("/adjust")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "学生调宿", notes = "")
	@PreAuth("permissionAll()")
	public R adjust(@Valid @RequestBody StudentbedVO studentbed) {
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			// As in checkOut, the alternate path receives only the student id and the target bed
			// id. Dates, check-in type and reason are dropped.
			return teaChangeStubedService.saveAdjust(studentbed.getStudentId(),studentbed.getBedId());
		}
		// A missing realTime defaults to today's date in yyyy-MM-dd. A missing authTime becomes an
		// empty string rather than null, so the service sees "" when no retention time was given.
		String realTime = "";
		if(studentbed.getRealTime()!= null) {
			realTime=DateUtil.format(studentbed.getRealTime(),"yyyy-MM-dd");
		}else {
			realTime=DateUtil.format(new Date(),"yyyy-MM-dd");
		}
		String authTime = "";
		if(studentbed.getAuthTime()!= null){
			authTime=DateUtil.format(studentbed.getAuthTime(),"yyyy-MM-dd");
		}
		// The stay record id, the student id and the target bed id identify the move. The user is
		// taken from the security context.
		R r = studentbedService.adjust(studentbed.getId(), studentbed.getStudentId(), studentbed.getBedId(), SecureUtil.getUser(),realTime,studentbed.getCheckinType(), studentbed.getAdjustReason(), authTime);
		return r;
	}

	/**
	 * 床位对调
	 */
	@ApiLog("床位对调")
	@PostMapping("/swapBed")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "床位对调", notes = "")
	@PreAuth("permissionAll()")
	public R swapBed(String studentId1, String studentId2) {
		// hutool Assert.notBlank rejects null, empty and whitespace-only ids with
		// IllegalArgumentException. An id that is not numeric still fails later in Long.valueOf
		// with NumberFormatException.
		Assert.notBlank(studentId1, "学生1 Id不能为空");
		Assert.notBlank(studentId2, "学生2 Id不能为空");

		//查询是否开启了教师调整住宿参数
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			// The ids are parsed to Long here, so both paths receive the same numeric student ids.
			return teaChangeStubedService.saveSwap(Long.valueOf(studentId1),Long.valueOf(studentId2));
		}
		// The two trailing arguments are null on this direct path.
		R r = studentbedService.swapBed(Long.valueOf(studentId1), Long.valueOf(studentId2),null,null);

		return r;
	}

	/**
	 * 房间对调
	 */
	@ApiLog("房间对调")
	@PostMapping("/swapRoom")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "房间对调", notes = "")
	@PreAuth("permissionAll()")
	public R swapRoom(String ajustRoomId, String targetRoomId) {
		// Same argument rules as swapBed: blank ids are rejected and non-numeric ids fail in
		// Long.valueOf.
		Assert.notBlank(ajustRoomId, "调宿房间 Id不能为空");
		Assert.notBlank(targetRoomId, "目标房间 Id不能为空");

		//查询是否开启了教师调整住宿参数
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			return teaChangeStubedService.saveSwapRoom(Long.valueOf(ajustRoomId),Long.valueOf(targetRoomId));
		}
		// The direct room swap returns an R that decides whether the follow-up step runs.
		R r = studentbedService.swapRoom(Long.valueOf(ajustRoomId), Long.valueOf(targetRoomId));

		// After a successful direct swap, studentbedService.access() runs only when
		// DORM_ITORY_DOCKING_TYPE converts to 1. The teacher-change path returns earlier and never
		// reaches this step, and a failed swap skips it as well.
		if(r.isSuccess()){
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"));
			if(dockType == 1){
				studentbedService.access();
			}
		}

		return r;
	}

	/**
	 * 获取指定学生床位信息
	 */
	@ApiLog("获取指定学生床位信息")
	@GetMapping("/getInfoByStudentId")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "获取指定学生床位信息", notes = "")
	@PreAuth("permissionAll()")
	public R getInfoByStudentId(@ApiParam(value = "学生id", required = true) @RequestParam String studentId) {
		// Returns the service's R unchanged, including any failure it reports for the given id.
		return studentbedService.getInfoByStudentId(studentId);
	}

	/**
	 * 获取指定学生床位信息
	 */
	@ApiLog("获取指定学生床位信息")
	@GetMapping("/getInfoByStudentId2")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "获取指定学生床位信息", notes = "")
	public R getInfoByStudentId2(@ApiParam(value = "学生id", required = true) @RequestParam String studentId) {
		// Same service call as getInfoByStudentId under a second path. It differs only in that it
		// has no @PreAuth annotation.
		return studentbedService.getInfoByStudentId(studentId);
	}

	/**
	 * 住宿信息导入
	 */
	@ApiLog("住宿信息导入(无床位号)")
	@PostMapping("/importNoBedExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importNoBedExcel(@RequestParam(value = "file") MultipartFile file) {
		// The user is captured from the security context here and later passed to the listener.
		BladeUser user = SecureUtil.getUser();

		// When CHANGE_ROOM_SEX_OPEN is "1", the import switches to importNoBedSexExcel. That
		// variant drops the student-number-plus-sex set and adds a room name to id map.
		String changeRoomSex = SysCache.getParamByKey("CHANGE_ROOM_SEX_OPEN");
		if ("1".equals(changeRoomSex)) {
			return importNoBedSexExcel(file);
		}

		//获取未住宿学生
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		// Both guards fail fast before the file is read: with no unassigned students or no free
		// beds, no row could be placed.
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		//查询所有空床位
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if (bedList == null || bedList.size() == 0) {
			return R.fail("无可入住床位！");
		}
		// stuSet holds the student numbers of unassigned students, for the listener to check each
		// row's number against.
		Set<String> stuSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});

		// stuSexSet joins each number and sex value with no separator, so number A01 with sex
		// value 1 gives A011, and a row's number and sex can be checked with one lookup.
		Set<String> stuSexSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSexSet.add(vo.getStudentNo() + vo.getSexValue());
		});

		Map<String, Long> stuMap = new HashMap<String, Long>();
		try {
			// Collectors.toMap throws IllegalStateException on a repeated student number and fails
			// on a null id. The catch turns any such failure into a fail result that lists the
			// numbers from queryStuNoRepetition. For example, two students numbered 2021001 give
			// "学号重复：2021001,".
			stuMap = stuList.stream().collect(Collectors.toMap(Student::getStudentNo, Student::getId));        //学号查找id
		} catch (Exception e) {
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for (String str : stuNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		// Each set below holds the names returned by one free-resource query: campus, park,
		// building, unit, floor, room and room sex. The listener checks each row's location
		// columns against these sets.
		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<String>();
		campusList.forEach(vo -> {
			campusSet.add(vo.getName());
		});
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<String>();
		parkList.forEach(vo -> {
			parkSet.add(vo.getName());
		});
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<String>();
		buildingList.forEach(vo -> {
			buildingSet.add(vo.getName());
		});
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<String>();
		unitList.forEach(vo -> {
			unitSet.add(vo.getName());
		});
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<String>();
		floorList.forEach(vo -> {
			floorSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<String>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});

		// Room-sex names come from their own free-resource query and are passed as a separate set.
		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<String>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});

		// This listener receives the free bed list itself, not a bed-name map as in importExcel1,
		// together with the student number to id map.
		StudentNoBedTemplateReadListener listener = new StudentNoBedTemplateReadListener(user, studentbedService, stuSet, stuSexSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet, bedList, stuMap);
		// StudentNoBedTemplate fixes the columns read from the file. The listener's result becomes
		// the endpoint's response.
		return ExcelImportUtils.importExcel(file, listener, new StudentNoBedTemplate());

	}

	/**
	 * Sex-mode variant reachable only through importNoBedExcel. It repeats the same empty-list
	 * guards and duplicate-number handling but builds no stuSexSet.
	 */
	private R importNoBedSexExcel(@RequestParam(value = "file") MultipartFile file) {
		BladeUser user = SecureUtil.getUser();

		//获取未住宿学生
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		//查询所有空床位
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if (bedList == null || bedList.size() == 0) {
			return R.fail("无可入住床位！");
		}
		Set<String> stuSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});

		Map<String, Long> stuMap = new HashMap<String, Long>();
		try {
			// Same duplicate-number handling as importNoBedExcel: any toMap failure becomes a fail
			// result listing the repeated numbers.
			stuMap = stuList.stream().collect(Collectors.toMap(Student::getStudentNo, Student::getId));        //学号查找id
		} catch (Exception e) {
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for (String str : stuNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<String>();
		campusList.forEach(vo -> {
			campusSet.add(vo.getName());
		});
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<String>();
		parkList.forEach(vo -> {
			parkSet.add(vo.getName());
		});
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<String>();
		buildingList.forEach(vo -> {
			buildingSet.add(vo.getName());
		});
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<String>();
		unitList.forEach(vo -> {
			unitSet.add(vo.getName());
		});
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<String>();
		floorList.forEach(vo -> {
			floorSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();

		// Unlike the student map, this toMap has no catch. A repeated room name makes it throw
		// IllegalStateException, which propagates out of the method instead of returning a fail
		// result.
		Map<String, Long> roomMap = roomList.stream().collect(Collectors.toMap(ImportStuBedVO::getName, ImportStuBedVO::getId));

		Set<String> roomsSet = new HashSet<String>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});

		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<String>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});

		// Uses the same StudentNoBedTemplate columns as the default import. Only the listener
		// differs, and it additionally gets roomMap.
		StudentNoBedNoSexTemplateReadListener listener = new StudentNoBedNoSexTemplateReadListener(user, studentbedService, stuSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet, bedList, stuMap, roomMap);
		return ExcelImportUtils.importExcel(file, listener, new StudentNoBedTemplate());

	}

	/**
	 * 住宿信息导入
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R importExcel1(@RequestParam(value = "file") MultipartFile file) {
		// Import with explicit bed names. Besides the shared lookups, it maps each free bed's full
		// name to its id.
		BladeUser user = SecureUtil.getUser();

		String changeRoomSex = SysCache.getParamByKey("CHANGE_ROOM_SEX_OPEN");
		// When CHANGE_ROOM_SEX_OPEN is "1", the whole request goes to importRoomSexExcel, and
		// nothing below runs.
		if ("1".equals(changeRoomSex)) {
			return importRoomSexExcel(file);
		}

		//获取未住宿学生
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		//查询所有空床位
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if (bedList == null || bedList.size() == 0) {
			return R.fail("无可入住床位！");
		}
		Set<String> stuSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});

		Set<String> stuSexSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSexSet.add(vo.getStudentNo() + vo.getSexValue());
		});

		// Both maps start empty and are replaced by toMap results. They remain empty only on paths
		// that have already returned a failure.
		Map<String, Long> bedMap = new HashMap<String, Long>();
		Map<String, Long> stuMap = new HashMap<String, Long>();

		try {
			stuMap = stuList.stream().collect(Collectors.toMap(Student::getStudentNo, Student::getId));        //学号查找id
		} catch (Exception e) {
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for (String str : stuNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		try {
			// Full bed names must be unique among free beds. A repeat makes toMap throw, and the
			// method reports the names from queryBedNoRepetition with the prefix "床位重复：".
			bedMap = bedList.stream().collect(Collectors.toMap(BedsVO::getBedNameFull, BedsVO::getId));        //床位全称查找id
		} catch (Exception e) {
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for (String str : bedNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<String>();
		campusList.forEach(vo -> {
			campusSet.add(vo.getName());
		});
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<String>();
		parkList.forEach(vo -> {
			parkSet.add(vo.getName());
		});
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<String>();
		buildingList.forEach(vo -> {
			buildingSet.add(vo.getName());
		});
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<String>();
		unitList.forEach(vo -> {
			unitSet.add(vo.getName());
		});
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<String>();
		floorList.forEach(vo -> {
			floorSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<String>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});

		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<String>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});

		// bedNameSet holds each full name with every space and every > removed, so "North > 3 >
		// 301 > 2" becomes "North33012". bedMap keeps the unstripped name, so the listener
		// receives both forms.
		Set<String> bedNameSet = new HashSet<String>();
		bedList.forEach(bed -> {
			String bedName = bed.getBedNameFull().replaceAll(" ", "").replaceAll(">", "");
			bedNameSet.add(bedName);
		});

		// Only this listener also receives studentClient and iUserBuildingClient, in addition to
		// the shared sets and maps.
		StudentbedTemplateReadListener listener = new StudentbedTemplateReadListener(user, studentbedService, stuSet, stuSexSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet, bedNameSet, bedMap, stuMap, studentClient, iUserBuildingClient);
		return ExcelImportUtils.importExcel(file, listener, new StudentbedTemplate());
	}

	/**
	 * Sex-mode counterpart of importExcel1, reached only when CHANGE_ROOM_SEX_OPEN is "1". It
	 * builds the same bed map and stripped names, no stuSexSet, and adds a room name to id map.
	 */
	private R importRoomSexExcel(MultipartFile file) {
		BladeUser user = SecureUtil.getUser();

		//获取未住宿学生
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		//查询所有空床位
		List<BedsVO> bedList = studentbedService.getAlLFreeBeds();
		if (bedList == null || bedList.size() == 0) {
			return R.fail("无可入住床位！");
		}

		Map<String, Long> bedMap = new HashMap<String, Long>();
		Map<String, Long> stuMap = new HashMap<String, Long>();

		// Here the student and bed maps are built before stuSet. The order does not change the
		// result, because each step only reads stuList or bedList.
		try {
			stuMap = stuList.stream().collect(Collectors.toMap(Student::getStudentNo, Student::getId));        //学号查找id
		} catch (Exception e) {
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for (String str : stuNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		try {
			bedMap = bedList.stream().collect(Collectors.toMap(BedsVO::getBedNameFull, BedsVO::getId));        //床位全称查找id
		} catch (Exception e) {
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for (String str : bedNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		Set<String> stuSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});

		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<String>();
		campusList.forEach(vo -> {
			campusSet.add(vo.getName());
		});
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<String>();
		parkList.forEach(vo -> {
			parkSet.add(vo.getName());
		});
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<String>();
		buildingList.forEach(vo -> {
			buildingSet.add(vo.getName());
		});
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<String>();
		unitList.forEach(vo -> {
			unitSet.add(vo.getName());
		});
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<String>();
		floorList.forEach(vo -> {
			floorSet.add(vo.getName());
		});
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();

		// As in importNoBedSexExcel, a repeated room name throws out of the method instead of
		// producing a fail result.
		Map<String, Long> roomMap = roomList.stream().collect(Collectors.toMap(ImportStuBedVO::getName, ImportStuBedVO::getId));

		Set<String> roomsSet = new HashSet<String>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});

		Set<String> bedNameSet = new HashSet<String>();
		bedList.forEach(bed -> {
			String bedName = bed.getBedNameFull().replaceAll(" ", "").replaceAll(">", "");
			bedNameSet.add(bedName);
		});

		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<String>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});

		// Reuses StudentbedTemplate with the sex-mode listener, which also takes roomMap.
		StudentbedNoSexTemplateReadListener listener = new StudentbedNoSexTemplateReadListener(user, studentbedService, stuSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet, bedNameSet, bedMap, stuMap, roomMap);
		return ExcelImportUtils.importExcel(file, listener, new StudentbedTemplate());
	}

	/**
	 * 住宿信息导入
	 */
	@ApiLog("住宿信息导入")
	@PostMapping("/roomImportExcel")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "住宿信息导入", notes = "")
	public R roomImportExcel(@RequestParam(value = "file") MultipartFile file) {
		// Room-level import. Candidates come from free rooms that have beds, and only room and
		// room-sex name sets are built. There is no campus-to-floor set and no
		// CHANGE_ROOM_SEX_OPEN branch.
		BladeUser user = SecureUtil.getUser();

		//获取未住宿学生
		List<StudentVO> stuList = studentNoBedService.queryAllStudentNoBed();
		if (stuList == null || stuList.size() == 0) {
			return R.fail("无未住宿学生！");
		}
		//查询所有带床位的空房间
		List<BedsVO> bedList = studentbedService.getAlLFreeRoomBeds();
		if (bedList == null || bedList.size() == 0) {
			return R.fail("无可入住床位！");
		}

		Set<String> stuSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSet.add(vo.getStudentNo());
		});
		Set<String> stuSexSet = new HashSet<String>();
		stuList.forEach(vo -> {
			stuSexSet.add(vo.getStudentNo() + vo.getSexValue());
		});

		Map<String, Long> bedMap = new HashMap<String, Long>();
		Map<String, Long> stuMap = new HashMap<String, Long>();

		try {
			stuMap = stuList.stream().collect(Collectors.toMap(Student::getStudentNo, Student::getId));        //学号查找id
		} catch (Exception e) {
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for (String str : stuNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		try {
			// Full bed names from the room-bed query must be unique, just as in importExcel1.
			bedMap = bedList.stream().collect(Collectors.toMap(BedsVO::getBedNameFull, BedsVO::getId));        //床位全称查找id
		} catch (Exception e) {
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for (String str : bedNoList) {
				msg = msg + str + ",";
			}
			return R.fail(msg);
		}

		// Room names and room-sex names come from the room-bed queries, matching the bedList above
		// rather than the per-bed free lists used by the other imports.
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRoomRooms();
		Set<String> roomsSet = new HashSet<String>();
		roomList.forEach(vo -> {
			roomsSet.add(vo.getName());
		});

		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomRoomSexs();
		Set<String> roomSexSet = new HashSet<String>();
		roomSexList.forEach(vo -> {
			roomSexSet.add(vo.getName());
		});

		Set<String> bedNameSet = new HashSet<String>();
		bedList.forEach(bed -> {
			// Same stripping as importExcel1: spaces and > are removed before the name goes into
			// the set.
			String bedName = bed.getBedNameFull().replaceAll(" ", "").replaceAll(">", "");
			bedNameSet.add(bedName);
		});

		// StudentbedRoomTemplate defines the columns read for this import.
		StudentbedRoomTemplateReadListener listener = new StudentbedRoomTemplateReadListener(user, studentbedService, stuSet, stuSexSet, roomsSet, roomSexSet, bedNameSet, bedMap, stuMap);
		return ExcelImportUtils.importExcel(file, listener, new StudentbedRoomTemplate());
	}

	/**
	 * 获取指定宿舍详细信息
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getDormInfo")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "获取指定宿舍详细信息", notes = "")
	@PreAuth("permissionAll()")
	public R getDormInfo(Long roomId) {
		// Returns the service's R unchanged.
		return studentbedService.getDormInfoById(roomId);
	}

	/**
	 * 根据房间名称关键字查询宿舍房间列表
	 */
	@ApiLog("根据房间名称关键字查询宿舍房间列表")
	@GetMapping("/getStudentRoomListByKeyword")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "根据房间名称关键字查询宿舍房间列表", notes = "")
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		// keyword and sex are forwarded exactly as bound, and either may be null.
		return studentbedService.getStudentRoomListByKeyword(keyword, sex);
	}

	/**
	 * 获取指定宿舍床位详情
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getRoomInfo")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "获取指定宿舍详床位详情", notes = "")
	@PreAuth("permissionAll()")
	public R getRoomInfo(Long roomId) {
		// Passes an empty string as the second argument and wraps the resulting bed list in
		// R.data.
		List<BedDetailVO> bedList = studentbedService.getResourceBed(roomId, "");
		return R.data(bedList);
	}

	/**
	 * 自动预分入住
	 */
	@PostMapping("/autoPresortCheckIn")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = " 自动预分入住", notes = " 自动预分入住")
	public R autoPresortCheckIn() {
		// Takes no input. All the work and the response come from the service.
		R r = studentbedService.autoPresortCheckIn();
		return r;
	}

	/**
	 * Wraps in R.data the integer the service computes from the comma-separated student ids and
	 * the bound filter fields.
	 */
	@ApiLog("根据条件获取住宿信息")
	@GetMapping("/checkStuBeds")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "根据条件获取住宿信息", notes = "根据条件获取住宿信息")
	public R<Integer> checkStuBeds(String studentIds, StudentbedVO studentbed) {
		return R.data(studentbedService.checkStuBeds(studentIds, studentbed));
	}


	/**
	 * Wraps in R.data the integer the service returns for the comma-separated student ids.
	 */
	@ApiLog("查询学生是否存在住宿信息")
	@GetMapping("/checkIsStuBeds")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "查询学生是否存在住宿信息", notes = "查询学生是否存在住宿信息")
	public R<Integer> checkIsStuBeds(String studentIds) {
		return R.data(studentbedService.checkIsStuBeds(studentIds));
	}


	/**
	 * 学生批量退宿
	 */
	@ApiLog("学生批量退宿")
	@PostMapping("/batchCheckOut")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "学生批量退宿", notes = "")
	@PreAuth("permissionAll()")
	public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed) {
		// Forwards the id string, the check-out type and reason, and the bound VO. Unlike
		// /checkOut, it does not consult TEACHER_CHANGE_STUBED_OPEN.
		R r = studentbedService.batchCheckOut(studentIds, checkOutType, checkOutReason, studentbed);
		return r;
	}

	/**
	 * 获取指定学生住宿信息
	 */
	@ApiLog("学生数字档案住宿信息")
	@GetMapping("/studentBedDetail")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "学生数字档案住宿信息", notes = "")
	@PreAuth("permissionAll()")
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		// A missing studentId gets a fail result instead of reaching the service.
		if(studentId == null){
			return R.fail("请传入学生主键");
		}
		return studentbedService.studentBedDetail(studentId);
	}

	/**
	 * 获取指定学生住宿信息
	 */
	@ApiLog("学生数字档案住宿信息（加密版）")
	@GetMapping("/studentBedDetailDes")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "学生数字档案住宿信息（加密版）", notes = "")
	@ApiEncryptAes
	public R<StudentBedDetailVO> studentBedDetailDes(@ApiDecryptAes Long studentId) {
		// The studentId is decrypted by @ApiDecryptAes before this call, and the response is
		// encrypted by @ApiEncryptAes. The null check in studentBedDetail applies here as well.
		return studentBedDetail(studentId);
	}

	/**
	 * 自动预分-确定入住
	 *
	 * @param vo
	 * @return
	 */
	@PostMapping("/autoCheckIn")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "确认入住", notes = "")
	@PreAuth("permissionAll()")
	public R autoCheckIn(@Valid @RequestBody AutoPresortVO vo) {
		// @Valid checks the request body before the service confirms the pre-sorted check-in.
		R r = studentbedService.autoCheckIn(vo);
		return r;
	}


	/**
	 * 分页查询调宿信息
	 * @param studentbed
	 * @param query
	 * @return
	 */
	@ApiLog("批量调宿-分页")
	@GetMapping("/adjustPage")
	@ApiOperationSupport(order = 25)
	@ApiOperation(value = "批量调宿-分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> adjustPage(StudentbedVO studentbed, Query query) {
		// Page query for the batch adjustment screen, using the bound VO as the filter.
		IPage<StudentbedVO> pages = studentbedService.selectAdjustPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	/**
	 * 所选学生数量
	 */
	@PostMapping("/checkStudents")
	@ApiOperationSupport(order = 26)
	@ApiOperation(value = "批量调宿-所选学生数 ", notes = "")
	public R<AdjustCheckVO> checkStudents(@Valid @RequestBody StudentbedVO vo) {
		// Returns the service's summary for the selected students in AdjustCheckVO.
		return R.data(studentbedService.checkStudents(vo));
	}

	/**
	 * 所选资源
	 */
	@PostMapping("/checkBeds")
	@ApiOperationSupport(order = 27)
	@ApiOperation(value = "批量调宿-所选资源数", notes = "")
	public R<AdjustCheckVO> checkBeds(@Valid @RequestBody StudentbedVO vo) {
		// Returns the service's summary for the selected resources in AdjustCheckVO.
		return R.data(studentbedService.checkBeds(vo));
	}

	/**
	 * 批量调宿
	 * @param vo
	 * @return
	 */
	@PostMapping("/batchAdjust")
	@ApiOperationSupport(order = 28)
	@ApiOperation(value = "批量调宿", notes = "")
	@PreAuth("permissionAll()")
	public R batchAdjust(@Valid @RequestBody StudentbedVO vo) {
		// Batch adjustment goes straight to the service, without the TEACHER_CHANGE_STUBED_OPEN
		// check used by single adjust.
		R r = studentbedService.batchAdjust(vo);
		return r;
	}

	/**
	 * 批量入住
	 */
	@PostMapping("/batchCheckIn")
	@ApiOperation(value = "批量入住", notes = "")
	@PreAuth("permissionAll()")
	public R batchCheckIn(@Valid @RequestBody StudentbedVO vo) {
		// Returns the service's R unchanged. Like batch adjust, there is no teacher-change branch.
		return studentbedService.batchCheckIn(vo);
	}


	/**
	 * 自选宿舍超时不缴费退宿
	 *
	 * @param tenantId
	 * @return
	 */
	@PostMapping("/syncChooseDormPay")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "自选宿舍超时不缴费退宿", notes = "传入tenantId")
	public R syncChooseDormPay(@RequestParam String tenantId) {
		// The job runs only when CHOOSE_DORM_CHECK_PAY is exactly "1". Otherwise it returns a fail
		// result before tenantId is examined.
		String isOpen = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY");
		if (!"1".equals(isOpen)) {
			return R.fail("自选宿舍缴费超时退宿参数未开启");
		} else if (StrUtil.isBlank(tenantId)) {
			// A blank tenantId falls back to "000000". A missing parameter is rejected earlier by
			// @RequestParam.
			tenantId = "000000";
		}
		String type = SysCache.getParamByKey("CHOOSE_DORM_CHECK_TYPE");
		// nullToEmpty keeps the switch from throwing NullPointerException when the parameter is
		// missing, so both null and unknown values reach default. "0" runs syncChooseDormPay and
		// "1" runs syncDormPay.
		switch (StrUtil.nullToEmpty(type)) {
			case "0":
				return studentbedService.syncChooseDormPay(tenantId);
			case "1":
				return studentbedService.syncDormPay(tenantId);
			default:
				return R.fail("未查询到超时退宿参数");
		}
	}


	/**
	 * 处理住宿信息错误
	 *
	 * @param tenantId
	 * @return
	 */
	@PostMapping("/syncBedLock")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "处理住宿信息错误", notes = "传入tenantId")
	public R syncBedLock(@RequestParam String tenantId) {
		// The service call returns nothing here, so success is reported whenever it does not
		// throw.
		studentbedService.syncBedLock(tenantId);
		return R.success("执行成功");
	}

	@PostMapping("/syncBedState")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "自选宿舍超时不缴费退宿", notes = "传入tenantId")
	public R syncBedState(@RequestParam String tenantId) {
		return R.success("执行成功");
	}


	/**
	 * Building-level occupancy report. The same VO type serves as both the request filter and the
	 * result row.
	 */
	@PostMapping("/buildingStudentBedReprot")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "楼宇的维度住宿人数报表", notes = "")
	public R<List<BuildingStudentBedReprotVO>> buildingStudentBedReprot(@Valid @RequestBody BuildingStudentBedReprotVO vo) {
		return R.data(studentbedService.buildingStudentBedReprot(vo));
	}


	/**
	 * Department-level report. deptStudentBedReprotNew below takes the same input through a
	 * separate service method.
	 */
	@PostMapping("/deptStudentBedReprot")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "院系的维度住宿人数报表", notes = "")
	public R<List<BuildingStudentBedReprotVO>> deptStudentBedReprot(@Valid @RequestBody BuildingStudentBedReprotVO vo) {
		return R.data(studentbedService.deptStudentBedReprot(vo));
	}

	@PostMapping("/deptStudentBedReprotNew")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "院系的维度住宿人数报表", notes = "")
	public R<List<BuildingStudentBedReprotVO>> deptStudentBedReprotNew(@Valid @RequestBody BuildingStudentBedReprotVO vo) {
		return R.data(studentbedService.deptStudentBedReprotNew(vo));
	}

	/**
	 * Lists the stay records of one room, wrapped in R.data.
	 */
	@GetMapping("/queryStuByRoomId")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	@PreAuth("permissionAll()")
	public R<List<StudentbedVO>> queryStuByRoomId(Long roomId) {
		return R.data(studentbedService.queryStuByRoomId(roomId));
	}


	/**
	 * Returns each stay in the building as a map of string fields.
	 */
	@GetMapping("/queryStudentBedByBuilding")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<List<Map<String,String>>> queryStudentBedByBuilding(Long buildingId){
		List<Map<String,String>> list = studentbedService.queryStudentBedMapByBuilding(buildingId);
		return R.data(list);
	}

	/**
	 * Adds updateTime, passed on as raw text, to the building filter.
	 */
	@GetMapping("/queryStudentBedByBuildingAndTime")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "楼栋下所有住宿学生", notes = "")
	public R<List<Map<String,String>>> queryStudentBedByBuildingAndTime(Long buildingId,String updateTime){
		List<Map<String,String>> list = studentbedService.queryStudentBedMapByBuildingAndTime(buildingId,updateTime);
		return R.data(list);
	}

	/**
	 * Logs the outid before the lookup and wraps the service's DTO in R.data.
	 */
	@GetMapping("/getStudentByNo")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<StudentDTO> getStudentByNo(String outid){
		log.info("outid--------------->"+outid);
		return R.data(studentbedService.getStudentByNo(outid));
	}

	/**
	 * Returns the list of strings the service finds for the outid.
	 */
	@GetMapping("/queryStuNoList")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<List<String>> queryStuNoList(String outid){
		return R.data(studentbedService.queryStuNoList(outid));
	}

	/**
	 * Report of rooms filled by one department, filtered by the request body.
	 */
	@PostMapping("/getDeptFullDormReprot")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "学院占满房间统计报表", notes = "")
	public R<List<DeptFullDormReprotVO>> getDeptFullDormReprot(@Valid @RequestBody DeptFullDormReprotVO vo) {
		return R.data(studentbedService.getDeptFullDormReprot(vo));
	}

	/**
	 * Report of rooms shared by several departments, filtered by the request body.
	 */
	@PostMapping("/getMixDeptDormReprot")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "混寝房间统计报表", notes = "")
	public R<List<MixDeptDormReprotVO>> getMixDeptDormReprot(@Valid @RequestBody MixDeptDormReprotVO vo){
		return R.data(studentbedService.getMixDeptDormReprot(vo));
	}

	/**
	 * Check-out keyed by a history record id. It returns the service's R unchanged.
	 */
	@GetMapping("/checkOutByPay")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "退宿接口 迎新选宿舍自动退宿使用", notes = "")
	public R checkOutByPay(@RequestParam("hisId") Long hisId) {
		return studentbedService.checkOutByPay(hisId);
	}

	/**
	 * Occupancy details of one room, wrapped in R.data.
	 */
	@GetMapping("/getResourceRoomInfo")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "房间入住详情", notes = "")
	@PreAuth("permissionAll()")
	public R<ResourceRoomVO> getResourceRoomInfo(Long roomId) {
		return R.data(studentbedService.getResourceRoomInfo(roomId));
	}

	/**
	 * 快捷查询学生基本信息 分页
	 */
	@GetMapping("/getDormStudentByKeyword")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页")
	@PreAuth("permissionAll()")
	public R<IPage<QueryStudentVO>> getDormStudentByKeyword(Query query, QueryStudentVO queryStudentVO) {
		// Keyword search paged through Condition.getPage, with the filters taken from the bound
		// VO.
		return R.data(studentbedService.getDormStudentByKeyword(Condition.getPage(query), queryStudentVO));
	}

	/**
	 * Looks up one student by student number and wraps the result in R.data.
	 */
	@GetMapping("/getDormStudentByStudentNo")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "快捷查询学生基本信息", notes = "快捷查询学生基本信息")
	@PreAuth("permissionAll()")
	public R<QueryStudentVO> getDormStudentByStudentNo(String studentNo){
		return R.data(studentbedService.getDormStudentByStudentNo(studentNo));
	}

	/**
	 * Same lookup by student number, but returns the stay view.
	 */
	@GetMapping("/getStudentByStudentNo")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "快捷查询学生基本信息", notes = "快捷查询学生基本信息")
	@PreAuth("permissionAll()")
	public R<StudentbedVO> getStudentByStudentNo(String studentNo){
		return R.data(studentbedService.getStudentByStudentNo(studentNo));
	}

	/**
	 * 退宿信息撤销
	 *
	 * @param ids 退宿Id集合
	 * @return
	 */
	@PostMapping("/recall")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "退宿信息撤销", notes = "传入ids")
	public R recall(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids are split as in remove, so "5,9" becomes [5, 9]. The service reverses those
		// check-out records and builds the response.
		return studentbedService.recall(Func.toLongList(ids));
	}

	/**
	 * 首次批量推送楼栋信息
	 */
	@GetMapping("/addBuilding")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "首次批量推送楼栋信息", notes = "")
	public R addBuilding() throws ClientException {
		// Delegates to the injected service and returns its R. A ClientException from the client
		// library propagates to the framework.
		return daHuaService.addBuilding();
	}

	/**
	 * 首次批量推送房间信息
	 */
	@GetMapping("/addRoom")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "首次批量推送房间信息", notes = "")
	public R addRoom() throws ClientException {
		// Same pattern as addBuilding, for rooms.
		return daHuaService.addRoom();
	}

	/**
	 * 首次批量推送入住信息
	 */
	@GetMapping("/checkInBatch")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "首次批量推送入住信息", notes = "")
	public R checkInBatch() throws ClientException {
		// Same pattern as addBuilding, for check-in records.
		return daHuaService.checkInBatch();
	}


	/**
	 * 第三方住宿
	 * @param stuId
	 * @param bedId
	 * @return
	 */
	@GetMapping("/thirdPartCheckIn")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "第三方住宿", notes = "")
	public R thirdPartCheckIn(Long stuId,Long bedId){
		// Forwards stuId and bedId with no null checks in the controller.
		return studentbedService.thirdPartCheckIn(stuId, bedId);
	}

	/**
	 * 自动处理退宿
	 *
	 * @param tenantId
	 * @return
	 */
	@PostMapping("/syncCheckOutStu")
	@ApiOperationSupport(order = 29)
	@ApiOperation(value = "自动处理退宿", notes = "传入tenantId")
	public R syncCheckOutStu(@RequestParam String tenantId) {
		// As in syncBedLock, success is reported whenever the service call does not throw.
		studentbedService.syncCheckOutStu(tenantId);
		return R.success("执行成功");
	}

	/**
	 * 调宿信息导入
	 */
	@ApiLog("调宿信息导入")
	@PostMapping("/adjustImportExcel")
	@ApiOperation(value = "调宿信息导入", notes = "")
	public R adjustImportExcel(@RequestParam(value = "file") MultipartFile file){
		BladeUser user = SecureUtil.getUser();

		// Adjustment import. Students and beds come from studentbedAdjustmentService. There is no
		// empty-list guard here, so an empty list simply yields empty sets and maps.
		List<StudentVO> stuList =  studentbedAdjustmentService.queryAllStudent();
		//查询所有床位
		List<BedsVO> bedList = studentbedAdjustmentService.getAlLBeds();

		Set<String> stuSet = new HashSet<String>();
		stuList.forEach(vo -> { stuSet.add(vo.getStudentNo()); });
		Set<String> stuSexSet = new HashSet<String>();
		// Same number-plus-sex concatenation as the check-in imports, for example A01 with sex
		// value 1 gives A011.
		stuList.forEach(vo -> { stuSexSet.add(vo.getStudentNo()+vo.getSexValue()); });

		Map<String, Long> bedMap = new HashMap<String,Long>();
		Map<String,Long> stuMap = new HashMap<String,Long>();

		try {
			stuMap = stuList.stream().collect(Collectors.toMap(Student::getStudentNo,Student::getId));        //学号查找id
		} catch (Exception e) {
			// Duplicate numbers are still reported through studentNoBedService, as in the check-in
			// imports.
			List<String> stuNoList = studentNoBedService.queryStuNoRepetition();
			String msg = "学号重复：";
			for(String str:stuNoList) {
				msg = msg + str+",";
			}
			return R.fail(msg);
		}

		try {
			// Full bed names from the adjustment bed list must be unique. A repeat returns the
			// names from queryBedNoRepetition.
			bedMap = bedList.stream().collect(Collectors.toMap(BedsVO::getBedNameFull,BedsVO::getId)) ;        //床位全称查找id
		} catch (Exception e) {
			List<String> bedNoList = studentbedService.queryBedNoRepetition();
			String msg = "床位重复：";
			for(String str:bedNoList) {
				msg = msg + str+",";
			}
			return R.fail(msg);
		}

		// The location name sets come from the free-resource queries, even though bedList comes
		// from the adjustment service.
		List<ImportStuBedVO> campusList = studentbedService.getAlLFreeCampus();
		Set<String> campusSet = new HashSet<String>();
		campusList.forEach(vo -> { campusSet.add(vo.getName()); });
		List<ImportStuBedVO> parkList = studentbedService.getAlLFreeParks();
		Set<String> parkSet = new HashSet<String>();
		parkList.forEach(vo -> { parkSet.add(vo.getName()); });
		List<ImportStuBedVO> buildingList = studentbedService.getAlLFreeBuildings();
		Set<String> buildingSet = new HashSet<String>();
		buildingList.forEach(vo -> { buildingSet.add(vo.getName()); });
		List<ImportStuBedVO> unitList = studentbedService.getAlLFreeUnits();
		Set<String> unitSet = new HashSet<String>();
		unitList.forEach(vo -> { unitSet.add(vo.getName()); });
		List<ImportStuBedVO> floorList = studentbedService.getAlLFreeFloors();
		Set<String> floorSet = new HashSet<String>();
		floorList.forEach(vo -> { floorSet.add(vo.getName()); });
		List<ImportStuBedVO> roomList = studentbedService.getAlLFreeRooms();
		Set<String> roomsSet = new HashSet<String>();
		roomList.forEach(vo -> { roomsSet.add(vo.getName()); });

		List<ImportStuBedVO> roomSexList = studentbedService.getAlLFreeRoomSexs();
		Set<String> roomSexSet = new HashSet<String>();
		roomSexList.forEach(vo -> {roomSexSet.add(vo.getName());});

		Set<String> bedNameSet = new HashSet<String>();
		bedList.forEach(bed -> {
			// Same stripping as importExcel1: spaces and > are removed.
			String bedName = bed.getBedNameFull().replaceAll(" ","").replaceAll(">","");
			bedNameSet.add(bedName);
		});

		// AdjustTemplate defines the columns, and the listener receives the same set of lookups as
		// importExcel1 except the two remote clients.
		AdjustTemplateReadListener listener = new AdjustTemplateReadListener(user, studentbedService, stuSet, stuSexSet, campusSet, parkSet, buildingSet, unitSet, floorSet, roomsSet, roomSexSet, bedNameSet,bedMap,stuMap);
		return ExcelImportUtils.importExcel(file, listener, new AdjustTemplate());
	}


	/**
	 * 修改预退宿状态
	 */
	@ApiLog("修改预退宿状态")
	@PostMapping("/batchEdit")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "修改", notes = "")
	public R batchEdit(@Valid @RequestBody StudentbedVO vo) {
		// Each id is loaded, its stuYts is set to the request value, and the row is saved, one id
		// at a time. The response is R.status(true) regardless of what each updateById returns.
		List<Long> list = Func.toLongList(vo.getIds());
		list.stream().forEach(id -> {
			Studentbed stuBed = studentbedService.getById(id);
			stuBed.setStuYts(vo.getStuYts());
			studentbedService.updateById(stuBed);
		});
		return R.status(true);
	}

	/**
	 * 宿舍房间床位资源统计报表
	 *
	 * @param roomBedReportDTO
	 * @param query
	 * @return
	 */
	@ApiLog("宿舍房间床位资源统计报表")
	@GetMapping("/roomBedReport")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间床位资源统计报表分页", notes = "")
	public R roomBedReport(RoomBedReportDTO roomBedReportDTO, Query query) {
		// Paged resource report over rooms and beds, filtered by the bound DTO.
		IPage<RoomBedReportVO> pages = studentbedService.roomBedReport(Condition.getPage(query), roomBedReportDTO);
		return R.data(pages);
	}

	/**
	 * 住宿花名册-分页
	 *
	 * @param studentbed
	 * @param query
	 * @return
	 */
	@ApiLog("住宿花名册-分页")
	@GetMapping("/rosterPage")
	@ApiOperationSupport(order = 31)
	@ApiOperation(value = "住宿花名册-分页", notes = "传入studentbed")
	public R<IPage<StudentbedVO>> rosterPage(StudentbedVO studentbed, Query query) {
		// Paged roster query, filtered by the bound VO.
		IPage<StudentbedVO> pages = studentbedService.selectRosterPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	@GetMapping("/getStrStudentByNo")
	@ApiOperationSupport(order = 30)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<String> getStrStudentByNo(String outid){
		log.info("outid--------------->"+outid);
		// Serializes the student DTO to JSON text and returns it as a string. A blank
		// serialization is replaced by "{}", so callers get an empty object instead of blank text.
		String jsonStr = JSONUtil.toJsonStr(studentbedService.getStudentByNo(outid));
		if(StrUtil.isBlank(jsonStr)){
			jsonStr = "{}";
		}
		return R.data(jsonStr);
	}
}
