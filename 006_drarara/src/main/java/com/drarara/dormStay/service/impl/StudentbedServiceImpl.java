/*
 * Manages student bed occupancy rows (Studentbed) and every side effect of moving a student into
 * or out of a bed. Writes follow one order: insert or physically delete the Studentbed row, switch
 * the bed state through changeState ("1" occupied, "0" empty, per the code's own comments), write
 * a check-in, check-out or adjustment log, clear the room chief, and push an in/out record through
 * saveItoryAndOutId. Flow methods save or approve check-out, adjustment and out-of-school
 * applications, and only final approvals touch beds. Read methods mostly fetch a room-permission
 * SQL fragment from dormRoleService and hand it to mapper queries or tree builders. Internal calls
 * go through this, so under Spring's default proxy-based transactions the inner @Transactional
 * annotations add nothing and those methods join whatever transaction the outer caller started.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.excel.utils.ValidAndConvertUtils;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.feign.NewstudentFeign;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.AdjustResultVO;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.GradeddistresVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.RoomChiefVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentBedSituationVO;
import com.drarara.dormStay.vo.StudentOutSchoolVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TreeNodeVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 学生床位信息表 服务实现类
 *
 */
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);
	/**
	 * All collaborators are final-by-convention fields filled by the Lombok all-args constructor,
	 * which Spring uses for constructor injection; none is reassigned after construction.
	 */
	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IDictBizClient iDictBizClient;
	private IClassTeacherClient classTeacherClient;
	private ITeacherClient teacherClient;
	/**
	 * Receives the in/out records built by saveItoryAndOutId, keyed by student number and a dorm
	 * area id.
	 */
	private IitoryAndOutIdClient itoryAndOutIdClient;
	private IStudentOutSchoolService studentOutSchoolService;
	private ITemporarySleepoverService temporarySleepoverService;
	private IChooseHistoryService chooseHistoryService;
	private IGradeddistresService gradeddistresService;
	private IAutoPresortService autoPresortService;
	private IUserBuildingService userBuildingService;
	private NewstudentFeign newstudentFeign;
	/**
	 * Used only in checkIn, to sync a new occupancy to the room cost module when the
	 * WHXX_DORM_COST_OPEN parameter is "1".
	 */
	private SyncRoomCostCustomClient checkPayCustomClient;
	/**
	 * Supplies the room-permission SQL fragments and role SQL strings that most read queries pass
	 * through to the mapper unchanged.
	 */
	private IDormRoleService dormRoleService;


	@Override
	public IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		//按照机构查询
		List<Long> deptIds = new ArrayList<>();
		// When a department is given, the filter becomes that department plus its children from
		// SysCache; for example dept 10 with children 11 and 12 yields deptIds [11, 12, 10] for an
		// IN condition.
		if (studentbed.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				// Replaces the empty list only when children exist, so a leaf department still
				// ends up with a one-element list.
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// The requested department is appended last so it is always included, even when
			// SysCache returns null or no children.
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}

		// Wraps the key in % for a LIKE match; the VO passed in is modified in place, so the
		// caller sees the wrapped value afterwards.
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}

		// The mapper fills the page's total through the IPage argument; the returned rows are then
		// set as the page records.
		List<StudentbedVO> resList = baseMapper.selectStudentbedPage(page, studentbed);

		return page.setRecords(resList);
	}

	/**
	 * Same department expansion and LIKE wrapping as selectStudentbedPage, but the rows come from
	 * the mapper's selectStudentbedNewPage query.
	 */
	@Override
	public IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		//按照机构查询
		List<Long> deptIds = new ArrayList<>();
		// Expands deptId into itself plus its SysCache children, exactly as in
		// selectStudentbedPage.
		if (studentbed.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}

		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}

		// Only the mapper statement differs from selectStudentbedPage; the filter preparation is
		// identical.
		List<StudentbedVO> resList = baseMapper.selectStudentbedNewPage(page, studentbed);

		return page.setRecords(resList);
	}

	/**
	 * Adjustment listing: no department expansion here, only the LIKE wrapping of the query key.
	 */
	@Override
	public IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// A blank key is left untouched, so the mapper receives the raw value and can skip the
		// condition.
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectAdjustPage(page, studentbed));
	}


	/**
	 * Check-in entry point used by manual check-in, imports, presort check-in, recall and flow
	 * adjustment; it always returns an R and never throws, because every exception is caught
	 * below.
	 */
	@Override
	@Transactional
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user, String isOpen, String realTime, String checkinType) {
		// A savepoint is created only when a real transaction is active, so a failure can undo
		// this check-in's writes without discarding the caller's earlier work; with no transaction
		// the savepoint stays null and nothing is rolled back.
		Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
		try {
			ChooseHistory his = new ChooseHistory();
			// saveStudentbed swallows insert exceptions and returns false, and that false is
			// reported to the user as an occupied bed.
			if (saveStudentbed(studentId, bedId, bedState, user, realTime, checkinType)) {

				//按床位是否预留 新增选宿舍历史
				if ("2".equals(bedState) || "21".equals(bedState) || "22".equals(bedState)) {
					// History is recorded only when the bed was in state 2, 21 or 22, the states
					// fillBed labels as presorting; for other states his stays unsaved and
					// his.getId() stays null.
					his.setBedId(bedId);
					his.setStudentId(studentId);
					chooseHistoryService.save(his);
				}

				//将床位占用
				baseMapper.changeState(bedId, "1");

				//保存入住日志
				saveCheckinLog(studentId, bedId, user, realTime, checkinType);

				// ioflag "1" marks entering; the push happens only if the docking switches in
				// saveItoryAndOutId allow it.
				saveItoryAndOutId(studentId, bedId, "1");

				//删除剩余的意向志愿
				deletePresortBed(bedId, his.getId());

				//调用接口同步统计入住信息到计费模块
				String syncOpen = SysCache.getParamByKey("WHXX_DORM_COST_OPEN");
				if (StrUtil.isNotBlank(syncOpen) && "1".equals(syncOpen)) {
					// Both ids are sent as strings; an exception here lands in the catch below and
					// rolls back the whole check-in.
					checkPayCustomClient.syncRoomCost(String.valueOf(studentId), String.valueOf(bedId));
				}

				// Success is returned after the bed is occupied, the log written and remaining
				// presort wishes for the bed removed.
				return R.success("入住成功");
			} else {
				return R.fail("指定床位已占用，请刷新页面后重新选择");
			}
		} catch (Exception e) {
			// Without an active transaction there is no savepoint, so writes already done before
			// the failure stay in place.
			if (savepoint != null) {
				TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			}
			return R.fail("指定床位已占用，请刷新页面后重新选择");
		}

	}

	/**
	 * Writes one StudentbedCheckin row per successful check-in; recallStudentBed later marks these
	 * rows recalled.
	 */
	@Transactional
	public void saveCheckinLog(Long studentId, Long bedId, BladeUser user, String realTime, String checkinType) {
		//保存入住日志
		StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
		studentbedCheckin.setStudentId(studentId);
		studentbedCheckin.setBedId(bedId);
		if (user != null) {
			studentbedCheckin.setCreateUser(user.getUserId());
		}
		studentbedCheckin.setCreateTime(DateUtil.now());
		// New logs start with recallStatus "0"; recallStudentBed updates this when a check-out is
		// recalled.
		studentbedCheckin.setRecallStatus("0");
		studentbedCheckin.setCheckinType(checkinType);
		// realTime is optional and must be in yyyy-MM-dd form when present; blank leaves the log's
		// realTime unset.
		if (StringUtil.isNotBlank(realTime)) {
			studentbedCheckin.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		studentbedCheckinService.save(studentbedCheckin);
	}

	/**
	 * 如果设置了数字化接口信息
	 */
	@Transactional
	public void saveItoryAndOutId(Long studentId, Long bedId, String ioflag) {
		// A missing or non-numeric DORM_ITORY_DOCKING_TYPE counts as 0.
		int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
		// A second switch read from the database: CODE_VALUE "1" enables the push even when the
		// docking type parameter is not 1.
		Map map = baseMapper.checkInOutEnable();
		String enable = "0";
		if (map != null && map.get("CODE_VALUE") != null) {
			enable = (String) map.get("CODE_VALUE");
		}
		//如果打开接口对接开关
		if (dockType == 1 || "1".equals(enable)) {
			// Both the student and the bed location are needed; if either lookup returns null,
			// nothing is pushed.
			Student stu = baseMapper.queryStudent(studentId);
			StudentbedVO vo = baseMapper.queryBed(bedId);
			if (stu != null && vo != null) {
				//3：栋 4：单元 5：楼层 6：房间
				int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
				// The pushed area is the bed's building, unit, floor or room depending on the
				// type; for example type 5 with floorId 300 gives areaId "300", while any other
				// type or a null id leaves it empty.
				String areaId = "";
				if (itoryType == 3 && vo.getBuildingId() != null) {
					areaId = String.valueOf(vo.getBuildingId());
				} else if (itoryType == 4 && vo.getUnitId() != null) {
					areaId = String.valueOf(vo.getUnitId());
				} else if (itoryType == 5 && vo.getFloorId() != null) {
					areaId = String.valueOf(vo.getFloorId());
				} else if (itoryType == 6 && vo.getRoomId() != null) {
					areaId = String.valueOf(vo.getRoomId());
				}
				// The student number is the external identifier; a blank number, like a blank
				// areaId, suppresses the push.
				String outId = stu.getStudentNo();

				if (StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)) {
					// ioflag is passed through unchanged: callers use "1" for moving in and "0"
					// for moving out.
					itoryAndOutIdClient.saveItoryAndOutId(outId, areaId, ioflag);
				}
			}
		}

	}

	/**
	 * Triggers the external docking endpoint after imports and presort check-in; it does nothing
	 * unless the docking type equals 1.
	 */
	@Override
	public void access() {
		// Parsed strictly, so a missing or non-numeric DORM_ITORY_DOCKING_TYPE throws here, unlike
		// the Func.toInt reads elsewhere in this class.
		int dockType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"));
		if (dockType == 1) {
			String url = SysCache.getParamByKey("DORM_ITORY_DOCKING_URL");
			Map<String, Object> map = new HashMap<String, Object>();
			// Posts an empty form to the configured URL; no request data comes from this system.
			String result = HttpUtil.post(url, map);
			// The response must be a JSON object or parseObj throws; the parsed result is only
			// logged and never inspected.
			JSONObject resultObject = JSONUtil.parseObj(result);
			log.info("resultObject-----------------------" + resultObject);
		}

	}

	/**
	 * 入住后删除剩余意向志愿
	 *
	 * @param bedId
	 */
	@Transactional
	public void deletePresortBed(Long bedId, Long hisId) {
		// A new SimpleDateFormat per call, since that class is not thread-safe and cannot be
		// shared between requests.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		// Removes the bed's remaining presort wishes, stamping the current user and time; hisId is
		// null when called from adjustment or presort check-in.
		baseMapper.deletePresortBed(bedId, SecureUtil.getUserId(), time, hisId);
	}

	/**
	 * Inserts the Studentbed row that links one student to one bed; any exception becomes false so
	 * checkIn and adjustCheckIn can report a plain failure.
	 */
	@Transactional
	public Boolean saveStudentbed(Long studentId, Long bedId, String bedState, BladeUser user, String realTime, String checkinType) {
		try {
			Studentbed studentbed = new Studentbed();
			studentbed.setStudentId(studentId);
			studentbed.setBedId(bedId);
			// New occupants start with ioFlag "1"; changeIoFlag updates it later.
			studentbed.setIoFlag("1");
			// Stores the bed's state before occupation so cancelChoose, syncChooseDormPay and
			// checkOutByPay can restore it with changeState.
			studentbed.setBedOldState(bedState);
			if (StringUtil.isNotBlank(realTime)) {
				studentbed.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
			}
			studentbed.setCheckinType(checkinType);
			if (user != null) {
				studentbed.setCreateUser(user.getUserId());
			}
			studentbed.setCreateTime(DateUtil.now());
			// save returns whether the insert affected a row; the caller changes the bed state
			// only on true.
			return save(studentbed);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Checks out each id in a comma-separated list, with the given user and realTime, and reports
	 * how many succeeded.
	 */
	@Override
	@Transactional
	public R checkOut(String studentIds, String checkOutType, String checkOutReason, BladeUser user, String realTime) {
		int cntSuccess = 0;
		int cntFail = 0;

		// Func.toLongList splits the comma-separated string; for example "1,2,3" becomes [1, 2,
		// 3].
		List<Long> ids = Func.toLongList(studentIds);
		for (Long id : ids) {
			// The per-student checkOut returns false only when the student has no Studentbed row;
			// exceptions still propagate and end the loop.
			if (checkOut(id, checkOutType, checkOutReason, user, realTime)) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}

		// With ids "1,2,3" where student 2 has no bed the message reads 2 succeeded and 1 failed;
		// the two successful check-outs stay, because a returned R.fail does not roll back the
		// transaction.
		if (cntFail > 0) {
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！", cntSuccess, cntFail));
		}

		return R.success("退宿成功");
	}

	/**
	 * Bulk check-out: explicit ids are used when given, otherwise every student matching the
	 * filter in studentbed.
	 */
	@Override
	@Transactional
	public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed) {
		int cntSuccess = 0;
		int cntFail = 0;

		List<Long> ids = new ArrayList<>();
		// A non-blank id list takes priority; the filter object is consulted only when no ids are
		// supplied.
		if (StringUtil.isNotBlank(studentIds)) {
			ids = Func.toLongList(studentIds);
		} else {
			ids = getBatchStudentIds(studentbed);
		}

		// The current user from the security context is stamped on every check-out log in the
		// batch.
		BladeUser user = SecureUtil.getUser();
		for (Long id : ids) {
			// realTime is always null here, so the logs carry no actual check-out date.
			if (checkOut(id, checkOutType, checkOutReason, user, null)) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}

		if (cntFail > 0) {
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！", cntSuccess, cntFail));
		}

		return R.success("退宿成功");
	}

	/**
	 * Physically removes the student's bed link, frees the bed, logs a check-out, clears room
	 * chief and pushes an out record, returning false only when no bed link exists.
	 */
	@Transactional
	public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user, String realTime) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId, "学生id不能为空");
		// selectOne expects at most one row per student; MyBatis-Plus throws if several Studentbed
		// rows match.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));

		// A student without a bed link is reported as a failure without touching anything.
		if (studentbed == null) {
			return res;
		}

		//物理删除床位关系
		baseMapper.realDel(studentbed.getId());

		//将床位状态改为空
		baseMapper.changeState(studentbed.getBedId(), "0");

		//保存退宿申请
		saveCheckoutLog(studentbed, checkOutType, checkOutReason, user, realTime);

		//删除寝室长
		roomsClient.cancelRoomChief(studentId);

		// ioflag "0" marks leaving, using the bed id read before the row was deleted.
		saveItoryAndOutId(studentId, studentbed.getBedId(), "0");

		res = Boolean.TRUE;

		return res;
	}

	/**
	 * Undoes a check-in from the given entity: no check-out log is written, unlike checkOut.
	 */
	@Override
	@Transactional
	public Boolean recallCheckIn(Studentbed studentbed) {
		Boolean res = Boolean.FALSE;
		//物理删除床位关系
		baseMapper.realDel(studentbed.getId());

		//将床位状态改为空
		baseMapper.changeState(studentbed.getBedId(), "0");

		//删除寝室长
		roomsClient.cancelRoomChief(studentbed.getStudentId());

		// Pushes an out record for the bed the recalled row pointed to.
		saveItoryAndOutId(studentbed.getStudentId(), studentbed.getBedId(), "0");

		res = Boolean.TRUE;

		return res;
	}

	/**
	 * Restores a student to the bed recorded in a check-out log, but only if recallStudentBed
	 * reports that check-in log rows were marked recalled.
	 */
	@Override
	@Transactional
	public Boolean recallCheckOut(StudentbedCheckout out) {
		BladeUser user = SecureUtil.getUser();
		// recallStudentBed updates the check-in logs linked to the old Studentbed id; zero updated
		// rows ends the recall with false.
		if (recallStudentBed(out.getStudentbedId())) {
			//将床位状态改为入住
			baseMapper.changeState(out.getBedId(), "1");
			// These fields are only set on the object; this method does not save it, and recall()
			// later overwrites recallStatus with "2" and persists it.
			out.setRecallStatus("1");
			out.setUpdateUser(SecureUtil.getUserId());
			out.setUpdateTime(DateTime.now());

			// checkIn creates a fresh Studentbed row and check-in log with bedState "0"; its R
			// result is not examined, so this method returns true even if checkIn reports failure.
			checkIn(out.getStudentId(), out.getBedId(), "0", user, null, null, null);
			saveItoryAndOutId(out.getStudentId(), out.getBedId(), "1");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Marks the check-in logs tied to one Studentbed id as recalled, returning true when at least
	 * one row was updated.
	 */
	@Override
	@Transactional
	public Boolean recallStudentBed(Long studentBedId) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		//入住日志所有撤回
		int result = baseMapper.recallStudentBed(studentBedId, SecureUtil.getUserId(), time);
		// The mapper's update count decides the result; 0 means no matching log, which blocks
		// recallCheckOut.
		if (result > 0) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Builds and saves one StudentbedCheckout from the Studentbed row being removed; approval
	 * status is derived from the remark text.
	 */
	@Transactional
	public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user, String realTime) {
		//保存退宿申请
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		// The type code goes into checkoutReason and the free text into checkoutRemark.
		checkout.setCheckoutReason(checkOutType);
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		if (StringUtil.isNotBlank(realTime)) {
			checkout.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		// Picks the approval status from the remark: "12" for 退宿导入, "1" for 走读申请, otherwise "11";
		// for example approveFlowStuOutSchool passes 走读申请 and gets "1".
		if (StringUtil.isBlank(checkout.getApprovalStatus())) {
			checkout.setApprovalStatus("11");
			if ("退宿导入".equals(checkOutReason)) {
				checkout.setApprovalStatus("12");
			}
			//添加走读
			if ("走读申请".equals(checkOutReason)) {
				checkout.setApprovalStatus("1");
			}
		}
		if (user != null) {
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
	}

	/**
	 * Moves the owner of studentbedId out of their bed and moves studentId into bedId, as one unit
	 * where a savepoint is available.
	 */
	@Override
    @Transactional
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType) {
		// The student checked out is the one owning studentbedId, while the student checked in is
		// the studentId argument; batchAdjust passes matching pairs.
		Studentbed studentbed = baseMapper.selectById(studentbedId);
		if (studentbed != null) {
			// Savepoint taken before the check-out, so a failed check-in can undo the check-out as
			// well.
			Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
			//退宿
			if (adjustCheckOut(studentbed.getStudentId())) {
				//入住
				R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
				// On a failed check-in the database work since the savepoint is undone and the
				// student keeps the old bed; the out record already pushed by adjustCheckOut is an
				// external call and is not reverted.
				if (!r.isSuccess()) {
					if (savepoint != null) {
						TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
					}
					return R.fail(r.getMsg());
				}

				// The old bed id comes from the row read before the check-out; studentbed is known
				// to be non-null here.
				Long oldBedId = studentbed != null ? studentbed.getBedId() : null;
				//记录调寝记录
				adjustRecord(studentId, oldBedId, bedId, user, studentbed.getId(), realTime, adjustmentType);

				// The adjustment record is written only after both halves succeed.
				return R.success("调宿成功");
			} else {
				return R.fail("调宿失败，退宿失败！");
			}
		} else {
			return R.fail("调宿失败，未查询到学生住宿信息！");
		}
	}

	/**
	 * 调寝退宿
	 *
	 * @param studentId
	 * @return
	 */
	@Transactional
	public Boolean adjustCheckOut(Long studentId) {
		// Check-out half of an adjustment: same steps as checkOut but without a check-out log,
		// since adjustRecord records the move instead.
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId, "学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));

		if (studentbed == null) {
			return res;
		}

		//物理删除床位关系
		baseMapper.realDel(studentbed.getId());

		//将床位状态改为空
		baseMapper.changeState(studentbed.getBedId(), "0");

		//删除寝室长
		roomsClient.cancelRoomChief(studentId);

		saveItoryAndOutId(studentId, studentbed.getBedId(), "0");

		res = Boolean.TRUE;

		return res;
	}

	/**
	 * 调宿入住
	 *
	 * @param studentId
	 * @param bedId
	 * @param bedState
	 * @param user
	 * @return
	 */
	@Transactional
	public R adjustCheckIn(Long studentId, Long bedId, String bedState, BladeUser user, String realTime) {
		// Both ids are required; Assert.notNull throws IllegalArgumentException rather than
		// returning R.fail.
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");

		// Rejects when the student still has an undeleted Studentbed row, so callers must check
		// the student out first.
		if (checkStudentState(studentId)) {
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}

		// Rejects when any undeleted Studentbed row already points to the bed, regardless of the
		// bed's own state column.
		if (checkStudentBedState(bedId)) {
			return R.fail("指定床位已占用，不可重复入住");
		}

		//生成入住记录
		if (saveStudentbed(studentId, bedId, bedState, user, realTime, null)) {

			//将床位占用
			baseMapper.changeState(bedId, "1");

			// Pushes an in record; unlike checkIn, no check-in log and no choose history are
			// written here.
			saveItoryAndOutId(studentId, bedId, "1");

			//删除剩余的意向志愿
			deletePresortBed(bedId, null);

			// Presort wishes for the bed are removed with a null history id before success is
			// returned.
			return R.success("入住成功");
		} else {
			return R.fail("入住失败");
		}

	}

	/**
	 * Saves one StudentbedAdjustment per moved student, linking the old bed, new bed and the
	 * Studentbed id that was removed.
	 */
	@Transactional
	public void adjustRecord(Long studentId, Long oldBedId, Long newBedId, BladeUser user, Long studentbedId, String realTime, String adjustmentType) {
		//保存调寝日志
		StudentbedAdjustment adjustment = new StudentbedAdjustment();
		adjustment.setStudentId(studentId);
		adjustment.setOldBedId(oldBedId);
		adjustment.setNewBedId(newBedId);
		// The type is first set to "0" and then replaced by the adjustmentType argument, so a null
		// argument leaves it null.
		adjustment.setAdjustmentType("0");
		adjustment.setAdjustmentReason("调宿");
		adjustment.setRecallStatus("0");
		adjustment.setStudentbedId(studentbedId);
		if (StringUtil.isNotBlank(realTime)) {
			adjustment.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		adjustment.setAdjustmentType(adjustmentType);
		// A freshly built record gets approval status "11".
		if (StringUtil.isBlank(adjustment.getApprovalStatus())) {
			adjustment.setApprovalStatus("11");
		}
		if (user != null) {
			adjustment.setCreateUser(user.getUserId());
		}
		adjustment.setCreateTime(DateUtil.now());
		studentbedAdjustmentService.save(adjustment);
	}

	/**
	 * Updates only ioFlag, update time and update user on the student's existing Studentbed row.
	 */
	@Override
	public R changeIoFlag(Long studentId, String ioFlag) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(ioFlag, "在寝状态不能为空");

		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));
		// Stays false when the student has no bed link, so R.status reports failure without
		// writing anything.
		Boolean state = false;
		if (studentbed != null) {
			studentbed.setIoFlag(ioFlag);
			studentbed.setUpdateTime(DateUtil.now());
			BladeUser user = SecureUtil.getUser();
			if (user != null) {
				studentbed.setUpdateUser(user.getUserId());
			}
			// retBool turns the affected row count into a boolean: 1 gives true, 0 gives false.
			state = retBool(baseMapper.updateById(studentbed));
		}
		return R.status(state);
	}

	/**
	 * Exchanges the beds of two housed students: both are checked out first, then each is checked
	 * into the other's former bed.
	 */
	@Override
	@Transactional
	public R swapBed(Long studentId1, Long studentId2, String realTime, String adjustmentType) {
		// The user is read once for the adjustment records; the check-ins read it again from
		// SecureUtil.
		BladeUser user = SecureUtil.getUser();
		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId1));

		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId2));

		// Both students must already have bed links; nothing is changed when either is missing.
		if (studentbed1 == null) {
			return R.fail("未获取到学生1住宿信息，请确认！");
		}
		if (studentbed2 == null) {
			return R.fail("未获取到学生2住宿信息，请确认！");
		}

		//退宿
		adjustCheckOut(studentbed1.getStudentId());
		// Checking out both first frees both beds, so adjustCheckIn's occupied-bed check passes
		// for each crossed move.
		adjustCheckOut(studentbed2.getStudentId());
		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(), realTime);
		// setRollbackOnly marks the surrounding transaction so both check-outs are undone when the
		// method returns; it throws NoTransactionException if called with no transaction bound.
		if (!res.isSuccess()) {
			//回滚事务
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(), realTime);
		if (!res.isSuccess()) {
			//回滚事务
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		// Example: student 1 in bed 100 and student 2 in bed 200 produce records 100→200 for
		// student 1 and 200→100 for student 2.
		Long oldBedId1 = studentbed1 != null ? studentbed1.getBedId() : null;
		//记录调寝记录
		adjustRecord(studentId1, oldBedId1, studentbed2.getBedId(), user, studentbed1.getId(), realTime, adjustmentType);

		Long oldBedId2 = studentbed2 != null ? studentbed2.getBedId() : null;
		//记录调寝记录
		adjustRecord(studentId2, oldBedId2, studentbed1.getBedId(), user, studentbed2.getId(), realTime, adjustmentType);
		return R.success("床位对调成功");
	}

	/**
	 * 通过学生ID获取学生宿舍信息
	 *
	 * @param studentId 学生ID
	 * @return
	 */
	@Override
	public R getInfoByStudentId(String studentId) {
		// The String id is compared against the Long column; the result is empty text when the
		// student has no bed or the rooms lookup fails.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));
		String bedInfo = "";
		if (studentbed != null) {
			// The dorm description comes from the rooms service and is returned as the data's
			// toString.
			R res = roomsClient.getDormByBedId(studentbed.getBedId());
			if (res.isSuccess()) {
				bedInfo = res.getData().toString();
			}
		}
		return R.data(bedInfo);
	}

	private StudentDTO getStudentInfoByBedId(Long bedId) {
		StudentDTO student = null;
		// Finds the occupant of a bed and loads their details; returns null for an empty bed or a
		// failed student lookup.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getBedId, bedId));
		if (studentbed != null) {
			R res = studentClient.getStudentById(studentbed.getStudentId().toString());
			if (res.isSuccess()) {
				student = (StudentDTO) res.getData();
			}
		}
		return student;
	}

	/**
	 * 获取学生寝室信息 学生id
	 *
	 * @param studentId
	 * @return
	 */
	@Override
	public R getDormInfoByStudentId(Long studentId) {
		// Fails early when the student has no bed link; otherwise the room is resolved from the
		// bed.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return R.fail("指定学生住宿信息不存在");
		}
		// The room data is enriched with each bed's occupant by getDormInfo.
		R res = roomsClient.getRoomInfoBedId(studentbed.getBedId());

		return getDormInfo(res);
	}

	@Override
	public R getDormInfoById(Long roomId) {
		// Same enrichment as getDormInfoByStudentId, starting from a room id.
		R res = roomsClient.getRoomInfoRoomId(roomId);
		return getDormInfo(res);
	}

	@Override
	public R swapRoom(Long ajustRoomId, Long targetRoomId) {
		// Empties both rooms, then refills each room's beds with the other room's former
		// occupants; this method declares no transaction of its own.
		List<BedDetailVO> ajustList = getResourceBed(ajustRoomId, "");
		List<BedDetailVO> targetList = getResourceBed(targetRoomId, "");

		//退宿
		int ajustNum = 0;
		// Every occupant of both rooms is checked out first, and the counts show whether anyone
		// was moved.
		for (BedDetailVO vo : ajustList) {
			if (vo.getStudentId() != null) {
				adjustCheckOut(vo.getStudentId());
				ajustNum++;
			}
		}
		int targetNum = 0;
		for (BedDetailVO vo : targetList) {
			if (vo.getStudentId() != null) {
				adjustCheckOut(vo.getStudentId());
				targetNum++;
			}
		}

		// Two empty rooms produce a failure, and since nobody was checked out nothing has changed.
		if (ajustNum == 0 && targetNum == 0) {
			return R.fail("空房间之间不需要互调");
		}

		//互调选中的空床位
		for (BedDetailVO bed : targetList) {
			for (BedDetailVO ajust : ajustList) {
				if (ajust.getStudentId() != null && bed.getBedId() != null) {
					if (!checkStudentState(ajust.getStudentId())) {
						// For example adjust room A and B, target room C in t1 with beds t1 to t4:
						// A goes to t1, B to t2, and t3 and t4 find nobody; students beyond the
						// other room's bed count stay checked out.
						adjustCheckIn(ajust.getStudentId(), bed.getBedId(), "0", SecureUtil.getUser(), null);
						//记录调寝记录
						adjustRecord(ajust.getStudentId(), ajust.getBedId(), bed.getBedId(), SecureUtil.getUser(), ajust.getStudentbedId(), null, null);
						break;
					}
				}
			}
		}

		//互调选中的空床位
		for (BedDetailVO bed : ajustList) {
			for (BedDetailVO target : targetList) {
				if (target.getStudentId() != null && bed.getBedId() != null) {
					if (!checkStudentState(target.getStudentId())) {
						adjustCheckIn(target.getStudentId(), bed.getBedId(), "0", SecureUtil.getUser(), null);
						//记录调寝记录
						adjustRecord(target.getStudentId(), target.getBedId(), bed.getBedId(), SecureUtil.getUser(), target.getStudentbedId(), null, null);
						break;
					}
				}
			}
		}
		// Success is returned without checking the adjustCheckIn results; adjustment records are
		// written even for failed check-ins.
		return R.success("调宿成功");
	}

	@Override
	public Boolean checkStudentState(Long studentId) {
		// Counts only undeleted rows; any count above 0 means the student is housed.
		int resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId)
			.eq(Studentbed::getIsDeleted, "0"));

		if (resCnt > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Boolean checkStudentBedState(Long bedId) {
		// Same count as checkStudentState but keyed by bed, so any live Studentbed row marks the
		// bed as taken.
		int resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId)
			.eq(Studentbed::getIsDeleted, "0"));

		if (resCnt > 0) {
			return true;
		} else {
			return false;
		}
	}

	public Boolean checkBedState(Long bedId) {
		// Uses the mapper's own bed status query instead of counting Studentbed rows.
		int resCnt = baseMapper.queryBedStatus(bedId);
		if (resCnt > 0) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public boolean importExcel(List<StudentbedTemplate> list, BladeUser user) {
		try {
			// Each row goes through checkIn with bedState "0"; checkIn catches its own exceptions,
			// so a failed row neither stops the loop nor makes this method return false.
			for (StudentbedTemplate template : list) {

				// Per-row R results are ignored; the row's realTime and checkinType flow into the
				// Studentbed and log rows.
				checkIn(template.getStudentId(), template.getBedId(), "0", user, null, template.getRealTime(), template.getCheckinType());
			}
			// access() runs once after all rows; an exception from it is what turns the result to
			// false.
			access();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean importRoomExcel(List<StudentbedRoomTemplate> list, BladeUser user) {
		try {
			for (StudentbedRoomTemplate template : list) {

				// Same as importExcel for the room-based template: per-row checkIn results are
				// ignored and access() runs once at the end.
				checkIn(template.getStudentId(), template.getBedId(), "0", user, null, template.getRealTime(), template.getCheckinType());
			}
			access();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Expects data as a Map with a "bedList" of Maps that each have an "id"; each bed map gets a
	 * "student" entry holding a StudentDTO or null.
	 */
	private R getDormInfo(R res) {
		Map resMap = null;
		if (res.isSuccess()) {
			resMap = (Map) res.getData();
			// One student lookup per bed, through the mapper and then the student client.
			List bedList = (List) resMap.get("bedList");
			for (Object obj : bedList) {
				Map bed = (Map) obj;
				Long bedId = Long.valueOf(bed.get("id").toString());
				// The bed maps are modified in place, so the returned room map carries the
				// students.
				bed.put("student", getStudentInfoByBedId(bedId));
			}
		}

		// When the rooms call failed, R.data wraps null rather than passing the failure on.
		return R.data(resMap);
	}

	@Override
	public boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user, Map<String, String> reasonMap) {

		try {
			// Each row's type text is translated to a code via reasonMap; an unknown or blank text
			// gives null.
			for (StudentBedOutTemplate template : list) {

				String checkOutType = null;
				if (template.getCheckOutType() != null && !"".equals(template.getCheckOutType())) {
					checkOutType = reasonMap.get(template.getCheckOutType());
				}
				// Any exception, including a missing studentId caught by Assert, makes the whole
				// import return false, while rows already processed stay checked out.
				importCheckOut(template.getStudentId(), reasonMap.get(template.getCheckOutType()), template.getCheckOutReason(), user);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private Boolean importCheckOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId, "学生id不能为空");
		// Import check-out: same removal steps as checkOut, with a fixed approval status and no
		// realTime.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, studentId));

		if (studentbed == null) {
			return res;
		}

		//物理删除床位关系
		baseMapper.realDel(studentbed.getId());

		//将床位状态改为空
		baseMapper.changeState(studentbed.getBedId(), "0");

		//保存退宿申请
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		checkout.setCheckoutReason(checkOutType);
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		// Imported check-outs always get approval status "12", matching what saveCheckoutLog uses
		// for 退宿导入.
		checkout.setApprovalStatus("12");
		if (user != null) {
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);

		//导入退宿删除寝室长
		roomsClient.cancelRoomChief(studentId);
		saveItoryAndOutId(studentId, studentbed.getBedId(), "0");

		res = Boolean.TRUE;

		return res;
	}


	@Override
	public R getRoomListByTeacher() {
		// The tree is built for the logged-in user, who is treated as the teacher.
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}", userId);
		return R.data(treeList(userId));
	}

	/**
	 * 构建辅导员管理的宿舍寝室树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> treeList(long userId) {
		// Beds are attached last, after rooms, floors and areas, because each append searches the
		// tree built so far for its parent.
		List<Beds> bedsList = baseMapper.queryBedsByTeacherId(userId);
		// dormTeacherRoomTree builds areas, then floors, then rooms; this call returns the full
		// tree without beds.
		List<TreeNodeVO> roomTree = dormTeacherRoomTree(userId);
		// Beds whose room is not in the tree are silently dropped.
		bedsList.forEach(bed -> appendBedToRoomTree(bed, roomTree));
		return roomTree;
	}

	/**
	 * 构建辅导员管理的宿舍楼层树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> dormTeacherRoomTree(long userId) {
		// Rooms are attached to floors already placed in the area tree.
		List<Rooms> roomsList = baseMapper.queryRoomsByTeacherId(userId);
		List<TreeNodeVO> floorTree = dormTeacherFloorTree(userId);
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, floorTree));
		return floorTree;
	}

	/**
	 * 构建辅导员管理的宿舍楼层树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> dormTeacherFloorTree(long userId) {
		// Floors are attached to area nodes; the area tree is built before any floor is placed.
		List<Floors> floorList = baseMapper.queryFloorsByTeacherId(userId);
		List<TreeNodeVO> areaTree = dormTeacherAreaTree(userId);
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		return areaTree;
	}

	/**
	 * 构建辅导员管理的宿舍区域树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> dormTeacherAreaTree(long userId) {
		List<Areas> areasList = baseMapper.queryAreasByTeacherId(userId);
		// Roots are areas whose parentId is 0; every other area must hang under one of them to
		// appear.
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			TreeNodeVO treeNode = new TreeNodeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel("area");
			treeNode.setTitle(areas.getAreaName());
			// Attaches up to three more area levels under each root, campus to park to building to
			// unit; deeper areas are not placed.
			appendParkToCampusTeacherTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	private void appendParkToCampusTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		// Scans the full list for children of the given node, so each level costs one pass over
		// all areas.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
				appendBuildingToParkTeacherTree(areasList, treeNode);
			}
		}
	}

	private void appendBuildingToParkTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
				appendUnitToBuildingTeacherTree(areasList, treeNode);
			}
		}
	}

	private void appendUnitToBuildingTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		// Last area level; unlike the two above, it does not descend further.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				TreeNodeVO treeNode = new TreeNodeVO();
				treeNode.setParentId(areas.getParentId());
				treeNode.setKey(areas.getId());
				treeNode.setId(areas.getId());
				treeNode.setValue(areas.getId());
				treeNode.setLevel("area");
				treeNode.setTitle(areas.getAreaName());
				parentNode.getChildren().add(treeNode);
			}
		}
	}


	private void appendBedToRoomTree(Beds bed, List<TreeNodeVO> tree) {
		// Ids of the current level decide whether to attach here or search one level down.
		List<Long> roomIds = tree.stream()
			.map(treeNode -> treeNode.getId())
			.collect(Collectors.toList());

		// A node whose id equals the bed's roomId gets the bed; if no node at this level matches,
		// every node with children is searched recursively.
		tree.forEach(treeNode -> {
			// Example: for the path campus 1, park 5, building 9, floor 20, room 40, a bed with
			// roomId 40 descends through 1, 5, 9 and 20 and is attached under node 40.
			if (treeNode.getId().equals(bed.getRoomId())) {
				TreeNodeVO node = new TreeNodeVO();
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(TreeConstant.LEVEL_BED);
				node.setLevel("bed");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
				// The children are copied into a new list for the cast, but the node objects are
				// shared, so a bed added in the recursion appears in the original tree.
				appendBedToRoomTree(bed, treeNode.getChildren().stream()
					.map(iNode -> (TreeNodeVO) iNode).collect(Collectors.toList()));
			}
		});
	}

	private void appendRoomToFloorTree(Rooms rooms, List<TreeNodeVO> floorTree) {
		// Same search as appendBedToRoomTree, matching a room's floorId instead of a bed's roomId.
		List<Long> floorIds = floorTree.stream()
			.map(treeNode -> treeNode.getId())
			.collect(Collectors.toList());

		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setLevel("room");
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId((rooms.getFloorId()));
				treeNode.getChildren().add(floorsNode);
			} else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
				appendRoomToFloorTree(rooms, treeNode.getChildren().stream()
					.map(iNode -> (TreeNodeVO) iNode).collect(Collectors.toList()));
			}
		});
	}

	private void appendFloorToAreaTree(Floors floors, List<TreeNodeVO> areaTree) {
		// Same search again, matching a floor's areaId; floors land on whichever area level holds
		// that id.
		List<Long> areaIds = areaTree.stream()
			.map(treeNode -> treeNode.getId())
			.collect(Collectors.toList());

		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("floor");
				floorsNode.setParentId((floors.getAreaId()));
				treeNode.getChildren().add(floorsNode);
			} else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
				appendFloorToAreaTree(floors, treeNode.getChildren().stream()
					.map(iNode -> (TreeNodeVO) iNode).collect(Collectors.toList()));
			}
		});
	}

	@Override
	public List<StudentbedVO> selectAllStudentbed() {
		List<StudentbedVO> resList = baseMapper.selectAllStudentbed();

		return resList;
	}

	@Override
	public R getClassInStaySituation(StudentbedVO studentbedVO) {
		// Restricts the situation report to the classes the current user teaches, as returned by
		// the class-teacher client.
		Long userId = SecureUtil.getUserId();
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(userId + "");
		// The class list is stored on the VO so the mapper can build an IN condition from it.
		studentbedVO.setClassList(r.getData());
		if (StrUtil.isNotBlank(studentbedVO.getQueryKey())) {
			studentbedVO.setQueryKey("%" + studentbedVO.getQueryKey() + "%");
		}
		List<StudentBedSituationVO> list = baseMapper.getClassInStaySituation(studentbedVO);

		return R.data(list);
	}

	@Override
	public R getStudentBedByClass(StudentbedVO vo) {
		// Lists the class's rooms, then loads students per room, one query per room.
		List<RoomsVO> rooms = baseMapper.selectRoomListByClassId(vo, vo.getClassId());
		// The same filter VO is reused for every room; only the room id changes.
		rooms.forEach(roomsVO -> roomsVO.setStudentBedList(baseMapper.selectStudentBedByRoom(vo, roomsVO.getId())));
		return R.data(rooms);
	}

	@Override
	public R selectStudentBedByRoom(StudentbedVO studentBed) {
		return R.data(baseMapper.selectStudentBedByRoom(studentBed, studentBed.getRoomId()));
	}

	@Override
	public R getRoomChiefSituation(String queryKey) {
		Long userId = SecureUtil.getUserId();
		Map<String, Object> result = new HashMap<>();
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(userId + "");
		// A teacher without classes gets a failure instead of empty statistics.
		if (r.getData().size() <= 0) {
			return R.fail("未获取到带班信息");
		}
		// noChiefNum is the number of rows returned, which is 0 when the mapper returns null.
		List<Map<String, Object>> noChief = baseMapper.selectNoChiefRoomNum(r.getData());
		if (noChief != null) {
			result.put("noChiefNum", noChief.size());
		} else {
			result.put("noChiefNum", 0);
		}
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		List<RoomChiefVO> list = baseMapper.selectRoomInfoByCounselor(r.getData(), queryKey);
		if (list != null) {
			// Each room gets two extra queries, for its classes and its students.
			list.forEach(vo -> {
				vo.setClassList(baseMapper.selectClassNameByRoomId(vo.getRoomId()));
				vo.setBedList(baseMapper.selectStudentByRoomId(vo.getRoomId()));
			});
		}
		result.put("roomList", list);
		return R.data(result);
	}

	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String queryKey) {
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryKey);
		// Photos come from BaseCache per student; students without one keep a null photo.
		list.stream().forEach(vo -> {
			StudentPhoto photo = BaseCache.getStudentPhoto(vo.getStudentId());
			if (photo != null) {
				vo.setPhoto(photo.getStudentPhoto());
			}
		});
		return page.setRecords(list);
	}

	@Override
	public R<StudentbedVO> getStudentBedByStudentId(String studentId) {
		StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(studentId);
		return R.data(vo);
	}

	@Override
	public R getRoomTreeByInspector() {
		// Areas, floors and rooms are fetched separately for the current inspector and joined by
		// createTree; beds are not included.
		Long inspector = SecureUtil.getUserId();
		List<Areas> areasList = baseMapper.selectStudentAreaByUserId(inspector);
		List<Floors> floorList = baseMapper.selectStudentFloorByUserId(inspector);
		List<Rooms> roomsList = baseMapper.selectStudentRoomByUserId(inspector);
		return R.data(createTree(areasList, floorList, roomsList));
	}

	@Override
	public StudentbedVO queryStudentBedByQueryKey(String queryKey, String sex) {
		// The room-permission fragment limits the lookup to rooms the current user may see.
		String rooms = dormRoleService.getRoleRooms();
		StudentbedVO vo = baseMapper.queryStudentBedByQueryKey(queryKey, sex, rooms);
		if (vo != null && vo.getClassId() != null) {
			R<String> teacherNameR = classTeacherClient.getTeacherNameByClassId(String.valueOf(vo.getClassId()));
			if (teacherNameR.isSuccess()) {
				vo.setInstructorName(teacherNameR.getData());
			}
		}
		return vo;
	}

	@Override
	public StudentbedVO queryStudentBedByBedId(Long bedId) {
		return baseMapper.queryStudentBedByBedId(bedId);
	}

	@Override
	public List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long areaId) {
		List<ResourceBuildingDeptVO> list = baseMapper.queryBuildingDeptVO(areaId);

		return list;
	}

	@Override
	public ResourceBedVO getResourceRoomAndBed(Long areaId) {
		// Passes the areaId together with the permission fragment; the mapper applies both.
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getResourceRoomAndBed(areaId, rooms);
	}

	@Override
	public int getOtherRooms(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getOtherRooms(areaId, rooms);
	}

	@Override
	public List<ResourceGardenVO> getGardenResource(Long areaId, Long deptId, String buildingSex) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getGardenResource(areaId, deptId, buildingSex, rooms);
	}

	@Override
	public List<ResourceBuildingVO> getBuildingByGarden(Long gardenId, Long deptId, String buildingSex) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingByGarden(gardenId, deptId, buildingSex, rooms);
	}

	@Override
	public List<ResourceBuildingVO> getUnitByBuilding(Long areaId, Long deptId, String buildingSex) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getUnitByBuilding(areaId, deptId, buildingSex, rooms);
	}

	@Override
	public List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long deptId, String state, String sex) {
		// Copies the request filters onto each floor row, so every row carries the deptId, bed
		// state and sex it was selected with.
		List<ResourceFloorVO> list = baseMapper.getFloorByAreaId(areaId, deptId, state, sex);
		list.stream().forEach(vo -> {
			vo.setDeptId(deptId);
			vo.setBedState(state);
			vo.setRoomSex(sex);
		});
		return list;
	}

	@Override
	public List<RoomsVO> getResourceRoom(Long floorId, Long deptId, String state, String sex) {
		return baseMapper.getResourceRoom(floorId, deptId, state, sex);
	}

	@Override
	public List<ResourceRoomVO> getResourceRoomList(Long floorId, Long deptId, String bedState, String roomSex, String roomType, String roomFace) {
		String rooms = dormRoleService.getRoleRooms();
		// selectType stays "all" only when there is no permission fragment and no filter at all;
		// any one of them switches to "select".
		String selectType = "all";
		if (StringUtil.isNotBlank(rooms) || deptId != null || StringUtil.isNotBlank(bedState)
			|| StringUtil.isNotBlank(roomSex) || StringUtil.isNotBlank(roomType) || StringUtil.isNotBlank(roomFace)) {
			selectType = "select";
		}
		// The same filters and selectType drive the room query; beds are loaded per room below.
		List<ResourceRoomVO> roomList = baseMapper.getResourceRoomList(floorId, deptId, bedState, roomSex, rooms, roomType, roomFace, selectType);
		roomList.forEach(vo -> {
			// Dictionary codes are replaced by their labels in the same fields, so these fields
			// hold display text afterwards.
			vo.setRoomCost(DictBizCache.getValue("room_cost", vo.getRoomCost()));
			vo.setRoomFaces(DictBizCache.getValue("room_orientation", vo.getRoomFaces()));
			vo.setRoomKind(DictBizCache.getValue("room_style", vo.getRoomKind()));
			// One bed query per room, filtered by the same bed state as the rooms.
			List<BedDetailVO> bedList = getResourceBed(vo.getId(), bedState);
			vo.setBedList(bedList);
		});
		return roomList;
	}

	@Override
	public List<AreasVO> getBuildingByAreaId(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingByAreaId(areaId, rooms);
	}

	/**
	 * 根据楼栋id获取机构和可用寝室
	 *
	 * @param areaId 宿舍楼id
	 * @return List<BuildingDeptVO>
	 */
	@Override
	public List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingDeptByBuidling(areaId, rooms);
	}

	/**
	 * 根据单元id获取机构和可用寝室
	 *
	 * @param areaId 单元id
	 * @return
	 */
	@Override
	public List<BuildingDeptVO> getBuildingDeptByUnit(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getBuildingDeptByUnit(areaId, rooms);
	}

	/**
	 * 获取所有空闲床位
	 *
	 * @return
	 */
	@Override
	public List<BedsVO> getAlLFreeBeds() {
		return baseMapper.getAlLFreeBeds();
	}

	@Override
	public List<BedsVO> getAlLFreeRoomBeds() {
		return baseMapper.getAlLFreeRoomBeds();
	}

	/**
	 * 自动预分入住
	 *
	 * @param studentId 学生id
	 * @return 入住状态
	 */
	@Override
	public R checkInPresort(Long studentId, BladeUser user) {
		// The presort service chooses the bed; failure there is reported as a presort lookup
		// error.
		R<Beds> r = gradeddistresService.autoCheckIn(String.valueOf(studentId));
		if (r.isSuccess()) {
			Beds bed = r.getData();
			// The bed's current state is passed, so a presorting state (2, 21 or 22) also records
			// choose history in checkIn.
			R checkInRes = checkIn(studentId, bed.getId(), bed.getBedState(), user, null, null, null);
			if (!checkInRes.isSuccess()) {
				// A failed check-in is returned as-is and access() is skipped.
				return checkInRes;
			}
			// access() is triggered only when the docking type is 1; an absent parameter counts as 0.
			int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
			if (dockType == 1) {
				access();
			}
			return R.data("自动分配入住成功！");
		} else {
			return R.fail("查询预分床位错误！");
		}
	}

	/**
	 * 按寝室获取床位
	 *
	 * @param roomId
	 * @param bedState
	 * @return
	 */
	@Override
	public List<BedDetailVO> getResourceBed(Long roomId, String bedState) {
		// A null roomId returns null rather than an empty list, so callers iterating the result
		// must handle null.
		if (roomId == null) {
			return null;
		}
		return baseMapper.getResourceBed(roomId, bedState);
	}

	@Override
	public List<BedDetailVO> getEmptyBed(Long roomId) {
		return baseMapper.getEmptyBed(roomId);
	}

	@Override
	public List<ResourceFloorVO> queryResourceFloor(Long areaId, Long deptId, String bedState, String roomSex, String roomType, String roomFace) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.queryResourceFloor(areaId, deptId, bedState, roomSex, rooms, roomType, roomFace);
	}

	/**
	 * 根据学号或者姓名查询学生对应所在宿舍
	 *
	 * @param keyword
	 * @return
	 */
	@Override
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		List<ResourceRoomVO> resList = new ArrayList<>();
		// isNotEmpty lets a whitespace-only keyword through, but isNotBlank then skips the %
		// wrapping, so a value like "  " reaches the mapper raw.
		if (StrUtil.isNotEmpty(keyword)) {
			// Parameters travel as a raw Map with "keyword" and optional "sex" keys; an empty
			// keyword returns an empty list without a query.
			Map map = new HashMap<>();
			if (StrUtil.isNotBlank(keyword)) {
				keyword = "%" + keyword + "%";
			}
			map.put("keyword", keyword);
			if (StrUtil.isNotBlank(sex)) {
				map.put("sex", sex);
			}
			resList = baseMapper.getStudentRoomListByKeyword(map);
		}
		return R.data(resList);
	}

	@Override
	public BedDetailVO queryBedInfo(Long bedId) {
		return baseMapper.queryBedInfo(bedId);
	}

	/**
	 * 根据学生获取学生班级的辅导员列表
	 *
	 * @param classId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryTeacherByStudent(Long classId) {
		return baseMapper.queryTeacherByStudent(classId);
	}

	/**
	 * 根据学生获取学生专业的教学秘书列表
	 *
	 * @param classId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryMasterByStudent(Long classId) {
		return baseMapper.queryMasterByStudent(classId);
	}

	/**
	 * 根据学生获取学生所在楼栋的可用楼管
	 *
	 * @param studentId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryBuildingByStudent(Long studentId) {
		return baseMapper.queryBuildingByStudent(studentId);
	}

	private List<TreeNodeVO> areaTree(List<Areas> areasList) {
		// Same root selection and three-level nesting as dormTeacherAreaTree, built from an
		// already loaded list.
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			TreeNodeVO treeNode = new TreeNodeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel("area");
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTeacherTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	private List<TreeNodeVO> createTree(List<Areas> areasList, List<Floors> floorList, List<Rooms> roomsList) {
		// Floors are appended before rooms, because rooms search for floor nodes that must already
		// exist.
		List<TreeNodeVO> areaTree = areaTree(areasList);
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		// Rooms are appended into the tree that now holds the floors; no beds are added.
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, areaTree));
		return areaTree;
	}

	@Override
	public R getEmptyBedList(String sex) {
		String rooms = dormRoleService.getRoleRooms();
		// Builds areas, floors and rooms filtered by the current user, sex and the permission
		// fragment.
		return R.data(dormSexRoomTree(SecureUtil.getUserId(), sex, rooms));
	}

	@Override
	public RoomsVO getRoomById(Long roomId) {
		return baseMapper.getRoomById(roomId);
	}

	/**
	 * 按性别构建宿舍寝室树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> dormSexRoomTree(Long userId, String sex, String rooms) {
		// Same layered build as dormTeacherRoomTree, with every level filtered by sex and the
		// permission fragment.
		List<Rooms> roomsList = baseMapper.queryRoomsBySex(userId, sex, rooms);
		List<TreeNodeVO> floorTree = dormSexFloorTree(userId, sex, rooms);
		roomsList.forEach(rm -> appendRoomToFloorTree(rm, floorTree));
		return floorTree;
	}

	/**
	 * 按性别构建宿舍楼层树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> dormSexFloorTree(Long userId, String sex, String rooms) {
		List<Floors> floorList = baseMapper.queryFloorsBySex(userId, sex, rooms);
		List<TreeNodeVO> areaTree = dormSexAreaTree(userId, sex, rooms);
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		return areaTree;
	}

	/**
	 * 按性别构建宿舍区域树
	 *
	 * @param userId
	 * @return
	 */
	private List<TreeNodeVO> dormSexAreaTree(Long userId, String sex, String rooms) {
		List<Areas> areasList = baseMapper.queryAreasBySex(userId, sex, rooms);
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			TreeNodeVO treeNode = new TreeNodeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel("area");
			treeNode.setTitle(areas.getAreaName());
			appendParkToCampusTeacherTree(areasList, treeNode);
			result.add(treeNode);
		});
		return result;
	}

	@Override
	public List<TeacherVO> getDormAllAdmin(Long buildingId, Long unitId, String floorId, Long roomId) {
		// Looks up the building manager role id first; when that role is not configured, the
		// method returns null instead of an empty list.
		Long bulidingManagerId = baseMapper.getBulidingManagerId();
		if (bulidingManagerId != null) {
			return baseMapper.getBulidingManager(buildingId, unitId, floorId, roomId, bulidingManagerId);
		}
		return null;
	}

	@Override
	public List<TeacherVO> getDormManager(Long buildingId, Long unitId, String floorId, Long roomId) {
		// Same pattern as getDormAllAdmin for the dorm manager role.
		Long DormManagerId = baseMapper.getDormManagerId();
		if (DormManagerId != null) {
			return baseMapper.getDormManager(buildingId, unitId, floorId, roomId, DormManagerId);
		}
		return null;
	}


	@Override
	public List<Areas> queryAreasTree(String type) {
		// The permission fragment depends on type: checkIn, checkOut and collect have their own
		// sources, and the others use the general room permissions.
		String roomsSql = "";
		List<Areas> areaList = new ArrayList<>();
		// The type value itself is also passed to the mapper, so it selects both the permission
		// source and the query branch.
		if ("checkIn".equals(type)) {
			roomsSql = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			roomsSql = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			roomsSql = dormRoleService.getCollectRoleRooms();
		} else {
			// Any other type containing "charge" switches to the room-id list path instead of a
			// permission fragment.
			if (type.contains("charge")) {
				return queryChargeAreasList(this.getGenerateRooms(type), type);
			}
			roomsSql = dormRoleService.getRoleRooms();
		}
		areaList = baseMapper.queryAreasTree(roomsSql, type);
		return areaList;
	}

	private List<Areas> queryChargeAreasList(List<Long> generateRooms, String type) {
		List<Areas> areaList = new ArrayList<>();
		List<Long> rooms = this.getGenerateRooms(type);
		// With an empty room list only charge_dorm_tree loads the unrestricted tree, and only for
		// users without the garden_manager role; every other case returns an empty list.
		if (type.contains("charge") && (rooms == null || rooms.isEmpty())) {
			if ("charge_dorm_tree".equals(type)) {
				if (!SecureUtil.getUser().getRoleName().contains("garden_manager")) {
					areaList = baseMapper.queryAreasTree("", "studentbed");
				}
			}
		} else {
			// The mapper sees charge types as "studentbed", so they reuse that query branch.
			if (type.contains("charge")) {
				type = "studentbed";
			}
			// Timing output goes to standard error rather than the class logger.
			System.err.println("queryAreasTree1-------------------------" + System.currentTimeMillis());

			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				//分批
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					// Removes the trailing comma left by the loop above.
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {
					sb.append("(");
					int valueSize = rooms.size();
					// Number of IN groups, each holding at most 1000 ids: 2500 ids give 2 + 1 = 3
					// groups, 2000 give exactly 2.
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = (i * 1000); j < ((i + 1) * 1000) && j < valueSize; j++) {
							if (j > (i * 1000)) {
								sb.append(",");
							}
							// In this branch each id is quoted, and groups are joined as
							// "(b.room_id in ('1',...) or b.room_id in (...))".
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					// Closes the last IN list and the outer parenthesis opened before the loop.
					sb.append("))");
				}
			}
			System.err.println("queryAreasTree2-------------------------" + System.currentTimeMillis());
			// The built fragment is handed to the mapper as text; an empty builder passes an empty
			// condition.
			areaList = baseMapper.queryAreasTree(sb.toString(), type);
			System.err.println("queryAreasTree3-------------------------" + System.currentTimeMillis());
		}
		return areaList;
	}

	@Override
	public List<Rooms> queryRoomsTree(String type) {
		String roomsSql = "";
		List<Rooms> roomList = new ArrayList<>();
		if ("checkIn".equals(type)) {
			roomsSql = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			roomsSql = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			roomsSql = dormRoleService.getCollectRoleRooms();
		} else {
			// Same dispatch as queryAreasTree, returning rooms instead of areas.
			if (type.contains("charge")) {
				return queryChargeRoomList(this.getGenerateRooms(type), type);
			}
			roomsSql = dormRoleService.getRoleRooms();
		}
		roomList = baseMapper.queryRoomsTree(roomsSql, type);
		return roomList;
	}

	/**
	 * 收费相关的寝室权限相关的
	 *
	 * @param rooms
	 * @return
	 */
	private List<Rooms> queryChargeRoomList(List<Long> rooms, String type) {
		List<Rooms> roomList = new ArrayList<>();
		// Same empty-list rule and 1000-id grouping as queryChargeAreasList, applied to the rooms
		// query.
		if (type.contains("charge") && (rooms == null || rooms.isEmpty())) {
			if ("charge_dorm_tree".equals(type)) {
				if (!SecureUtil.getUser().getRoleName().contains("garden_manager")) {
					roomList = baseMapper.queryRoomsTree("", "studentbed");
				}
			}
		} else {
			if (type.contains("charge")) {
				type = "studentbed";
			}
			System.err.println("queryRoomsTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				//分批
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = (i * 1000); j < ((i + 1) * 1000) && j < valueSize; j++) {
							if (j > (i * 1000)) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryRoomsTree2-------------------------" + System.currentTimeMillis());
			roomList = baseMapper.queryRoomsTree(sb.toString(), type);
			System.err.println("queryRoomsTree3-------------------------" + System.currentTimeMillis());
		}
		return roomList;
	}

	@Override
	public List<Floors> queryFloorsTree(String type) {
		List<Floors> floorList = new ArrayList<>();
		String roomsSql = "";
		if ("checkIn".equals(type)) {
			roomsSql = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			roomsSql = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			roomsSql = dormRoleService.getCollectRoleRooms();
		} else {
			if (type.contains("charge")) {
				return queryChargeFloorList(this.getGenerateRooms(type), type);
			}
			roomsSql = dormRoleService.getRoleRooms();
		}
		floorList = baseMapper.queryFloorsTree(roomsSql, type);
		return floorList;
	}

	/**
	 * 收费相关的寝室权限相关的
	 *
	 * @param rooms
	 * @return
	 */
	private List<Floors> queryChargeFloorList(List<Long> rooms, String type) {
		List<Floors> floorList = new ArrayList<>();
		// Same empty-list rule and 1000-id grouping as queryChargeAreasList, applied to the floors
		// query.
		if (type.contains("charge") && (rooms == null || rooms.isEmpty())) {
			if ("charge_dorm_tree".equals(type)) {
				if (!SecureUtil.getUser().getRoleName().contains("garden_manager")) {
					floorList = baseMapper.queryFloorsTree("", "studentbed");
				}
			}
		} else {
			if (type.contains("charge")) {
				type = "studentbed";
			}
			System.err.println("queryFloorsTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				//分批
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = (i * 1000); j < ((i + 1) * 1000) && j < valueSize; j++) {
							if (j > (i * 1000)) {
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}
			System.err.println("queryFloorsTree2-------------------------" + System.currentTimeMillis());
			floorList = baseMapper.queryFloorsTree(sb.toString(), type);
			System.err.println("queryFloorsTree3-------------------------" + System.currentTimeMillis());
		}
		return floorList;
	}

	@Override
	public List<Areas> queryAreas(Long areaId, String type) {
		// The user id filter is applied only when the current user has building assignments;
		// otherwise an empty string is passed.
		List<Map> list = baseMapper.queryBuildingUser(SecureUtil.getUserId());
		String userId = "";
		if (list.size() > 0) {
			userId = String.valueOf(SecureUtil.getUserId());
		}
		return baseMapper.queryAreas(areaId, type, userId);
	}

	private List<Long> getGenerateRooms(String type) {
		List<Long> rooms = new ArrayList<>();
		BladeUser currentUser = SecureUtil.getUser();

		// Each charge type picks its room source; garden_manager users are limited to their own
		// department, and others pass "" for the whole school.
		if ("charge_generate".equals(type)) {
			if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(), "batch");
			} else {
				rooms = baseMapper.getGenerateRoomsByDeptId("", "batch");
			}
		} else if ("charge_generate_alone".equals(type)) {
			if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(), "alone");
			} else {
				rooms = baseMapper.getGenerateRoomsByDeptId("", "alone");
			}
		} else if ("charge_not_generate".equals(type)) {
			if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
				rooms = baseMapper.getNotGenerateRoomsByDeptId(currentUser.getDeptId());
			} else {
				rooms = baseMapper.getNotGenerateRoomsByDeptId("");
			}
		} else if ("charge_dorm_tree".equals(type)
			|| "charge_checkout_tree".equals(type)
			|| "charge_dorm_adjust_tree".equals(type)
			|| "charge_refund_tree".equals(type)
			|| "charge_arrearage_tree".equals(type)) {
			// roomsClient.getRoomId declares SQLException; when it is thrown, the trace is printed
			// and rooms stays the empty list.
			try {
				if ("charge_dorm_tree".equals(type)) {
					//楼管账号，要查寝室树
					if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
						// For charge_dorm_tree only garden_manager users load room ids; others
						// keep an empty list, which the queryCharge methods turn into the
						// unrestricted tree.
						rooms = (List<Long>) roomsClient.getRoomId(type).getData();
					}
				} else {
					rooms = (List<Long>) roomsClient.getRoomId(type).getData();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Unrecognised types return an empty list.
		return rooms;
	}

	private List<Long> getRoleBuildings() {
		List<Long> buildings = new ArrayList<>();
		// Buildings are restricted only when both the role check and the resource check return
		// counts above 0; otherwise the empty list goes to the mapper.
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Null BUILDING_ID values and blank strings are skipped while converting to Long.
		if (resRoleCount > 0 && resCount > 0) {
			List<Map<String, String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if (list.size() > 0) {
				for (Map<String, String> m : list) {
					if (StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	/**
	 * 一键入住事件
	 */
	@Override
	public R autoPresortCheckIn() {
		// One-click presort check-in in three rounds, by class, major, then department; each round
		// offers the remaining beds of the matching sex.
		int successInt = 0;
		Boolean enable = false;
		List<Long> buildings = getRoleBuildings();
		// Presort beds are split by sex code "1" and "2", matching the student sex values compared
		// below.
		List<GradeddistresVO> manList = baseMapper.getProsertList(buildings, "1");
		List<GradeddistresVO> womanList = baseMapper.getProsertList(buildings, "2");
		if (manList.size() == 0 && womanList.size() == 0) {
			return R.fail("无可入住床位！");
		}
		// enable is the database switch only; it decides whether presortCheckInByBedId pushes in
		// records, regardless of the docking type parameter.
		Map map = baseMapper.checkInOutEnable();
		if (map != null && map.get("CODE_VALUE") != null) {
			String codeValue = (String) map.get("CODE_VALUE");
			if ("1".equals(codeValue)) {
				enable = true;
			}
		}
		List<Student> list = new ArrayList<>();
		//先按班级查询预分学生
		List<Long> classList = baseMapper.getProsertClass(buildings);
		if (classList.size() > 0) {
			list = baseMapper.getStuListByClass(classList);
		}

		// Students are matched by class in this round; a student whose sex is neither "1" nor "2"
		// is skipped.
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {
				//如果可用男生床还有
				if (manList.size() > 0) {
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						// The first remaining bed whose targetId equals the student's class is
						// tried.
						if (vo.getTargetId().equals(stu.getClassId())) {
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								// remove(i) is followed by the break below, so the index shift
								// never affects the loop.
								manList.remove(i);
							}
							// The break runs on failure too, so each student tries at most one bed
							// per round and a failed bed stays available for others.
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {
				if (womanList.size() > 0) {
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}

		}

		// Second round: students are fetched by presort major. The beds are compared against
		// the student's majorId. When no major is found, the first round's
		// student list is reused.
		List<Long> majorList = baseMapper.getProsertMajor(buildings);
		// An empty major list keeps the previous round's students, so they are matched against
		// majorId instead.
		if (majorList.size() > 0) {
			list = baseMapper.getStuListByMajor(majorList);
		}
		// Students housed in an earlier round fail checkStudentState in presortCheckInByBedId, so
		// their bed is not removed from the list.
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {
				//如果可用男生床还有
				if (manList.size() > 0) {
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						// Beds are compared against the student's majorId in this round.
						if (vo.getTargetId().equals(stu.getMajorId())) {
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {
				if (womanList.size() > 0) {
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getMajorId())) {
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}

		}

		// Third round: students are fetched by presort department and compared by their deptId.
		// When no department is found, the previous round's student list is reused.
		List<Long> deptList = baseMapper.getProsertDept(buildings);
		// An empty department list keeps the previous round's students for the deptId comparison.
		if (deptList.size() > 0) {
			list = baseMapper.getStuListByDept(deptList);
		}
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {
				//如果可用男生床还有
				if (manList.size() > 0) {
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						// The last round matches beds presorted to a department against the
						// student's deptId.
						if (vo.getTargetId().equals(stu.getDeptId())) {
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {
				if (womanList.size() > 0) {
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getDeptId())) {
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}

		}


		int errorInt = manList.size() - womanList.size() - successInt;
		String msg = "成功入住" + successInt + "名学生";
		if (errorInt > 0) {
			msg += ";余" + errorInt + "学生未分配住宿";
		}

		return R.success(msg);
	}

	@Override
	public List<StudentbedVO> queryStudentBed(Long studentId) {
		return baseMapper.queryStudentBed(studentId);
	}

	@Override
	public List<TeacherVO> getDormAdminByBuidlngId(Long buildingId) {
		return baseMapper.getDormAdminByBuidlngId(buildingId);
	}

	@Override
	public Boolean flowCheckOut(Long id, Long bedId, Long studentId) {
		// Flow check-out with ids supplied by the approved application; no log is written here
		// because the caller updates the existing checkout record.
		Boolean res = Boolean.FALSE;

		//物理删除床位关系
		baseMapper.realDel(id);

		//将床位状态改为空
		baseMapper.changeState(bedId, "0");

		//删除寝室长
		roomsClient.cancelRoomChief(studentId);

		saveItoryAndOutId(studentId, bedId, "0");

		res = Boolean.TRUE;

		return res;
	}

	@Transactional
	public R presortCheckInByBedId(Long studentId, Long bedId, boolean enable, String studentNo, Long roomId) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");

		// A student who already has a bed link is rejected before the remote bed check.
		if (checkStudentState(studentId)) {
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}
		//check床位状态是否可用
		R res = bedClient.checkPresortBedState(bedId);
		if (res.isSuccess() && (Boolean) (res.getData())) {
			Studentbed studentbed = new Studentbed();
			studentbed.setStudentId(studentId);
			studentbed.setBedId(bedId);
			studentbed.setIoFlag("1");
			//设置床位状态为预分
			studentbed.setBedOldState("2");
			save(studentbed);

			//将床位占用
			baseMapper.changeState(bedId, "1");

			//保存入住日志
			StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
			studentbedCheckin.setStudentId(studentId);
			studentbedCheckin.setBedId(bedId);
			BladeUser user = SecureUtil.getUser();
			if (user != null) {
				studentbedCheckin.setCreateUser(user.getUserId());
			}
			studentbedCheckin.setCreateTime(DateUtil.now());
			studentbedCheckinService.save(studentbedCheckin);

			//删除剩余的意向志愿
			deletePresortBed(bedId, null);

			// The in record is pushed only when the caller's database switch was on.
			if (enable) {
				saveItoryAndOutId(studentId, bedId, "1");
			}

			return R.success("入住成功");
		} else {
			return R.fail("指定床位不可用");
		}
	}

	@Override
	public Integer checkStuBeds(String ids, StudentbedVO studentbed) {
		// Returns the number of rows the ids or filter select, using the same query as batch
		// check-out.
		List<StudentbedVO> resList = getStudentbedVO(ids, studentbed);

		return resList.size();
	}

	/**
	 * 根据ids或者筛选条件，获取多条学生记录
	 *
	 * @param studentIds
	 * @param studentbed
	 * @return
	 */
	private List<StudentbedVO> getStudentbedVO(String studentIds, StudentbedVO studentbed) {
		List<Long> idList = new ArrayList<>();
		// Blank ids leave the list empty, and the mapper then relies on the filter fields alone.
		if (StringUtil.isNotBlank(studentIds)) {
			idList = Func.toLongList(studentIds);
		}

		List<Long> deptIds = new ArrayList<>();
		if (studentbed.getDeptId() != null) {
			//获取机构的子机构，用来构建查询
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		// The VO is modified in place: deptIds are set and the query key wrapped in %.
		return baseMapper.queryStudentbedPage(idList, studentbed);
	}

	/**
	 * 获取批量操作的学生IDS
	 *
	 * @param studentbed
	 * @return
	 */
	private List<Long> getBatchStudentIds(StudentbedVO studentbed) {
		List<Long> ids = new ArrayList<>();
		// Collects the student ids of every row matching the filter, for batchCheckOut when no ids
		// are given.
		List<StudentbedVO> resList = getStudentbedVO(null, studentbed);
		resList.stream().forEach(vo -> {
			ids.add(vo.getStudentId());
		});

		return ids;
	}

	@Override
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		// A student without a bed still gets an empty VO, so the adjustment, out-of-school and
		// check-out histories are returned anyway.
		StudentBedDetailVO vo = baseMapper.queryStudentBedDetailVO(studentId);
		if (vo == null) {
			vo = new StudentBedDetailVO();
		}
		List<StudentbedAdjustmentVO> adjustmentList = studentbedAdjustmentService.queryDetailList(studentId);
		vo.setAdjustmentList(adjustmentList);
		List<StudentOutSchoolVO> outSchoolList = studentOutSchoolService.queryDetailList(studentId);
		vo.setOutSchoolList(outSchoolList);
		List<StudentbedCheckoutVO> checkoutList = studentbedCheckoutService.queryDetailList(studentId);
		vo.setCheckoutList(checkoutList);
		return R.data(vo);
	}

	@Override
	public List<StudentbedVO> queryStudentBedByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedByBuilding(buildingId);
	}

	@Override
	public List<Map<String, String>> queryStudentBedMapByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedMapByBuilding(buildingId);
	}

	@Override
	public R checkStudentBed(Long userId) {
		// Returns the room id as text, or data null when the student has no bed.
		StudentbedVO vo = baseMapper.selectStudentBedByStudentId(userId);
		if (vo == null) {
			return R.data(null);
		} else {
			return R.data(String.valueOf(vo.getRoomId()));
		}
	}

	@Override
	public R flowStuCheckOut(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		// "add" and "edit" save an application, "approve" processes a decision, and any other type
		// fails without changes.
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowStuCheckOut(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlowStuCheckOut(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowStuCheckOut(Map<String, String> applyMap) {
		// applyTableId must be a numeric string; a missing value throws NumberFormatException.
		StudentbedCheckout checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (checkout == null) {
			return R.fail("未查询到退宿申请");
		} else {
			if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
				checkout.setApprovalStatus(applyMap.get("approvalStatus"));
			}
			// Only a final approval, approvalStatus "1" with isEnd "1", removes the bed link, and
			// the approver becomes the record's createUser.
			if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
				checkout.setCreateUser(SecureUtil.getUserId());
				checkout.setCreateTime(new Date());
				// flowCheckOut returns true in every case, so this failure branch is reached only
				// through an exception.
				if (!flowCheckOut(checkout.getStudentbedId(), checkout.getBedId(), checkout.getStudentId())) {
					return R.fail("退宿失败");
				}
			}
			// The record is saved after any check-out; if the update returns false the method
			// reports a failed approval even though the bed was already freed.
			if (studentbedCheckoutService.updateById(checkout)) {
				studentbedCheckoutService.clearUpdate(checkout.getId());
				return R.data(checkout.getId());
			}
		}
		return R.fail("审批失败");
	}

	private R saveFlowStuCheckOut(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		} else if (StrUtil.isBlank(applyMap.get("reason"))) {
			return R.fail("请选择退宿类别");
		}
		// The application is tied to the student's current Studentbed row, which supplies bed id
		// and studentbed id.
		Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, Long.valueOf(applyMap.get("studentId"))));
		if (stubed == null) {
			return R.fail("未查询到学生住宿信息");
		}

		StudentbedCheckout checkout = new StudentbedCheckout();
		// Edit loads the existing record by tableId and overwrites its fields; add starts from a
		// new object.
		if ("edit".equals(type)) {
			checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		checkout.setStudentId(Long.valueOf(applyMap.get("studentId")));
		checkout.setBedId(stubed.getBedId());
		checkout.setCheckoutReason(applyMap.get("reason"));
		checkout.setCheckoutRemark(applyMap.get("remark"));
		checkout.setStudentbedId(stubed.getId());
		checkout.setRecallStatus("0");
		// Saved applications get approval status "2" and recallStatus "0", whether added or
		// edited.
		checkout.setApprovalStatus("2");
		checkout.setCheckoutFile(applyMap.get("checkoutFile"));
		if (studentbedCheckoutService.saveOrUpdate(checkout)) {
			return R.data(checkout.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	@Override
	@Transactional
	public R flowAdjust(Map<String, String> applyMap) {
		// Runs in one transaction, so flowAdjust's setRollbackOnly can undo a check-out when the
		// check-in fails.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowStuAdjust(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlowStuAdjust(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowStuAdjust(Map<String, String> applyMap) {
		// applyTableId must be numeric; a missing record returns a failure.
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (adjust == null) {
			return R.fail("未查询到调宿申请");
		} else {

			// The literal text "null" is treated as absent, so the bed chosen at application time
			// is kept.
			if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) {
				adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
			}
			// The occupied-bed check applies only when flowStatus is "1". It uses the bed id
			// after any newBedId from this request is applied.
			if (checkStudentBedState(adjust.getNewBedId()) && "1".equals(applyMap.get("flowStatus"))) {
				//查询床位已入住
				return R.fail("申请床位已入住，不可重复入住");
			}
			if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
				adjust.setApprovalStatus(applyMap.get("approvalStatus"));
			}
			// When the approver has a building role covering the old bed, the record's status
			// becomes "1".
			int count = baseMapper.queryBuildingRoleList(SecureUtil.getUserId(), adjust.getOldBedId());
			if (count > 0) {
				adjust.setStatus("1");
			}
			if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
				// On final approval the current bed link is looked up by the studentId in the
				// request map, not by the record's studentId.
				Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
					.eq(Studentbed::getStudentId, Long.valueOf(applyMap.get("studentId"))));
				// A failed move returns its message before the application record is updated.
				R r = flowAdjust(stubed.getId(), adjust.getStudentId(), adjust.getNewBedId(), SecureUtil.getUser());
				if (!r.isSuccess()) {
					return R.fail(r.getMsg());
				}
			}
			if (studentbedAdjustmentService.updateById(adjust)) {
				studentbedAdjustmentService.clearUpdate(adjust.getId());
				return R.data(adjust.getId());
			}
		}
		return R.fail("审批失败");
	}

	/**
	 * A missing studentbed row skips the check-out, and the check-in still runs. A failed check-in
	 * marks the transaction for rollback and its R is returned.
	 */
	private R flowAdjust(Long studentbedId, Long studentId, Long bedId, BladeUser user) {
		// A missing Studentbed row skips the check-out step.
		Studentbed studentbed = baseMapper.selectById(studentbedId);
		//退宿
		if (studentbed != null) {
			// The check-out is logged with type "3" and remark 调宿, so saveCheckoutLog gives it
			// approval status "11".
			checkOut(studentbed.getStudentId(), "3", "调宿", user, null);
		}
		//入住
		R checkInRes = checkIn(studentId, bedId, "0", user, null, null, null);
		// Marks the transaction opened by flowAdjust(Map) for rollback, undoing the check-out
		// above.
		if (!checkInRes.isSuccess()) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return checkInRes;
		}

		//删除寝室长
		roomsClient.cancelRoomChief(studentId);

		// Room chief is cleared after the check-in, in addition to the clearing done by checkOut.
		return R.success("调宿成功");
	}

	private R saveFlowStuAdjust(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		} else if (StrUtil.isBlank(applyMap.get("oldBedId"))) {
			return R.fail("未查询到学生住宿信息");
		} else if (StrUtil.isBlank(applyMap.get("adjustmentType"))) {
			return R.fail("未查询到调宿类型");
		}
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if ("edit".equals(type)) {
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		// newBedId is optional at application time; when absent it is stored as 0L and can be
		// replaced during approval.
		if (StrUtil.isNotBlank(applyMap.get("newBedId"))) {
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		} else {
			adjust.setNewBedId(0L);
		}
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		adjust.setAdjustmentFile(applyMap.get("adjustmentFile"));
		adjust.setApprovalStatus("2");
		if (StringUtil.isNotBlank(applyMap.get("realTime"))) {
			adjust.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));
		}
		if (studentbedAdjustmentService.saveOrUpdate(adjust)) {
			return R.data(adjust.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	@Override
	public R flowOutSchool(Map<String, String> applyMap) {
		// Same add/edit/approve dispatch as flowStuCheckOut, for out-of-school applications.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowStuOutSchool(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlowStuOutSchool(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowStuOutSchool(Map<String, String> applyMap) {
		StudentOutSchool out = studentOutSchoolService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (out == null) {
			return R.fail("未查询到外宿申请");
		} else {
			if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
				out.setApprovalStatus(applyMap.get("approvalStatus"));
			}
			// On final approval the approver becomes createUser and, if the student is housed, the
			// bed is released.
			if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
				out.setCreateUser(SecureUtil.getUserId());
				out.setCreateTime(new Date());
				// Students without a bed link skip the check-out and the approval still succeeds.
				Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, out.getStudentId()));
				if (bed != null) {
					// Checks out with type "2" and remark 走读申请, which saveCheckoutLog records with
					// approval status "1".
					if (!this.checkOut(out.getStudentId(), "2", "走读申请", SecureUtil.getUser(), null)) {
						return R.fail("退宿失败");
					}
				}
			}
			if (studentOutSchoolService.updateById(out)) {
				studentOutSchoolService.clearUpdate(out.getId());
				return R.data(out.getId());
			}
		}
		return R.fail("审批失败");
	}

	private R saveFlowStuOutSchool(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		} else if (StrUtil.isBlank(applyMap.get("startTime"))) {
			return R.fail("请输入开始时间");
		} else if (StrUtil.isBlank(applyMap.get("endTime"))) {
			return R.fail("请输入结束时间");
		}
		BaseCache.getNowSchoolTerm();
		StudentOutSchool outSchool = new StudentOutSchool();
		if ("edit".equals(type)) {
			outSchool = studentOutSchoolService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		outSchool.setStudentId(Long.valueOf(applyMap.get("studentId")));
		outSchool.setBatchId(applyMap.get("batchId"));
		Date startTime = DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd");
		Date endTime = DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd");
		outSchool.setStartTime(startTime);
		outSchool.setEndTime(endTime);
		outSchool.setOutSchoolAttachment(applyMap.get("attachment"));
		outSchool.setEmergencyContact(applyMap.get("emergencyContact"));
		outSchool.setEmergencyPhone(applyMap.get("emergencyPhone"));
		outSchool.setOutSchoolRelationship(applyMap.get("outSchoolRelationship"));
		outSchool.setContactRelationship(applyMap.get("contactRelationship"));
		outSchool.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
		outSchool.setReason(applyMap.get("reason"));
		outSchool.setOutSchoolReason(applyMap.get("outSchoolReason"));
		outSchool.setOutSchoolRemark(applyMap.get("outSchoolRemark"));
		outSchool.setApprovalStatus("2");
		if (studentOutSchoolService.saveOrUpdate(outSchool)) {
			return R.data(outSchool.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	@Override
	public R flowTemporary(Map<String, String> applyMap) {
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowTemporary(applyMap, type);
		} else if ("approve".equals(type)) {
			return approveFlowTemporary(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowTemporary(Map<String, String> applyMap) {
		// Approval only changes the status; temporary sleepovers never touch bed links.
		TemporarySleepover tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (tem == null) {
			return R.fail("未查询到临时外宿申请");
		} else {
			if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
				tem.setApprovalStatus(applyMap.get("approvalStatus"));
			}
			// clearUpdate runs only after a successful update, as in the other approve methods.
			if (temporarySleepoverService.updateById(tem)) {
				temporarySleepoverService.clearUpdate(tem.getId());
				return R.data(tem.getId());
			}
		}
		return R.fail("审批失败");
	}

	private R saveFlowTemporary(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		} else if (StrUtil.isBlank(applyMap.get("startTime"))) {
			return R.fail("请输入开始时间");
		} else if (StrUtil.isBlank(applyMap.get("endTime"))) {
			return R.fail("请输入结束时间");
		}
		// Rejects when the start date already falls inside one of the student's recorded
		// sleepovers, and the same check is repeated for the end date.
		Integer startCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")), applyMap.get("startTime"), "");
		if (startCount > 0) {
			return R.fail("开始时间已有外宿信息。");
		}
		Integer endCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")), applyMap.get("endTime"), "");
		if (endCount > 0) {
			return R.fail("结束时间已有外宿信息。");
		}
		// The current school term supplies the year and term stored on the record.
		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		TemporarySleepover tem = new TemporarySleepover();
		if ("edit".equals(type)) {
			tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		tem.setSchoolYear(schoolCalendar.getSchoolYear());
		tem.setSchoolTerm(schoolCalendar.getSchoolTerm());
		tem.setStudentId(Long.valueOf(applyMap.get("studentId")));

		DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// Appending midnight lets the date-only input parse as LocalDateTime; input not in
		// yyyy-MM-dd form throws DateTimeParseException.
		LocalDateTime startTime = LocalDateTime.parse(applyMap.get("startTime") + " 00:00:00", df);
		LocalDateTime endTime = LocalDateTime.parse(applyMap.get("endTime") + " 00:00:00", df);
		tem.setStartTime(startTime);
		tem.setEndTime(endTime);
		tem.setAttachment(applyMap.get("attachment"));
		tem.setEmergencyContact(applyMap.get("emergencyContact"));
		tem.setEmergencyPhone(applyMap.get("emergencyPhone"));
		tem.setApplyReason(applyMap.get("applyReason"));
		tem.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
		tem.setApprovalStatus("2");
		if (temporarySleepoverService.saveOrUpdate(tem)) {
			return R.data(tem.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	@Override
	public IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO vo) {
		// The room name is wrapped in % on the caller's VO, which stays changed after the call.
		if (StrUtil.isNotBlank(vo.getRoomName())) {
			vo.setRoomName("%" + vo.getRoomName() + "%");
		}
		List<ResourceRoomVO> resList = baseMapper.pageRooms(page, vo);
		resList.stream().forEach(room -> {
			room.setRoomKindName(DictBizCache.getValue("room_style", room.getRoomKind()));
		});
		return page.setRecords(resList);
	}

	@Override
	public IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO vo) {
		if (StrUtil.isNotBlank(vo.getRoomName())) {
			vo.setRoomName("%" + vo.getRoomName() + "%");
		}
		List<BedDetailVO> resList = baseMapper.pageBeds(page, vo);
		return page.setRecords(resList);
	}

	@Override
	public List<StudentbedTemplate> getExcelImportHelp() {
		List<StudentbedTemplate> list = new ArrayList<>();
		StudentbedTemplate template = new StudentbedTemplate();
		// The import help is a single template row whose bedName column carries the hint text.
		template.setBedName("床位只填数字即可。");
		list.add(template);
		return list;
	}

	@Override
	public List<StudentbedRoomTemplate> getExcelRoomImportHelp() {
		List<StudentbedRoomTemplate> list = new ArrayList<>();
		StudentbedRoomTemplate template = new StudentbedRoomTemplate();
		template.setBedName("床位只填数字即可。");
		list.add(template);
		return list;
	}

	@Override
	public R autoCheckIn(AutoPresortVO vo) {
		List<AutoPresortVO> list = autoPresortService.queryAutoPresort(vo);
		String msg = "未查询到可入住的床位，请预分资源后再次尝试！";
		if (list.size() > 0) {
			int successInt = 0;
			for (AutoPresortVO ap : list) {
				// bedState "2" is passed for every row, so each successful check-in also records
				// choose history.
				R checkIn = this.checkIn(ap.getStudentId(), ap.getBedId(), "2", SecureUtil.getUser(), null, null, null);
				if (checkIn.isSuccess()) {
					successInt++;
				}
			}
			// For example 10 rows found with 7 successful check-ins gives a message with 10 and 7;
			// the result is a success even if none succeeded.
			msg = "共查询到：" + list.size() + "条数据，成功入住：" + successInt + "条数据";
			return R.success(msg);
		} else {
			return R.fail(msg);
		}
	}

	@Override
	@Transactional
	public R batchAdjust(StudentbedVO bedVO) {
		// The optional id list narrows the student groups; the mapper returns students grouped per
		// room with comma-joined ids.
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		//根据学生筛选条件查询学生调宿人数
		List<AdjustRoomVO> list = baseMapper.queryAdustStuList(bedVO);

		// Floor, room and bed id lists narrow the free beds, returned grouped per room.
		if (StringUtil.isNotBlank(bedVO.getFloorIds())) {
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getRoomIds())) {
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getBedIds())) {
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		//根据床位筛选条件查询待调宿床位
		List<AdjustRoomVO> roomList = baseMapper.queryAdustBedList(bedVO);

		// Each result pairs a Studentbed id, a student id and a target bed id for one adjust call.
		List<AdjustResultVO> resultList = new ArrayList<>();

		//根据学生、床位条件，先筛选数量完全匹配的
		for (int i = list.size() - 1; i >= 0; i--) {
			for (int j = roomList.size() - 1; j >= 0; j--) {
				// A student group is paired with the first room, scanning from the end, whose bed
				// count matches its student count.
				if (roomList.get(j).getBeds() != list.get(i).getStudents()) {
					continue;
				}
				// The three comma lists are parallel and paired by position: ids "7,8", students
				// "70,80", beds "300,301" give (7,70,300) and (8,80,301).
				String[] idsArr = list.get(i).getIds().split(",");
				String[] studentArr = list.get(i).getStudentIds().split(",");
				String[] bedArr = roomList.get(j).getBedIds().split(",");
				for (int k = 0; k < idsArr.length; k++) {
					AdjustResultVO vo = new AdjustResultVO();
					vo.setStudentbedId(Long.valueOf(idsArr[k]));
					vo.setStudentId(Long.valueOf(studentArr[k]));
					vo.setBedId(Long.valueOf(bedArr[k]));

					resultList.add(vo);
				}
				// Scanning from the end lets remove(i) and remove(j) leave the unvisited indexes
				// intact; the break moves on to the next group.
				list.remove(i);
				roomList.remove(j);
				break;
			}
		}

		// Leftover students and leftover beds from uneven pairings are collected here and paired
		// at the end.
		List<Long> stuBedIdList = new ArrayList<>();
		List<Long> stuList = new ArrayList<>();
		List<Long> bedList = new ArrayList<>();
		//剩余学生与最后一个寝室的床位匹配
		for (int i = list.size() - 1; i >= 0; i--) {
			// Each remaining group takes the last remaining room, whatever its size.
			int j = roomList.size() - 1;
			if (j >= 0) {
				String[] idsArr = list.get(i).getIds().split(",");
				String[] studentArr = list.get(i).getStudentIds().split(",");
				String[] bedArr = roomList.get(j).getBedIds().split(",");
				//人多床少
				if (idsArr.length > bedArr.length) {
					// More students than beds: the first students get the beds and the rest are
					// queued; 5 students and 3 beds leave 2 queued.
					for (int k = 0; k < idsArr.length; k++) {
						if (k < bedArr.length) {
							AdjustResultVO vo = new AdjustResultVO();
							vo.setStudentbedId(Long.valueOf(idsArr[k]));
							vo.setStudentId(Long.valueOf(studentArr[k]));
							vo.setBedId(Long.valueOf(bedArr[k]));
							resultList.add(vo);
						} else {
							stuBedIdList.add(Long.valueOf(idsArr[k]));
							stuList.add(Long.valueOf(studentArr[k]));
						}
					}
				}
				//人少床多
				if (idsArr.length < bedArr.length) {
					// More beds than students: every student gets a bed and the unused beds are
					// queued.
					for (int k = 0; k < bedArr.length; k++) {
						if (k < idsArr.length) {
							AdjustResultVO vo = new AdjustResultVO();
							vo.setStudentbedId(Long.valueOf(idsArr[k]));
							vo.setStudentId(Long.valueOf(studentArr[k]));
							vo.setBedId(Long.valueOf(bedArr[k]));
							resultList.add(vo);
						} else {
							bedList.add(Long.valueOf(bedArr[k]));
						}
					}
				}
				// The room is consumed even when it could not absorb the whole group.
				roomList.remove(j);
			}
		}

		// Pairing happens only when both queues are non-empty.
		if (stuBedIdList.size() > 0 && stuList.size() > 0 && bedList.size() > 0) {
			// Queued students and beds are paired by position up to the shorter queue: 3 students
			// and 2 beds give 2 pairs and leave 1 student unmoved.
			int size = stuBedIdList.size() > bedList.size() ? bedList.size() : stuBedIdList.size();
			for (int i = 0; i < size; i++) {
				AdjustResultVO vo = new AdjustResultVO();
				vo.setStudentbedId(stuBedIdList.get(i));
				vo.setStudentId(stuList.get(i));
				vo.setBedId(bedList.get(i));
				resultList.add(vo);
			}
		}

		int successInt = 0;
		for (AdjustResultVO result : resultList) {
			// Each pair runs through adjust with its own savepoint, so a failed pair is skipped
			// and only counted as not successful.
			R r = adjust(result.getStudentbedId(), result.getStudentId(), result.getBedId(), SecureUtil.getUser(), null, null);
			if (r.isSuccess()) {
				successInt++;
			}
		}
		// Only the success count is reported; unmatched students and beds are not mentioned.
		String msg = "成功调宿：" + successInt + "名学生";
		return R.success(msg);
	}

	@Override
	public AdjustCheckVO checkStudents(StudentbedVO bedVO) {
		AdjustCheckVO vo = new AdjustCheckVO();
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}

		List<AdjustRoomVO> list = baseMapper.checkStudents(bedVO);
		// Counts rooms from the grouped rows and sums their student counts, for a preview before
		// batchAdjust.
		vo.setStuRooms(list.size());
		int students = 0;
		for (AdjustRoomVO ajvo : list) {
			students += ajvo.getStudents();
		}
		vo.setStudents(students);
		return vo;
	}

	@Override
	public AdjustCheckVO checkBeds(StudentbedVO bedVO) {
		AdjustCheckVO vo = new AdjustCheckVO();
		if (StringUtil.isNotBlank(bedVO.getFloorIds())) {
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getRoomIds())) {
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getBedIds())) {
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		List<AdjustRoomVO> list = baseMapper.checkBeds(bedVO);
		// Same preview for beds: number of rooms and total free beds matching the bed filters.
		vo.setRooms(list.size());
		int beds = 0;
		for (AdjustRoomVO ajvo : list) {
			beds += ajvo.getBeds();
		}
		vo.setBeds(beds);
		return vo;
	}

	@Override
	public IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query) {
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			query.setQueryKey("%" + query.getQueryKey() + "%");
		}
		List<StudentVO> list = new ArrayList<>();
		// Users with both a resource role and assigned resources see students of their assigned
		// buildings.
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// Both counts must be above 0 for the building path.
		if (resRoleCount > 0 && resCount > 0) {
			list = baseMapper.getStudentListByBuilding(page, query, SecureUtil.getUserId());
		} else if (resCount == 0) {
			// The role SQL path runs only when no resources exist; with resources but no resource
			// role, for example counts 0 and 3, the list stays empty.
			String sql = dormRoleService.getRoleSql();
			list = baseMapper.getStudentListByQuery(page, query, sql);
		}
		return page.setRecords(list);
	}

	/**
	 * 平面图查询床位信息
	 *
	 * @param roomId
	 * @return
	 */
	@Override
	public List<BedDetailVO> planBed(Long roomId) {
		return baseMapper.planBed(roomId);
	}

	/**
	 * 平面图查询寝室信息
	 *
	 * @param roomId
	 * @return
	 */
	@Override
	public ResourceRoomVO planRoom(Long roomId) {
		return baseMapper.planRoom(roomId);
	}

	/**
	 * 导入调寝：查询所有的校区
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeCampus() {
		// Plain pass-throughs to the mapper follow for the import lookup lists: campuses, parks,
		// buildings, units, floors, rooms and room types.
		return baseMapper.getAlLFreeCampus();
	}

	/**
	 * 导入调寝：查询所有的园区
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeParks() {
		return baseMapper.getAlLFreeParks();
	}

	/**
	 * 导入调寝：查询所有的楼栋
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeBuildings() {
		return baseMapper.getAlLFreeBuildings();
	}

	/**
	 * 导入调寝：查询所有的单元
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeUnits() {
		return baseMapper.getAlLFreeUnits();
	}

	/**
	 * 导入调寝：查询所有的楼层
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeFloors() {
		return baseMapper.getAlLFreeFloors();
	}

	/**
	 * 导入调寝：查询所有的寝室号
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRooms() {
		return baseMapper.getAlLFreeRooms();
	}

	/**
	 * 导入调寝：查询所有的寝室类型
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRoomSexs() {
		return baseMapper.getAlLFreeRoomSexs();
	}

	/**
	 * 导入调寝：查询所有的房间
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRooms() {
		return baseMapper.getAlLFreeRoomRooms();
	}

	/**
	 * 导入调寝：查询所有的房间类型
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRoomSexs() {
		return baseMapper.getAlLFreeRoomRoomSexs();
	}

	/**
	 * 查询宿舍楼树行政班级楼栋信息
	 *
	 * @return
	 */
	@Override
	public List<Areas> queryBuildingTree() {
		return baseMapper.queryBuildingTree();
	}

	/**
	 * 查询宿舍园区楼栋全部信息
	 *
	 * @return
	 */
	@Override
	public List<Areas> queryAllBuildingTree() {
		return baseMapper.queryAllBuildingTree();
	}

	/**
	 * 床位锁定定时任务
	 */
	@Override
	public void syncBedLock(String tenantId) {
		// tenantId is not used: every bed lock row is deleted on each run.
		baseMapper.delAllBedlock();
	}


	public static void main(String[] args) throws ParseException {
		// Computes the time 30 seconds before now, 30 * 1000 milliseconds, and prints it in
		// yyyy-MM-dd HH:mm:ss form.
		long time = 30 * 1000L;
		Date now = new Date();
		Date beforeDate = new Date(now.getTime() - time);
		String startTime = DateUtil.format(beforeDate, "yyyy-MM-dd HH:mm:ss");

		System.out.println("--------------------" + startTime);


	}

	@Override
	public void syncBedState(String tenantId) {
		//1、校验床位异常状态，若异常把床位状态设置为占用
		Integer errorBedStateNum = baseMapper.countErrorBedStateNum();
		// Each repair runs only when its count is positive, so a consistent database costs four
		// count queries and no updates.
		if (errorBedStateNum > 0) {
			baseMapper.syncBedState();
		}

		//2、校验无床位入住记录，床位如果为占用状态，则把床位状态设置为空
		Integer errorNoBedStateNum = baseMapper.countErrorNoBedStateNum();
		if (errorNoBedStateNum > 0) {
			baseMapper.syncNoBedState();
		}

		//3、校验一床多人异常，若异常则修正
		Integer errorMoreStu = baseMapper.countErrorMoreStu();
		if (errorMoreStu > 0) {
			baseMapper.syncErrorMoreStu();
		}

		//4、校验一人多床异常，若异常则修正
		Integer errorMoreBed = baseMapper.countErrorMoreBed();
		if (errorMoreBed > 0) {
			baseMapper.syncErrorMoreBed();
		}
	}

	/**
	 * 自选床位结束期次退回之前住宿选择页面
	 *
	 * @return
	 */
	@Override
	public R cancelChoose() {
		// The logged-in user's id is used as the student id, so this is a student's own action.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId, SecureUtil.getUserId()));
		// The student must have both a bed link and a presort record for the current batch.
		PresortStudentVO vo = baseMapper.queryStudentPresortById(SecureUtil.getUserId());
		if (studentbed != null && vo != null) {
			// Any cancellation history for this batch blocks a second one.
			int hisInt = baseMapper.countPresortHis(vo.getBatchId(), vo.getStudentId());
			//判断是否已撤销过一次
			if (hisInt > 0) {
				return R.fail("自选宿舍不能多次撤销");
			}
			//删除住宿
			baseMapper.realDel(studentbed.getId());
			//插入审批日志
			this.saveCheckoutLog(studentbed, "10", "", SecureUtil.getUser(), null);
			//修改床位状态
			baseMapper.changeState(studentbed.getBedId(), studentbed.getBedOldState());
			//插入撤销历史记录
			baseMapper.savPresortHis(IdWorker.getId(), vo.getBatchId(), SecureUtil.getUserId());
			//回收预分申请记录
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			// Presort applications are reclaimed after the bed is restored to its state before
			// occupation and the cancellation history is written with an IdWorker id.
			baseMapper.changePresortBed(SecureUtil.getUserId(), vo.getBatchId(), studentbed.getBedId(), time);
			//清除学生床位状态
			this.saveItoryAndOutId(SecureUtil.getUserId(), studentbed.getBedId(), "0");

			return R.status(true);
		} else {
			return R.fail("未查询到学生住宿信息或学生未参与预分");
		}
	}


	/**
	 * 定时任务 之 维护选宿舍线上缴费状态
	 */
	@Override
	public R syncChooseDormPay(String tenantId) {
		// Processes choose-history rows returned as overdue; paid students keep their bed and
		// unpaid ones lose it.
		List<ChooseHistory> list = chooseHistoryService.queryOverTimeList();
		list.stream().forEach(ch -> {
			R r = newstudentFeign.checkPayByStudentId(ch.getStudentId());
			// A successful payment check only removes the history row, leaving the bed link in
			// place.
			if (r.isSuccess()) {
				chooseHistoryService.removeById(ch.getId());
			} else {
				if (r != null && !r.isSuccess()) {
					// Matches student and bed together, so a student who moved to another bed
					// since choosing is not touched.
					Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
					if (bed != null) {
						//删除住宿
						baseMapper.realDel(bed.getId());
						// 移除选宿舍历史
						chooseHistoryService.removeById(ch.getId());
						//插入审批日志
						this.saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
						//修改床位状态
						baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
						//回收预分申请记录
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String time = sdf.format(new Date());
						baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
						//清除学生床位状态
						this.saveItoryAndOutId(bed.getStudentId(), bed.getBedId(), "0");
					}
				}
			}
		});
		return R.status(true);
	}

	/**
	 * 退宿（按选宿舍历史记录）
	 *
	 * @param hisId
	 * @return
	 */
	@Override
	public R checkOutByPay(Long hisId) {
		// Manual version of the unpaid reclaim in syncChooseDormPay, for one history id.
		ChooseHistory ch = chooseHistoryService.getById(hisId);
		if (ch == null) {
			return R.fail("未查到自选宿舍记录");
		}
		// The bed link must still match the history's student and bed; otherwise nothing changes
		// and a failure is returned.
		Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
		if (bed != null) {
			//删除住宿
			baseMapper.realDel(bed.getId());
			// 移除选宿舍历史
			chooseHistoryService.removeById(ch.getId());
			//插入审批日志
			this.saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
			//修改床位状态
			baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
			//回收预分申请记录
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
			//清除学生床位状态
			this.saveItoryAndOutId(bed.getStudentId(), bed.getBedId(), "0");

			return R.success("退宿成功");
		} else {
			return R.fail("未找到住宿信息");
		}
	}

	/**
	 * 查询其余空闲的寝室楼栋数量
	 *
	 * @param areaId
	 * @return
	 */
	@Override
	public Integer queryOtherKingRooms(Long areaId) {
		// Passes the permission fragment with the area id; the mapper returns the count.
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.queryOtherKingRooms(areaId, rooms);
	}

	/**
	 * 获取寝室信息和床位信息
	 *
	 * @param roomId
	 * @return
	 */
	@Override
	public ResourceRoomVO getResourceRoomInfo(Long roomId) {
		ResourceRoomVO vo = baseMapper.getResourceRoomInfo(roomId);
		// Each non-blank code gets its label from the system and business dictionaries.
		if (StrUtil.isNotBlank(vo.getRoomKind())) {
			vo.setRoomKindName(BaseCache.getDictSysAndBiz("room_style", vo.getRoomKind()));
		}
		if (StrUtil.isNotBlank(vo.getRoomSex())) {
			vo.setRoomSexName(BaseCache.getDictSysAndBiz("sex", vo.getRoomSex()));
		}
		if (StrUtil.isNotBlank(vo.getRoomCost())) {
			vo.setRoomCostName(BaseCache.getDictSysAndBiz("room_cost", vo.getRoomCost()));
		}
		if (StrUtil.isNotBlank(vo.getBedsNum())) {
			vo.setBedsNumName(BaseCache.getDictSysAndBiz("room_beds", vo.getBedsNum()));
		}
		if (StrUtil.isNotBlank(vo.getRoomFacility())) {
			// The facility label is stored in roomSignName.
			vo.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility", vo.getRoomFacility()));
		}
		if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
			vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level", vo.getTrainingLevel()));
		}
		List<BedDetailVO> bedList = baseMapper.getResourceBed(roomId, null);
		bedList.stream().forEach(bed -> {
			// A bed is flagged as chief when its roomChief value, compared as a string, equals its
			// roomId.
			if (bed.getRoomChief() != null && String.valueOf(bed.getRoomChief()).equals(String.valueOf(bed.getRoomId()))) {
				bed.setIsChief("1");
			}
		});
		vo.setBedList(bedList);

		return vo;
	}

	/**
	 * 查询学生数据
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	@Override
	public IPage<QueryStudentVO> getDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		// Role SQL restricts which students the keyword search may return.
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			// The key is first normalised by ValidAndConvertUtils.covertString before being split
			// or wrapped.
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			// A comma switches to an exact student-number list and clears the LIKE key; for
			// example "A1,A2" becomes [A1, A2].
			if (str.contains(",")) {
				String[] split = str.split(",");
				List<String> resultList = new ArrayList<>(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			} else {
				// A single term is trimmed and wrapped for a LIKE match.
				query.setQueryKey("%" + str.trim() + "%");
			}
		}
		List<QueryStudentVO> studentListByQuery = baseMapper.getDormStudentByKeyword(page, query, sql);
		if (studentListByQuery != null && !studentListByQuery.isEmpty()) {
			studentListByQuery.forEach(student -> {
				if (StrUtil.isNotBlank(student.getSex())) {
					student.setSexName(DictCache.getValue("sex", student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}

	/**
	 * 查询学生数据
	 *
	 * @param studentNo
	 * @return
	 */
	@Override
	public QueryStudentVO getDormStudentByStudentNo(String studentNo) {
		QueryStudentVO vo = baseMapper.getDormStudentByStudentNo(studentNo);
		if (vo != null && StrUtil.isNotBlank(vo.getSex())) {
			vo.setSexName(DictCache.getValue("sex", vo.getSex()));
		}
		return vo;
	}

	/**
	 * 部门下的查寝查询
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	@Override
	public IPage<QueryStudentVO> getMyDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			if (str.contains(",")) {
				String[] split = str.split(",");
				List<String> resultList = new ArrayList<>(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			} else {
				query.setQueryKey("%" + str.trim() + "%");
			}
		}
		// Same keyword handling as getDormStudentByKeyword, but restricted through the current
		// user id instead of role SQL.
		query.setUserId(SecureUtil.getUserId());
		List<QueryStudentVO> studentListByQuery = baseMapper.getMyDormStudentByKeyword(page, query);
		if (studentListByQuery != null && !studentListByQuery.isEmpty()) {
			studentListByQuery.forEach(student -> {
				if (StrUtil.isNotBlank(student.getSex())) {
					student.setSexName(DictCache.getValue("sex", student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}

	/**
	 * 按楼栋，查询男女生班级及人数
	 *
	 * @param vo
	 * @return
	 */
	@Override
	public List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO vo) {

		return baseMapper.buildingStudentBedReprotList(vo);
	}

	/**
	 * 按部门（含专业班级），查询男女生班级及人数
	 *
	 * @param vo
	 * @return
	 */
	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO vo) {
		// Report rows and per-sex rows come from two queries with the same role SQL.
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list = baseMapper.deptStudentBedReprotList(vo, sql);
		List<BuildingStudentBedReprotVO> sexList = baseMapper.deptStudentBedSexReprotList(vo, sql);
		// For each class row, the numInfo values of sex rows with the same dept, major and class
		// are joined with 、 into manInfo ("1") and womenInfo ("2"); values a and b give "a、b".
		list.stream().forEach(bsv -> {
			StringBuffer boyStr = new StringBuffer();
			StringBuffer girlStr = new StringBuffer();
			for (BuildingStudentBedReprotVO re : sexList) {
				// Every class row scans the whole sex list twice, once per sex.
				if (re.getDeptId().equals(bsv.getDeptId()) && re.getMajorId().equals(bsv.getMajorId()) && re.getClassId().equals(bsv.getClassId())) {
					if ("1".equals(re.getStudentSex())) {
						if (boyStr.length() > 0) {
							boyStr.append("、").append(re.getNumInfo());
						} else {
							boyStr.append(re.getNumInfo());
						}
					}
				}
			}
			bsv.setManInfo(boyStr.toString());
			for (BuildingStudentBedReprotVO re : sexList) {
				if (re.getDeptId().equals(bsv.getDeptId()) && re.getMajorId().equals(bsv.getMajorId()) && re.getClassId().equals(bsv.getClassId())) {
					if ("2".equals(re.getStudentSex())) {
						if (girlStr.length() > 0) {
							girlStr.append("、").append(re.getNumInfo());
						} else {
							girlStr.append(re.getNumInfo());
						}
					}
				}
			}

			bsv.setWomenInfo(girlStr.toString());
		});
		return list;
	}

	/**
	 * 查询班级列表（宿舍）
	 *
	 * @param roleType
	 * @return List<Map<String, Object>>
	 */
	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
	}

	/**
	 * 根据roomId 查询寝室学生
	 *
	 * @param roomId
	 * @return
	 */
	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId) {
		List<StudentbedVO> list = baseMapper.queryStuByRoomId(roomId);
		// Photos of type "03" are attached per student from BaseCache.
		list.stream().forEach(vo -> vo.setStudentPhoto(BaseCache.getStudentPhotoByType(vo.getStudentId(), "03")));
		return list;
	}


	/**
	 * 宿舍资源懒加载接口
	 * level   campus:校区   garden:园区   building:楼栋   unit:单元  floor:楼层   room:寝室号  bed:床位
	 *
	 * @param level
	 * @param parentId
	 * @return
	 */
	@Override
	public List<ResourceTreeVO> dormLazyTree(String level, Long parentId, String sex, String lastLeaf) {
		// Uses getRightRoleRooms, whereas dormLazyBedTree uses getRoleRooms.
		String rooms = dormRoleService.getRightRoleRooms();
		// A null level throws NullPointerException from the switch, and an unknown level returns
		// null.
		switch (level) {
			case "campus":
				return fillCampus(parentId, rooms, sex);
			case "garden":
				return fillPark(parentId, rooms, sex);
			case "building":
				return fillBuilding(parentId, rooms, sex);
			case "unit":
				return fillUnit(parentId, rooms, sex);
			case "floor":
				return fillFloor(parentId, rooms, sex);
			case "room":
				// Each node's level names the level to request next: room nodes carry "bed" and
				// bed nodes carry "room".
				return fillRoom(parentId, rooms, sex, lastLeaf);  //最后一级 bed
			case "bed":
				return fillBed(parentId, rooms, sex);
			default:
		}
		return null;
	}



	/**
	 * 填充最后一级的床位
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillBed(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyTreeBed(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			// Occupied beds show the occupant name and, if present, student number, and are
			// disabled.
			if (StringUtil.isNotBlank(vo.getStudentName())) {
				String stu = vo.getStudentName();
				if (StringUtil.isNotBlank(vo.getStudentNo())) {
					stu += "-" + vo.getStudentNo();
				}
				tree.setTitle(vo.getBedName() + "(" + stu + ")");  //已住
				tree.setDisabled(true);
			} else {
				// Only empty beds ("0") are selectable; presorting states show as 预分中 and every
				// other state as 不可用.
				if ("0".equals(vo.getBedState())) {
					tree.setDisabled(false);
					tree.setTitle(vo.getBedName() + "(空床位)");
				} else if ("2".equals(vo.getBedState()) || "21".equals(vo.getBedState()) || "22".equals(vo.getBedState())) {  //预留床位
					tree.setDisabled(true);
					tree.setTitle(vo.getBedName() + "(预分中)");
				} else {
					tree.setDisabled(true);
					tree.setTitle(vo.getBedName() + "(不可用)");
				}
			}

			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充最后一级的房间
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillRoom(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyTreeRoom(parentId, rooms, sex);
		list.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();
			// Titles show free beds over total, for example "101(2/4)"; rooms become leaves only
			// when lastLeaf is "room".
			tree.setTitle(vo.getRoomName() + "(" + vo.getFreeBedsNum() + "/" + vo.getBedsNum() + ")");  //剩余床位/床位总数
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			if ("room".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充楼层
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillFloor(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyTreeFloor(parentId, rooms, sex);
		floorList.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();
			// Floor titles show empty beds over total beds; floors are never leaves in this tree.
			tree.setTitle(vo.getFloorName() + "(" + vo.getEmptyBedsNum() + "/" + vo.getBedsNum() + ")");  //剩余床位/床位总数
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充单元
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillUnit(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeUnit(parentId, rooms, sex);
		list.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();
			// Unit label from room counts by sex: none gives 空, both give 混, men only 男, women
			// only 女.
			if (woman == 0 && man == 0) {
				tree.setTitle(vo.getUnitName() + "(空)");
			}
			if (woman > 0 && man > 0) {
				tree.setTitle(vo.getUnitName() + "(混)");
			}
			if (woman == 0 && man > 0) {
				tree.setTitle(vo.getUnitName() + "(男)");
			}
			if (woman > 0 && man == 0) {
				tree.setTitle(vo.getUnitName() + "(女)");
			}

			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充楼栋
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillBuilding(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeBuilding(parentId, rooms, sex);
		list.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();
			if (woman == 0 && man == 0) {
				tree.setTitle(vo.getBuildingName() + "(空)");
			}
			if (woman > 0 && man > 0) {
				tree.setTitle(vo.getBuildingName() + "(混)");
			}
			if (woman == 0 && man > 0) {
				tree.setTitle(vo.getBuildingName() + "(男)");
			}
			if (woman > 0 && man == 0) {
				tree.setTitle(vo.getBuildingName() + "(女)");
			}

			// One extra query per building decides whether the next level is unit or floor.
			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if (count > 0) {
				tree.setLevel("unit");
			} else {
				tree.setLevel("floor");
			}
			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * 填充园区
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillPark(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> list = baseMapper.dormLazyTreePark(parentId, rooms, sex);
		// Parks are never leaves here and always request buildings next.
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("building");
		});

		return list;
	}



	/**
	 * 填充校区
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillCampus(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> list = baseMapper.dormLazyTreeCampus(parentId, rooms, sex);
		// Campuses are never leaves here and always request gardens next.
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("garden");
		});
		return list;
	}

	/**
	 * 退宿后调宿
	 *
	 * @param studentId
	 * @param bedId
	 * @param user
	 * @param realTime
	 * @return
	 */
	@Override
	@Transactional
	public R apiFlowAdjust(Long studentId, Long bedId, BladeUser user, String realTime) {
		//退宿
		if (adjustCheckOut(studentId)) {
			// The student is checked out of their current bed first, so the occupied-student check
			// passes.
			R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
			// A failed check-in marks the transaction for rollback, undoing the check-out; no
			// adjustment record is written either way.
			if (!r.isSuccess()) {
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return R.fail(r.getMsg());
			}
			return R.success("调宿成功");
		} else {
			return R.fail("调宿失败，退宿失败！");
		}
	}


	/**
	 * 宿舍床位资源懒加载接口
	 * level   campus:校区   garden:园区   building:楼栋   unit:单元  floor:楼层   room:寝室号  bed:床位
	 *
	 * @param level
	 * @param parentId
	 * @return
	 */
	@Override
	public List<ResourceTreeVO> dormLazyBedTree(String level, Long parentId, String sex, String lastLeaf) {
		// Plain names without occupancy, and lastLeaf lets the caller stop at any level: "floor"
		// makes floor nodes leaves.
		String rooms = dormRoleService.getRoleRooms();
		switch (level) {
			case "campus":
				return fillTreeCampus(parentId, rooms, sex, lastLeaf);
			case "garden":
				return fillTreePark(parentId, rooms, sex, lastLeaf);
			case "building":
				return fillTreeBuilding(parentId, rooms, sex, lastLeaf);
			case "unit":
				return fillTreeUnit(parentId, rooms, sex, lastLeaf);
			case "floor":
				return fillTreeFloor(parentId, rooms, sex, lastLeaf);
			case "room":
				return fillTreeRoom(parentId, rooms, sex, lastLeaf);  //最后一级 bed
			case "bed":
				return fillTreeBed(parentId, rooms, sex);
			default:
		}
		return null;
	}

	/**
	 * 填充最后一级的床位
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreeBed(Long parentId, String rooms, String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		// All beds returned by the mapper are selectable; occupancy is not shown at this layer.
		List<BedDetailVO> list = baseMapper.dormLazyBedTreeBed(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setDisabled(false);
			tree.setTitle(vo.getBedName());
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充最后一级的房间
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreeRoom(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyBedTreeRoom(parentId, rooms, sex);
		list.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getRoomName());
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			if ("room".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充楼层
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreeFloor(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyBedTreeFloor(parentId, rooms, sex);
		floorList.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getFloorName());
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			// Floors become leaves only when lastLeaf is "floor"; otherwise they expand to rooms.
			if ("floor".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充单元
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreeUnit(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeUnit(parentId, rooms, sex);
		list.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();

			tree.setTitle(vo.getUnitName());
			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			if ("unit".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}

			treeList.add(tree);
		});
		return treeList;
	}



	/**
	 * 填充楼栋
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreeBuilding(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeBuilding(parentId, rooms, sex);
		list.stream().forEach(vo -> {

			ResourceTreeVO tree = new ResourceTreeVO();

			tree.setTitle(vo.getBuildingName());
			// As in fillBuilding, a building with units requests units next, otherwise floors.
			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if (count > 0) {
				tree.setLevel("unit");
			} else {
				tree.setLevel("floor");
			}
			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			if ("building".equals(lastLeaf)) {
				tree.setLeaf(true);
			} else {
				tree.setLeaf(false);
			}

			treeList.add(tree);
		});
		return treeList;
	}

	/**
	 * 填充园区
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreePark(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreePark(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			if ("garden".equals(lastLeaf)) {
				vo.setLeaf(true);
			} else {
				vo.setLeaf(false);
			}
			vo.setLevel("building");
		});

		return list;
	}


	/**
	 * 填充校区
	 *
	 * @param parentId
	 * @param rooms
	 * @param sex
	 * @return
	 */
	private List<ResourceTreeVO> fillTreeCampus(Long parentId, String rooms, String sex, String lastLeaf) {
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreeCampus(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			if ("campus".equals(lastLeaf)) {
				vo.setLeaf(true);
			} else {
				vo.setLeaf(false);
			}
			vo.setLevel("garden");
		});
		return list;
	}


	@Override
	public List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO vo) {
		// Filtered by the role SQL without resource restriction, passed straight to the mapper.
		String sql = dormRoleService.getRoleSqlNoRes();
		return baseMapper.getDeptFullDormReprot(vo, sql);
	}

	@Override
	public List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO vo) {
		// Passed straight to the mapper with no permission filter.
		return baseMapper.getMixDeptDormReprot(vo);
	}

	@Override
	public Map<String, Long> getAllStudentNoAndId() {
		// Maps student number to id; a blank number is skipped and a duplicate number keeps the
		// last id read.
		Map<String, Long> noIdMap = new HashMap<>();
		List<Student> studentList = baseMapper.getStudentNoAndId();
		if(studentList != null){
			studentList.forEach(s -> {
				if(StrUtil.isNotBlank(s.getStudentNo())){
					noIdMap.put(s.getStudentNo(), s.getId());
				}
			});
		}
		return noIdMap;
	}

	@Override
	public R recall(List<Long> ids) {
		//循环处理批量撤回
		for (Long id : ids) {
			// Processes each check-out id independently; one failing the checks does not stop the
			// rest.
			StudentbedCheckout out = studentbedCheckoutService.getById(id);
			//验证床位可用否
			if (checkRecall(out.getBedId(), out.getStudentId())) {
				if (recallCheckOut(out)) {
					//将床位状态改为入住
					bedClient.changeState(out.getBedId(), "1");
					// recallStatus "2" is what finally gets saved, replacing the "1" set in
					// recallCheckOut.
					out.setRecallStatus("2");
					out.setUpdateUser(SecureUtil.getUserId());
					out.setUpdateTime(DateTime.now());
					studentbedCheckoutService.updateById(out);
					saveItoryAndOutId(out.getStudentId(), out.getBedId(), "1");

					//查询毕业生退宿记录，若存在，取消本人退宿记录
					GraduateCheckout gc = studentbedCheckoutService.queryGraduateCheckout(out.getStudentId());
					if (gc != null) {
						studentbedCheckoutService.updateGraduateCheckout(gc.getId());
					}
				}
			}
		}
		return R.success("操作成功");
	}

	/**
	 * 判断床位是否可撤回
	 *
	 * @param bedId
	 * @return Boolean
	 */
	private boolean checkRecall(Long bedId, Long studentId) {
		// A failed call or false data from the bed service blocks the recall.
		R res = bedClient.checkBedState(bedId);
		if (res.isSuccess()) {
			if ((Boolean) res.getData()) {
				//判断同一床位超过一个学生是否可撤回
				List<Map> list = studentbedCheckoutService.checkStudentBed(studentId);
				if (list.size() > 0) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

    @Override
    public List<String> queryBedNoRepetition() {
        // Passed straight to the mapper.
        return baseMapper.queryBedNoRepetition();
    }
}
