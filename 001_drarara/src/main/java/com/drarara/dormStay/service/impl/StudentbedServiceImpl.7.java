/*
 * Stores and approves temporary overnight-away applications, pages rooms, beds and students,
 * builds example rows for the Excel import help, and pairs students with beds for automatic and
 * batch check-in and room adjustment. The batch methods turn delimited id strings on a
 * StudentbedVO into id lists and run mapper queries for students and target beds. They then pair
 * the two lists by position, hand each pair to checkIn or adjust, and count the successes. The
 * student query picks its mapper call from the current user's two resource counts and a system
 * parameter. Most other methods pass straight through to the mapper.
 */
package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.AdjustResultVO;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务实现类
 */
@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	/**
	 * Loads, checks for overlaps and saves TemporarySleepover records for both branches of
	 * flowTemporary.
	 */
	private ITemporarySleepoverService temporarySleepoverService;
	/**
	 * Supplies the student and bed pairs that autoCheckIn tries to check in.
	 */
	private IAutoPresortService autoPresortService;
	/**
	 * Its two counts decide which query getStudentListByQuery runs.
	 */
	private IUserBuildingService userBuildingService;
	/**
	 * Provides the filter string used when the user's resource count is zero.
	 */
	private IDormRoleService dormRoleService;
	@Override
	public R flowTemporary(Map<String,String> applyMap) {
		String type = applyMap.get("type");
		if ("add".equals(type)||"edit".equals(type)){
			return saveFlowTemporary(applyMap,type);
		}
		if ("approve".equals(type)){
			return approveFlowTemporary(applyMap);
		}
		return R.fail("保存失败");
	}

	private R approveFlowTemporary(Map<String, String> applyMap) {
		// Long.valueOf throws NumberFormatException if "applyTableId" is missing or not numeric.
		TemporarySleepover tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("applyTableId")));
		if (tem == null) {
			return R.fail("未查询到临时外宿申请");
		}
		// A blank approvalStatus keeps the stored status, but the record is still written and
		// clearUpdate still runs on success.
		if (StringUtil.isNotBlank(applyMap.get("approvalStatus"))) {
			tem.setApprovalStatus(applyMap.get("approvalStatus"));
		}
		if (temporarySleepoverService.updateById(tem)) {
//			发生修改
		    temporarySleepoverService.clearUpdate(tem.getId());
			return R.data(tem.getId());
		}
		return R.fail("审批失败");
	}

	private R saveFlowTemporary(Map<String, String> applyMap, String type) {
		// studentId, startTime and endTime must all be non-blank before any lookup runs.
		if (StrUtil.isBlank(applyMap.get("studentId"))) {
			return R.fail("未查询到学生信息");
		}
		if (StrUtil.isBlank(applyMap.get("startTime"))) {
			return R.fail("请输入开始时间");
		}
		if (StrUtil.isBlank(applyMap.get("endTime"))) {
			return R.fail("请输入结束时间");
		}
		// Each date is checked against the student's existing records through selectTime with an
		// empty third argument. Any count above zero rejects the request, and the end date is
		// checked only after the start date passes.
		Integer startCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")), applyMap.get("startTime"),"");
		if (startCount>0){
			return R.fail("开始时间已有外宿信息。");
		}
		Integer endCount = temporarySleepoverService.selectTime(Long.valueOf(applyMap.get("studentId")), applyMap.get("endTime"),"");
		if (endCount>0){
			return R.fail("结束时间已有外宿信息。");
		}
		// The current term from the cache is stamped on both new and edited records.
		SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
		TemporarySleepover tem = new TemporarySleepover();
		// For "edit" the record is loaded by "tableId" and overwritten. For "add" a fresh object
		// without an id is inserted by saveOrUpdate.
		if ("edit".equals(type)) {
			tem = temporarySleepoverService.getById(Long.valueOf(applyMap.get("tableId")));
		}
		tem.setSchoolYear(schoolCalendar.getSchoolYear());
		tem.setSchoolTerm(schoolCalendar.getSchoolTerm());
		tem.setStudentId(Long.valueOf(applyMap.get("studentId")));
		DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// Appending " 00:00:00" lets a date-only value in yyyy-MM-dd form parse with the full
		// pattern into midnight of that day. A value that already carries a time throws
		// DateTimeParseException.
		LocalDateTime startTime = LocalDateTime.parse(applyMap.get("startTime") + " 00:00:00", df);
		LocalDateTime endTime = LocalDateTime.parse(applyMap.get("endTime") + " 00:00:00", df);
		tem.setStartTime(startTime);
		tem.setEndTime(endTime);
		tem.setAttachment(applyMap.get("attachment"));
		tem.setEmergencyContact(applyMap.get("emergencyContact"));
		tem.setEmergencyPhone(applyMap.get("emergencyPhone"));
		tem.setApplyReason(applyMap.get("applyReason"));
		tem.setOutSchoolAddress(applyMap.get("outSchoolAddress"));
		// Every save sets the status to "2", so an edit replaces whatever status the record had
		// before.
		tem.setApprovalStatus("2");
		if (temporarySleepoverService.saveOrUpdate(tem)) {
			return R.data(tem.getId());
		}
		return R.fail("申请失败");
	}

	/**
	 * 分页查询宿舍
	 * @param page
	 * @param rrvo
	 * @return
	 */
	@Override
	public IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO rrvo) {
		// Wraps a non-blank room name in % wildcards for a LIKE match, changing the passed VO
		// itself.
		if (StrUtil.isNotBlank(rrvo.getRoomName())){
			rrvo.setRoomName("%"+rrvo.getRoomName()+"%");
		}
		List<ResourceRoomVO> resList = baseMapper.pageRooms(page, rrvo);
		// After the query, each room's kind code is turned into a display name from the
		// "room_style" business dictionary.
		resList.stream().forEach(room->{
			room.setRoomKindName(DictBizCache.getValue("room_style",room.getRoomKind()));
		});

		// MyBatis-Plus fills the paging totals on the page passed to the mapper, and the returned
		// rows become the page records.
		return page.setRecords(resList);
	}

	/**
	 * 分页查询床位详细
	 * @param page
	 * @param vo
	 * @return
	 */
	@Override
	public IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO vo) {
		// Uses the same wildcard wrapping as pageRooms, with no dictionary lookup afterwards.
		if (StrUtil.isNotBlank(vo.getRoomName())){
			vo.setRoomName("%"+vo.getRoomName()+"%");
		}
		List<BedDetailVO> resList  = baseMapper.pageBeds(page, vo);
		return page.setRecords(resList);
	}

	/**
	 * Excel导入说明表格信息
	 * @param helpType 表格类型：0 或 1
	 * @return
	 */
	@Override
	public List<StudentbedTemplate> getExcelImportHelp(String helpType) {
		List<StudentbedTemplate> list = new ArrayList();
		StudentbedTemplate template = new StudentbedTemplate();
		template.setStudentName("姓名非必填");
		template.setStudentNo("学号（必填)");
		template.setStudentSex("男/女");
		// "0" returns one help row. "1" returns five rows: the general row, three listing building
		// names that break the usual pattern, and a filled example. Any other value returns an
		// empty list, and a null helpType throws NullPointerException in the string switch.
		switch (helpType){
			case "0":
				template.setBedName("床位只填数字即可");
				list.add(template);
				break;
			case "1":
				template.setCampusName("示例学院");
				template.setGardenName("填x号公寓即可");
				template.setBuildingName("除1号公寓、24号公寓、27号公寓之外，其余都填x号公寓即可");
				template.setUnitName("无需填写");
				template.setFloorName("x层");
				template.setRoomName("房间名称，除大宿舍外一般都是数字，比如101");
				template.setBedName("床位只填数字即可");
				template.setCheckinType("非必填");
				template.setRealTime("非必填");
				list.add(template);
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
				StudentbedTemplate template4 = new StudentbedTemplate();
				template4.setStudentName("张三");
				template4.setStudentNo("999901");
				template4.setStudentSex("男");
				template4.setCampusName("示例学院");
				template4.setGardenName("22号公寓");
				template4.setBuildingName("22号公寓");
				template4.setUnitName("");
				template4.setFloorName("1层");
				template4.setRoomName("一楼大宿舍");
				template4.setBedName("1");
				list.add(template4);
				break;
		}

		return list;
	}

	/**
	 * Excel导入说明表格信息
	 *
	 * @return
	 */
	@Override
	public List<StudentbedRoomTemplate> getExcelRoomImportHelp() {
		List<StudentbedRoomTemplate> list = new ArrayList();
		StudentbedRoomTemplate template = new StudentbedRoomTemplate();
		// Returns a single help row that only describes the bed column.
		template.setBedName("床位只填数字即可。");
		list.add(template);
		return list;
	}

	@Override
	public R autoCheckIn(AutoPresortVO vo) {
		// Each presort row is tried with checkIn type "2" for the current user, and failures are
		// counted out rather than stopping the loop. For example, 10 rows with 7 successes produce
		// a success message reporting 10 found and 7 checked in. An empty list returns the failure
		// message asking for resources to be presorted first.
		List<AutoPresortVO> list = autoPresortService.queryAutoPresort(vo);
		String msg = "未查询到可入住的床位，请预分资源后再次尝试！";
		if (list.size() > 0) {
			int successInt = 0;
			for (AutoPresortVO ap : list) {
				R checkIn = this.checkIn(ap.getStudentId(), ap.getBedId(), "2", SecureUtil.getUser() ,null,null,null,null);
				if (checkIn.isSuccess()){
					successInt++;
				}
			}
			msg ="共查询到："+list.size()+"条数据，成功入住："+successInt+"条数据";
			return R.success(msg);
		}
		return R.fail(msg);
	}

	@Override
	@Transactional
	public R batchAdjust(StudentbedVO bedVO) {
		//1、查询所有要调宿舍的学生列表
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			// The student list set here stays on the same VO, so the bed query below also receives
			// it.
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		List<Studentbed> list = baseMapper.queryStuList(bedVO);
		//2、查询将要调入的床位列表
		if (StringUtil.isNotBlank(bedVO.getFloorIds())) {
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getRoomIds())) {
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getBedIds())) {
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		List<AdjustResultVO> resultList = new ArrayList();
		List<Beds> bedList = baseMapper.queryAdustBedList(bedVO);

		//3、按顺序为学生分配床位
		//4、执行调宿
		if (bedList!=null && bedList.size()>0 && list.size()>0) {
			if (list.size()>0) {
				// Pairs by position: bed i goes to student i's current studentbed record. With 5
				// beds and 3 students, only the first three beds are used. With 3 beds and 5
				// students, students 4 and 5 stay where they are. A bed with a null id is skipped
				// without shifting the pairing, so the student at that index gets no bed.
				for (int i = 0; i < bedList.size(); i++) {
					Long bedId = bedList.get(i).getId();
					if (bedId!=null&& list!=null && list.size()>i) {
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
		// Each pair goes to adjust with the current user, and only successful results are counted.
		// The method reports success even when the count is zero. A runtime exception thrown out
		// of any adjust call rolls back the whole @Transactional batch.
		for (AdjustResultVO result : resultList) {
			R r = this.adjust(result.getStudentbedId(),result.getStudentId(),result.getBedId(), SecureUtil.getUser() ,null,null,null);
			if (r.isSuccess()){
			    successInt++;
			}
		}
		String msg ="成功调宿："+successInt+"名学生";
		return R.success(msg);
	}


	@Override
	@Transactional
	public R batchCheckIn(StudentbedVO bedVO) {
		//1、查询所有要入住的学生列表
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		// Students to check in come from queryCheckInStuList, which uses the student id list set
		// just above.
		List<Student> stuList = baseMapper.queryCheckInStuList(bedVO);
		//2、查询将要入住的床位列表
		if (StringUtil.isNotBlank(bedVO.getFloorIds())) {
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getRoomIds())) {
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getBedIds())) {
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		List<Beds> bedList = baseMapper.queryCheckInBedsList(bedVO);

		// Writes both counts to standard output before any check-in runs.
		System.out.println("找到学生----------->"+stuList.size());
		System.out.println("找到床位----------->"+bedList.size());
		//3、执行入住
		int successInt = 0;
		// Pairs student i with bed i in list order, stopping at the shorter list, and checks in
		// with type "0" instead of the "2" used by autoCheckIn. For example, 4 students and 2 beds
		// check in only the first two students.
		for (int i = 0; i <stuList.size() ; i++) {
			Long stuId = stuList.get(i).getId();
			if (i>=bedList.size()) {
				break;
			}
			Long bedId = bedList.get(i).getId();
			R r = this.checkIn(stuId,bedId, "0", SecureUtil.getUser(),null,null,null,null);
			if (r.isSuccess()){
				successInt++;
			}
		}
		String msg ="成功入住："+successInt+"名学生";
		return R.success(msg);
	}

	@Override
	public AdjustCheckVO checkStudents(StudentbedVO bedVO) {
		AdjustCheckVO vo = new AdjustCheckVO();
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		// Each row groups the selected students by room. For example, rows with 3 and 2 students
		// give stuRooms 2 and students 5.
		List<AdjustRoomVO> list = baseMapper.checkStudents(bedVO);
		vo.setStuRooms(list.size());
		int students = 0;
		for (AdjustRoomVO ajvo:list) {
			students+=ajvo.getStudents();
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
		// Counts like checkStudents but for target beds: one row per room, with the beds summed
		// across rows.
		List<AdjustRoomVO> list = baseMapper.checkBeds(bedVO);
		vo.setRooms(list.size());
		int beds = 0;
		for (AdjustRoomVO ajvo:list) {
			beds+=ajvo.getBeds();
		}
		vo.setBeds(beds);
		return vo;
	}
	/**
	 * 根据查询条件获取学生列表
	 * @param page
	 * @param query
	 * @return
	 */
	@Override
	public IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query) {
		if (StrUtil.isNotBlank(query.getQueryKey())){
			// Wraps a non-blank query key in % wildcards on the passed VO, as pageRooms does for
			// room names.
			query.setQueryKey("%"+query.getQueryKey()+"%");
		}
		List<StudentVO> list = new ArrayList();

		//需要判断是超级管理员还是资源管理员？
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if (resRoleCount>0&&resCount>0) {
			//超级管理员或资源管理员
			String all = SysCache.getParamByKey("DORM_RESADMIN_ALL");
			if ("1".equals(all)) {
				//查看全部
				list = baseMapper.getStudentListByQuery(page, query,"");
			} else {
				//按当前用户的楼栋权限查看
				list = baseMapper.getStudentListByBuilding(page, query, SecureUtil.getUserId());
			}
		} else if (resCount==0) {
			//不是超级管理员也不是资源管理员，走业务管理员流程
			String sql = dormRoleService.getRoleSql();
			// The role filter string goes in the third argument, where the full listing passes "".
			list = baseMapper.getStudentListByQuery(page, query,sql);
		}

		return page.setRecords(list);
	}

	/**
	 * 判断学生是否拥有权限
	 * @param studentNo
	 * @return
	 */
	@Override
	public Integer getStudentResRole(String studentNo) {
		// Sends the student number together with the current user's id, and returns the mapper's
		// count unchanged.
		Integer count = baseMapper.getStudentResRole(studentNo,SecureUtil.getUserId());
		return count;
	}
	@Override
	public List<BedsVO> queryBedListByBed(String buildingName, String roomName, String bedName) {
		return baseMapper.queryBedListByBed(buildingName,roomName,bedName);
	}
	@Override
	public List<BedDetailVO> planBed(Long roomId) {
		return baseMapper.planBed(roomId);
	}
	@Override
	public ResourceRoomVO planRoom(Long roomId) {
		return baseMapper.planRoom(roomId);
	}
	/**
	 * 获取未占床的校区列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeCampus() {
		// Like the other free-resource list methods below, this forwards to the mapper method of
		// the same name with no arguments and no post-processing.
		return baseMapper.getAlLFreeCampus();
	}

	/**
	 * 获取未占床的园区列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeParks() {
		return baseMapper.getAlLFreeParks();
	}

	/**
	 * 获取未占床的楼栋列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeBuildings() {
		return baseMapper.getAlLFreeBuildings();
	}


	/**
	 * 获取未占床的单元列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeUnits() {
		return baseMapper.getAlLFreeUnits();
	}

	/**
	 * 获取未占床的楼层列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeFloors() {
		return baseMapper.getAlLFreeFloors();
	}

	/**
	 * 获取未占床的房间列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRooms() {
		return baseMapper.getAlLFreeRooms();
	}

	/**
	 * 获取房间列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLRooms() {
		return baseMapper.getAlLRooms();
	}

	/**
	 * 获取未占床的房间列表可用性别
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRoomSexs() {
		return baseMapper.getAlLFreeRoomSexs();
	}

	/**
	 * 获取未占床的房间列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRooms() {
		return baseMapper.getAlLFreeRoomRooms();
	}

	/**
	 * 获取未占床的房间列表可用性别
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRoomSexs() {
		return baseMapper.getAlLFreeRoomRoomSexs();
	}

	/**
	 * 获取未占床的房间列表
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getJshyAlLFreeRooms() {
		return baseMapper.getJshyAlLFreeRooms();
	}

	/**
	 * 获取未占床的房间列表可用性别
	 *
	 * @return
	 */
	@Override
	public List<ImportStuBedVO> getJshyAlLFreeRoomSexs() {
		return baseMapper.getJshyAlLFreeRoomSexs();
	}

	/**
	 * 获取楼栋树
	 *
	 * @return
	 */
	@Override
	public List<Areas> queryBuildingTree() {
		return baseMapper.queryBuildingTree();
	}
	/**
	 * 获取所有楼栋树
	 *
	 * @return
	 */
	@Override
	public List<Areas> queryAllBuildingTree() {
		return baseMapper.queryAllBuildingTree();
	}

	/**
	 * 清除所有床位的锁定状态
	 *
	 * @param tenantId 租户ID
	 */
	@Override
	public void syncBedLock(String tenantId) {
		// Removes the bed lock records through delAllBedlock in a single mapper call.
		baseMapper.delAllBedlock();
	}

}
