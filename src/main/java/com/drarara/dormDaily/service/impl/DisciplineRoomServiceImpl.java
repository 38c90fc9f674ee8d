/*
 * Manages dormitory discipline records: paged lists and Excel exports, per-student summaries, and
 * record creation from inspections, manual entry, imports and a daily job over the previous day's
 * abnormal records. Each DisciplineRoom row is linked to students through DisciplineStu rows,
 * which are saved only after the record's own save succeeds, so the generated record id is
 * available. List and export methods first narrow the filter from the logged-in user's inspector
 * entry or role, wrap text fields as LIKE patterns and clear semester "0", then call the mapper.
 * Page rows are then enriched by fillVO with the creator's name, teacher names, school-year name
 * and student strings.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.collection.CollUtil;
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
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomWxnyTemplate;
import com.drarara.dormDaily.feign.OssEndpoint;
import com.drarara.dormDaily.mapper.DisciplineRoomMapper;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IDisciplineStuService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;
import com.drarara.dormDaily.vo.DisciplineStuVO;
import com.drarara.dormStay.service.IDormRoleService;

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
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 寝室违纪记录 服务实现类
 */
@Service
@AllArgsConstructor
public class DisciplineRoomServiceImpl extends BasicServiceImpl<DisciplineRoomMapper, DisciplineRoom> implements IDisciplineRoomService {

	private IInspectionItemService inspectionItemService;
	private IInspectorService inspectorService;
	private ITeacherClient teacherClient;
	private IClassTeacherClient classTeacherClient ;
	private ISchoolCalendarClient iSchoolCalendarClient;
	private IUserBuildingService userBuildingService;
	@Autowired
	private IDisciplineStuService disciplineStuService;
	@Autowired
	private IUserClient userClient;
	/**
	 * Used only by disciplinePage to obtain the room restriction for the current user.
	 */
	private IDormRoleService dormRoleService;

