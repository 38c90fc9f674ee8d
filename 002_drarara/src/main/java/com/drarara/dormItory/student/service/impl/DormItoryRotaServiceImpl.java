/*
 * Serves the dormitory rota screens by walking two hierarchies through DormItoryRotaMapper:
 * accommodation (campus, park, building, unit, floor, room, bed) and academic (department, major,
 * grade, class). Beds and students are then filled in with dictionary names and their newest
 * unusual record. Many queries first fetch a role SQL string from dormRoleService and pass it to
 * the mapper with the query object. Student-facing queries also call handelInoutRuleDate, which
 * reads today's in/out rules and fills four filter lists (included tags, excluded tags, training
 * levels, student states); when it returns false, the caller returns an empty result without
 * querying. Several methods reuse one RotaQueryVO across nested loops and overwrite its floor and
 * room ids between mapper calls, so the caller's query object has changed on return.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormInOut.service.IDormHolidayService;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.vo.DormHolidayVO;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.mapper.DormItoryRotaMapper;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BasicServiceImpl supplies baseMapper, the DormItoryRotaMapper that the queries in this class go
 * through.
 */
@Service
public class DormItoryRotaServiceImpl extends BasicServiceImpl<DormItoryRotaMapper, RotaCampusVO> implements IDormItoryRotaService {

	private static final Logger log = LoggerFactory.getLogger(DormItoryRotaServiceImpl.class);

	/**
	 * studentbedService supplies class masters, tutors and a student's buildings to queryStudent
	 * and queryRoomsBedDetail.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IDormRoleService dormRoleService;
	/**
	 * itoryUnusualRecordService gives a student's countByTerm value and newest unusual record;
	 * both are looked up once per student or bed.
	 */
	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;
	@Autowired
	private IUnusualRecordLogService unusualRecordLogService;
	/**
	 * inoutRuleService and holidayService are read only by handelInoutRuleDate and checkInoutDay,
	 * to decide which students today's rules cover.
	 */
	@Autowired
    private IInoutRuleService inoutRuleService;
	@Autowired
    IDormHolidayService holidayService;

	@Override
	public List<RotaCampusVO> queryCampusList(Long campusId) {
		String sql = dormRoleService.getRoleSql();
		List<RotaCampusVO> list = baseMapper.queryCampusList(campusId,sql);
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
		List<RotaUnitVO> unitList = baseMapper.queryUnitDetailList(buildingId,sql);
		return unitList;
	}

	@Override
	public RotaBuildingVO queryBuildingDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuilding(query,sql);
		if(vo != null){
			List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public RotaUnitVO queryUnitDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaUnitVO vo = baseMapper.queryUnit(query,sql);
		if(vo != null){
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public RotaFloorVO queryFloorRoomsDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaFloorVO floor = baseMapper.queryFloorDetail(query,sql);
		if(floor != null){
			floor.setRoomList(queryFloorRoomsListDetail(query));
		}
		return floor;
	}

	@Override
	public List<RotaDeptVO> queryDeptList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		// handelInoutRuleDate fills the four lists in place. False means no rule covers today or
		// no training level was collected; the empty list is then returned and the mapper is never
		// called.
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new ArrayList<>();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		// The four lists narrow the department query together with query and sql. The log lines
		// before this record the exact filter used.
		List<RotaDeptVO> list = baseMapper.queryDeptList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		return list;
	}

	@Override
	public List<RotaMajorVO> queryMajorByDept(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re =  handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new ArrayList<>();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		// Same rule filter as the department query, applied to majors.
		List<RotaMajorVO> majorList = baseMapper.queryMajorDetailList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		return majorList;
	}

	@Override
	public List<RotaGradeVO> queryGradeByMajor(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new ArrayList<>();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		List<RotaGradeVO> gradeList = baseMapper.queryGradeDetailList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		return gradeList;
	}

	@Override
	public List<RotaClassVO> queryClassByMajorAndGrade(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new ArrayList<>();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		// queryClassByDept and queryAppClassByMajorAndGrade call this same class mapper query with
		// the same filter lists.
		List<RotaClassVO> classList = baseMapper.queryClassDetailList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		return classList;
	}

