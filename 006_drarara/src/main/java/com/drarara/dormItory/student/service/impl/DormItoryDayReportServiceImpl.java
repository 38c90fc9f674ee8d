/*
 * Serves the day-report views of the dorm rota by calling DormItoryDayReportMapper level by level,
 * from building or department down to floors, rooms and beds. Each public method first fetches a
 * scope string from dormRoleService and passes it to every mapper call it makes, so all levels
 * share one scope. The caller's RotaQueryVO acts as a cursor: its building, unit, dept, floor or
 * room id is overwritten before each child query, so callers see it changed after the call. Bed
 * rows get display names from BaseCache dictionaries for unusual type and, when present, alarm
 * level.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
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
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean; the inherited baseMapper is the DormItoryDayReportMapper used by every method here.
 */
@Service
public class DormItoryDayReportServiceImpl extends BasicServiceImpl<DormItoryDayReportMapper, RotaCampusVO> implements IDormItoryDayReportService {


	@Autowired
	private IStudentbedService studentbedService;
	/**
	 * Supplies the scope strings: getRoleSql for the drill-down queries and getRoleRooms for the
	 * paged student list.
	 */
	@Autowired
	private IDormRoleService dormRoleService;


	/**
	 * 根据查询条件获取楼栋列表
	 * */
	@Override
	public List<RotaBuildingVO> queryBuildingList(RotaQueryVO vo){
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		List<RotaBuildingVO> list = baseMapper.queryBuildingList(vo,sql);
		list.stream().forEach( s -> {
			// Each building's id is written into vo before queryCountTime, so the count belongs to
			// that building; with buildings 3 and 7, vo ends holding 7.
			vo.setBuildingId(s.getBuildingId());

			s.setCountTime(baseMapper.queryCountTime(vo,sql));

		});
		return list;
	}

