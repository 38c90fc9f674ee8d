/*
 * Serves the mobile endpoints for student dorm stays: viewing dorm and room details, checking in
 * and out, moving between beds, listing students for staff, and choosing or cancelling a bed.
 * Almost every endpoint hands its work to IStudentbedService, and most take the student or teacher
 * id from the logged-in user rather than from the request. The check-in, check-out, adjust and
 * swap endpoints first read the system parameter TEACHER_CHANGE_STUBED_OPEN and, when it is "1",
 * pass the request to the teacher change service instead. When a direct change succeeds,
 * DORM_ITORY_DOCKING_TYPE set to 1 makes the controller call studentbedService.access().
 * CHOOSE_DORM_MODE decides whether a chosen bed is stored as a Studentbed record (mode "1" or
 * blank) or as an AutoPresort record (mode "2").
 */
package com.drarara.dormStay.api;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormStay.dto.CheckInDTO;
import com.drarara.dormStay.dto.StudentbedDTO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.ICheckOutDetailService;
import com.drarara.dormStay.service.IOutSchoolBatchService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITeaChangeStubedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@ApiCrypto
@RequestMapping("/v1/api/dorm/stay")
@Api(value = "住宿服务移动端接口", tags = "app 住宿服务移动端接口")
public class ApiDormStayController extends BladeController {
	private static final Logger log = LoggerFactory.getLogger(ApiDormStayController.class);

	private IStudentbedService studentbedService;

	private IOutSchoolBatchService outSchoolBatchService;

	private ITemporarySleepoverService temporarySleepoverService;

	private ITeaChangeStubedService teaChangeStubedService;

	private IDormAccommodationService dormAccommodationService;

	private IStudentClient studentClient;

	private IAutoPresortService autoPresortService;

	private ICheckOutDetailService checkOutDetailService;
	/**
	 * Only checkInByBedId reads this, and only when response_param is "1", to look up a redirect
	 * value stored under the current user's account.
	 */
	@Autowired
	private BladeRedis redisCache;

	/**
	 * 获取我的宿舍详细信息
	 */
	@ApiLog("获取我的宿舍详细信息")
	@GetMapping("/getMyDormInfo")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取我的宿舍详细信息", notes = "")
	public R getMyDormInfo() {
		// No id comes from the request, so a caller can only see the dorm of the user they are
		// logged in as.
		return studentbedService.getDormInfoByStudentId(SecureUtil.getUserId());
	}

