/*
 * Serves the dormitory check views by drilling down two trees, campus → park → building → unit →
 * floor → room → bed and department → major → grade → class, plus student lookups and paged
 * student lists. Most methods first get a role-based SQL fragment from
 * dormRoleService.getRoleSql() and pass it with the query to DormItoryRotaMapper, which uses it to
 * limit what rows come back. Detail methods load a parent record and attach child lists only when
 * that record is non-null. Several methods write floorId and roomId into the caller's RotaQueryVO
 * while looping, so the query object comes back changed. Bed and student rows are enriched with
 * alarm-level names from BaseCache and with the newest unusual record.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.mapper.DormItoryRotaMapper;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaCountVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaGradeVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaParkVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormItory.student.vo.RotaUnitVO;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The entity type parameter is RotaCampusVO, and baseMapper is the DormItoryRotaMapper that runs
 * every query in this class.
 */
@Service
public class DormItoryRotaServiceImpl extends BasicServiceImpl<DormItoryRotaMapper, RotaCampusVO> implements IDormItoryRotaService {

	/**
	 * Supplies class masters, tutors and the building list for a student.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IDormRoleService dormRoleService;
	/**
	 * Gives the per-student unusual-record count and the newest unusual record used to fill the
	 * alarm fields.
	 */
	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;

	@Override
	public List<RotaCampusVO> queryCampusList(Long campusId) {
		// The role fragment is fetched once and reused for the campus query and every park query,
		// so both levels are filtered the same way.
		String sql = dormRoleService.getRoleSql();
		List<RotaCampusVO> list = baseMapper.queryCampusList(campusId,sql);
		// One park query runs per campus row, so a result of 3 campuses means 4 mapper calls in
		// all.
		list.stream().forEach(vo->{
			List<RotaParkVO> parkList = baseMapper.queryParkDetailList(vo.getCampusId(),sql);
			vo.setParkList(parkList);
		});
		return list;
	}

	@Override
	public List<RotaBuildingVO> queryBuildingByPark(Long parkId) {
		String sql = dormRoleService.getRoleSql();
		List<RotaBuildingVO> buildingList = baseMapper.queryBuildingDetailList(parkId,sql);
		return buildingList;
	}

	@Override
	public List<RotaUnitVO> queryUnitByBuilding(Long buildingId) {
		String sql = dormRoleService.getRoleSql();
		List<RotaUnitVO> unitList =  baseMapper.queryUnitDetailList(buildingId,sql);
		return unitList;
	}

	@Override
	public RotaBuildingVO queryBuildingDetail( RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuilding(query,sql);
		// Floors are only queried when the building passed the role filter; otherwise null is
		// returned with no second query.
		if (vo!=null){
			List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public RotaUnitVO queryUnitDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaUnitVO vo = baseMapper.queryUnit(query,sql);
		if (vo!=null){
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	/**
	 * 查询某一层所有房间的信息
	 * @param query
	 * @return
	 */
	@Override
	public RotaFloorVO queryFloorRoomsDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		// The floor record and its rooms each fetch the role fragment separately, so getRoleSql()
		// runs twice per call.
		RotaFloorVO floor = baseMapper.queryFloorDetail(query,sql);
		if (floor!=null){
			// queryFloorRoomsListDetail sets query.roomId for each room, so after this call the
			// query holds the last room's id.
			floor.setRoomList(queryFloorRoomsListDetail(query));
		}
		return floor;
	}

	@Override
	public List<RotaDeptVO> queryDeptList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaDeptVO> list = baseMapper.queryDeptList(query,sql);
		return list;
	}

	/**
	 * 查询系下专业详情列表
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaMajorVO> queryMajorByDept(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaMajorVO> majorList = baseMapper.queryMajorDetailList(query,sql);
		return majorList;
	}

	@Override
	public List<RotaGradeVO> queryGradeByMajor(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaGradeVO> gradeList = baseMapper.queryGradeDetailList(query,sql);
		return gradeList;
	}

	/**
	 * 查询系下专业下年级的班列表
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaClassVO> queryClassByMajorAndGrade(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaClassVO> classList = baseMapper.queryClassDetailList(query,sql);
		return classList;
	}

	@Override
	public RotaClassVO queryClassDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaClassVO vo = baseMapper.queryClassDetail(query,sql);
		if (vo!=null){
			// The query object is reused as a cursor: floorId is set for each floor before its
			// rooms are read.
			List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(query,sql);
			floorList.forEach(floor->{
				query.setFloorId(floor.getFloorId());
				// roomId is cleared so the room query for this floor is not narrowed to the last
				// room of the previous floor.
				query.setRoomId(null);
				List<RotaRoomVO> list =baseMapper.queryFloorRoomsDetailByClass(query,sql);
				list.stream().forEach(room->{
					// roomId is set per room so queryBedDetailByClass returns only that room's
					// beds.
					query.setRoomId(room.getRoomId());
					List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
					room.setBedList(bedList);
				});
				floor.setRoomList(list);
			});
			vo.setFloorList(floorList);
		}
		return vo;
	}
	/*
	*获取班级下某个房间详细床位信息
	* */
	@Override
	public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaRoomVO> list =baseMapper.queryFloorRoomsDetailByClass(query,sql);
		list.stream().forEach(vo->{
			// Writes each room's id into the caller's query before loading its beds, leaving the
			// last room's id there on return.
			query.setRoomId(vo.getRoomId());
			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
			vo.setBedList(bedList);
		});
		return list;
	}

