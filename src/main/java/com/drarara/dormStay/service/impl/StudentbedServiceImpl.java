/*
 * Runs student bed assignment for dormitories: checking students in and out, moving and swapping
 * them between beds or rooms, importing spreadsheets, handling approval-flow forms, building
 * resource trees, and filling reports. Every path reads and writes the same student-bed table
 * through baseMapper, and the system parameters read from SysCache switch the optional steps on or
 * off. A check-in saves the row first, then marks the bed "1", logs it, syncs the access-grant
 * channels and deletes the presort entry. A checkout physically deletes the row, marks the bed
 * "0", logs it, cancels the room chief and syncs the grants. Adjustments run a checkout and then a
 * check-in, and write an adjustment record only after both succeed.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.accommodation.util.RsaUtil;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.mapper.StuVOMapper;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.service.SxdlItoryService;
import com.drarara.custom.util.DesUtil;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.feign.NewstudentFeign;
import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import com.drarara.dormStay.mapper.AdjustDetailMapper;
import com.drarara.dormStay.mapper.DaHuaMapper;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.util.DKPayUtils;
import com.drarara.dormStay.util.HttpRequest;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import com.alibaba.fastjson.TypeReference;
import com.dahuatech.hutool.http.Method;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.DefaultClient;
import com.dahuatech.icc.oauth.http.IClient;
import com.dahuatech.icc.oauth.model.v202010.GeneralRequest;
import com.dahuatech.icc.oauth.model.v202010.GeneralResponse;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.entity.StudentbedCheckin;
import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.secure.utils.SecureUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.http.HttpUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Beds;
import com.drarara.dormStay.entity.StudentbedCheckout;
import java.text.SimpleDateFormat;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.vo.BedDetailVO;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.dormStay.constant.TreeConstant;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentNoBedTemplate;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.RoomChiefVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentBedSituationVO;
import com.drarara.dormStay.vo.TreeNodeVO;
import java.io.Serializable;
import org.springblade.core.tool.node.TreeNode;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.dormStay.vo.GradeddistresVO;
import java.sql.SQLException;
import com.drarara.dormStay.entity.AdjustDetail;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentOutSchoolVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.vo.AdjustResultVO;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.basedata.excel.utils.ValidAndConvertUtils;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import java.util.Collections;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import java.util.Set;
import org.springblade.system.vo.DeptTreeVO;
import com.drarara.basedata.vo.FlowTreeVO;
import com.drarara.dormStay.dto.CheckInDTO;
import com.drarara.dormStay.dto.RoomBedReportDTO;
import com.drarara.dormStay.vo.LxfjVO;
import com.drarara.dormStay.vo.RoomBedReportVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import org.springblade.core.log.exception.ServiceException;

/* merged by merge_pieces.py from: StudentbedServiceImpl.java, StudentbedServiceImpl.2.java, StudentbedServiceImpl.3.java, StudentbedServiceImpl.4.java, StudentbedServiceImpl.5.java, StudentbedServiceImpl.6.java, StudentbedServiceImpl.7.java, StudentbedServiceImpl.8.java, StudentbedServiceImpl.9.java, StudentbedServiceImpl.10.java, StudentbedServiceImpl.11.java, StudentbedServiceImpl.12.java, StudentbedServiceImpl.13.java, StudentbedServiceImpl.14.java */
@Slf4j
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

    // ---- members from StudentbedServiceImpl.java

	private IStudentbedCheckinService studentbedCheckinService;

	private IStudentbedCheckoutService studentbedCheckoutService;

	/**
	 * Holds the adjustment records written by adjustRecord, apiFlowSwapBed and the adjustment
	 * approval flows. studentBedDetail reads the per-student detail list from it.
	 */
	private IStudentbedAdjustmentService studentbedAdjustmentService;


	/**
	 * Supplies the StudentDTO whose sex checkIn compares with the room's sex.
	 * getStudentInfoByBedId uses it to fill the student shown on each bed in getDormInfo.
	 */
	private IStudentClient studentClient;

	/**
	 * Remote room service. It updates room sex, cancels the room chief after any checkout, returns
	 * dorm descriptions and room info maps, and supplies the room id lists for the charge trees.
	 */
	private IRoomsClient roomsClient;

	/**
	 * Remote bed service. presortCheckInByBedId asks it whether a presorted bed is usable,
	 * checkRecall asks whether a bed is free, and recall uses it to set a bed's state.
	 */
	private IBedClient bedClient;

	/**
	 * Loads the checkout_reason business dictionary, which the two-argument importExcelCheckOut
	 * turns into a label-to-key map.
	 */
	private IDictBizClient iDictBizClient;

	/**
	 * Gives the class list of the current counsellor for getRoomChiefSituation and the teacher
	 * name of a class for queryStudentBedByQueryKey.
	 */
	private IClassTeacherClient classTeacherClient;

	private ITeacherClient teacherClient;

	/**
	 * Receives the access grants built by saveItoryAndOutId, saveItoryAndOutIdNew and
	 * saveItoryAndOutIdWithTimeRange. Each grant carries the student number, the area id, the
	 * in/out flag and the bed id.
	 */
	private IitoryAndOutIdClient itoryAndOutIdClient;

	/**
	 * Stores out-of-school applications and supplies the per-student out-of-school list shown in
	 * studentBedDetail.
	 */
	private IStudentOutSchoolService studentOutSchoolService;

	/**
	 * Stores temporary sleepover applications. saveFlowTemporary also uses it to detect date
	 * overlaps and to turn a student id or number into an id.
	 */
	private ITemporarySleepoverService temporarySleepoverService;

	/**
	 * Choose-history rows written on check-in to presort-type beds. syncChooseDormPay, syncDormPay
	 * and checkOutByPay remove these rows again.
	 */
	private IChooseHistoryService chooseHistoryService;

	/**
	 * checkInPresort asks it for the bed to assign to a student.
	 */
	private IGradeddistresService gradeddistresService;

	/**
	 * Returns the student-to-bed pairs that autoCheckIn checks in one by one.
	 */
	private IAutoPresortService autoPresortService;

	/**
	 * Two counts from this service, for resource role and managed resources, decide whether the
	 * user is treated as a building resource administrator.
	 */
	private IUserBuildingService userBuildingService;

	private NewstudentFeign newstudentFeign;

	/**
	 * Called on check-in when WHXX_DORM_COST_OPEN is "1", with the student id and bed id as
	 * strings.
	 */
	private SyncRoomCostCustomClient checkPayCustomClient;

	/**
	 * Produces the role-scoped SQL fragments and room lists that most queries pass to the mapper
	 * to restrict results to what the current user may see.
	 */
	private IDormRoleService dormRoleService;

	/**
	 * Maps a student number to the remote room id that dahuaCheckIn sends.
	 */
	private DaHuaMapper daHuaMapper;

	/**
	 * Takes over access-grant syncing completely when queryThirdPartItory returns "1".
	 */
	private SxdlItoryService sxdlItoryService;

	/**
	 * Mirrors check-ins, checkouts and adjustments when their DORM_ACCOMMODATION_OPEN* switches
	 * are "1". It also supplies the overdue list and the payment check used by syncDormPay.
	 */
	private IDormAccommodationService dormAccommodationService;

	/**
	 * Lets a batch-adjust approval move the matching AdjustDetail row to apply node "4".
	 */
	private AdjustDetailMapper adjustDetailMapper;

	/**
	 * Same mapper type as baseMapper. The fee methods use it to read the student currently on a
	 * bed.
	 */
	private StudentbedMapper studentbedMapper;

	private StuVOMapper stuVOMapper;


	@Override
	public IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// Widens a department filter to include every child department. For example, department 10
		// with children 11 and 12 gives deptIds [11, 12, 10]. With no children the list holds only
		// 10.
		List<Long> deptIds = new ArrayList<>();
        if (studentbed.getDeptId() != null){
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbed.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
            }
            deptIds.add(Long.valueOf(studentbed.getDeptId()));
            studentbed.setDeptIds(deptIds);
        }
        // Wraps the key in % for a LIKE match. This changes the VO the caller passed in, so
        // passing the same VO twice wraps it twice.
        if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
            studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
        }
        // The mapper receives the page so it can apply paging and set the total. The returned rows
        // then become the page's records.
        List<StudentbedVO> resList = baseMapper.selectStudentbedPage(page, studentbed);
        return page.setRecords(resList);
	}


	@Override
	public IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// Builds the same department and keyword filter as selectStudentbedPage but runs the
		// mapper's "new" page query.
		List<Long> deptIds = new ArrayList<>();
        if (studentbed.getDeptId() != null){
            List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbed.getDeptId()));
            if (deptChild != null && deptChild.size() > 0) {
                deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
            }
            deptIds.add(Long.valueOf(studentbed.getDeptId()));
            studentbed.setDeptIds(deptIds);
        }
        if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
            studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
        }
        List<StudentbedVO> resList = baseMapper.selectStudentbedNewPage(page, studentbed);
        return page.setRecords(resList);
	}


	@Override
	public IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		// Only the keyword is wrapped here. Department ids are not expanded for the adjustment
		// page.
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectAdjustPage(page, studentbed));
	}



	/**
	 * 入住
	 */
	@Override
	@Transactional
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user,String isOpen1,String realTime,String checkinType,String checkInReason) {
		// When sxd_query_role is "1", the student's sex must match the room's sex before any write
		// happens. A room with sex "3" accepts anyone and takes on the student's sex. For example,
		// a room at "3" receiving a student of sex "2" is updated to "2" first. A room at "1"
		// receiving a student of sex "2" is refused.
		String sxdQueryRole = SysCache.getParamByKey("sxd_query_role");
		if ("1".equals(sxdQueryRole)){
			Map bedMap = baseMapper.getRoomSexByBedId(bedId);
			if (bedMap == null) {
				return R.fail("床位信息查询异常");
			}
			// When the student lookup itself fails, the sex check is skipped and the check-in goes
			// ahead.
			R res = studentClient.getStudentById(studentId.toString());
			if (res.isSuccess()) {
				StudentDTO student = (StudentDTO) res.getData();
				if (StringUtil.isBlank(student.getSex())){
					return R.fail("该学生性别信息未填写");
				}
				if (!student.getSex().equals(bedMap.get("ROOMSEX"))) {
					// "3" is also the value checkOut writes back when a room set by the planning
					// step becomes empty. That is why this room can be re-sexed here.
					if ("3".equals(bedMap.get("ROOMSEX"))) {
						Rooms rooms = new Rooms();
						rooms.setId(Long.valueOf(bedMap.get("ROOMID").toString()));
						rooms.setRoomSex(student.getSex());
						R r = roomsClient.updateRoom(rooms);
						if (!r.isSuccess()) {
							return R.fail("修改房间性别失败");
						}
					}else{
						return R.fail("该床位性别跟入住学生性别不符合");
					}
				}
			}
			log.info("房间床位: {} {}", bedId,studentId);
		}
		// Inside an active transaction, a savepoint lets a failure below undo only this check-in's
		// writes while the outer transaction continues. With no transaction the savepoint is null
		// and nothing is rolled back.
		Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
		try {

			// Created before the save so that its id can be passed to deletePresortBed. The id is
			// null when the history row is never saved.
			ChooseHistory his = new ChooseHistory();

			// saveStudentbed returns false when the bed already has a student row or the insert
			// throws. Either way the caller gets the "refresh and choose again" failure.
			if (saveStudentbed(studentId, bedId, bedState, user,realTime,checkinType)) {
				String syncDkCostOpen = SysCache.getParamByKey("DORM_DK_COST_OPEN");
				String chooseDormGreenChannelOpen = SysCache.getParamByKey("CHOOSE_DORM_GREENCHANNEL_OPEN");
				// The green-channel count is queried only when CHOOSE_DORM_GREENCHANNEL_OPEN is
				// "1". Otherwise it stays 0, so history and fee sync behave as for any student.
				int isGreenChannel = 0;
				if ("1".equals(chooseDormGreenChannelOpen)) {
					isGreenChannel = baseMapper.checkIsGreenChannel(studentId);
				}

				// These are the three bed states fillBed shows as presort. A choose-history row is
				// kept for them unless the green channel is on and the student is in it.
				if ("2".equals(bedState) ||"21".equals(bedState)|| "22".equals(bedState) ) {
					// 用于选寝历史
					his.setBedId(bedId);
					his.setStudentId(studentId);
					if (!"1".equals(chooseDormGreenChannelOpen) || isGreenChannel <= 0) {
						chooseHistoryService.save(his);
					}
				}

				// 是否换房间性别
				String changeRoomSex = SysCache.getParamByKey("CHANGE_ROOM_SEX_OPEN");
				// CHANGE_ROOM_SEX_OPEN "1" lets changeRoomSex set the room's sex from this student
				// when checkFreeRoom returns the room.
				if ("1".equals(changeRoomSex)) {
					changeRoomSex(studentId, bedId);
				}

				// The bed is marked occupied ("1") only after the row is saved. A refused save
				// therefore leaves the bed state untouched.
				baseMapper.changeState(bedId, "1");

				// 保存入住记录
				saveCheckinLog(studentId, bedId, user,realTime, checkinType,checkInReason);

				// A blank pattern or "1" writes the access grant at once through
				// saveItoryAndOutId. Pattern "2" uses saveItoryAndOutIdNew, with realTime as the
				// start, no end time, and the normal grant type. Any other value writes no grant.
				// The presort entry for this bed is then deleted with the history id.
				String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
				if (StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)) {
					// 写入出入记录
					saveItoryAndOutId(studentId, bedId, "1");
				} else if ("2".equals(dormInoutPattern)) {
					saveItoryAndOutIdNew(studentId, bedId, "1", realTime, "", InOutConstant.DORM_NORMAL_GRANTTYPE,null);
				}

				// 删除预分配的数据
				deletePresortBed(bedId, his.getId());

				// 是否启用住宿费同步
				if (StrUtil.isNotBlank(syncDkCostOpen) && "1".equals(syncDkCostOpen)) {
					// With the green channel on, the receivable is created only for students not
					// in it. With the switch off it is always created. syncDkRoomCost reads the
					// student by bed id, so it must run after the row is saved.
					if ("1".equals(chooseDormGreenChannelOpen)) {
						if (isGreenChannel == 0) {
							syncDkRoomCost(bedId);
						}
					} else {
						syncDkRoomCost(bedId);
					}
				}

				// 是否启用住宿费同步接口
				String syncOpen = SysCache.getParamByKey("WHXX_DORM_COST_OPEN");
				// Fee sync to the second cost system is independent of the one above and can run
				// alongside it.
				if (StrUtil.isNotBlank(syncOpen) && "1".equals(syncOpen)) {
					this.checkPayCustomClient.syncRoomCost(String.valueOf(studentId), String.valueOf(bedId));
				}
				return R.success("入住成功");
			} else {
				return R.fail("入住异常，请刷新页面后重新选择");
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed after rolling back to the savepoint. The
			// caller always gets a failure R instead of an exception, and the outer transaction is
			// not marked for rollback by this method.
			System.out.println("---------------"+e.toString());
			if (savepoint != null) {
				TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			}
		}

		return R.fail("入住异常，请刷新页面后重新选择");
	}


	public void changeRoomSex(Long studentId, Long bedId) {
		// checkFreeRoom returns the room only in the case the mapper checks. The room and bed
		// caches are cleared before the sex update, so later cached reads fetch fresh rows.
		RoomsVO room = baseMapper.checkFreeRoom(bedId);
		if (room != null) {
			CacheUtil.clear("basedata:room");
			CacheUtil.clear("basedata:bed");
			baseMapper.changeRoomSex(studentId, room.getId());
		}
	}


	/**
	 * 科迪住宿费生成应收接口
	 */
	public R syncDkRoomCost(Long bedId) {
		// Reads the student who is now on the bed. For a create this means the check-in row must
		// already exist.
		StudentbedVO stu = this.studentbedMapper.queryStudentBedByBedId(bedId);
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		// Throws IllegalArgumentException when no current school term is configured, before any
		// request is built.
		Assert.notNull(nowSchoolTerm, "当前未设置学年!", new Object[0]);
		String schoolYear = nowSchoolTerm.getSchoolYear();

		// DORM_DK_ACCOUNTNUM_TYPE chooses the account identifier sent: "studentNo" or "idCard".
		// Any other value leaves accountNum out of the payload.
		String accountType = SysCache.getParamByKey("DORM_DK_ACCOUNTNUM_TYPE");

		log.info("schoolCode-----------------------" + DKPayUtils.schoolcode);
		log.info("rangeCode-----------------------" + schoolYear);
		if ("studentNo".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getIdCard());
		}
		log.info("dormId-----------------------" + stu.getRoomId());
		log.info("dormName-----------------------" + stu.getRoomInfo());
		// The room cost text is parsed as a double, multiplied by 100 and truncated to a whole
		// number. For example, "1200.5" becomes "120050".
		log.info("dormPrice-----------------------" + String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		log.info("txTime-----------------------" + DateUtil.formatDateTime(new Date()));
		log.info("opType-----------------------" + "A");

		JSONObject paramMap = new JSONObject();
		paramMap.put("schoolCode", DKPayUtils.schoolcode);
		paramMap.put("rangeCode", schoolYear);
		if ("studentNo".equals(accountType)) {
			paramMap.put("accountNum", stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			paramMap.put("accountNum", stu.getIdCard());
		}
		paramMap.put("dormId", stu.getRoomId());
		paramMap.put("dormName", stu.getRoomInfo());
		paramMap.put("dormPrice", String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		// The adjust fields are sent empty because this request creates a receivable for a single
		// room, not a move.
		paramMap.put("adjustDormId", "");
		paramMap.put("adjustDormName", "");
		paramMap.put("adjustDormPrice", "");
		paramMap.put("txTime", DateUtil.formatDateTime(new Date()));
		// opType "A" asks the fee system to add a receivable. cancelDkRoomCost sends the same
		// payload with "D".
		paramMap.put("opType", "A");

		// requestMethod returns "0" only when the fee system answers with messageCode "0".
		String res = requestMethod(paramMap.toString());
		if ("0".equals(res)) {
			return R.success(stu.getStudentNo() + "生成住宿费应收款成功");
		}
		return R.fail("生成住宿费应收款失败");
	}


	public R cancelDkRoomCost(Long bedId) {
		// Builds the same payload as syncDkRoomCost but with opType "D". It reads the student by
		// bed id, so syncChooseDormPay calls it before deleting the student's row.
		StudentbedVO stu = this.studentbedMapper.queryStudentBedByBedId(bedId);
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		Assert.notNull(nowSchoolTerm, "当前未设置学年!", new Object[0]);
		String schoolYear = nowSchoolTerm.getSchoolYear();

		String accountType = SysCache.getParamByKey("DORM_DK_ACCOUNTNUM_TYPE");

		log.info("schoolCode-----------------------" + DKPayUtils.schoolcode);
		log.info("rangeCode-----------------------" + schoolYear);
		if ("studentNo".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			log.info("accountNum-----------------------" + stu.getIdCard());
		}
		log.info("dormId-----------------------" + stu.getRoomId());
		log.info("dormName-----------------------" + stu.getRoomInfo());
		log.info("dormPrice-----------------------" + String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		log.info("txTime-----------------------" + DateUtil.formatDateTime(new Date()));
		log.info("opType-----------------------" + "D");

		JSONObject paramMap = new JSONObject();
		paramMap.put("schoolCode", DKPayUtils.schoolcode);
		paramMap.put("rangeCode", schoolYear);
		if ("studentNo".equals(accountType)) {
			paramMap.put("accountNum", stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			paramMap.put("accountNum", stu.getIdCard());
		}
		paramMap.put("dormId", stu.getRoomId());
		paramMap.put("dormName", stu.getRoomInfo());
		paramMap.put("dormPrice", String.valueOf((long)(Double.valueOf(stu.getRoomCost()).doubleValue() * 100.0D)));
		paramMap.put("adjustDormId", "");
		paramMap.put("adjustDormName", "");
		paramMap.put("adjustDormPrice", "");
		paramMap.put("txTime", DateUtil.formatDateTime(new Date()));
		paramMap.put("opType", "D");

		String res = requestMethod(paramMap.toString());
		if ("0".equals(res)) {
			return R.success(stu.getStudentNo() + "取消住宿费应收款成功");
		}
		return R.fail("取消住宿费应收款失败");
	}


	/**
	 * 自选宿舍通知收费系统新增/删除住宿费应收接口
	 */
	private String requestMethod(String param) {
		// Stays blank when the response is empty. In that case the caller sees neither "0" nor an
		// error code.
		String messageCode = "";
		log.info("自选宿舍通知收费系统新增/删除住宿费应收接口推送业务数据【{}】", param);

		try {
			// The plain JSON is signed with the RSA private key from DKPayUtils. The same text is
			// then DES-encrypted, and both go out as the form fields "content" and "sign".
			String sign = RsaUtil.sign(param, DKPayUtils.prikey, "UTF-8");

			String secretParam = DesUtil.encrypt(param, DKPayUtils.paypre_des_key);

			System.out.println("请求明文：" + param);
			System.out.println("请求签名：" + sign);
			System.out.println("请求密文：" + secretParam);
			System.out.println("地址：" + DKPayUtils.dkUrl);

			Map<String, String> params = new HashMap<String, String>();
			params.put("content", secretParam);
			params.put("sign", sign);
			String result = HttpRequest.sendHttpRequestForm(
				DKPayUtils.dkUrl + DKPayUtils.DORM_CHOOSEBED_COST_URL, params);
			// A blank response returns "" at once, without parsing.
			if (!Func.isNoneBlank(result)) {
				return messageCode;
			}
			System.out.println("接口返回：" + result);
			JSONObject parse = JSONUtil.parseObj(result);
			messageCode = parse.getStr("messageCode");
			// A non-zero code is handed back unchanged, so callers can tell it apart from "" (no
			// answer) and "0" (success).
			if (!"0".equals(messageCode)) {
				return messageCode;
			}
			return "0";
		} catch (Exception e) {
			log.error("调用科迪生成/删除住宿费接口问题：{}", e.getMessage(), e);
		}
		return messageCode;
	}


	/**
	 * 自选宿舍查询住宿费收费业务数据结果
	 */
	private String queryPayResult(String param) {
		// Uses the same signed and encrypted envelope as requestMethod, but posts to the
		// pay-result URL.
		String messageCode = "";
		log.info("自选宿舍查询住宿费收费业务数据结果参数【{}】", param);

		try {
			String sign = RsaUtil.sign(param, DKPayUtils.prikey, "UTF-8");

			String secretParam = DesUtil.encrypt(param, DKPayUtils.paypre_des_key);

			System.out.println("请求明文：" + param);
			System.out.println("请求签名：" + sign);
			System.out.println("请求密文：" + secretParam);
			System.out.println("地址：" + DKPayUtils.dkUrl);

			Map<String, String> params = new HashMap<String, String>();
			params.put("content", secretParam);
			params.put("sign", sign);
			String result = HttpRequest.sendHttpRequestForm(DKPayUtils.dkUrl + DKPayUtils.DORM_DK_PAYRESULT_URL, params);

			if (!Func.isNoneBlank(result)) {
				return messageCode;
			}
			System.out.println("接口返回：" + result);
			JSONObject parse = JSONUtil.parseObj(result);
			messageCode = parse.getStr("messageCode");
			if (!"0".equals(messageCode)) {
				return messageCode;
			}

			// Only the first entry in data is read. Its stuOweAmount decides the result.
			JSONArray jsonArray = parse.getJSONArray("data");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			jsonObject.getStr("idserial");
			jsonObject.getStr("rangeName");
			jsonObject.getStr("proName");
			jsonObject.getStr("receivableAmount");
			jsonObject.getStr("receiptsAmount");
			String stuOweAmount = jsonObject.getStr("stuOweAmount");
			// Anything other than exactly "0" owed counts as unpaid. For example, "0" returns "0"
			// and "150" returns "1". checkPayByBedId passes this value straight to
			// syncChooseDormPay.
			if (!"0".equals(stuOweAmount)) {
				return "1";
			}
			return "0";
		} catch (Exception e) {
			log.error("调用科迪查询指定学生学年住宿费结果接口问题：{}", e.getMessage(), e);
		}
		return messageCode;
	}


	@Override
	public boolean isEmptyRoom(Long roomId) {
		// True when the mapper's empty-room query finds a row for this room id.
		RoomsVO room = baseMapper.isEmptyRoom(roomId);

		if (room != null) {
			return true;
		}
		return false;
	}

    // ---- members from StudentbedServiceImpl.2.java



	@Override
	public void syncCheckOutStu(String tenantId) {
		// 查询到期后是否自动退宿
		String open = SysCache.getParamByKey("DORM_AUTO_CHECKOUT");
		// DORM_AUTO_CHECKOUT holds a comma list of student states. A blank value or "0" turns
		// automatic checkout off.
		if (StringUtil.isNotBlank(open) && !"0".equals(open)) {
			//获取学生id
			String studentIds = "";
			//状态集合
			List<String> list = Func.toStrList(open);
			// Student ids are joined with commas and the trailing comma is cut. For example, ids 5
			// and 7 give "5,7". They are then checked out together with checkout type "90" under
			// the current user, which may be null.
			List<Long> stuList = baseMapper.queryStuByState(list);
			if (stuList != null && stuList.size() > 0) {
				for(Long id : stuList){
					studentIds += String.valueOf(id) + ",";
				}
				if(StringUtil.isNotBlank(studentIds)){
					studentIds = studentIds.substring(0, studentIds.length() - 1);
					//退宿
            		this.checkOut(studentIds, "90", null, SecureUtil.getUser(), null);
				}
			}
		}
	}


	@Transactional
	public void saveCheckinLog(Long studentId, Long bedId, BladeUser user, String realTime, String checkinType, String checkInReason) {
		// The log starts with recall status "0", and realTime is kept only as a yyyy-MM-dd date.
		StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
		studentbedCheckin.setStudentId(studentId);
		studentbedCheckin.setBedId(bedId);
		if(user != null){
			studentbedCheckin.setCreateUser(user.getUserId());
		}
		studentbedCheckin.setCreateTime(DateUtil.now());
		studentbedCheckin.setRecallStatus("0");
		studentbedCheckin.setCheckinType(checkinType);
		studentbedCheckin.setCheckinReason(checkInReason);
		//记录真实的入退宿时间
		if(StringUtil.isNotBlank(realTime)){
			studentbedCheckin.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}

		// Saved before the accommodation mirror so that the record passed on already has its
		// generated id.
		studentbedCheckinService.save(studentbedCheckin);
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN");
		if("1".equals(isOpen)){
			dormAccommodationService.saveCheckIn(studentbedCheckin);
		}
	}


	/**
	 * ioflag: 入住/退宿
	 */
	@Override
	@Transactional
	public void saveItoryAndOutId(Long studentId, Long bedId, String ioflag) {
        // 判断是否第三方的吊里接口
        String thirdPartItory = baseMapper.queryThirdPartItory();
        // When the third-party grant service is selected, it handles the whole call. The local
        // dictionary switch and the remote platform push below are then skipped.
        if(StringUtil.isNotBlank(thirdPartItory) && "1".equals(thirdPartItory)){
			sxdlItoryService.saveItoryAndOutId(studentId, bedId, ioflag);
        }else{
            // The dictionary row dorm_inout_enable turns local grants on when its CODE_VALUE is
            // "1". A missing row or value counts as "0".
            Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
			String enable = "0";
            if(map != null && map.get("CODE_VALUE") != null){
                enable = (String) map.get("CODE_VALUE");
            }
            // The student is loaded even when grants are off, because the platform push below also
            // needs the student number.
            Student stu = baseMapper.queryStudent(studentId);
			if("1".equals(enable)){
				StudentbedVO vo = baseMapper.queryBed(bedId);
                if(stu != null && vo != null){
                    // DORM_ITORY_TYPE must be numeric. It picks the area level granted: 3
                    // building, 4 unit, 5 floor, 6 room. For example, with 5 the bed's floor id is
                    // sent. A null id at that level leaves areaId blank and nothing is sent.
                    int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
                    String areaId = "";
                    if(itoryType == 3 && vo.getBuildingId() != null){
                        areaId = String.valueOf(vo.getBuildingId());
                    }else if(itoryType == 4 && vo.getUnitId() != null){
                        areaId = String.valueOf(vo.getUnitId());
                    }else if(itoryType == 5 && vo.getFloorId() != null){
                        areaId = String.valueOf(vo.getFloorId());
                    }else if(itoryType == 6 && vo.getRoomId() != null){
                        areaId = String.valueOf(vo.getRoomId());
                    }
                    String outId = stu.getStudentNo();
                    if(StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)){
                        itoryAndOutIdClient.saveItoryAndOutId(
                                outId, areaId, ioflag, String.valueOf(bedId));
                    }
                }
            }
            try {
                // DAHUA_CONCECT_SWITCH "1" also pushes the move to the remote platform: check-in
                // for ioflag "1" and check-out for "0". Client errors are printed, not rethrown.
                if("1".equals(SysCache.getParamByKey("DAHUA_CONCECT_SWITCH"))){
                    if("1".equals(ioflag)){
                        dahuaCheckIn(stu.getStudentNo());
                    }
                    if("0".equals(ioflag)){
                        dahuaCheckOut(stu.getStudentNo());
                    }
                }
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
	}


	/**
	 * ioflag: 入住/退宿
	 */
	@Override
	@Transactional
	public void saveItoryAndOutIdNew(Long studentId, Long bedId, String ioflag, String startTime, String endTime, Integer granttype, Long newBedId) {
		// 判断是否第三方的吊里接口
		String thirdPartItory = baseMapper.queryThirdPartItory();
		// Same third-party shortcut as saveItoryAndOutId. Otherwise up to three channels (main, A
		// and B) each get their own grant, at the level set by their own parameter.
		if(StringUtil.isNotBlank(thirdPartItory) && "1".equals(thirdPartItory)){
			sxdlItoryService.saveItoryAndOutId(studentId, bedId, ioflag);
		}else{
			Student stu = baseMapper.queryStudent(studentId);
			StudentbedVO vo = baseMapper.queryBed(bedId);
			StudentbedVO newBedvo = null;
			// 如果是退宿且有新床位id 则表示是调宿操作，需要获取新床位的权限数据
			if("0".equals(ioflag) && newBedId != null){
				newBedvo = baseMapper.queryBed(newBedId);
			}
			String areaId = "";
			String areaIdA = "";
			String areaIdB = "";
			String outId = "";
			// All three level parameters must be numeric, because each is parsed even when its
			// channel is switched off.
			int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
			int itoryTypeA = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE_A"));
			int itoryTypeB = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE_B"));
			// Today's date in yyyy-MM-dd form. It replaces a channel's start time when the old and
			// new beds share that channel's area.
			String today = cn.hutool.core.date.DateUtil.today();
			String startTimeA = startTime;
			String startTimeB = startTime;
			if(stu != null && vo != null){
				//poi授权开始
				if(itoryType == 3 && vo.getBuildingId() != null){
					// For example, at level 3, moving from building 42 to another bed in building
					// 42 sets startTime to today for the main channel only.
					areaId = String.valueOf(vo.getBuildingId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getBuildingId() != null
							&& vo.getBuildingId().equals(newBedvo.getBuildingId())){
						startTime = today;
					}
				}else if(itoryType == 4 && vo.getUnitId() != null){
					areaId = String.valueOf(vo.getUnitId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getUnitId() != null
							&& vo.getUnitId().equals(newBedvo.getUnitId())){
						startTime = today;
					}
				}else if(itoryType == 5 && vo.getFloorId() != null){
					areaId = String.valueOf(vo.getFloorId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getFloorId() != null
							&& vo.getFloorId().equals(newBedvo.getFloorId())){
						startTime = today;
					}
				}else if(itoryType == 6 && vo.getRoomId() != null){
					areaId = String.valueOf(vo.getRoomId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getRoomId() != null
							&& vo.getRoomId().equals(newBedvo.getRoomId())){
						startTime = today;
					}
				}

				//poistorea授权开始
				if(itoryTypeA == 3 && vo.getBuildingId() != null){
					// Channel A picks its area from DORM_ITORY_TYPE_A, independently of the main
					// channel. It has its own start time, startTimeA.
					areaIdA = String.valueOf(vo.getBuildingId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getBuildingId() != null
							&& vo.getBuildingId().equals(newBedvo.getBuildingId())){
						startTimeA = today;
					}
				}else if(itoryTypeA == 4 && vo.getUnitId() != null){
					areaIdA = String.valueOf(vo.getUnitId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getUnitId() != null
							&& vo.getUnitId().equals(newBedvo.getUnitId())){
						startTimeA = today;
					}
				}else if(itoryTypeA == 5 && vo.getFloorId() != null){
					areaIdA = String.valueOf(vo.getFloorId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getFloorId() != null
							&& vo.getFloorId().equals(newBedvo.getFloorId())){
						startTimeA = today;
					}
				}else if(itoryTypeA == 6 && vo.getRoomId() != null){
					areaIdA = String.valueOf(vo.getRoomId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getRoomId() != null
							&& vo.getRoomId().equals(newBedvo.getRoomId())){
						startTimeA = today;
					}
				}

				//poistoreb授权开始
				if(itoryTypeB == 3 && vo.getBuildingId() != null){
					// Channel B works the same way, except that at level 6 it sends the room code
					// instead of the room id, and compares room codes for the same-area test.
					areaIdB = String.valueOf(vo.getBuildingId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getBuildingId() != null
							&& vo.getBuildingId().equals(newBedvo.getBuildingId())){
						startTimeB = today;
					}
				}else if(itoryTypeB == 4 && vo.getUnitId() != null){
					areaIdB = String.valueOf(vo.getUnitId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getUnitId() != null
							&& vo.getUnitId().equals(newBedvo.getUnitId())){
						startTimeB = today;
					}
				}else if(itoryTypeB == 5 && vo.getFloorId() != null){
					areaIdB = String.valueOf(vo.getFloorId());
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getFloorId() != null
							&& vo.getFloorId().equals(newBedvo.getFloorId())){
						startTimeB = today;
					}
				}else if(itoryTypeB == 6 && vo.getRoomCode() != null){
					areaIdB = vo.getRoomCode();
					// 如果是调宿的。开始时间自动为当天
					if(newBedvo != null && newBedvo.getRoomCode() != null
							&& vo.getRoomCode().equals(newBedvo.getRoomCode())){
						startTimeB = today;
					}
				}

				// The student number is the outId, and it is set only when both the student and
				// the bed were found. A blank outId below skips all three channels.
				outId = stu.getStudentNo();

				// Date-only values of 10 characters or fewer get a time part: starts become "
				// 00:00:00" and the end becomes " 23:59:59". Longer values pass unchanged.
				if(StringUtil.isNotBlank(startTime) && startTime.length() <= 10){
					startTime = startTime + " 00:00:00";
				}
				if(StringUtil.isNotBlank(startTimeA) && startTimeA.length() <= 10){
					startTimeA = startTimeA + " 00:00:00";
				}
				if(StringUtil.isNotBlank(startTimeB) && startTimeB.length() <= 10){
					startTimeB = startTimeB + " 00:00:00";
				}
				if(StringUtil.isNotBlank(endTime) && endTime.length() <= 10){
					endTime = endTime + " 23:59:59";
				}
			}
			log.info("outId == " + outId);
			if(StringUtil.isNotBlank(outId)){
				//开始poi授权
				log.info("areaId == " + areaId);
				if(StringUtil.isNotBlank(areaId)) {
					// Each channel also needs its own dictionary switch with CODE_VALUE "1":
					// dorm_inout_enable, dorm_inout_enable_a or dorm_inout_enable_b.
					Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
					String enable = "0";
					if(map != null && map.get("CODE_VALUE") != null){
						enable = (String) map.get("CODE_VALUE");
					}
					if("1".equals(enable)){
						System.out.println("===数据源poistore授权===");
						itoryAndOutIdClient.saveItoryAndOutIdNew(
								outId, areaId, ioflag, String.valueOf(bedId), startTime, endTime, granttype);
					}
				}
				//开始poistorea授权
				log.info("areaIdA == " + areaIdA);
				if(StringUtil.isNotBlank(areaIdA)) {
					Map mapA = baseMapper.checkInOutEnable("dorm_inout_enable_a");
					String enableA = "0";
					if(mapA != null && mapA.get("CODE_VALUE") != null){
						enableA = (String) mapA.get("CODE_VALUE");
					}
					if("1".equals(enableA)){
						System.out.println("===数据源poistorea授权===");
						itoryAndOutIdClient.saveItoryAndOutIdNewA(
								outId, areaIdA, ioflag, String.valueOf(bedId), startTimeA, endTime, granttype);
					}
				}
				//开始poistoreb授权
				log.info("areaIdB == " + areaIdB);
				if(StringUtil.isNotBlank(areaIdB)) {
					Map mapB = baseMapper.checkInOutEnable("dorm_inout_enable_b");
					String enableB = "0";
					if (mapB != null && mapB.get("CODE_VALUE") != null) {
						enableB = (String) mapB.get("CODE_VALUE");
						System.out.println("enableB == " + enableB);
					}
					if ("1".equals(enableB)) {
						// Channel B also receives the building code of the old bed.
						String buildingCode = vo.getBuildingCode();
						System.out.println("===数据源poistoreb授权===");
						itoryAndOutIdClient.saveItoryAndOutIdNewB(
								outId, buildingCode, areaIdB, ioflag, String.valueOf(bedId), startTimeB, endTime, granttype);
					}
				}
			}

		}
	}


	@Override
	@Transactional
	public void saveItoryAndOutIdWithTimeRange(Long studentId, Long bedId, String ioflag, String startTime, String endTime){
		// Unlike the other grant methods there is no third-party shortcut. The bed comes from
		// queryBedInAll, and the caller's start and end times pass through without padding.
		Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
		String enable = "0";
		if(map != null && map.get("CODE_VALUE") != null){
			enable = (String) map.get("CODE_VALUE");
		}
		Student stu = baseMapper.queryStudent(studentId);
		if("1".equals(enable)){
			StudentbedVO vo = baseMapper.queryBedInAll(bedId);
			if(stu != null && vo != null){
				// Uses the same DORM_ITORY_TYPE level mapping as saveItoryAndOutId, and the same
				// rule that a blank area id sends nothing.
				int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
				String areaId = "";
				if(itoryType == 3 && vo.getBuildingId() != null){
					areaId = String.valueOf(vo.getBuildingId());
				}else if(itoryType == 4 && vo.getUnitId() != null){
					areaId = String.valueOf(vo.getUnitId());
				}else if(itoryType == 5 && vo.getFloorId() != null){
					areaId = String.valueOf(vo.getFloorId());
				}else if(itoryType == 6 && vo.getRoomId() != null){
					areaId = String.valueOf(vo.getRoomId());
				}
				String outId = stu.getStudentNo();
				if(StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)){
					itoryAndOutIdClient.saveItoryAndOutIdWithTimeRange(
							outId, areaId, ioflag, String.valueOf(bedId), startTime, endTime);
				}
			}
		}
	}


	@Override
	public Integer queryUnitBuild(Long areaId) {
		return baseMapper.queryUnitBuild(areaId);
	}


	@Transactional
	public void dahuaCheckIn(String studentNo) throws ClientException {
        //读取配置参数
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

        //获取大华学生id
        String dahuaStudentId = getDahuaStudentId(studentNo);
        // The list always holds one entry. It may be "" when getDahuaStudentId found no match.
        List<String> stuIds = new ArrayList<>();
        stuIds.add(dahuaStudentId);
        //查询推送大华数据的房间id
        Long roomId = null;
        // Only the first mapped row's remote room id is used. Without it, no request is sent.
        List<StudentbedVO> daHuaStudentBed = daHuaMapper.getDaHuaStudentBed(studentNo);
        if (Func.isNotEmpty(daHuaStudentBed)) {
            roomId = daHuaStudentBed.get(0).getDahuaRoomId();
        }
        //实例化大华接口
        IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
        //创建对应参数接口
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/live-in", Method.POST);
        //请求大华学生入住信息接口
        if (Func.isNotEmpty(stuIds) && Func.isNotEmpty(roomId)) {
            log.info("----开始执行----{}------","推送入住信息");
            Map<String, Object> param = new HashMap<>();
            param.put("stuIds", stuIds);
            param.put("roomId", roomId);
            generalRequest.body(com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------","传参："+com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));

            // The default response keeps the log below safe when doAction throws and the error is
            // printed.
            GeneralResponse response = new GeneralResponse();
            try {
                response = iClient.doAction(generalRequest,  generalRequest.getResponseClass());
                log.info("----执行中----{}------","推送入住信息返回response："+response.toString());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            log.info("----结束执行----{}------","推送入住信息");
        }
    }


	/**
	 * 获取大华学生id
	 */
	@Transactional
	public String getDahuaStudentId(String studentNo) throws ClientException {
        //读取配置参数
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

        // Returned as "" whenever the lookup fails or finds nobody.
        String dahuaStudentId = "";
        //实例化大华接口
        IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
        //创建对应参数接口
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-erm/1.0.0/person/code", Method.GET);
        log.info("----开始执行----{}------","查询大华学生ID");
        // Exact lookup by code (isLike false). A blank student number skips the request entirely.
        if (Func.isNotEmpty(studentNo)) {
            Map<String, Object> param = new HashMap<>();
            param.put("code", studentNo);
            param.put("isLike", false);
            generalRequest.form(param);
            log.info("----执行中----{}------","传参："+com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------","请求generalRequest："+generalRequest.getForm().toString());
            GeneralResponse response = new GeneralResponse();
            try {
                response = iClient.doAction(generalRequest,  generalRequest.getResponseClass());
                log.info("----执行中----{}------","查询大华学生信息返回response："+response.toString());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            if(response.isSuccess()){
                String result = response.getResult();
                //拿取大华学生id
                HashMap<String,Object> daHuaMap = com.alibaba.fastjson.JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>() {});
                log.info("----执行中----{}------","查询学生返回数据"+com.dahuatech.hutool.json.JSONUtil.toJsonStr(daHuaMap));
                // The result text is parsed with fastjson. Only a body whose "success" is Boolean
                // true is trusted, and then the id of the first entry in "data" is taken.
                if (Boolean.TRUE.equals(daHuaMap.get("success"))){
                    log.info("----执行中----{}------","查询学生返回数据成功"+com.dahuatech.hutool.json.JSONUtil.toJsonStr(daHuaMap));
                    List<Map<String,Object>> daHuaStudentList = com.alibaba.fastjson.JSONObject.parseObject(daHuaMap.get("data").toString(),
                            new TypeReference<List<Map<String,Object>>>() {});
                    if (Func.isNotEmpty(daHuaStudentList)){
                        dahuaStudentId = daHuaStudentList.get(0).get("id").toString();
                    }
                }

            }else{
                log.info("----执行中----{}------","获取失败");
            }
        }
        log.info("----结束执行----{}------","查询大华学生ID");
        return dahuaStudentId;
    }

    // ---- members from StudentbedServiceImpl.3.java


	/**
	 * 大华 推送学生退宿信息
	 * @param studentNo 学工号
	 */
	@Transactional
	public void dahuaCheckOut(String studentNo) throws ClientException {
		// Mirrors dahuaCheckIn but posts to the exit endpoint with only the student id list. No
		// room id is needed.
		String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
		String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
		String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
		String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
		String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");
		//根据学号 查询 大华学生id
		String dahuaStudentId = getDahuaStudentId(studentNo);
		List<String> stuIds = new ArrayList<>();
		stuIds.add(dahuaStudentId);

		IClient iClient = new DefaultClient(host, username, password, clientId, clientSecret);
		GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/exit-stu", Method.POST );
		// Always true, since stuIds holds one element. The request is sent even when that element
		// is "".
		if (Func.isNotEmpty(stuIds)) {
			log.info("----开始执行----{}------", "推送退宿信息");
			Map<String, Object> param = new HashMap<>();
			param.put("stuIds", stuIds);
			generalRequest.body(com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));
			log.info("----执行中----{}------", "传参："+ com.dahuatech.hutool.json.JSONUtil.toJsonStr(param));
			GeneralResponse response = new GeneralResponse();
			try {
				response = iClient.doAction(generalRequest, generalRequest.getResponseClass());
				log.info("----执行中----{}------", "推送退宿信息返回response："+ response.toString());
			} catch (ClientException e) {
				e.printStackTrace();
			}
			log.info("----结束执行----{}------", "推送退宿信息");
		}
	}

	@Override
	public void access(){
		// DORM_ITORY_DOCKING_TYPE must be numeric. Type 1 posts an empty form to the configured
		// docking URL, and the parsed reply is only logged.
		int dockType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"));
		if (dockType == 1){
			//同步全部学生住宿数据
			String url = SysCache.getParamByKey("DORM_ITORY_DOCKING_URL");
			Map<String, Object> map = new HashMap<>();
			String result = HttpUtil.post(url,map);
			JSONObject resultObject = JSONUtil.parseObj(result);
			log.info("resultObject-----------------------"+resultObject);

		}
	}

	@Transactional
	public void deletePresortBed(Long bedId, Long hisId) {
		// The presort row is cleared with the current user and a yyyy-MM-dd HH:mm:ss timestamp.
		// hisId may be null, as adjustCheckIn and presortCheckInByBedId pass it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		baseMapper.deletePresortBed(bedId,SecureUtil.getUserId(),time,hisId);
	}


    @Transactional
    public Boolean saveStudentbed(Long studentId, Long bedId, String bedState, BladeUser user, String realTime, String checkinType) {
        // A bed that already has a student row refuses the insert. The new row is still saved even
        // if another check-in races it between this query and save.
        try {
            //床位已有学生则不再入住
            Studentbed bed = baseMapper.queryStudentBedByBedId(bedId);
            if(bed != null){
                return Boolean.FALSE;
            }
            //存入SQL
            Studentbed studentbed = new Studentbed();
            studentbed.setStudentId(studentId);
            studentbed.setBedId(bedId);
            studentbed.setIoFlag("1");
            // The bed's state before check-in is kept on the row. cancelChoose and the payment
            // jobs later restore the bed to this state instead of to "0".
            studentbed.setBedOldState(bedState);
            if (StringUtil.isNotBlank(realTime)) {
                studentbed.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
            }
            studentbed.setCheckinType(checkinType);
            if(user != null) {
                studentbed.setCreateUser(user.getUserId());
            }
            studentbed.setCreateTime(DateUtil.now());
            return save(studentbed);
        }catch (Exception e){
            System.out.println("---------------"+e.toString());
            return Boolean.FALSE;
        }

    }



	@Override
	@Transactional
	public R checkOut(String studentIds, String checkOutType, String checkOutReason, BladeUser user, String realTime) {
		// studentIds is a comma list. Each id is checked out alone, and only a student with no bed
		// row counts as a failure. For example, "3,4,5" where 4 has no bed returns a failure R
		// reading 2 succeeded and 1 failed.
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = Func.toLongList(studentIds);
		for(Long id : ids){
			if (checkOut(id,checkOutType,checkOutReason,user,realTime)){
				cntSuccess++;
			}else {
				cntFail++;
			}
		}
		if (cntFail > 0){
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！",cntSuccess,cntFail));
		}else {
			return R.success("退宿成功");
		}
	}


	@Override
	@Transactional
	public R checkOut(String studentIds, String checkOutType, String checkOutReason, BladeUser user, String realTime, String authTime) {
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = Func.toLongList(studentIds);
		for(Long id : ids){
			if (checkOut(id,checkOutType,checkOutReason,user,realTime,authTime)){
				cntSuccess++;
			}else {
				cntFail++;
			}
		}
		if (cntFail > 0){
			return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！",cntSuccess,cntFail));
		}else {
			return R.success("退宿成功");
		}
	}


	@Override
	@Transactional
	public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed){
		// Explicit ids win. With none given, the ids come from the same filter used by the page
		// queries.
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> ids = new ArrayList<Long>();
		// 优先按照学生id走
		if (StringUtil.isNotBlank(studentIds)) {
			ids = Func.toLongList(studentIds);
		} else {
			// 按条件退宿
			ids = getBatchStudentIds(studentbed);
		}
		BladeUser user = SecureUtil.getUser();
		// Per-student results are ignored, so this always reports success.
		for(Long id : ids){
			checkOut(id,checkOutType,checkOutReason,user, null);
		}
		return R.success("退宿成功");
	}



	@Transactional
	public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user,String realTime) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId,"学生id不能为空");
		// Loads the single row for this student. A student without one makes the checkout a no-op
		// that returns false.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		if (studentbed == null){
			return res;
		}
		// The row is deleted physically before logging. The log still has every id it needs
		// because studentbed was loaded first.
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		saveCheckoutLog(studentbed, checkOutType, checkOutReason, user, realTime);
		//取消楼长
		roomsClient.cancelRoomChief(studentId);
		//住宿进出模式
		String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
		//住宿进出模式为空或1-同步时直接保存进出记录，2-异步时保存批量进出记录
		if (StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)){
			//同步更新进出表并传派出所
			saveItoryAndOutId(studentId, studentbed.getBedId(),"0");
		}else if ("2".equals(dormInoutPattern)){
			//保存批量进出记录 参数(学生id，床位id，进出标志，开始时间，结束时间，进出类型，新床位id)
			saveItoryAndOutIdNew(studentId,studentbed.getBedId(), "0", realTime,"",InOutConstant.DORM_NORMAL_GRANTTYPE,null);
		}
		//房间已无人入住且性别由计划资源设置时，恢复房间性别
		String planResourcesSexValue = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		// With DORM_PLAN_RESOURCES_SEX "1", a room whose bz marker equals that parameter name, and
		// for which queryBedsByRoomId returns no rows, goes back to sex "3" and has its marker
		// cleared.
		if ("1".equals(planResourcesSexValue)){
			Rooms rooms = baseMapper.queryRoomByBedId(studentbed.getBedId());
			log.info("{}",rooms);
			if(rooms != null) {
				List<Beds> beds = baseMapper.queryBedsByRoomId(rooms.getId());
				if (beds.isEmpty() && "DORM_PLAN_RESOURCES_SEX".equals(rooms.getBz())) {
					rooms.setId(rooms.getId());
					rooms.setRoomSex("3");
					rooms.setBz("");
					roomsClient.updateRoom(rooms);
				}
			}
		}
        res = Boolean.TRUE;
		return res;
	}


	@Transactional
	public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user,String realTime, String authTime) {
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId,"学生id不能为空");
		// Same steps as the five-argument checkOut. The only differences are that authTime goes
		// into the checkout log and, when set, is the grant start instead of realTime.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		if (studentbed == null){
			return res;
		}
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		saveCheckoutLog(studentbed, checkOutType, checkOutReason, user, realTime, authTime);
		//取消楼长
		roomsClient.cancelRoomChief(studentId);
		//住宿进出模式
		String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
		//住宿进出模式为空或1-同步时直接保存进出记录，2-异步时保存批量进出记录
		if (StringUtil.isBlank(dormInoutPattern) || "1".equals(dormInoutPattern)){
			//同步更新进出表并传派出所
			saveItoryAndOutId(studentId, studentbed.getBedId(),"0");
		}else if ("2".equals(dormInoutPattern)){
			//保存批量进出记录 参数(学生id，床位id，进出标志，开始时间，结束时间，进出类型，新床位id)
			if (StringUtil.isNotBlank(authTime)) {
				saveItoryAndOutIdNew(studentId, studentbed.getBedId(), "0", authTime, "", InOutConstant.DORM_NORMAL_GRANTTYPE, null);
			}else {
				saveItoryAndOutIdNew(studentId, studentbed.getBedId(), "0", realTime, "", InOutConstant.DORM_NORMAL_GRANTTYPE, null);
			}
		}
		//房间已无人入住且性别由计划资源设置时，恢复房间性别
		String planResourcesSexValue = SysCache.getParamByKey("DORM_PLAN_RESOURCES_SEX");
		if ("1".equals(planResourcesSexValue)){
			Rooms rooms = baseMapper.queryRoomByBedId(studentbed.getBedId());
			log.info("{}",rooms);
			if(rooms != null) {
				List<Beds> beds = baseMapper.queryBedsByRoomId(rooms.getId());
				if (beds.isEmpty() && "DORM_PLAN_RESOURCES_SEX".equals(rooms.getBz())) {
					rooms.setId(rooms.getId());
					rooms.setRoomSex("3");
					rooms.setBz("");
					roomsClient.updateRoom(rooms);
				}
			}
		}
		res = Boolean.TRUE;
		return res;
	}


	@Override
	@Transactional
	public Boolean recallCheckIn(Studentbed studentbed) {
		// Undoes a check-in without writing a checkout log. The grant is always written through
		// saveItoryAndOutId, whatever DORM_INOUT_PATTERN says.
		Boolean res = Boolean.FALSE;
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		//      取消楼长
		roomsClient.cancelRoomChief(studentbed.getStudentId());
		saveItoryAndOutId(studentbed.getStudentId(), studentbed.getBedId(),"0");
        res = Boolean.TRUE;
		return res;
	}


	@Override
	@Transactional
	public Boolean recallCheckOut(StudentbedCheckout out) {
		// recallStudentBed restores the deleted row first. Only if a row was updated is the bed
		// marked "1" again and the check-in replayed.
		BladeUser user = SecureUtil.getUser();
		if (recallStudentBed(out.getStudentbedId())){
			baseMapper.changeState(out.getBedId(), "1");
			// These fields are set only in memory here. recall(), the caller, later sets status
			// "2" and saves the record.
			out.setRecallStatus("1");
			out.setUpdateUser(SecureUtil.getUserId());
			out.setUpdateTime(DateTime.now());
			checkIn(out.getStudentId(),out.getBedId(),"0",user, null, null, null, null);
			saveItoryAndOutId(out.getStudentId(),out.getBedId(),"1");
			return true;
		}else {
			return false;
		}
	}

	@Override
	@Transactional
	public Boolean recallStudentBed(Long studentBedId) {
		// True when the mapper reports at least one updated row, stamped with the current user and
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		int result = baseMapper.recallStudentBed(studentBedId,SecureUtil.getUserId(),time);
		if (result > 0){
			return true;
		}else {
			return false;
		}
	}


	@Transactional
	public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user,String realTime){
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		// A blank checkout type is stored as reason "0".
		if (StringUtil.isNotBlank(checkOutType)) {
			checkout.setCheckoutReason(checkOutType);
		} else {
			checkout.setCheckoutReason("0");
		}
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		checkout.setCheckinId(getCheckinId(studentbed.getStudentId(), studentbed.getBedId()));
		if (StringUtil.isNotBlank(realTime)) {
			checkout.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		// A new record never has an approval status, so the default "11" applies. The remark then
		// overrides it: "退宿导入" gives "12" and "走读申请" gives "1".
		if (StringUtil.isBlank(checkout.getApprovalStatus())) {
			checkout.setApprovalStatus("11");
			if ("退宿导入".equals(checkOutReason)) {
				checkout.setApprovalStatus("12");
			}
			if ("走读申请".equals(checkOutReason)) {
				checkout.setApprovalStatus("1");
			}
		}
		if (user != null) {
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
		// The accommodation mirror runs only when DORM_ACCOMMODATION_OPEN_OUT is "1" and the
		// checkout reason is "2", "3" or "4".
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
		if ("1".equals(isOpen)){
			if ("2".equals(checkout.getCheckoutReason())|| "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason())){
				dormAccommodationService.saveCheckOut(checkout);
			}
		}
	}


	@Transactional
	public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user,String realTime, String authTime){
		// Identical to the five-argument version, plus an optional authTime stored as a yyyy-MM-dd
		// date.
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		if (StringUtil.isNotBlank(checkOutType)) {
			checkout.setCheckoutReason(checkOutType);
		} else {
			checkout.setCheckoutReason("0");
		}
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		checkout.setCheckinId(getCheckinId(studentbed.getStudentId(), studentbed.getBedId()));
		if (StringUtil.isNotBlank(realTime)) {
			checkout.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		if (StringUtil.isNotBlank(authTime)){
			checkout.setAuthTime(DateUtil.parse(authTime,"yyyy-MM-dd"));
		}
		if (StringUtil.isBlank(checkout.getApprovalStatus())) {
			checkout.setApprovalStatus("11");
			if ("退宿导入".equals(checkOutReason)) {
				checkout.setApprovalStatus("12");
			}
			if ("走读申请".equals(checkOutReason)) {
				checkout.setApprovalStatus("1");
			}
		}
		if (user != null) {
			checkout.setCreateUser(user.getUserId());
		}
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
		if ("1".equals(isOpen)){
			if ("2".equals(checkout.getCheckoutReason())|| "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason())){
				dormAccommodationService.saveCheckOut(checkout);
			}
		}
	}


	/**
	 * Links a checkout to the check-in record for the same student and bed, so the two can be
	 * paired.
	 */
	private Long getCheckinId(Long studentId, Long bedId){
		return studentbedCheckinService.getCheckinId(studentId, bedId);
	}

	@Override
	@Transactional
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType, String adjustReason) {
		// A given studentbedId wins. The row found that way may belong to someone other than
		// studentId: the old row's student is checked out and studentId is checked in.
		Studentbed studentbed = new Studentbed();
		if (studentbedId == null){
			studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		}else {
			studentbed = baseMapper.selectById(studentbedId);
		}
		if(studentbed != null) {
			// The new bed is checked before the old bed is released. The new check-in is attempted
			// only if the release succeeds, and the adjustment record is written only after both.
			if (checkStudentBedState(bedId)) {
				return R.fail("指定床位已占用，不可重复入住");
			}
			// The savepoint is taken after the occupancy check and before any write. A failed
			// check-in therefore undoes only the checkout that preceded it.
			Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
			// The new bed id is passed on so saveItoryAndOutIdNew can start the new grant today
			// when the new bed shares the old bed's area.
			if (adjustCheckOut(studentbed.getStudentId(), realTime, bedId)) {
				R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
				if (!r.isSuccess()) {
					if (savepoint != null) {
						TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
					}
					return R.fail(r.getMsg());
				} else {
					// The old bed id comes from the row loaded before the checkout, because that
					// row has been physically deleted by now.
					Long oldBedId = studentbed != null ? studentbed.getBedId() : null;
					adjustRecord(studentId, oldBedId, bedId,user,studentbed.getId(),realTime, adjustmentType, adjustReason);
					return R.success("调宿成功");
				}
			} else {
				return R.fail("调宿失败，退宿失败！");
			}
		}else {
			return R.fail("调宿失败，未查询到学生住宿信息！");
		}
	}

    // ---- members from StudentbedServiceImpl.4.java


	@Override
	@Transactional
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType, String adjustReason, String authTime) {
		//原住宿信息
		Studentbed studentbed = new Studentbed();
		// Same flow as the seven-argument adjust. The differences are that authTime, when set,
		// replaces realTime as the grant time of the checkout, and that it is stored on the
		// adjustment record.
		if (studentbedId == null) {
			studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		} else {
			studentbed = baseMapper.selectById(studentbedId);
		}
		//判断该床位是否存在，存在则进行调宿操作，否则不进行操作
		if (studentbed != null) {
			if (checkStudentBedState(bedId)) {
				return R.fail("指定床位已占用，不可重复入住");
			}
			Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
			boolean b;
			if(StringUtil.isNotBlank(authTime)){
				 b = adjustCheckOut(studentbed.getStudentId(), authTime, bedId);
			}else{
				 b = adjustCheckOut(studentbed.getStudentId(), realTime, bedId);
			}
			if (b) {
				//对新床位入宿
				R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
				if(!r.isSuccess()){
					if (savepoint != null) {
						TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
					}
					return R.fail(r.getMsg());
				}

				//原床位id
				Long oldBedId = studentbed != null ? studentbed.getBedId() : null;
				//调宿记录
				adjustRecord(studentId, oldBedId, bedId, user, studentbed.getId(), realTime, adjustmentType, adjustReason,authTime);
				return R.success("调宿成功");
			} else {
				return R.fail("调宿失败，退宿失败！");
			}
		} else {
			return R.fail("调宿失败，未查询到学生住宿信息！");
		}
	}


	@Transactional
	public Boolean adjustCheckOut(Long studentId, String realTime, Long newBedId) {
		// A lighter checkout used by adjustments. It deletes the row, frees the bed, cancels the
		// chief and syncs grants, but writes no checkout log and skips the room-sex restore.
		Boolean res = false;
		Assert.notNull(studentId, "学生id不能为空");
		//查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return res;
		}

		//删除入住信息
		baseMapper.realDel(studentbed.getId());
		//入住状态重置
		baseMapper.changeState(studentbed.getBedId(), "0");

		//若为寝室长，取消寝室长
		roomsClient.cancelRoomChief(studentId);

		//判断是否需要保存退宿记录
		String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
		// Uses the same pattern switch as checkIn. In pattern "2", newBedId travels with the grant
		// so a same-area move starts today.
		if(StringUtil.isBlank(dormInoutPattern)||"1".equals(dormInoutPattern)){
			//1.同步模式:保存进出楼记录(如进出楼,补偿保存)
			this.saveItoryAndOutId(studentId, studentbed.getBedId(), "0");
		}else if("2".equals(dormInoutPattern)){
			//2.消息队列异步模式
			this.saveItoryAndOutIdNew(studentId, studentbed.getBedId(), "0",
					realTime,"", InOutConstant.DORM_NORMAL_GRANTTYPE,newBedId);
		}
		res = true;
		return res;
	}


	@Transactional
	public R adjustCheckIn(Long studentId, Long bedId, String bedState, BladeUser user, String realTime) {
		// Both checks count only live rows (isDeleted "0"). A student who already has a bed, or a
		// bed already taken, fails before any write.
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(bedId, "床位id不能为空");

		if (checkStudentState(studentId)) {
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}
		if (checkStudentBedState(bedId)) {
			return R.fail("指定床位已占用，不可重复入住");
		}

		//入住保存
		if (saveStudentbed(studentId, bedId, bedState, user, realTime, null)) {
			//重置入住状态
			baseMapper.changeState(bedId, "1");
			//判断是否需要进行进出楼记录保存
			String dormInoutPattern = SysCache.getParamByKey("DORM_INOUT_PATTERN");
			// In pattern "2", a second switch, DORM_INOUT_ADJUST_PATTERN, decides the check-in
			// grant: a blank value or "2" writes the grant at once, and "1" uses the time-ranged
			// path. The numbering is reversed from DORM_INOUT_PATTERN.
			if(StringUtil.isBlank(dormInoutPattern)||"1".equals(dormInoutPattern)){
				//1.同步模式:保存进出楼记录(如进出楼,补偿保存)
				this.saveItoryAndOutId(studentId, bedId, "1");
			}else if("2".equals(dormInoutPattern)){
				//2.消息队列异步模式
				//判断是否需要保存调宿记录
				String dormInoutAdjustPattern = SysCache.getParamByKey("DORM_INOUT_ADJUST_PATTERN");
				if(StringUtil.isBlank(dormInoutAdjustPattern)||"2".equals(dormInoutAdjustPattern)){
					this.saveItoryAndOutId(studentId, bedId, "1");
				}else if("1".equals(dormInoutAdjustPattern)){
					this.saveItoryAndOutIdNew(studentId, bedId, "1",
							realTime,"", InOutConstant.DORM_NORMAL_GRANTTYPE,null);
				}
			}
			//删除预排床位
			deletePresortBed(bedId, null);
			return R.success("入住成功");
		}

		return R.fail("入住失败");
	}


	/**
	 * @Description:调宿记录保存
	 */
	@Transactional
	public void adjustRecord(Long studentId, Long oldBedId, Long newBedId, BladeUser user, Long studentbedId, String realTime, String adjustmentType, String adjustReason) {
		// Defaults applied when the caller gives none: type "0", reason "调宿" and approval status
		// "11". realTime is kept only as a date.
		StudentbedAdjustment adjustment = new StudentbedAdjustment();
		adjustment.setStudentId(studentId);
		adjustment.setOldBedId(oldBedId);
		adjustment.setNewBedId(newBedId);
		//调宿类型为空时默认为0
		if(StringUtil.isNotBlank(adjustmentType)){
			adjustment.setAdjustmentType(adjustmentType);
		}else{
			adjustment.setAdjustmentType("0");
		}
		if (StringUtil.isNotBlank(adjustReason)) {
			adjustment.setAdjustmentReason(adjustReason);
		} else {
			adjustment.setAdjustmentReason("调宿");
		}
		adjustment.setRecallStatus("0");
		adjustment.setStudentbedId(studentbedId);
		if (StringUtil.isNotBlank(realTime)) {
			adjustment.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		//调宿自动审批通过
		if (StringUtil.isBlank(adjustment.getApprovalStatus())) {
			adjustment.setApprovalStatus("11");
		}
		if (user != null) {
			adjustment.setCreateUser(user.getUserId());
		}
		adjustment.setCreateTime(DateUtil.now());
		studentbedAdjustmentService.save(adjustment);

		//若打开安置记录联动 开关，调用安置记录
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_ADJ");
		// DORM_ACCOMMODATION_OPEN_ADJ "1" mirrors the saved adjustment, which already has its id.
		if ("1".equals(isOpen)) {
			dormAccommodationService.saveAdjustment(adjustment);
		}

	}

	/**
	 * @Description:调宿记录保存
	 */
	@Transactional
	public void adjustRecord(Long studentId, Long oldBedId, Long newBedId, BladeUser user, Long studentbedId, String realTime, String adjustmentType, String adjustReason,String authTime) {
		// Same defaults as the eight-argument adjustRecord, plus an optional authTime date.
		StudentbedAdjustment adjustment = new StudentbedAdjustment();
		adjustment.setStudentId(studentId);
		adjustment.setOldBedId(oldBedId);
		adjustment.setNewBedId(newBedId);
		//调宿类型为空时默认为0
		if(StringUtil.isNotBlank(adjustmentType)){
			adjustment.setAdjustmentType(adjustmentType);
		}else{
			adjustment.setAdjustmentType("0");
		}
		if (StringUtil.isNotBlank(adjustReason)) {
			adjustment.setAdjustmentReason(adjustReason);
		} else {
			adjustment.setAdjustmentReason("调宿");
		}
		adjustment.setRecallStatus("0");
		adjustment.setStudentbedId(studentbedId);
		if (StringUtil.isNotBlank(realTime)) {
			adjustment.setRealTime(DateUtil.parse(realTime, "yyyy-MM-dd"));
		}
		if(StringUtil.isNotBlank(authTime)){
			adjustment.setAuthTime(DateUtil.parse(authTime, "yyyy-MM-dd"));
		}
		//调宿自动审批通过
		if (StringUtil.isBlank(adjustment.getApprovalStatus())) {
			adjustment.setApprovalStatus("11");
		}
		if (user != null) {
			adjustment.setCreateUser(user.getUserId());
		}
		adjustment.setCreateTime(DateUtil.now());
		studentbedAdjustmentService.save(adjustment);

		//若打开安置记录联动 开关，调用安置记录
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_ADJ");
		if ("1".equals(isOpen)) {
			dormAccommodationService.saveAdjustment(adjustment);
		}

	}


	/**
	 * @param studentId 学生id
	 * @param ioFlag    是否离校标识
	 */
	@Override
	public R changeIoFlag(Long studentId, String ioFlag) {
		// Both arguments must be non-null, and Assert throws otherwise. A student without a bed
		// row gives R.status(false) and no update.
		Assert.notNull(studentId, "学生id不能为空");
		Assert.notNull(ioFlag, "在寝状态不能为空");
		//查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));

		Boolean state = false;
		if (studentbed != null) {
			studentbed.setIoFlag(ioFlag);
			studentbed.setUpdateTime(DateUtil.now());
			BladeUser user = SecureUtil.getUser();
			if (user != null) {
				studentbed.setUpdateUser(user.getUserId());
			}

			// retBool turns the affected-row count into true when at least one row was updated.
			state = retBool(baseMapper.updateById(studentbed));
		}
		return R.status(state);
	}


	/**
	 * 床位互调
	 */
	@Override
	@Transactional
	public R swapBed(Long studentId1, Long studentId2, String realTime, String adjustmentType) {		//定义调宿类型为61，代表床位交换
		// The type argument is always replaced by "61", so every swap is recorded as a bed
		// exchange.
		adjustmentType = "61";
		BladeUser user = SecureUtil.getUser();

		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId2));

		if (studentbed1 == null) {
			return R.fail("未获取到学生1住宿信息，请确认！");
		}
		if (studentbed2 == null) {
			return R.fail("未获取到学生2住宿信息，请确认！");
		}

		//退宿1
		adjustCheckOut(studentbed1.getStudentId(), realTime, studentbed2.getBedId());
		//退宿2
		adjustCheckOut(studentbed2.getStudentId(), realTime, studentbed1.getBedId());

		//入住1
		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(), realTime);
		// setRollbackOnly marks the whole surrounding transaction, so both checkouts and any first
		// check-in are discarded at commit. This needs an active transaction, or
		// currentTransactionStatus throws.
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//调宿记录1
		Long oldBedId1 = studentbed1 != null ? studentbed1.getBedId() : null;
		// For example, if A was in bed 10 and B in bed 20, the records are A: 10 to 20 and B: 20
		// to 10, both of type "61".
		adjustRecord(studentId1, oldBedId1, studentbed2.getBedId(), user, studentbed1.getId(), realTime, adjustmentType, null);
		//调宿记录2
		Long oldBedId2 = studentbed2 != null ? studentbed2.getBedId() : null;
		adjustRecord(studentId2, oldBedId2, studentbed1.getBedId(), user, studentbed2.getId(), realTime, adjustmentType, null);

		return R.success("床位对调成功");
	}


	/**
	 * 床位互调实现
	 */
	@Override
	@Transactional
	public R swapBed(Long studentId1, Long studentId2, String realTime, String adjustmentType, String authTime) {		//定义调宿类型为61，代表床位交换
		// Same swap as the four-argument version. authTime, when set, replaces realTime as the
		// checkout grant time and is stored on both records.
		adjustmentType = "61";
		BladeUser user = SecureUtil.getUser();

		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId2));

		if (studentbed1 == null) {
			return R.fail("未获取到学生1住宿信息，请确认！");
		}
		if (studentbed2 == null) {
			return R.fail("未获取到学生2住宿信息，请确认！");
		}
		//退宿1
		if(StringUtil.isNotBlank(authTime)){
			adjustCheckOut(studentbed1.getStudentId(), authTime, studentbed2.getBedId());
			//退宿2
			adjustCheckOut(studentbed2.getStudentId(), authTime, studentbed1.getBedId());
		}else{
			adjustCheckOut(studentbed1.getStudentId(), realTime, studentbed2.getBedId());
			//退宿2
			adjustCheckOut(studentbed2.getStudentId(), realTime, studentbed1.getBedId());
		}

		//入住1
		R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(), realTime);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//调宿记录1
		Long oldBedId1 = studentbed1 != null ? studentbed1.getBedId() : null;
		adjustRecord(studentId1, oldBedId1, studentbed2.getBedId(), user, studentbed1.getId(), realTime, adjustmentType, null,authTime);
		//调宿记录2
		Long oldBedId2 = studentbed2 != null ? studentbed2.getBedId() : null;
		adjustRecord(studentId2, oldBedId2, studentbed1.getBedId(), user, studentbed2.getId(), realTime, adjustmentType, null,authTime);
		return R.success("床位对调成功");
	}


	/**
	 * 根据学生id获取在宿信息
	 */
	@Override
	public R getInfoByStudentId(String studentId) {
		//查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));


		// Returns R.data("") when the student has no bed row or the room client call fails.
		String bedInfo = "";
		if (studentbed != null) {
			R res = roomsClient.getDormByBedId(studentbed.getBedId());
			if (res.isSuccess()) {
				bedInfo = res.getData().toString();
			}
		}
		return R.data(bedInfo);
	}


	/**
	 * 根据床位id获取学生信息
	 */
	private StudentDTO getStudentInfoByBedId(Long bedId) {
		// Null when the bed has no student row or the student lookup fails. getDormInfo then puts
		// null under "student".
		StudentDTO student = null;
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		if (studentbed != null) {

			R res = studentClient.getStudentById(studentbed.getStudentId().toString());
			if (res.isSuccess()) {
				student = (StudentDTO) res.getData();
			}

		}
		return student;
	}


	@Override
	public R getDormInfoByStudentId(Long studentId) {
		// Fails only when the student has no bed. The room info for the bed then goes through
		// getDormInfo to attach students.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return R.fail("指定学生住宿信息不存在");
		}
		R res = roomsClient.getRoomInfoBedId(studentbed.getBedId());
		return this.getDormInfo(res);
	}


	@Override
	public R getDormInfoById(Long roomId) {

		// Room info by room id, enriched by getDormInfo with the student on each bed.
		R res = roomsClient.getRoomInfoRoomId(roomId);

		return this.getDormInfo(res);
	}


	@Override
	public R swapRoom(Long ajustRoomId, Long targetRoomId) {

		//定义调宿类型为61，代表床位交换
		String adjustmentType = "61";
		//查询需要调宿的房间
		List<BedDetailVO> ajustList = this.getResourceBed(ajustRoomId, "");
		//查询调宿房间
		List<BedDetailVO> targetList = this.getResourceBed(targetRoomId, "");
		long ajustBeds = ajustList.stream().filter(b -> b.getBedId() != null).count();
		long targetBeds = targetList.stream().filter(b -> b.getBedId() != null).count();
		long ajustOccupants = ajustList.stream().filter(b -> b.getStudentId() != null).count();
		long targetOccupants = targetList.stream().filter(b -> b.getStudentId() != null).count();
		// The swap needs each room to have enough beds for the other room's occupants. For
		// example, room A with 3 occupants and room B with only 2 beds fails before any checkout.
		if (ajustOccupants > targetBeds || targetOccupants > ajustBeds) {
			return R.fail("房间床位数不足，无法互调");
		}
		//被调宿房间退宿数量
		int ajustNum = 0;
		// Every occupant of both rooms is checked out first, so all beds in both rooms are free
		// before any check-in.
		for (BedDetailVO bedDetailVO : ajustList) {
			if (bedDetailVO.getStudentId() != null) {
				this.adjustCheckOut(bedDetailVO.getStudentId(), null,null);
				ajustNum++;
			}
		}
		//调宿房间退宿数量
		int targetNum = 0;
		for (BedDetailVO bedDetailVO : targetList) {
			if (bedDetailVO.getStudentId() != null) {
				this.adjustCheckOut(bedDetailVO.getStudentId(), null, null);
				targetNum++;
			}
		}
		// Both counts are zero only when both rooms were already empty, so nothing has been
		// changed when this failure returns.
		if (ajustNum == 0 && targetNum == 0) {
			return R.fail("空房间之间不需要互调");
		}
		//调宿
		for (BedDetailVO targetvo : targetList) {
			for (BedDetailVO ajustvo : ajustList) {
				if (ajustvo.getStudentId() != null && targetvo.getBedId() != null) {
					if (!this.checkStudentState(ajustvo.getStudentId())) {

						this.adjustCheckIn(ajustvo.getStudentId(), targetvo.getBedId(), "0", SecureUtil.getUser(), null);
						//调宿记录
						this.adjustRecord(ajustvo.getStudentId(), ajustvo.getBedId(), targetvo.getBedId(), SecureUtil.getUser(), ajustvo.getStudentbedId(), null, adjustmentType, null);
						break;
					}
				}

			}
		}

		// The same pairing in reverse: occupants of the target room fill the beds of the adjusted
		// room. Bed counts were checked before any checkout, so every occupant gets a bed.
		for (BedDetailVO bedDetailVO : ajustList) {

			for (BedDetailVO vo : targetList) {
				if (vo.getStudentId() != null && bedDetailVO.getBedId() != null) {
					if (!this.checkStudentState(vo.getStudentId())) {
						this.adjustCheckIn(vo.getStudentId(), bedDetailVO.getBedId(), "0", SecureUtil.getUser(), null);
						//调宿记录
						this.adjustRecord(vo.getStudentId(), vo.getBedId(), bedDetailVO.getBedId(), SecureUtil.getUser(), vo.getStudentbedId(), null, adjustmentType, null);
						break;
					}
				}
			}


		}
		return R.success("调宿成功");
	}


	@Override
	public Boolean checkStudentState(Long studentId) {
		//查询床位信息
		long resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId).eq(Studentbed::getIsDeleted, "0"));
		if (resCnt > 0) {
			return true;
		}
		return false;
	}


	@Override
	public Boolean checkStudentBedState(Long bedId) {
		//查询床位信息
		long resCnt = baseMapper.selectCount(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId).eq(Studentbed::getIsDeleted, "0"));
		if (resCnt > 0) {
			return true;
		}
		return false;
	}


	/**
	 * 检测床位是否被占用
	 */
	public Boolean checkBedState(Long bedId) {
		// Asks the mapper's bed status query, which is separate from the student-bed rows checked
		// by checkStudentBedState.
		int resCnt = baseMapper.queryBedStatus(bedId);
		if (resCnt > 0) {
			return true;
		}
		return false;
	}

    // ---- members from StudentbedServiceImpl.5.java


	@Override
	public boolean importExcel(List<StudentbedTemplate> list, BladeUser user) {
		// With TEACHER_CHANGE_STUBED_OPEN "1", rows are written straight through the mapper with a
		// generated id, skipping every check and sync that checkIn does. This path needs a
		// non-null user.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		try {
			for (StudentbedTemplate studentbedTemplate : list) {
				if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
					baseMapper.saveCheckIn(IdWorker.getId(),
						studentbedTemplate.getStudentId(),
						studentbedTemplate.getBedId(),
						user.getUserId(),
						DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
				} else {
					// checkIn reports failure as an R, not an exception. A row that fails this way
					// still leaves the method returning true.
					this.checkIn(studentbedTemplate.getStudentId(), studentbedTemplate.getBedId(), "0", user, null, studentbedTemplate.getRealTime(), studentbedTemplate.getCheckinType(), studentbedTemplate.getCheckinReason());
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	@Override
	public boolean adjImportExcel(List<AdjustTemplate> list, BladeUser user) {
		// Any exception stops the loop and returns false. Rows handled before it keep their
		// changes.
		try {
			for (AdjustTemplate adjustTemplate : list) {
				adjustTemplate.getBedId();
				// A second student id means the row is a swap of the two students. Otherwise
				// student 1 moves to the given bed.
				if (adjustTemplate.getStudentId2() != null) {
					this.swapBed(adjustTemplate.getStudentId1(), adjustTemplate.getStudentId2(), null, null);
				} else {
					this.adjust(adjustTemplate.getStudentbedId(), adjustTemplate.getStudentId1(), adjustTemplate.getBedId(), user, null, null, null);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	@Override
	public boolean importRoomExcel(List<StudentbedRoomTemplate> list, BladeUser user) {
		try {
			for (StudentbedRoomTemplate studentbedTemplate : list) {
				// Same import as importExcel but without the direct-write switch and without a
				// check-in reason.
				this.checkIn(studentbedTemplate.getStudentId(), studentbedTemplate.getBedId(), "0", user, null, studentbedTemplate.getRealTime(), studentbedTemplate.getCheckinType(), null);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	@Override
	public boolean importNoBedExcel(List<StudentNoBedTemplate> list, BladeUser user) {
		try {
			for (StudentNoBedTemplate studentbedTemplate : list) {
				// Same full check-in per row as importRoomExcel, this time carrying the template's
				// check-in reason.
				this.checkIn(studentbedTemplate.getStudentId(), studentbedTemplate.getBedId(), "0", user, null, studentbedTemplate.getRealTime(), studentbedTemplate.getCheckinType(), studentbedTemplate.getCheckinReason());
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * Expects the room data as a map with a "bedList" of maps, each having an "id". The student on
	 * that bed is added to each bed map under "student". A failed call returns R.data(null).
	 */
	private R getDormInfo(R res) {
		Map resMap = null;
		if (res.isSuccess()) {
			resMap = (Map) res.getData();
			List bedList = (List) resMap.get("bedList");
			for (Object obj : bedList) {
				Map bed = (Map) obj;
				Long bedId = Long.valueOf(bed.get("id").toString());
				bed.put("student", getStudentInfoByBedId(bedId));
			}
		}
		return R.data(resMap);
	}


	@Override
	public boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user, Map<String, String> reasonMap) {
		// reasonMap maps the spreadsheet's reason text to its dictionary key. The two-argument
		// overload builds it from checkout_reason.
		try {
			for (StudentBedOutTemplate studentbedTemplate : list) {
				String CheckOutType = null;
				if(studentbedTemplate.getCheckOutType()!=null && !"".equals(studentbedTemplate.getCheckOutType())){
					CheckOutType = reasonMap.get(studentbedTemplate.getCheckOutType());
				}
				// With the direct-write switch on, the checkout row is written through the mapper
				// using the student's current bed. A student with no bed row makes this throw,
				// which ends the import with false.
				String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
				if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
					Studentbed vo = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentbedTemplate.getStudentId()));

					baseMapper.saveCheckOut(IdWorker.getId(), studentbedTemplate.getStudentId(),
						vo.getBedId(), user.getUserId(),
						DateUtil.format(DateUtil.now(), "yyyy-MM-dd HH:mm:ss"));
				} else {
					// The full path below deletes the row and logs the checkout with approval
					// status "12".
					this.importCheckOut(studentbedTemplate.getStudentId(),
						reasonMap.get(studentbedTemplate.getCheckOutType()), studentbedTemplate.getCheckOutReason(), user);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	@Override
	public Boolean importCheckOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user) {
		// Used by spreadsheet checkouts. It stores the checkout type from reasonMap as the reason.
		// It sets no check-in id, and always writes the grant through saveItoryAndOutId.
		Boolean res = Boolean.FALSE;
		Assert.notNull(studentId, "学生id不能为空");
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if (studentbed == null) {
			return res;
		}
		baseMapper.realDel(studentbed.getId());
		baseMapper.changeState(studentbed.getBedId(), "0");
		// 保存退宿信息
		StudentbedCheckout checkout = new StudentbedCheckout();
		checkout.setStudentId(studentbed.getStudentId());
		checkout.setBedId(studentbed.getBedId());
		checkout.setCheckoutReason(checkOutType);
		checkout.setCheckoutRemark(checkOutReason);
		checkout.setStudentbedId(studentbed.getId());
		checkout.setRecallStatus("0");
		checkout.setApprovalStatus("12");
		if (user != null) checkout.setCreateUser(user.getUserId());
		checkout.setCreateTime(DateUtil.now());
		studentbedCheckoutService.save(checkout);
		roomsClient.cancelRoomChief(studentId);
		this.saveItoryAndOutId(studentId, studentbed.getBedId(), "0");
		res = Boolean.TRUE;
		return res;
	}


	@Override
	public R getRoomListByTeacher() {
		// The tree is built for the logged-in user's id.
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}", userId);
		return R.data(treeList(userId));  //最后返回一个List<TreeNodeVO>
	}


	/**
	 * The tree is built top-down (areas, floors, rooms, beds). Each level is attached to nodes
	 * made by the level above, so this order cannot be changed.
	 */
	private List<TreeNodeVO> treeList(long userId) {
		// 1、根据当前辅导员ID查询到所负责的床位列表
		List<Beds> bedsList = baseMapper.queryBedsByTeacherId(userId);
		// 2、获取所负责的房间信息
		List<TreeNodeVO> roomTree = dormTeacherRoomTree(userId);
		//  2.2、与床位信息拼接
		bedsList.forEach(beds -> appendBedToRoomTree(beds, roomTree));
		// 3、返回一个树状结构
		return roomTree;
	}


	/**
	 * Rooms attach under the floor nodes that dormTeacherFloorTree has already placed in the area
	 * tree.
	 */
	private List<TreeNodeVO> dormTeacherRoomTree(long userId) {
		// 1、根据辅导员ID , 查询所负责的房间
		List<Rooms> roomsList = baseMapper.queryRoomsByTeacherId(userId);
		// 2、查询所负责的楼栋信息 返回一个树状结构
		List<TreeNodeVO> floorTree = dormTeacherFloorTree(userId);
		//   2.2 将获取到的房间信息  拼接到楼栋信息上, 返回一个树状结构
		roomsList.forEach(rooms -> appendRoomToFloorTree(rooms, floorTree));
		// 3、返回
		return floorTree;
	}


	/**
	 * Floors attach under area nodes matched by the floor's areaId, at any depth of the area tree.
	 */
	private List<TreeNodeVO> dormTeacherFloorTree(long userId) {
		// 1、根据辅导员ID进行查询所负责的楼栋信息
		List<Floors> floorList = baseMapper.queryFloorsByTeacherId(userId);
		// 2、查询区域信息 返回一个树状结构
		List<TreeNodeVO> areaTree = dormTeacherAreaTree(userId);
		//   2.2 将楼栋信息拼接到区域信息上 返回一个树状结构
		floorList.forEach(floors -> appendFloorToAreaTree(floors, areaTree));
		// 3、返回
		return areaTree;
	}


	/**
	 * Roots are areas with parentId 0. Below them exactly three more area levels are attached
	 * (park, building, unit), so an area nested deeper than that is left out.
	 */
	private List<TreeNodeVO> dormTeacherAreaTree(long userId) {
		// 1、根据辅导员id进行查询所负责的区域
		List<Areas> areasList = baseMapper.queryAreasByTeacherId(userId);

		// 2、使用校区的parentId=0进行过滤
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		// 3、然后与其他的Area进行拼接，出现一个树状结构
		List<TreeNodeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			//封装TreeNodeVO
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


	private void appendParkToCampusTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		// Scans the whole area list for each parent, adding every area whose parentId equals this
		// node's id and descending one level.
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//从areaList过滤出 parentId=父节点id的元素
			if (areas.getParentId().equals(parentNode.getId())) {
				//封装TreeNodeVO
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


	/**
	 * Same scan, one level down. Buildings found here get their units attached next.
	 */
	private void appendBuildingToParkTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//从areaList过滤出 parentId=父节点id的元素
			if (areas.getParentId().equals(parentNode.getId())) {
				//封装TreeNodeVO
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
	 * The lowest area level. Children are added without descending further.
	 */
	private void appendUnitToBuildingTeacherTree(List<Areas> areasList, TreeNode parentNode) {
		for (int i = 0; i < areasList.size(); i++) {
			Areas areas = areasList.get(i);
			//从areaList过滤出 parentId=父节点id的元素
			if (areas.getParentId().equals(parentNode.getId())) {
				//封装TreeNodeVO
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
	 * Attaches a bed to the node whose id equals its roomId. Only when no node at this level has
	 * that id does the search go into each node's children.
	 */
	private void appendBedToRoomTree(Beds bed, List<TreeNodeVO> tree) {
		//首先要判断bed的roomId是否在treeNode节点中  通过id 获取到treeNode的每一个node
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		// For example, a bed in room 7 with top-level area ids 1 and 2 recurses into both areas'
		// children until a node with id 7 is found.
		tree.forEach(treeNode -> {
			//判断该床位所在的房间  bed.getRoomId
			if (treeNode.getId().equals(bed.getRoomId())) {
				//封装bed --> treeNodeVO
				TreeNodeVO node = new TreeNodeVO();
				node.setTitle(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(TreeConstant.LEVEL_BED);
				node.setLevel("bed");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else if (!roomIds.contains(bed.getRoomId())) {//该房间不在treeNode子节点中 --> 从孩子列表中继续查询
				if (treeNode.getChildren().size() > 0) {
					// The children are cast into a new list, but the nodes inside are the same
					// objects, so a bed added deeper still appears in the returned tree.
					List<TreeNodeVO> children = treeNode.getChildren().stream().map(node -> (TreeNodeVO) node).collect(Collectors.toList());
					appendBedToRoomTree(bed, children);
				}
			}
		});
	}



	/**
	 * Same search as appendBedToRoomTree, placing a room under the node whose id equals its
	 * floorId.
	 */
	private void appendRoomToFloorTree(Rooms rooms, List<TreeNodeVO> floorTree) {
		List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		//从floorTree中找到rooms的父节点是否存在
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(rooms.getRoomName());
				floorsNode.setValue(rooms.getId());
				floorsNode.setId(rooms.getId());
				floorsNode.setLevel("room");
				floorsNode.setKey(TreeConstant.LEVEL_ROOM);
				floorsNode.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(floorsNode);
			} else if (!floorIds.contains(rooms.getFloorId())) {  //parentId 不存在floorIds中
				if (treeNode.getChildren().size() > 0) {
					List<TreeNodeVO> children = treeNode.getChildren().stream().map(child -> (TreeNodeVO) child).collect(Collectors.toList());
					appendRoomToFloorTree(rooms, children);
				}
			}
		});
	}


	/**
	 * Same search again, placing a floor under the area node whose id equals the floor's areaId.
	 */
	private void appendFloorToAreaTree(Floors floors, List<TreeNodeVO> areaTree) {
		//1、获取区域所有的Id
		List<Long> areaIds = areaTree.stream().map(areas -> areas.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			//判断floor的areaId是否在 areaIds中
			if (treeNode.getId().equals(floors.getAreaId())) {
				//将floor封装成floorNode
				TreeNodeVO floorsNode = new TreeNodeVO();
				floorsNode.setTitle(floors.getFloorName());
				floorsNode.setValue(floors.getId());
				floorsNode.setId(floors.getId());
				floorsNode.setKey(TreeConstant.LEVEL_FLOOR);
				floorsNode.setLevel("floor");
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);   //将floorNode放入到areaNode 的返回结构中
			} else if (!areaIds.contains(floors.getAreaId())) {
				if (treeNode.getChildren().size() > 0) {
					List<TreeNodeVO> children = treeNode.getChildren().stream().map(childNode -> (TreeNodeVO) childNode).collect(Collectors.toList());
					//从子节点中递归查找
					appendFloorToAreaTree(floors, children);
				}
			}
		});

	}


	@Override
	public List<StudentbedVO> selectAllStudentbed() {
		List<StudentbedVO> resList = baseMapper.selectAllStudentbed();
		return resList;
	}



	@Override
	public List<Map<String, String>> getClassInStay(List<Long> classIds, List<Long> studentIds) {
		return baseMapper.getClassInStay(classIds, studentIds);
	}


	@Override
	public R getClassInStaySituation(StudentbedVO studentbedVO) {
		//1、查询用户角色辖区
		String sql = dormRoleService.getRoleSql();
		// The role SQL fragment limits the stay summary to what the current user may see.
		studentbedVO.setSql(sql);
		if (StrUtil.isNotBlank(studentbedVO.getQueryKey())) {
			studentbedVO.setQueryKey("%" + studentbedVO.getQueryKey() + "%");
		}
		List<StudentBedSituationVO> list = baseMapper.getClassInStaySituation(studentbedVO);
		return R.data(list);
	}



	@Override
	public R getStudentBedByClass(StudentbedVO vo) {
		//1、先获取班级学生所在的房间
		List<RoomsVO> rooms = baseMapper.selectRoomListByClassId(vo, vo.getClassId());
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		rooms.forEach(roomsVO -> roomsVO.setStudentBedList(baseMapper.selectStudentBedByRoom(vo, roomsVO.getId())));
		return R.data(rooms);
	}


	@Override
	public R selectStudentBedByRoom(StudentbedVO studentBed) {
		return R.data(baseMapper.selectStudentBedByRoom(studentBed, studentBed.getRoomId()));
	}



	@Override
	public R getRoomChiefSituation(String queryKey) {
		// The current user is treated as a counsellor. With no classes the call fails before any
		// room query runs.
		Long userId = SecureUtil.getUserId();
		Map<String, Object> result = new HashMap<>();
		// 获取后台辅导员所带的班级List
		R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(userId + "");
		// 班级数量为0 ==> 直接返回失败
		if (r.getData().size() <= 0) {
			return R.fail("未获取到带班信息");
		}
		// 1查询出未设置宿舍长的宿舍
		List<Map<String, Object>> noChief = baseMapper.selectNoChiefRoomNum(r.getData());
		// The count of rooms in the counsellor's classes that have no room chief. A null result
		// counts as 0.
		if (noChief != null) {
			result.put("noChiefNum", noChief.size());
		} else {
			result.put("noChiefNum", 0);
		}
		// 2带班学生所在房间
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		List<RoomChiefVO> list = baseMapper.selectRoomInfoByCounselor(r.getData(),queryKey);
		if (list != null) {
			// Each room gets its class names and its students in two extra queries per room.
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
		// A fresh query object holds only the wrapped key. Each row's photo then comes from the
		// student photo cache, and rows without one keep no photo.
		QueryStudentVO queryStudentVO = new QueryStudentVO();
		if (StrUtil.isNotBlank(queryKey)) {
			queryStudentVO.setQueryKey("%" + queryKey + "%");
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryStudentVO);
		list.stream().forEach(vo -> {
			StudentPhoto photo = BaseCache.getStudentPhoto(vo.getStudentId());
			if (photo != null) {
				vo.setPhoto(photo.getStudentPhoto());
			}
		});
		return page.setRecords(list);
	}


	@Override
	public IPage<StudentBedInfoVO> getStudentBedInfoNew(IPage<StudentBedInfoVO> page, QueryStudentVO queryStudentVO) {
		if (StrUtil.isNotBlank(queryStudentVO.getQueryKey())) {
			queryStudentVO.setQueryKey("%" + queryStudentVO.getQueryKey() + "%");
		}
		// DORM_STUDENT_STATUS, when set and not "0", is a comma list of student states the page is
		// limited to.
		String studentStatus = SysCache.getParamByKey("DORM_STUDENT_STATUS");
		if (StrUtil.isNotBlank(studentStatus) && !"0".equals(studentStatus)) {
			List<String> list = Func.toStrList(studentStatus);
			queryStudentVO.setStatusList(list);
		}
		List<StudentBedInfoVO> list = baseMapper.selectStudentBedInfoPage(page, queryStudentVO);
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
	public R getTeacherStudentList(Long teacherId, String queryKey) {
		if (StrUtil.isNotBlank(queryKey)) {
			queryKey = "%" + queryKey + "%";
		}
		List<StudentbedVO> teacherStudentList = baseMapper.getTeacherStudentList(teacherId,queryKey);
		return R.data(teacherStudentList);
	}


	@Override
	public R getRoomTreeByInspector() {
		//1、区域角色 用户ID --》 区域ID
		Long inspector = SecureUtil.getUserId();
		List<Areas> areasList = baseMapper.selectStudentAreaByUserId(inspector);
		//2、楼栋角色 用户ID --》 楼栋ID
		List<Floors> floorList = baseMapper.selectStudentFloorByUserId(inspector);
		//3、房间角色 用户ID --》 房间ID
		List<Rooms> roomsList = baseMapper.selectStudentRoomByUserId(inspector);
		return R.data(createTree(areasList, floorList, roomsList));
	}


	@Override
	public StudentbedVO queryStudentBedByQueryKey(String queryKey, String sex) {
		// The search is limited to the user's role rooms. When a student with a class is found,
		// the class teacher's name is added, if the lookup succeeds.
		String rooms = dormRoleService.getRoleRooms();
		StudentbedVO vo = baseMapper.queryStudentBedByQueryKey(queryKey, sex, rooms);
		if(vo!=null && vo.getClassId()!=null){
			R<String> teacherNameR = classTeacherClient.getTeacherNameByClassId(String.valueOf(vo.getClassId()));
			if (teacherNameR.isSuccess()) {
				vo.setInstructorName(teacherNameR.getData());
			}
		}
		return vo;
	}

    // ---- members from StudentbedServiceImpl.6.java

	/**
	 * 根据床位ID查询学生信息
	 * @param bedId
	 * @return
	 */
	@Override
	public StudentbedVO queryStudentBedByBedId(Long bedId) {
		return baseMapper.queryStudentBedByBedId(bedId);
	}


	@Override
	public List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long areaId) {
		List<ResourceBuildingDeptVO> list =  baseMapper.queryBuildingDeptVO(areaId);
		return list;
	}


	@Override
	public ResourceBedVO getResourceRoomAndBed(Long areaId) {
		// Both the room and bed summary for the area are limited to the current user's role rooms.
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getResourceRoomAndBed(areaId,rooms);
	}


	@Override
	public ResourceBedVO getResourceBedByRole(Long areaId) {
		// Uses the role SQL that has no resource part, unlike getResourceRoomAndBed.
		String rooms = dormRoleService.getRoleSqlNoRes();
		return  baseMapper.getResourceBedByRole(areaId,rooms);
	}


	@Override
	public int getOtherRooms(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.getOtherRooms(areaId,rooms);
	}


	/**
	 * 园区
	 * @param areaId
	 * @param deptId
	 * @param buildingSex
	 * @return
	 */
	@Override
	public List<ResourceGardenVO> getGardenResource(Long areaId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = dormRoleService.getRoleRooms();
		// queryKey here is a flag, not search text. "1" tells the mapper that a department, grade
		// or nation filter is present, and "0" that none is.
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		return  baseMapper.getGardenResource(areaId,deptId,buildingSex,rooms,grade,nation,queryKey);
	}


	/**
	 * 楼宇
	 * @param gardenId
	 * @param deptId
	 * @param buildingSex
	 * @return
	 */
	@Override
	public List<ResourceBuildingVO> getBuildingByGarden(Long gardenId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = dormRoleService.getRoleRooms();
		// Same filter flag as getGardenResource, for the buildings of one garden.
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		return  baseMapper.getBuildingByGarden(gardenId,deptId,buildingSex,rooms,grade,nation,queryKey);
	}



	/**
	 * 单元
	 * @param areaId
	 * @param deptId
	 * @param buildingSex
	 * @return
	 */
	@Override
	public List<ResourceBuildingVO> getUnitByBuilding(Long areaId, Long deptId, String buildingSex, String grade, String nation) {
		String rooms = dormRoleService.getRoleRooms();
		// Same filter flag, for the units of one building.
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		return  baseMapper.getUnitByBuilding(areaId,deptId,buildingSex,rooms,grade,nation,queryKey);
	}


	/**
	 * 楼层
	 * @param areaId
	 * @param deptId
	 * @return
	 */
	@Override
	public List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long deptId, String state, String sex) {
		// Each floor carries the filters used to fetch it, so badge counts for that floor can be
		// queried with the same conditions.
		List<ResourceFloorVO> list = baseMapper.getFloorByAreaId(areaId,deptId, state, sex);
		//封装角标需要的查询条件
		list.stream().forEach(vo ->{
			vo.setDeptId(deptId);
			vo.setBedState(state);
			vo.setRoomSex(sex);
		});

		return list;
	}


	@Override
	public List<RoomsVO> getResourceRoom(Long floorId, Long deptId, String state, String sex) {
		return  baseMapper.getResourceRoom(floorId,deptId,state,sex);
	}


	@Override
	public List<ResourceRoomVO> getResourceRoomList(Long floorId, Long deptId, String bedState, String roomSex, String roomType, String roomFace, String grade, String traLevel, String nation) {
		// Same department, grade and nation flag as the other resource queries.
		String queryKey = "0";
		if (deptId != null || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(nation)) {
			queryKey = "1";
		}
		// Department managers get their department id text, and tutors or headmasters their class
		// id text. Beds of other students are then marked isOwn "4". The current user must be
		// logged in, since getUser is read for each role check.
		String depts = "";
		if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
			depts = baseMapper.queryDepts(SecureUtil.getUserId());
		}

		String clas = "";
		if(SecureUtil.getUser().getRoleName().equals("tutor")){
			clas = baseMapper.queryTutorClas(SecureUtil.getUserId());
		}
		if(SecureUtil.getUser().getRoleName().equals("headmaster")){
			clas = baseMapper.queryMasterClas(SecureUtil.getUserId());
		}
		String rooms = dormRoleService.getRoleRooms();
		// "select" tells the mapper at least one filter or a role room list applies. "all" means
		// none does.
		String selectType = "all";
		if (StringUtil.isNotBlank(rooms) || deptId != null || StringUtil.isNotBlank(bedState) || StringUtil.isNotBlank(roomSex) || StringUtil.isNotBlank(roomType) || StringUtil.isNotBlank(roomFace) || StringUtil.isNotBlank(grade) || StringUtil.isNotBlank(traLevel) || StringUtil.isNotBlank(nation)) {
			selectType = "select";
		}
		String isSimple = SysCache.getParamByKey("DORM_WEL_IS_SIMPLE");
		String isYts = SysCache.getParamByKey("DORM_WEL_IS_YTS");
		List<ResourceRoomVO> roomList = new ArrayList<>();
		String planResourcesSexValue = SysCache.getParamByKey("sxd_query_role");
		// DORM_WEL_IS_SIMPLE "1" uses the simple room query. sxd_query_role "1" picks the variant
		// without the room kind in either branch.
		if("1".equals(isSimple)){
			if("1".equals(planResourcesSexValue)){
				roomList =  baseMapper.getResourceRoomSimpltListNoKind(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}else {
				roomList =  baseMapper.getResourceRoomSimpltList(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}
			//床位
			List<BedDetailVO> bedByFloorList = getResourceBedByFloor(floorId, bedState);
			// A floor's beds are fetched once and grouped by room id. Each room then takes its
			// list from the map instead of running its own query.
			Map<Long, List<BedDetailVO>> bedMap = new HashMap<>();
			if (bedByFloorList != null && bedByFloorList.size() > 0) {
				bedMap = bedByFloorList.stream().collect(Collectors.groupingBy(BedDetailVO::getRoomId));
			}
			for (ResourceRoomVO vo : roomList) {
				// Dictionary codes become labels, and the room name gets the room sex label
				// appended.
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				if("1".equals(planResourcesSexValue)){
					vo.setRoomKindName(vo.getRoomKind());
				}
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				vo.setRoomName(vo.getRoomName()+"-"+sex);
				//封装到宿舍对象中
				List<BedDetailVO> bedList = bedMap.get(vo.getId());
				if(bedList!=null && bedList.size()>0){
					for(BedDetailVO bed:bedList){
						String stuDeptId = String.valueOf(bed.getDeptId());
						String stuClstId = String.valueOf(bed.getClassId());
						if (SecureUtil.getUser().getRoleName().equals("dept_manager") && !depts.contains(stuDeptId)) {
							bed.setIsOwn("4");
						}
						if((SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster")) && !clas.contains(stuClstId)) {
							bed.setIsOwn("4");
						}
						//开启YTS时,把YTS学生的床位isOwn标记为 5
						if("1".equals(isYts)&&"1".equals(bed.getStuYts())){
							bed.setIsOwn("5");
						}
					}

				}

				vo.setBedList(bedList);
			}
		}else {

			if("1".equals(planResourcesSexValue)){
				roomList =  baseMapper.getResourceRoomListNoKind(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}else {
				roomList =  baseMapper.getResourceRoomList(floorId,deptId,bedState,roomSex,rooms,roomType, roomFace,selectType,grade, traLevel, nation, queryKey);
			}
			// DORM_WEL_SHOW_LEVEL picks how rooms are labelled: 1 by department, 2 by major, 3 by
			// class, 4 by the room's own dept info. For levels 1 to 3 the floor's grouping rows
			// are keyed by room id.
			String dormWelShowLevel = SysCache.getParamByKey("DORM_WEL_SHOW_LEVEL");
			Map<Long, List<ResourceRoomVO>> roomMap = new HashMap<>();
			List<ResourceRoomVO> list = new ArrayList<>();
			if ("1".equals(dormWelShowLevel)) {
				list =  baseMapper.queryDeptGroupByRoom(floorId);
			}
			if("2".equals(dormWelShowLevel)) {
				list =  baseMapper.queryMajorGroupByRoom(floorId);
			}
			if ("3".equals(dormWelShowLevel)) {
				list =  baseMapper.queryClassGroupByRoom(floorId);
			}
			if (list.size() > 0) {
				roomMap = list.stream().collect(Collectors.groupingBy(ResourceRoomVO::getRoomId));
			}
			//床位
			List<BedDetailVO> bedByFloorList = getResourceBedByFloor(floorId, bedState);
			Map<Long, List<BedDetailVO>> bedMap = new HashMap<>();
			if (bedByFloorList != null && bedByFloorList.size() > 0) {
				bedMap = bedByFloorList.stream().collect(Collectors.groupingBy(BedDetailVO::getRoomId));
			}
			for (ResourceRoomVO vo : roomList) {
				vo.setRoomCost(DictBizCache.getValue("room_cost",vo.getRoomCost()));
				vo.setRoomFaces(DictBizCache.getValue("room_orientation",vo.getRoomFaces()));
				vo.setRoomKind(DictBizCache.getValue("room_style",vo.getRoomKind()));
				if("1".equals(planResourcesSexValue)){
					vo.setRoomKindName(vo.getRoomKind());
				}
				String sex = DictCache.getValue("sex",vo.getRoomSex());
				vo.setRoomName(vo.getRoomName()+"-"+sex);
				//封装到宿舍对象中
				List<BedDetailVO> bedList = bedMap.get(vo.getId());
				if(bedList!=null && bedList.size()>0){
					for(BedDetailVO bed:bedList){
						String stuDeptId = String.valueOf(bed.getDeptId());
						String stuClstId = String.valueOf(bed.getClassId());
						if (SecureUtil.getUser().getRoleName().equals("dept_manager") && !depts.contains(stuDeptId)) {
							bed.setIsOwn("4");
						}
						if((SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster")) && !clas.contains(stuClstId)) {
							bed.setIsOwn("4");
						}
						//开启YTS时,把YTS学生的床位isOwn标记为 5
						if("1".equals(isYts)&&"1".equals(bed.getStuYts())){
							bed.setIsOwn("5");
						}
					}

				}

				if ("1".equals(dormWelShowLevel)) {
					if (CollectionUtil.isNotEmpty(roomMap) && roomMap.keySet().contains(vo.getId())) {
						List<ResourceRoomVO> deptList = roomMap.get(vo.getId());
						// Several departments are joined with commas and the leading comma is cut.
						// For example, departments A and B give "A,B".
						if (deptList.size() > 1) {
							String deptNameStr = "";
							for (ResourceRoomVO dept : deptList) {
								deptNameStr += ","+dept.getDeptName();
							}
							deptNameStr = deptNameStr.substring(1);
							vo.setRoomMajorName(deptNameStr);
						} else if (deptList.size() == 1) {
							vo.setRoomMajorName(deptList.get(0).getDeptName());
						}

					}
				}

				if ("2".equals(dormWelShowLevel)){
					if (CollectionUtil.isNotEmpty(roomMap) && roomMap.keySet().contains(vo.getId())) {
						List<ResourceRoomVO> majorList = roomMap.get(vo.getId());
						// More than one major gives "混合专业" plus a colon and the comma list, for
						// example "混合专业:M1,M2". One major takes the first bed that has a non-blank
						// major name.
						if (majorList.size() > 1) {
							String roomMajorNames = "混合专业";
							StringBuilder roomMajorName = new StringBuilder(":");
							for (ResourceRoomVO r : majorList) {
								roomMajorName.append(r.getMajorName()).append(",");
							}
							roomMajorName.deleteCharAt(roomMajorName.length()-1);
							roomMajorNames = roomMajorNames + roomMajorName.toString();
							vo.setRoomMajorName(roomMajorNames);
						} else if (majorList.size() == 1 && bedList != null) {
							// 取第一个有专业名称的床位的专业名称
							for (BedDetailVO bed : bedList) {
								if (StringUtil.isNotBlank(bed.getRoomMajorName())){
									vo.setRoomMajorName(bed.getRoomMajorName());
									break;
								}
							}
						}
					}
				}

				if ("3".equals(dormWelShowLevel)) {
					if (CollectionUtil.isNotEmpty(roomMap) && roomMap.keySet().contains(vo.getId())) {
						List<ResourceRoomVO> classList = roomMap.get(vo.getId());
						// Class names are joined the same way as department names, for example
						// "C1,C2".
						if (classList.size() > 1) {
							String classNameStr = "";
							for (ResourceRoomVO classes : classList) {
								classNameStr += ","+classes.getClassName();
							}
							classNameStr = classNameStr.substring(1);
							vo.setRoomMajorName(classNameStr);
						} else if (classList.size() == 1) {
							vo.setRoomMajorName(classList.get(0).getClassName());
						}

					}
				}

				if ("4".equals(dormWelShowLevel)){
					vo.setRoomMajorName(vo.getDeptInfo());
				}


				vo.setBedList(bedList);
			}
		}

		return roomList;
	}


	/**
	 * 根据区域查询楼栋列表
	 * @param areaId
	 * @return
	 */
	@Override
	public List<AreasVO> getBuildingByAreaId(Long areaId) {
		// Buildings in the area, limited to the current user's role rooms.
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getBuildingByAreaId(areaId,rooms);
	}


	@Override
	public List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getBuildingDeptByBuidling(areaId,rooms);
	}


	@Override
	public List<BuildingDeptVO> getBuildingDeptByUnit(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return  baseMapper.getBuildingDeptByUnit(areaId,rooms);
	}


	/**
	 *获取所有空闲床位
	 * @return
	 */
	@Override
	public List<BedsVO> getAlLFreeBeds() {
		return baseMapper.getAlLFreeBeds();
	}


	/**
	 * 获取所有包含空宿舍的床位
	 * @return
	 */
	@Override
	public List<BedsVO> getAlLFreeRoomBeds() {
		return baseMapper.getAlLFreeRoomBeds();
	}


	/**
	 * 获取所有包含空宿舍的床位
	 * @return
	 */
	@Override
	public List<BedsVO> getJshyAlLFreeRoomBeds() {
		return baseMapper.getJshyAlLFreeRoomBeds();
	}


	/**
	 * 学生入住预分配床位
	 * @param studentId
	 * @param user
	 * @return
	 */
	@Override
	public R checkInPresort(Long studentId, BladeUser user) {

		// The presort service picks the bed. Check-in then goes through the full checkIn with the
		// bed's current state, so a presort-state bed also writes choose history.
		R<Beds> r = gradeddistresService.autoCheckIn(String.valueOf(studentId));
		if(r.isSuccess()){
			Beds bed = r.getData();

			if(bed == null || bed.getId() == null){
				return R.fail("未查询到可分配床位！");

			}else{
				R checkIn = this.checkIn(studentId,bed.getId(),bed.getBedState(),user,null,null,null,null);
				if (!checkIn.isSuccess()) {
					return checkIn;
				}
				return R.data("自动分配入住成功！");
			}
		}else{
			return R.fail("查询预分床位错误！");
		}

	}




	/**
	 * 根据宿舍id 获取全部床位
	 * @param roomId
	 * @return
	 */
	@Override
	public List<BedDetailVO> getResourceBed(Long roomId, String bedState) {
		// Returns null instead of an empty list when roomId is null. Callers such as swapRoom must
		// pass a room id.
		if (roomId == null ){
			return null;
		}
		return baseMapper.getResourceBed(roomId, bedState);
	}


	/**
	 * 根据宿舍id 获取全部床位
	 * @param roomId
	 * @return
	 */
	private List<BedDetailVO> getResourceBedNew(Long roomId, String bedState) {
		if (roomId == null ){
			return null;
		}
		return baseMapper.getResourceBedNew(roomId, bedState);
	}




	private List<BedDetailVO> getResourceBedByFloor(Long floorId, String bedState) {
		// Null for a null floor id. getResourceRoomList treats null as no beds.
		if (floorId == null ){
			return null;
		}
		return baseMapper.getResourceBedByFloor(floorId, bedState);
	}


	/**
	 * 根据宿舍id 获取所有可入住空床位
	 * @param roomId
	 * @return
	 */
	@Override
	public List<BedDetailVO> getEmptyBed(Long roomId) {
		return baseMapper.getEmptyBed(roomId);
	}


	/**
	 * 根据条件查询楼层资源
	 * @param areaId
	 * @param deptId
	 * @param bedState
	 * @return
	 */
	@Override
	public List<ResourceFloorVO> queryResourceFloor(Long areaId, Long deptId, String bedState, String roomSex, String roomType, String roomFace, String grade, String traLevel, String nation) {

		// Floor resources with every filter passed through, limited to the user's role rooms.
		String rooms = dormRoleService.getRoleRooms();
		List<ResourceFloorVO> list =  baseMapper.queryResourceFloor(areaId,deptId,bedState,roomSex,rooms,roomType, roomFace, grade, traLevel, nation);

		return list;
	}


	@Override
	public R getStudentRoomListByKeyword(String keyword, String sex) {
		// An empty keyword returns an empty list without querying. Sex is added to the filter map
		// only when given.
		List<ResourceRoomVO> resList = new ArrayList<>();
		if (StrUtil.isNotEmpty(keyword)) {
			Map map =new HashMap<>();

			if(StrUtil.isNotBlank(keyword)) {
				keyword = "%"+keyword+"%";
			}
			map.put("keyword",keyword);
			if (StrUtil.isNotBlank(sex)) {
				map.put("sex",sex);
			}
			resList = baseMapper.getStudentRoomListByKeyword(map);
		}
		return R.data(resList);
	}



	/**
	 * 根据床位id 查询床位信息
	 * @param bedId
	 * @return
	 */
	@Override
	public BedDetailVO queryBedInfo(Long bedId) {
		return baseMapper.queryBedInfo(bedId);
	}


	/**
	 * 根据学生查询辅导员信息 班级查询
	 * @param classId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryTeacherByStudent(Long classId) {
		return baseMapper.queryTeacherByStudent(classId);
	}


	/**
	 * 根据学生查询班主任信息
	 * @param classId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryMasterByStudent(Long classId) {
		return baseMapper.queryMasterByStudent(classId);
	}


	/**
	 * 根据学生查询楼栋长信息
	 * @param studentId
	 * @return
	 */
	@Override
	public List<TeacherVO> queryBuildingByStudent(Long studentId) {
		return baseMapper.queryBuildingByStudent(studentId);
	}


	/**
	 * 区域封装成树
	 */
	private List<TreeNodeVO> areaTree(List<Areas> areasList) {
		// Builds the full area tree in the same way as dormTeacherAreaTree, but from a list the
		// caller supplies.
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<TreeNodeVO> result = new ArrayList<TreeNodeVO>();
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
	 * 区域楼栋宿舍封装成树
	 */
	private List<TreeNodeVO> createTree(List<Areas> areasList, List<Floors> floorList ,List<Rooms> roomsList) {
		// Floors must be attached before rooms, because rooms find their parent among the floor
		// nodes.
		List<TreeNodeVO> areaTree = areaTree(areasList);
		floorList.forEach(floors -> {
			appendFloorToAreaTree(floors,areaTree);
		});
		roomsList.forEach(rooms ->{
			appendRoomToFloorTree(rooms,areaTree);
		});
		return areaTree;
	}


	/**
	 * 展示所有可分配床位
	 * @return
	 */
	@Override
	public R getEmptyBedList(String sex) {
		// The free-bed tree for one sex, limited to the user's role rooms and built by
		// dormSexRoomTree.
		String rooms = dormRoleService.getRoleRooms();
		return  R.data(dormSexRoomTree(SecureUtil.getUserId(),sex,rooms));
	}


	@Override
	public RoomsVO getRoomById(Long roomId) {
		return baseMapper.getRoomById(roomId);
	}


	/**
	 * 宿舍封装到楼层树
	 */
	private List<TreeNodeVO> dormSexRoomTree(Long userId,String sex,String rooms) {
		// Rooms of the given sex attach to the floor tree from dormSexFloorTree.
		List<Rooms> roomsList = baseMapper.queryRoomsBySex(userId,sex,rooms);
		//查询楼层
		List<TreeNodeVO> floorTree = dormSexFloorTree(userId,sex,rooms);
		roomsList.forEach(rm->{
			appendRoomToFloorTree(rm,floorTree);
		});
		return floorTree;
	}

    // ---- members from StudentbedServiceImpl.7.java


	/**
	 * 按性别构建宿舍树（楼层入口），满足条件：
	 * 1、根据条件查询的楼层相关联的公寓或园区（树的一级列表），封装到返回值对象列表
	 * 2、根据校区集合构建树的校区层级（查询当前床位校区）
	 * 3、根据树的校区层级根据关联关系签入树的园区层级（查询当前床位园区）
	 * 4、根据树的园区层级根据关联关系签入树的楼层层级
	 * @param userId
	 * @param sex
	 * @param rooms
	 * @return List<TreeNodeVO>
	 */
	private List<TreeNodeVO> dormSexFloorTree(Long userId, String sex, String rooms){
		// Floors of the given sex attach under the area tree from dormSexAreaTree.
		List<Floors> floorList = baseMapper.queryFloorsBySex(userId, sex, rooms);
		List<TreeNodeVO> areaTree = dormSexAreaTree(userId, sex, rooms);
		floorList.forEach(floors -> {
			//签入楼层到已构建树公区域
			appendFloorToAreaTree(floors,areaTree);
		});
		return areaTree;
	}

	/**
	 * 按性别构建宿舍树（公区入口），满足条件：
	 * 1、根据条件查询的公区相关联的公寓或园区（树的一级列表），封装到返回值对象列表
	 * 2、根据校区集合构建树的校区层级（查询当前床位校区）
	 * 3、根据树的校区层级根据关联关系签入树的园区层级（查询当前床位园区）
	 * 4、按照层级结构遍历第二步查询的公公区列表，根据关联关系签入树的层级
	 * @param userId
	 * @param sex
	 * @param rooms
	 * @return List<TreeNodeVO>
	 */
	private List<TreeNodeVO> dormSexAreaTree(Long userId, String sex, String rooms){
		// Builds the four-level area tree for the given sex, rooted at areas with parentId 0.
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
			appendParkToCampusTeacherTree(areasList,treeNode);
			result.add(treeNode);
		});
		return result;
	}


	@Override
	public List<TeacherVO> getDormAllAdmin(Long buildingId, Long unitId, String floorId, Long roomId) {
		// The building-manager role id is looked up first. Without one the method returns null,
		// not an empty list.
		Long bulidingManagerId = baseMapper.getBulidingManagerId();
		if(bulidingManagerId!=null){
			return baseMapper.getBulidingManager(buildingId,unitId,floorId,roomId,bulidingManagerId);
		}else {
			return null;
		}
	}


	@Override
	public List<TeacherVO> getDormManager(Long buildingId, Long unitId, String floorId, Long roomId) {
		// Same shape as getDormAllAdmin, using the dorm-manager role id.
		Long DormManagerId = baseMapper.getDormManagerId();
		if(DormManagerId!=null){
			return baseMapper.getDormManager(buildingId,unitId,floorId,roomId,DormManagerId);
		}else {
			return null;
		}
	}


	@Override
	public List<Areas> queryAreasTree(String type) {
		// type picks the room filter: checkIn, checkOut and collect have their own role room
		// lists. Any type containing "charge" goes to the room-id path, and every other type uses
		// the general role rooms. type must not be null.
		String rooms = "";
		List<Areas> areaList = new ArrayList<>();
		if ("checkIn".equals(type)) {
			rooms = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			rooms = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			rooms = dormRoleService.getCollectRoleRooms();
		} else if (type.contains("charge")) {
			List<Long> generateRooms = getGenerateRooms(type);
			return queryChargeAreasList(generateRooms, type);
		} else {
			rooms = dormRoleService.getRoleRooms();
		}
		areaList = baseMapper.queryAreasTree(rooms, type);
		return areaList;
	}


	private List<Areas> queryChargeAreasList(List<Long> generateRooms, String type) {
		// Reads the room ids again through getGenerateRooms(type). Any charge type is then queried
		// as "studentbed".
		List<Areas> areaList = new ArrayList<>();
		List<Long> rooms = getGenerateRooms(type);
		if (!type.contains("charge") || (rooms != null && !rooms.isEmpty())) {
			if (type.contains("charge")) {
				type = "studentbed";
			}
			System.err.println("queryAreasTree1-------------------------" + System.currentTimeMillis());
			StringBuffer sb = new StringBuffer();
			if (rooms != null && !rooms.isEmpty()) {
				// Up to 1000 ids become one plain list. Larger sets are split into OR-joined IN
				// groups of at most 1000 quoted ids each. For example, 2500 ids give three groups,
				// "(b.room_id in (...) or b.room_id in (...) or b.room_id in (...))".
				if (rooms.size() <= 1000) {
					sb.append("b.room_id in (");
					for (int i = 0; i < rooms.size(); i++) {
						sb.append(rooms.get(i)).append(",");
					}
					sb.deleteCharAt(sb.toString().length() - 1);
					sb.append(")");
				} else {//分批
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if (j > i * 1000) {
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
		} else if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
			areaList = baseMapper.queryAreasTree("", "studentbed");
		}
		return areaList;
	}


	@Override
	public List<Rooms> queryRoomsTree(String type) {
		// Same type dispatch as queryAreasTree, returning rooms.
		String rooms = "";
		List<Rooms> roomList = new ArrayList<>();
		if ("checkIn".equals(type)) {
			rooms = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			rooms = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			rooms = dormRoleService.getCollectRoleRooms();
		} else if (type.contains("charge")) {
			List<Long> generateRooms = getGenerateRooms(type);
			return queryChargeRoomList(generateRooms, type);
		} else {
			rooms = dormRoleService.getRoleRooms();
		}
		roomList = baseMapper.queryRoomsTree(rooms, type);
		return roomList;
	}


	/**
	 * Same IN-list construction and fallback as queryChargeAreasList, using the room ids passed
	 * in.
	 */
	private List<Rooms> queryChargeRoomList(List<Long> generateRooms, String type) {
		List<Rooms> roomList = new ArrayList<>();
		List<Long> rooms = generateRooms;
		if (!type.contains("charge") || (rooms != null && !rooms.isEmpty())) {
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
				} else {//分批
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if (j > i * 1000) {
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
		} else if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
			roomList = baseMapper.queryRoomsTree("", "studentbed");
		}
		return roomList;
	}


	@Override
	public List<Floors> queryFloorsTree(String type) {
		// Same type dispatch as queryAreasTree, returning floors.
		List<Floors> floorList = new ArrayList<>();
		String rooms = "";
		if ("checkIn".equals(type)) {
			rooms = dormRoleService.getCheckInRoleRooms();
		} else if ("checkOut".equals(type)) {
			rooms = dormRoleService.getCheckOutRoleRooms();
		} else if ("collect".equals(type)) {
			rooms = dormRoleService.getCollectRoleRooms();
		} else if (type.contains("charge")) {
			List<Long> generateRooms = getGenerateRooms(type);
			return queryChargeFloorList(generateRooms, type);
		} else {
			rooms = dormRoleService.getRoleRooms();
		}
		floorList = baseMapper.queryFloorsTree(rooms, type);
		return floorList;
	}


	/**
	 * Same IN-list construction and fallback as queryChargeAreasList, for floors.
	 */
	private List<Floors> queryChargeFloorList(List<Long> generateRooms, String type) {
		List<Floors> floorList = new ArrayList<>();
		List<Long> rooms = generateRooms;
		if (!type.contains("charge") || (rooms != null && !rooms.isEmpty())) {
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
				} else {//分批
					sb.append("(");
					int valueSize = rooms.size();
					int batchSize = valueSize / 1000 + (valueSize % 1000 == 0 ? 0 : 1);
					for (int i = 0; i < batchSize; i++) {
						if (i > 0) {
							sb.append(") or ");
						}
						sb.append("b.room_id in (");
						for (int j = i * 1000; j < (i + 1) * 1000 && j < valueSize; j++) {
							if (j > i * 1000) {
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
		} else if ("charge_dorm_tree".equals(type) && !SecureUtil.getUser().getRoleName().contains("garden_manager")) {
			floorList = baseMapper.queryFloorsTree("", "studentbed");
		}
		return floorList;
	}


	@Override
	public List<Areas> queryAreas(Long areaId, String type) {
		// The user id is passed only when the user has building assignments. Otherwise "" is sent.
		List<Map> list = baseMapper.queryBuildingUser(SecureUtil.getUserId());
		String userId = "";
		if (list.size() > 0) {
			userId = String.valueOf(SecureUtil.getUserId());
		}
		return baseMapper.queryAreas(areaId, type, userId);
	}



	private List<Long> getGenerateRooms(String type) {
		// Maps each charge type to its room source. Garden managers are limited to their own
		// department, and everyone else passes "". An unknown type gives an empty list.
		List<Long> rooms = new ArrayList<>();
		BladeUser currentUser = SecureUtil.getUser();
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
			// For charge_dorm_tree only garden managers fetch ids. The other tree types always
			// fetch them from the room client.
			try {
				if ("charge_dorm_tree".equals(type)) {
					if (SecureUtil.getUser().getRoleName().contains("garden_manager")) {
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


	private List<Long> getRoleBuildings() {
		// Building ids are gathered only for users who hold the resource role and also manage
		// resources. Blank BUILDING_ID values are skipped.
		List<Long> buildings = new ArrayList<Long>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (resRoleCount > 0 && resCount > 0) {
			List<Map<String,String>> list = baseMapper.getRoleBuildings(SecureUtil.getUserId());
			if (list.size() > 0) {
				for (Map<String,String> m : list) {
					if (StringUtil.isNotBlank(m.get("BUILDING_ID"))) {
						buildings.add(Long.valueOf(m.get("BUILDING_ID")));
					}
				}
			}
		}
		return buildings;
	}


	@Override
	public R autoPresortCheckIn() {
		// Students are matched in three passes: by class, then major, then department. Beds
		// consumed by earlier passes are gone from the lists, so class-level targets are served
		// first.
		int successInt = 0;
		Boolean enable = false;
		List<Long> buildings = getRoleBuildings();//获取当前用户的管理楼栋
		List<GradeddistresVO> manList = baseMapper.getProsertList(buildings,"1");//获取所有男生的空余床位
		List<GradeddistresVO> womanList = baseMapper.getProsertList(buildings,"2");//获取所有女生的空余床位
		if (manList.size() == 0 && womanList.size() == 0) {//没有可入住床位
			return R.fail("无可入住床位！");
		}
		// The dorm_inout_enable dictionary switch decides whether each presort check-in also
		// writes an access grant.
		Map map = baseMapper.checkInOutEnable("dorm_inout_enable");
		if (map != null && map.get("CODE_VALUE") != null) {
			String codeValue = (String) map.get("CODE_VALUE");
			if ("1".equals(codeValue)) {
				enable = true;
			}
		}
		List<Student> list = new ArrayList<>();
		List<Long> classList = baseMapper.getProsertClass(buildings);
		if (classList.size() > 0) {
			list = baseMapper.getStuListByClass(classList);//通过学校班级获取学生
		}
		for (Student stu : list) {
			// A student takes the first free bed of the same sex whose target id equals the
			// student's class id. For example, a bed targeted at class 301 goes to the first
			// class-301 student of that sex. The search stops at that bed even when its check-in
			// fails.
			if (stu.getSex().equals("1")) {//男生
				if (manList.size() > 0) {//还有男生床位
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								// Removal happens only on success, so a bed whose check-in failed
								// stays available to later students.
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {//女生
				if (womanList.size() > 0) {//还有女生床位
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getClassId())) {//匹配到床位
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
		// The major pass reuses the remaining bed lists. The student list is replaced only when
		// some bed targets a major.
		List<Long> majorList = baseMapper.getProsertMajor(buildings);
		if (majorList.size() > 0) {
			list = baseMapper.getStuListByMajor(majorList);//通过学校专业获取学生
		}
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {//男生
				if (manList.size() > 0) {//还有男生床位
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						if (vo.getTargetId().equals(stu.getMajorId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {//女生
				if (womanList.size() > 0) {//还有女生床位
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getMajorId())) {//匹配到床位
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
		// The department pass works the same way on what is left after the class and major passes.
		List<Long> deptList = baseMapper.getProsertDept(buildings);
		if (deptList.size() > 0) {
			list = baseMapper.getStuListByDept(deptList);//通过学校学院获取学生
		}
		for (Student stu : list) {
			if (stu.getSex().equals("1")) {//男生
				if (manList.size() > 0) {//还有男生床位
					for (int i = 0; i < manList.size(); i++) {
						GradeddistresVO vo = manList.get(i);
						if (vo.getTargetId().equals(stu.getDeptId())) {//匹配到床位
							R r = presortCheckInByBedId(stu.getId(), vo.getBedId(), enable, stu.getStudentNo(), vo.getRoomId());
							if (r.isSuccess()) {
								successInt++;
								manList.remove(i);
							}
							break;
						}
					}
				}
			} else if (stu.getSex().equals("2")) {//女生
				if (womanList.size() > 0) {//还有女生床位
					for (int i = 0; i < womanList.size(); i++) {
						GradeddistresVO vo = womanList.get(i);
						if (vo.getTargetId().equals(stu.getDeptId())) {//匹配到床位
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


	/**
	 * 查询学生入住宿舍床位信息列表
	 *
	 * @param studentId
	 * @return List<StudentbedVO>
	 */
	@Override
	public List<StudentbedVO> queryStudentBed(Long studentId) {
		return baseMapper.queryStudentBed(studentId);
	}


	/**
	 * 根据楼栋id查询该楼的舍管
	 * @param buildingId
	 * @return
	 */
	@Override
	public List<TeacherVO> getDormAdminByBuidlngId(Long buildingId) {

		// Dorm administrators for the building, as the mapper defines them.
		return 	baseMapper.getDormAdminByBuidlngId(buildingId);

	}


	@Override
	public List<TeacherVO> getDormAdminByBuidlngIdV1(Long buildingId) {
		return 	baseMapper.getDormAdminByBuidlngIdV1(buildingId);
	}


	@Override
	public List<TeacherVO> getMyDormAdminByBuidlngId(Long buildingId) {
		return baseMapper.getMyDormAdminByBuidlngId(buildingId);
	}


	@Override
	public Boolean flowCheckOut(StudentbedCheckout checkout) {
		// The checkout comes from an approved flow, so the row is removed by its stored studentbed
		// id instead of by looking up the student.
		Boolean res = Boolean.FALSE;
		baseMapper.realDel(checkout.getStudentbedId());
		baseMapper.changeState(checkout.getBedId(), "0");
		roomsClient.cancelRoomChief(checkout.getStudentId());
		//保存学生历史入住表及在校状态表
		this.saveItoryAndOutId(checkout.getStudentId(),checkout.getBedId(),"0");

		//打开退宿同步部分参数
		String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
		// For mirrored reasons "2", "3" and "4", the mirror is given the record's creation time as
		// its real time.
		if("1".equals(isOpen) && ("2".equals(checkout.getCheckoutReason()) || "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason()))){
			//同步学校系统退宿
			checkout.setRealTime(checkout.getCreateTime());
			dormAccommodationService.saveCheckOut(checkout);

		}
		res = Boolean.TRUE;
		return res;
	}


	@Override
	public Boolean flowWhzyCheckOut(WhzyStudentbedCheckout checkout) {
		// Same removal as flowCheckOut, without the accommodation mirror.
		Boolean res = Boolean.FALSE;
		baseMapper.realDel(checkout.getStudentbedId());
		baseMapper.changeState(checkout.getBedId(), "0");
		roomsClient.cancelRoomChief(checkout.getStudentId());
		//保存学生历史入住表及在校状态表
		this.saveItoryAndOutId(checkout.getStudentId(),checkout.getBedId(),"0");

		res = Boolean.TRUE;
		return res;
	}

    // ---- members from StudentbedServiceImpl.8.java


	@Override
	public Boolean flowCheckIn(StudentbedCheckin studentbedCheckin) {
    	// Writes the approved application as a live row, with old bed state "2", then marks the
    	// bed occupied and writes the grant.
    	Boolean res = Boolean.FALSE;
		Studentbed studentbed=new Studentbed();
		studentbed.setStudentId(studentbedCheckin.getStudentId());
		studentbed.setBedId(studentbedCheckin.getBedId());
		studentbed.setIoFlag("1");
		// 入住操作历史床位状态为空
		studentbed.setBedOldState("2");
		this.save(studentbed);

		// 床位状态改为占用
		baseMapper.changeState(studentbedCheckin.getBedId(),"1");
		//进出校流水登记
		this.saveItoryAndOutId(studentbedCheckin.getStudentId(),studentbedCheckin.getBedId(),"1");

		// 宿舍安排操作，根据宿舍安排开关状态判断是否需要执行该操作
		String isOpen =SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN");
		if("1".equals(isOpen)){
			dormAccommodationService.saveCheckIn(studentbedCheckin);
		}
		res =  Boolean.TRUE;
		return res;
    }


	@Override
	public R thirdPartCheckIn(Long studentId, Long bedId) {
		// Three cases: the student is already on this bed (nothing to do), the student is on
		// another bed (check out first), or the student has no bed. After that, any other student
		// on the target bed is checked out too.
		Studentbed stuBed =  this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
		if(stuBed != null && !Objects.equals(bedId, stuBed.getBedId())){
			//入住床位与原始床位不一致,原始床位存在需先退宿
			thirdPartCheckOut(stuBed.getId(),stuBed.getStudentId(),stuBed.getBedId());
		} else if(stuBed != null){
			//学生已入住该床位,无需重复入住
			return R.success("操作成功");
		}

		// This second lookup ensures the target bed is empty before the insert, even when the
		// student had no bed before.
		Studentbed bed =  this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		if(bed != null && !Objects.equals(studentId, bed.getStudentId())){
			//目标床位已被其他学生占用,需先退宿
			thirdPartCheckOut(bed.getId(),bed.getStudentId(),bed.getBedId());
		}

		Studentbed studentbed=new Studentbed();
		studentbed.setStudentId(studentId);
		studentbed.setBedId(bedId);
		studentbed.setIoFlag("1");
		// 入住操作历史床位状态为空
		studentbed.setBedOldState("2");
		this.save(studentbed);

		// 床位状态改为占用
		baseMapper.changeState(bedId,"1");
		//进出校流水登记
		this.saveItoryAndOutId(studentId,bedId,"0");

		return  R.success("操作成功");
	}


    @Override
    public StudentDTO getStudentByNo(String outid) {
        return baseMapper.getStudentByNo(outid);
    }


    @Override
    public List<String> queryStuNoList(String outid) {
        return baseMapper.queryStuNoList(outid);
    }


    /**
     * Releases a bed for the third-party sync without writing a checkout log.
     */
    public void thirdPartCheckOut(Long id,Long studentId,Long bedId){
		//物理删除床位分配记录
		baseMapper.realDel(id);
		//变更床位状态为空闲
		baseMapper.changeState(bedId,"0");
		//取消舍长
		roomsClient.cancelRoomChief(studentId);
		//进出校流水登记
		this.saveItoryAndOutId(studentId,bedId,"0");
	}


	/**
	 * 学生id、床位id精确操作
	 * @param studentId 学生id
	 * @param bedId 床位id
	 * @param enable 是否开启进出校流水登记
	 * @param studentNo 进出校的输入学号
	 * @param roomId 房间id
	 */
	@Transactional
	public R presortCheckInByBedId(Long studentId, Long bedId,boolean enable,String studentNo,Long roomId){
		// Both ids must be non-null. A student who already has a bed fails before the bed check.
		Assert.notNull(studentId,"学生id不能为空");
		Assert.notNull(bedId,"床位id不能为空");
		if(checkStudentState(studentId)){
			return R.fail("指定学生已有住宿信息，不可重复入住");
		}
		//查询预分配信息
		R res = bedClient.checkPresortBedState(bedId);
		// The bed service must both answer successfully and report the presorted bed usable. The
		// data is unboxed to boolean.
		if(res.isSuccess() && (boolean)res.getData()){
			Studentbed studentbed=new Studentbed();
			studentbed.setStudentId(studentId);
			studentbed.setBedId(bedId);
			studentbed.setIoFlag("1");
			// 入住操作历史床位状态为空
			studentbed.setBedOldState("2");
			this.save(studentbed);
			// 床位状态改为占用
			baseMapper.changeState(bedId,"1");
			//保存入住记录
			StudentbedCheckin studentbedCheckin = new StudentbedCheckin();
			studentbedCheckin.setStudentId(studentId);
			studentbedCheckin.setBedId(bedId);
			BladeUser user = SecureUtil.getUser();
			if(user != null){
				studentbedCheckin.setCreateUser(user.getUserId());
			}
			studentbedCheckin.setCreateTime(DateUtil.now());
			studentbedCheckinService.save(studentbedCheckin);
			//删除预分配信息
			this.deletePresortBed(bedId,null);
			if(enable){
				//进出校流水登记
				this.saveItoryAndOutId(studentId,bedId,"1");
			}
			return R.success("入住成功");
		}
		return R.fail("指定床位不可用");
	}


	@Override
	public Integer checkStuBeds(String ids, StudentbedVO studentbed){
		List<StudentbedVO> resList = this.getStudentbedVO(ids,studentbed);
		return resList.size();
	}


	@Override
	public Integer checkIsStuBeds(String studentIds) {
		// Counts how many of the comma-listed students currently have a bed row. A blank list
		// gives 0.
		List<Long> idList = Func.toLongList(studentIds);
		List<Long> studentbedIds = new ArrayList<>();
		if(idList != null && idList.size() > 0){
			studentbedIds  = baseMapper.getStudentbedIds(idList);
		}
		return studentbedIds.size();
	}


	private List<StudentbedVO> getStudentbedVO(String studentIds,StudentbedVO studentbed){
		// Blank ids leave an empty list for the mapper. The department and keyword handling
		// matches selectStudentbedPage, except that deptId is already a Long.
		List<Long> idList = new ArrayList<>();
		if(StringUtil.isNotBlank(studentIds)){
			idList = Func.toLongList(studentIds);
		}
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId() != null){
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId());
			if(deptChild !=null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(studentbed.getDeptId());
			studentbed.setDeptIds(deptIds);
		}
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%"+studentbed.getQueryKey()+"%");
		}
		return baseMapper.queryStudentbedPage(idList,studentbed);
	}


	private List<Long> getBatchStudentIds(StudentbedVO studentbed){
		// The student ids of every row the filter matches, used by batchCheckOut when no ids are
		// given.
		List<Long> ids = new ArrayList<>();
		List<StudentbedVO> resList = this.getStudentbedVO(null,studentbed);
		resList.stream().forEach(vo->{
			ids.add(vo.getStudentId());
		});
		return ids;
	}


	@Override
	public R<StudentBedDetailVO> studentBedDetail(Long studentId) {
		// Never returns null data. A student without a bed gets an empty detail object that still
		// carries the adjustment, out-of-school and checkout lists.
		StudentBedDetailVO vo = baseMapper.queryStudentBedDetailVO(studentId);
		if(vo ==null){
			vo = new StudentBedDetailVO();
		}
		//调宿记录
		List<StudentbedAdjustmentVO> adjustmentList = studentbedAdjustmentService.queryDetailList(studentId);
		vo.setAdjustmentList(adjustmentList);
		//进出校记录
		List<StudentOutSchoolVO> outSchoolList = studentOutSchoolService.queryDetailList(studentId);
		vo.setOutSchoolList(outSchoolList);
		//退宿记录
		List<StudentbedCheckoutVO> checkoutList = studentbedCheckoutService.queryDetailList(studentId);
		vo.setCheckoutList(checkoutList);
		return R.data(vo);
	}


	@Override
	public List<StudentbedVO> queryStudentBedByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedByBuilding(buildingId);
	}


	@Override
	public List<StudentbedVO> queryStudentBedByBuildingAndTime(Long buildingId, String updateTime) {
		return baseMapper.queryStudentBedByBuildingAndTime(buildingId,updateTime);
	}


	@Override
	public List<Map<String, String>> queryStudentBedMapByBuilding(Long buildingId) {
		return baseMapper.queryStudentBedMapByBuilding(buildingId);
	}


	@Override
	public List<Map<String, String>> queryStudentBedMapByBuildingAndTime(Long buildingId, String updateTime) {
		return baseMapper.queryStudentBedMapByBuildingAndTime(buildingId, updateTime);
	}


	@Override
	public R checkStudentBed(Long userId) {
		// CHOOSE_DORM_MODE "1", or unset, reads the actual bed. "2" reads the presort. The result
		// is the room id as text, or null data when nothing is found.
		StudentbedVO vo = null;
		//系统配置
		String chooseDormMode = SysCache.getParamByKey("CHOOSE_DORM_MODE");
		//自主选宿模式 || 未配置的系统
		if ("1".equals(chooseDormMode) || StrUtil.isBlank(chooseDormMode)) {
			//查询自主分配信息
			vo = baseMapper.selectStudentBedByStudentId(userId);
		}
		//预分配模式
		if ("2".equals(chooseDormMode)) {
			//查询预分配信息
			vo = baseMapper.selectAutoPresortByStudentId(userId);
		}
		if (vo == null) {
			return R.data(null);
		}
		return R.data(String.valueOf(vo.getRoomId()));
	}


	@Override
	public R flowStuCheckOut(Map<String, String> applyMap) {
		// Form dispatcher: "add" and "edit" save the application, "approve" records a decision,
		// and any other type fails.
		String type = applyMap.get("type");
		if("add".equals(type) || "edit".equals(type)){
			return saveFlowStuCheckOut(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuCheckOut(applyMap);
		}
		return R.fail("保存失败");
	}


	private R approveFlowStuCheckOut(Map<String, String> applyMap){
		// applyTableId must be numeric. A missing application fails before anything changes.
		StudentbedCheckout checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(checkout == null){
			return R.fail("未查询到退宿申请");
		}
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			checkout.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		//同意并流程结束
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			checkout.setCreateUser(SecureUtil.getUserId());
			checkout.setCreateTime(new Date());

			//查询系统配置项
			String isCheckOut = SysCache.getParamByKey("STU_OUT_SCHOOL_IS_CHECKOUT");
			if("0".equals(isCheckOut)){
				//非集中退宿
				if(!flowCheckOut(checkout)){
					return R.fail("退宿失败");
				}
			}
		}
		// The record is saved after any checkout, and its cache entry is cleared by id.
		if(studentbedCheckoutService.updateById(checkout)){
			//清除缓存
			studentbedCheckoutService.clearUpdate(checkout.getId());
			return R.data(checkout.getId());
		}
		return R.fail("审批失败");
	}


	private R saveFlowStuCheckOut(Map<String, String> applyMap,String type){
		// Both the student and the reason are required, and the student must have a bed. A new
		// application is stored with approval status "2".
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		if(StrUtil.isBlank(applyMap.get("reason"))){
			return R.fail("请选择退宿类别");
		}
		//查询学生用宿信息
		Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getStudentId,Long.valueOf(applyMap.get("studentId"))));
		if(stubed == null){
			return R.fail("未查询到学生住宿信息");
		}
		StudentbedCheckout checkout = new StudentbedCheckout();
		// An edit loads the existing record by tableId and overwrites its fields. A new
		// application starts empty.
		if("edit".equals(type)){
			checkout = studentbedCheckoutService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		checkout.setStudentId(Long.valueOf(applyMap.get("studentId")));
		checkout.setBedId(stubed.getBedId());
		checkout.setCheckoutReason(applyMap.get("reason"));
		checkout.setCheckoutRemark(applyMap.get("remark"));
		checkout.setStudentbedId(stubed.getId());
		checkout.setRecallStatus("0");
		checkout.setApprovalStatus("2");
		checkout.setCheckoutFile(applyMap.get("checkoutFile"));
		if(studentbedCheckoutService.saveOrUpdate(checkout)){
			return R.data(checkout.getId());
		}
		return R.fail("申请失败");
	}


	@Override
	@Transactional
	public R flowAdjust(Map<String, String> applyMap) {
		// Same form dispatch as flowStuCheckOut, for adjustment applications.
		String type = applyMap.get("type");
		if("add".equals(type) || "edit".equals(type)){
			return saveFlowStuAdjust(applyMap,type);
		}else if("approve".equals(type)){
			return approveFlowStuAdjust(applyMap);
		}
		return R.fail("保存失败");
	}


	private R approveFlowStuAdjust(Map<String, String> applyMap){
		// A stored new bed id of 0 means the applicant chose no bed (saveFlowStuAdjust stores 0L).
		// The approver must then give newBedId, and that bed must be free.
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if(adjust == null){
			return R.fail("未查询到调宿申请");
		}
		if(Long.valueOf(0L) == adjust.getNewBedId()){
			if(StrUtil.isNotBlank(applyMap.get("newBedId"))){
				Long newBedId = Long.valueOf(applyMap.get("newBedId"));
				//校验床位是否已分配
				if(checkStudentBedState(newBedId)){
					return R.fail("分配床位已入住，不可重复入住");
				}
			}else{
				return R.fail("未指定床位");
			}
		}else{
			//校验床位是否已分配
			Long newBedId = StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId")) ? Long.valueOf(applyMap.get("newBedId")) : adjust.getNewBedId();
			if(checkStudentBedState(newBedId) && "1".equals(applyMap.get("flowStatus"))){
				return R.fail("申请床位已入住，不可重复入住");
			}
		}
		if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
			adjust.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		// 操作角色查询是否有楼栋权限
		int count=baseMapper.queryBuildingRoleList(SecureUtil.getUserId(),adjust.getOldBedId());
		if(count>0){
			adjust.setStatus(1);
		}
		if(StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))){
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		// On final approval the student's current row is moved with the private flowAdjust, using
		// the application's creation time as the real time.
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			// 查询学生住宿信息
			Studentbed stubed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId,Long.valueOf(applyMap.get("studentId"))));
			R r = this.flowAdjust(stubed.getId(),adjust.getStudentId(),adjust.getNewBedId(),SecureUtil.getUser(),
				DateUtil.format(adjust.getCreateTime(),DateUtil.PATTERN_DATETIME));
			if(!r.isSuccess()){
				return R.fail(r.getMsg());
			}
			//是批量调宿的同意操作
			if("1".equals(applyMap.get("isBatchAdjust"))){
				AdjustDetail adjustDetail = new AdjustDetail();
				adjustDetail.setApplyNode("4");
				int update = adjustDetailMapper.update(adjustDetail, Wrappers.<AdjustDetail>lambdaQuery()
					.eq(AdjustDetail::getStudentId, Long.parseLong(applyMap.get("studentId")))
					.eq(AdjustDetail::getNewBedId, Long.parseLong(applyMap.get("newBedId")))
				);
				if(update <= 0){
					return R.fail("批量调宿确认失败");
				}
			}
		}
		if(studentbedAdjustmentService.updateById(adjust)){
			//清除缓存
			studentbedAdjustmentService.clearUpdate(adjust.getId());
			return R.data(adjust.getId());
		}
		return R.fail("审批失败");
	}


	private R flowAdjust(Long studentbedId,Long studentId,Long bedId,BladeUser user,String realTime){
		//旧宿退宿
		Studentbed studentbed=baseMapper.selectById(studentbedId);
		// The savepoint comes before the checkout, so a failed check-in brings the old bed back.
		Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
		if(studentbed != null){
			// The move is logged as checkout type "3" with reason "调宿".
			this.checkOut(studentbed.getStudentId(),"3","调宿",user,realTime);
		}
		//新宿入住
		R r = this.checkIn(studentId, bedId ,"0", user,null, realTime,null,null);
		if(!r.isSuccess()){
			if (savepoint != null) {
				TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
			}
			return r;
		}
		//取消舍长
		roomsClient.cancelRoomChief(studentId);
		return R.success("调宿成功");
	}


	private R saveFlowStuAdjust(Map<String, String> applyMap,String type){
		// Both the student and the old bed are required. Category "103" also needs the new bed,
		// while other categories store 0L for "none chosen".
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		if(StrUtil.isBlank(applyMap.get("oldBedId"))){
			return R.fail("未查询到学生住宿信息");
		}
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if("edit".equals(type)){
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		if(StrUtil.isNotBlank(applyMap.get("newBedId"))){
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}else{
			if("103".equals(applyMap.get("flowCatetory"))){
				return R.fail("未查询到学生调宿到的床位信息");
			}else{
				adjust.setNewBedId(0L);
			}
		}
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		adjust.setAdjustmentFile(applyMap.get("adjustmentFile"));
		adjust.setApprovalStatus("2");
		if(StringUtil.isNotBlank(applyMap.get("realTime"))){
			adjust.setRealTime(DateUtil.parse(applyMap.get("realTime"),DateUtil.PATTERN_DATE));
		}
		// The checkout time is stored only for category "103".
		if("103".equals(applyMap.get("flowCatetory")) && StringUtil.isNotBlank(applyMap.get("checkOutTime"))){
			adjust.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"),DateUtil.PATTERN_DATE));
		}
		if(studentbedAdjustmentService.saveOrUpdate(adjust)){
			return R.data(adjust.getId());
		}
		return R.fail("申请失败");
	}

    // ---- members from StudentbedServiceImpl.9.java

 	
    @Override
    public R flowOutSchool(Map<String,String> applyMap){
        // Same form dispatch, for out-of-school applications.
        String type = applyMap.get("type");
        if("add".equals(type) || "edit".equals(type)){
            return saveFlowStuOutSchool(applyMap,type);
        }else if("approve".equals(type)){
            return approveFlowStuOutSchool(applyMap);
        }
        return R.fail("保存失败");
    }

    private R approveFlowStuOutSchool(Map<String, String> applyMap) {
        // On final approval, a student who still has a bed is checked out with type "2" and remark
        // "走读申请". saveCheckoutLog turns that remark into approval status "1".
        StudentOutSchool out = studentOutSchoolService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if(out == null){
            return R.fail("未查询到外宿申请");
        }
        //审批状态
        if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            out.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        //结束标志
        if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
            out.setCreateUser(SecureUtil.getUserId());
            out.setCreateTime(new Date());
            Studentbed bedses = getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, out.getStudentId()));
            if (bedses != null) {
                if (!checkOut(out.getStudentId(), "2", "走读申请", SecureUtil.getUser(),
                        DateUtil.format(out.getCreateTime(), "yyyy-MM-dd HH:mm:ss"))) {
                    return R.fail("退宿失败");
                }
            }
        }
        if(studentOutSchoolService.updateById(out)){
            studentOutSchoolService.clearUpdate(out.getId());
            return R.data(out.getId());
        }
        return R.fail("审批失败");
    }

    private R saveFlowStuOutSchool(Map<String, String> applyMap,String type) {
        //必填字段校验
        if (StrUtil.isBlank(applyMap.get("studentId"))) {
            return R.fail("未查询到学生信息");
        }
        if (StrUtil.isBlank(applyMap.get("startTime"))) {
            return R.fail("请输入开始时间");
        }
        if (StrUtil.isBlank(applyMap.get("endTime"))) {
            return R.fail("请输入结束时间");
        }
        //获取当前学年学期
        BaseCache.getNowSchoolTerm();
        StudentOutSchool outSchool = new StudentOutSchool();
        if ("edit".equals(type)) {
            outSchool = studentOutSchoolService.getById(Long.valueOf(applyMap.get("tableId")));
        }
        outSchool.setStudentId(Long.valueOf(applyMap.get("studentId")));
        outSchool.setPhone(applyMap.get("phone"));
        outSchool.setAttachment2(applyMap.get("attachment2"));
        outSchool.setAttachment3(applyMap.get("attachment3"));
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
        //申请时状态
        outSchool.setApprovalStatus("2");
        if(studentOutSchoolService.saveOrUpdate(outSchool)) {
            return R.data(outSchool.getId());
        }
        return R.fail("申请失败");
    }

    /**
     * 临时外宿流程服务统一表单数据
     * @param applyMap
     * @return
     */
    @Override
    public R flowTemporary(Map<String,String> applyMap){
        // Same form dispatch, for temporary sleepover applications.
        String type = applyMap.get("type");
        if("add".equals(type) || "edit".equals(type)){
            return saveFlowTemporary(applyMap,type);
        }else if("approve".equals(type)){
            return approveFlowTemporary(applyMap);
        }
        return R.fail("保存失败");
    }


    /**
     * 临时外宿流程审批时处理业务表数据
     * @param applyMap
     * @return
     */
    private R approveFlowTemporary(Map<String, String> applyMap) {
        // Approval only records the status. No bed is changed for a temporary sleepover.
        TemporarySleepover tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if(tem == null){
            return R.fail("未查询到临时外宿申请");
        }
        //审批状态
        if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            tem.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if(temporarySleepoverService.updateById(tem)){
            temporarySleepoverService.clearUpdate(tem.getId());
            return R.data(tem.getId());
        }
        return R.fail("审批失败");
    }


    /**
     * 保存临时外宿流程表单数据数据
     * @param applyMap
     * @param type
     * @return
     */
    private R saveFlowTemporary(Map<String, String> applyMap,String type) {
        //必填字段校验
        if (StrUtil.isBlank(applyMap.get("studentId"))) {
            // Checks run in order: required fields, end not before start, then three overlap
            // checks against the student's existing sleepovers (start date, end date, whole
            // range). The first hit returns its message.
            return R.fail("未查询到学生信息");
        }
        if (StrUtil.isBlank(applyMap.get("startTime"))) {
            return R.fail("请输入开始时间");
        }
        if (StrUtil.isBlank(applyMap.get("endTime"))) {
            return R.fail("请输入结束时间");
        }
        if(cn.hutool.core.date.DateUtil.compare(DateUtil.parse(applyMap.get("startTime"), "yyyy-MM-dd"),DateUtil.parse(applyMap.get("endTime"), "yyyy-MM-dd")) > 0){
            return R.fail("结束时间不能早于开始时间。");
        }
        //是否已存在开始时间
        Integer startCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")),applyMap.get("startTime"),"");
        if(startCount > 0){
            return R.fail("开始时间已有外宿信息。");
        }
        //结束时间
        Integer endCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")),applyMap.get("endTime"),"");
        if(endCount > 0){
            return R.fail("结束时间已有外宿信息。");
        }
        //时间范围内
        Integer rangeCount = temporarySleepoverService.selectTimeRange(Long.valueOf(applyMap.get("studentId")),applyMap.get("startTime"),applyMap.get("endTime"),"");
        if(rangeCount > 0){
            return R.fail("时间范围内已有外宿信息。");
        }
        //获取当前学年学期
        SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
        TemporarySleepover tem = new TemporarySleepover();
        if ("edit".equals(type)) {
            tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("tableId")));
        }
        tem.setSchoolYear(schoolCalendar.getSchoolYear());
        tem.setSchoolTerm(schoolCalendar.getSchoolTerm());
        // The id field is resolved by the sleepover service, which may be given a student id or a
        // student number. A null result fails.
        Long stuId = temporarySleepoverService.getStuId(String.valueOf(applyMap.get("studentId")));
        if(stuId == null){
            return R.fail("学生id或学号参数异常。");
        }
        tem.setStudentId(stuId);
        // 自定义格式
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Both ends are stored at midnight of their day.
        LocalDateTime startTime = LocalDateTime.parse(applyMap.get("startTime")+" 00:00:00",df);
        LocalDateTime endTime = LocalDateTime.parse(applyMap.get("endTime")+" 00:00:00",df);
        tem.setStartTime(startTime);
        tem.setEndTime(endTime);
        tem.setAttachment(applyMap.get("attachment"));
        tem.setEmergencyContact(applyMap.get("emergencyContact"));
        tem.setEmergencyPhone(applyMap.get("emergencyPhone"));
        tem.setApplyReason(applyMap.get("applyReason"));
        tem.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
        //申请时状态
        tem.setApprovalStatus("2");
        if(temporarySleepoverService.saveOrUpdate(tem)) {
            return R.data(tem.getId());
        }
        return R.fail("申请失败");
    }


    @Override
    public IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO vo) {
        // Room names are matched with LIKE, and each room's kind code is translated to its label.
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
        List<BedDetailVO> resList = new ArrayList<>();
        //待入住床位查询
        if ("0".equals(vo.getBedState())) {
            String sql = dormRoleService.getRoleRooms();
            if(StringUtil.isNotBlank(sql)){vo.setSql(sql);}
            resList = baseMapper.pageBeds(page, vo);
        }else{
            //过滤数据权限
            String sql = dormRoleService.getRoleSql();
            if(StringUtil.isNotBlank(sql)){vo.setSql(sql);}
            resList = baseMapper.pageUseBeds(page, vo);
        }
        return page.setRecords(resList);
    }


	@Override
    public List<StudentbedTemplate> getExcelImportHelp(String helpType) {
        // helpType "0" returns one hint row. "1" adds location hints, three note rows and a filled
        // example. Any other value returns an empty list, and a null value throws in the switch.
        List<StudentbedTemplate> list = new ArrayList<>();
        //帮助信息
        StudentbedTemplate template = new StudentbedTemplate();
        template.setStudentName("姓名非必填");
        template.setStudentNo("学号（必填)");
        template.setStudentSex("男/女");
        template.setRealTime("非必填");
        template.setCheckinType("非必填");
        template.setCheckinReason("非必填");
        switch (helpType) {
            case "0":
                template.setBedName("床位只填数字即可");
                list.add(template);
                break;
            case "1":
                template.setCampusName("示例校区");
                template.setGardenName("填x号公寓即可");
                template.setBuildingName("除1号公寓、24号公寓、27号公寓之外，其余都填x号公寓即可");
                template.setUnitName("无需填写");
                template.setFloorName("x层");
                template.setRoomName("房间名称，除大宿舍外一般都是数字，比如101");
                template.setBedName("床位只填数字即可");
                template.setCheckinType("非必填");
                template.setRealTime("非必填");
                list.add(template);
                //备注信息
                StudentbedTemplate template1 = new StudentbedTemplate();
                template1.setBuildingName("1号公寓1-2单元、1号公寓3-4单元");
                template1.setRoomName("大宿舍的名称一般为x楼大宿舍，比如一楼大宿舍");
                list.add(template1);
                StudentbedTemplate template2 = new StudentbedTemplate();
                template2.setBuildingName("24号A公寓、24号B公寓");
                list.add(template2);
                StudentbedTemplate template3 = new StudentbedTemplate();
                template3.setBuildingName("27号公寓北楼、27号公寓南楼");
                list.add(template3);
                //范例 示例信息
                StudentbedTemplate template4 = new StudentbedTemplate();
                template4.setStudentName("张三");
                template4.setStudentNo("999901");
                template4.setStudentSex("男");
                template4.setCampusName("示例校区");
                template4.setGardenName("22号公寓");
                template4.setBuildingName("22号公寓");
                template4.setUnitName("");
                template4.setFloorName("1层");
                template4.setRoomName("一楼大宿舍");
                template4.setBedName("1");
                list.add(template4);
                break;
            default:
                break;
        }
        return list;
    }


    @Override
    public List<StudentbedRoomTemplate> getExcelRoomImportHelp() {
        // A single hint row for the room import.
        List<StudentbedRoomTemplate> list = new ArrayList<>();
        //帮助信息
        StudentbedRoomTemplate template = new StudentbedRoomTemplate();
        template.setBedName("床位只填数字即可。");
        list.add(template);
        return list;
    }


    @Override
    public R autoCheckIn(AutoPresortVO vo) {
        // Each presort pair is checked in with bed state "2", so choose history is also written.
        // The message counts found pairs and successes.
        List<AutoPresortVO> list = autoPresortService.queryAutoPresort(vo);
        String msg = "未查询到可入住的床位，请预分资源后再次尝试！";
        if(list.size() > 0){
            int successInt = 0;
            for(AutoPresortVO ap : list){
                R checkIn = checkIn(ap.getStudentId(),ap.getBedId(),"2",SecureUtil.getUser(),null,null,null,null);
                if(checkIn.isSuccess()){
                    successInt++;
                }
            }
            msg = "共查询到：" + list.size() + "条数据，成功入住：" + successInt + "条数据";
            return R.success(msg);
        }
        return R.fail(msg);
    }

	@Override
    @Transactional
    public R batchAdjust(StudentbedVO bedVO){
        // The student filter is set before queryStuList runs. The floor, room and bed filters are
        // set only afterwards, so they shape the bed query but not the student query.
        if(StringUtil.isNotBlank(bedVO.getStudentIds())){
            bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
        }
        List<Studentbed> list = baseMapper.queryStuList(bedVO);
       
        if(StringUtil.isNotBlank(bedVO.getFloorIds())){
            bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getRoomIds())){
            bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getBedIds())){
            bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
        }
        	
        List<AdjustResultVO> resultList = new ArrayList<>();
        List<Beds> bedList = baseMapper.queryAdustBedList(bedVO);
        if(bedList != null && bedList.size()>0 && list.size()>0){
            if(list.size() > 0){
                // Pairs by position: the i-th bed goes to the i-th student. For example, 3
                // students and 2 beds make 2 pairs, and the third student is left as is.
                for(int i = 0;i<bedList.size();i++){
                    Long bedId = bedList.get(i).getId();
                    if(bedId != null && list!=null && list.size() > i){
                        Long stuBedId = list.get(i).getId();
                        Long stuId = list.get(i).getStudentId();
                        AdjustResultVO vo = new AdjustResultVO();
                        vo.setStudentbedId(stuBedId);
                        vo.setStudentId(stuId);
                        vo.setBedId(bedId);
                        resultList.add(vo); 
                    }
                    
                }
            }
        }
       
        int successInt = 0;
       
        // Each pair goes through the full seven-argument adjust. Failures are only left out of the
        // success count.
        for(AdjustResultVO result : resultList){
            R r = adjust(result.getStudentbedId(),result.getStudentId(),result.getBedId(),SecureUtil.getUser(),null,null,null);
            if(r.isSuccess()){
                successInt++;
            }
        }
        String msg = "成功调宿：" + successInt + "名学生";
        return R.success(msg);
    }

    
    @Override
    @Transactional
    public R batchCheckIn(StudentbedVO bedVO){
    	// Same filter ordering as batchAdjust. The student query runs before the location lists
    	// are set.
    	if(StringUtil.isNotBlank(bedVO.getStudentIds())){
    		bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
    	}
        List<Student> stuList = baseMapper.queryCheckInStuList(bedVO);
        if(StringUtil.isNotBlank(bedVO.getFloorIds())){
        	bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getRoomIds())){
        	bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
        }
        if(StringUtil.isNotBlank(bedVO.getBedIds())){
        	bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
        }
        List<Beds> bedList = baseMapper.queryCheckInBedsList(bedVO);   
        System.out.println("找到学生----------->" + stuList.size());
        System.out.println("找到床位----------->" + bedList.size());
        int successInt = 0;
        // Student i gets bed i until beds run out. For example, 5 students and 3 beds check in the
        // first 3.
        for(int i = 0;i<stuList.size();i++){
            Long stuId = stuList.get(i).getId();
            if(i >= bedList.size()){
            	break;
            }
            Long bedId = bedList.get(i).getId();
            R r = checkIn(stuId,bedId,"0",SecureUtil.getUser(),null,null,null,null);
            if(r.isSuccess()){
                successInt++;
            }
        }
      
        String msg = "成功入住：" + successInt + "名学生";
        return R.success(msg);
    }

    // ---- members from StudentbedServiceImpl.10.java


	@Override
	public AdjustCheckVO checkStudents(StudentbedVO bedVO) {
		// stuRooms is the number of room rows the students occupy, and students is the sum of each
		// row's count.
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


	@Override
	public AdjustCheckVO checkBeds(StudentbedVO bedVO) {
		// rooms is the number of rooms that match, and beds is the sum of their bed counts.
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


	@Override
	public IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query) {
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			query.setQueryKey("%" + query.getQueryKey() + "%");
		}
		List<StudentVO> list = new ArrayList<>();
		// A resource administrator who manages buildings sees every student when DORM_RESADMIN_ALL
		// is "1", and otherwise only students in their buildings. A user with no managed buildings
		// gets the role SQL filter. A non-administrator with buildings gets an empty page.
		Integer resRoleCount = userBuildingService.checkResourcesRole();// 是否是管理员
		Integer resCount = userBuildingService.checkResources();//是否管理楼栋
		if (resRoleCount > 0 && resCount > 0) {
			String all = SysCache.getParamByKey("DORM_RESADMIN_ALL");
			if ("1".equals(all)) {
				list = baseMapper.getStudentListByQuery(page, query, "");
			} else {
				list = baseMapper.getStudentListByBuilding(page, query, SecureUtil.getUserId());
			}
		} else {
			if (resCount == 0) {
				String sql = dormRoleService.getRoleSql();
				list = baseMapper.getStudentListByQuery(page, query, sql);
			}
		}
		return page.setRecords(list);
	}


	@Override
	public Integer getStudentResRole(String studentNo) {
		// Counts, for the current user, the resource-role rows matching this student number.
		Integer count = baseMapper.getStudentResRole(studentNo, SecureUtil.getUserId());
		return count;
	}


	@Override
	public List<BedsVO> queryBedListByBed(String buildingName, String roomName, String bedName) {
		return baseMapper.queryBedListByBed(buildingName, roomName, bedName);
	}


	@Override
	public String getStuBedInfo(Long studentId) {
		String type = SysCache.getParamByKey("DORM_APP_BED_INFO_TYPE");
		// The text is cached per student in the "stubedinfo:" cache. DORM_APP_BED_INFO_TYPE is
		// read on every call, but a cached entry keeps the format it was built with.
		String bedInfo = CacheUtil.get("stubedinfo:", "stuid:", studentId, () -> {
			String bedInfo1 = "";
			if ("1".equals(type)) {
				bedInfo1 = baseMapper.getStuBedInfo(studentId);
			}
			if ("2".equals(type)) {
				StudentbedVO studentbedVO = baseMapper.selectStudentBedInfoByStudentId(String.valueOf(studentId));
				bedInfo1 = studentbedVO.getBedInfoNew();
			}
			// Format "3" joins the non-blank parts with " > ". For example, building B1, no unit,
			// room 101 and bed 1 give "B1 > 101 > 1". Any other type stores "".
			if ("3".equals(type)) {
				StudentbedVO studentbedVO = baseMapper.selectStudentBedInfoByStudentId(String.valueOf(studentId));
				String resourceName = studentbedVO.getBuildingName();//楼栋名称
				if (StrUtil.isNotBlank(studentbedVO.getUnitName())) {
					resourceName = resourceName + " > " + studentbedVO.getUnitName();
				}
				if (StrUtil.isNotBlank(studentbedVO.getRoomName())) {
					resourceName = resourceName + " > " + studentbedVO.getRoomName();
				}
				if (StrUtil.isNotBlank(studentbedVO.getBedName())) {
					resourceName = resourceName + " > " + studentbedVO.getBedName();
				}
				bedInfo1 = resourceName;
			}
			return bedInfo1;
		});
		return bedInfo;
	}


	@Override
	public String getStuBedInfoSXSF(Long studentId) {
		return baseMapper.getStuBedInfoSXSF(studentId);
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
	public List<ImportStuBedVO> getAlLRooms() {
		return baseMapper.getAlLRooms();
	}



	@Override
	public List<ImportStuBedVO> getAlLFreeRoomSexs() {
		return baseMapper.getAlLFreeRoomSexs();
	}


	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRooms() {
		return baseMapper.getAlLFreeRoomRooms();
	}


	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRoomSexs() {
		return baseMapper.getAlLFreeRoomRoomSexs();
	}


	@Override
	public List<ImportStuBedVO> getJshyAlLFreeRooms() {
		return baseMapper.getJshyAlLFreeRooms();
	}


	@Override
	public List<ImportStuBedVO> getJshyAlLFreeRoomSexs() {
		return baseMapper.getJshyAlLFreeRoomSexs();
	}


	@Override
	public List<Areas> queryBuildingTree() {
		return baseMapper.queryBuildingTree();
	}


	@Override
	public List<Areas> queryAllBuildingTree() {
		return baseMapper.queryAllBuildingTree();
	}


	@Override
	public void syncBedLock(String tenantId){
		// Deletes every bed lock, whatever the tenant.
		baseMapper.delAllBedlock();
	}


	@Override
	public void syncBedState(String tenantId){
		//1.查询床位有学生-床位为结束的数据
		Integer errorBedStateNum = baseMapper.countErrorBedStateNum();

		//执行该床位状态修改语句
		if (errorBedStateNum > 0) {
			baseMapper.syncBedState();
		}
		//2.查询床位无学生 - 床位状态为非结束
		Integer errorNoBedStateNum = baseMapper.countErrorNoBedStateNum();

		//执行该床位状态修改语句
		if (errorNoBedStateNum > 0) {
			baseMapper.syncNoBedState();
		}
		//4.查询该床位上的学生数量是否 > 床位类型的关联人数
		Integer errorMoreStu = baseMapper.countErrorMoreStu();
		if (errorMoreStu > 0){
			baseMapper.syncErrorMoreStu();
		}
		//5.查询该床位上的床位列表数量是否 > 床位类型的关联人数
		Integer errorMoreBed = baseMapper.countErrorMoreBed();
		if (errorMoreBed > 0){
			baseMapper.syncErrorMoreBed();
		}
	}


	@Override
	public R cancelChoose() {
		// Undoes the current user's own bed choice. A bed row and a presort entry are both
		// required, and countPresortHis allows only one undo per batch.
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));
		PresortStudentVO vo = baseMapper.queryStudentPresortById(SecureUtil.getUserId());
		if (studentbed != null && vo != null) {
			//有自选历史的，撤销后将不能再选择
			int hisInt = baseMapper.countPresortHis(vo.getBatchId(), vo.getStudentId());
			if (hisInt > 0){
				return R.fail("自选宿舍不能多次撤销");
			}
			// The row is deleted and the checkout logged as type "10". The bed then goes back to
			// the state saved at check-in, and the undo is written to history so a second undo is
			// refused.
			baseMapper.realDel(studentbed.getId());
			//增加入退日志
			saveCheckoutLog(studentbed, "10", "", SecureUtil.getUser(), null);
			baseMapper.changeState(studentbed.getBedId(), studentbed.getBedOldState());
			baseMapper.savPresortHis(IdWorker.getId(), vo.getBatchId(), SecureUtil.getUserId());//保存自选历史(本人撤销)
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			baseMapper.changePresortBed(SecureUtil.getUserId(), vo.getBatchId(), studentbed.getBedId(), time);
			saveItoryAndOutId(SecureUtil.getUserId(), studentbed.getBedId(), "0");

			return R.status(true);
		} else {
			return R.fail("未查询到学生住宿信息或学生未参与预分");
		}
	}


	@Override
	public R syncChooseDormPay(String tenantId){
		// Runs only when DORM_DK_COST_OPEN is "1". Each overdue choose-history row is checked
		// against the fee system.
		String syncDkCostOpen = SysCache.getParamByKey("DORM_DK_COST_OPEN");
		String chooseDormGreenChannelOpen = SysCache.getParamByKey("CHOOSE_DORM_GREENCHANNEL_OPEN");
		if (StrUtil.isNotBlank(syncDkCostOpen) && "1".equals(syncDkCostOpen)) {
			List<ChooseHistory> list = chooseHistoryService.queryOverTimeList();
			log.info("共查询到超时未缴费数据-------------------",list.size());
			list.stream().forEach(ch -> {
				if(StrUtil.isNotBlank(chooseDormGreenChannelOpen) && "1".equals(chooseDormGreenChannelOpen)){
					int isGreenChannel = baseMapper.checkIsGreenChannel(ch.getStudentId());
					// Green-channel students are skipped entirely: no receivable was made for
					// them, so nothing is cancelled and their history stays.
					if (isGreenChannel > 0) {
						log.info("绿色通道通过-------------------不生成应收款也就不撤销应收款 不保存记录也不再删除");
						return;
					}else {
						//1.查询是否进行了缴费
						String result = checkPayByBedId(ch.getBedId());
						log.info("StudentId-------------------",ch.getStudentId());
						log.info("缴费状态-------0 成功    1失败------------",result);
						// "0" (nothing owed) only clears the history. "1" cancels the receivable
						// and then releases the bed. "" or any error code does nothing, so the row
						// comes back on the next run.
						if ("0".equals(result)) {
							log.info("删除自选历史-------------------");
							chooseHistoryService.removeById(ch.getId());
							//2.没有缴费则删除应收款
						} else if ("1".equals(result)) {
							//调用删除应收接口
							cancelDkRoomCost(ch.getBedId());
							//再删除住宿信息 床位信息 还原预分信息
							Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
							if (bed != null) {
								log.info("住宿信息-------------------",bed.getId());
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String time = sdf.format(new Date());
								//还原预分数据
								log.info("还原预分信息hisid----------------",ch.getId());
								log.info("还原预分信息bedid----------------",bed.getBedId());
								// The bed is released only when the presort entry was restored.
								// The old bed state, row delete, history removal, checkout log
								// "11" and grant then follow in that order.
								Integer recall = baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
								log.info("还原预分信息recall----------------",recall);
								if (recall > 0) {
									baseMapper.changeState(bed.getBedId(), bed.getBedOldState());//床位保持原来的状态
									this.baseMapper.realDel(bed.getId());
									//自选历史定时清除
									chooseHistoryService.removeById(ch.getId());
									//增加入退日志
									saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
									saveItoryAndOutId(bed.getStudentId(), bed.getBedId(), "0");
								}
							} else {
								log.info("未查询到住宿信息 删除自选历史-------------------");
								chooseHistoryService.removeById(ch.getId());
							}
						}
					}
				} else {
					//1.查询是否进行了缴费
					String result = checkPayByBedId(ch.getBedId());
					log.info("StudentId-------------------",ch.getStudentId());
					log.info("缴费状态-------0 成功    1失败------------",result);
					if ("0".equals(result)) {
						log.info("删除自选历史-------------------");
						chooseHistoryService.removeById(ch.getId());
						//2.没有缴费则删除应收款
					} else if ("1".equals(result)) {
						//调用删除应收接口
						cancelDkRoomCost(ch.getBedId());
						//再删除住宿信息 床位信息 还原预分信息
						Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
						if (bed != null) {
							log.info("住宿信息-------------------",bed.getId());
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String time = sdf.format(new Date());
							//还原预分数据
							log.info("还原预分信息hisid----------------",ch.getId());
							log.info("还原预分信息bedid----------------",bed.getBedId());
							Integer recall = baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
							log.info("还原预分信息recall----------------",recall);
							if (recall > 0) {
								baseMapper.changeState(bed.getBedId(), bed.getBedOldState());//床位保持原来的状态
								this.baseMapper.realDel(bed.getId());
								//自选历史定时清除
								chooseHistoryService.removeById(ch.getId());
								//增加入退日志
								saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
								saveItoryAndOutId(bed.getStudentId(), bed.getBedId(), "0");
							}
						} else {
							log.info("未查询到住宿信息 删除自选历史-------------------");
							chooseHistoryService.removeById(ch.getId());
						}
					}
				}

			});
		}
		return R.status(true);

	}


	/***
	 * 校验缴费状态
	 * @param bedId
	 */
	public String checkPayByBedId(Long bedId) {
		// The fee query sends list-valued account and year fields, holding one entry each, plus
		// the fee type from DORM_DK_PRO_TYPE. The account identifier follows
		// DORM_DK_ACCOUNTNUM_TYPE as in syncDkRoomCost.
		StudentbedVO stu = studentbedMapper.queryStudentBedByBedId(bedId);
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		org.springframework.util.Assert.notNull(nowSchoolTerm, "当前未设置学年!");
		String schoolYear = nowSchoolTerm.getSchoolYear();
		String accountType = SysCache.getParamByKey("DORM_DK_ACCOUNTNUM_TYPE");
		String sfType = SysCache.getParamByKey("DORM_DK_PRO_TYPE");
		JSONObject paramMap = new JSONObject();
		List<String> accountNumList = new ArrayList<>();
		List<String> rangeCodeList = new ArrayList<>();
		if ("studentNo".equals(accountType)) {
			accountNumList.add(stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			accountNumList.add(stu.getIdCard());
		}
		rangeCodeList.add(schoolYear);
		paramMap.put("schoolCode", DKPayUtils.schoolcode);
		paramMap.put("accountNumList", accountNumList);
		paramMap.put("rangeCode", rangeCodeList);
		paramMap.put("proType", sfType);
		return queryPayResult(paramMap.toString());
	}

    // ---- members from StudentbedServiceImpl.11.java


	@Override
	public R syncDormPay(String tenantId) {
		// For each overdue accommodation record, result 1 clears only the matching choose history.
		// Result 0 releases the bed and closes the record. Any other value changes nothing.
		List<DormAccommodation> list = dormAccommodationService.queryOverTimeList();
		list.stream().forEach(ch -> {
			Integer result = dormAccommodationService.checkPayByStudentId(ch);
			if (result == 1) {
				// 删除自选记录
				chooseHistoryService.remove(Wrappers.<ChooseHistory>lambdaQuery().eq(ChooseHistory::getStudentId, ch.getUserId()).eq(ChooseHistory::getBedId, ch.getBedId()));
			} else {
				if (result == 0) { // 已选择房间但没有缴费的，删除学生住宿信息及自选记录，并关闭该住宿记录
					Studentbed bed = getOne(Wrappers.<Studentbed>lambdaQuery()
						.eq(Studentbed::getStudentId, ch.getUserId())
						.eq(Studentbed::getBedId, ch.getBedId()));
					if (bed != null) {
						baseMapper.realDel(bed.getId());
						chooseHistoryService.remove(Wrappers.<ChooseHistory>lambdaQuery().eq(ChooseHistory::getStudentId, ch.getUserId()).eq(ChooseHistory::getBedId, ch.getBedId()));
						saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
						baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String time = sdf.format(new Date());
						baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time); //恢复床位的可用性
						saveItoryAndOutId(bed.getStudentId(), bed.getBedId(), "0");
						// The accommodation record is closed only when a matching bed row was
						// found and released.
						ch.setIsClosed("1");
						ch.setClosedTime(new Date());
						dormAccommodationService.updateById(ch);
					}
				}
			}
		});
		return R.status(true);
	}


	@Override
	public Integer countRoomMinority(Long bedId, String nation) {
		return baseMapper.countRoomMinority(bedId,nation);
	}


	@Override
	public Integer countRoomMinorityTemp(Long bedId, String nation) {
		return baseMapper.countRoomMinorityTemp(bedId,nation);
	}


	@Override
	public List<Map> getRoomMinorityTempList(Long studentId,int limit, String nation) {
		return baseMapper.getRoomMinorityTempList(studentId,limit, nation);
	}


	@Override
	public Integer countRoomOrigin(Long bedId,String originPlace) {
		return baseMapper.countRoomOrigin(bedId,originPlace);
	}


	@Override
	public Integer countRoomOriginTemp(Long bedId,String originPlace) {
		return baseMapper.countRoomOriginTemp(bedId,originPlace);
	}


	@Override
	public  List<Map> getRoomOriginTempList(Long studentId,int limit, String originPlace) {
		return baseMapper.getRoomOriginTempList(studentId,limit,originPlace);
	}


	@Override
	public  List<BedsVO> getFreeBedByStudentNo(String studentNo) {
		return baseMapper.getFreeBedByStudentNo(studentNo);
	}


	@Override
	public  R checkOutByPay(Long hisId) {
		// Releases a chosen bed by its history id, in the same order as the unpaid branch of
		// syncChooseDormPay but without the fee call.
		ChooseHistory ch = chooseHistoryService.getById(hisId);
		if (ch == null) {
			return R.fail("未查到自选宿舍记录");
		}
		Studentbed bed = getOne(Wrappers.<Studentbed>lambdaQuery()
				.eq(Studentbed::getStudentId, ch.getStudentId())
					.eq(Studentbed::getBedId, ch.getBedId()));
		if (bed != null) {
			baseMapper.realDel(bed.getId());
			chooseHistoryService.removeById(ch.getId());
			saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
			baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
			saveItoryAndOutId(bed.getStudentId(), bed.getBedId(), "0");
			return R.success("退宿成功");
		}
		return R.fail("未找到住宿信息");
	}


	@Override
	public Integer queryOtherKingRooms(Long areaId) {
		String rooms = dormRoleService.getRoleRooms();
		return baseMapper.queryOtherKingRooms(areaId, rooms);
	}


	@Override
	public ResourceRoomVO getResourceRoomInfo(Long roomId) {
		// Each non-blank code gets its label from the system-and-business dictionary cache.
		ResourceRoomVO vo = baseMapper.getResourceRoomInfo(roomId);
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
			vo.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility", vo.getRoomFacility()));
		}
		if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
			vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level", vo.getTrainingLevel()));
		}

		// 填充床位数据
		List<BedDetailVO> bedList = baseMapper.getResourceBed(roomId, null);
		// A bed is flagged isChief "1" when its roomChief value and roomId match as text.
		bedList.stream().forEach(bed -> {
			if (bed.getRoomChief() != null && String.valueOf(bed.getRoomChief()).equals(String.valueOf(bed.getRoomId()))) {
				bed.setIsChief("1");
			}
		});
		vo.setBedList(bedList);
		return vo;
	}


	@Override
	public IPage<QueryStudentVO> getDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		// A normalised key containing commas becomes an exact list of student numbers and clears
		// the LIKE key. For example, "S1,S2" searches for S1 and S2 exactly. A key without commas
		// is trimmed and wrapped for LIKE. The split parts are not trimmed.
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			if (str.contains(",")) {
				String[] split = str.split(",");
				List<String> resultList = new ArrayList(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			} else {
				query.setQueryKey("%" + str.trim() + "%");
			}
		}
		List<QueryStudentVO> studentListByQuery = baseMapper.getDormStudentByKeyword(page, query, sql);

		if ((studentListByQuery != null) && (!studentListByQuery.isEmpty())) {
			studentListByQuery.forEach(student -> {
				if (StrUtil.isNotBlank(student.getSex())) {
					student.setSexName(DictCache.getValue("sex", student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}


	@Override
	public QueryStudentVO getDormStudentByStudentNo(String studentNo) {
		// The sex label is added only when a student is found and has a sex code.
		QueryStudentVO vo = baseMapper.getDormStudentByStudentNo(studentNo);
		if (vo != null && StrUtil.isNotBlank(vo.getSex())) {
			vo.setSexName(DictCache.getValue("sex", vo.getSex()));
		}
		return vo;
	}



	@Override
	public StudentbedVO getStudentByStudentNo(String studentNo) {
		// Limited by the role SQL without its resource part. Sex, nation, training level and
		// educational system codes get their dictionary labels.
		String sql = dormRoleService.getRoleSqlNoRes();
		StudentbedVO vo = baseMapper.getStudentByStudentNo(studentNo, sql);
		if (vo != null) {
			if (StrUtil.isNotBlank(vo.getSex())) {
				vo.setSexValue(DictCache.getValue("sex", vo.getSex()));

			}
			if (StrUtil.isNotBlank(vo.getNation())) {
				vo.setNationValue(DictCache.getValue("nation", vo.getNation()));

			}
			if (StrUtil.isNotBlank(vo.getTrainingLevel())) {
				vo.setTrainingLevelName(DictCache.getValue("training_level", vo.getTrainingLevel()));

			}
			if (StrUtil.isNotBlank(vo.getEducationalSystem())) {
				vo.setEducationalSystemName(DictCache.getValue("system", vo.getEducationalSystem()));

			}
		}
		return vo;
	}


	@Override
	public IPage<QueryStudentVO> getMyDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		// Same keyword handling as getDormStudentByKeyword, but limited by the current user's id
		// instead of the role SQL.
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			if (str.contains(",")) {
				String[] split = str.split(",");
				List<String> resultList = new ArrayList(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			} else {
				query.setQueryKey("%" + str.trim() + "%");
			}
		}
		query.setUserId(SecureUtil.getUserId());
		List<QueryStudentVO> studentListByQuery = baseMapper.getMyDormStudentByKeyword(page, query);

		if ((studentListByQuery != null) && (!studentListByQuery.isEmpty())) {
			studentListByQuery.forEach(student -> {
				if (StrUtil.isNotBlank(student.getSex())) {
					student.setSexName(DictCache.getValue("sex", student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}


	/**
	 * 班级床位统计表
	 */
	@Override
	public List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO vo) {
		// The role room list is set on the VO only when the user has one.
		String sql = dormRoleService.getRoleRooms();
		if (StringUtil.isNotBlank(sql)) {
			vo.setSql(sql);
		}
		return baseMapper.buildingStudentBedReprotList(vo);
	}


	/**
	 * 专业床位统计表
	 */
	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO vo) {
		// Each department, major and class row collects the matching sex rows. Boys and girls are
		// listed separately, each joined with "、". For example, two boys' entries x and y give
		// "x、y".
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list = baseMapper.deptStudentBedReprotList(vo,sql);
		List<BuildingStudentBedReprotVO> sexList = baseMapper.deptStudentBedSexReprotList(vo,sql);
		list.stream().forEach(bsv -> {
			StringBuffer boyStr = new StringBuffer();
			StringBuffer girlStr = new StringBuffer();
			for (BuildingStudentBedReprotVO re : sexList) {
				if (re.getDeptId().equals(bsv.getDeptId()) && re.getMajorId().equals(bsv.getMajorId()) && re.getClassId().equals(bsv.getClassId())) {

					if ("1".equals(re.getStudentSex())) {
						boyStr.append("、").append(re.getNumInfo());
					} else { //其他情况
						continue;
					}
				}
			}
			// The first "、" is removed because every boy entry was added with a leading separator.
			bsv.setManInfo(boyStr.toString().replaceFirst("、",""));   //男生信息设置到对象

			for (BuildingStudentBedReprotVO re : sexList) {
				if (re.getDeptId().equals(bsv.getDeptId()) && re.getMajorId().equals(bsv.getMajorId()) && re.getClassId().equals(bsv.getClassId())) {

					if ("2".equals(re.getStudentSex())) {
						if (girlStr.length() > 0) {
							girlStr.append("、");
						}
						girlStr.append(re.getNumInfo());
					} else { //其他情况
						continue;
					}
				}
			}
			bsv.setWomenInfo(girlStr.toString());    //女生信息设置到对象
		});
		return list;
	}


	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprotNew(BuildingStudentBedReprotVO vo) {
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list = baseMapper.deptStudentBedReprotListNew(vo,sql);
		return list;
	}


	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		return baseMapper.queryDormClassTree(roleType, SecureUtil.getUserId());
	}


	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId) {
		// Each student gets their type "03" photo from the cache.
		List<StudentbedVO> list = baseMapper.queryStuByRoomId(roomId);
		list.stream().forEach(vo -> {
			vo.setStudentPhoto(BaseCache.getStudentPhotoByType(vo.getStudentId(), "03"));
		});
		return list;
	}


	@Override
	public List<StudentbedVO> queryStuDetail(Long roomId, String disciplineTime) {
		List<StudentbedVO> list = baseMapper.queryStuDetail(roomId, disciplineTime);
		// 获取学生的照片地址
		list.stream().forEach(vo -> {
			vo.setStudentPhoto(BaseCache.getStudentPhotoByType(vo.getStudentId(), "03"));
		});
		return list;
	}


	/**
	 * 根据权限懒加载房产树
	 */
	@Override
	public List<ResourceTreeVO> dormLazyTree(String level, Long parentId, String sex, String lastLeaf) {
		// With TEACHER_CHANGE_STUBED_OPEN "1" no room filter is applied. Otherwise the user's
		// right-role rooms limit every level.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		String rooms = "";
		if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) { //参数开启时不做房间过滤
			rooms = "";
		} else {
			rooms = dormRoleService.getRightRoleRooms();
		}
		// level names the children being requested. Each node returned carries the next level to
		// request, for example campus nodes carry "garden". An unknown level returns null.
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
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
		}
		return null;
	}


	/**
	 * 根据院系权限懒加载房产树
	 */
	@Override
	public List<ResourceTreeVO> dormLazyTreeByDept(String level, Long parentId, String sex, String lastLeaf, Long deptId) {
		// Same lazy tree, limited to the rooms of the given department.
		String rooms = dormRoleService.getDeptRooms(deptId);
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
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
		}
		return null;
	}


	/**
	 * 非权限懒加载房产树
	 */
	@Override
	public List<ResourceTreeVO> dormLazyAllTree(String level, Long parentId, String sex, String lastLeaf) {
		// Same lazy tree with no room filter at all.
		String rooms = "";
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
				return fillRoom(parentId, rooms, sex, lastLeaf);
			case "bed":
				return fillBed(parentId, rooms, sex);
		}
		return null;
	}


	private List<ResourceTreeVO> fillBed(Long parentId, String rooms, String sex) {
		// An occupied bed shows "name-number" and is disabled. A state "0" bed is free and
		// selectable. States "2", "21" and "22" are shown as presort, and anything else as
		// unavailable. Both of the last two are disabled.
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyTreeBed(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			if (StringUtil.isNotBlank(vo.getStudentName())) {
				String stu = vo.getStudentName();
				if (StringUtil.isNotBlank(vo.getStudentNo())) {
					stu = stu + "-" + vo.getStudentNo();
				}
				tree.setTitle(vo.getBedName() + "(" + stu +")");
				tree.setDisabled(true);
			} else {
				if ("0".equals(vo.getBedState())) {
					// 可用床位
					tree.setDisabled(false);
					tree.setTitle(vo.getBedName() + "(空床位)");
				} else {
					if ("2".equals(vo.getBedState()) || "21".equals(vo.getBedState()) || "22".equals(vo.getBedState())) {
						tree.setDisabled(true);
						tree.setTitle(vo.getBedName() + "(预分中)");
					} else {
						tree.setDisabled(true);
						tree.setTitle(vo.getBedName() + "(不可用)");
					}
				}

			}
			tree.setLevel("room");
			tree.setValue(vo.getBedId());
			tree.setLeaf(true);
			treeList.add(tree);
		});
		return treeList;
	}


	private List<ResourceTreeVO> fillRoom(Long parentId, String rooms, String sex, String lastLeaf) {
		// Titles show free and total beds, for example "101(2/4)". A room is a leaf only when
		// lastLeaf is "room".
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyTreeRoom(parentId, rooms, sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getRoomName() + "(" + vo.getFreeBedsNum() + "/" + vo.getBedsNum() + ")");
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


	private List<ResourceTreeVO> fillFloor(Long parentId, String rooms, String sex) {
		// Titles show empty and total beds of the floor. Floors always open onto rooms.
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyTreeFloor(parentId, rooms, sex);

		floorList.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getFloorName() + "(" + vo.getEmptyBedsNum() + "/" + vo.getBedsNum() +")");
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			tree.setLeaf(false);
			treeList.add(tree);
		});
		return treeList;
	}

    // ---- members from StudentbedServiceImpl.12.java



	private List<ResourceTreeVO> fillUnit(Long parentId,String rooms,String sex) {
		// The suffix comes from the unit's room counts by sex: "(空)" for none, "(混)" for both,
		// "(男)" for men's rooms only and "(女)" for women's rooms only. For example, 0 women's
		// rooms and 3 men's rooms give "(男)".
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeUnit(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();

			if(woman==0&&man==0)
				tree.setTitle(vo.getUnitName() + "(空)");
			if(woman>0&&man>0)
				tree.setTitle(vo.getUnitName() + "(混)");
			if(woman==0&&man>0)
				tree.setTitle(vo.getUnitName() + "(男)");
			if(woman>0&&man==0)
				tree.setTitle(vo.getUnitName() + "(女)");

			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});

		return treeList;	}



	private List<ResourceTreeVO> fillBuilding(Long parentId, String rooms, String sex) {
		// Same sex suffix as fillUnit, except that a building with no sexed rooms shows its bare
		// name. A building with units opens onto units, and otherwise straight onto floors.
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyTreeBuilding(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			ResourceTreeVO tree = new ResourceTreeVO();
			int woman = vo.getWomanRooms();
			int man = vo.getManRooms();

			if(woman==0&&man==0)
				tree.setTitle(vo.getBuildingName());
			if(woman>0&&man>0)
				tree.setTitle(vo.getBuildingName() + "(混)");
			if(woman==0&&man>0)
				tree.setTitle(vo.getBuildingName() + "(男)");
			if(woman>0&&man==0)
				tree.setTitle(vo.getBuildingName() + "(女)");

			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0)
				tree.setLevel("unit");
			else
				tree.setLevel("floor");

			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			tree.setLeaf(false);

			treeList.add(tree);
		});

		return treeList;
	}


	private List<ResourceTreeVO> fillPark(Long parentId,String rooms, String sex) {

		List<ResourceTreeVO> list = baseMapper.dormLazyTreePark(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("building");
		});
		return list;
	}


	private List<ResourceTreeVO> fillCampus(Long parentId,String rooms,String sex) {
		// Campuses come from the mapper as tree nodes that open onto gardens.
		List<ResourceTreeVO> list = baseMapper.dormLazyTreeCampus(parentId,rooms,sex);
		list.stream().forEach(vo -> {
			vo.setDisabled(false);
			vo.setLeaf(false);
			vo.setLevel("garden");
		});
		return list;
	}




	@Override
   @Transactional
	public R apiFlowSwapBed(Long studentId1, Long studentId2, StudentbedAdjustment adj) {
		//1、查原床信息
		Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId1));
		Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId2));

		//2、退宿
		adjustCheckOut(studentbed1.getStudentId(),null,null);
		adjustCheckOut(studentbed2.getStudentId(),null,null);

		//3、入宿
		R res = adjustCheckIn(studentId1,studentbed2.getBedId(),"0",SecureUtil.getUser(),null);
		// Any failed check-in marks the transaction rollback-only, undoing both checkouts at
		// commit.
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}
		res = adjustCheckIn(studentId2,studentbed1.getBedId(),"0",SecureUtil.getUser(),null);
		if(!res.isSuccess()){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return res;
		}

		//4、调床记录
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		adjust.setFlowId(adj.getFlowId());
		adjust.setFid(adj.getFid());
		adjust.setTaskId(adj.getTaskId());
		adjust.setStudentId(studentId2);
		adjust.setFfid(adj.getFfid());
		adjust.setAdjustmentType(adj.getAdjustmentType());
		adjust.setOldBedId(adj.getNewBedId());
		adjust.setAdjustmentFile(adj.getAdjustmentFile());
		adjust.setNewBedId(adj.getOldBedId());
		adjust.setAdjustmentReason(adj.getAdjustmentReason());
		adjust.setApprovalStatus("1");
		adjust.setCreateUser(adjust.getCreateUser());
		adjust.setCreateTime(adjust.getCreateTime());
		studentbedAdjustmentService.save(adjust);

		return R.success("床位对调成功");
	}


	@Override
	@Transactional
	public R apiFlowAdjust(Long studentId, Long bedId, BladeUser user, String realTime) {
		// The target bed is passed as newBedId, so a same-area move starts its new grant today.
		Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
		//1、退宿
		if(adjustCheckOut(studentId,realTime,bedId)){
			//2、入宿
			R r = adjustCheckIn(studentId,bedId,"0",user,realTime);
			// A failed check-in undoes the checkout that already succeeded.
			if(!r.isSuccess()) {
				if (savepoint != null) {
					TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
				}
				return R.fail(r.getMsg());
			}
		}else
			return R.fail("调宿失败，退宿失败！");
		return R.success("调宿成功") ;
	}


	@Override
	public List<ResourceTreeVO> dormLazyBedTree(String level, Long parentId, String sex,String lastLeaf) {
		//宿舍角色范围控制
		String rooms = dormRoleService.getRoleRooms();

		// Same lazy levels as dormLazyTree without counts or status text. lastLeaf names the level
		// whose nodes are leaves, which ends the tree early.
		switch (level){
			case "campus":
				return fillTreeCampus(parentId,rooms,sex,lastLeaf);
			case "garden":
				return fillTreePark(parentId,rooms,sex,lastLeaf);
			case "building":
				return fillTreeBuilding(parentId,rooms,sex,lastLeaf);
			case "unit":
				return fillTreeUnit(parentId,rooms,sex,lastLeaf);
			case "floor":
				return fillTreeFloor(parentId,rooms,sex,lastLeaf);
			case "room":
				return fillTreeRoom(parentId,rooms,sex,lastLeaf);
			case "bed":
				return fillTreeBed(parentId,rooms,sex);


		}
		return null;
	}


	/**
	 * Bed nodes are always leaves and are never disabled here.
	 */
	private List<ResourceTreeVO> fillTreeBed(Long parentId,String rooms,String sex) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<BedDetailVO> list = baseMapper.dormLazyBedTreeBed(parentId,rooms,sex);
		list.stream().forEach(vo->{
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
	 * Room nodes end the tree when lastLeaf is "room".
	 */
	private List<ResourceTreeVO> fillTreeRoom(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceRoomVO> list = baseMapper.dormLazyBedTreeRoom(parentId,rooms,sex);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getRoomName());
			tree.setLevel("bed");
			tree.setValue(vo.getRoomId());
			tree.setDisabled(false);
			if("room".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}


	/**
	 * Floor nodes end the tree when lastLeaf is "floor".
	 */
	private List<ResourceTreeVO> fillTreeFloor(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceFloorVO> floorList = baseMapper.dormLazyBedTreeFloor(parentId,rooms,sex);
		floorList.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getFloorName());
			tree.setLevel("room");
			tree.setValue(vo.getFloorId());
			tree.setDisabled(false);
			if("floor".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}


	/**
	 * Unit nodes end the tree when lastLeaf is "unit".
	 */
	private List<ResourceTreeVO> fillTreeUnit(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeUnit(parentId,rooms,sex);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getUnitName());
			tree.setLevel("floor");
			tree.setValue(vo.getUnitId());
			tree.setDisabled(false);
			if("unit".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;	}


	/**
	 * Buildings open onto units when they have any, otherwise onto floors. They end the tree when
	 * lastLeaf is "building".
	 */
	private List<ResourceTreeVO> fillTreeBuilding(Long parentId,String rooms,String sex,String lastLeaf) {
		List<ResourceTreeVO> treeList = new ArrayList<>();
		List<ResourceBuildingVO> list = baseMapper.dormLazyBedTreeBuilding(parentId,rooms,sex);
		list.stream().forEach(vo->{
			ResourceTreeVO tree = new ResourceTreeVO();
			tree.setTitle(vo.getBuildingName());

			int count = baseMapper.queryUnitByBuildingId(vo.getBuildingId());
			if(count>0)
				tree.setLevel("unit");
			else
				tree.setLevel("floor");

			tree.setValue(vo.getBuildingId());
			tree.setDisabled(false);
			if("building".equals(lastLeaf)){
				tree.setLeaf(true);
			}else{
				tree.setLeaf(false);
			}
			treeList.add(tree);
		});
		return treeList;
	}


	private List<ResourceTreeVO> fillTreePark(Long parentId,String rooms,String sex,String lastLeaf) {
		// Parks end the tree when lastLeaf is "garden".
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreePark(parentId,rooms,sex);
		list.stream().forEach(vo->{
			vo.setDisabled(false);
			if("garden".equals(lastLeaf)){
				vo.setLeaf(true);
			}else{
				vo.setLeaf(false);
			}
			vo.setLevel("building");
		});
		return list;
	}


	private List<ResourceTreeVO> fillTreeCampus(Long parentId,String rooms,String sex,String lastLeaf) {
		// Campuses end the tree when lastLeaf is "campus".
		List<ResourceTreeVO> list = baseMapper.dormLazyBedTreeCampus(parentId,rooms,sex);
		list.stream().forEach(vo->{
			vo.setDisabled(false);
			if("campus".equals(lastLeaf)){
				vo.setLeaf(true);
			}else{
				vo.setLeaf(false);
			}
			vo.setLevel("garden");
		});
		return list;
	}


	@Override
	public List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO vo) {
		//宿舍角色范围控制
		String sql = dormRoleService.getRoleSqlNoRes();
		// Limited by the role SQL without its resource part.
		return baseMapper.getDeptFullDormReprot(vo,sql);
	}


	@Override
	public List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO vo) {

		return baseMapper.getMixDeptDormReprot(vo);
	}


	@Override
	public Map<String,Long> getAllStudentNoAndId(){
		// Maps student number to id, skipping blank numbers. If a number appears twice, the later
		// row's id wins.
		Map<String,Long> noIdMap = new HashMap<>();
		List<Student> studentList = baseMapper.getStudentNoAndId();
		if(studentList!=null){
			studentList.forEach(s->{
				if(StrUtil.isNotBlank(s.getStudentNo())){
					noIdMap.put(s.getStudentNo(),s.getId());
				}
			});
		}
		return noIdMap;
	}


	@Override
	public R recall(List<Long> ids) {
		// Each checkout is recalled only when its bed is free and the student has no bed now.
		// Failures are skipped silently, and the call always reports success.
		for (Long id : ids) {
			StudentbedCheckout out = studentbedCheckoutService.getById(id);
			//1、校验
			if (checkRecall(out.getBedId(),out.getStudentId())) {
				//2、更新床位状态
				if (recallCheckOut(out)) {
					bedClient.changeState(out.getBedId(), "1");
					//3、记录状态
					out.setRecallStatus("2");
					out.setUpdateUser(SecureUtil.getUserId());
					out.setUpdateTime(DateTime.now());
					studentbedCheckoutService.updateById(out);
					//4、存储历史记录
					this.saveItoryAndOutId(out.getStudentId(), out.getBedId(),"1");
					GraduateCheckout gc = studentbedCheckoutService.queryGraduateCheckout(out.getStudentId());
					if(gc!=null){
						studentbedCheckoutService.updateGraduateCheckout(gc.getId());

					}
				}
			}
		}
		return R.success("操作成功");
	}

     @Override
    public List<String> queryBedNoRepetition(){ return baseMapper.queryBedNoRepetition(); }


	private boolean checkRecall(Long bedId,Long studentId) {
		// The bed service must report the bed free, and checkStudentBed must find no current bed
		// for the student.
		R res = bedClient.checkBedState(bedId);
		if (res.isSuccess() && (Boolean) res.getData()) {//处于空闲状态
			//判断学生当前是否有床
			List<Map> list = studentbedCheckoutService.checkStudentBed(studentId);
			if(list.size()>0){
				return false;
			}
			return true;
		}
		return false;
	}


	@Override
	public Long checkIdentity(String xgName, String idNo) {
		return baseMapper.checkIdentity(xgName,idNo);
	}


	@Override
	public List<Map<String, Object>> exportDataForMap() {
		return baseMapper.exportDataForMap();
	}


	@Override
	public List<Map<String, Object>> exportDataForMapByAreaId(String areaId) {
		return baseMapper.exportDataForMapByAreaId(areaId);
	}


	@Override
	public List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> deptList) {
		// Lower-case keys are copied to their upper-case names, so rows from either mapper style
		// can be read the same way. Every row must end up with DEPT_PARENT_ID and DEPT_ID.
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if(deptList != null && deptList.size() > 0){
			for (Map<String, Object> dept : deptList) {
				if (dept.get("dept_parent_id")!= null ) {
					dept.put("DEPT_PARENT_ID", dept.get("dept_parent_id"));
				}
				if (dept.get("dept_name")!= null ) {
					dept.put("DEPT_NAME", dept.get("dept_name"));
				}
				if (dept.get("dept_id")!= null ) {
					dept.put("DEPT_ID", dept.get("dept_id"));
				}
			}
			// 首先将所有的根（父ID 为0）部门结点筛选
			deptTreeVOList = deptList.stream().filter(dept -> {
				if (dept.get("DEPT_PARENT_ID")!= null) {
					return Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0l);
				}else if (dept.get("dept_parent_id")!= null){
					return Long.valueOf(dept.get("dept_parent_id").toString()).equals(0l);
				}else{
					log.info("getDeptTreeByDataResult数据异常，请检查数据:{}",dept);
					return false;
				}
			}).map(dept -> {
				DeptTreeVO deptTreeVO = new DeptTreeVO();
				deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
				deptTreeVO.setLabel(deptTreeVO.getTitle());
				deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptTreeVO.setLevel("LEVEL_DEPT");
				deptTreeVO.setIsTriggerLoad("1");
				deptTreeVO.setHasChildren(checkDeptHasChild(deptList, dept.get("DEPT_ID").toString()));
				return deptTreeVO;
			}).distinct().collect(Collectors.toList());

			// 子孙部门的分配从子的上一层开始分析，如果子的上一层是根，就不用分配，直接筛选出子结点即可（父ID 非0）
			List<Map<String, Object>> subList = deptList.stream().filter(dept ->!Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0l)).collect(Collectors.toList());
			//创建一个新的集合，来保存剩余的深层遍历结点，用键值对表示结点和该结点的 ID，【id--结点】
			Map<Long, Map<String,Object>> deptMap = new HashMap<Long, Map<String,Object>>();
			subList.forEach(dept -> deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()), dept));

			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			subList.forEach(dept -> appendDeptToDeptTree(dept, finalDeptTreeVOList, deptMap, deptList));
			// Leftover departments are added as top-level nodes. For example, A (root), B under A,
			// and C under a missing 99 give A with child B, plus C at the top.
			if(deptMap.size() > 0){
				Set<Long> remnantDeptSet = deptMap.keySet();
				remnantDeptSet.forEach(deptId -> {
					Map<String,Object> dept = deptMap.get(deptId);
					DeptTreeVO deptTreeVO = new DeptTreeVO();
					deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
					deptTreeVO.setLabel(deptTreeVO.getTitle());
					deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
					deptTreeVO.setLevel("LEVEL_DEPT");
					deptTreeVO.setIsTriggerLoad("1");
					deptTreeVO.setHasChildren(checkDeptHasChild(deptList, dept.get("DEPT_ID").toString()));
					finalDeptTreeVOList.add(deptTreeVO);
				});
			}
		}
		return  deptTreeVOList;
	}


	/**
	 * 判断部门节点下是否有子部门或专业
	 */
	public boolean checkDeptHasChild(List<Map<String,Object>> deptList, String deptId){
		// True when some row names this department as parent, or when a row for this department
		// carries a non-blank MAJOR_ID. For example, a dept 5 row with MAJOR_ID 51 gives true.
		long deptChildCount = deptList.stream().filter(d -> deptId.equals(d.get("DEPT_PARENT_ID").toString())).count();
		long majorChildCount = deptList.stream().filter(d -> deptId.equals(d.get("DEPT_ID").toString()) && Func.notNull(d.get("MAJOR_ID")) && StringUtil.isNotBlank(d.get("MAJOR_ID").toString())).count();
		return deptChildCount > 0 || majorChildCount > 0;
	}

    // ---- members from StudentbedServiceImpl.13.java


    private void appendDeptToDeptTree(Map<String, Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String, Object>> deptMap, List<Map<String, Object>> deptList) {
        // A row that is its own parent is skipped, which stops an endless recursion.
        if(dept == null || Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))) {
            return;
        }

        DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
        // When the parent is already in the tree, the child is added once and dropped from the
        // pending map. The parent stops being lazy-loaded because its children are now present.
        if (parentNode != null) {
            parentNode.setIsTriggerLoad("0");
            List<Long> childIds = parentNode.getChildren().stream().map(child -> child.getId()).collect(Collectors.toList());
            if (!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))) {
                DeptTreeVO deptNode = new DeptTreeVO();

                deptNode.setTitle(dept.get("DEPT_NAME").toString());
                deptNode.setLabel(deptNode.getTitle());
                deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
                deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
                deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
                deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
                deptNode.setLevel("LEVEL_DEPT");
                deptNode.setHasChildren(checkDeptHasChild(deptList, dept.get("DEPT_ID").toString()));
                parentNode.getChildren().add(deptNode);
                deptMap.remove(deptNode.getId());
            }
        } else if (deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())) != null) {
            appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap, deptList);
            DeptTreeVO parentExist = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
            if (parentExist != null) {//父节点添加成功
                appendDeptToDeptTree(dept, deptTree, deptMap, deptList);
            }
        }
    }


    /**
     * With zyId null any node with the id matches. With zyId set, only a LEVEL_GRADE node whose
     * parent is zyId matches. The search goes into children only when the id is absent from the
     * current level.
     */
    public DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
        DeptTreeVO result = null;
        List<Long> idList = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());

        for (DeptTreeVO treeNode : tree) {
            if (zyId == null && id.equals(treeNode.getId())) {
                result = treeNode;
                return result;   // 找到节点了，直接返回。
            } else if ("LEVEL_GRADE".equals(treeNode.getLevel()) && zyId != null && id.equals(treeNode.getId()) && zyId.equals(treeNode.getParentId())) {
                result = treeNode;
                return result;
            }

            if (idList.contains(id) == false && treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
                List<DeptTreeVO> children = treeNode.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList());

                DeptTreeVO temp = getNodeById(id, zyId, children);
                if (temp != null) {
                    result = temp;
                    return result;
                }
            }
        }

        return result;
    }


    @Override
    public List<ResourceTreeVO> dormLazyFreeTree(String level, Long parentId, String sex, String lastLeaf) {
        // Same room filter switch as dormLazyTree, for a tree of free resources only. The sex
        // filter is not used.
        String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN"); //老师有权限并放开了
        String rooms = "";
        if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) { //已放开全部
            rooms = "";
        } else { //未放开
            rooms = dormRoleService.getRightRoleRooms(); //获取老师有权限的宿舍
        }

        switch (level) {
            case "campus":
                return fillFreeCampus(parentId, rooms);
            case "garden":
                return fillFreePark(parentId, rooms);
            case "building":
                return fillFreeBuilding(parentId, rooms);
            case "unit":
                return fillFreeUnit(parentId, rooms);
            case "floor":
                return fillFreeFloor(parentId, rooms);
            case "room":
                return fillFreeRoom(parentId, rooms, lastLeaf);
            case "bed":
                return fillFreeBed(parentId, rooms);
            default:
                return null;
        }
    }


    /**
     * Every free bed is a selectable leaf titled by its name.
     */
    private List<ResourceTreeVO> fillFreeBed(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<BedDetailVO> list = baseMapper.dormLazyFreeTreeBed(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setTitle(vo.getBedName());
            tree.setLevel("room");
            tree.setValue(vo.getBedId());
            tree.setLeaf(true);
            treeList.add(tree);
        });
        return treeList;
    }


    /**
     * Free rooms end the tree when lastLeaf is "room".
     */
    private List<ResourceTreeVO> fillFreeRoom(Long parentId, String rooms, String lastLeaf) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceRoomVO> list = baseMapper.dormLazyFreeTreeRoom(parentId, rooms);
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
     * Free floors always open onto rooms.
     */
    private List<ResourceTreeVO> fillFreeFloor(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceFloorVO> floorList = baseMapper.dormLazyFreeTreeFloor(parentId, rooms);
        floorList.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setTitle(vo.getFloorName());
            tree.setLevel("room");
            tree.setValue(vo.getFloorId());
            tree.setDisabled(false);
            tree.setLeaf(false);
            treeList.add(tree);
        });
        return treeList;
    }


    /**
     * Free units always open onto floors.
     */
    private List<ResourceTreeVO> fillFreeUnit(Long parentId, String rooms) {
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceBuildingVO> list = baseMapper.dormLazyFreeTreeUnit(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();
            tree.setLevel("floor");
            tree.setTitle(vo.getUnitName());
            tree.setValue(vo.getUnitId());
            tree.setDisabled(false);
            tree.setLeaf(false);
            treeList.add(tree);
        });
        return treeList;
    }


    /**
     * 楼栋下若无单元则下一级显示层信息
     *
     * @param parentId
     * @return
     */
    private List<ResourceTreeVO> fillFreeBuilding(Long parentId, String rooms) {
        // A building opens onto units only if queryFreeUnitByBuildingId counts any, and otherwise
        // onto floors.
        List<ResourceTreeVO> treeList = new ArrayList<>();
        List<ResourceBuildingVO> list = baseMapper.dormLazyFreeTreeBuilding(parentId, rooms);
        list.stream().forEach(vo -> {
            ResourceTreeVO tree = new ResourceTreeVO();

            int count = baseMapper.queryFreeUnitByBuildingId(vo.getBuildingId());
            if (count > 0) {
                tree.setLevel("unit");
            } else {
                tree.setLevel("floor");
            }

            tree.setTitle(vo.getBuildingName());
            tree.setValue(vo.getBuildingId());
            tree.setDisabled(false);
            tree.setLeaf(false);
            treeList.add(tree);
        });
        return treeList;
    }


    /**
     * Free parks open onto buildings.
     */
    private List<ResourceTreeVO> fillFreePark(Long parentId, String rooms) {
        List<ResourceTreeVO> list = baseMapper.dormLazyFreeTreePark(parentId, rooms);
        list.stream().forEach(vo -> {
            vo.setDisabled(false);
            vo.setLeaf(false);
            vo.setLevel("building");
        });
        return list;
    }


    /**
     * Free campuses open onto gardens.
     */
    private List<ResourceTreeVO> fillFreeCampus(Long parentId, String rooms) {
        List<ResourceTreeVO> list = baseMapper.dormLazyFreeTreeCampus(parentId, rooms);
        list.stream().forEach(vo -> {
            vo.setDisabled(false);
            vo.setLeaf(false);
            vo.setLevel("garden");
        });
        return list;
    }


    @Override
    public List<StudentbedChangeVO> getMyDormHistory(String studentNo) {
        return baseMapper.getMyDormHistory(studentNo);
    }


    /**
     * 获取学生当前宿舍
     *
     * @param studentNo
     * @return
     */
    @Override
    public StudentbedVO getStudentBed(String studentNo) {
        return baseMapper.getStudentBedList(studentNo);
    }



    /**
     * 入住申请流程处理
     *
     * @param applyMap
     * @return
     */
    @Override
    public R flowCheck(Map<String, String> applyMap) {
        // Same form dispatch, for check-in applications.
        String type = applyMap.get("type");
        if ("add".equals(type) || "edit".equals(type)) { //添加申请 | 重新申请
            return saveFlowStuCheckIn(applyMap, type);
        } else if ("approve".equals(type)) { //审批申请
            return approveFlowStuCheckIn(applyMap);
        }
        return R.fail("保存失败");
    }


    /**
     * 添加学生入住申请
     *
     * @param applyMap
     * @return
     */
    private R saveFlowStuCheckIn(Map<String, String> applyMap, String type) {
        // Category "101" requires a bed. Other categories store 0L to mean none chosen. realTime
        // is read as yyyy-MM-dd, and the checkout time is stored only for "101".
        if (StrUtil.isBlank(applyMap.get("studentId"))) return R.fail("未查询到学生信息");


        StudentbedCheckin checkIn = new StudentbedCheckin();
        if ("edit".equals(type)) { //重新申请
            checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("tableId")));
        }

        checkIn.setStudentId(Long.valueOf(applyMap.get("studentId")));
        if (StrUtil.isNotBlank(applyMap.get("bedId"))) {
            checkIn.setBedId(Long.valueOf(applyMap.get("bedId")));
        } else if ("101".equals(applyMap.get("flowCatetory"))) {
            return R.fail("未查询到学生床位信息");
        } else { //无床id
            checkIn.setBedId(0L);
        }
        checkIn.setCheckinType(applyMap.get("checkinType"));
        checkIn.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));

        if ("101".equals(applyMap.get("flowCatetory")) && StringUtil.isNotBlank(applyMap.get("checkOutTime"))) {
            checkIn.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"), "yyyy-MM-dd"));
        }
        checkIn.setCheckinReason(applyMap.get("checkinReason"));

        if (studentbedCheckinService.saveOrUpdate(checkIn)) {
            return R.data(checkIn.getId());
        }

        return R.fail("申请失败");
    }


    /**
     * 入住申请审批
     *
     * @param applyMap
     * @return
     */
    private R approveFlowStuCheckIn(Map<String, String> applyMap) {
        // Unless the decision is "0" or "99", the bed that would be used must be free. An
        // application with bed 0 needs the approver's newBedId.
        StudentbedCheckin checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("applyTableId")));
        if (checkIn == null) return R.fail("未查询到入住申请");

        // 审批状态不为0或99时 检查床位是否已入住
        if (!"0".equals(applyMap.get("approvalStatus")) && !"99".equals(applyMap.get("approvalStatus"))) {
            if (Long.valueOf(0) == checkIn.getBedId()) { // 未选择床位
                if (StrUtil.isNotBlank(applyMap.get("newBedId"))) { // 分配的新床位
                    Long bedId = Long.valueOf(applyMap.get("newBedId"));
                    if (checkStudentBedState(bedId)) {
                        return R.fail("分配床位已入住，不可重复入住");
                    }
                } else {
                    return R.fail("未指定床位");
                }
            } else {
                Long bedId = StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId")) ? Long.valueOf(applyMap.get("newBedId")) : checkIn.getBedId();
                if (checkStudentBedState(bedId)) { // 申请的床位或分配的新床位
                    return R.fail("申请床位已入住，不可重复入住");
                }
            }
        }

        if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
            checkIn.setApprovalStatus(applyMap.get("approvalStatus"));
        }

        // The approver's bed replaces the requested one whenever it is given and is not the text
        // "null".
        if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) { // 分配的新床位
            checkIn.setBedId(Long.valueOf(applyMap.get("newBedId")));
        }

        // 申请结束时将学生入住至申请床位
        if ("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))) {
            // On final approval the application's creation time becomes the real time, and
            // flowCheckIn creates the live row before the record is saved.
            checkIn.setRealTime(checkIn.getCreateTime()); //入住时间为申请时间
            Boolean r = flowCheckIn(checkIn);
            if (!r) return R.fail("入住申请错误");
        }
        if (studentbedCheckinService.updateById(checkIn)) {
            studentbedCheckinService.clearUpdate(checkIn.getId());
            return R.data(checkIn.getId());
        }

        return R.fail("审批失败");
    }


    /**
     * 按性别获取空闲宿舍资源树
     *
     * @param sex
     * @return
     */
    @Override
    public List<FlowTreeVO> getFreeRoomTreeBySex(String sex) {
        List<FlowTreeVO> list = baseMapper.getFreeRoomsTreeBySex(sex);
        return list;
    }


    /**
     * 获取空床位
     *
     * @return
     */
    @Override
    public List<FlowTreeVO> getFreeBedsTree() {
        List<FlowTreeVO> list = baseMapper.getFreeBedsTree();
        return list;
    }


    /**
     * 获取所有床位
     *
     * @return
     */
    @Override
    public List<FlowTreeVO> getAllBedsTree() {
        List<FlowTreeVO> list = baseMapper.getAllBedsTree();
        return list;
    }


    @Override
    public IPage<RoomBedReportVO> roomBedReport(IPage<RoomBedReportVO> page, RoomBedReportDTO roomBedReportDTO) {
        // 查询条件为学生信息时，查询符合条件的roomId，再添加至roomBedReportDTO对象中
        if (roomBedReportDTO != null && StringUtil.isNotBlank(roomBedReportDTO.getQueryKey())) {

            // A student keyword is turned into the room ids of matching students. With no matches
            // the room filter is left unset.
            List<StudentbedVO> studentbedVOList = baseMapper.queryStudentbedVO("%" + roomBedReportDTO.getQueryKey() + "%", null);
            if(!studentbedVOList.isEmpty()){
                List<Long> roomIdList = studentbedVOList.stream().map(StudentbedVO::getRoomId).collect(Collectors.toList());
                roomBedReportDTO.setRoomIds(roomIdList);
            }
        }

        List<RoomBedReportVO> roomBedReportVOIPage = baseMapper.roomBedReport(page, roomBedReportDTO);
        roomBedReportVOIPage.forEach(vo -> {
            // 设施id1为空调
            if (StringUtil.isNotBlank(vo.getRoomFacility()) && vo.getRoomFacility().contains("1")) {
                vo.setHasAirConditioner("是");
            } else {
                vo.setHasAirConditioner("否");
            }

            if ("1".equals(vo.getEmptyRoom())) {
                vo.setEmptyRoom("是");
            } else {
                vo.setEmptyRoom("否");
            }

            // 查询宿舍床位分配信息
            List<StudentbedVO> studentbedVOList = baseMapper.queryStudentbedVO(null, vo.getRoomId());
            // 宿舍床位详情Map<bedName,studentNo-studentName-deptName)
            HashMap<String, String> bedInfos = new HashMap<>();

            // bedInfos maps each bed name to "number-name-department". Beds named "1号床" to "6号床"
            // also fill the fixed columns. For example, "2号床" fills twoBed.
            for (StudentbedVO studentbedVO : studentbedVOList) {
                bedInfos.put(studentbedVO.getBedName(), studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());

                if ("1号床".equals(studentbedVO.getBedName())) {
                    vo.setOneBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("2号床".equals(studentbedVO.getBedName())) {
                    vo.setTwoBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("3号床".equals(studentbedVO.getBedName())) {
                    vo.setThreeBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("4号床".equals(studentbedVO.getBedName())) {
                    vo.setFourBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("5号床".equals(studentbedVO.getBedName())) {
                    vo.setFiveBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                } else if ("6号床".equals(studentbedVO.getBedName())) {
                    vo.setSixBed(studentbedVO.getStudentNo() + "-" + studentbedVO.getStudentName() + "-" + studentbedVO.getDeptName());
                }
            }

            vo.setBedInfos(bedInfos);

        });

        return page.setRecords(roomBedReportVOIPage);
    }


    /**
     * 入住申请状态
     * 1-有可用床位，2-无可用床位，3-已入住
     *
     * @param studentId
     * @return
     */
    @Override
    public R checkInApplication(String studentId) {
        // Throws ServiceException for an unknown student. Otherwise returns 3 for already housed,
        // 2 for no matching bed and 1 for a bed available, using flow category "102".
        Student student = baseMapper.queryStudent(Long.valueOf(studentId));
        if (student == null) throw new ServiceException("未查询到学生信息");
        // 已入住
        StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(studentId); // 查询已入住信息
        if (vo != null) {
            return R.data(3);
        }

        CheckInDTO checkInDTO = new CheckInDTO();
        checkInDTO.setSex(student.getSex());
        checkInDTO.setGrade(student.getGrade());
        checkInDTO.setDeptId(student.getDeptId());

        List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId, checkInDTO, "102");

        if (lxfjVOList.isEmpty()) { // 无可用资源
            return R.data(2);
        }

        return R.data(1);
    }


    /**
     * 入住申请展示床位信息，最多返回3条
     * @param studentId
     * @return
     * 1、校内有可用床位 返回校内可用床位
     * 2、校内无可用床位且有满足条件的意向床位，返回意向床位
     * 3、以上两者都不满足返回空列表
     */
    @Override
    public R checkInApplicationList(String studentId) {
        // Same search as checkInApplication, returning at most three beds.
        Student student = baseMapper.queryStudent(Long.valueOf(studentId));
        if (student == null) throw new ServiceException("未查询到学生信息");

        CheckInDTO checkInDTO = new CheckInDTO();
        checkInDTO.setSex(student.getSex());
        checkInDTO.setGrade(student.getGrade());
        checkInDTO.setDeptId(student.getDeptId());

        List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId, checkInDTO, "102");

        // subList returns a view of the first three entries.
        if (lxfjVOList.size() > 3){
            return R.data(lxfjVOList.subList(0,3));
        }

        return R.data(lxfjVOList);
    }


    /**
     * 根据入住条件得到床位列表
     * 优先匹配满足条件的可用资源，没有匹配则在流程分配的床位中查找
     *
     * @param studentId
     * @param checkInDTO
     * @param flowConstant
     * @return
     */
    private List<LxfjVO> getCheckInApplicationBeds(String studentId, CheckInDTO checkInDTO, String flowConstant) {
        // 根据用户入住条件找到可用房间，返回床位信息
        List<LxfjVO> resourceRoomList = baseMapper.getAvailableRoomList(studentId, checkInDTO);

        // 如果没有找到可分配床位，就去已分配的床位中进行匹配
        if (resourceRoomList.isEmpty()) {
            // With no free bed matching sex, grade and department, the bed assigned in the
            // student's latest application of this category is tried instead.
            List<String> bedIds = assignBedIds(studentId, flowConstant);
            // 无已分配的床位
            if (bedIds.isEmpty()) {
                return resourceRoomList;
            }

            CheckInDTO checkInIntentionDTO = new CheckInDTO();
            checkInIntentionDTO.setBedIds(bedIds);

            // The assigned bed is returned only if it still passes getIntentionBedIdsList.
            // Otherwise the result is the empty list.
            List<LxfjVO> resourceIntentionRoomList = baseMapper.getIntentionBedIdsList(null, checkInIntentionDTO);
            // 已分配的床位无匹配，返回空列表
            if (resourceIntentionRoomList.isEmpty()) {
                return resourceRoomList;
            }

            // 返回已分配的床位
            return resourceIntentionRoomList;
        }

        // 可分配资源满足条件
        return resourceRoomList;
    }

    // ---- members from StudentbedServiceImpl.14.java



    @Override
    public R flowCheckSXSF(Map<String, String> applyMap) {
        // Same dispatch as flowCheck, reusing its save and approve steps.
        String type = applyMap.get("type");
        if ("add".equals(type) || "edit".equals(type)) {
            //type 为add或edit即保存申请 次流程不暂存
            return this.saveFlowStuCheckIn(applyMap, type);
        } else if ("approve".equals(type)) {
            //type 为approve表示走审批流程 保存审批意见等信息
            return this.approveFlowStuCheckIn(applyMap);
        }
        return R.fail("保存失败");
    }


	@Override
	public R flowIntentionCheckInSXSF(Map<String, String> applyMap) {
		// Dispatch for intention check-ins, which are saved and approved without a bed move.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			//type 为add或edit即保存申请 次流程不暂存
			return this.saveFlowIntentionCheckInSXSF(applyMap, type);
		} else if ("approve".equals(type)) {
			//type 为approve表示走审批流程 保存审批意见等信息
			return this.approveFlowStuCheckInSXSF(applyMap);
		}
		return R.fail("保存失败");
	}


	/**
	 * At most one bed id: the bed of a "102" check-in application or the new bed of a "104"
	 * adjustment. Anything else gives an empty list.
	 */
	private List<String> assignBedIds(String studentId,String flowCatetory){
		List<String> bedIds = new ArrayList<>();
		//入住申请表的ID，
		String applyTableId = baseMapper.queryApplyTableId(studentId,flowCatetory);
		if(StringUtil.isBlank(applyTableId)){
			return bedIds;
		}
		if("102".equals(flowCatetory)){
			StudentbedCheckin studentbedCheckin = studentbedCheckinService.getById(applyTableId);
			bedIds.add(studentbedCheckin.getBedId().toString());
		}
		else if("104".equals(flowCatetory)){
			StudentbedAdjustment studentbedAdjustment = studentbedAdjustmentService.getById(applyTableId);
			bedIds.add(studentbedAdjustment.getNewBedId().toString());
		}
		return bedIds;
	}


	@Override
	public R assignListings(IPage<LxfjVO> page, CheckInDTO checkInDTO) {
		// Paged intention rooms matching the check-in conditions.
		List<LxfjVO> intentionRoomList = baseMapper.getIntentionRoomList(page, checkInDTO);
		return R.data(page.setRecords(intentionRoomList));
	}


	@Override
	public R checkAdjustSXSF(String studentId) {
		// hutool's dayOfWeek counts Sunday as 1, so only days 3 and 5 (Tuesday and Thursday)
		// accept adjustments. Other days give 4, a student without a bed gives 3, and the rest
		// follow checkInApplication with category "104".
		Student student = baseMapper.queryStudent(Long.valueOf(studentId));
		if(student == null){
			throw new ServiceException("未查询到学生信息");
		}
		int i = cn.hutool.core.date.DateUtil.date().dayOfWeek();
		if(i != 3 && i != 5){
			return R.data(4);
		}
		StudentbedVO vo = baseMapper.selectStudentBedInfoByStudentId(studentId);
		if(vo == null){
			return R.data(3);
		}
		CheckInDTO checkInDTO = new CheckInDTO();
		checkInDTO.setSex(student.getSex());
		checkInDTO.setGrade(student.getGrade());
		checkInDTO.setDeptId(student.getDeptId());
		List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId,checkInDTO,"104");
		if(lxfjVOList.isEmpty()){
			return R.data(2);
		}
		return R.data(1);
	}


	@Override
	public R checkAdjustInApplicationList(String studentId) {
		// Up to three candidate beds for an adjustment, by the same search as checkAdjustSXSF.
		Student student = baseMapper.queryStudent(Long.valueOf(studentId));
		if(student == null){
			throw new ServiceException("未查询到学生信息");
		}
		CheckInDTO checkInDTO = new CheckInDTO();
		checkInDTO.setSex(student.getSex());
		checkInDTO.setGrade(student.getGrade());
		checkInDTO.setDeptId(student.getDeptId());
		List<LxfjVO> lxfjVOList = getCheckInApplicationBeds(studentId,checkInDTO,"104");
		if(lxfjVOList.size() > 3){
			return R.data(lxfjVOList.subList(0,3));
		}
		return R.data(lxfjVOList);
	}


	@Override
	public R flowAdjustIntentionCheckInSXSF(Map<String, String> applyMap) {
		// Dispatch for intention adjustments.
		String type = applyMap.get("type");
		if ("add".equals(type) || "edit".equals(type)) {
			//type 为add或edit即保存申请 次流程不暂存
			return this.saveFlowAdjustIntentionCheckInSXSF(applyMap, type);
		} else if ("approve".equals(type)) {
			//type 为approve表示走审批流程 保存审批意见等信息
			return this.approveFlowAdjustIntentionCheckInSXSF(applyMap);
		}
		return R.fail("保存失败");
	}


	@Override
	public R queryStudentBedList(StudentbedVO studentbedVO){
		// The keyword is wrapped for LIKE. The other fields of the VO pass through unchanged.
		if(StrUtil.isNotBlank(studentbedVO.getQueryKey())){
			studentbedVO.setQueryKey("%"+studentbedVO.getQueryKey()+"%");
		}
		return R.data(baseMapper.queryStudentBedList(studentbedVO));
	}



	private R approveFlowAdjustIntentionCheckInSXSF(Map<String, String> applyMap) {
		// Records the decision, building-role status and assigned bed only. Unlike
		// approveFlowStuAdjust, no bed is moved here.
		StudentbedAdjustment adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (adjust == null) {
			return R.fail("未查询到调宿申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			adjust.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		//判断审批角色是否为宿管 如果是宿管直接通过
		int count = baseMapper.queryBuildingRoleList(SecureUtil.getUserId(),adjust.getOldBedId());
		if(count > 0){
			adjust.setStatus(1);//直接审批通过
		}
		if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) {
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		if (studentbedAdjustmentService.updateById(adjust)) {
			studentbedAdjustmentService.clearUpdate(adjust.getId());
			return R.data(adjust.getId());
		}
		return R.fail("审批失败");
	}


	private R saveFlowAdjustIntentionCheckInSXSF(Map<String, String> applyMap, String type) {
		// Both the student and the old bed are required. A missing new bed is stored as 0L, and
		// the application starts at approval status "2".
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		if(StrUtil.isBlank(applyMap.get("oldBedId"))){
			return R.fail("未查询到学生住宿信息");
		}
		StudentbedAdjustment adjust = new StudentbedAdjustment();
		if ("edit".equals(type)) {
			adjust = studentbedAdjustmentService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		adjust.setStudentId(Long.valueOf(applyMap.get("studentId")));
		adjust.setOldBedId(Long.valueOf(applyMap.get("oldBedId")));
		if (StrUtil.isNotBlank(applyMap.get("newBedId"))) {
			adjust.setNewBedId(Long.valueOf(applyMap.get("newBedId")));
		}else{
			adjust.setNewBedId(0L);
		}
		adjust.setAdjustmentType(applyMap.get("adjustmentType"));
		adjust.setAdjustmentReason(applyMap.get("adjustmentReason"));
		adjust.setAdjustmentFile(applyMap.get("adjustmentFile"));
		adjust.setApprovalStatus("2");
		if (StringUtil.isNotBlank(applyMap.get("realTime"))) {
			adjust.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));
		}
		if (StringUtil.isNotBlank(applyMap.get("checkOutTime"))) {
			adjust.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"), "yyyy-MM-dd"));
		}
		if (studentbedAdjustmentService.saveOrUpdate(adjust)) {
			return R.data(adjust.getId());
		}
		return R.fail("申请失败");
	}


	private R approveFlowStuCheckInSXSF(Map<String, String> applyMap) {
		// Records the decision and the assigned bed. Final approval only sets the real time and
		// does not create a row.
		StudentbedCheckin checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (checkIn == null) {
			return R.fail("未查询到入住申请");
		}
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			checkIn.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if (StrUtil.isNotBlank(applyMap.get("newBedId")) && !"null".equals(applyMap.get("newBedId"))) {
			checkIn.setBedId(Long.valueOf(applyMap.get("newBedId")));
		}
		if("1".equals(applyMap.get("approvalStatus")) && "1".equals(applyMap.get("isEnd"))){
			checkIn.setRealTime(checkIn.getCreateTime());
		}
		if (studentbedCheckinService.updateById(checkIn)) {
			studentbedCheckinService.clearUpdate(checkIn.getId());
			return R.data(checkIn.getId());
		}
		return R.fail("审批失败");
	}


	private R saveFlowIntentionCheckInSXSF(Map<String, String> applyMap, String type) {
		// Same fields as saveFlowStuCheckIn, but a missing bed is always allowed and stored as 0L.
		if(StrUtil.isBlank(applyMap.get("studentId"))){
			return R.fail("未查询到学生信息");
		}
		StudentbedCheckin checkIn = new StudentbedCheckin();
		if ("edit".equals(type)) {
			checkIn = studentbedCheckinService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		checkIn.setStudentId(Long.valueOf(applyMap.get("studentId")));
		if (StrUtil.isNotBlank(applyMap.get("bedId"))) {
			checkIn.setBedId(Long.valueOf(applyMap.get("bedId")));
		}else{
			checkIn.setBedId(0L);
		}
		checkIn.setCheckinType(applyMap.get("checkinType"));
		checkIn.setRealTime(DateUtil.parse(applyMap.get("realTime"), "yyyy-MM-dd"));
		if (StringUtil.isNotBlank(applyMap.get("checkOutTime"))) {
			checkIn.setCheckOutTime(DateUtil.parse(applyMap.get("checkOutTime"), "yyyy-MM-dd"));
		}
		checkIn.setCheckinReason(applyMap.get("checkinReason"));
		if (studentbedCheckinService.saveOrUpdate(checkIn)) {
			return R.data(checkIn.getId());
		}
		return R.fail("申请失败");
	}


	@Override
	public IPage<StudentbedVO> selectRosterPage(IPage<StudentbedVO> page, StudentbedVO studentbed){
		// The roster page with the keyword wrapped for LIKE.
		if(StrUtil.isNotBlank(studentbed.getQueryKey())){
			studentbed.setQueryKey("%"+studentbed.getQueryKey()+"%");
		}
		List<StudentbedVO> list =  baseMapper.selectRosterPage(page,studentbed);
		return page.setRecords(list);
	}

	@Override
	public R checkIn(Long studentId, Long bedId, String bedState, BladeUser user, String isOpen1, String realTime, String checkinType) {
		// Runs the full checkIn with no check-in reason.
		return checkIn(studentId, bedId, bedState, user, isOpen1, realTime, checkinType, null);
	}

	@Override
	public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType) {
		// Runs the seven-argument adjust with no adjustment reason.
		return adjust(studentbedId, studentId, bedId, user, realTime, adjustmentType, null);
	}

	@Override
	public boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user) {
		// Builds a map from dictionary value to key, so a reason written in the sheet becomes its
		// stored code.
		Map<String, String> reasonMap = new HashMap<>();
		R<List<DictBiz>> reason = iDictBizClient.getList("checkout_reason");
		if (reason != null && reason.getData() != null && reason.getData().size() > 0) {
			for (DictBiz dict : reason.getData()) {
				reasonMap.put(dict.getDictValue(), dict.getDictKey());
			}
		}
		return importExcelCheckOut(list, user, reasonMap);
	}

	@Override
	public Boolean flowCheckOut(Long id,Long bedId,Long studentId){
		// Releases a bed by the row id from a flow, writing the grant but no checkout log.
		Boolean res = Boolean.FALSE;
		baseMapper.realDel(id);// 取消入住信息
		baseMapper.changeState(bedId, "0");// 修改床位状态
		roomsClient.cancelRoomChief(studentId);// 取消宿舍长
		saveItoryAndOutId(studentId,bedId,"0");// 保存退宿或者入住历史记录
		res = Boolean.TRUE;
		return res;
	}

	@Override
	public Boolean flowCheckIn(Long id,Long bedId,Long studentId){
		// Writes a live row for the flow with old bed state "2", then marks the bed occupied and
		// writes the grant.
		Boolean res = Boolean.FALSE;
		Studentbed studentbed = new Studentbed();
		studentbed.setStudentId(studentId);
		studentbed.setBedId(bedId);
		studentbed.setIoFlag("1");
		studentbed.setBedOldState("2");
		save(studentbed);//保存入住信息
		baseMapper.changeState(bedId, "1");// 修改床位状态
		saveItoryAndOutId(studentId,bedId,"0");// 保存退宿或者入住历史记录
		res = Boolean.TRUE;
		return res;
	}

	@Override
	public List<ImportStuBedVO> getBuildingByBuildingFullName(String buildingFullName) {
		return baseMapper.getBuildingByBuildingFullName(buildingFullName);
	}

	@Override
	public List<ImportStuBedVO> getBedsByRoomFullName(String roomFullName) {
		return baseMapper.getBedsByRoomFullName(roomFullName);
	}

	@Override
	public List<ImportStuBedVO> getBedsByRoomId(Long roomId) {
		return baseMapper.getBedsByRoomId(roomId);
	}
}