	@Override
	public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO vo) {
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO buildingVO = baseMapper.queryBuildingUnit(vo,sql);
		// A null from queryBuildingUnit is returned as is, skipping the count and floor queries.
		if( buildingVO != null ){
			// The unit id must be set before both follow-up queries, which read it from vo.
			vo.setUnitId(buildingVO.getUnitId());
			buildingVO.setCountTime(baseMapper.queryCountTime(vo,sql));
			List<RotaFloorVO> floorVOList = baseMapper.queryUnitFloorDetailList(vo,sql);
			buildingVO.setFloorList(floorVOList);
		}
		return buildingVO;
	}

	/**
	 * 在楼栋查询的基础上查询指定楼栋的楼层信息
	 * */
	@Override
	public RotaBuildingVO queryBuildingDetail(RotaQueryVO vo){
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO buildingVO = baseMapper.queryBuilding(vo,sql);

		if( buildingVO != null ){
			vo.setBuildingId(buildingVO.getBuildingId());
			buildingVO.setCountTime(baseMapper.queryCountTime(vo,sql));
			List<RotaFloorVO> floorVOList = baseMapper.queryBuidlingFloorDetailList(vo,sql);
			buildingVO.setFloorList(floorVOList);
		}
		return buildingVO;
	}

	/**
	 * 在楼层查询的基础上查询指定楼层的寝室信息
	 * */
	@Override
	public List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO vo){
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		List<RotaRoomVO> roomsList = baseMapper.queryFloorRoomsDetail(vo,sql);
		roomsList.stream().forEach( s -> {
			vo.setRoomId(s.getRoomId());
			// Reuses queryRoomsBedDetail with this method's scope string rather than fetching it
			// again for each room.
			s.setBedList(queryRoomsBedDetail(vo,sql));
		});
		return roomsList;
	}

	/**
	 * 在寝室查询的基础上查询寝室下的床位信息（异常信息）
	 * */
	@Override
	public List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO vo, String sql){
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(vo,sql);
		//获取字典返回类型名称
		bedList.stream().forEach( s -> {
			// The type name is looked up for every bed, while the alarm level name is set only
			// when a level is present and is otherwise left unset.
			s.setUnusualTypeName( BaseCache.getDictSysAndBiz("unusual_record_type",s.getUnusualType() ));
			if (StringUtil.isNotBlank(s.getAlarmLevel())){
				s.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level",s.getAlarmLevel() ));
			}
		});
		return bedList;
	}

	@Override
	public List<RotaDeptVO> queryDeptList(RotaQueryVO vo) {
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		List<RotaDeptVO> deptVOList = baseMapper.queryDeptList(vo,sql);
		deptVOList.stream().forEach( s -> {
			vo.setDeptId(s.getDeptId());
			s.setCountTime(baseMapper.queryCountTime(vo,sql));
		});
		return deptVOList;
	}

	@Override
	public RotaDeptVO queryClassByDept(RotaQueryVO vo) {
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		RotaDeptVO deptVO = baseMapper.queryDeptOne(vo,sql);
		if( deptVO != null ){
			vo.setDeptId(deptVO.getDeptId());
			deptVO.setCountTime(baseMapper.queryCountTime(vo,sql));
			List<RotaClassVO> classVOList = baseMapper.queryClassDetailList(vo,sql);
			deptVO.setClassList(classVOList);
		}
		return deptVO;
	}

	@Override
	public RotaClassVO queryClassDetail(RotaQueryVO vo) {
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();
		RotaClassVO classVO = baseMapper.queryClassDetail(vo,sql);
		if( classVO != null ){
			List<RotaFloorVO> floorVOList = baseMapper.queryFloorDetailListByClass(vo,sql);
			floorVOList.stream().forEach(s -> {
				vo.setFloorId(s.getFloorId());
				// Clears the room id left over from the previous floor's last room, so this
				// floor's room query is not narrowed by it; after floor A's rooms 101 and 102, vo
				// would otherwise still hold 102.
				vo.setRoomId(null);
				List<RotaRoomVO> roomVOList = baseMapper.queryFloorRoomsDetailByClass(vo,sql);
				roomVOList.stream().forEach( r -> {
					vo.setRoomId(r.getRoomId());
					List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(vo,sql);
					bedList.forEach( b -> {
						b.setUnusualTypeName( BaseCache.getDictSysAndBiz("unusual_record_type",b.getUnusualType() ));
						if (StringUtil.isNotBlank(b.getAlarmLevel())){
							b.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level",b.getAlarmLevel() ));
						}
					});
					r.setBedList(bedList);
				});
				s.setRoomList(roomVOList);

			});
			classVO.setFloorList(floorVOList);
		}
		return classVO;
	}

	/**
	 * 获取学生所有信息数据
	 *
	 * @param vo
	 * @return
	 */
	@Override
	public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo) {
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleRooms();
		// A blank key is passed through unchanged; otherwise it is trimmed and wrapped in percent
		// signs for a LIKE match, so " Li " becomes "%Li%". The change is made on vo itself.
		if (StrUtil.isNotBlank(vo.getQueryKey())){
			vo.setQueryKey("%"+vo.getQueryKey().trim()+"%");
		}
		List<RotaBedVO> list = baseMapper.queryStudentList(page,vo,sql);
		list.forEach( b -> {
			b.setUnusualTypeName( BaseCache.getDictSysAndBiz("unusual_record_type",b.getUnusualType() ));
			if (StringUtil.isNotBlank(b.getAlarmLevel())){
				b.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level",b.getAlarmLevel() ));
			}
		});
		// Attaches the decorated rows to the caller's page and returns that same page object.
		return page.setRecords(list);
	}

	/**
	 * 根据班级信息获取楼层寝室信息
	 * */
	@Override
	public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO vo){
		//查询宿管角色的范围
		String sql = dormRoleService.getRoleSql();

		// Unlike the loop in queryClassDetail, this sets no floor id, so rooms are filtered by
		// whatever floor and other ids the caller put in vo.
		List<RotaRoomVO> roomsList = baseMapper.queryFloorRoomsDetailByClass(vo,sql);

		roomsList.stream().forEach( s -> {
			vo.setRoomId(s.getRoomId());

			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(vo,sql);
			bedList.forEach( b -> {
				b.setUnusualTypeName( BaseCache.getDictSysAndBiz("unusual_record_type",b.getUnusualType() ));
				if (StringUtil.isNotBlank(b.getAlarmLevel())){
					b.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level",b.getAlarmLevel() ));
				}
			});
			s.setBedList(bedList);
		});
		return roomsList;
	}
}