	@Override
	public RotaStudentVO queryStudent(Long studentId) {
		// The mapper looks students up by the string form of the id.
		RotaStudentVO vo = baseMapper.getStudentBedByStudentId(String.valueOf(studentId));
		if (vo!=null){
			// Masters and tutors depend on the class id and are skipped when it is missing; the
			// unusual count and buildings are filled either way.
			if (vo.getClassId()!=null){
				vo.setMasterList(studentbedService.queryMasterByStudent(vo.getClassId()));
				vo.setTutorList(studentbedService.queryTeacherByStudent(vo.getClassId()));
			}
			vo.setUnRecordNum(itoryUnusualRecordService.countByTerm(studentId));
			vo.setBuildingList(studentbedService.queryBuildingByStudent(studentId));
		}
		return vo;
	}

	@Override
	public List<RotaBuildingVO> queryOneBuilding() {
		String sql = dormRoleService.getRoleSql();
		return baseMapper.queryOneBuilding(sql);
	}

	/**
	 * Passes the area id straight to the mapper with no role filter and returns its count.
	 */
	@Override
	public int checkUnit(Long areaId) {
		return baseMapper.checkUnit(areaId);
	}

	@Override
	public int checkParentUnit(Long areaId) {
		return baseMapper.checkParentUnit(areaId);
	}

	/**
	 * 查询楼栋下单元
	 * @param query
	 * @return
	 */
	@Override
	public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuildingUnit(query,sql);
		if (vo!=null){
			// Floors come from the unit floor query, the same one queryUnitDetail uses, attached
			// here to a building record.
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	/**
	 * 查询楼栋下所有楼层list
	 * @param query
	 * @return
	 */
	@Override
	public List<Floors> queryFloorList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		return baseMapper.queryFloorList(query,sql);
	}

	@Override
	public RotaCountVO queryCount(RotaCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		RotaCountVO rc = baseMapper.queryCount(vo,sql);
		return rc;
	}

