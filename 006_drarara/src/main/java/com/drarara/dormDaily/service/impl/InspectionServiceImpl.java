/*
 * Records dormitory inspections and serves them back as lists, details, exports and reports. Each
 * inspection holds room-level item rows and per-bed rows with per-student item rows. The write
 * paths (inspectRegister, saveInspection, importExcel) first find this week's or this day's record
 * for the inspector and room, or start a new one. They then save room items, then bed and student
 * items, and finally write the summed deductions and a grade from getPointsLevel back onto the
 * record. Shown scores are 100 minus the student deductions minus the room deductions. The list
 * and Excel queries pass two SQL subqueries from splitStuSql and splitDormSql, whose S0.. and D0..
 * columns line up with the headers from queryInspectionTitle because both walk the item list in
 * the same order.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.excel.utils.BeanAttributeValueTrimUtils;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.mapper.InspectionMapper;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.service.IUserService;
import com.drarara.dormDaily.util.WeekDateUtil;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormDaily.vo.InspectionReportVO;
import com.drarara.dormDaily.vo.InspectionRoomVO;
import com.drarara.dormDaily.vo.InspectionStudentVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.feign.IStudentbedClient;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 宿舍检查信息表 服务实现类
 */
@Slf4j
@Service
@AllArgsConstructor
public class InspectionServiceImpl extends BasicServiceImpl<InspectionMapper, Inspection> implements IInspectionService {

	/**
	 * Collaborators filled in through the constructor Lombok generates for every field; they split
	 * the work across room items, bed rows, student items, remote student and calendar clients,
	 * and role-based room scopes.
	 */
	private IInspectionRoomService inspectionRoomService;
	private IInspectionBedService iInspectionBedService;
	private IInspectionStudentService iInspectionStudentService;
	private IStudentClient studentClient;
	private IStudentbedClient iStudentbedClient;
	private IInspectorService inspectorService;
	private ISchoolCalendarClient iSchoolCalendarClient;
	private IDisciplineRoomService disciplineRoomService;
	private IInspectionItemService inspectionItemService;
	private IUserService userService;
	private IUserBuildingService  userBuildingService;
	private IStudentbedService studentbedService;
	private IDormRoleService dormRoleService;


   	/**
	 * 宿管查看自己楼宿舍检查情况列表
	 * @return
	 */
	@Override
	public IPage<Map> selectInspectionPage(IPage<Map> page, InspectionVO inspection) {
		// 查询检查评分项目
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();

		// The filter strings are wrapped in % for SQL LIKE matching, and this changes the caller's
		// VO in place, so passing the same object through again would wrap it a second time.
		if(StrUtil.isNotBlank(inspection.getQueryKey())){
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())){
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		// A comma list of item names becomes one LIKE pattern per entry, e.g. "a,b" becomes
		// ["%a%", "%b%"], stored on the VO for the mapper to use.
		if (StrUtil.isNotBlank(inspection.getItems())) {
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i = 0; i < arr.length; i++) {
				stringList.add("%" + arr[i] + "%");
			}
			inspection.setItemList(stringList);
		}

