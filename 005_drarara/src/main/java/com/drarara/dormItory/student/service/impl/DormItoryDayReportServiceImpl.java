/*
 * Builds day-report views by calling DormItoryDayReportMapper queries and filling nested results:
 * building or department, then floors, rooms and beds. Each public method that takes only a query
 * fetches the role SQL fragment once and passes it to every mapper call it makes. Loops write the
 * current row's id into the caller's RotaQueryVO before the next mapper call, so that object is
 * shared, mutated state. After a call returns, it holds the ids from the last row processed. Bed
 * rows get readable names for the unusual type and alarm level codes from the BaseCache
 * dictionaries.
 */
package com.drarara.dormItory.student.service.impl;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.student.mapper.DormItoryDayReportMapper;
import com.drarara.dormItory.student.service.IDormItoryDayReportService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 智能寝室 - 考勤信息记录表 服务实现类
 * </p>
 *
 */
@Service
public class DormItoryDayReportServiceImpl extends BasicServiceImpl<DormItoryDayReportMapper, RotaCampusVO> implements IDormItoryDayReportService {

	/**
	 * Supplies the role SQL through getRoleSql; queryRoomsBedDetail is the one method that does
	 * not call it and takes the fragment as an argument instead.
	 */
	@Autowired
	private IStudentbedService studentbedService;

	@Override
	public List<RotaBuildingVO> queryBuildingList(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		List<RotaBuildingVO> list = baseMapper.queryBuildingList(query,sql);
		// Each building's id is set on the query just before queryCountTime, so every count covers
		// one building. With buildings 4, 7 and 9, the caller's query ends with buildingId 9. An
		// empty list leaves the query unchanged.
		list.stream().forEach(vo ->{
			query.setBuildingId(vo.getBuildingId());
			vo.setCountTime(baseMapper.queryCountTime(query,sql));
		});
		return list;
	}

	@Override
	public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuildingUnit(query,sql);
		// A null unit is returned as is, and the count and floor queries are skipped.
		if(vo != null){
			// The unit id must be set before both follow-up queries, because both read it from the
			// same query object.
			query.setUnitId(vo.getUnitId());
			vo.setCountTime(baseMapper.queryCountTime(query,sql));
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public RotaBuildingVO queryBuildingDetail(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuilding(query,sql);
		if(vo != null ){
			// The building id is copied into the query first, so the count and floor list are
			// scoped to the building that was found.
			query.setBuildingId(vo.getBuildingId());
			vo.setCountTime(baseMapper.queryCountTime(query,sql));
			List<RotaFloorVO> floorList =  baseMapper.queryBuidlingFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query,sql);
		list.stream().forEach(vo ->{
			// The room id is set before the bed lookup because queryRoomsBedDetail reads it from
			// the shared query.
			query.setRoomId(vo.getRoomId());
			vo.setBedList(queryRoomsBedDetail(query,sql));
		});
		return list;
	}

	@Override
	public List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO query,String sql) {
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
		// The unusual type name is always looked up, but the alarm level name only when a level is
		// present. Blank levels leave alarmLevelName unset.
		bedList.stream().forEach(vo ->{
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",vo.getUnusualType()));
			if(StringUtil.isNotBlank(vo.getAlarmLevel())) {
				vo.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", vo.getAlarmLevel()));
			}
		});
		return bedList;
	}

	@Override
	public List<RotaDeptVO> queryDeptList(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		List<RotaDeptVO> list = baseMapper.queryDeptList(query,sql);
		list.stream().forEach(vo ->{
			// Each department's id is written into the query before its count, so the query keeps
			// the last department's id.
			query.setDeptId(vo.getDeptId());
			vo.setCountTime(baseMapper.queryCountTime(query,sql));
		});
		return list;
	}

	@Override
	public RotaDeptVO queryClassByDept(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		RotaDeptVO deptVO = baseMapper.queryDeptOne(query,sql);
		if (deptVO != null){
			// The department id goes into the query before the count and class list, so both are
			// restricted to that department.
			query.setDeptId(deptVO.getDeptId());
			deptVO.setCountTime(baseMapper.queryCountTime(query,sql));
			deptVO.setClassList(baseMapper.queryClassDetailList(query,sql));
		}
		return deptVO;
	}

	@Override
	public RotaClassVO queryClassDetail(RotaQueryVO query) {
		String sql = studentbedService.getRoleSql();
		RotaClassVO vo = baseMapper.queryClassDetail(query,sql);
		if (vo != null) {
			// Walks three nested levels: floors, then rooms on each floor, then beds in each room.
			// floorId is set before the room query and roomId before the bed query. The bed
			// dictionary lookups repeat those in queryRoomsBedDetail but use the class-scoped bed
			// query.
			List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(query,sql);
			//获取班级楼层列表
			floorList.stream().forEach(floor -> {
				query.setFloorId(floor.getFloorId());
				//获取班级楼层寝室列表
				List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query,sql);
				list.stream().forEach(room ->{
					query.setRoomId(room.getRoomId());
					List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
					bedList.forEach(bed ->{
						//获取班级楼层寝室床位列表
						bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",bed.getUnusualType()));
						if(StringUtil.isNotBlank(bed.getAlarmLevel())) {
							bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level",bed.getAlarmLevel()));
						}
					});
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
		String sql = studentbedService.getRoleSql();
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query,sql);
		// Uses the class-scoped room and bed queries with the same per-room roomId step and
		// dictionary naming as queryClassDetail, but for a single floor only.
		list.stream().forEach(vo ->{
			query.setRoomId(vo.getRoomId());
			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
			bedList.forEach(bed ->{
				bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",bed.getUnusualType()));
				if(StringUtil.isNotBlank(bed.getAlarmLevel())) {
					bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level",bed.getAlarmLevel()));
				}
			});
			vo.setBedList(bedList);
		});
		return list;
	}
}