	@Override
	public IPage<RotaStudentVO> selectRotaStudentPage(IPage<RotaStudentVO> page, RotaStudentVO vo) {
		// Wraps a non-blank key in % for a LIKE match, e.g. "Li" becomes "%Li%"; this changes the
		// caller's vo and does not trim the key.
		if (StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		List<RotaStudentVO> list = baseMapper.selectRotaStudentPage(page,vo);
		// One count query runs per student on the page.
		list.stream().forEach(rs->{
			rs.setUnRecordNum(itoryUnusualRecordService.countByTerm(rs.getStudentId()));
		});
		// setRecords puts the mapped rows into the same page object and returns it.
		return page.setRecords(list);
	}

	/**
	 * 查询楼栋列表
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaBuildingVO> queryBuildingList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaBuildingVO> list = baseMapper.queryBuildingList(query,sql);
		return list;
	}

	@Override
	public List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaStudentVO> list = new ArrayList<>();
		// For each bed the full student record is loaded again by student id, and the building
		// list and latest unusual record are added.
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query, sql);
		bedList.stream().forEach(vo->{
			RotaStudentVO rs = getStudentBedByStudentId(String.valueOf(vo.getStudentId()));
			rs.setBuildingList(studentbedService.queryBuildingByStudent(vo.getStudentId()));
			// The alarm-level name is only looked up when a level code is present.
			if (StringUtil.isNotBlank(rs.getAlarmLevel())) {
				rs.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", rs.getAlarmLevel()));
			}
			// Only the newest unusual record is used; without one the unusual fields stay unset.
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(vo.getStudentId());
			if (record != null) {
				rs.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				rs.setUnusualDay(record.getUnusualDay());
				rs.setUnusualTime(record.getUnusualTime());
			}
			// The leave flag is taken from the bed row, not from the student record.
			rs.setIsLeave(vo.getIsLeave());
			list.add(rs);
		});
		return list;
	}

	/**
	 * 班主任-查询系
	 * @return
	 */
	@Override
	public List<RotaDeptVO> queryMyClass() {
		// Filters by the logged-in user's id instead of the role fragment, and reads that id again
		// for each department's class query.
		List<RotaDeptVO> list = baseMapper.queryMyDeptList(SecureUtil.getUserId());
		list.stream().forEach(vo->{
			vo.setClassList(baseMapper.queryMyClassList(vo.getDeptId(),SecureUtil.getUserId()));
		});
		return list;
	}

	@Override
	public List<RotaDeptVO> queryDeptCount() {
		String sql = dormRoleService.getRoleSql();
		// An empty query means the department list is limited only by the role fragment.
		RotaQueryVO query = new RotaQueryVO();
		return baseMapper.queryDeptList(query,sql);
	}

	/**
	 * 获取指定系及系的班级列表统计信息
	 * @param query
	 * @return
	 */
	@Override
	public RotaDeptVO queryClassByDept(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaDeptVO deptVO = baseMapper.queryDeptOne(query,sql);
		if (deptVO!=null){
			// The class list uses the same query as the department lookup, so the department
			// filter in it also applies to the classes.
			deptVO.setClassList(baseMapper.queryClassDetailList(query,sql));
		}
		return deptVO;
	}

	/**
	 * 获取新的寝室学生信息
	 * @param studentId 学生id
	 * @return
	 */
	@Override
	public RotaStudentVO getStudentBedByStudentId(String studentId) {
		return baseMapper.getStudentBedByStudentId(studentId);
	}

	/**
	 * 查询某楼层寝室卡片
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaRoomVO> queryFloorRoomsListDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query,sql);
		list.stream().forEach(vo->{
			// roomId is written into the shared query before each bed lookup, and the already
			// fetched fragment is passed along so it is not fetched again.
			query.setRoomId(vo.getRoomId());
			vo.setBedList(queryRoomsDetailByClass(query, sql));
		});
		return list;
	}

	/**
	 * Rota公共方法，查询寝室卡片床位信息
	 */
	@Override
	public List<RotaBedVO> queryRoomsDetailByClass(RotaQueryVO query, String sql) {
		// Shared enrichment: each bed gets its alarm-level name when a code is present, and the
		// type, day and time of its newest unusual record.
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
		bedList.forEach(bed->{
			if (StringUtil.isNotBlank(bed.getAlarmLevel())) {
				bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(bed.getStudentId());
			if (record != null) {
				bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				bed.setUnusualTime(record.getUnusualTime());
				bed.setUnusualDay(record.getUnusualDay());
			}
		});
		return bedList;
	}

	/**
	 * 根据查询班级或寝室查询学生信息列表
	 * @param page
	 * @param vo
	 * @return
	 */
	@Override
	public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo) {
		// Uses getRoleRooms() rather than getRoleSql() to limit the rooms searched.
		String sql = dormRoleService.getRoleRooms();
		if (StrUtil.isNotBlank(vo.getQueryKey())){
			// The key is trimmed before wrapping, so " ab " becomes "%ab%".
			vo.setQueryKey("%"+vo.getQueryKey().trim()+"%");
		}
		List<RotaBedVO> bedList = baseMapper.queryStudentList(page,vo,sql);
		bedList.forEach(bed->{
			if (StringUtil.isNotBlank(bed.getAlarmLevel())) {
				bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(bed.getStudentId());
			if (record != null) {
				bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				bed.setUnusualTime(record.getUnusualTime());
				bed.setUnusualDay(record.getUnusualDay());
			}
		});
		return page.setRecords(bedList);
	}

	/**
	 * 获取可用年级的list
	 * @return
	 */
	@Override
	public List<String> queryGradeList() {
		// Runs without any role fragment, so every user gets the same grade list.
		List<String> list=baseMapper.queryGradeList();
		return list;
	}

	/**
	 * app专业年级班级信息
	 * @param query
	 * @return
	 */
	@Override
	public RotaMajorVO queryAppClassByMajorAndGrade(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaMajorVO vo = baseMapper.queryAppClassByMajorAndGrade(query,sql);
		if (vo!=null){
			// Classes are loaded with the same query only after the major record is found.
			List<RotaClassVO> classList = baseMapper.queryClassDetailList(query,sql);
			vo.setClassList(classList);
		}
		return vo;
	}

	/**
	 * 客户端-查寝信息
	 * @param page
	 * @param vo
	 * @return
	 */
	@Override
	public IPage<StudentbedVO> pageStus(IPage<StudentbedVO> page, RotaCountVO vo) {
		if (StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		String sql = dormRoleService.getRoleSql();
		// The role fragment travels inside the vo here rather than as a separate mapper argument.
		vo.setSql(sql);
		List<StudentbedVO> resList = baseMapper.pageStus(page,vo);
		return page.setRecords(resList);
	}
}