	@Override
	public RotaClassVO queryClassDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new RotaClassVO();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		RotaClassVO vo = baseMapper.queryClassDetail(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		if(vo != null){
			List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
			// query is shared by every nested mapper call: floorId is set per floor and roomId per
			// room, so after the loop it holds the last floor and room seen.
			floorList.forEach(floor->{
				query.setFloorId(floor.getFloorId());
				// roomId is cleared before a floor's rooms are listed. Without this, if floor A
				// ends with room 12, floor B's room query would still carry roomId 12.
				query.setRoomId(null);
				List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
				list.stream().forEach(room->{
					query.setRoomId(room.getRoomId());
					// The bed query reads the floorId and roomId just set on query.
					List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
					room.setBedList(bedList);
				});
				floor.setRoomList(list);
			});
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query) {
		// The room list runs with whatever roomId the caller set. The loop then overwrites roomId
		// for each room's bed query and leaves the last room's id on query.
		String sql = dormRoleService.getRoleSql();List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new ArrayList<>();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		list.stream().forEach(vo->{
			query.setRoomId(vo.getRoomId());
			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
			vo.setBedList(bedList);
		});
		return list;
	}

	@Override
	public RotaStudentVO queryStudent(Long studentId) {
		// The Long id is turned into a String for the mapper; a null id becomes the text "null"
		// through String.valueOf.
		RotaStudentVO vo = baseMapper.getStudentBedByStudentId(String.valueOf(studentId));
		if(vo != null){
			// Master and tutor lists are set only when the student has a class; otherwise they
			// keep whatever the mapper returned.
			if(vo.getClassId() != null ){
				vo.setMasterList(studentbedService.queryMasterByStudent(vo.getClassId()));
				vo.setTutorList(studentbedService.queryTeacherByStudent(vo.getClassId()));
			}
			// The record count and buildings are set for every student found, with or without a
			// class.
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

	@Override
	public int checkUnit(Long areaId) {
		// Passes the area id straight to the mapper and returns its int result, as checkParentUnit
		// does.
		return baseMapper.checkUnit(areaId);
	}

	@Override
	public int checkParentUnit(Long areaId) {
		return baseMapper.checkParentUnit(areaId);
	}

	@Override
	public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		// The building is looked up with queryBuildingUnit, but its floors come from the
		// unit-level floor query that queryUnitDetail also uses.
		RotaBuildingVO vo = baseMapper.queryBuildingUnit(query,sql);
		if(vo != null){
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public List<Floors> queryFloorList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		return baseMapper.queryFloorList(query,sql);
	}

	@Override
	public RotaCountVO queryCount(RotaCountVO vo) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new RotaCountVO();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		RotaCountVO rc = baseMapper.queryCount(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,vo,sql);
		return rc;
	}

	@Override
	public IPage<RotaStudentVO> selectRotaStudentPage(IPage<RotaStudentVO> page, RotaStudentVO vo) {
		// Wraps the key in % wildcards for a LIKE match, so "abc" becomes "%abc%"; this changes
		// the caller's vo. Blank keys are left as they are.
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re =  handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return page.setRecords(new ArrayList<>());
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		// No role sql is passed here. The page object goes to the mapper for paging, and the
		// records are set on the same page that is returned.
		List<RotaStudentVO> list = baseMapper.selectRotaStudentPage(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,page,vo);
		// One countByTerm call per student on the page.
		list.stream().forEach(rs->{
			rs.setUnRecordNum(itoryUnusualRecordService.countByTerm(rs.getStudentId()));
		});
		return page.setRecords(list);
	}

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
		// Beds come from the same queryBedDetail as queryRoomsDetailByClass, but each is rebuilt
		// as a full RotaStudentVO; only the leave flag is copied from the bed itself.
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
		bedList.stream().forEach(vo->{
			// One student lookup, one building lookup and one record lookup per bed. A bed whose
			// student lookup returns null is skipped.
			RotaStudentVO rs = getStudentBedByStudentId(String.valueOf(vo.getStudentId()));
			if(rs == null){
				return;
			}
			rs.setBuildingList(studentbedService.queryBuildingByStudent(vo.getStudentId()));
			// The alarm level name is looked up in the dictionary only when a level is set.
			if(StringUtil.isNotBlank(rs.getAlarmLevel())){
				rs.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", rs.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(vo.getStudentId());
			if(record != null) {
				rs.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				rs.setUnusualDay(record.getUnusualDay());
				rs.setUnusualTime(record.getUnusualTime());
			}
			rs.setIsLeave(vo.getIsLeave());
			list.add(rs);
		});
		return list;
	}

	@Override
	public List<RotaDeptVO> queryMyClass() {
		// The current user id comes from SecureUtil and is read again for each department's class
		// query, so there is one class query per department.
		List<RotaDeptVO> list = baseMapper.queryMyDeptList(SecureUtil.getUserId());
		list.stream().forEach(vo->{
			vo.setClassList(baseMapper.queryMyClassList(vo.getDeptId(),SecureUtil.getUserId()));
		});
		return list;
	}

	@Override
	public List<RotaDeptVO> queryDeptCount() {
		String sql = dormRoleService.getRoleSql();
		// An empty RotaQueryVO is passed, so no caller criteria reach queryDeptList; only the rule
		// lists and role sql shape the result.
		RotaQueryVO query = new RotaQueryVO();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new ArrayList<>();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		return baseMapper.queryDeptList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
	}

	/**
	 * 根据考勤管理员范围(stuTag),时间 查询还可以查出有哪些专业班级
	 * @return
	 */
	private boolean handelInoutRuleDate(List<String> containsStuTagList,List<String> noStuTagList,List<String> trainingLevelList,List<String> studentStateList){
		// Today is formatted as yyyy-MM-dd for both the rule lookup and the weekday check. A new
		// SimpleDateFormat is made per call because that class keeps mutable state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today =sdf.format(new Date());
		InoutRuleVO inoutRuleVO = new InoutRuleVO();
        inoutRuleVO.setStartDateStr(today);
        // Rules are fetched with only startDateStr set to today.
        List<InoutRuleVO> inoutRuleList = inoutRuleService.getInoutRuleList(inoutRuleVO);
		// With no rule for today, false is returned and the caller's lists stay empty.
		if(inoutRuleList ==null || inoutRuleList.size() == 0){
			log.info("===" + today + " 时间不在考勤范围内，没有查到无考勤规则 ,查询无数据===");
            return false;
		}
		for (InoutRuleVO vo : inoutRuleList) {
            String isStuTag = vo.getIsStuTag();
            // A rule whose day list doesn't cover today adds nothing to any list.
            boolean flag = checkInoutDay(today,vo.getInoutDays());
            if(!flag){
                continue;
            }
            String trainingLevel = vo.getTrainingLevel();
            if(trainingLevel != null){
                // Func.toStrList splits comma-separated text, so "1,2" adds two entries. Lists
                // from several matching rules are appended, so a level shared by two rules appears
                // twice.
                trainingLevelList.addAll(Func.toStrList(trainingLevel));
            }
            String studentState = vo.getStudentState();
            if(studentState != null){
                studentStateList.addAll(Func.toStrList(studentState));
            }

            List<String> stuTagList = new ArrayList<>();
            if(StringUtil.isNotBlank(vo.getStuTag())){
                // Tags are split on commas without trimming, so "a, b" yields "a" and " b".
                String[] tag =  vo.getStuTag().split(",");
                stuTagList.addAll(Arrays.stream(tag).collect(Collectors.toList()));
            }

            // isStuTag "1" moves the rule's tags into the exclusion list and "2" into the
            // inclusion list. Any other value, or a rule with no tags, leaves both lists
            // untouched. For example, rule X with "1" and tags "t1,t2" plus rule Y with "2" and
            // tag "t3" give noStuTagList [t1,t2] and containsStuTagList [t3].
            if(isStuTag!= null && "1".equals(isStuTag) && stuTagList.size()>0){
                noStuTagList.addAll(stuTagList);
            }
            if(isStuTag!= null && "2".equals(isStuTag) && stuTagList.size()>0){
                containsStuTagList.addAll(stuTagList);
            }
        }
		// Even when rules matched, false is returned if none of them set a training level. States
		// and tags may already have been added to the caller's lists, but every caller discards
		// them on false.
		if(trainingLevelList != null && trainingLevelList.size() == 0){
			log.info("===" + today + " 时间不在考勤范围内，没有设置适用范围（培养层次） ,查询无数据===");
            return false;
		}
        return true;
	}

	/**
	 * 判断日期是周几
	 * @param day
	 * @param inoutDays
	 * @return
	 */
	private boolean checkInoutDay(String day,String inoutDays){
        // day is expected in yyyy-MM-dd, the same pattern handelInoutRuleDate formats it with.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();
        Date d = null;
        try {
            d = df.parse(day);
        } catch (ParseException e) {}
        calendar.setTime(d);
        // "99" marks holidays. It is a substring check, and if holidayService reports any holiday
        // for the day, true is returned before the weekday comparison.
        if(inoutDays.contains("99")){
            List<DormHolidayVO> holidayByDay = holidayService.getHolidayByDay(day);
            if (Func.isNotEmpty(holidayByDay) && holidayByDay.size() > 0) {
                log.info("===" + day + " 日期为节假日===");
                return true;
            }else {
                log.info("===未找到 " + day + " 所在节假日===");
            }
        }
        // Rule day numbers are one below Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7): 1 matches
        // Monday, 6 matches Saturday and 0 matches Sunday. For "1,3,99" on a Wednesday,
        // DAY_OF_WEEK is 4 and 3+1 is 4, so the result is true. The 99 entry becomes 100, which
        // matches no weekday, so 99 counts only through the holiday check.
        List<Integer> inoutDaysList = Func.toIntList(inoutDays);
        for (Integer inoutDay : inoutDaysList) {
            if(calendar.get(Calendar.DAY_OF_WEEK) == inoutDay +1){
                log.info("===" + day + " 日期为周"+ inoutDay+"===");
                return true;
            }
        }
        return false;
    }

	/**
	 * 根据部门Id 查询班级信息
	 * @param query
	 * @return
	 */
    @Override
    public RotaDeptVO queryClassByDept(RotaQueryVO query) {
        String sql = dormRoleService.getRoleSql();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today =sdf.format(new Date());
        List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
        // Returns an empty RotaDeptVO when no rule applies, but null when the department isn't
        // found.
        boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
        if(!re){
            return new RotaDeptVO();
        }
        log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
        RotaDeptVO deptVO = baseMapper.queryDeptOne(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
        if(deptVO != null){
			// Classes use the same filter lists and query as the department lookup, so the
			// department and its class list agree.
			deptVO.setClassList(baseMapper.queryClassDetailList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql));
		}
		return deptVO;
    }

    /**
	 * 根据学生id 查询浏览学生信息
	 * @param studentId
	 * @return
	 */
	@Override
	public RotaStudentVO getStudentBedByStudentId(String studentId) {
		// Plain delegate to the mapper. queryRoomsBedDetail calls it once per bed.
		return baseMapper.getStudentBedByStudentId(studentId);
	}

	/**
	 * 根据楼层和房间id 查询房间内人员详情
	 */
	@Override
	public List<RotaRoomVO> queryFloorRoomsListDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		// The role sql is fetched once and reused for every room's bed query. query.roomId is
		// overwritten per room and left on the last room.
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query,sql);
		list.stream().forEach(vo->{
			query.setRoomId(vo.getRoomId());
			vo.setBedList(queryRoomsDetailByClass(query,sql));
		});
		return list;
	}

