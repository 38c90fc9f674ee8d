/*
 * Implements querying, exporting and creating administrative discipline records (DisciplineRoom),
 * each linked to its students through DisciplineStu rows. The paged queries (except
 * myDisciplinePage) and both exports first narrow the VO filter by the caller's role: the
 * teacher's department for dept_manager, or class ids for headmaster or tutor. They then wrap
 * free-text fields in % for LIKE matching and hand the VO to the mapper. Several paged results are
 * enriched by fillVO. Every creation path (manual, room inspection, bed inspection and the daily
 * job over yesterday's unusual records) saves the DisciplineRoom first and only then inserts
 * DisciplineStu rows using the id the save assigned.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.mapper.DisciplineRoomMapper;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 行政违纪服务实现
 *
 */
@Service
@AllArgsConstructor
 public  class  DisciplineRoomServiceImpl extends BasicServiceImpl<DisciplineRoomMapper, DisciplineRoom> implements IDisciplineRoomService {
	 private ITeacherClient teacherClient;
	 private IClassTeacherClient classTeacherClient;
	 private ISchoolCalendarClient iSchoolCalendarClient;
	private IUserBuildingService userBuildingService;
	@Autowired
	private IDisciplineStuService disciplineStuService;
	@Autowired
	private IUserClient userClient;
	/**
	 * 分页查询行政违纪信息
	 *
	 * @param page,disciplineRoom
	 * @return
	 */
	 @Override
	 public IPage<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		//当前登录用户的id保存到参数中
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// A dept_manager is scoped to the department of the teacher whose id equals the
			// logged-in user id. Roles are matched as substrings of the role name, and
			// dept_manager is tested first, so it wins when a user holds several roles.
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		} else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(SecureUtil.getUserId() + "");
			List<Long> classIds = new ArrayList<>();
			// There are three outcomes. A successful response with classes gives their ids. A
			// successful response with an empty list leaves classIds empty. A failed response or
			// null data puts a single null element in the list. The list is set on the filter in
			// every case.
			if(r.isSuccess() && r.getData()!=null){
				if(r.getData()!=null && r.getData().size()>0){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		// Wrapping in % turns each text field into a contains pattern, e.g. queryKey "301" becomes
		// "%301%". The VO is changed in place, so the caller sees the wrapped values afterwards.
		if(StrUtil.isNotBlank(disciplineRoom.getQueryKey())){
			disciplineRoom.setQueryKey("%"+disciplineRoom.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(disciplineRoom.getRoomInfo())){
			disciplineRoom.setRoomInfo("%"+disciplineRoom.getRoomInfo()+"%");
		}
		if(StrUtil.isNotBlank(disciplineRoom.getCreateUserName())){
			disciplineRoom.setCreateUserName("%"+disciplineRoom.getCreateUserName()+"%");
		}

		// A semester of "0" is replaced by an empty string before the query; any other value
		// passes through unchanged.
		if (StringUtil.isNotBlank(disciplineRoom.getSchoolSemester()) && "0".equals(disciplineRoom.getSchoolSemester())) {
			disciplineRoom.setSchoolSemester("");
		}
		// The mapper fills page with its paging data. Its rows are then enriched one by one by
		// fillVO, which runs two DisciplineStu lookups per row, and set as the page records.
		List<DisciplineRoomVO> list = baseMapper.selectDisciplineRoomPage(page, disciplineRoom);
		list.forEach(this::fillVO);
		return page.setRecords(list);
	}

	/**
	 * 获取旧版的行政违纪信息
	 *
	 * @param page,disciplineRoom
	 * @return
	 */
	@Override
	public IPage<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		//当前登录用户的id保存到参数中
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// Same role scoping as selectDisciplineRoomPage, but this path does not wrap queryKey
			// or createUserName in %.
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		} else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(SecureUtil.getUserId() + "");
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData()!=null){
				if(r.getData()!=null && r.getData().size()>0){
					classIds = r.getData().stream().map(c->c.getId()).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		if(StrUtil.isNotBlank(disciplineRoom.getRoomInfo())){
			disciplineRoom.setRoomInfo("%"+disciplineRoom.getRoomInfo()+"%");
		}
		if(disciplineRoom.getDisciplineTime()!=null){
			// disciplineTime reaches the mapper as its toString() form in strTime.
			disciplineRoom.setStrTime(disciplineRoom.getDisciplineTime().toString());
		}
		if (StringUtil.isNotBlank(disciplineRoom.getSchoolSemester()) && "0".equals(disciplineRoom.getSchoolSemester())) {
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomVO> list = baseMapper.selectOldDisciplineRoomPage(page, disciplineRoom);
		// Rows here skip fillVO. Only the creator's real name is filled, fetched per row from the
		// user service rather than UserCache, and left unchanged when the response or its data is
		// null.
		list.forEach(vo -> {
			if(vo.getCreateUser() != null){
				R<User> user = userClient.userInfoById(vo.getCreateUser());
				if(user!=null && user.getData()!=null){
					vo.setCreateUserName(user.getData().getRealName());
				}
			}
		});
		return page.setRecords(list);
	}

	 /**
	 * 分页查询自己违纪信息
	 *
	 * @param page,disciplineRoom
	 * @return
	 */
	@Override
	public IPage<DisciplineRoomVO> myDisciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		// No role scoping or pattern wrapping happens here: the filter goes to the mapper exactly
		// as given.
		List<DisciplineRoomVO> list = baseMapper.selectMyDisciplinePage(page, disciplineRoom);
		list.forEach(this::fillVO);
		return page.setRecords(list);
	}

	/**
	 * 学生查询自己寝室一段时间的违纪情况
	 * @param month yyyy-MM
	 * @return
	 */
	@Override
	public R selectDisciplineByStudent(String month) {
		// A blank month defaults to the current month in yyyy-MM form. Then month + "%" makes a
		// prefix pattern covering every day of that month.
		if(StringUtil.isBlank(month)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			month = sdf.format(new Date());
		}
		Long studentId = SecureUtil.getUserId();
		Map<String, Object> result = new HashMap<String, Object>();
		int count = 0;
		List<Map<String, Object>> list = baseMapper.selectDisciplineByStudent(studentId, month + "%");
		if (list != null) {
			// count sums DISCIPLINENUM over all rows and skips rows where it is null, e.g. rows
			// with 2 and 3 give count 5. A value that is not an integer string makes parseInt
			// throw.
			for(Map<String, Object> map : list){
				if (map.get("DISCIPLINENUM")!=null) {
					count += Integer.parseInt(map.get("DISCIPLINENUM").toString());
				}
			}
		}
		// The response map carries the total under "count" and the raw rows under "data"; an empty
		// or null result gives count 0.
		result.put("count", count);
		result.put("data", list);
		return R.data(result);
	}

	@Override
	public R selectDisciplineListByDay(String day) {
		// The student is the logged-in user, and day + "%" matches every value that starts with
		// the given day string.
		Long studentId = SecureUtil.getUserId();
		return R.data(baseMapper.selectDisciplineListByDay(studentId, day + "%"));
	}

	@Override
	public R selectDisciplineRoomDetails(String id) {
		// The class list is attached only when a record with a room id is found; a missing record
		// returns R.data(null).
		DisciplineRoomVO vo = baseMapper.selectDisciplineRoomDetials(id);
		if (vo!=null && vo.getRoomId()!=null) {
			vo.setClassList(baseMapper.selectClassByRoom(vo.getRoomId()));
		}
		return R.data(vo);
	}

	@Override
	public List<DisciplineRoomVO> disciplineDetail(Long studentId) {
		return baseMapper.disciplineDetail(studentId);
	}

	private Long queryRoomIdByStudent(Long studentId) {
		return baseMapper.selectRoomIdByStudentId(studentId);
	}

	/**
	 * The creator name comes from UserCache and the school-year name from BaseCache. Each is left
	 * unset when its source value is null or, for the creator, not found in the cache.
	 */
	private void fillVO(DisciplineRoomVO vo) {
		if (null != vo.getCreateUser()) {
			User createUser = UserCache.getUser(vo.getCreateUser());
			if (null != createUser) {
				vo.setCreateUserName(createUser.getRealName());
			}
		}
		if (vo.getSchoolYear()!=null) {
			vo.setSchoolYearName(BaseCache.getSchoolYearStrByCode(vo.getSchoolYear()));
		}
		// studentIds receives the name-number string built by queryStudentIds, not raw ids, while
		// disciplineStu gets the longer dept-major-class form.
		vo.setStudentIds(this.queryStudentIds(vo.getId()));
		vo.setDisciplineStu(this.queryStudentNameNos(vo.getId()));
	}
	 /**
	  * 根据行政违纪ID获取学生“姓名-学号”序列
	  * @param id
	  * @return
	  */
	private String queryStudentIds(Long id) {
		// Students missing from BaseCache or with a blank name are skipped. Each entry is prefixed
		// with a comma and the first character is then dropped, so two students give
		// "nameA-001,nameB-002" and none give "".
		List<DisciplineStu> stuList = disciplineStuService.list(Wrappers.<DisciplineStu>lambdaQuery().eq(DisciplineStu::getDisciplineId, id));
		StringBuilder sb = new StringBuilder();
		for(DisciplineStu stu : stuList) {
			Student student = BaseCache.getBaseStudentById(stu.getStudentId());
			if (student!=null && StringUtil.isNotBlank(student.getStudentName())) {
				sb.append(",").append(student.getStudentName()).append("-").append(student.getStudentNo());
			}
		}
		if(sb.length() > 0) {
			return sb.toString().substring(1);
		}
		return "";
	}

	 /**
	  * 根据行政违纪ID获取学生“院系-专业-班级-姓名-学号”序列
	  * @param id
	  * @return
	  */
	private String queryStudentNameNos(Long id) {
		List<DisciplineStuVO> stuList = disciplineStuService.queryStuByDiscipline(id);
		StringBuilder sb = new StringBuilder();
		for(DisciplineStuVO stu : stuList) {
			// Every row contributes with no null check on its parts, so a null field shows as the
			// text "null". Entries are joined with ";" using the same leading-separator trim as
			// queryStudentIds.
			sb.append(";").append(stu.getDeptName()).append("-")
				.append(stu.getMajorName()).append("-")
				.append(stu.getClassName()).append("-")
				.append(stu.getStudentName()).append("-")
				.append(stu.getStudentNo());
		}
		if (sb.length()>0) {
			return sb.toString().substring(1);
		}
		return "";
	}

	/**
	 * 寝室检查生成的行政违纪
	 * @param in
	 * @param ir
	 */
	@Override
	public void saveByInspectionRoom(Inspection in, InspectionRoom ir) {
		// Builds a room-wide record (type "1") from the inspection's room, photo, remark, video
		// and check time; only the violated item comes from the InspectionRoom.
		DisciplineRoom room = this.newDiscipline();
		room.setRoomId(in.getRoomId());
		room.setDisciplinePhoto(in.getRoomPhoto());
		room.setDisciplineRemark(in.getCheckRemark());
		room.setDisciplineType("1");
		room.setDisciplineTime(in.getCheckTime());
		room.setItemId(ir.getItemId());
		room.setDisciplineVideo(in.getRoomVideo());
		room.setDataSource("2");
		room.setCreateUser(SecureUtil.getUserId());
		room.setCreateTime(DateUtil.now());
		// One DisciplineStu row is added for every student id returned for the room. The lookup
		// runs after the save, and a failed save writes no student rows.
		if (this.save(room)) {
			List<String> idList = this.queryStuByRoom(room.getRoomId());
			for(String studentId:idList) {
				DisciplineStu stu = new DisciplineStu();
				stu.setDisciplineId(room.getId());
				stu.setStudentId(Long.valueOf(studentId));
				disciplineStuService.save(stu);
			}
		}
	}


	/**
	 * 床位检查生成的个人行政违纪
	 * @param in
	 * @param ib
	 * @param itemId 违纪类型id
	 */
	@Override
	public void saveByInspectionBed(Inspection in, InspectionBed ib, Long itemId) {
		// Builds an individual record (type "2"). Photo, remark and video come from the bed check,
		// room and time come from the inspection, and the item id comes from the caller.
		DisciplineRoom room = this.newDiscipline();
		room.setRoomId(in.getRoomId());
		room.setDisciplinePhoto(ib.getBedPhoto());
		room.setDisciplineRemark(ib.getCheckRemark());
		room.setDisciplineType("2");
		room.setDisciplineTime(in.getCheckTime());
		room.setItemId(itemId);
		room.setDisciplineVideo(ib.getBedVideo());
		room.setCreateUser(SecureUtil.getUserId());
		room.setCreateTime(DateUtil.now());
		room.setDataSource("2");
		// Exactly one DisciplineStu row, for the bed's student, is linked to the new record.
		if (this.save(room)) {
			//添加 DISCIPLINE_STU
			DisciplineStu stu = new DisciplineStu();
			stu.setDisciplineId(room.getId());
			stu.setStudentId(ib.getStudentId());
			disciplineStuService.save(stu);
		}
	}
	
	 /**
	 * 根据寝室ID获取学生id
	 * @param roomId 寝室id
	 * @return
	 */
	@Override
	public List<String> queryStuByRoom(Long roomId) {
		// Ids come back as strings; callers convert each with Long.valueOf, so a non-numeric entry
		// throws NumberFormatException.
		return baseMapper.queryStuByRoom(roomId);
	}

	 /**
	  * 初始化disciplineRoom
	  * @return
	  */
	private DisciplineRoom newDiscipline() {
		DisciplineRoom room = new DisciplineRoom();
		// 学年学期信息
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		room.setSchoolYear(r.getData().getSchoolYear());
		room.setSchoolSemester(r.getData().getSchoolTerm());
		return room;
	}
	 /**
	  * 根据昨日的异常记录生成个人行政违纪
	  * @return
	  */
	@Override
	 public Boolean discipline() {
		 // Yesterday's date is formatted as yyyy-MM-dd and passed to queryByTime. Each returned
		 // row holds a room, a student, an unusual type and a day.
		 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		 Calendar cal = Calendar.getInstance();
		 cal.add(Calendar.DAY_OF_MONTH,-1);//判断昨天的
		 List<Map<String,String>> list = baseMapper.queryByTime(df.format(cal.getTime()));
		list.stream().forEach(map->{
			// String.valueOf turns a missing value into the text "null", which Long.valueOf below
			// cannot parse.
			String roomId = String.valueOf(map.get("ROOM_ID"));
			String studentId = String.valueOf(map.get("STUDENT_ID"));
			String unusualType = String.valueOf(map.get("UNUSUAL_TYPE"));
			String time = String.valueOf(map.get("UNUSUAL_DAY"));
			 //判断是否已生成行政违纪
			DisciplineRoom room = baseMapper.queryDiscipline(roomId,studentId,unusualType,time,"3");
			 if (room==null) {
				room = this.newDiscipline();
				room.setDataSource("3");
				room.setRoomId(Long.valueOf(roomId));
				room.setDisciplineType("2");
				room.setDisciplineTime(DateUtil.parse(time,"yyyy-MM-dd"));
				// The unusual type code is stored directly as the item id, and the unusual day,
				// parsed as yyyy-MM-dd, becomes the discipline time.
				room.setItemId(Long.valueOf(unusualType));
				 room.setCreateUser(SecureUtil.getUserId());
				 room.setCreateTime(DateUtil.now());
				if (this.save(room)) {
					//添加 DISCIPLINE_STU
					DisciplineStu stu = new DisciplineStu();
					stu.setDisciplineId(room.getId());
					stu.setStudentId(Long.valueOf(studentId));
					disciplineStuService.save(stu);
				}
			 }
		 });
		 // Returns true regardless of how many rows were read or saved.
		 return true;
	}

	 @Override
	 public DisciplineRoomVO queryDisciplineRoom(Long id) {
		 // fillVO runs only on a found record; otherwise null is returned.
		 DisciplineRoomVO vo = baseMapper.queryDisciplineRoom(id);
		 if (vo != null) {
			 fillVO(vo);
		 }
		 return vo;
	}

	 /**
	  * 生成行政违纪
	  * @param room
	  * @return
	  */
	@Override
	public R saveDisciplineRoom(DisciplineRoomVO room) {
		// Manual records get data source "1". The method stops with a failure message when the
		// calendar service does not answer with code 200.
		room.setDataSource("1");
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		if(r.getCode()!=200){
			return R.fail("未设置当前学年学期");
		}
		room.setSchoolYear(r.getData().getSchoolYear());
		room.setSchoolSemester(r.getData().getSchoolTerm());
		room.setCreateUser(SecureUtil.getUserId());
		room.setCreateTime(DateUtil.now());
		// Type "1" covers the whole room. The room's students are fetched before the save, and
		// each is linked to the single new record.
		if ("1".equals(room.getDisciplineType())) {
			List<String> idList = this.queryStuByRoom(room.getRoomId());
			if(save(room)){
				for(String studentId:idList) {
					DisciplineStu stu = new DisciplineStu();
					stu.setDisciplineId(room.getId());
					stu.setStudentId(Long.valueOf(studentId));
					disciplineStuService.save(stu);
				}
			}
		} else if ("2".equals(room.getDisciplineType())) {
			// 生成行政违纪时可以选择个人违纪生成多条
			if (StringUtil.isNotBlank(room.getStudentIds())) {
				// Type "2" creates one record per comma-separated student id by reusing the same
				// VO. Its id is cleared before each save so every save inserts a new row, e.g.
				// "11,12" yields two records with one student each.
				String[] ids = room.getStudentIds().split(",");
				for(int i =0;i <ids.length;i++) {
					room.setId(null);
					if (save(room)) {
						DisciplineStu stu = new DisciplineStu();
						stu.setDisciplineId(room.getId());
						stu.setStudentId(Long.valueOf(ids[i]));
						disciplineStuService.save(stu);
					}
				}
			} else {
				// A type-2 request with no students fails here before anything is saved.
				return R.fail("个人违纪请选择学生！");
			}
		}
		// Any other discipline type saves nothing and still reaches this success return.
		return R.status(true);
	}

	/**
	 * 导出行政违纪信息
	 *
	 * @param disciplineRoom
	 * @return
	 */
	 @Override
	 public List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom){

		 //当前登录用户的id保存到参数中
		 if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			 Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			 disciplineRoom.setCheckDeptId(teacher.getDeptId());
		 } else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")){
			 R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(SecureUtil.getUserId() + "");
			 List<Long> classIds = new ArrayList<>();
			 if(r.isSuccess() && r.getData()!=null){
				 if(r.getData()!=null && r.getData().size()>0){
					 classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				 }
			 }else{
				 classIds.add(null);
			 }
			 disciplineRoom.setClassLongIds(classIds);
		 }
		 if(StrUtil.isNotBlank(disciplineRoom.getQueryKey())){
			 disciplineRoom.setQueryKey("%"+disciplineRoom.getQueryKey()+"%");
		 }
		 if(StrUtil.isNotBlank(disciplineRoom.getRoomInfo())){
			 disciplineRoom.setRoomInfo("%"+disciplineRoom.getRoomInfo()+"%");
		 }
		 if(StrUtil.isNotBlank(disciplineRoom.getCreateUserName())){
			 disciplineRoom.setCreateUserName("%"+disciplineRoom.getCreateUserName()+"%");
		 }

		 if (StringUtil.isNotBlank(disciplineRoom.getSchoolSemester()) && "0".equals(disciplineRoom.getSchoolSemester())) {
			 disciplineRoom.setSchoolSemester("");
		 }
		 // Uses the same filter preparation as selectDisciplineRoomPage but without paging or
		 // fillVO, returning the mapper's template rows unchanged.
		 List<DisciplineRoomTemplate> list = baseMapper.exportDisciplineExcelByQuery(disciplineRoom);
		 return list;
	}



	/**
	 * 分页查询行政违纪信息（Lykj）
	 *
	 * @param page,disciplineRoom
	 * @return
	 */
	 @Override
	 public IPage<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		//当前登录用户的id保存到参数中
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		} else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(SecureUtil.getUserId() + "");
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData()!=null){
				if(r.getData()!=null && r.getData().size()>0){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		if(StrUtil.isNotBlank(disciplineRoom.getQueryKey())){
			disciplineRoom.setQueryKey("%"+disciplineRoom.getQueryKey()+"%");
		}
		// This variant also wraps queryTeaKey as a contains pattern; the rest of the preparation
		// matches selectDisciplineRoomPage.
		if(StrUtil.isNotBlank(disciplineRoom.getQueryTeaKey())){
			disciplineRoom.setQueryTeaKey("%"+disciplineRoom.getQueryTeaKey()+"%");
		}
		if(StrUtil.isNotBlank(disciplineRoom.getRoomInfo())){
			disciplineRoom.setRoomInfo("%"+disciplineRoom.getRoomInfo()+"%");
		}
		if(StrUtil.isNotBlank(disciplineRoom.getCreateUserName())){
			disciplineRoom.setCreateUserName("%"+disciplineRoom.getCreateUserName()+"%");
		}

		if (StringUtil.isNotBlank(disciplineRoom.getSchoolSemester()) && "0".equals(disciplineRoom.getSchoolSemester())) {
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomVO> list = baseMapper.selectDisciplineRoomLykjPage(page, disciplineRoom);
		list.forEach(this::fillVO);
		return page.setRecords(list);
	}

	 /**
	  * 导出行政违纪信息
	  *
	  * @param disciplineRoom
	  * @return
	  */
	 @Override
	 public List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom){

		 //当前登录用户的id保存到参数中
		 if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
			 Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			 disciplineRoom.setCheckDeptId(teacher.getDeptId());
		 } else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")){
			 R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(SecureUtil.getUserId() + "");
			 List<Long> classIds = new ArrayList<>();
			 if(r.isSuccess() && r.getData()!=null){
				 if(r.getData()!=null && r.getData().size()>0){
					 classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				 }
			 }else{
				 classIds.add(null);
			 }
			 disciplineRoom.setClassLongIds(classIds);
		 }
		 if(StrUtil.isNotBlank(disciplineRoom.getQueryKey())){
			 disciplineRoom.setQueryKey("%"+disciplineRoom.getQueryKey()+"%");
		 }
		 if(StrUtil.isNotBlank(disciplineRoom.getRoomInfo())){
			 disciplineRoom.setRoomInfo("%"+disciplineRoom.getRoomInfo()+"%");
		 }
		 if(StrUtil.isNotBlank(disciplineRoom.getCreateUserName())){
			 disciplineRoom.setCreateUserName("%"+disciplineRoom.getCreateUserName()+"%");
		 }

		 if (StringUtil.isNotBlank(disciplineRoom.getSchoolSemester()) && "0".equals(disciplineRoom.getSchoolSemester())) {
			 disciplineRoom.setSchoolSemester("");
		 }
		 // Uses the same preparation as exportDisciplineExcelByQuery and returns Lykj template
		 // rows; queryTeaKey is not wrapped here, unlike in the Lykj page query.
		 List<DisciplineRoomLykjTemplate> list = baseMapper.exportLykjDisciplineExcelByQuery(disciplineRoom);
		 return list;
	 }
}