		// 查询出拼接学生表中的sql列
		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);

		// 获取四大楼角色的查询范围
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}

		List<Map> list = baseMapper.selectInspectionPage(page, inspection,sqlStu.toString(),sqlDorm.toString());

		// Each row also gets its upper-case ID under the lower-case key id, so the record can be
		// read under either key.
		list.stream().forEach(map -> {
			map.put("id",map.get("ID"));

			List<String> strList = new ArrayList<>();
			strList.add(String.valueOf(map.get("ROOMINFONEW")));		//宿舍
			strList.add(String.valueOf(map.get("CAMPUSPARKNAME")));		//校区园区
			strList.add(String.valueOf(map.get("CHECK_TIME")));		//检查日期
			strList.add(String.valueOf(map.get("CHECKUSERNAME")));		//检查人
			strList.add(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));		//公寓分
			strList.add(String.valueOf(map.get("DEDUCT_POINTS")));		//个人分
			strList.add(String.valueOf(map.get("SCORE")));		//得分
			strList.add(String.valueOf(map.get("POINTS_LEVEL_NAME")));		//检查结果
			int stuSort = 0;
			int dormSort = 0;
			// The S and D counters move independently, so items with targets 2, 1, 2 read columns
			// S0, D0, S1, matching the aliases built by the subquery methods.
			for (InspectionItem item:itemList) {
				if(item.getItemTarget().equals("2")){
					String sign = "S" + String.valueOf(stuSort);
					strList.add(String.valueOf(map.get(sign)));
					stuSort ++;
				}
				if(item.getItemTarget().equals("1")){
					String sign = "D" + String.valueOf(dormSort);
					strList.add(String.valueOf(map.get(sign)));
					dormSort ++;
				}
			}
		});

		return page.setRecords(list);
	}

	/**
	 * 宿管查看宿舍登记信息详情
	 * @param registerDTO
	 * @return
	 */
	@Override
	public R inspectRegisterDetail(InspectRegisterDTO registerDTO) {
		// getInspection returns either the record with the given id or this week's record for the
		// user and room, and it may be a new unsaved Inspection whose id is null.
		Inspection inspection = getInspection(registerDTO);
		InspectionVO vo = BeanUtil.copyProperties(inspection, InspectionVO.class);
		if(vo == null)
			return R.data(vo);
		// A null deduction counts as zero, e.g. 5 student points and 10 room points give 85;
		// nothing clamps the result here, so large deductions can make it negative.
		int score = 100;
		if(vo.getDeductPoints() != null) {
			score = score - vo.getDeductPoints();
		}
		if(vo.getDeductPointsRoom() != null){
			score = score - vo.getDeductPointsRoom();
		}
		vo.setScore(score);
		List<InspectionRoomVO> listInspectionRoom = inspectionRoomService.selectByInspectionId(inspection.getId());
		vo.setListInspectionRoom(listInspectionRoom);
		Long userId = SecureUtil.getUserId();
		// Passing null as the second argument asks for beds without a specific bed id, whereas
		// getBedDetail passes one to narrow the result.
		List<InspectionBedVO> listBed = iInspectionBedService.queryByRoomId(inspection.getId(), null);
		vo.setListBed(listBed);
		return R.data(vo);
	}

	/**
	 * Same lookup as inspectRegisterDetail, but it returns only the room item rows, with no score
	 * and no beds.
	 */
	@Override
	public InspectionVO inspectRoomDetail(InspectRegisterDTO registerDTO) {
		Inspection inspection = getInspection(registerDTO);
		InspectionVO vo = BeanUtil.copyProperties(inspection, InspectionVO.class);
		if(vo == null)
			return vo;
		List<InspectionRoomVO> listInspectionRoom = inspectionRoomService.selectByInspectionId(inspection.getId());
		vo.setListInspectionRoom(listInspectionRoom);
		return vo;
	}

	/**
	 * Returns an empty InspectionBedVO when no saved inspection exists, when no bed id is given,
	 * or when that bed has no row in this inspection.
	 */
	@Override
	public R inspectBedDetail(InspectRegisterDTO registerDTO) {
		Inspection inspection = getInspection(registerDTO);
		InspectionBedVO vo = new InspectionBedVO();
		if(inspection == null || inspection.getId() == null)
			return R.data(vo);
		if(registerDTO.getBedId() != null) {
			InspectionBed inspectionBed = iInspectionBedService.selectByInspectionId(inspection.getId(), registerDTO.getBedId());
			if(inspectionBed != null) {
				vo = BeanUtil.copyProperties(inspectionBed, InspectionBedVO.class);
				if(vo.getStudentId() != null){
					//获取学生信息
					R<StudentDTO> res = studentClient.getStudentById(vo.getStudentId().toString());
					if (res.isSuccess()) {
						vo.setStudent(res.getData());
					}
				}
				List<InspectionStudentVO> list = iInspectionStudentService.selectByInspectionBedId(inspectionBed.getId());
				vo.setInspectionStudent(list);
			}
		}
		return R.data(vo);
	}

	@Override
	@Transactional
	public R inspectRegister(InspectRegisterDTO registerDTO) {
		Inspection inspection = getInspection(registerDTO);
		inspection = roomRegister(registerDTO, inspection);
		// The bed service needs the inspection id on the DTO, which only exists after roomRegister
		// has saved a new record.
		if("2".equals(registerDTO.getInspectionType())){
			registerDTO.setInspectionId(inspection.getId());
			iInspectionBedService.bedRegister(registerDTO);
		}
		//重新计算公寓最终得分
		List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspection.getId());
		// Totals are re-read from the database, so they include items saved by earlier calls for
		// the same record; e.g. room items 3 and 2 plus a student item of 4 give 5 and 4, and a
		// score of 91.
		int deductPointsRoom = 0;
		if(roomList.size() > 0){
			for (InspectionRoomVO vo:roomList) {
				if(vo.getDeductPoints() != null){
					deductPointsRoom += vo.getDeductPoints();
				}
			}
		}
		List<InspectionStudentVO> studentList = iInspectionStudentService.queryListByInspectionId(inspection.getId());
		int deductPoints = 0;
		if(studentList.size() > 0){
			for (InspectionStudentVO vo:studentList) {
				if(vo.getDeductPoints() != null) {
					deductPoints += vo.getDeductPoints();
				}
			}
		}
		inspection.setDeductPoints(deductPoints);
		inspection.setDeductPointsRoom(deductPointsRoom);
		inspection.setPointsLevel(getPointsLevel(deductPointsRoom, deductPoints));
		this.updateById(inspection);
		return R.success("检查登记成功！");
	}

	/**
	 * A new record is created only when none was found, taking its room and check time from the
	 * DTO. Only type "1" writes the photo, the remark and the room item rows.
	 */
	public Inspection roomRegister(InspectRegisterDTO registerDTO, Inspection inspection) {
		BladeUser user = SecureUtil.getUser();
		if(inspection == null || inspection.getId() == null){
			inspection = new Inspection();
			inspection.setRoomId(registerDTO.getRoomId());
			inspection.setCheckTime(registerDTO.getCheckTime());
		}
		if("1".equals(registerDTO.getInspectionType())) {
			inspection.setRoomPhoto(registerDTO.getPhoto());
			inspection.setCheckRemark(registerDTO.getRemark());
		}
		// saveOrUpdate inserts when the id is null and so assigns the id that saveByItemDTO needs
		// below.
		Boolean resBol = this.saveOrUpdate(inspection);
		if(resBol){
			if("1".equals(registerDTO.getInspectionType())) {
				List<InspectRegisterItemDTO> inspectionList = registerDTO.getInspections();
				if (CollUtil.isNotEmpty(inspectionList)) {
					for (InspectRegisterItemDTO itemDTO : inspectionList) {
						inspectionRoomService.saveByItemDTO(itemDTO, inspection.getId());
					}
				}
			}
		}
		return inspection;
	}

	public Inspection getInspection(InspectRegisterDTO registerDTO) {
		// An explicit inspection id wins; without one the lookup covers the current Monday to
		// Sunday range for this user and room, and takes the first record if several match.
		if(registerDTO.getInspectionId() != null) {
			return baseMapper.selectOne(Wrappers.<Inspection>lambdaQuery().eq(Inspection::getId, registerDTO.getInspectionId()));
		} else {
			Map<String, String> weekDate = WeekDateUtil.getWeekDate();
			String startTime = weekDate.get("mondayDate");
			String endTime = weekDate.get("sundayDate");
			List<Inspection> list = baseMapper.queryInspectionByRoomId(registerDTO.getUserId(), registerDTO.getRoomId(), startTime, endTime);
			if(list.size() > 0) {
				return list.get(0);
			} else {
				// This branch never returns null; callers tell the cases apart by checking for a
				// null id.
				return new Inspection();
			}
		}
	}

	/**
	 * 宿管查看自己楼宿舍检查历史
	 * @return
	 */
	@Override
	public R selectRoomCheckedRecord(IPage<InspectionVO> page, String roomInfo) {
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}", userId);
		// The room filter is a prefix match, scoped by the current user's id.
		page.setRecords(baseMapper.selectRoomCheckedRecord(page, userId, roomInfo+"%"));
		return R.data(page);
	}

	 /**
	 * 学生查看自己的历史记录
	 */
	@Override
	public R selectStudentCheckedRecord(String time) {
		Long userId = SecureUtil.getUserId();
		log.info("userId is {}, time is {}", userId, time);
		// The pass mark comes from a system parameter and must parse as an integer in the loop
		// below.
		String passNum = SysCache.getParamByKey("DORM_PASS_NUMBER");
		List<InspectionVO> list = baseMapper.selectStudentCheckedRecord(userId, time+"%");
		list.forEach(vo -> {
			int score = 100;
			if(vo.getDeductPoints() != null) {
				score = score - vo.getDeductPoints();
			}
			if(vo.getDeductPointsRoom() != null){
				score = score - vo.getDeductPointsRoom();
			}
			vo.setScore(score);
			//获取及格分判断是否通过
			if(score >= Integer.parseInt(passNum)){
				vo.setPassInfo("及格");
			}else {
				vo.setPassInfo("未及格");
			}
		});
		// Builds total, pass and fail counts and per-month groupings. groupingBy needs a non-null
		// check month on every record, or it throws.
		Map result = new HashMap();
		result.put("CNTALL", list.size());
		Map<String, List<InspectionVO>> recordAll = list.stream().collect(Collectors.groupingBy(InspectionVO::getCheckMonth));
		result.put("RECORDALL", recordAll);
		List<InspectionVO> lstPass = list.stream().filter(vo -> ("及格").equals(vo.getPassInfo())).collect(Collectors.toList());
		result.put("CNTPASS", lstPass.size());
		Map<String, List<InspectionVO>> recordPass = lstPass.stream().collect(Collectors.groupingBy(InspectionVO::getCheckMonth));
		result.put("RECORDPASS", recordPass);
		List<InspectionVO> lstNoPass = list.stream().filter(vo -> ("未及格").equals(vo.getPassInfo())).collect(Collectors.toList());
		result.put("CNTNOPASS", lstNoPass.size());
		Map<String, List<InspectionVO>> recordNoPass = lstNoPass.stream().collect(Collectors.groupingBy(InspectionVO::getCheckMonth));
		result.put("RECORDNOPASS", recordNoPass);
		return R.data(result);
	}

	/**
	 * 宿管端查看检查历史，未指定时间时默认本周
	 * @param page
	 * @param inspectionVO
	 * @return
	 */
	@Override
	public R selectTeacherCheckedRecord(IPage<InspectionVO> page, InspectionVO inspectionVO) {
		// 宿舍楼范围
		String[] ids = StrUtil.split(inspectionVO.getClassIds(), ",");
		// The class id filter is set only when at least one id was supplied.
		if(ids.length > 0){
			inspectionVO.setClassIdList(Arrays.asList(ids));
		}
		// 分数范围处理
		String[] scores = StrUtil.split(inspectionVO.getScoreLevel(), ",");
		List<DictBiz> bizList = DictBizCache.getList("dorm_inspection_grade");
		List<Map> scoreList = new ArrayList<>();
		for (String score:scores) {
			Map scoreMap = new HashMap<>();
			for (DictBiz biz: bizList) {
				if(score.equals(biz.getDictKey())){
					scoreMap.put("minScore", biz.getDictValue());
					scoreMap.put("maxScore", biz.getDictKey());
				}
			}
			scoreList.add(scoreMap);
		}
		inspectionVO.setScoreList(scoreList);

		if(StrUtil.isNotBlank(inspectionVO.getQueryKey())){
			inspectionVO.setQueryKey("%"+inspectionVO.getQueryKey()+"%");
		}

		// With no time selected, the query defaults to the current Monday to Sunday range.
		if(StrUtil.isBlank(inspectionVO.getSelectTime())){
			Map<String, String> weekDate = WeekDateUtil.getWeekDate();
			String startTime = weekDate.get("mondayDate");
			String endTime = weekDate.get("sundayDate");
			inspectionVO.setStartTime(startTime);
			inspectionVO.setEndTime(endTime);
		}

		List<InspectionVO> list = baseMapper.selectTeacherCheckedRecordPage(page, inspectionVO);
		list.forEach(vo -> {
			// Same score rule as the detail view: 100 minus both deductions, with null counted as
			// zero and no clamping.
			int score = 100;
			if(vo.getDeductPoints() != null) {
				score = score - vo.getDeductPoints();
			}
			if(vo.getDeductPointsRoom() != null){
				score = score - vo.getDeductPointsRoom();
			}
			vo.setScore(score);
		});
		page.setRecords(list);
		return R.data(page);
	}

	/**
	 * 宿管端查看有检查记录的日期
	 * @return
	 */
	@Override
	public R getRecordDate(){
		List<String> listDate = baseMapper.getRecordDateList();
		return R.data(listDate);
	}

	/**
	 * 判断指定宿舍当日是否已被检查
	 * @param roomId
	 * @return
	 */
	@Override
	public R checkInspectRoom(Long roomId) {
		// Both the room id and a logged-in user are required, and the user must be allowed to
		// inspect the room before any lookup is made.
		Assert.notNull(roomId, "房间id不能为空");
		Long userId = SecureUtil.getUserId();
		Assert.notNull(userId, "用户身份获取失败");
		log.info("userId is {}", userId);
		boolean canBol = inspectorService.checkCanInspect(userId,roomId);
		if(!canBol){
			return R.fail("指定房间不在您的检查范围内！");
		}
		// Matches only a check time exactly equal to today at 00:00, so a record saved with a time
		// of day does not count.
		Inspection inspection = getOne(Wrappers.<Inspection>lambdaQuery()
			.eq(Inspection::getRoomId, roomId)
			.eq(Inspection::getCheckTime, LocalDateTime.of(LocalDate.now(), LocalTime.MIN)));
		if(inspection != null){
		  return R.data(true);
		}
		return R.data(false);
	}

	/**
	 * 根据宿舍ID查询详情
	 * @param inspectRegisterDTO
	 * @return
	 */
	@Override
	public R getInspectionDetailsByRoomId(InspectRegisterDTO inspectRegisterDTO) {
		// Builds one response with the dorm's beds, this inspection's detail, the inspector's
		// check situation, and the previous and next rooms in the inspector's list.
		if(inspectRegisterDTO == null || inspectRegisterDTO.getRoomId() == null){
			return R.fail("未获取到房间");
		}
		Map<String,Object> result =new HashMap<String,Object>();
		Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
				.eq(Inspector::getInspector, SecureUtil.getUserId())
				.eq(Inspector::getIsEnabled, "1"));
		String scope = "";
		if(inspector != null){
			inspectRegisterDTO.setScopeType(inspector.getScopeType());
		}
		// Only scope type "2" restricts by department; the department ids are held as one string
		// in scope.
		if(inspector != null && "2".equals(inspector.getScopeType())){
			inspectRegisterDTO.setScopeType(inspector.getScopeType());
			scope = inspector.getInspectScope();
		}
		//根据宿舍ID查询宿舍楼层，宿舍，床位信息
		R dormInfo = iStudentbedClient.getDormInfo(inspectRegisterDTO.getRoomId());
		if(dormInfo.getCode() == 200){
			Map resMap = (Map)dormInfo.getData();
			List bedList = (List) resMap.get("bedList");
				// Every bed starts in scope and is marked "0" only when its student's deptId, as a
				// string, is not found inside the scope string by substring containment.
				for (Object obj : bedList) {
					Map bed = (Map) obj;
					bed.put("isScope","1");
					//宿舍是否为四大楼角色管控范围内
					if(bed.get("student") != null && StrUtil.isNotBlank(bed.get("student").toString())){
						Map student = (Map) bed.get("student");
						if(student != null && inspector != null && "2".equals(inspector.getScopeType()) && student.get("deptId") != null && !scope.contains(String.valueOf(student.get("deptId")))) {
							bed.put("isScope","0");
						}
					}
				}
			result.put("dormInfo",resMap);
		}
		// Reuses inspectRegisterDetail with the same DTO, so the record is found by inspection id
		// or by this week's user and room.
		R inspect = this.inspectRegisterDetail(inspectRegisterDTO);
		if(inspect.getCode() == 200){
			result.put("inspect", inspect.getData());
		}
		//宿舍检查历史获取
		R<Map<String,Object>> mapSituation = inspectorService.selectCheckRoomSituation();
		if(inspect.getCode() == 200){
			result.put("mapSituation",mapSituation.getData());
		}

		if(inspector != null && inspector.getScopeType() != null){
			List<Map<String,Object>> roomList = inspectorService.getAllRoomByInspector(inspectRegisterDTO);
			Map<String, Object> lastRoom = null;
			Map<String, Object> thisRoom = null;
			Map<String, Object> nextRoom = null;
			// Finds the current room by comparing ROOMID with the room id as a string; e.g. in [A,
			// B, C] with B current, last is A and next is C, the first room has no last and the
			// last room has no next, and if no room matches all three stay null.
			for (int i=0; i<roomList.size(); i++) {
				Map<String, Object> room = roomList.get(i);
				String roomId = String.valueOf(inspectRegisterDTO.getRoomId());
				if(roomId.equals(room.get("ROOMID"))){
					thisRoom = room;
					if(i != 0){
						lastRoom = roomList.get(i-1);
					}
					if(i != roomList.size() - 1){
						nextRoom = roomList.get(i+1);
					}
				}
			}
			result.put("lastRoom", lastRoom);
			result.put("thisRoom", thisRoom);
			result.put("nextRoom", nextRoom);
		}
		return R.data(result);
	}

	/**
	 * 查看检查记录详情
	 * @return
	 */
	@Override
	public InspectionVO getDetail(Long inspectionId) {
		//查询检查对象详情
		InspectionVO vo = baseMapper.queryInspectionVO(inspectionId);
		//查询检查对象的对应公寓表项
		if(vo != null) {
			// Loads the room items, then every bed, then each bed's student items, which is one
			// extra query per bed.
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspectionId);
			vo.setInspectionRoom(roomList);
			//查询检查对象下宿舍检查列表
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspectionId, null);
			//查询是否有详细到人的项目检查记录
			if(bedList != null){
				bedList.stream().forEach(bed ->{
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}
		return vo;
	}

	/**
	 * 批量导入检查信息
	 * @param list
	 * @param user
	 * @return
	 */
	@Override
	public boolean importExcel(List<InspectionTemplate> list, BladeUser user) {
		// The item ids are looked up once and reused for every row. The check type parameter
		// decides whether duplicate detection covers the row's whole week ("week") or only its
		// check day.
		Long roomItemId = inspectionItemService.getRoomItemId();
		Long bedItemId = inspectionItemService.getBedItemId();
		String key = SysCache.getParamByKey("inspection_check_type");
		// Any exception on any row ends the loop and turns the result into false; rows after the
		// failing one are not processed.
		try{
			for (InspectionTemplate template:list) {
				//根据人和宿舍和时间判断这条检查记录是否已经存在
				String startTime = template.getCheckTime();
				String endTime = template.getCheckTime();
				if(key.equals("week")){
					Map<String, String> weekDate = WeekDateUtil.getWeekDate(template.getCheckTime());
					startTime = weekDate.get("mondayDate");
					endTime = weekDate.get("sundayDate");
				}
				List<Inspection> inList = baseMapper.queryInspectionByRoomId(template.getUserId(), template.getRoomId(), startTime, endTime);
				Inspection in = new Inspection();
				if(inList.size() > 0) {
					in = inList.get(0);
				}
				// The school year and term are fetched from the remote calendar for each row and
				// are set only when the call returns 200.
				R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
				if(r.getCode() == 200){
					in.setSchoolYear(r.getData().getSchoolYear());
					in.setSchoolSemester(r.getData().getSchoolTerm());
				}
				in.setRoomId(template.getRoomId());
				in.setCheckTime(DateUtil.parse(template.getCheckTime(),"yyyy-MM-dd"));
				in.setCheckUser(template.getUserId());
				in.setCheckRemark(template.getCheckRemark());
				// 存储检查记录信息
				if(saveOrUpdate(in)){
					// 存储检查记录公寓检查信息
					InspectionRoom ir = inspectionRoomService.getOne(Wrappers.<InspectionRoom>lambdaQuery()
							.eq(InspectionRoom::getInspectionId, in.getId())
							.eq(InspectionRoom::getItemId, roomItemId));
					if(ir == null){
						ir = new InspectionRoom();
						ir.setInspectionId(in.getId());
						ir.setItemId(roomItemId);
					}
					// The template's deduction text must parse as an integer; anything else throws
					// and makes the import return false.
					int deductPointsRoom = Integer.valueOf(template.getDeductPointsRoom());
					in.setDeductPointsRoom(deductPointsRoom);
					ir.setDeductPoints(deductPointsRoom);
					inspectionRoomService.saveOrUpdate(ir);
					// 根据宿舍ID查询床位明细表存储
					List<InspectionBedVO> bedList = iInspectionBedService.queryStuBedByRoomId(template.getRoomId());
					int deductPoints = 0;
					if(bedList.size() > 0){
						for (InspectionBedVO bed:bedList) {
							int deductPointsBed = 0;
							InspectionBed ib = iInspectionBedService.getOne(Wrappers.<InspectionBed>lambdaQuery()
									.eq(InspectionBed::getInspectionId, in.getId())
									.eq(InspectionBed::getBedId, bed.getBedId()));
							if(ib == null) {
								ib =new InspectionBed();
								ib.setInspectionId(in.getId());
							}
							ib.setBedId(bed.getBedId());
							ib.setStudentId(bed.getStudentId());
							ib.setCheckRemark(template.getCheckRemark());
							if(iInspectionBedService.saveOrUpdate(ib)){
								// The student item row is looked up by bed only, so each bed keeps
								// one row, and its item is set to the bed item id.
								InspectionStudent is = iInspectionStudentService.getOne(Wrappers.<InspectionStudent>lambdaQuery()
								      .eq(InspectionStudent::getInspectionBedId, ib.getId()));
								if(is == null){
									is = new InspectionStudent();
									is.setInspectionBedId(ib.getId());
								}
								is.setItemId(bedItemId);
								is.setDeductPoints(Integer.valueOf(template.getDeductPoints()));
								if(iInspectionStudentService.saveOrUpdate(is)){
									deductPointsBed += Integer.valueOf(template.getDeductPoints());
								}
							}
							ib.setDeductPointsBed(deductPointsBed);
							ib.setPointsLevel(getPointsLevel(deductPointsRoom, deductPointsBed));
							iInspectionBedService.saveOrUpdate(ib);
							deductPoints += deductPointsBed;
						}
					}
					in.setDeductPoints(deductPoints);
					in.setPointsLevel(getPointsLevel(deductPointsRoom, deductPoints));
					this.updateById(in);
				}
				//最后统计得分等级并保存
				in.setPointsLevel(getPointsLevel(in.getDeductPointsRoom(), in.getDeductPoints()));
				saveOrUpdate(in);
			}
		}catch (Exception e){
			return false;
		}
		return true;
	}

	/**
	 * 查看具体某天检查情况
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	@Override
	public InspectionVO queryInspectionByCheckTime(Long roomId, String checkTime) {
		// The check date must equal the given yyyy-MM-dd day parsed to a date. An empty VO, never
		// null, is returned when nothing matches.
		InspectionVO vo = new InspectionVO();
		Inspection inspection = getOne(Wrappers.<Inspection>lambdaQuery()
			.eq(Inspection::getRoomId, roomId)
			.eq(Inspection::getCheckTime, DateUtil.parse(checkTime,"yyyy-MM-dd")));
		if(inspection != null) {
			vo.setRoomPhoto(inspection.getRoomPhoto());
			vo.setCheckRemark(inspection.getCheckRemark());
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspection.getId());
			vo.setInspectionRoom(roomList);
			//查询检查对象下宿舍检查列表
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspection.getId(), null);
			//查询是否有详细到人的项目检查记录
			if (bedList != null) {
				bedList.stream().forEach(bed -> {
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}
		return vo;
	}

	/**
	 * Discipline records are written only when the inspector is enabled and flagged "1" for
	 * discipline.
	 */
	@Override
	public R saveInspection(InspectionVO inspection) {
		//查询检查人是否启用状态
		Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
				.eq(Inspector::getInspector, inspection.getUserId())
				.eq(Inspector::getIsEnabled, "1"));
		Boolean discipline = false;
		if(inspector != null && "1".equals(inspector.getIsDiscipline())){
			discipline = true;
		}
		Inspection in = new Inspection();
		// Uses the given id when present; otherwise reuses this week's record for the user and
		// room, or a new one.
		if(inspection != null && inspection.getId() != null){
			in = this.baseMapper.selectOne(Wrappers.<Inspection>lambdaQuery().eq(Inspection::getId,inspection.getId()));
		}else {
			Map<String, String> weekDate = WeekDateUtil.getWeekDate();
			String startTime = weekDate.get("mondayDate");
			String endTime = weekDate.get("sundayDate");
			List<Inspection> list = baseMapper.queryInspectionByRoomId(inspection.getUserId(), inspection.getRoomId(), startTime, endTime);
			if (list.size() > 0) {
				in = list.get(0);
			}
		}
		SchoolCalendar sc = baseMapper.querySchoolCalendar();
		if(sc != null){
			in.setSchoolYear(sc.getSchoolYear());
			in.setSchoolSemester(sc.getSchoolTerm());
		}
		in.setCheckUser(inspection.getUserId());
		// The check time is set to the current moment on every save, including updates.
		in.setCheckTime(DateUtil.now());
		in.setRoomPhoto(inspection.getRoomPhoto());
		in.setRoomVideo(inspection.getRoomVideo());
		in.setRoomId(inspection.getRoomId());
		in.setCheckRemark(inspection.getCheckRemark());
		if(this.saveOrUpdate(in)){
			// 存储检查记录公寓检查信息
			List<InspectionRoomVO> inspectionRoom = inspection.getInspectionRoom();
			// Every configured room item is saved, and submitted scores are copied onto matching
			// item ids; items that were not submitted keep the value returned by
			// queryRoomItemList.
			List<InspectionRoomVO> roomList = inspectionItemService.queryRoomItemList();
			// 存储传过来的项检的分数
			for (InspectionRoomVO item:roomList) {
				for (InspectionRoomVO room:inspectionRoom){
					if(item.getItemId().equals(room.getItemId())){
						item.setDeductPoints(room.getDeductPoints());
					}
				}
			}
			// 保存检查记录
			int deductPointsRoom = 0;
			if(roomList.size() > 0){
				for (InspectionRoomVO room:roomList) {
					InspectionRoom ir = inspectionRoomService.getOne(Wrappers.<InspectionRoom>lambdaQuery()
					      .eq(InspectionRoom::getInspectionId, in.getId())
					      .eq(InspectionRoom::getItemId, room.getItemId()));
					if(ir == null){
						ir = new InspectionRoom();
						ir.setInspectionId(in.getId());
						ir.setItemId(room.getItemId());
					}
					ir.setDeductPoints(room.getDeductPoints());
					// A discipline entry is added only for discipline items with a positive
					// deduction, and only if the inspector has the discipline flag.
					if("1".equals(room.getIsDiscipline()) && discipline && room.getDeductPoints() > 0){
						disciplineRoomService.saveByInspectionRoom(in, ir);
					}
					if(inspectionRoomService.saveOrUpdate(ir)){
						deductPointsRoom += room.getDeductPoints();
					}
				}
			}
			// The room total is capped at 100, so items adding up to 130 store 100.
			if(deductPointsRoom > 100){
				deductPointsRoom = 100;
			}
			in.setDeductPointsRoom(deductPointsRoom);
			// 根据宿舍ID查询床位明细表存储
			List<InspectionBedVO> bedList = iInspectionBedService.queryStuBedByRoomId(inspection.getRoomId());
			List<InspectionBedVO> inspectionBed = inspection.getInspectionBed();
			// Submitted bed data is merged onto the room's student beds by bed id; submitted beds
			// not found among them are ignored.
			for (InspectionBedVO stu:bedList) {
				for (InspectionBedVO bed:inspectionBed){
					if(stu.getBedId().equals(bed.getBedId())){
						//填充床位信息
						stu.setBedPhoto(bed.getBedPhoto());
						stu.setBedVideo(bed.getBedVideo());
						stu.setCheckRemark(bed.getCheckRemark());
						// 填充床位关联学员下面检查项明细数据
						stu.setInspectionStudent(bed.getInspectionStudent());
					}
				}
			}
			if(bedList.size() > 0){
				for (InspectionBedVO bed:bedList) {
					int deductPointsBed = 0;
					InspectionBed ib = iInspectionBedService.getOne(Wrappers.<InspectionBed>lambdaQuery()
							.eq(InspectionBed::getInspectionId, in.getId())
							.eq(InspectionBed::getBedId, bed.getBedId()));
					if(ib == null) {
						ib = new InspectionBed();
						ib.setInspectionId(in.getId());
						ib.setBedId(bed.getBedId());
					}
					// When no student comes with the bed, the current occupant is looked up from
					// the student-bed table.
					if(bed.getStudentId() == null){
						Studentbed sb = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
						 	.eq(Studentbed::getBedId, bed.getBedId()));
						if(sb != null){
							ib.setStudentId(sb.getStudentId());
						}
					}else {
						ib.setStudentId(bed.getStudentId());
					}
					ib.setBedPhoto(bed.getBedPhoto());
					ib.setBedVideo(bed.getBedVideo());
					ib.setCheckRemark(bed.getCheckRemark());
					if(iInspectionBedService.saveOrUpdate(ib)){
						List<InspectionStudentVO> inspectionStudent = bed.getInspectionStudent();
						// 查询床位下的检查项
						List<InspectionStudentVO> stuList = inspectionItemService.queryBedItemList();
						// 存储传过来的有分数的项检
						for (InspectionStudentVO item:stuList) {
							if(inspectionStudent != null && inspectionStudent.size() > 0) {
								for (InspectionStudentVO stu : inspectionStudent) {
									if (item.getItemId().equals(stu.getItemId())) {
										item.setDeductPoints(stu.getDeductPoints());
									}
								}
							}
						}
						// 存储检查记录床位明细信息
						if(stuList.size() > 0){
							for (InspectionStudentVO stu:stuList) {
								InspectionStudent is = iInspectionStudentService.getOne(Wrappers.<InspectionStudent>lambdaQuery()
								      .eq(InspectionStudent::getInspectionBedId, ib.getId())
								      .eq(InspectionStudent::getItemId, stu.getItemId()));
								if(is == null) {
									is = new InspectionStudent();
									is.setInspectionBedId(ib.getId());
									is.setItemId(stu.getItemId());
								}
								is.setDeductPoints(stu.getDeductPoints());
								if("1".equals(stu.getIsDiscipline()) && discipline && stu.getDeductPoints() > 0){
									disciplineRoomService.saveByInspectionBed(in, ib, is.getItemId());
								}
								if(iInspectionStudentService.saveOrUpdate(is)){
									deductPointsBed += stu.getDeductPoints();
								}
							}
						}
					}
					// The bed total is capped at 100 before the bed's grade is computed together
					// with the room total.
					if(deductPointsBed > 100){
						deductPointsBed = 100;
					}
					ib.setDeductPointsBed(deductPointsBed);
					ib.setPointsLevel(getPointsLevel(deductPointsRoom, deductPointsBed));
					iInspectionBedService.saveOrUpdate(ib);
				}
			}
			// The student total is re-queried from the stored rows and capped at 100; e.g. a room
			// total of 30 and a student total of 80 give a score of -10, which getPointsLevel
			// raises to 0.
			int deductPoints = baseMapper.queryDeductPoints(in.getId());
			if(deductPoints > 100){
				deductPoints = 100;
			}
			in.setDeductPoints(deductPoints);
			in.setPointsLevel(getPointsLevel(deductPointsRoom, deductPoints));
			return R.status(this.updateById(in));
		}
		return R.status(false);
	}

	/**
	 * Same as getDetail except that the bed list is narrowed by inspectionBedId.
	 */
	@Override
	public InspectionVO getBedDetail(Long inspectionId, Long inspectionBedId) {
		//查询检查对象详情
		InspectionVO vo = baseMapper.queryInspectionVO(inspectionId);
		//查询检查对象的对应公寓表项
		if(vo != null) {
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspectionId);
			vo.setInspectionRoom(roomList);
			//查询检查对象下宿舍检查列表
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspectionId, inspectionBedId);
			//查询是否有详细到人的项目检查记录
			if(bedList != null){
				bedList.stream().forEach(bed ->{
					List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
					bed.setInspectionStudent(studentList);
				});
				vo.setInspectionBed(bedList);
			}
		}
		return vo;
	}

	@Override
	public List<InspectionExportTemplate> exportExcelByQuery(InspectionVO inspection) {
		// String fields are trimmed before the same wildcard and role-scope handling as the page
		// query.
		BeanAttributeValueTrimUtils.trim(inspection);
		if(StrUtil.isNotBlank(inspection.getQueryKey())){
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())){
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())){
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i=0; i<arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		// 获取四大楼角色的查询范围
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(sql)){
			inspection.setSql(sql);
		}
		List<InspectionExportTemplate> list = baseMapper.exportExcelByQuery(inspection);
		return list;
	}

	/**
	 * stuId must not be null, since it is the receiver of equals, and only beds whose student
	 * equals stuId are returned with their items.
	 */
	@Override
	public InspectionVO getOwnInspection(Long roomId, String checkTime, Long stuId) {
		InspectionVO vo = new InspectionVO();
		Inspection inspection = baseMapper.queryInspectionByCheckTime(roomId, checkTime);
		if(inspection != null) {
			vo.setRoomPhoto(inspection.getRoomPhoto());
			vo.setCheckRemark(inspection.getCheckRemark());
			vo.setDeductPoints(inspection.getDeductPoints());
			vo.setDeductPointsRoom(inspection.getDeductPointsRoom());
			List<InspectionRoomVO> roomList = inspectionRoomService.selectByInspectionId(inspection.getId());
			vo.setInspectionRoom(roomList);
			//查询检查对象下宿舍检查列表
			List<InspectionBedVO> bedList = iInspectionBedService.queryByRoomId(inspection.getId(), null);
			//查询是否有详细到人的项目检查记录
			List<InspectionBedVO> list = new ArrayList<>();
			if (bedList != null) {
				bedList.stream().forEach(bed -> {
					if(stuId.equals(bed.getStudentId())){
						List<InspectionStudentVO> studentList = iInspectionStudentService.selectByInspectionBedId(bed.getId());
						bed.setInspectionStudent(studentList);
						list.add(bed);
					}
				});
				// 过滤个人床位
				vo.setInspectionBed(list);
			}
		}
		return vo;
	}

	/**
	 * 根据扣分计算得分等级
	 * @param deductPointsRoom
	 * @param deductPoints
	 * @return
	 */
	private String getPointsLevel(int deductPointsRoom, int deductPoints){
		// The score is 100 minus both deductions, floored at 0. Each grade entry's value is its
		// minimum and its key its maximum, both inclusive; the last matching entry wins, and an
		// empty string is returned when none matches. E.g. deductions 5 and 8 give 87, which falls
		// in the entry with value 80 and key 89.
		int score = 100 - deductPointsRoom - deductPoints;
		if(score < 0){
			score = 0;
		}
		List<DictBiz> bizList = DictBizCache.getList("dorm_inspection_grade");
		String key = "";
		for (DictBiz biz: bizList) {
			int minScore = Integer.valueOf(biz.getDictValue());
			int maxScore = Integer.valueOf(biz.getDictKey());
			if(score >= minScore && score <= maxScore){
				key = biz.getDictKey();
			}
		}
		return key;
	}

	/**
	 * For each building, a label is set, then checked and unchecked counts with their shares, then
	 * the dorm teachers.
	 */
	@Override
	public List<InspectionReportVO> checkReport(String startTime, String endTime, Long areaId) {
		List<InspectionReportVO> buildingList = baseMapper.queryBuildingList(startTime, endTime, areaId);
		buildingList.stream().forEach(bu -> {
			if(StringUtil.isNotBlank(bu.getUnitName())) {
				bu.setBuilding(bu.getBuildingName() + "-" + bu.getUnitName());
			}else{
				bu.setBuilding(bu.getBuildingName());
			}
			List<Map<String,String>> data = new ArrayList<>();
			int rooms = Integer.valueOf(bu.getRooms());
			int checkRooms = Integer.valueOf(bu.getCheckRooms());
			String checkPrecent = "0%";
			String nocheckPrecent = "100%";
			// Shares are fractions with two decimals, e.g. 12 of 40 rooms gives "0.30" checked and
			// "0.70" unchecked; with none checked they stay "0%" and "100%".
			if(checkRooms > 0) {
				checkPrecent = String.format("%.2f",Double.valueOf(checkRooms)/Double.valueOf(rooms));
				nocheckPrecent = String.format("%.2f",(Double.valueOf(rooms)-Double.valueOf(checkRooms))/Double.valueOf(rooms));

			}
			Map<String,String> noCheckMap = new HashMap<>();
			noCheckMap.put("value",String.valueOf(rooms-checkRooms));
			noCheckMap.put("name","未检查");
			noCheckMap.put("precent",nocheckPrecent);
			data.add(noCheckMap);
			Map<String,String> checkMap = new HashMap<>();
			checkMap.put("value",String.valueOf(checkRooms));
			checkMap.put("name","已检查");
			checkMap.put("precent",checkPrecent);
			data.add(checkMap);
			bu.setData(data);
			// 获取宿管老师
			bu.setTeacher(getTeacherByBuilding(bu.getBuildingId()));
		});
		return buildingList;
	}

	/**
	 * 获取楼栋的宿管老师
	 * @param buildingId
	 * @return
	 */
	private String getTeacherByBuilding(String buildingId){
		// Teacher names are joined with commas and the trailing comma is dropped; with no teachers
		// the result is an empty string.
		List<Teacher> list = userBuildingService.getTeacherByBuilding(buildingId);
		String userNames = "";
		for (Teacher tea:list) {
			userNames += tea.getTeacherName()+",";
		}
		if(userNames.length() > 0){
			userNames = userNames.substring(0,userNames.length() -1);
		}
		return userNames;
	}

	@Override
	public Map<String, String> getCheckTime() {
		// Returns last week's date range as computed by WeekDateUtil.
		Map<String, String> weekDate = WeekDateUtil.getLastWeekDate();
		return weekDate;
	}

	/**
	 * Builds Excel rows like selectInspectionPage but with separate location columns and no role
	 * scope; the caller's itemList must be the one used for the header so that the S and D columns
	 * line up.
	 */
	@Override
	public List<List<String>> queryExcelList(InspectionVO inspection, List<InspectionItem> itemList) {
		List<List<String>> excelList = new ArrayList<>();
		// 查询条件处理
		if(StrUtil.isNotBlank(inspection.getQueryKey())){
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())){
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())){
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i=0; i<arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		// 查询出拼接学生表中的sql列
		StringBuffer sqlStu = splitStuSql(itemList);
		StringBuffer sqlDorm = splitDormSql(itemList);

		// 处理结束
		List<Map<String, String>> list = baseMapper.queryExcelList(inspection, sqlStu.toString(), sqlDorm.toString());
		list.stream().forEach(map -> {
			List<String> strList = new ArrayList<>();
			strList.add(String.valueOf(map.get("CAMPUS_NAME")));		//校区名称
			strList.add(String.valueOf(map.get("PARK_NAME")));		//园区名称
			strList.add(String.valueOf(map.get("BUILDING_NAME")));		//楼栋名称
			// A missing unit name becomes an empty string here, while other missing values appear
			// as the text "null".
			strList.add(String.valueOf(StrUtil.nullToEmpty(map.get("UNIT_NAME"))));		//单元名称
			strList.add(String.valueOf(map.get("FLOOR_NAME")));		//楼层名称
			strList.add(String.valueOf(map.get("ROOM_NAME")));		//公寓室号
			strList.add(String.valueOf(map.get("CHECK_TIME")));		//检查日期
			strList.add(String.valueOf(map.get("CHECKUSERNAME")));		//检查人
			strList.add(String.valueOf(map.get("DEDUCT_POINTS_ROOM")));		//公寓分
			strList.add(String.valueOf(map.get("DEDUCT_POINTS")));		//个人分
			strList.add(String.valueOf(map.get("SCORE")));		//得分
			strList.add(String.valueOf(map.get("POINTS_LEVEL_NAME")));		//检查结果
			int stuSort = 0;
			int dormSort = 0;
			for (InspectionItem item:itemList) {
				if(item.getItemTarget().equals("2")){
					String sign = "S" + String.valueOf(stuSort);
					strList.add(String.valueOf(map.get(sign)));
					stuSort ++;
				}
				if(item.getItemTarget().equals("1")){
					String sign = "D" + String.valueOf(dormSort);
					strList.add(String.valueOf(map.get(sign)));
					dormSort ++;
				}
			}
			excelList.add(strList);
		});
		return excelList;
	}

	@Override
	public List<Floors> queryFloorList(Long buildingId) {
		return baseMapper.queryFloorList(buildingId);
	}

	/**
	 * 拼接学生检查项sql
	 * @param itemList
	 * @return
	 */
	private StringBuffer splitStuSql(List<InspectionItem> itemList) {
		// Builds one SUM per student-target item ("2"), e.g. ids 11 and 12 give S0 and S1, grouped
		// per inspection as sid. The left join keeps beds without student rows, which sum to 0,
		// and soft-deleted rows are left out.
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int stuSort = 0;
		for (InspectionItem item:itemList) {
			if(item.getItemTarget().equals("2")){
				sql.append(" sum(case when instu.item_id = '").append(item.getId()).append("' then deduct_points else 0 end) S").append(String.valueOf(stuSort)).append(", ");
				stuSort ++;
			}
		}
		sql.append("inbed.inspection_id sid from dorm_inspection_bed inbed")
				.append(" left join dorm_inspection_student instu on inbed.id = instu.inspection_bed_id and instu.is_deleted = 0")
				.append(" where inbed.is_deleted = 0 group by inbed.inspection_id");
		return sql;
	}

	/**
	 * 拼接公寓检查项sql
	 * @param itemList
	 * @return
	 */
	private StringBuffer splitDormSql(List<InspectionItem> itemList){
		// Same shape for room-target items ("1"), aliased D0, D1… and grouped per inspection as
		// tid over room rows that are not soft-deleted.
		StringBuffer sql = new StringBuffer();
		sql.append("select ");
		int dormSort = 0;
		for (InspectionItem item:itemList) {
			if(item.getItemTarget().equals("1")){
				sql.append(" sum(case when item_id = '").append(item.getId()).append("' then deduct_points else 0 end) D").append(String.valueOf(dormSort)).append(", ");
				dormSort ++;
			}
		}
		sql.append("inspection_id tid from dorm_inspection_room")
				.append(" where is_deleted = 0  ")
				.append(" group by inspection_id");
		return sql;
	}

	/**
	 * 查询住宿明细导出条件处理
	 * @param inspection
	 * @return
	 */
	@Override
	public List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(InspectionVO inspection) {
		// Applies the trimming and wildcard handling without the role scope, then adds department
		// names to each record.
		BeanAttributeValueTrimUtils.trim(inspection);
		if(StrUtil.isNotBlank(inspection.getQueryKey())){
			inspection.setQueryKey("%"+inspection.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getCheckUserName())){
			inspection.setCheckUserName("%"+inspection.getCheckUserName()+"%");
		}
		if(StrUtil.isNotBlank(inspection.getItems())){
			List<String> stringList = new ArrayList<>();
			String[] arr = inspection.getItems().split(",");
			for (int i=0; i<arr.length; i++) {
				stringList.add("%"+arr[i]+"%");
			}
			inspection.setItemList(stringList);
		}
		List<InspectionZzjmExportTemplate> list = baseMapper.exportZzjmExcelByQuery(inspection);
		list.forEach(item -> this.fillVO(item));
		return list;
	}

	/**
	 * 查询住宿明细导出补充信息
	 * @param template
	 */
	private void fillVO(InspectionZzjmExportTemplate template) {
		if(template.getId() != null){
			// One department query per exported record, joined with commas.
			List<String> list = baseMapper.queryDeptName(template.getId());
			template.setDeptName(String.join(",",list));
		}
	}

	/**
	 * 获取检查项列头信息
	 * @return
	 */
	@Override
	public List<Map> queryInspectionTitle() {
		// 查询检查评分项目
		List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();

		// The eight fixed columns use the same prop keys that the page query returns.
		List<Map> list = new ArrayList<>();
		Map<String, String> map1 = new HashMap<>();
		map1.put("label","宿舍");
		map1.put("prop","ROOMINFONEW");
		map1.put("width","240");
		list.add(map1);
		Map<String, String> map2 = new HashMap<>();
		map2.put("label","校区园区");
		map2.put("prop","CAMPUSPARKNAME");
		map2.put("width","240");
		list.add(map2);
		Map<String, String> map3 = new HashMap<>();
		map3.put("label","检查日期");
		map3.put("prop","CHECK_TIME");
		map3.put("width","150");
		list.add(map3);
		Map<String, String> map4 = new HashMap<>();
		map4.put("label","检查人");
		map4.put("prop","CHECKUSERNAME");
		map4.put("width","80");
		list.add(map4);
		Map<String, String> map5 = new HashMap<>();
		map5.put("label","公共扣分");
		map5.put("prop","DEDUCT_POINTS_ROOM");
		map5.put("width","80");
		list.add(map5);
		Map<String, String> map6 = new HashMap<>();
		map6.put("label","个人扣分");
		map6.put("prop","DEDUCT_POINTS");
		map6.put("width","80");
		list.add(map6);
		Map<String, String> map7 = new HashMap<>();
		map7.put("label","宿舍得分");
		map7.put("prop","SCORE");
		map7.put("width","80");
		list.add(map7);
		Map<String, String> map8 = new HashMap<>();
		map8.put("label","检查结果");
		map8.put("prop","POINTS_LEVEL_NAME");
		map8.put("width","110");
		list.add(map8);

		int stuSort = 0;
		int dormSort = 0;
		Map mapStu = new HashMap<>();
		mapStu.put("label","个人扣分项");
		mapStu.put("prop","stu");
		List<Map> mapStuList = new ArrayList<>();

		// The child props S0.. and D0.. follow the same itemList order and target filters as
		// splitStuSql and splitDormSql, so each header column matches its data column.
		for (InspectionItem item:itemList){
			if(item.getItemTarget().equals("2")){
				Map<String, String> map = new HashMap<>();
				map.put("label",item.getItemName());
				map.put("prop","S" + stuSort);
				map.put("width","120");
				stuSort ++;
				mapStuList.add(map);
			}
		}
		mapStu.put("children", mapStuList);
		list.add(mapStu);

		Map mapTea = new HashMap<>();
		mapTea.put("label","宿舍扣分项");
		mapTea.put("prop","tea");
		List<Map> mapTeaList = new ArrayList<>();
		for (InspectionItem item:itemList){
			if(item.getItemTarget().equals("1")){
				Map<String, String> map = new HashMap<>();
				map.put("label",item.getItemName());
				map.put("prop","D" + dormSort);
				map.put("width","120");
				dormSort ++;
				mapTeaList.add(map);
			}
		}
		mapTea.put("children", mapTeaList);
		list.add(mapTea);
		return list;
   }

	/**
	 * 根据工号查询 userID
	 * @param userNo
	 * @return
	 */
	@Override
	public TeacherStudentDTO getTeacherStudentByAccount(String userNo) {
		TeacherStudentDTO teacherStudentDTO = new TeacherStudentDTO();
		// Teachers are checked first and students second; the userId stays unset when the account
		// matches neither.
		Teacher teacher = baseMapper.queryTeacher(userNo);
		if(teacher != null){
			teacherStudentDTO.setUserId(teacher.getId());
		}else {
			Student student = baseMapper.queryStudent(userNo);
			if(student != null){
				teacherStudentDTO.setUserId(student.getId());
			}
		}
		return teacherStudentDTO;
	}

	/**
	 * 根据宿舍楼查楼层
	 * @param buildingId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> queryOffLineFloorList(String buildingId) {
		// This and the two methods below pass the id straight to the mapper and return its rows
		// unchanged.
		return baseMapper.queryOffLineFloorList(buildingId);
	}

	/**
	 * 根据楼层查询宿舍
	 * @param floorId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> selectFloorRoomList(String floorId) {
		return baseMapper.selectFloorRoomList(floorId);
	}

	/**
	 * 根据宿舍查询床位
	 * @param roomId
	 * @return
	 */
	@Override
	public List<Map<String, Object>> selectFloorRoomBedList(String roomId) {
		return baseMapper.selectFloorRoomBedList(roomId);
	}
}