	/**
	 * 根据楼层和房间 班级id 查询房间内人员详情
	 */
	@Override
	public List<RotaBedVO> queryRoomsDetailByClass(RotaQueryVO query, String sql) {
		// Uses the sql handed in instead of fetching its own, so callers decide the role scope.
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
		bedList.forEach(bed->{
			if(StringUtil.isNotBlank(bed.getAlarmLevel())){
				bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(bed.getStudentId());
			if(record != null) {
				// The system parameter is read once per bed that has a record. When it is "1" and
				// the newest record's type is "4", the fixed pending label is set only if the
				// record has no log rows; if logs exist, the type name is left unset. In every
				// other case the dictionary name is used.
				String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
				if("1".equals(isConfirm) && "4".equals(record.getUnusualType())){
					List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery()
							.eq(UnusualRecordLog::getUnusualRecordId,record.getId()));
					if(logList == null || logList.size()==0){
						bed.setUnusualTypeName("未刷卡待确认");
					}
				}else {
					bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				}
				// Type, time and day are copied for every record, whichever name branch ran.
				bed.setUnusualType(record.getUnusualType());
				bed.setUnusualTime(record.getUnusualTime());
				bed.setUnusualDay(record.getUnusualDay());
			}
		});
		return bedList;
	}

	@Override
	public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo) {
		// Uses getRoleRooms rather than getRoleSql. The key is trimmed before wrapping, so " 101 "
		// becomes "%101%".
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey().trim()+"%");
		}
		log.info("===sql====="+sql);
		List<String> containsStuTagList = new ArrayList<>();
		List<String> noStuTagList = new ArrayList<>();
		List<String> trainingLevelList = new ArrayList<>();
		List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList, noStuTagList, trainingLevelList, studentStateList);
		if (!re) {
			return page.setRecords(new ArrayList<>());
		}
		log.info("===vo====="+ JSONObject.toJSONString(vo));
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
		log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
		log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
		log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		List<RotaBedVO> bedList = baseMapper.queryStudentList(page,vo,containsStuTagList,noStuTagList,trainingLevelList,studentStateList,sql);
		// Unlike queryRoomsDetailByClass, the dictionary type name is always used here, with no
		// confirmation rule and no copy of the type code.
		bedList.forEach(bed->{
			if(StringUtil.isNotBlank(bed.getAlarmLevel())){
				bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(bed.getStudentId());
			if(record != null) {
				bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				bed.setUnusualTime(record.getUnusualTime());
				bed.setUnusualDay(record.getUnusualDay());
			}
		});
		return page.setRecords(bedList);
	}

	@Override
	public List<String> queryGradeList() {
		// No role sql or rule filter is applied to the grade list.
		List<String> list = baseMapper.queryGradeList();
		return list;
	}

	@Override
	public RotaMajorVO queryAppClassByMajorAndGrade(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<String> containsStuTagList = new ArrayList<>();
        List<String> noStuTagList = new ArrayList<>();
        List<String> trainingLevelList = new ArrayList<>();
        List<String> studentStateList = new ArrayList<>();
		boolean re = handelInoutRuleDate(containsStuTagList,noStuTagList,trainingLevelList,studentStateList);
		if(!re){
            return new RotaMajorVO();
        }
		log.info("===containsStuTagList====="+ JSONObject.toJSONString(containsStuTagList));
        log.info("===noStuTagList====="+ JSONObject.toJSONString(noStuTagList));
        log.info("===trainingLevelList====="+ JSONObject.toJSONString(trainingLevelList));
        log.info("===studentStateList====="+ JSONObject.toJSONString(studentStateList));
		RotaMajorVO vo = baseMapper.queryAppClassByMajorAndGrade(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
		if(vo != null){
			List<RotaClassVO> classList = baseMapper.queryClassDetailList(containsStuTagList,noStuTagList,trainingLevelList,studentStateList,query,sql);
			vo.setClassList(classList);
		}
		return vo;
	}

	@Override
	public IPage<StudentbedVO> pageStus(IPage<StudentbedVO> page, RotaCountVO vo) {
		// The key is wrapped in % wildcards but not trimmed, which changes the caller's vo.
		if(StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey()+"%");
		}
		String sql = dormRoleService.getRoleSql();
		// The role sql is stored on vo because the mapper receives only page and vo.
		vo.setSql(sql);
		List<StudentbedVO> resList = baseMapper.pageStus(page, vo);
		return page.setRecords(resList);
	}
}