	/**
	 * 获取指定宿舍详细信息
	 */
	@ApiLog("获取指定宿舍详细信息")
	@GetMapping("/getDormInfo")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "获取指定宿舍详细信息", notes = "")
	public R getDormInfo(@ApiDecryptAes Long roomId) {
		// The roomId arrives encrypted and is decrypted by @ApiDecryptAes before it is bound.
		return studentbedService.getDormInfoById(roomId);
	}

	/**
	 * 学生入住
	 */
	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkIn(@Valid @RequestBody Studentbed studentbed) {
		// Any existing Studentbed row for this student rejects the request, and this check runs
		// before the teacher-change switch, so it applies on both paths.
		if (studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbed.getStudentId())) > 0) {
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		// Only the exact value "1" turns on the teacher-change path; a blank, missing or other
		// value falls through to a direct check-in.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			return teaChangeStubedService.saveCheckIn(studentbed.getStudentId(), studentbed.getBedId());
		} else {
			// A direct check-in from this endpoint always uses bed state "0", and the current user
			// is passed as the operator.
			R r = studentbedService.checkIn(studentbed.getStudentId(), studentbed.getBedId(), "0", SecureUtil.getUser(), null, null, null, null);
			return r;
		}
	}

	/**
	 * 学生入住
	 */
	@ApiLog("学生入住")
	@GetMapping("/checkInByBedId")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkInByBedId(Long studentId, Long bedId, String bedState) {
		// A missing studentId defaults to the logged-in user, so a student can check themselves in
		// by sending only a bedId.
		if (studentId == null) {
			studentId = SecureUtil.getUserId();
		}
		// Hutool's Assert throws IllegalArgumentException when bedId is null, so the request stops
		// before any parameter is read.
		Assert.notNull(bedId, "床位id不能为空");
		String chooseDormMode = SysCache.getParamByKey("CHOOSE_DORM_MODE");
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		String nationLimit = SysCache.getParamByKey("CHOOSE_DORM_NATION_LIMIT");
		String sameNationLimit = SysCache.getParamByKey("CHOOSE_DORM_SAME_NATION_LIMIT");
		String originLimit = SysCache.getParamByKey("CHOOSE_DORM_ORIGIN_LIMIT");

		// rData gathers extra response fields and is only used when response_param is "1"; the
		// redirect may be null if Redis holds nothing under that key.
		Map<String, Object> rData = new HashMap<>();
		String isResponseParam = SysCache.getParamByKey("response_param");
		if (StrUtil.isNotBlank(isResponseParam) && isResponseParam.equals("1")) {
			Object redirect = redisCache.get("hnzyjsxy_stu_"+SecureUtil.getUserAccount());
			rData.put("redirect",redirect);
		}

		// The teacher-change path returns early, so it skips the nation and origin limits and
		// never gets the response_param wrapping.
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			return teaChangeStubedService.saveCheckIn(studentId, bedId);
		}

		// A limit counts as switched on when its parameter is not blank and not "-1"; the student
		// record is fetched from the student client only when at least one limit is on.
		if ((StrUtil.isNotBlank(nationLimit) && !"-1".equals(nationLimit)) || (StrUtil.isNotBlank(sameNationLimit) && !"-1".equals(sameNationLimit)) || (StrUtil.isNotBlank(originLimit) && !"-1".equals(originLimit))) {
			R<Student> studentR = studentClient.getBaseStudentById(String.valueOf(studentId));
			// A failed remote call ends the request, because every limit check below needs the
			// student's nation or origin place.
			if (!studentR.isSuccess()) {
				return R.fail("学生未找到");
			}
			Student student = studentR.getData();

			// Students whose nation code is blank or "01" are exempt from this limit.
			if (StrUtil.isNotBlank(nationLimit) && !"-1".equals(nationLimit)) {
				String nation = student.getNation();
				if (StringUtil.isNotBlank(nation) && !"01".equals(nation)) {
					Integer countRoomMinority = null;
					// Mode "1" or blank counts students already living in the bed's room. For
					// example, with nationLimit "2", a count of 2 fails because 2 >= 2, while a
					// count of 1 passes.
					if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
						countRoomMinority = studentbedService.countRoomMinority(bedId, null);
						if (countRoomMinority == null) {
							countRoomMinority = 0;
						}
						// Integer.parseInt throws NumberFormatException if the parameter holds
						// anything other than digits, so the limit parameters must be numeric once
						// they are switched on.
						if (countRoomMinority >= Integer.parseInt(nationLimit)) {
							return R.fail("该房间已有"+countRoomMinority+"名少数民族");
						}
					}
					// In mode "2" the count comes from the temporary presort data, and reaching
					// the limit is not enough: the request is rejected only if
					// getRoomMinorityTempList, keyed by the student rather than the bed, also
					// returns a non-empty list.
					if ("2".equals(chooseDormMode)) {
						countRoomMinority = studentbedService.countRoomMinorityTemp(bedId, null);
						if (countRoomMinority == null) {
							countRoomMinority = 0;
						}
						if (countRoomMinority >= Integer.parseInt(nationLimit)) {
							List<Map> roomMinorityTempList = studentbedService.getRoomMinorityTempList(studentId, Integer.parseInt(nationLimit), null);
							if (roomMinorityTempList != null && roomMinorityTempList.size() > 0) {
								return R.fail("该房间已有"+countRoomMinority+"名少数民族");
							}
						}
					}
				}
			}
			// The same-nation limit passes the student's own nation to the count, so only
			// roommates of that same nation are counted against sameNationLimit.
			if (StrUtil.isNotBlank(sameNationLimit) && !"-1".equals(sameNationLimit)) {
				String nation = student.getNation();
				if (StringUtil.isNotBlank(nation) && !"01".equals(nation)) {
					Integer countRoomMinority = null;
					if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
						countRoomMinority = studentbedService.countRoomMinority(bedId, nation);
						if (countRoomMinority == null) {
							countRoomMinority = 0;
						}
						if (countRoomMinority >= Integer.parseInt(sameNationLimit)) {
							return R.fail("该房间已有"+countRoomMinority+"名少数民族与你相同");
						}
					}
					if ("2".equals(chooseDormMode)) {
						countRoomMinority = studentbedService.countRoomMinorityTemp(bedId, nation);
						if (countRoomMinority == null) {
							countRoomMinority = 0;
						}
						if (countRoomMinority >= Integer.parseInt(sameNationLimit)) {
							List<Map> roomMinorityTempList = studentbedService.getRoomMinorityTempList(studentId, Integer.parseInt(sameNationLimit), nation);
							if (roomMinorityTempList != null && roomMinorityTempList.size() > 0) {
								return R.fail("该房间已有"+countRoomMinority+"名少数民族与你相同");
							}
						}
					}
				}
			}
			// The origin limit counts roommates with the same origin place; a student with a blank
			// origin place skips it entirely.
			if (StrUtil.isNotBlank(originLimit) && !"-1".equals(originLimit)) {
				String originPlace = student.getOriginPlace();
				if (StrUtil.isNotBlank(originPlace)) {
					Integer countRoomOrigin = null;
					if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
						countRoomOrigin = studentbedService.countRoomOrigin(bedId, originPlace);
						if (countRoomOrigin == null) {
							countRoomOrigin = 0;
						}
						if (countRoomOrigin >= Integer.parseInt(originLimit)) {
							return R.fail("该房间已有"+countRoomOrigin+"名学生与你生源地相同");
						}
					}
					if ("2".equals(chooseDormMode)) {
						// As with the nation checks, mode "2" rejects only when the count reaches
						// the limit and the temporary origin list for this student is non-empty.
						countRoomOrigin = studentbedService.countRoomOriginTemp(bedId, originPlace);
						if (countRoomOrigin == null) {
							countRoomOrigin = 0;
						}
						if (countRoomOrigin >= Integer.parseInt(originLimit)) {
							List<Map> roomMinorityTempList = studentbedService.getRoomOriginTempList(studentId, Integer.parseInt(originLimit), originPlace);
							if (roomMinorityTempList != null && roomMinorityTempList.size() > 0) {
								return R.fail("该房间已有"+countRoomOrigin+"名学生与你生源地相同");
							}
						}
					}
				}
			}
		}
		// r is only set when CHOOSE_DORM_MODE is blank, "1" or "2".
		R r = null;
		if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
			// Unlike checkIn, this passes the caller's bedState through to the service unchanged.
			r = studentbedService.checkIn(studentId, bedId, bedState, SecureUtil.getUser(), null, null, null, null);
		}
		if ("2".equals(chooseDormMode)) {
			// In mode "2" a bed counts as taken if any AutoPresort row already holds it; the
			// student check follows, so either conflict stops the save.
			long count = autoPresortService.count(Wrappers.<AutoPresort>lambdaQuery().eq(AutoPresort::getBedId, bedId));
			if (count > 0) {
				return R.fail("床位已占用");
			}
			if (autoPresortService.count(Wrappers.<AutoPresort>lambdaQuery().eq(AutoPresort::getStudentId, studentId)) > 0) {
				return R.fail("您所指定的学生已有住宿信息，请确认！");
			}
			AutoPresort autoPresort = new AutoPresort();
			autoPresort.setStudentId(studentId);
			autoPresort.setBedId(bedId);
			// R.status turns the boolean result of saveOrUpdate into a success or failure
			// response.
			r = R.status(autoPresortService.saveOrUpdate(autoPresort));
		}

		// BeanUtil.copy carries over the success flag, code and message, but the data is replaced
		// by rData; the service's original payload is dropped and its message is also stored under
		// "msg".
		if (StrUtil.isNotBlank(isResponseParam) && isResponseParam.equals("1")) {
			rData.put("msg", r.getMsg());
			R r1 = BeanUtil.copy(r, R.class);
			r1.setData(rData);
			r = r1;
		}
		return r;
	}

	/**
	 * 学生退宿
	 */
	@ApiLog("学生退宿")
	@PostMapping("/checkOut")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "学生退宿", notes = "")
	public R checkOut(@Valid @RequestBody StudentbedDTO studentbed) {
		// On the teacher-change path only the list of student ids is used; the reason is ignored.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			return teaChangeStubedService.saveCheckOuts(studentbed.getStudentIds());
		} else {

			// The direct check-out passes the request's reason, a fixed mobile source label and
			// the current user as operator.
			R r = studentbedService.checkOut(studentbed.getStudentIds(), studentbed.getReason(), "移动端", SecureUtil.getUser(), null);
			if (r.isSuccess()) {
				// Func.toInt falls back to 0 when the parameter is missing or not a number, so the
				// sync runs only when it is exactly 1, and only after a successful check-out.
				int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				if (dockType == 1) {
					studentbedService.access();
				}
				// The scan-based update runs after the check-out succeeds and is applied to the
				// same student ids.
				String checkOutByScan = SysCache.getParamByKey("WXNY_CHECK_OUT_BY_SCAN");
				if (StringUtil.isNotBlank(checkOutByScan) && "1".equals(checkOutByScan)) {
					//扫码退宿开启时，更新退宿申请节点
					checkOutDetailService.changeApplyNodeOnCheckOut(studentbed.getStudentIds(), "3");
				}
			}
			return r;
		}
	}

	/**
	 * 学生调宿
	 */
	@ApiLog("学生调宿")
	@PostMapping("/adjust")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "学生调宿", notes = "")
	public R adjust(@Valid @RequestBody Studentbed studentbed) {
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			// The teacher-change path receives only the student and target bed; the record id is
			// used only by the direct adjust below.
			return teaChangeStubedService.saveAdjust(studentbed.getStudentId(), studentbed.getBedId());
		} else {

			// The direct adjust needs the existing record id as well as the student and new bed;
			// the docking sync follows only when it succeeds.
			R r = studentbedService.adjust(studentbed.getId(), studentbed.getStudentId(), studentbed.getBedId(), SecureUtil.getUser(), null, null, null);
			if (r.isSuccess()) {
				int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				if (dockType == 1) {
					studentbedService.access();
				}
			}
			return r;
		}
	}

	/**
	 * 床位对调
	 */
	@ApiLog("床位对调")
	@PostMapping("/swapBed")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "床位对调", notes = "")
	public R swapBed(@Valid @RequestBody StudentbedDTO studentbed) {
		// Both ids travel as strings and must be non-blank; Long.valueOf then throws
		// NumberFormatException if either is not numeric.
		Assert.notBlank(studentbed.getStudentId1(), "学生1 Id不能为空");
		Assert.notBlank(studentbed.getStudentId2(), "学生2 Id不能为空");
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
			return teaChangeStubedService.saveSwap(Long.valueOf(studentbed.getStudentId1()), Long.valueOf(studentbed.getStudentId2()));
		} else {

			// The direct swap passes two nulls for its optional arguments; the docking sync
			// afterwards works as it does in adjust.
			R r = studentbedService.swapBed(Long.valueOf(studentbed.getStudentId1()), Long.valueOf(studentbed.getStudentId2()), null, null);
			if (r.isSuccess()) {
				int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				if (dockType == 1) {
					studentbedService.access();
				}
			}
			return r;
		}
	}

	/**
	 * 获取指定范围房间列表
	 */
	@ApiLog("获取指定范围房间列表")
	@GetMapping("/getRoomListByTeacher")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "获取指定范围房间列表", notes = "")
	public R getRoomListByTeacher() {
		// The set of rooms returned is decided by the service, since no scope comes from the
		// request.
		return studentbedService.getRoomListByTeacher();
	}


	/**
	 * 获取住宿情况（辅导员）
	 */
	@ApiLog("获取住宿情况（辅导员）")
	@GetMapping("/getClassInStaySituation")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "获取住宿情况（辅导员）", notes = "")
	public R getClassInStaySituation(StudentbedVO studentbedVO) {
		// Filters are bound from query parameters into StudentbedVO and passed to the service
		// unchanged.
		return studentbedService.getClassInStaySituation(studentbedVO);
	}

	/**
	 * 获取班级住宿详情（辅导员）非同班级的不显示
	 */
	@ApiLog("获取班级住宿详情（辅导员）非同班级的不显示")
	@GetMapping("/getStudentBedByClass")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "获取班级住宿详情（辅导员）非同班级的不显示", notes = "")
	public R getStudentBedByClass(StudentbedVO studentbedVO) {
		// The class-based view goes through getStudentBedByClass, while the room-based endpoint
		// below calls selectStudentBedByRoom with the same kind of filter object.
		return studentbedService.getStudentBedByClass(studentbedVO);
	}

	/**
	 * 获取住宿详情（辅导员）非同班级的不显示
	 */
	@ApiLog("获取住宿详情（辅导员）非同班级的不显示")
	@GetMapping("/getStudentBedByRoom")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "获取住宿详情（辅导员）非同班级的不显示", notes = "")
	public R getStudentBedByRoom(StudentbedVO studentbedVO) {
		return studentbedService.selectStudentBedByRoom(studentbedVO);
	}

	/**
	 * 宿舍长登记
	 */
	@ApiLog("宿舍长登记")
	@GetMapping("/getRoomChiefSituation")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "宿舍长登记", notes = "")
	public R getRoomChiefSituation(@ApiParam(value = "学号/姓名") @ApiDecryptAes String queryKey) {
		// queryKey is decrypted by @ApiDecryptAes before it reaches the service as a student
		// number or name filter.
		return studentbedService.getRoomChiefSituation(queryKey);
	}

	/**
	 * 住宿日常登记列表
	 */
	@ApiLog("住宿日常登记列表")
	@GetMapping("/getStudentBedInfo")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "住宿日常登记列表", notes = "")
	public R<IPage<StudentBedInfoVO>> getStudentBedInfo(@ApiParam(value = "学号/姓名") @ApiDecryptAes String queryKey, Query query) {
		// Condition.getPage turns the paging parameters of Query into a MyBatis-Plus page, which
		// the service fills and the controller wraps with R.data.
		IPage<StudentBedInfoVO> pages = studentbedService.getStudentBedInfo(Condition.getPage(query), queryKey);
		return R.data(pages);
	}
	/**
	 * 住宿日常登记列表
	 */
	@ApiLog("住宿日常登记列表")
	@GetMapping("/getStudentBedInfoNew")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "住宿日常登记列表", notes = "")
	public R<IPage<StudentBedInfoVO>> getStudentBedInfoNew(Query query,QueryStudentVO queryStudentVO) {
		// This variant takes plain, unencrypted QueryStudentVO filters in place of a single
		// decrypted key.
		IPage<StudentBedInfoVO> pages = studentbedService.getStudentBedInfoNew(Condition.getPage(query), queryStudentVO);
		return R.data(pages);
	}

	/**
	 * 学生住宿详细信息
	 */
	@ApiLog("学生住宿详细信息")
	@GetMapping("/getStudentBedDetails")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "学生住宿详细信息", notes = "")
	public R getStudentBedDetails() {
		// The logged-in user's id is converted to a string because the service looks students up
		// by a string id.
		return studentbedService.getStudentBedByStudentId(String.valueOf(SecureUtil.getUserId()));
	}

	/**
	 * 学生住宿详细信息
	 */
	@ApiLog("学生住宿详细信息")
	@GetMapping("/getStudentBedDetailsInfo")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "学生住宿详细信息", notes = "")
	public R getStudentBedDetailsInfo(String studentId) {
		// Unlike getStudentBedDetails, the studentId comes straight from the request, so any
		// student's details can be asked for here.
		return studentbedService.getStudentBedByStudentId(studentId);
	}

	/**
	 * 获取老师带班学生列表
	 */
	@ApiLog("获取老师带班学生列表")
	@GetMapping("/getTeacherStudentList")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "获取带班学生列表", notes = "")
	public R getTeacherStudentList(Long teacherId, String queryKey) {
		// A missing teacherId defaults to the logged-in user, so a teacher can list their own
		// students without sending an id.
		if (teacherId == null) {
			teacherId = SecureUtil.getUserId();
		}
		return studentbedService.getTeacherStudentList(teacherId, queryKey);
	}

	/**
	 * 获取卫生检查人员检查范围内房间树
	 */
	@ApiLog("获取卫生检查人员检查范围内房间树")
	@GetMapping("/getRoomTreeByInspector")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "获取卫生检查人员检查范围内房间树", notes = "")
	public R getRoomTreeByInspector() {
		return studentbedService.getRoomTreeByInspector();
	}

	/**
	 * 判断学生是否有选宿信息
	 */
	@ApiLog("判断学生是否有选宿信息-自选宿舍使用")
	@GetMapping("/checkStudentBed")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "判断学生是否有选宿信息-自选宿舍使用", notes = "")
	public R checkStudentBed() {
		// The check always concerns the logged-in user.
		return studentbedService.checkStudentBed(SecureUtil.getUserId());
	}

	/**
	 * 撤销自选
	 */
	@ApiLog("撤销自选")
	@GetMapping("/cancelChoose")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "撤销自选", notes = "")
	public R cancelChoose() {
		R r = null;
		// The same CHOOSE_DORM_MODE rule as check-in picks which record to cancel: Studentbed for
		// "1" or blank, AutoPresort for "2"; any other value returns null.
		String chooseDormMode = SysCache.getParamByKey("CHOOSE_DORM_MODE");
		if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
			r = studentbedService.cancelChoose();
			// Only the Studentbed path triggers the docking sync; cancelling a presort in mode "2"
			// never calls access().
			if (r.isSuccess()) {
				int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
				if (dockType == 1) {
					studentbedService.access();
				}
			}
		}
		if ("2".equals(chooseDormMode)) {
			r = autoPresortService.cancelChoose();
		}
		return r;
	}

	/**
	 * 房间下所有住宿学生
	 */
	@GetMapping("/queryStuByRoomId")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "房间下所有住宿学生", notes = "")
	public R<List<StudentbedVO>> queryStuByRoomId(Long roomId) {
		// The service's list is wrapped as the data of a successful response.
		return R.data(studentbedService.queryStuByRoomId(roomId));
	}

	/**
	 * 查看是否有申请走读权限
	 */
	@ApiLog("查看是否有申请走读权限")
	@GetMapping("/checkOutSchool")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "查看是否有申请走读权限", notes = "")
	public R checkOutSchool() {
		// A positive count becomes the string "1" and anything else "0", so clients get a yes/no
		// flag rather than the count itself.
		Integer count = outSchoolBatchService.checkOutSchool(SecureUtil.getUserId());
		if (count > 0) {
			return R.data("1");
		}
		return R.data("0");
	}

	/**
	 * 查看是否有临时外宿权限
	 */
	@ApiLog("查看是否有临时外宿权限")
	@GetMapping("/checkTemporarySleepover")
	@ApiOperationSupport(order = 18)
	@ApiOperation(value = "查看是否有临时外宿权限", notes = "")
	public R checkTemporarySleepover() {
		// Same flag convention as checkOutSchool: "1" when the service reports at least one match,
		// otherwise "0".
		Integer count = temporarySleepoverService.checkTemporarySleepover(SecureUtil.getUserId());
		if (count > 0) {
			return R.data("1");
		}
		return R.data("0");
	}

	/**
	 * 快捷查询学生基本信息 分页
	 */
	@GetMapping("/getMyDormStudentByKeyword")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页" )
	public R<IPage<QueryStudentVO>> getMyDormStudentByKeyword(Query query, QueryStudentVO queryStudentVO) {
		// Paging comes from Query and filters from QueryStudentVO, both bound from request
		// parameters.
		return R.data(studentbedService.getMyDormStudentByKeyword(Condition.getPage(query), queryStudentVO));
	}

	/**
	 * 获取我的住宿历史记录信息
	 */
	@ApiLog("获取我的住宿历史记录信息")
	@GetMapping("/getMyDormHistory")
	@ApiOperationSupport(order = 20)
	@ApiOperation(value = "获取我的住宿历史记录信息", notes = "")
	public R getMyDormHistory(String studentNo) {
		// The history is looked up by the studentNo in the request, not by the logged-in user.
		return R.data(studentbedService.getMyDormHistory(studentNo));
	}

	/**
	 * 学生住宿详细信息
	 */
	@ApiLog("学生住宿详细信息")
	@GetMapping("/getStudentBed")
	@ApiOperationSupport(order = 21)
	@ApiOperation(value = "学生住宿详细信息", notes = "")
	public R getStudentBed(String studentNo) {
		// Also keyed by the request's studentNo.
		return R.data(studentbedService.getStudentBed(studentNo));
	}

	/**
	 * 点击-住宿申请图标
	 */
	@ApiLog("点击-住宿申请图标-示例大学")
	@GetMapping("/checkInApplication")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "点击-住宿申请图标", notes = "")
	public R checkInApplication() {
		// The logged-in user's id is passed as a string to decide how the check-in application
		// responds.
		return studentbedService.checkInApplication(String.valueOf(SecureUtil.getUserId()));
	}


	/**
	 * 入住可选宿舍列表
	 */
	@ApiLog("入住可选宿舍列表-示例大学")
	@GetMapping("/checkInApplicationList")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "入住可选宿舍列表", notes = "")
	public R checkInApplicationList() {
		// The choice of dorms listed is made by the service for the current user.
		return studentbedService.checkInApplicationList(String.valueOf(SecureUtil.getUserId()));
	}

	/**
	 * 查看公寓办公室已分配可选房源
	 */
	@ApiLog("查看公寓办公室已分配可选房源-示例大学")
	@PostMapping("/assignListings")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "查看公寓办公室已分配可选房源", notes = "")
	public R assignListings(Query query, CheckInDTO checkInDTO) {
		// Although mapped to POST, neither argument has @RequestBody, so Spring binds both Query
		// and CheckInDTO from request parameters.
		return studentbedService.assignListings(Condition.getPage(query), checkInDTO);
	}

	/**
	 * 点击-调宿申请图标
	 */
	@ApiLog("点击-调宿申请图标-示例大学")
	@GetMapping("/checkAdjustSXSF")
	@ApiOperationSupport(order = 22)
	@ApiOperation(value = "点击-调宿申请图标-示例大学", notes = "")
	public R checkAdjustSXSF() {
		// Keyed by the current user, like checkInApplication.
		return studentbedService.checkAdjustSXSF(String.valueOf(SecureUtil.getUserId()));
	}

	/**
	 * 调宿可选宿舍列表
	 */
	@ApiLog("调宿可选宿舍列表-示例大学")
	@GetMapping("/checkAdjustInApplicationList")
	@ApiOperationSupport(order = 23)
	@ApiOperation(value = "可选宿舍列表", notes = "")
	public R checkAdjustInApplicationList() {
		// Lists dorms a student may move to, again for the logged-in user only.
		return studentbedService.checkAdjustInApplicationList(String.valueOf(SecureUtil.getUserId()));
	}

	/**
	 * 学生住宿详细信息
	 */
	@ApiLog("学生住宿详细信息")
	@GetMapping("/queryStudentBedList")
	@ApiOperationSupport(order = 24)
	@ApiOperation(value = "学生住宿详细信息", notes = "")
	public R queryStudentBedList(StudentbedVO studentbedVO) {
		// Filters are bound from request parameters into StudentbedVO, and the service builds the
		// whole response.
		return studentbedService.queryStudentBedList(studentbedVO);
	}

}
