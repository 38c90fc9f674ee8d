/*
 * Manages which student holds which dormitory bed, keeping the Studentbed rows, the bed state
 * written through changeState, and the check-in, check-out and adjustment logs in step. Check-in
 * paths insert a row, mark the bed, log the move, may push an in/out record to the third-party
 * client, and clear the bed's presort entry. Check-out paths delete the row, reset the bed, cancel
 * the room-chief role and push the matching record. Adjust, swap, import, auto-assign and
 * approval-flow methods are built from these two halves. The remaining methods run role-filtered
 * queries and build area, floor, room and bed trees by parent id.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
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
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dorm.presort.feign.IGradeddistresClient;
import com.drarara.dorm.presort.vo.AutoPresortVO;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.mapper.StudentbedMapper;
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
import com.drarara.dormStay.vo.GradeddistresVO;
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
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 宿舍学生床位关系 服务实现类
 */
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);
	private IStudentbedCheckinService studentbedCheckinService;
	private IStudentbedCheckoutService studentbedCheckoutService;
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	private IStudentClient studentClient;
	private IRoomsClient roomsClient;
	private IBedClient bedClient;
	private IDictBizClient iDictBizClient;
	private IClassTeacherClient classTeacherClient;
	private ITeacherClient teacherClient;
	private IitoryAndOutIdClient itoryAndOutIdClient;
	private IGradeddistresClient iGradeddistresClient;
	private IStudentOutSchoolService studentOutSchoolService;
	private ITemporarySleepoverService temporarySleepoverService;

	@Override
	public IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// When a department is given, the filter covers it and every department SysCache lists as
		// its child. For department 10 with children 11 and 12, the mapper receives [11, 12, 10].
		// The passed VO is modified in place.
		List<Long> deptIds = new ArrayList<>();
		if (studentbed.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		// The search key is wrapped for a LIKE match, so "abc" becomes "%abc%". A blank key is not
		// wrapped.
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		// The mapper runs against the page object, which MyBatis-Plus pagination uses for the
		// limit and the total. The list it returns becomes the page's records.
		List<StudentbedVO> resList = baseMapper.selectStudentbedPage(page, studentbed);

		return page.setRecords(resList);
	}

	@Override
	public IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// Only the key is wrapped here. Unlike selectStudentbedPage, the department is not
		// expanded to its children.
		if(StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectAdjustPage(page, studentbed));
	}

	/**
	 * The checks run in a fixed order. A student who already has a non-deleted row is rejected
	 * before the bed is looked at, so the message names the student even when the bed is also
	 * taken. Only after both checks pass does it insert the row, set the bed to "1", write the
	 * check-in log, push the in/out record with flag "1" and remove the bed's presort entry. When
	 * the method is called through the Spring proxy, a runtime exception rolls these steps back
	 * together.
	 */
	@Override
	@Transactional
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");
		if(checkStudentState(studentId)){
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}else if(checkStudentBedState(bedId)){
			return R.fail("指定床位已占用，不可重复入住");
		}else{
			// Bed state, log, sync and presort removal happen only when the insert reports
			// success. A failed save returns a failure and leaves the bed untouched.
			if(saveStudentbed(studentId, bedId, bedState, user)){
				baseMapper.changeState(bedId, "1");
				// 入住请求记录
				saveCheckinLog(studentId, bedId, user);
				saveItoryAndOutId(studentId, bedId, "1");

				// Runs after the bed is taken and is stamped with the current user and time.
				deletePresortBed(bedId);
				return R.success("入住成功");
			}else {
				return R.fail("入住失败");
			}
		}
	}

	/**
	 * Builds the check-in log entry. The creating user is set only when a user is passed. The
	 * recall status starts at "0", the same starting value the check-out and adjustment records
	 * use.
	 */
	@Transactional
	public void saveCheckinLog(Long studentId, Long bedId, BladeUser user){
		StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
		studentbedCheckin.setStudentId(studentId);
		studentbedCheckin.setBedId(bedId);
		if(user!=null){
			studentbedCheckin.setCreateUser(user.getUserId());
		}
		studentbedCheckin.setCreateTime(DateUtil.now());
		studentbedCheckin.setRecallStatus("0");
		studentbedCheckinService.save(studentbedCheckin);
	}
	/**
	 * Pushes an in/out record only when the row returned by checkInOutEnable has CODE_VALUE "1"; a
	 * missing row or any other value does nothing. The DORM_ITORY_TYPE parameter picks the area id
	 * sent: 3 sends the bed's building id, 4 its unit id, 5 its floor id and 6 its room id. Any
	 * other value, or a null id at the chosen level, leaves the area empty, and then nothing is
	 * sent.
	 */
	@Transactional
	public void saveItoryAndOutId(Long studentId, Long bedId,  String ioflag){
		// 入住同步记录
		Map map = baseMapper.checkInOutEnable();
		if (map != null && map.get("CODE_VALUE") != null) {
			String enable = (String) map.get("CODE_VALUE");
			if ("1".equals(enable)) {
				Student stu = baseMapper.queryStudent(studentId);
				StudentbedVO vo = baseMapper.queryBed(bedId);
				if (stu != null && vo != null) {
					// Integer.parseInt throws NumberFormatException when the parameter is absent
					// or not numeric. The exception propagates to the check-in or check-out that
					// called this method.
					int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
					String areaId = "";
					// Example: with the parameter set to 5 and a bed whose floor id is 42, areaId
					// becomes "42". The student number is then sent as the out id, together with
					// the given flag.
					if(itoryType == 3 && vo.getBuildingId() != null){
						areaId = String.valueOf(vo.getBuildingId());
					} else if(itoryType == 4 && vo.getUnitId() != null){
						areaId = String.valueOf(vo.getUnitId());
					} else if(itoryType == 5 && vo.getFloorId() != null){
						areaId = String.valueOf(vo.getFloorId());
					} else if(itoryType == 6 && vo.getRoomId() != null){
						areaId = String.valueOf(vo.getRoomId());
					}
					String outId = stu.getStudentNo();
					// A student without a student number is also skipped, because both values must
					// be non-blank.
					if(StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)){
						itoryAndOutIdClient.saveItoryAndOutId(outId, areaId, ioflag);
					}
				}
			}
		}
	}

	/**
	 * Formats the current time as yyyy-MM-dd HH:mm:ss and passes it with the logged-in user's id,
	 * which comes from SecureUtil rather than from a parameter. The SimpleDateFormat is local to
	 * each call, so no instance is shared between threads.
	 */
	@Transactional
	public void deletePresortBed(Long bedId){
		SimpleDateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		baseMapper.deletePresortBed(bedId, SecureUtil.getUserId(), time);
	}
	/**
	 * Inserts the assignment row with in-dormitory flag "1". bedOldState keeps whatever the caller
	 * passes: "0" from the import, adjust and swap paths, "2" from autoCheckIn, and the bed's own
	 * state from checkInPresort. Returns the result of the MyBatis-Plus save.
	 */
	@Transactional
	public Boolean saveStudentbed(Long studentId, Long bedId, String bedState, BladeUser user){
		Studentbed studentbed = new Studentbed();
		studentbed.setStudentId(studentId);
		studentbed.setBedId(bedId);
		studentbed.setIoFlag("1");
		studentbed.setBedOldState(bedState);
		if(user!=null){
			studentbed.setCreateUser(user.getUserId());
		}
		studentbed.setCreateTime(DateUtil.now());
		return save(studentbed);
	}
	/**
	 * Takes a comma-separated id string and checks each student out independently; one failure
	 * neither stops nor undoes the others. Example: for "3,4,5" where only 5 has no row, the
	 * result is 2 successes and 1 failure. That returns a failure message carrying both counts.
	 * Only a run where every id succeeds returns success.
	 */
	@Override
	@Transactional
	public R checkOut(String studentIds, String checkOutType, String checkOutReason, BladeUser user) {
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = Func.toLongList(studentIds);
		for(Long id : ids){
			if(checkOut(id, checkOutType, checkOutReason, user)){
				cntSuccess += 1;
			}else{
				cntFail += 1;
			}
		}
		if(cntFail > 0){
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！", cntSuccess, cntFail));
		}else {
			return R.success("退宿成功");
		}
	}

	/**
	 * 根据选择的查询条件批量退宿
	 * @param studentIds
	 * @param checkOutType
	 * @param checkOutReason
	 * @param studentbed
	 * @return
	 */
	@Override
	@Transactional
	public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed) {
		// Explicit ids take priority. When the string is blank, the ids come from the same filter
		// the list query uses (department tree and LIKE key), so every housed student that matches
		// is checked out. The user is read from the security context rather than passed in.
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = new ArrayList<>();
		if (StringUtil.isNotBlank(studentIds)) {
			ids = Func.toLongList(studentIds);
		} else {
			ids = getBatchStudentIds(studentbed);
		}

		BladeUser user = SecureUtil.getUser();
		for(Long id : ids){
			if(checkOut(id, checkOutType, checkOutReason, user)){
				cntSuccess += 1;
			}else{
				cntFail += 1;
			}
		}
		if(cntFail > 0){
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！", cntSuccess, cntFail));
		}else {
			return R.success("退宿成功");
		}
	}


	/**
	 * Returns false when the student has no row; otherwise it runs the full check-out and returns
	 * true. selectOne on the student id expects at most one row per student, and MyBatis-Plus
	 * throws if it finds more.
	 */
	@Transactional
	public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user){
		Boolean res = false;
		Assert.notNull(studentId, "学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if(studentbed == null){
			return res;
		}else {
			// The row is deleted before the log is written. The log still gets this row's id from
			// the object loaded above, and recallCheckOut later hands that id to recallStudentBed.
			baseMapper.deleteById(studentbed.getId());
			// "0" is the state every release path writes, against the "1" written on check-in.
			baseMapper.changeState(studentbed.getBedId(), "0");
			saveCheckoutLog(studentbed, checkOutType, checkOutReason, user);

			// Leaving the bed also drops any room-chief role the student held.
			roomsClient.cancelRoomChief(studentId);

			saveItoryAndOutId(studentId, studentbed.getBedId(), "0");

			res = true;
		}
		return res;
	}
	/**
	 * 撤回入住
	 * @param studentbed
	 * @return
	 */
	@Override
	@Transactional
	public Boolean recallCheckIn(Studentbed studentbed) {
		// Undoes a check-in by deleting the given row and resetting its bed, room-chief role and
		// in/out record. Unlike checkOut, it writes no check-out log and does not check that the
		// row exists. It returns true once the calls complete without an exception.
		Boolean res = false;
		baseMapper.deleteById(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");

		roomsClient.cancelRoomChief(studentbed.getStudentId());

		saveItoryAndOutId(studentbed.getStudentId(), studentbed.getBedId(), "0");
		res = true;
		return res;
	}

	/**
	 * 撤回退宿
	 * @param out
	 * @return
	 */
	@Override
	@Transactional
	public Boolean recallCheckOut(StudentbedCheckout out) {
		// Acts only when recallStudentBed restores the check-out's row. The bed then goes back to
		// "1", and the check-out record is marked recalled ("1") with the current user and time.
		// An in/out record with flag "1" is also pushed. If no row is restored, it returns false
		// and changes nothing.
		if (recallStudentBed(out.getStudentbedId())) {
			baseMapper.changeState(out.getBedId(), "1");
			out.setRecallStatus("1");
			out.setUpdateUser(SecureUtil.getUserId());
			out.setUpdateTime(DateTime.now());
			studentbedCheckoutService.updateById(out);

			saveItoryAndOutId(out.getStudentId(), out.getBedId(), "1");
			return true;
		}
		return false;
	}

    /**
     * 恢复退宿标志位
     * @param studentBedId
     * @return
     */
	@Override
	@Transactional
    public Boolean recallStudentBed(Long studentBedId) {
		// Passes the row id, the current user id and the formatted current time to the mapper.
		// Success means at least one row was affected, so an unknown id returns false.
		SimpleDateFormat	sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		int result = baseMapper.recallStudentBed(studentBedId, SecureUtil.getUserId(), time);
		if (result > 0) {
			return true;
		}
		return false;
    }

    /**
     * Writes the check-out log from the row being removed. The caller's type goes into the reason
     * column, and the free text goes into the remark column.
     */
    @Transactional
	public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user){
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		checkout.setCheckoutReason(checkOutType);
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		// 未设置审批状态时按退宿原因设置
		if (StringUtil.isBlank(checkout.getApprovalStatus())) {
			// Unless the entity supplies its own default, the status is blank at this point, so
			// "11" is applied. It is then replaced by "12" when the remark is "退宿导入", or by "1"
			// when it is "走读申请". Example: approveFlowStuOutSchool passes "走读申请" and gets "1";
			// flowAdjust passes "调宿" and keeps "11".
			checkout.setApprovalStatus("11");
			if ("退宿导入".equals(checkOutReason)) {
				checkout.setApprovalStatus("12");
			}
			if ("走读申请".equals(checkOutReason)) {
				checkout.setApprovalStatus("1");
			}
		}

		if(user!=null){
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
	}

	/**
	 * Moves a housed student to bedId. The row to release is found by studentbedId, and its
	 * student is checked out, but the check-in uses the studentId argument. batchAdjust passes the
	 * row id and student id taken from the same position in its lists.
	 */
	@Override
	@Transactional
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user) {
		Studentbed studentbed = baseMapper.selectById(studentbedId);

		if(studentbed!=null){
			// The student's current bed is released before the new one is taken, so the new-bed
			// check does not see the student as still housed. If check-in then fails, the old bed
			// row is restored before the failure is returned.
			if(adjustCheckOut(studentbed.getStudentId())){
				// The "0" passed here is stored as the new row's old bed state.
				R r = adjustCheckIn(studentId, bedId, "0", user);
				if(!r.isSuccess()){
					// Rollback here is done by hand, because returning R.fail throws nothing. The
					// old row is restored, its bed is set back to "1" and the in/out record is
					// re-sent. If the restore reports no row, only the failure message is
					// returned.
					if(recallStudentBed(studentbed.getId())){
						baseMapper.changeState(studentbed.getBedId(), "1");
						saveItoryAndOutId(studentbed.getStudentId(), studentbed.getBedId(), "1");
					}
					return R.fail(r.getMsg());
				}

				//保存调宿记录
				Long oldBedId = studentbed!=null?studentbed.getBedId():null;
				// The adjustment record links the student, the old bed, the new bed and the
				// released row's id.
				adjustRecord(studentId, oldBedId, bedId, user, studentbed.getId());
				// adjustCheckOut already cleared the room-chief role for the released row's
				// student; this call clears it for the student just checked in.
				roomsClient.cancelRoomChief(studentId);
				return R.success("调宿成功");
			}
			return R.fail("调宿失败，退宿失！");
		}
		return R.fail("调宿失败，未查询到学生住宿信息！");
	}

	/**
	 * Uses the same release steps as checkOut (delete the row, bed to "0", clear room chief,
	 * in/out flag "0") but writes no check-out log. adjust, swapBed and swapRoom use it and write
	 * an adjustment record instead.
	 */
	@Transactional
	public Boolean adjustCheckOut(Long studentId){
		Boolean res = false;
		Assert.notNull(studentId, "学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if(studentbed == null){
			return res;
		}else {
			baseMapper.deleteById(studentbed.getId());
			baseMapper.changeState(studentbed.getBedId(), "0");

			roomsClient.cancelRoomChief(studentId);

			saveItoryAndOutId(studentId, studentbed==null?null:studentbed.getBedId(), "0");
			res = true;
		}
		return res;
	}

	/**
	 * Uses the same checks and steps as checkIn but writes no check-in log. The adjustment paths
	 * record the move with adjustRecord instead.
	 */
	@Transactional
	public R adjustCheckIn(Long studentId, Long bedId, String bedState, BladeUser user) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");
		if(checkStudentState(studentId)){
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}else if(checkStudentBedState(bedId)){
			return R.fail("指定床位已占用，不可重复入住");
		}else{
			if(saveStudentbed(studentId, bedId, bedState, user)){
				baseMapper.changeState(bedId, "1");

				saveItoryAndOutId(studentId, bedId, "1");

				deletePresortBed(bedId);
				return R.success("入住成功");
			}else {
				return R.fail("入住失败");
			}
		}
	}

	/**
	 * Builds an adjustment record of type "0" with reason "调宿" and recall status "0". Approval
	 * status "11" is applied when the status is blank. The creating user is set only if one is
	 * given.
	 */
	@Transactional
	public void adjustRecord(Long studentId, Long oldBedId, Long newBedId, BladeUser user, Long studentbedId){
		StudentbedAdjustment adjustment = new StudentbedAdjustment();
		adjustment.setStudentId(studentId);
		adjustment.setOldBedId(oldBedId);
		adjustment.setNewBedId(newBedId);
		adjustment.setAdjustmentType("0");
		adjustment.setAdjustmentReason("调宿");
		adjustment.setRecallStatus("0");
		adjustment.setStudentbedId(studentbedId);
		if (StringUtil.isBlank(adjustment.getApprovalStatus())) {
			adjustment.setApprovalStatus("11");
		}
		if(user!=null){
			adjustment.setCreateUser(user.getUserId());
		}
		adjustment.setCreateTime(DateUtil.now());
		studentbedAdjustmentService.save(adjustment);
	}

	/**
	 * Updates only the in-dormitory flag, update time and updating user on the student's row. With
	 * no row, the result is R.status(false). Otherwise retBool reports true when at least one row
	 * changed.
	 */
	@Override
	public R changeIoFlag(Long studentId, String ioFlag){
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(ioFlag, "在寝状态不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		Boolean state = false;
		if(studentbed!=null){
			studentbed.setIoFlag(ioFlag);
			studentbed.setUpdateTime(DateUtil.now());
			BladeUser user = SecureUtil.getUser();
			if(user!=null){
				studentbed.setUpdateUser(user.getUserId());
			}
			state = retBool(baseMapper.updateById(studentbed));
		}
		return R.status(state);
	}

	/**
	 * Exchanges two students' beds inside one transaction. Both students are checked out first, so
	 * each bed is free when the other student is checked in. If either check-in fails, the
	 * transaction is marked rollback-only, which also undoes both check-outs. Example: A in bed 7
	 * and B in bed 9 end with A in 9 and B in 7, plus adjustment records 7→9 and 9→7.
	 */
	@Override
	@Transactional
	public R swapBed(Long studentId1, Long studentId2){
		BladeUser user = SecureUtil.getUser();
		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId2));
		if(studentbed1 == null){
			return R.fail("未获取到学生1住宿信息，请确认！");
		}else if(studentbed2 == null){
			return R.fail("未获取到学生2住宿信息，请确认！");
		}
		// The return values are ignored because both rows were found just above.
		adjustCheckOut(studentbed1.getStudentId());
		adjustCheckOut(studentbed2.getStudentId());

		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser());
		if(!res.isSuccess()){
			// currentTransactionStatus needs a transaction opened by the Spring proxy around this
			// method; without one, it throws instead of marking a rollback.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser());
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//保存调宿记录
		Long oldBedId1 = studentbed1!=null?studentbed1.getBedId():null;
		adjustRecord(studentId1, oldBedId1, studentbed2.getBedId(), user, studentbed1.getId());
		//保存调宿记录
		Long oldBedId2 = studentbed2!=null?studentbed2.getBedId():null;
		adjustRecord(studentId2, oldBedId2, studentbed1.getBedId(), user, studentbed2.getId());

		return R.success("床位对调成功");
	}

	/**
	 * Returns the remote dormitory description for the student's bed as a string. It returns an
	 * empty string when the student has no row or the remote call fails.
	 */
	@Override
	public R getInfoByStudentId(String studentId){
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		String bedInfo = "";
		if(studentbed!=null){
			R res = roomsClient.getDormByBedId(studentbed.getBedId());

			if(res.isSuccess()){
				bedInfo = res.getData().toString();
			}
		}
		return R.data(bedInfo);
	}

	/**
	 * Finds the bed's occupant row and fetches that student through the remote client, casting the
	 * data directly to StudentDTO. Returns null when the bed has no row or the call fails.
	 */
	private StudentDTO getStudentInfoByBedId(Long bedId){
		StudentDTO student = null;
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		if(studentbed!=null){
			R res = studentClient.getStudentById(studentbed.getStudentId().toString());
			if(res.isSuccess()){
				student = (StudentDTO) res.getData();
			}
		}

		return student;
	}

	/**
	 * Fails when the student has no row. Otherwise it fetches the room details for the student's
	 * bed and fills in each bed's occupant through getDormInfo.
	 */
	@Override
	public R getDormInfoByStudentId(Long studentId){
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if(studentbed==null){
			return R.fail("指定学生住宿信息不存在");
		}
		R res = roomsClient.getRoomInfoBedId(studentbed.getBedId());
		return this.getDormInfo(res);
	}
	/**
	 * Does the same enrichment as getDormInfoByStudentId, but starts from a room id instead of a
	 * student.
	 */
	@Override
	public R getDormInfoById(Long roomId){
		R res = roomsClient.getRoomInfoRoomId(roomId);
		return this.getDormInfo(res);
	}
	/**
	 * 宿舍互换
	 * @param ajustRoomId
	 * @param targetRoomId
	 * @return
	 */
	@Override
	public R swapRoom(Long ajustRoomId, Long targetRoomId){
		// Exchanges the occupants of two rooms. Every occupant of both rooms is checked out first.
		// Then each bed of one room takes the first student from the other room who has not been
		// housed again; break limits each bed to one student. Example: three students in the first
		// room and four beds in the second leave the fourth bed empty. The adjustment records keep
		// each student's old bed and old row id.
		List<BedDetailVO> ajustList = getResourceBed(ajustRoomId, "");
		List<BedDetailVO> targetList = getResourceBed(targetRoomId, "");
		// 退宿
		ajustList.stream().forEach(vo -> {
			if (vo.getStudentId() != null) {
				adjustCheckOut(vo.getStudentId());
			}
		});
		targetList.stream().forEach(vo -> {
			if (vo.getStudentId() != null) {
				adjustCheckOut(vo.getStudentId());
			}
		});
		// 按床位调入
		for (BedDetailVO bed : targetList) {
			for (BedDetailVO ajust : ajustList) {
				// A student counts as already placed once checkStudentState turns true, so only
				// entries with an occupant who is still unhoused are taken.
				if (ajust.getStudentId() != null
						&& bed.getBedId() != null
						&& !checkStudentState(ajust.getStudentId())) {
					adjustCheckIn(ajust.getStudentId(), bed.getBedId(), "0", SecureUtil.getUser());
					adjustRecord(ajust.getStudentId(), ajust.getBedId(), bed.getBedId(),
							SecureUtil.getUser(), ajust.getStudentbedId());
					break;
				}
			}
		}
		for (BedDetailVO bed : ajustList) {
			for (BedDetailVO target : targetList) {
				if (target.getStudentId() != null
						&& bed.getBedId() != null
						&& !checkStudentState(target.getStudentId())) {
					adjustCheckIn(target.getStudentId(), bed.getBedId(), "0", SecureUtil.getUser());
					adjustRecord(target.getStudentId(), target.getBedId(), bed.getBedId(),
							SecureUtil.getUser(), target.getStudentbedId());
					break;
				}
			}
		}
		return null;
	}

	/**
	 * True when the student has at least one row with is_deleted "0".
	 */
	@Override
	public Boolean checkStudentState(Long studentId){
		int resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId).eq(Studentbed::getIsDeleted, "0"));
		if(resCnt > 0){
			return true;
		}
		return false;
	}

	/**
	 * True when a non-deleted row already points at the bed. A released bed has no such row,
	 * because every release path deletes it.
	 */
	@Override
	public Boolean checkStudentBedState(Long bedId) {
		int resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId).eq(Studentbed::getIsDeleted, "0"));
		if(resCnt > 0){
			return true;
		}
		return false;
	}

	@Override
	@Transactional
	public boolean importExcel(List<StudentbedTemplate> list, BladeUser user){
		// Rows are checked in one by one. A failure result or an exception rolls back the whole
		// import and makes the method return false.
		try {
			for(StudentbedTemplate template: list){
				// Each row goes through the full checkIn with old bed state "0", so an
				// already-housed student or an already-taken bed fails that row.
				R r = this.checkIn(template.getStudentId(), template.getBedId(), "0", user);
				if(!r.isSuccess()){
					log.error("import check-in failed for student {}: {}", template.getStudentId(), r.getMsg());
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					return false;
				}
			}
			return true;
		}catch (Exception e){
			log.error("import check-in failed", e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	/**
	 * Expects the remote data to be a map whose "bedList" entry is a list of maps, each with an
	 * "id". Each bed map gains a "student" entry holding the occupant, or null for a free bed,
	 * which costs one student lookup per bed. A failed remote call gives R.data(null).
	 */
	private R getDormInfo(R res){
		Map resMap = null;
		if(res.isSuccess()) {
			resMap = (Map) res.getData();
			List bedList = (List) resMap.get("bedList");
			for(Object obj : bedList){
				Map bed = (Map) obj;
				Long bedId = Long.valueOf(bed.get("id").toString());
				StudentDTO student = this.getStudentInfoByBedId(bedId);
				bed.put("student", student);
			}
		}
		return R.data(resMap);
	}

	/**
	 * Builds a lookup from the checkout_reason dictionary's display value to its key, so the text
	 * typed in the sheet becomes the stored code. An unknown or empty text gives a null type. Any
	 * exception makes the method return false, and nothing here marks a rollback for rows already
	 * processed.
	 */
	@Override
	public boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user){
		try {
			Map<String, String> reasonMaps = new HashMap<>();
			R<List<DictBiz>> reason = iDictBizClient.getList("checkout_reason");
			if(reason != null && reason.getData() != null && reason.getData().size() > 0){
				for(DictBiz dict: reason.getData()){
					reasonMaps.put(dict.getDictValue(), dict.getDictKey());
				}
			}
			for(StudentBedOutTemplate template: list){
				String checkOutType = null;
				if(template.getCheckOutType() != null && !"".equals(template.getCheckOutType())){
					checkOutType = reasonMaps.get(template.getCheckOutType());
				}
				// The per-row result is not checked, so a student without a row is passed over
				// without a failure.
				this.importCheckOut(template.getStudentId(), checkOutType, template.getCheckOutReason(), user);
			}
			return true;
		}catch (Exception e){
			return false;
		}
	}

	/**
	 * A check-out variant for imports. It uses the same release steps as checkOut but writes the
	 * log inline, with approval status fixed at "12", instead of going through saveCheckoutLog.
	 */
	private Boolean importCheckOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user){
		Boolean res = false;
		Assert.notNull(studentId, "学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if(studentbed == null){
			return res;
		}else {
			baseMapper.deleteById(studentbed.getId());
			baseMapper.changeState(studentbed.getBedId(), "0");
			StudentbedCheckout checkout = new StudentbedCheckout();
			checkout.setStudentId(studentbed.getStudentId());
			checkout.setBedId(studentbed.getBedId());
			checkout.setCheckoutReason(checkOutType);
			checkout.setCheckoutRemark(checkOutReason);
			checkout.setStudentbedId(studentbed.getId());
			checkout.setRecallStatus("0");
			checkout.setApprovalStatus("12");

			if(user!=null){
				checkout.setCreateUser(user.getUserId());
			}
			checkout.setCreateTime(DateUtil.now());
			studentbedCheckoutService.save(checkout);

			roomsClient.cancelRoomChief(studentId);

			saveItoryAndOutId(studentId, studentbed.getBedId(), "0");

			res = true;
		}
		return res;
	}

	/**
	 * Builds the area, floor, room and bed tree, limited to what the mapper links to the current
	 * user id.
	 */
	@Override
	public R getRoomListByTeacher() {
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}", userId);
		return R.data(treeList(userId));
	}

	/**
	 * Each level builds on the tree returned by the level above: dormTeacherRoomTree already holds
	 * areas, floors and rooms, and the beds are then hung under their rooms. A bed whose room is
	 * not in the tree is left out.
	 */
	private List<TreeNodeVO> treeList(long userId) {
		List<Beds> bedsList = baseMapper.queryBedsByTeacherId(userId);
		List<TreeNodeVO> roomTree = dormTeacherRoomTree(userId);

		bedsList.forEach(bed -> appendBedToRoomTree(bed, roomTree));
		return roomTree;
	}


	/**
	 * Rooms are attached under the floors that dormTeacherFloorTree built.
	 */
	private List<TreeNodeVO> dormTeacherRoomTree(long userId) {
		List<Rooms> roomsList = baseMapper.queryRoomsByTeacherId(userId);
		List<TreeNodeVO> floorTree = dormTeacherFloorTree(userId);
		roomsList.forEach(rooms -> {
			appendRoomToFloorTree(rooms, floorTree);
		});
		return floorTree;
	}

	/**
	 * Floors go under the area nodes from dormTeacherAreaTree. This has to happen before rooms are
	 * added, because each room looks up its floor node.
	 */
	private List<TreeNodeVO> dormTeacherFloorTree(long userId) {
		List<Floors> floorList = baseMapper.queryFloorsByTeacherId(userId);
		List<TreeNodeVO> areaTree = dormTeacherAreaTree(userId);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors, areaTree);
		});
		return areaTree;
	}


	/**
	 * Top-level nodes are areas with parent id 0, and the helper chain adds up to three further
	 * levels of child areas under them. Area nodes use the area id as their key, while floor, room
	 * and bed nodes use a TreeConstant level as their key.
	 */
	private List<TreeNodeVO> dormTeacherAreaTree(long userId) {
		List<Areas> areasList = baseMapper.queryAreasByTeacherId(userId);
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

	/**
	 * Scans the whole list for areas whose parent is this node, adds each one as a child, and
	 * descends one level through appendBuildingToParkTeacherTree. Each call is a full pass over
	 * the list.
	 */
	private void appendParkToCampusTeacherTree(List<Areas> areasList, TreeNode parentNode) {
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

	/**
	 * This is the last area level: children are added but not descended into, so areas nested more
	 * than four levels deep do not appear.
	 */
	private void appendUnitToBuildingTeacherTree(List<Areas> areasList, TreeNode parentNode) {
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

	/**
	 * Searches for the bed's room. Any node at this level whose id equals the room id gets the bed
	 * as a child; the method descends into nodes that have children only when no node at this
	 * level has that id. The recursive call gets a new list, but it holds the same node objects,
	 * so the additions land in the original tree. Example: room 30 under floor 20 under area 1 is
	 * found by descending through area 1's children, then floor 20's.
	 */
	private void appendBedToRoomTree(Beds bed, List<TreeNodeVO> tree) {
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
			tree.forEach(treeNode -> {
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
					appendBedToRoomTree(bed, treeNode.getChildren().stream().map(treeNode1 -> (TreeNodeVO) treeNode1).collect(Collectors.toList()));
				}
			});
	}

	/**
	 * Uses the same search as appendBedToRoomTree, one level up. The room is attached to the node
	 * whose id equals its floor id, and the search descends only when the current level has no
	 * such id.
	 */
	private void appendRoomToFloorTree(Rooms rooms, List<TreeNodeVO> floorTree) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(floorNode -> {
			if (floorNode.getId().equals(rooms.getFloorId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setLevel("room");
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId(rooms.getFloorId());
				floorNode.getChildren().add(floorsNode);
			} else if (!floorIds.contains(rooms.getFloorId()) && floorNode.getChildren().size() > 0) {
				appendRoomToFloorTree(rooms, floorNode.getChildren().stream().map(treeNode -> (TreeNodeVO) treeNode)
					.collect(Collectors.toList()));
			}
		});
	}

	/**
	 * Attaches a floor under the area node that matches its area id, searching down through child
	 * areas in the same way. A floor whose area is not in the tree is not added.
	 */
	private void appendFloorToAreaTree(Floors floors, List<TreeNodeVO> areaTree) {
		List<Long> areaIds =
			areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(areaNode -> {
			if (areaNode.getId().equals(floors.getAreaId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("floor");
				floorsNode.setParentId(floors.getAreaId());
				areaNode.getChildren().add(floorsNode);
			} else if (!areaIds.contains(floors.getAreaId()) && areaNode.getChildren().size() > 0) {
				appendFloorToAreaTree(floors, areaNode.getChildren().stream().map(treeNode -> (TreeNodeVO) treeNode)
					.collect(Collectors.toList()));
			}
		});
	}


	@Override
	public List<StudentbedVO> selectAllStudentbed() {
		List<StudentbedVO> resList = baseMapper.selectAllStudentbed();
		return resList;
	}
	/**
	 * Loads the classes the current user teaches into the filter, then runs the situation query.
	 */
	@Override
	public R getClassInStaySituation(StudentbedVO studentbedVO) {
		Long userId = SecureUtil.getUserId();
		//获取用户所带的班级
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(userId + "");
		studentbedVO.setClassList(r.getData());
		if(StrUtil.isNotBlank(studentbedVO.getQueryKey())){
			studentbedVO.setQueryKey("%" + studentbedVO.getQueryKey() + "%");
		}
		List<StudentBedSituationVO> list = baseMapper.getClassInStaySituation(studentbedVO);

		list.forEach( vo -> {
			// The same VO is reused for every class, so its class id has to be set here, before
			// the room query and the bed query.
			studentbedVO.setClassId(vo.getClassId());
			//根据班级id查询该班级关联的房间信息
			List<RoomsVO> rooms = baseMapper.selectRoomListByClassId(studentbedVO,vo.getClassId());
			rooms.forEach(roomsVO -> roomsVO.setStudentBedList(baseMapper.selectStudentBedByRoom(studentbedVO,roomsVO.getId())));
			vo.setRoomList(rooms);
		});
		return R.data(list);
	}

	@Override
	public R selectStudentBedByRoom(StudentbedVO studentBed) {
		return R.data(baseMapper.selectStudentBedByRoom(studentBed,studentBed.getRoomId()));
	}

	/**
	 * Fails when the user teaches no classes. noChiefNum is the number of rows the mapper returns
	 * for rooms without a chief, or 0 when it returns null. Each room in roomList then gets its
	 * class names and its students.
	 */
	@Override
	public R getRoomChiefSituation(String queryKey) {
		Long userId = SecureUtil.getUserId();
		Map<String, Object> result = new HashMap<>();
		//获取用户所带的班级
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(userId + "");
		if(r.getData().size()<=0){
			return R.fail("未获取到带班信息");
		}
        //查询班级中未设置舍长的房间数
		List<Map<String, Object>> noChief = baseMapper.selectNoChiefRoomNum(r.getData());
		if(noChief!=null){
			result.put("noChiefNum",noChief.size());
		}else {
			result.put("noChiefNum",0);
		}
		//查询班级中作为舍长的学生以及设置舍长的房间号集合
		if(StrUtil.isNotBlank(queryKey)){
			queryKey = "%" + queryKey + "%";
		}
		List<RoomChiefVO> list = baseMapper.selectRoomInfoByCounselor(r.getData(),queryKey);
		if(list!=null){
			list.forEach(vo->{
				vo.setClassList(baseMapper.selectClassNameByRoomId(vo.getRoomId()));
				vo.setBedList(baseMapper.selectStudentByRoomId(vo.getRoomId()));
			});
		}
		result.put("roomList",list);
		return R.data(result);
	}

	/**
	 * Photos come from BaseCache, one lookup per student. A student without a cached photo keeps
	 * an unset photo field.
	 */
	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String queryKey) {
		if(StrUtil.isNotBlank(queryKey)){
			queryKey = "%" + queryKey + "%";
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryKey);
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

	/**
	 * Builds the inspector's tree from the three lists the mapper returns for the current user,
	 * joined by createTree.
	 */
	@Override
	public R getRoomTreeByInspector() {
		Long inspector = SecureUtil.getUserId();
		List<Areas> areasList = baseMapper.selectStudentAreaByUserId(inspector);
		List<Floors> floorList = baseMapper.selectStudentFloorByUserId(inspector);
		List<Rooms> roomsList = baseMapper.selectStudentRoomByUserId(inspector);
		return R.data(createTree(areasList,floorList,roomsList));
	}

	/**
	 * 查询住宿信息
	 * @param queryKey
	 * @param sex
	 */
	@Override
	public StudentbedVO queryStudentBedByQueryKey(String queryKey, String sex) {

		// 模糊查询
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}

		// 权限设置
		String rooms = getRoleRooms();

		// Applies the role room filter and the wrapped key, then looks up the name for the matched
		// student's class. A failed lookup leaves the name unset, and null is returned when
		// nothing matches.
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

		// getRoleRooms returns an empty string for roles other than the ones it handles, and the
		// mapper receives that string unchanged.
		String rooms = getRoleRooms();
		return baseMapper.getResourceRoomAndBed(areaId, rooms);
	}

	@Override
	public List<ResourceGardenVO> getGardenResource(Long areaId, Long deptId, String buildingSex) {

		String rooms = getRoleRooms();
		return baseMapper.getGardenResource(areaId, deptId, buildingSex, rooms);
	}

	@Override
	public List<ResourceBuildingVO> getBuildingByGarden(Long gardenId, Long deptId, String buildingSex) {

		String rooms = getRoleRooms();
		return baseMapper.getBuildingByGarden(gardenId, deptId, buildingSex, rooms);
	}

	@Override
	public List<ResourceBuildingVO> getUnitByBuilding(Long areaId, Long deptId, String buildingSex) {

		String rooms = getRoleRooms();
		return baseMapper.getUnitByBuilding(areaId, deptId, buildingSex, rooms);
	}

	@Override
	public List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long deptId, String state, String sex) {
		// Each floor VO carries back the department, bed state and sex it was filtered by.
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
	public List<RoomsVO> getResourceRoomList(Long floorId, Long deptId, String bedState,
			String roomSex, String roomType, String roomFace) {

		String rooms = getRoleRooms();

		// selectType stays "all" only when there is no role filter and every optional filter is
		// empty; any one of them switches it to "select". Example: a bedState of "0" alone gives
		// "select". floorId does not affect the choice.
		String selectType = "all";
		if (StringUtil.isNotBlank(rooms)
				|| deptId != null
				|| StringUtil.isNotBlank(bedState)
				|| StringUtil.isNotBlank(roomSex)
				|| StringUtil.isNotBlank(roomType)
				|| StringUtil.isNotBlank(roomFace)) {
			selectType = "select";
		}

		return baseMapper.getResourceRoomList(
				floorId, deptId, bedState, roomSex, rooms, roomType, roomFace, selectType);
	}

	@Override
	public List<AreasVO> getBuildingByAreaId(Long areaId) {
		String rooms = getRoleRooms();
		return baseMapper.getBuildingByAreaId(areaId, rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId) {
		String rooms = getRoleRooms();
		return baseMapper.getBuildingDeptByBuidling(areaId, rooms);
	}

	@Override
	public List<BuildingDeptVO> getBuildingDeptByUnit(Long areaId) {
		String rooms = getRoleRooms();
		return baseMapper.getBuildingDeptByUnit(areaId, rooms);
	}

	@Override
	public List<BedsVO> getAlLFreeBeds() {
		return baseMapper.getAlLFreeBeds();
	}

	/**
	 * Asks the presort client for the student's bed and checks in through checkIn, passing the
	 * bed's current state as the old state. A check-in failure is returned as it is, and a failed
	 * lookup returns the generic error.
	 */
	@Override
	public R checkInPresort(Long studentId, BladeUser user) {
		R<Beds> r = iGradeddistresClient.autoCheckIn(studentId);
		if(r.isSuccess()){
			Beds bed = r.getData();
			R res = this.checkIn(studentId, bed.getId(), bed.getBedState(), user);
			if(!res.isSuccess()){
				return res;
			}
			return R.data("自动分配入住成功！");
		}
		return R.fail("查询预分床位错误！");
	}

	@Override
	public List<BedDetailVO> getResourceBed(Long roomId, String bedState) {

		// A null room id returns null, not an empty list.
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
	public List<ResourceFloorVO> queryResourceFloor(Long areaId, Long deptId, String bedState,
			String roomSex, String roomType, String roomFace) {

		String rooms = getRoleRooms();

		return baseMapper.queryResourceFloor(
				areaId, deptId, bedState, roomSex, rooms, roomType, roomFace);
	}

	@Override
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		List<ResourceRoomVO> resList = new ArrayList<>();
		// A null or empty keyword returns an empty list without running a query. The keyword is
		// wrapped for LIKE only when it is non-blank, and sex is added to the parameter map only
		// when it is non-blank.
		if(StrUtil.isNotEmpty(keyword)){
			Map map = new HashMap<>();
			if(StrUtil.isNotBlank(keyword)){
				keyword = "%" + keyword + "%";
			}
			map.put("keyword", keyword);
			if(StrUtil.isNotBlank(sex)){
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

	@Override
	public List<TeacherVO> queryTeacherByStudent(Long classId) {

		return baseMapper.queryTeacherByStudent(classId);
	}

	/**
	 * Uses the same top-level construction as dormTeacherAreaTree, but from a list the caller has
	 * already loaded.
	 */
	private List<TreeNodeVO> areaTree(List<Areas> areasList) {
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

	/**
	 * Floors are added before rooms because appendRoomToFloorTree finds each room's place through
	 * its floor node.
	 */
	private List<TreeNodeVO> createTree(List<Areas> areasList, List<Floors> floorList, List<Rooms> roomsList) {

		List<TreeNodeVO> areaTree = areaTree(areasList);
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, areaTree));
		return areaTree;
	}

	/**
	 * Builds the sex-filtered tree for the current user, limited by the role room filter.
	 */
	@Override
	public R getEmptyBedList(String sex) {
		String rooms = getRoleRooms();
		return R.data(dormSexRoomTree(SecureUtil.getUserId(), sex, rooms));
	}

	@Override
	public RoomsVO getRoomById(Long roomId) {
		return baseMapper.getRoomById(roomId);
	}

	/**
	 * Uses the same layering as the teacher tree: rooms go under floors from dormSexFloorTree,
	 * which hangs the floors under the areas from dormSexAreaTree. Each mapper call gets the same
	 * user, sex and room filter.
	 */
	private List<TreeNodeVO> dormSexRoomTree(Long userId, String sex, String rooms) {
		List<Rooms> roomsList = baseMapper.queryRoomsBySex(userId, sex, rooms);
		List<TreeNodeVO> floorTree = dormSexFloorTree(userId, sex, rooms);
		roomsList.forEach(rm -> {
			appendRoomToFloorTree(rm, floorTree);
		});
		return floorTree;
	}

	private List<TreeNodeVO> dormSexFloorTree(Long userId, String sex, String rooms) {
		List<Floors> floorList = baseMapper.queryFloorsBySex(userId, sex, rooms);
		List<TreeNodeVO> areaTree = dormSexAreaTree(userId, sex, rooms);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors, areaTree);
		});
		return areaTree;
	}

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

	/**
	 * Returns a condition on b.room_id for the current role, or an empty string for any other
	 * role. "dept_manager" is limited to rooms holding a student of its departments. "headmaster"
	 * and "tutor" are limited to rooms holding students of classes linked to their user id.
	 * "buliding_manager" is limited to rooms in buildings assigned to it. SecureUtil.getUser()
	 * must return a user, since its role name is read first.
	 */
	private String getRoleRooms() {

		// 权限设置
		StringBuffer roomSql = new StringBuffer();
		if (SecureUtil.getUser().getRoleName().equals("dept_manager")) {// 二级学院管理员，根据二级学院查询
			// 直接获取部门参数
			String[] deptId = SecureUtil.getDeptId().split(",");
			List<String> tt = new ArrayList<>();
			// The department id string is comma-separated. "5,6" becomes '5','6' once the trailing
			// comma is removed.
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append(deptSql);
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM DORM_STUDENTBED A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by b.room_id");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().equals("buliding_manager")) {// 宿管，根据数据权限
			roomSql.append("b.room_id in (");
			roomSql.append("select A.room_id from v_base_dorm_room a ");
			roomSql.append("where exists (select 1 from DORM_USER_BUILDING b where b.user_id = '");
			roomSql.append(SecureUtil.getUserId());
			roomSql.append("' and b.is_deleted = 0 and b.building_id = a.building_id) ");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	/**
	 * Picks the room filter by type. "checkIn" and "checkOut" use filters built over the check-in
	 * and check-out logs; any type containing "charge" goes to queryChargeAreasList; everything
	 * else uses getRoleRooms. type must be non-null unless it is one of the first two values,
	 * since contains is called on it.
	 */
	@Override
	public List<Areas> queryAreasTree(String type) {
		String roomsSql = "";
		List<Areas> areaList = new ArrayList<>();
		// 宿舍入住权限，数据权限由 部门，用户，角色 三部分决定
		if ("checkIn".equals(type)) {
			roomsSql = getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			roomsSql = getCheckOutRoleRooms();
		} else if (type.contains("charge")) {
			return queryChargeAreasList(getGenerateRooms(type), type);
		} else {
			roomsSql = getRoleRooms();
		}
		areaList = baseMapper.queryAreasTree(roomsSql, type);
		return areaList;
	}

	/**
	 * With no rooms for a charge type, only "charge_dorm_tree" for a user other than
	 * "garden_manager" gets the full "studentbed" tree; the remaining cases return an empty list.
	 * Otherwise the room ids become an IN condition, and the type is replaced by "studentbed".
	 */
	private List<Areas> queryChargeAreasList(List<Long> generateRooms, String type) {
		List<Areas> areaList = new ArrayList<>();
		List<Long> rooms = getGenerateRooms(type);
		if (type.contains("charge") && (rooms == null ||  rooms.isEmpty())) {
			if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().equals("garden_manager")) {
				areaList = baseMapper.queryAreasTree("", "studentbed");
			}

		} else {
			// 查询宿舍树使用studentBed
			if (type.contains("charge")) {
				type = "studentbed";
			}

			System.err.println("queryAreasTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				// Up to 1000 ids form one unquoted IN list. Larger lists are split into chunks of
				// 1000 quoted ids joined by OR. Example: 2500 ids give batchSize 2 + 1 = 3 and
				// "(b.room_id in (…1000…) or b.room_id in (…1000…) or b.room_id in (…500…))", with
				// no list longer than 1000 values.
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
						if(i > 0){
							sb.append( ") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if(j > i * 1000){
								sb.append(",");
							}
							sb.append("'").append(rooms.get(j)).append("'");
						}
					}
					sb.append("))");
				}
			}

			System.err.println("queryAreasTree2-------------------------" + System.currentTimeMillis());
			areaList = baseMapper.queryAreasTree(sb.toString(), type);
			System.err.println("queryAreasTree3-------------------------" + System.currentTimeMillis());
		}
		return areaList;
	}

	@Override
	public List<Rooms> queryRoomsTree(String type) {
		String roomsSql = "";
		List<Rooms> roomList = new ArrayList<>();
		// 宿舍入住权限，数据权限由 部门，用户，角色 三部分决定
		if ("checkIn".equals(type)) {
			roomsSql = getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			roomsSql = getCheckOutRoleRooms();
		} else if (type.contains("charge")) {
			return queryChargeRoomList(getGenerateRooms(type), type);
		} else {
			roomsSql = getRoleRooms();
		}
		roomList = baseMapper.queryRoomsTree(roomsSql, type);
		return roomList;
	}

	/**
	 * Applies the same empty-list rule and IN-condition building as queryChargeAreasList, but for
	 * rooms, using the ids passed in.
	 */
	private List<Rooms> queryChargeRoomList(List<Long> rooms, String type) {
		List<Rooms> roomList = new ArrayList<>();
		if (type.contains("charge") && (rooms == null ||  rooms.isEmpty())) {
			if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().equals("garden_manager")) {
				roomList = baseMapper.queryRoomsTree("", "studentbed");
			}
		} else {
			// 查询宿舍树使用studentBed
			if (type.contains("charge")) {
				type = "studentbed";
			}

			System.err.println("queryRoomsTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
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
						if(i > 0){
							sb.append( ") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if(j > i * 1000){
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
		// 宿舍入住权限，数据权限由 部门，用户，角色 三部分决定
		if ("checkIn".equals(type)) {
			roomsSql = getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			roomsSql = getCheckOutRoleRooms();
		} else if (type.contains("charge")) {
			return queryChargeFloorList(getGenerateRooms(type), type);
		} else {
			roomsSql = getRoleRooms();
		}
		floorList = baseMapper.queryFloorsTree(roomsSql, type);
		return floorList;
	}

	/**
	 * The floor-level counterpart of queryChargeRoomList, with the same rules and the same
	 * 1000-value chunking.
	 */
	private List<Floors> queryChargeFloorList(List<Long> rooms, String type) {
		List<Floors> floorList = new ArrayList<>();
		if (type.contains("charge") && (rooms == null ||  rooms.isEmpty())) {
			if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().equals("garden_manager")) {
				floorList = baseMapper.queryFloorsTree("", "studentbed");
			}
		} else {
			// 查询宿舍树使用studentBed
			if (type.contains("charge")) {
				type = "studentbed";
			}

			System.err.println("queryFloorsTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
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
						if(i > 0){
							sb.append( ") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if(j > i * 1000){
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

	/**
	 * The user id is passed only when the mapper finds building assignments for the current user;
	 * otherwise an empty string is passed.
	 */
	@Override
	public List<Areas> queryAreas(Long areaId, String type) {
		List<Map> list = baseMapper.queryBuildingUser(SecureUtil.getUserId());
		String userId = "";
		if(list.size() > 0){
			userId = String.valueOf(SecureUtil.getUserId());
		}
		return baseMapper.queryAreas(areaId, type, userId);
	}

	/**
	 * Follows the same role rules as getRoleRooms, but takes rooms from the check-in log table.
	 * Building managers are matched through the log's beds and the room view.
	 */
	private String getCheckInRoleRooms() {
		// 权限设置
		StringBuffer roomSql = new StringBuffer();
		if (SecureUtil.getUser().getRoleName().equals("dept_manager")) {// 二级学院管理员，根据二级学院查询
			// 直接获取部门参数
			String[] deptId = SecureUtil.getDeptId().split(",");
			List<String> tt = new ArrayList<>();
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append(deptSql);
			roomSql.append(")  group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkin A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().equals("buliding_manager")) {// 宿管，根据数据权限
			roomSql.append("b.room_id in (");
			roomSql.append("select b.room_id from dorm_studentbed_checkin a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND exists (select 1 from DORM_USER_BUILDING d where d.user_id = '");
			roomSql.append(SecureUtil.getUserId());
			roomSql.append("' and d.is_deleted = 0 and d.building_id = c.building_id) ");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	/**
	 * The counterpart of getCheckInRoleRooms, built over the check-out log table with the same
	 * three role branches.
	 */
	private String getCheckOutRoleRooms() {
		// 权限设置
		StringBuffer roomSql = new StringBuffer();
		if (SecureUtil.getUser().getRoleName().equals("dept_manager")) {// 二级学院管理员，根据二级学院查询
			// 直接获取部门参数
			String[] deptId = SecureUtil.getDeptId().split(",");
			List<String> tt = new ArrayList<>();
			StringBuffer deptSql = new StringBuffer();
			for (int i = 0; i < deptId.length; i++) {
				deptSql.append("'").append(deptId[i]).append("',");
			}
			deptSql.deleteCharAt(deptSql.toString().length() - 1);
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE  A.IS_DELETED = 0 AND C.DEPT_ID IN (");
			roomSql.append(deptSql);
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("tutor")) {
			roomSql.append("b.room_id in (");
			roomSql.append("SELECT B.ROOM_ID FROM dorm_studentbed_checkout A ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID ");
			roomSql.append("LEFT JOIN BASE_STUDENT C ON A.STUDENT_ID = C.ID ");
			roomSql.append("WHERE A.IS_DELETED = 0 AND C.CLASS_ID IN (");
			roomSql.append("SELECT CLASS_ID FROM BASE_CLASS_TEACHER WHERE IS_DELETED = 0 AND TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			roomSql.append(") group by B.ROOM_ID");
			roomSql.append(")");
		} else if (SecureUtil.getUser().getRoleName().equals("buliding_manager")) {// 宿管，根据数据权限
			roomSql.append("b.room_id in (");
			roomSql.append("select b.room_id from dorm_studentbed_checkout a  ");
			roomSql.append("LEFT JOIN BASE_BEDS B ON A.BED_ID = B.ID  ");
			roomSql.append("left join v_base_dorm_room c on b.room_id = c.room_id ");
			roomSql.append("where A.IS_DELETED = 0 AND exists (select 1 from DORM_USER_BUILDING d where d.user_id = '");
			roomSql.append(SecureUtil.getUserId());
			roomSql.append("' and d.is_deleted = 0 and d.building_id = c.building_id) ");
			roomSql.append(")");
		}
		return roomSql.toString();
	}

	/**
	 * 获取可用宿舍列表
	 * @param type
	 * @return
	 */
	private List<Long> getGenerateRooms(String type) {
		// Maps a charge type to room ids. The three generate types query by department for
		// "garden_manager" and with an empty department for other roles, using "batch", "alone" or
		// the not-generated query. The five tree types ask the rooms client, except that
		// "charge_dorm_tree" does so only for "garden_manager". Any other type gives an empty
		// list, and an SQLException from the client is printed and leaves the list as it was.
		List<Long> rooms = new ArrayList<>();
		BladeUser currentUser = SecureUtil.getUser();
		if ("charge_generate".equals(type)) {
			if (SecureUtil.getUser().getRoleName().equals("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(), "batch");
			} else {
				rooms = baseMapper.getGenerateRoomsByDeptId("", "batch");
			}
		}  else if ("charge_generate_alone".equals(type)) {
			if (SecureUtil.getUser().getRoleName().equals("garden_manager")) {
				rooms = baseMapper.getGenerateRoomsByDeptId(currentUser.getDeptId(), "alone");
			} else {
				rooms = baseMapper.getGenerateRoomsByDeptId("", "alone");
			}
		} else if ("charge_not_generate".equals(type)) {
			if (SecureUtil.getUser().getRoleName().equals("garden_manager")) {
				rooms = baseMapper.getNotGenerateRoomsByDeptId(currentUser.getDeptId());
			} else {
				rooms = baseMapper.getNotGenerateRoomsByDeptId("");
			}
		} else if ("charge_dorm_tree".equals(type) || "charge_checkout_tree".equals(type) ||
				"charge_dorm_adjust_tree".equals(type) || "charge_refund_tree".equals(type) ||
				"charge_arrearage_tree".equals(type)) {
			try {
				// 查询宿舍菜单时，仅 garden_manager 角色按授权获取房间
				if ("charge_dorm_tree".equals(type)) {
					if (SecureUtil.getUser().getRoleName().equals("garden_manager")) {
						rooms = roomsClient.getRoomId(type).getData();
					}
				} else {
					rooms = roomsClient.getRoomId(type).getData();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return rooms;
	}

	/**
	 * Only "buliding_manager" users get building ids, read from the mapper's BUILDING_ID column.
	 * Blank values are skipped, and other roles get an empty list.
	 */
	private List<Long> getRoleBuildings() {
		List<Long> buildings = new ArrayList<>();
		if (SecureUtil.getUser().getRoleName().equals("buliding_manager")) {// 宿管，根据数据权限
			List<Map<String, String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if(list.size() > 0){
				for(Map<String, String> m: list){
					if(StringUtil.isNotBlank(m.get("BUILDING_ID"))){
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}

	/**
	 * 自动分配入住
	 * @return
	 */
	@Override
	public R autoPresortCheckIn() {
		// Auto-assigns presorted beds. Bed lists are loaded per sex ("1" and "2") for the user's
		// buildings, and the method fails at once when both lists are empty. The in/out switch is
		// read once and passed to each check-in instead of being read again for every student.
		int successInt = 0;
		Boolean enable = false;
		List<Long> buildings = getRoleBuildings();
		List<GradeddistresVO> manList = baseMapper.getProsertList(buildings, "1");
		List<GradeddistresVO> womanList = baseMapper.getProsertList(buildings, "2");

		if(manList.size() ==0 && womanList.size() ==0){
			return R.fail("无可入住床位！");
		}

		Map map = baseMapper.checkInOutEnable();
		if (map != null && map.get("CODE_VALUE") != null) {
			String codeValue = (String) map.get("CODE_VALUE");
			if("1".equals(codeValue)){
				enable = true;
			}
		}

		List<Student> list = new ArrayList<>();
		List<Long> classList = baseMapper.getProsertClass(buildings);
		if(classList.size() > 0){
			list = baseMapper.getStuListByClass(classList);
		}

		// Students are tried in three passes: by class, then by major, then by department. Each
		// pass consumes beds from the same shrinking sex-specific lists. Each pass matches the
		// bed's target id against the student's class, major or department id respectively.
		for(Student stu: list){
			if(stu.getSex().equals("1")){
				if(manList.size() > 0){
					// A student takes the first bed whose target matches. The bed leaves the list
					// only on success, and break ends the search after the first match either way,
					// so a failed student does not try a second bed. Because the removal at i
					// comes right before break, the loop index never skips an entry.
					for(int i = 0; i < manList.size(); i++){
						GradeddistresVO vo = manList.get(i);
						if(vo.getTargetId().equals(stu.getClassId())){
							R r = this.presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if(r.isSuccess()){
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			}else if(stu.getSex().equals("2")) {
				if(womanList.size() > 0){
					for(int i = 0; i < womanList.size(); i++){
						GradeddistresVO vo = womanList.get(i);
						if(vo.getTargetId().equals(stu.getClassId())){
							R r = this.presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if(r.isSuccess()){
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}
		}

		// The major pass runs the same matching as the class pass, against the student's major id,
		// on the beds the earlier pass left.
		List<Long> majorList = baseMapper.getProsertMajor(buildings);
		if(majorList.size() > 0){
			list = baseMapper.getStuListByMajor(majorList);
		}

		for(Student stu: list){
			if(stu.getSex().equals("1")){
				if(manList.size() > 0){
					for(int i = 0; i < manList.size(); i++){
						GradeddistresVO vo = manList.get(i);
						if(vo.getTargetId().equals(stu.getMajorId())){
							R r = this.presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if(r.isSuccess()){
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			}else if(stu.getSex().equals("2")) {
				if(womanList.size() > 0){
					for(int i = 0; i < womanList.size(); i++){
						GradeddistresVO vo = womanList.get(i);
						if(vo.getTargetId().equals(stu.getMajorId())){
							R r = this.presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if(r.isSuccess()){
								successInt++;
								womanList.remove(i);
							}
							break;
						}
					}
				}
			}
		}

		// The department pass matches against the student's department id, using whatever beds
		// remain after the class and major passes.
		List<Long> deptList = baseMapper.getProsertDept(buildings);
		if(deptList.size() > 0){
			list = baseMapper.getStuListByDept(deptList);
		}

		for(Student stu: list){
			if(stu.getSex().equals("1")){
				if(manList.size() > 0){
					for(int i = 0; i < manList.size(); i++){
						GradeddistresVO vo = manList.get(i);
						if(vo.getTargetId().equals(stu.getDeptId())){
							R r = this.presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if(r.isSuccess()){
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			}else if(stu.getSex().equals("2")) {
				if(womanList.size() > 0){
					for(int i = 0; i < womanList.size(); i++){
						GradeddistresVO vo = womanList.get(i);
						if(vo.getTargetId().equals(stu.getDeptId())){
							R r = this.presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if(r.isSuccess()){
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
		if(errorInt > 0){
			msg = msg + ";余" + errorInt +"学生未分配住宿";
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

	/**
	 * 退宿
	 */
	@Override
	public Boolean flowCheckOut(Long id, Long bedId, Long studentId){
		// Releases a row during the approval flow: it deletes the given row, sets the bed to "0",
		// clears the room-chief role and pushes flag "0". No check-out log is written here; the
		// caller updates the approved application record instead. Returns true once the calls
		// finish.
		Boolean res = false;
		baseMapper.deleteById(id);
		baseMapper.changeState(bedId, "0");

		roomsClient.cancelRoomChief(studentId);

		saveItoryAndOutId(studentId, bedId, "0");

		res = true;
		return res;
	}

	/**
	 * Check-in used by auto-assignment. Instead of checkStudentBedState, it asks the bed client
	 * whether the presort bed is usable and requires true data. The row stores old state "2" and
	 * the bed is set to "1", followed by a check-in log and presort removal. The in/out record is
	 * sent only when the caller's enable flag is true.
	 */
	@Transactional
	public R presortCheckInByBedId(Long studentId, Long bedId, boolean enable, String studentNo, Long roomId) {
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");
		if(checkStudentState(studentId)){
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}else{
			R res = bedClient.checkPresortBedState(bedId);
			if(res.isSuccess() &&  (Boolean) res.getData()){
				Studentbed studentbed = new Studentbed();
				studentbed.setStudentId(studentId);
				studentbed.setBedId(bedId);
				studentbed.setIoFlag("1");
				studentbed.setBedOldState("2");
				this.save(studentbed);
				baseMapper.changeState(bedId, "1");
				StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
				studentbedCheckin.setStudentId(studentId);
				studentbedCheckin.setBedId(bedId);
				BladeUser user = SecureUtil.getUser();
				if(user!=null){
					studentbedCheckin.setCreateUser(user.getUserId());
				}
				studentbedCheckin.setCreateTime(DateUtil.now());
				studentbedCheckinService.save(studentbedCheckin);
				deletePresortBed(bedId);
				if(enable){
					saveItoryAndOutId(studentId, bedId, "1");
				}
				return R.success("入住成功");
			}else {
				return R.fail("指定床位不可用");
			}
		}
	}

	/**
	 * Counts the rows getStudentbedVO returns for these ids and filters.
	 */
	@Override
	public Integer checkStuBeds(String ids, StudentbedVO studentbed) {
		List<StudentbedVO> resList = getStudentbedVO(ids, studentbed);
		return resList.size();
	}

	/**
	 * Converts the id string (an empty list when blank), expands the department to its children
	 * and wraps the LIKE key, all by modifying the passed VO. It then runs one unpaged query.
	 */
	private List<StudentbedVO> getStudentbedVO(String studentIds, StudentbedVO studentbed) {

		List<Long> idList = new ArrayList<>();
		if (StringUtil.isNotBlank(studentIds)) {
			idList = Func.toLongList(studentIds);
		}
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if(deptChild != null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		return baseMapper.queryStudentbedPage(idList, studentbed);
	}

	/**
	 * Collects the student id of every row the filter matches. batchCheckOut uses this list when
	 * no ids are given.
	 */
	private List<Long> getBatchStudentIds(StudentbedVO studentbed) {

		List<Long> ids = new ArrayList<>();
		List<StudentbedVO> resList = getStudentbedVO(null, studentbed);
		resList.stream().forEach(vo -> ids.add(vo.getStudentId()));
		return ids;
	}

	/**
	 * When the student has no bed, an empty detail object is returned, still filled with the
	 * adjustment, off-campus and check-out histories.
	 */
	@Override
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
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

	/**
	 * Looks up the user id as a student id. The result is the room id as a string, or null data
	 * when there is no bed.
	 */
	@Override
	public R checkStudentBed(Long userId) {
		StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(String.valueOf(userId));
		if (vo == null) {
			return R.data(null);
		}
		return R.data(String.valueOf(vo.getRoomId()));
	}

	/**
	 * 流程退宿申请
	 * @param applyMap
	 * @return
	 */
	@Override
	public R flowStuCheckOut(Map<String, String> applyMap) {

		// Dispatches on the "type" entry: "add" and "edit" save the application, "approve" applies
		// an approval step, and any other value fails. flowAdjust, flowOutSchool and flowTemporary
		// follow the same pattern.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowStuCheckOut(applyMap, type);
		}	else if ("approve".equals(type)) {
			return approveFlowStuCheckOut(applyMap);
		} else {
			return R.fail("保存失败");
		}
	}

	/**
	 * Loads the application by "applyTableId" and copies a non-blank "approvalStatus". The bed is
	 * released through flowCheckOut, using the row id stored in the application, only when that
	 * status is "1" and "isEnd" is "1". Example:
	 * {"type":"approve","applyTableId":"8","approvalStatus":"1","isEnd":"1"} releases the bed and
	 * updates record 8; the record then goes through clearUpdate.
	 */
	private R approveFlowStuCheckOut(Map<String, String> applyMap) {
		StudentbedCheckout checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (checkout == null) {
			return R.fail("未查询到退宿申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			checkout.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if ("1".equals(applyMap.get("approvalStatus"))
				&& "1".equals(applyMap.get("isEnd"))) {
			checkout.setCreateUser(SecureUtil.getUserId());
			checkout.setCreateTime(new Date());
			if (!flowCheckOut(checkout.getStudentbedId(), checkout.getBedId(), checkout.getStudentId())) {
				return R.fail("退宿失败");
			}
		}
		if (studentbedCheckoutService.updateById(checkout)) {
			studentbedCheckoutService.clearUpdate(checkout.getId());
			return R.data(checkout.getId());
		} else {
			return R.fail("审批失败");
		}
	}

	/**
	 * Requires a student, a reason and a current row for that student. "add" creates a new record
	 * and "edit" loads the one named by "tableId". In both cases the bed and row ids are refreshed
	 * from the current row and the status is reset to "2". saveOrUpdate inserts or updates
	 * depending on whether the record has an id.
	 */
	private R saveFlowStuCheckOut(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		}
		if (StrUtil.isBlank(applyMap.get("reason"))) {
			return R.fail("请选择退宿类别");
		}

		Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId, Long.valueOf(applyMap.get("studentId"))));
		if (stubed == null) {
			return R.fail("未查询到学生住宿信息");
		}

		StudentbedCheckout checkout = new StudentbedCheckout();
		if ("edit".equals(type)) {
			checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("tableId")));
		}

		checkout.setStudentId(Long.valueOf(applyMap.get("studentId")));
		checkout.setBedId(stubed.getBedId());
		checkout.setCheckoutReason(applyMap.get("reason"));
		checkout.setCheckoutRemark(applyMap.get("remark"));
		checkout.setStudentbedId(stubed.getId());
		checkout.setRecallStatus("0");
		// 流程设置，新增后为待审批状态
		checkout.setApprovalStatus("2");

		if (studentbedCheckoutService.saveOrUpdate(checkout)) {
			return R.data(checkout.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	@Override
	public R flowAdjust(Map<String, String> applyMap) {

		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowStuAdjust(applyMap, type);
		}	else if ("approve".equals(type)) {
			return approveFlowStuAdjust(applyMap);
		} else {
			return R.fail("保存失败");
		}
	}

	/**
	 * The check for an occupied new bed runs only when "flowStatus" is "1"; other steps can still
	 * set a status even if the bed is taken.
	 */
	private R approveFlowStuAdjust(Map<String, String> applyMap) {
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (adjust == null) {
			return R.fail("未查询到调宿申请");
		}

		// 新床位已被占用时不可重复入住
		if (checkStudentBedState(adjust.getNewBedId()) && "1".equals(applyMap.get("flowStatus"))) {
			return R.fail("申请床位已入住，不可重复入住");
		}

		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			adjust.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		// Final approval looks up the current row for the map's "studentId" and moves the student
		// with flowAdjust. If the move fails, the method returns before the application record is
		// updated.
		if ("1".equals(applyMap.get("approvalStatus"))
				&& "1".equals(applyMap.get("isEnd"))) {
			Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
					.eq(Studentbed::getStudentId, Long.valueOf(applyMap.get("studentId"))));
			R r = flowAdjust(stubed.getId(), adjust.getStudentId(), adjust.getNewBedId(), SecureUtil.getUser());
			if (!r.isSuccess()) {
				return R.fail(r.getMsg());
			}
		}
		if (studentbedAdjustmentService.updateById(adjust)) {
			studentbedAdjustmentService.clearUpdate(adjust.getId());
			return R.data(adjust.getId());
		} else {
			return R.fail("审批失败");
		}
	}

	private R flowAdjust(Long studentbedId, Long studentId, Long bedId, BladeUser user) {
		Studentbed studentbed = baseMapper.selectById(studentbedId);

		if (studentbed != null) {
			// The old bed is checked out with reason type "3", which writes a normal check-out
			// log. If check-in then fails, the old bed row is restored and the failure is returned.
			checkOut(studentbed.getStudentId(), "3", "调宿", user);
		}
		// checkIn writes a check-in log and removes the new bed's presort entry. No adjustment
		// record is written here; the caller updates the application record instead.
		R r = checkIn(studentId, bedId, "0", user);
		if (!r.isSuccess()) {
			if (studentbed != null && recallStudentBed(studentbed.getId())) {
				baseMapper.changeState(studentbed.getBedId(), "1");
				saveItoryAndOutId(studentbed.getStudentId(), studentbed.getBedId(), "1");
			}
			return R.fail(r.getMsg());
		}

		// checkOut already cleared the room-chief role once; this call clears it again for the
		// moved student.
		roomsClient.cancelRoomChief(studentId);
		return R.success("调宿成功");
	}

	/**
	 * Requires the student, old bed and new bed ids, and rejects a new bed that already has an
	 * adjustment in status "2". The adjustment type is checked only after that. Status "2" is set
	 * on both add and edit.
	 */
	private R saveFlowStuAdjust(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		}
		if (StrUtil.isBlank(applyMap.get("oldBedId"))) {
			return R.fail("未查询到学生住宿信息");
		}
		if (StrUtil.isBlank(applyMap.get("newBedId"))) {
			return R.fail("未查询到学生调宿信息");
		}

		List<StudentbedAdjustment> list
				= studentbedAdjustmentService.list(Wrappers.<StudentbedAdjustment>lambdaQuery()
						.eq(StudentbedAdjustment::getNewBedId, Long.valueOf(applyMap.get("newBedId")))
						.eq(StudentbedAdjustment::getApprovalStatus, "2"));
		if (list.size() > 0) {
			return R.fail("已有调宿信息，请更换床位！");
		}

		if (StrUtil.isBlank(applyMap.get("adjustmentType"))) {
			return R.fail("未查询到调宿类型");
		}

		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if ("edit".equals(type)) {
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		// 流程设置，新增后为待审批状态
		adjust.setApprovalStatus("2");

		if (studentbedAdjustmentService.saveOrUpdate(adjust)) {
			return R.data(adjust.getId());
		} else {
			return R.fail("申请失败");
		}
	}

	@Override
	public R flowOutSchool(Map<String, String> applyMap) {

		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			return saveFlowStuOutSchool(applyMap, type);
		}	else if ("approve".equals(type)) {
			return approveFlowStuOutSchool(applyMap);
		} else {
			return R.fail("保存失败");
		}
	}

	/**
	 * Final approval ("approvalStatus" "1" and "isEnd" "1") checks out a student who has a row,
	 * with type "2" and remark "走读申请". saveCheckoutLog turns that remark into approval status "1".
	 * A student without a row is approved without any bed change.
	 */
	private R approveFlowStuOutSchool(Map<String, String> applyMap) {
		StudentOutSchool out = studentOutSchoolService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (out == null) {
			return R.fail("未查询到外宿申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			out.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		// 若批准为走读，则将床位退宿
		if ("1".equals(applyMap.get("approvalStatus"))
				&& "1".equals(applyMap.get("isEnd"))) {
			out.setCreateUser(SecureUtil.getUserId());
			out.setCreateTime(new Date());
			Studentbed bed = getOne(Wrappers.<Studentbed>lambdaQuery()
					.eq(Studentbed::getStudentId, out.getStudentId()));
			if (bed != null) {
				if (!checkOut(out.getStudentId(), "2", "走读申请", SecureUtil.getUser())) {
					return R.fail("退宿失败");
				}
			}
		}
		if (studentOutSchoolService.updateById(out)) {
			studentOutSchoolService.clearUpdate(out.getId());
			return R.data(out.getId());
		} else {
			return R.fail("审批失败");
		}
	}

	private R saveFlowStuOutSchool(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		}
		if (StrUtil.isBlank(applyMap.get("startTime"))) {
			return R.fail("请输入开始时间");
		}
		if (StrUtil.isBlank(applyMap.get("endTime"))) {
			return R.fail("请输入结束时间");
		}
		// 查询当前学年是否有记录
		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		// Rejects a second application in the current school year, which comes from BaseCache's
		// current term.
		List<StudentOutSchool> list = studentOutSchoolService
				.queryOutSchool(Long.valueOf(applyMap.get("studentId")), schoolCalendar.getSchoolYear());
		if (list.size() > 0) {
			return R.fail("当前学年已有申请中或审核通过记录！");
		}

		StudentOutSchool outSchool = new StudentOutSchool();
		if ("edit".equals(type)) {
			outSchool = studentOutSchoolService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		outSchool.setSchoolYear(schoolCalendar.getSchoolYear());
		outSchool.setStudentId(Long.valueOf(applyMap.get("studentId")));
		DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// The dates must be bare yyyy-MM-dd strings. " 00:00:00" is appended before parsing, so a
		// value that already carries a time fails with DateTimeParseException.
		LocalDateTime startTime = LocalDateTime.parse(applyMap.get("startTime") + " 00:00:00", df);
		LocalDateTime endTime = LocalDateTime.parse(applyMap.get("endTime") + " 00:00:00", df);
		outSchool.setStartTime(startTime);
		outSchool.setEndTime(endTime);
		outSchool.setEmergencyContact(applyMap.get("emergencyContact"));
		outSchool.setEmergencyPhone(applyMap.get("emergencyPhone"));
		outSchool.setContactRelationship(applyMap.get("contactRelationship"));
		outSchool.setOutSchoolPhone(applyMap.get("outSchoolPhone"));
		outSchool.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
		outSchool.setOutSchoolReason(applyMap.get("applyReason"));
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
		}	else if ("approve".equals(type)) {
			return approveFlowTemporary(applyMap);
		} else {
			return R.fail("保存失败");
		}
	}

	/**
	 * Only the approval status changes; approving a temporary stay does not touch the bed.
	 */
	private R approveFlowTemporary(Map<String, String> applyMap) {
		TemporarySleepover tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (tem == null) {
			return R.fail("未查询到临时外宿申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			tem.setApprovalStatus(applyMap.get("approvalStatus"));
		}

		if (temporarySleepoverService.updateById(tem)) {
			temporarySleepoverService.clearUpdate(tem.getId());
			return R.data(tem.getId());
		} else {
			return R.fail("审批失败");
		}
	}

	private R saveFlowTemporary(Map<String, String> applyMap, String type) {
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		}
		if (StrUtil.isBlank(applyMap.get("startTime"))) {
			return R.fail("请输入开始时间");
		}
		if (StrUtil.isBlank(applyMap.get("endTime"))) {
			return R.fail("请输入结束时间");
		}
		// 判断是否有日期时间段冲突
		Integer startCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")), applyMap.get("startTime"), "");
		// The start and end dates are each checked on their own against existing records, and
		// either one hitting a record rejects the application.
		if (startCount > 0) {
			return R.fail("开始时间已有外宿信息。");
		}
		Integer endCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")), applyMap.get("endTime"), "");
		if (endCount > 0) {
			return R.fail("结束时间已有外宿信息。");
		}

		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		TemporarySleepover tem = new TemporarySleepover();
		if ("edit".equals(type)) {
			tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		tem.setSchoolYear(schoolCalendar.getSchoolYear());
		tem.setSchoolTerm(schoolCalendar.getSchoolTerm());
		tem.setStudentId(Long.valueOf(applyMap.get("studentId")));
		DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// Uses the same date rule as the off-campus form: bare yyyy-MM-dd values, stored as
		// midnight.
		LocalDateTime startTime = LocalDateTime.parse(applyMap.get("startTime") + " 00:00:00", df);
		LocalDateTime endTime = LocalDateTime.parse(applyMap.get("endTime") + " 00:00:00", df);
		tem.setStartTime(startTime);
		tem.setEndTime(endTime);
		tem.setEmergencyContact(applyMap.get("emergencyContact"));
		tem.setEmergencyPhone(applyMap.get("emergencyPhone"));
		tem.setApplyReason(applyMap.get("applyReason"));
		tem.setApprovalStatus("2");

		if (temporarySleepoverService.saveOrUpdate(tem)) {
			return R.data(tem.getId());
		} else {
			return R.fail("申请失败");
		}
	}


	@Override
	public IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO vo) {

		// The room name is wrapped for LIKE, so "10" matches "101" and "210".
		if (StrUtil.isNotBlank(vo.getRoomName())) {
			vo.setRoomName("%" + vo.getRoomName() + "%");
		}
		List<ResourceRoomVO> resList = baseMapper.pageRooms(page, vo);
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

	/**
	 * Returns one template row whose bed-name cell carries the help text for the import sheet.
	 */
	@Override
	public List<StudentbedTemplate> getExcelImportHelp() {
		List<StudentbedTemplate> list = new ArrayList<>();
		StudentbedTemplate template = new StudentbedTemplate();
		template.setBedName("床位只填数字即可。");
		list.add(template);
		return list;
	}

	/**
	 * Checks in every presort entry the client returns, with old bed state "2". Individual
	 * failures show only in the count, and the result is success whenever entries were found.
	 * Example: 10 found and 7 placed gives a success message with both numbers.
	 */
	@Override
	public R autoCheckIn(AutoPresortVO vo) {
		R<List<AutoPresortVO>> r = iGradeddistresClient.queryAutoPresort(vo);
		String msg = "未查询到可入住的床位，请预分资源后再次尝试！";
		if(r.isSuccess() && r.getData() != null && r.getData().size() > 0){
			List<AutoPresortVO> list = r.getData();
			int successInt = 0;
			for(AutoPresortVO ap: list){
				R checkIn = checkIn(ap.getStudentId(), ap.getBedId(), "2", SecureUtil.getUser());
				if(checkIn.isSuccess()){
					successInt ++;
				}
			}
			msg = "共查询到：" + list.size() + "条数据，成功入住：" + successInt + "条数据";
			return R.success(msg);
		}
		return R.fail(msg);
	}

	/**
	 * Moves groups of students onto a set of target beds. The mapper returns student groups and
	 * bed groups, each with comma-joined ids and a count, and students are paired with beds by
	 * position within the groups. Matching runs in three passes; every pair is then moved through
	 * adjust, and the successes are counted.
	 */
	@Override
	@Transactional
	public R batchAdjust(StudentbedVO bedVO) {

		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		List<AdjustRoomVO> list = baseMapper.queryAdustStuList(bedVO);
		if (StringUtil.isNotBlank(bedVO.getFloorIds())) {
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getRoomIds())) {
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getBedIds())) {
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		List<AdjustRoomVO> roomList = baseMapper.queryAdustBedList(bedVO);
		// 计算安排床位
		List<AdjustResultVO> resultList = new ArrayList<>();
		// First pass: a student group and a bed group of equal size are paired whole. Both lists
		// are walked from the end, so removing index i and j does not shift entries still to be
		// visited. Example: student groups of 2 and 4 against bed groups of 4 and 3 pair the two
		// 4s, leaving 2 students and 3 beds.
		for (int i = list.size() - 1; i >= 0; i--) {
			for (int j = roomList.size() - 1; j >= 0; j--) {
				// 学生人数等于床位人数
				if (roomList.get(j).getBeds() == list.get(i).getStudents()) {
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
					list.remove(i);
					roomList.remove(j);
					break;
				}
			}
		}
		// 剩余学生按最后一个房间的床位匹配
		List<Long> stuBedIdList = new ArrayList<>();
		List<Long> stuList = new ArrayList<>();
		List<Long> bedList = new ArrayList<>();
		// Each remaining student group is matched against the last bed group left, which is then
		// removed. For example, 5 students against 3 beds pairs the first 3 and sends the last 2
		// to the overflow lists.
		for (int i = list.size() - 1; i >= 0; i--) {
			int j = roomList.size() - 1;
			if (j >= 0) {
				String[] idsArr = list.get(i).getIds().split(",");
				String[] studentArr = list.get(i).getStudentIds().split(",");
				String[] bedArr = roomList.get(j).getBedIds().split(",");
				// 学生人数高于床位人数
				if (idsArr.length > bedArr.length) {
					for (int k = 0; k < idsArr.length; k++) {
						// 按床位位数匹配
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
				// 床位人数高于学生人数
				if (idsArr.length < bedArr.length) {
					for (int k = 0; k < bedArr.length; k++) {
						// 按床位位数匹配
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
				roomList.remove(j);
			}
		}
		// Third pass: leftover students are paired with spare beds in order, up to the smaller
		// count. Example: 2 leftover students and 3 spare beds make 2 pairs.
		if (stuBedIdList.size() > 0 && stuList.size() > 0 && bedList.size() > 0) {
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
		// Each pair runs through adjust's own steps, and a failing pair only lowers the count.
		for (AdjustResultVO result : resultList) {
			R r = this.adjust(result.getStudentbedId(), result.getStudentId(), result.getBedId(), SecureUtil.getUser());
			if (r.isSuccess()) {
				successInt++;
			}
		}
		String msg = "成功调宿：" + successInt + "名学生";
		return R.success(msg);
	}

	/**
	 * Counts the student groups the mapper returns and adds up their student counts.
	 */
	@Override
	public AdjustCheckVO checkStudents(StudentbedVO bedVO) {

		AdjustCheckVO vo = new AdjustCheckVO();
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		List<AdjustRoomVO> list = baseMapper.checkStudents(bedVO);
		vo.setStuRooms(list.size());
		int students = 0;
		for (AdjustRoomVO ajvo : list) {
			students += ajvo.getStudents();
		}
		vo.setStudents(students);

		return vo;
	}

	/**
	 * Turns the id strings into lists, then counts the bed groups returned for the chosen floors,
	 * rooms or beds and adds up their bed counts.
	 */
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
		vo.setRooms(list.size());
		int beds = 0;
		for (AdjustRoomVO ajvo : list) {
			beds += ajvo.getBeds();
		}
		vo.setBeds(beds);

		return vo;
	}

	/**
	 * "buliding_manager" users get only students in their buildings; every other role uses the
	 * general query.
	 */
	@Override
	public IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query) {

		if (StrUtil.isNotBlank(query.getQueryKey())) {
			query.setQueryKey("%" + query.getQueryKey() + "%");
		}
		List<StudentVO> list = new ArrayList<>();
		if (SecureUtil.getUser().getRoleName().equals("buliding_manager")) {// 宿管，根据数据权限
			list = baseMapper.getStudentListByBuilding(page, query, SecureUtil.getUserId());
		} else {
			list = baseMapper.getStudentListByQuery(page, query);
		}
		return page.setRecords(list);
	}

	@Override
	public List<BedDetailVO> planBed(Long roomId) {

		return baseMapper.planBed(roomId);
	}

	@Override
	public ResourceRoomVO planRoom(Long roomId) {
		return baseMapper.planRoom(roomId);
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeCampus() {

		return baseMapper.getAlLFreeCampus();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeParks() {

		return baseMapper.getAlLFreeParks();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeBuildings() {

		return baseMapper.getAlLFreeBuildings();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeUnits() {

		return baseMapper.getAlLFreeUnits();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeFloors() {

		return baseMapper.getAlLFreeFloors();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeRooms() {

		return baseMapper.getAlLFreeRooms();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeRoomSexs() {

		return baseMapper.getAlLFreeRoomSexs();
	}

	@Override
	public List<Areas> queryBuildingTree() {

		return baseMapper.queryBuildingTree();
	}

}