	/**
	 * Used only by queryDisciplineRoom to turn stored attachment ids into file records.
	 */
	private  OssEndpoint ossEndpoint;
	/**
	 * Scope is chosen in priority order: an inspector entry flagged IsDiscipline "1" with a
	 * non-blank scope wins; otherwise a role name containing dept_manager limits rows to the
	 * teacher's department; otherwise headmaster or tutor limits rows to the teacher's classes.
	 * Because dept_manager is tested first, a user holding both kinds of role gets only the
	 * department filter.
	 */
	@Override
	public IPage<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		// 当前登录用户id
		Long userId = SecureUtil.getUserId();
		// 若是宿管或值班老师
		List<Inspector> inspectorList= inspectorService.list(Wrappers.<Inspector>lambdaQuery().eq(Inspector::getInspector,userId).eq(Inspector::getIsDiscipline,"1"));
		// Only the first matching inspector row is used, even if the user has several.
		if (CollUtil.isNotEmpty(inspectorList) && StrUtil.isNotBlank(inspectorList.get(0).getInspectScope())){
			Inspector inspector = inspectorList.get(0);
			// 是宿管老师
			if ("1".equals(inspector.getScopeType())){
				// Scope type "1" reads the scope string as building ids, e.g. "3,7" becomes [3, 7]
				// in buildingScope.
				List<Long> list = Func.toLongList(inspector.getInspectScope());
				disciplineRoom.setBuildingScope(list);
			}
			// 是值班老师
			else if ("2".equals(inspector.getScopeType())){
				// Scope type "2" reads the same kind of id string as department ids. Any other
				// scope type adds no restriction at all.
				List<Long> list = Func.toLongList(inspector.getInspectScope());
				disciplineRoom.setDeptScope(list);
			}
		}
		else if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			// The department comes from the teacher record looked up by the user id as a string.
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(userId)).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		}
		else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor") ){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(userId));
			List<Long> classIds = new ArrayList<>();
			// A successful reply with an empty class list leaves classIds empty; only a failed
			// reply takes the else branch.
			if(r.isSuccess() && r.getData() != null ){
				if(r.getData() != null && r.getData().size() > 0 ){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				// On a failed reply the list holds a single null element rather than staying
				// empty.
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		// 模糊查询条件
		if (StrUtil.isNotBlank(disciplineRoom.getQueryKey())) {
			// The caller's VO is changed in place, e.g. queryKey "301" becomes "%301%" for a LIKE
			// match.
			disciplineRoom.setQueryKey("%" + disciplineRoom.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getRoomInfo())) {
			disciplineRoom.setRoomInfo("%" + disciplineRoom.getRoomInfo() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getCreateUserName())) {
			disciplineRoom.setCreateUserName("%" + disciplineRoom.getCreateUserName() + "%");
		}
		// A semester value of "0" is replaced by an empty string before the query; any other value
		// is passed on unchanged.
		if(StringUtil.isNotBlank(disciplineRoom.getSchoolSemester())&&"0".equals(disciplineRoom.getSchoolSemester())){
			disciplineRoom.setSchoolSemester("");
		}

		// The mapper receives the page object, so paging is applied to the query; the records are
		// attached afterwards, once fillVO has enriched them.
		List<DisciplineRoomVO> list =  baseMapper.selectDisciplineRoomPage(page, disciplineRoom);
		// fillVO runs several lookups per row: a cache read plus teacher, student and
		// student-detail queries.
		list.forEach(this::fillVO);
		return page.setRecords(list);
	}

	/**
	 * This variant has no inspector-scope step and does not wrap queryKey or createUserName. Rows
	 * are not passed through fillVO; only the creator's name is filled.
	 */
	@Override
	public IPage<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		// This uses contains, so a user whose role string lists several roles still gets the
		// department or class restriction here.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		}
		else  if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor") ){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData() != null ){
				if(r.getData() != null && r.getData().size() > 0 ){
					classIds = r.getData().stream().map(c-> c.getId()).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		if (StrUtil.isNotBlank(disciplineRoom.getRoomInfo())) {
			disciplineRoom.setRoomInfo("%" + disciplineRoom.getRoomInfo() + "%");
		}
		if(disciplineRoom.getDisciplineTime()!=null){
			// strTime receives the toString form of the discipline time for the mapper query.
			disciplineRoom.setStrTime(disciplineRoom.getDisciplineTime().toString());
		}
		if(StringUtil.isNotBlank(disciplineRoom.getSchoolSemester())&&"0".equals(disciplineRoom.getSchoolSemester())){
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomVO> list = baseMapper.selectOldDisciplineRoomPage(page, disciplineRoom);
		list.forEach(vo -> {
			if (vo.getCreateUser() != null){
				// The creator's real name is fetched by a remote user call for each row; a null
				// reply or null data leaves the name unset.
				R<User> user = userClient.userInfoById(vo.getCreateUser());
				if (user != null && user.getData() != null){
					vo.setCreateUserName(user.getData().getRealName());
				}

			}
		});
		return page.setRecords(list);
	}

	/**
	 * The filter goes to the mapper unchanged, with no role scope, LIKE wrapping or row enrichment
	 * beyond fillVO.
	 */
	@Override
	public IPage<DisciplineRoomVO> myDisciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		List<DisciplineRoomVO> list = baseMapper.selectMyDisciplinePage(page, disciplineRoom);
		list.forEach(this::fillVO);
		return page.setRecords(list);
	}

	/**
	 * Counts the current user's discipline records in one month. A blank month defaults to the
	 * current month in yyyy-MM form, and month + "%" is used as a prefix pattern. count adds up
	 * the DISCIPLINENUM column across the rows, e.g. rows with 2 and 3 give 5. The raw rows are
	 * returned under "data".
	 */
	@Override
	public R selectDisciplineByStudent(String month) {
		if(StringUtil.isBlank(month)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			month = sdf.format(new Date());
		}
		Long studentId = SecureUtil.getUserId();
		Map<String,Object> result = new HashMap<>();
		int count = 0;
		List<Map<String,Object>> list = baseMapper.selectDisciplineByStudent(studentId, month + "%");
		if (list != null) {
			for(Map<String,Object> map : list) {
				// The key is the upper-case column name as returned in the row map; rows without
				// it add nothing to the count.
				if (map.get("DISCIPLINENUM") != null) {
					count += Integer.parseInt(map.get("DISCIPLINENUM").toString());
				}
			}
		}
		result.put("count", count);
		result.put("data", list);


		return R.data(result);
	}

	@Override
	public R selectDisciplineListByDay(String day) {
		Long studentId = SecureUtil.getUserId();

		// The day string is used as a prefix pattern, so any time-of-day suffix stored after it
		// still matches.
		return R.data(baseMapper.selectDisciplineListByDay(studentId, day + "%"));
	}

	@Override
	public R selectDisciplineRoomDetails(String id) {
		// When no record is found, or it has no room id, the class list is skipped, and R.data may
		// carry null.
		DisciplineRoomVO vo = baseMapper.selectDisciplineRoomDetials(id);
		//寝室信息
		if ( vo!= null && vo.getRoomId() != null){
			vo.setClassList(baseMapper.selectClassByRoom(vo.getRoomId()));
		}
		return R.data(vo);
	}

	@Override
	public List<DisciplineRoomVO> disciplineDetail(Long studentId) {
		return baseMapper.disciplineDetail(studentId);
	}

	/**
	 * 查询学生所在寝室ID
	 * @param studentId
	 * @return
	 */
	private Long queryRoomIdByStudent(Long studentId) {
		return baseMapper.selectRoomIdByStudentId(studentId);
	}

	/**
	 * 格式化输出视图
	 * @param vo
	 */
	private void fillVO(DisciplineRoomVO vo) {
		// 创建人姓名
		if(vo.getCreateUser()!=null) {
			// The name comes from the user cache; a user not in the cache leaves the name unset.
			User createUser = UserCache.getUser(vo.getCreateUser());
			if(createUser!=null) {
				vo.setCreateUserName(createUser.getRealName());
			}
		}
		// 寝室违纪查寝室老师
		if("1".equals(vo.getDisciplineType())){
			if(vo.getRoomId()!=null){
				vo.setUpdateUserName(queryRoomTeacher(vo.getRoomId()));
			}
		}
		// 个人违纪记录查学生老师
		else {
			vo.setUpdateUserName(queryStuTeacher(vo.getId()));
		}
		// 学年
		if(vo.getSchoolYear()!=null){
			vo.setSchoolYearName(BaseCache.getSchoolYearStrByCode(vo.getSchoolYear()));
		}

		// 违纪学生信息
		vo.setStudentIds(queryStudentIds(vo.getId()));
		vo.setDisciplineStu(queryStudentNameNos(vo.getId()));
	}

	/**
	 * 查询违纪的学生所对应的指导老师
	 * @param id
	 * @return
	 */
	private String queryStuTeacher(Long id) {
		String roomTeacherName = "";
		// Names are joined with commas and the trailing comma is removed, e.g. ["A", "B"] gives
		// "A,B"; an empty list gives "".
		List<String> list = baseMapper.queryStuTeacher(id);
		for(String str : list) {
			roomTeacherName += str+",";
		}
		if(StringUtil.isNotBlank(roomTeacherName)) {
			roomTeacherName = roomTeacherName.substring(0, roomTeacherName.length()-1);
		}
		return roomTeacherName;
	}

	/**
	 * 查询寝室对应的老师
	 * @param roomId
	 * @return
	 */
	private String queryRoomTeacher(Long roomId) {
		String roomTeacherName = "";
		// Same joining as queryStuTeacher, but the lookup is by room instead of by discipline
		// record.
		List<String> list = baseMapper.queryRoomTeacher(roomId);
		for(String str : list) {
				roomTeacherName += str+",";
		}
		if(StringUtil.isNotBlank(roomTeacherName)) {
			roomTeacherName = roomTeacherName.substring(0, roomTeacherName.length()-1);
		}
		return roomTeacherName;
	}

	/**
	 * 查询违纪学生的姓名-学号
	 * @param id
	 * @return
	 */
	private String queryStudentIds(Long id) {
		// Students are found through the record's DisciplineStu links and resolved from the
		// base-data cache.
		List<DisciplineStu> stuList = disciplineStuService.list(Wrappers.<DisciplineStu>lambdaQuery().eq(DisciplineStu::getDisciplineId,id));
		StringBuilder sb = new StringBuilder();
		for(DisciplineStu stu:stuList){
			Student student = BaseCache.getBaseStudentById(stu.getStudentId());
			// Students missing from the cache, or with a blank name, are left out.
			if(student!=null && StringUtil.isNotBlank(student.getStudentName())){
				sb.append(",").append(student.getStudentName()).append("-").append(student.getStudentNo());
			}

		}
		if(sb.length()>0){
			// Each entry starts with a comma, so substring(1) drops only the leading one, e.g.
			// ",Li-01,Wang-02" becomes "Li-01,Wang-02".
			return sb.toString().substring(1);
		}
		return "";
	}

	private String queryStudentNameNos(Long id) {
		List<DisciplineStuVO> stuList = disciplineStuService.queryStuByDiscipline(id);
		StringBuilder sb = new StringBuilder();
		for(DisciplineStuVO stu:stuList){
				// Null parts are written as the text "null" by StringBuilder.
				sb.append(";").append(stu.getDeptName()).append("-").append(stu.getMajorName()).append("-").append(stu.getClassName()).append("-").append(stu.getStudentName()).append("-").append(stu.getStudentNo());

		}
		if(sb.length()>0){
			return sb.toString().substring(1);
		}
		return "";
	}

	/**
	 * 由寝室检查记录生成的寝室违纪记录
	 * @param in
	 * @param ir
	 */
	@Override
	public void saveByInspectionRoom(Inspection in, InspectionRoom ir){
		// Creates a room-type record ("1", data source "2") from an inspection, taking the photo,
		// remark, video and check time from the inspection and the item from the room check.
		DisciplineRoom room = newDiscipline();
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
		if (save(room)){
			// Every student currently in the room is linked. The ids come back as strings and are
			// parsed with Long.valueOf, which throws on a non-numeric value.
			List<String> idList = queryStuByRoom(room.getRoomId());
			for(String studentId:idList) {
				DisciplineStu stu = new DisciplineStu();
				stu.setDisciplineId(room.getId());
				stu.setStudentId(Long.valueOf(studentId));
				disciplineStuService.save(stu);
			}
		}
	}

	/**
	 * 由床位检查记录生成的个人违纪记录
	 * @param in
	 * @param ib
	 * @param itemId
     */
	@Override
	public void saveByInspectionBed(Inspection in, InspectionBed ib, Long itemId) {
		// Creates a personal-type record ("2", data source "2") from a bed check, linked to the
		// one student on that bed. The item id is passed in separately rather than read from the
		// bed check.
		DisciplineRoom room = newDiscipline();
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
		// The link is written only if the save succeeds, so the generated id in room.getId() is
		// set.
		if (save(room)){
			DisciplineStu stu = new DisciplineStu();
			stu.setDisciplineId(room.getId());
			stu.setStudentId(ib.getStudentId());
			disciplineStuService.save(stu);
		}
	}

	/**
	 * 查询寝室学生列表
	 * @param roomId
	 * @return
     */
	@Override
	public List<String> queryStuByRoom(Long roomId) {
		return baseMapper.queryStuByRoom(roomId);
	}

	/**
	 * 新建违纪记录并设置当前学年学期
	 * @return
     */
	private DisciplineRoom newDiscipline(){
		// School year and semester are taken from the calendar client's current term.
		DisciplineRoom room =new  DisciplineRoom();
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		//学年
		room.setSchoolYear(r.getData().getSchoolYear());
		//学期
		room.setSchoolSemester(r.getData().getSchoolTerm());
		return room;
	}

	/**
	 * Daily job: reads the abnormal records dated yesterday (formatted yyyy-MM-dd) and creates one
	 * personal record (type "2", data source "3") per room, student, type and day. The unusual
	 * type is stored as the item id. The method always returns true.
	 */
	@Override
	public Boolean discipline() {
		// 根据前一天的异常记录生成个人违纪记录
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		List<Map<String,String>> list = baseMapper.queryByTime(df.format(cal.getTime()));
		list.stream().forEach(map -> {
			// Values are read by upper-case column name. A missing key turns into the string
			// "null", which Long.valueOf later rejects.
			String roomId = String.valueOf(map.get("ROOM_ID"));
			String studentId =  String.valueOf(map.get("STUDENT_ID"));
			String unusualType = String.valueOf(map.get("UNUSUAL_TYPE"));
			String time = String.valueOf(map.get("UNUSUAL_DAY"));
			// This existing-record check with source "3" keeps a rerun for the same day from
			// creating duplicates.
			DisciplineRoom room = baseMapper.queryDiscipline(roomId,studentId,unusualType,time,"3");
			if(room==null){
				room = newDiscipline();
				room.setDataSource("3");
				room.setRoomId(Long.valueOf(roomId));
				room.setDisciplineType("2");
				room.setDisciplineTime(DateUtil.parse(time,"yyyy-MM-dd"));
				room.setItemId(Long.valueOf(unusualType));
				room.setCreateUser(SecureUtil.getUserId());
				room.setCreateTime(DateUtil.now());
				if (save(room)){
					DisciplineStu stu = new DisciplineStu();
					stu.setDisciplineId(room.getId());
					stu.setStudentId(Long.valueOf(studentId));
					disciplineStuService.save(stu);
				}
			}
		});
		return true;
	}

	@Override
	public DisciplineRoomVO queryDisciplineRoom(Long id) {
		// fillVO is called on the result without a null check, so an unknown id fails here.
		DisciplineRoomVO vo = baseMapper.queryDisciplineRoom(id);
		fillVO(vo);
		String ids = vo.getInstructorConfirmAttachment();
		R<List<BladeFile>> listR = null;
		// Attachment values containing "http" are treated as already being URLs and are not
		// resolved, and the list is left empty. Otherwise the comma-separated ids are looked up in
		// OSS.
		if(Func.isNotEmpty(ids) && !ids.contains("http")){
			listR= ossEndpoint.filesByRecordIds(ids);
		}
		List<BladeFile> bladeFiles = new ArrayList<>();
		if(Func.isNotEmpty(listR)){
			List<BladeFile> bladeFilesTemp = listR.getData() ;
			bladeFiles = bladeFilesTemp ;
		}
		vo.setAttachmentList(bladeFiles);
		return vo;
	}

	/**
	 * Manual entry (data source "1"). It fails early when the calendar reply code is not 200. Type
	 * "1" saves one record and links every current resident of the room. Type "2" saves one record
	 * per selected student. Any other type saves nothing but still returns success.
	 */
	@Override
	public R saveDisciplineRoom(DisciplineRoomVO room) {
		room.setDataSource("1");
		R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
		if(r.getCode()!=200) return R.fail("未设置当前学年学期");
		//学年
		room.setSchoolYear(r.getData().getSchoolYear());
		//学期
		room.setSchoolSemester(r.getData().getSchoolTerm());
		room.setCreateUser(SecureUtil.getUserId());
		room.setCreateTime(DateUtil.now());
		if("1".equals(room.getDisciplineType())){
			 //寝室违纪规则
			 List<String> idList = queryStuByRoom(room.getRoomId());
			if (save(room)){
				for(String studentId:idList) {
					DisciplineStu stu = new DisciplineStu();
					stu.setDisciplineId(room.getId());
					stu.setStudentId(Long.valueOf(studentId));
					disciplineStuService.save(stu);
				}
			}
		}else if("2".equals(room.getDisciplineType())){
			// A blank or null studentIds rejects a personal record before anything is saved.
			if(!jodd.util.StringUtil.isNotBlank(room.getStudentIds())) return R.fail("个人违纪请选择学生！");
			String[] ids = room.getStudentIds().split(",");
			// 个人违纪规则，需要选择学生
			for(int i=0;i<ids.length;i++) {
				// The same object is saved once per student. Clearing the id makes each save an
				// insert with a new id. For example, "11,12" gives two records, each linked to one
				// student.
				room.setId(null);
				if (save(room)){
					DisciplineStu stu = new DisciplineStu();
					stu.setDisciplineId(room.getId());
					stu.setStudentId(Long.valueOf(ids[i]));
					disciplineStuService.save(stu);
				}
			}
		}
		return R.status(true);
	}

	/**
	 * Applies the same role scope and LIKE wrapping as the page query, minus the inspector step,
	 * then fills teacher names per export row the way fillVO does.
	 */
	@Override
	public List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom) {
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		}
		else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor") ){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData() != null ){
				if(r.getData() != null && r.getData().size() > 0 ){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		if (StrUtil.isNotBlank(disciplineRoom.getQueryKey())) {
			disciplineRoom.setQueryKey("%" + disciplineRoom.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getRoomInfo())) {
			disciplineRoom.setRoomInfo("%" + disciplineRoom.getRoomInfo() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getCreateUserName())) {
			disciplineRoom.setCreateUserName("%" + disciplineRoom.getCreateUserName() + "%");
		}
		if(StringUtil.isNotBlank(disciplineRoom.getSchoolSemester())&&"0".equals(disciplineRoom.getSchoolSemester())){
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomTemplate> list = baseMapper.exportDisciplineExcelByQuery(disciplineRoom);

		for(DisciplineRoomTemplate vo : list) {
			// 寝室违纪查寝室老师
			if("1".equals(vo.getDisciplineType())){
				if(vo.getRoomId()!=null){
					vo.setUpdateUserName(queryRoomTeacher(vo.getRoomId()));
				}
			}
			// 个人违纪记录查学生老师
			else {
				vo.setUpdateUserName(queryStuTeacher(vo.getId()));
			}
		}
		return list;
	}

	/**
	 * Same scope and filters as exportDisciplineExcelByQuery. For personal records it also splits
	 * disciplineObj into college, major, class, name and number columns.
	 */
	@Override
	public List<DisciplineRoomWxnyTemplate> exportWxnyDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom) {
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		}
		else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor") ){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData() != null ){
				if(r.getData() != null && r.getData().size() > 0 ){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		if (StrUtil.isNotBlank(disciplineRoom.getQueryKey())) {
			disciplineRoom.setQueryKey("%" + disciplineRoom.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getRoomInfo())) {
			disciplineRoom.setRoomInfo("%" + disciplineRoom.getRoomInfo() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getCreateUserName())) {
			disciplineRoom.setCreateUserName("%" + disciplineRoom.getCreateUserName() + "%");
		}
		if(StringUtil.isNotBlank(disciplineRoom.getSchoolSemester())&&"0".equals(disciplineRoom.getSchoolSemester())){
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomWxnyTemplate> list = baseMapper.exportWxnyDisciplineExcelByQuery(disciplineRoom);

		for(DisciplineRoomWxnyTemplate vo : list) {
			// 寝室违纪查寝室老师
			if("1".equals(vo.getDisciplineType())){
				if(vo.getRoomId()!=null){
					vo.setUpdateUserName(queryRoomTeacher(vo.getRoomId()));
				}
			}
			// 个人违纪记录查学生老师
			else {
				if(StrUtil.isNotBlank(vo.getDisciplineObj())){
					// The value is split on "-" into exactly five parts, e.g. "D-M-C-N-001" fills
					// xy D, zy M, bj C, xm N, xh 001. Fewer parts throw
					// ArrayIndexOutOfBoundsException, and a "-" inside any part shifts the
					// columns.
					String[] arr = vo.getDisciplineObj().split("-");
					vo.setXy(arr[0]);
					vo.setZy(arr[1]);
					vo.setBj(arr[2]);
					vo.setXm(arr[3]);
					vo.setXh(arr[4]);
				}
				vo.setUpdateUserName(queryStuTeacher(vo.getId()));
			}
		}
		return list;
	}

	/**
	 * Same as the main page query without the inspector scope, with one extra LIKE-wrapped field,
	 * queryTeaKey.
	 */
	@Override
	public  IPage<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom){
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		}
		else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor") ){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData() != null ){
				if(r.getData() != null && r.getData().size() > 0 ){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		// 模糊查询条件
		if (StrUtil.isNotBlank(disciplineRoom.getQueryKey())) {
			disciplineRoom.setQueryKey("%" + disciplineRoom.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getQueryTeaKey())) {
			disciplineRoom.setQueryTeaKey("%" + disciplineRoom.getQueryTeaKey() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getRoomInfo())) {
			disciplineRoom.setRoomInfo("%" + disciplineRoom.getRoomInfo() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getCreateUserName())) {
			disciplineRoom.setCreateUserName("%" + disciplineRoom.getCreateUserName() + "%");
		}
		if(StringUtil.isNotBlank(disciplineRoom.getSchoolSemester())&&"0".equals(disciplineRoom.getSchoolSemester())){
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomVO> list =  baseMapper.selectDisciplineRoomLykjPage(page, disciplineRoom);
		list.forEach(this::fillVO);
		return page.setRecords(list);
	}

	/**
	 * Same scope and filters as the other exports, but the rows are returned exactly as the mapper
	 * gives them, with no teacher names filled.
	 */
	@Override
	public List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(DisciplineRoomVO disciplineRoom) {
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")){
			Teacher teacher = teacherClient.getTeacherById(String.valueOf(SecureUtil.getUserId())).getData();
			disciplineRoom.setCheckDeptId(teacher.getDeptId());
		}
		else if (SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor") ){
			R<List<com.drarara.basedata.entity.Class>> r = classTeacherClient.selectClassListByTeacherId(String.valueOf(SecureUtil.getUserId()));
			List<Long> classIds = new ArrayList<>();
			if(r.isSuccess() && r.getData() != null ){
				if(r.getData() != null && r.getData().size() > 0 ){
					classIds = r.getData().stream().map(BasicEntity::getId).collect(Collectors.toList());
				}
			}else{
				classIds.add(null);
			}
			disciplineRoom.setClassLongIds(classIds);
		}
		if (StrUtil.isNotBlank(disciplineRoom.getQueryKey())) {
			disciplineRoom.setQueryKey("%" + disciplineRoom.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getRoomInfo())) {
			disciplineRoom.setRoomInfo("%" + disciplineRoom.getRoomInfo() + "%");
		}
		if (StrUtil.isNotBlank(disciplineRoom.getCreateUserName())) {
			disciplineRoom.setCreateUserName("%" + disciplineRoom.getCreateUserName() + "%");
		}
		if(StringUtil.isNotBlank(disciplineRoom.getSchoolSemester())&&"0".equals(disciplineRoom.getSchoolSemester())){
			disciplineRoom.setSchoolSemester("");
		}
		List<DisciplineRoomLykjTemplate> list = baseMapper.exportLykjDisciplineExcelByQuery(disciplineRoom);
		return list;
	}

	@Override
	public IPage<DisciplineRoomVO> disciplinePage(IPage<DisciplineRoomVO> page, DisciplineRoomVO disciplineRoom) {
		if(StrUtil.isNotBlank(disciplineRoom.getQueryKey())){
			disciplineRoom.setQueryKey("%"+disciplineRoom.getQueryKey()+"%");
		}
		// The room restriction is passed to the mapper as a SQL string only when it is non-blank.
		// With a blank value, no room restriction is added.
		String rooms = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(rooms)){
			disciplineRoom.setSql(rooms);
		}
		List<DisciplineRoomVO> list = baseMapper.disciplinePage(page,disciplineRoom);
		// The type, year and semester codes are turned into display names. Blank codes leave the
		// names unset.
		list.stream().forEach(vo -> {
			// 违纪类型
			if(StringUtil.isNotBlank(vo.getDisciplineType())){
				vo.setDisciplineTypeName(BaseCache.getDictSysAndBiz("dorm_discipline_type",vo.getDisciplineType()));
			}
			// 学年
			if(StringUtil.isNotBlank(vo.getSchoolYear())){
				vo.setSchoolYearName(BaseCache.getSchoolYearStrByCode(vo.getSchoolYear()));
			}
			// 学期
			if(StringUtil.isNotBlank(vo.getSchoolSemester())){
				vo.setSchoolSemesterName(BaseCache.getDictSysAndBiz("school_term",vo.getSchoolSemester()));
			}
		});
		return page.setRecords(list);
	}

	/**
	 * Builds a single help row for the import template. It marks the location columns as required,
	 * explains the target column, and lists the valid item names joined by "、", e.g. items A and B
	 * give "A、B".
	 */
	@Override
	public List<DisciplineRoomImportTemplate> getExcelImportHelp() {
		List<InspectionItem> inspectionItems = inspectionItemService.disciplineItemList(null);
		List<DisciplineRoomImportTemplate> list = new ArrayList<>();
		DisciplineRoomImportTemplate template = new DisciplineRoomImportTemplate();
		template.setCampusName("必填");
		template.setParkName("必填");
		template.setBuildingName("必填");
		template.setFloorName("必填");
		template.setRoomName("必填");
		template.setDisciplineObj("填'宿舍'或(学号)");
		StringBuilder inspectionItemStr = new StringBuilder();
		for (InspectionItem inspectionItem:inspectionItems) {
			inspectionItemStr.append(inspectionItem.getItemName()).append("、");
		}
		template.setItemName(StrUtil.removeSuffix(inspectionItemStr.toString(),"、"));
		template.setDisciplineTime("yyyy-MM-dd HH:mm:ss");
		list.add(template);
		return list;
	}

	@Override
	public boolean importExcel(List<DisciplineRoomImportTemplate> successList, BladeUser user) {
		// Each row is saved with data source "99" and the importing user as creator. The school
		// year comes from the row's resolved school-year field. Type rules match
		// saveDisciplineRoom, except that a personal row without students is skipped rather than
		// failing the whole import.
		for (DisciplineRoomImportTemplate item:successList) {
			// Logs the whole list on every iteration, not just the current row.
			log.trace(successList.toString());
			DisciplineRoomVO disciplineRoomVO = new DisciplineRoomVO();
			disciplineRoomVO.setCreateUser(user.getUserId());
			disciplineRoomVO.setCreateTime(DateUtil.now());
			disciplineRoomVO.setSchoolYear(item.getSchoolYearName());
			disciplineRoomVO.setSchoolSemester(item.getSchoolSemester());
			disciplineRoomVO.setRoomId(item.getRoomId());
			disciplineRoomVO.setDisciplineType(item.getDisciplineType());
			disciplineRoomVO.setItemId(item.getItemId());
			disciplineRoomVO.setDisciplineRemark(item.getDisciplineRemark());
			disciplineRoomVO.setDataSource("99");
			disciplineRoomVO.setDisciplineTime(item.getDisciplineTimeDate());
			disciplineRoomVO.setStudentIds(item.getStudentIds());
			if("1".equals(disciplineRoomVO.getDisciplineType())){
			    //寝室违纪规则
				List<String> idList = queryStuByRoom(disciplineRoomVO.getRoomId());
				if (save(disciplineRoomVO)){
					for(String studentId:idList) {
						DisciplineStu stu = new DisciplineStu();
						stu.setDisciplineId(disciplineRoomVO.getId());
						stu.setStudentId(Long.valueOf(studentId));
						disciplineStuService.save(stu);
					}
				}
			}else if("2".equals(disciplineRoomVO.getDisciplineType())){
				if(!jodd.util.StringUtil.isNotBlank(disciplineRoomVO.getStudentIds())) continue;
				String[] ids = disciplineRoomVO.getStudentIds().split(",");
				// 个人违纪规则，需要选择学生
				for(int i=0;i<ids.length;i++) {
					// rm is the same object as disciplineRoomVO, so resetting its id makes each
					// save insert a new record. The DisciplineStu link then reads that fresh id.
					DisciplineRoom rm = disciplineRoomVO;
					rm.setId(null);
					if (save(rm)){
						DisciplineStu stu = new DisciplineStu();
						stu.setDisciplineId(disciplineRoomVO.getId());
						stu.setStudentId(Long.valueOf(ids[i]));
						disciplineStuService.save(stu);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns the student numbers for a room, as opposed to queryStuByRoom, which returns ids.
	 */
	@Override
	public List<String> queryStuNoByRoom(Long roomId) {
		return baseMapper.queryStuNoByRoom(roomId);
	}
}
