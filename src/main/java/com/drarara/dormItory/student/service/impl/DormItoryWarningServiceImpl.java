/*
 * Builds the dormitory warning views for a building → floor → room → bed tree and a department →
 * class → floor → room → bed tree, plus a paged student list. Each method first gets a role SQL
 * fragment from the dorm role service and passes it to every mapper call. Drill-down methods load
 * the parent row first and query its children only when it exists. Bed and student rows are then
 * filled with a dictionary name for the alarm level and with the type, time and day from the
 * student's newest unusual record. Several methods write floor and room ids into the caller's
 * query object while looping, so that object changes.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.mapper.DormItoryWarningMapper;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.service.IDormItoryWarningService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormStay.service.IDormRoleService;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 宿舍预警宿舍列表 服务实现类
 *
 */
@Service
public class DormItoryWarningServiceImpl extends BasicServiceImpl<DormItoryWarningMapper, RotaCampusVO> implements IDormItoryWarningService {

	/**
	 * Looks up each student's newest unusual record, which supplies the unusual type name, time
	 * and day on bed and student rows.
	 */
	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;
	/**
	 * Supplies the role-based SQL fragments: getRoleSql for the tree queries and getRoleRooms for
	 * the paged student list.
	 */
	@Autowired
	private IDormRoleService dormRoleService;
	/**
	 * Used only by queryRoomsBedDetail, to load a full student bed record for each bed.
	 */
	@Autowired
	private IDormItoryRotaService dormItoryRotaService;

	@Override
	public List<RotaBuildingVO> queryBuildingList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaBuildingVO> list = baseMapper.queryBuildingList(query,sql);
		return list;
	}

	/**
	 * 查询栋数下无宿舍栋数下直接配置楼层的楼层详细情况
	 * @param query
	 * @return
	 */
	@Override
	public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query)
	{
		String sql = dormRoleService.getRoleSql();
		// If no unit row matches, the method returns null instead of a building with an empty
		// floor list.
		RotaBuildingVO vo = baseMapper.queryBuildingUnit(query,sql);
		if (vo != null) {
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	/**
	 * 查询宿舍栋数的楼层详细情况
	 * @param query
	 * @return
	 */
	@Override
	public RotaBuildingVO queryBuildingDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuilding(query,sql);
		if (vo != null) {
			// This uses the building floor query, not queryUnitFloorDetailList, which the unit
			// variant above uses.
			List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(query,sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	/**
	 * 查询栋数下某楼层的详细情况
	 *
	 * @param query
	 * @return
	 */
	@Override
	public RotaFloorVO queryFloorDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaFloorVO floor = baseMapper.queryFloorDetail(query,sql);
		if (floor != null) {
			// Passes on the role SQL fetched above, so the helper does not fetch it again.
			List<RotaRoomVO> list = queryFloorRoomsDetail(query,sql);
			floor.setRoomList(list);
		}
		return floor;
	}

	/**
	 * 查询楼层下宿舍的详细情况
	 * @param query
	 * @return
	 */
	private List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO query,String sql) {
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query,sql);
		// Rooms come back in mapper order. Each one sets query.roomId before its bed query, so the
		// beds are filtered to that room.
		list.stream().forEach(item-> {
			// After the loop, query keeps the last room's id, or its original roomId if the floor
			// had no rooms.
			query.setRoomId(item.getRoomId());
			List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
			bedList.forEach(item2 -> {
				// A blank alarm level leaves the name unset, so no dictionary lookup is made for
				// it.
				if(StringUtil.isNotBlank(item2.getAlarmLevel())) {
					item2.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", item2.getAlarmLevel()));
				}
				// There is one record lookup per bed. For example, 3 rooms with 4 beds each cost 1
				// room query, 3 bed queries and 12 record lookups.
				ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(item2.getStudentId());
				if(record !=null) {
					item2.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
					item2.setUnusualTime(record.getUnusualTime());
					item2.setUnusualDay(record.getUnusualDay());
				}
			});
			item.setBedList(bedList);
		});
		return list;
	}

	/**
	 * 查询宿舍下面的学生床位分配详情
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaStudentVO> list = new ArrayList<>();
		// Beds are read for whatever roomId the caller put in query.
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query,sql);
		bedList.stream().forEach(item-> {
			// String.valueOf turns a null studentId into the text "null" rather than throwing.
			RotaStudentVO rs = dormItoryRotaService.getStudentBedByStudentId(String.valueOf(item.getStudentId()));
			if(StringUtil.isNotBlank(rs.getAlarmLevel())) {
				rs.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", rs.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(item.getStudentId());
			if(record !=null) {
				rs.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				rs.setUnusualDay(record.getUnusualDay());
				rs.setUnusualTime(record.getUnusualTime());
			}
			// The output keeps the order of the bed rows, one student entry per bed.
			list.add(rs);
		});
		return list;
	}

	/**
	 * 查询院系列表
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaDeptVO> queryDeptList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaDeptVO> list = baseMapper.queryDeptList(query,sql);
		return list;
	}

	@Override
	public RotaDeptVO queryClassByDept(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		// Classes are attached only when the department row is found; otherwise null is returned.
		RotaDeptVO deptVO = baseMapper.queryDeptOne(query,sql);
		if(deptVO != null) {
			deptVO.setClassList(baseMapper.queryClassDetailList(query,sql));
		}
		return deptVO;
	}

	/**
	 * 查询班级的宿舍的详细情况
	 *
	 * @param query
	 * @return
	 */
	@Override
	public RotaClassVO queryClassDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaClassVO vo = baseMapper.queryClassDetail(query,sql);
		if (vo != null) {
			List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(query,sql);
			// Three nested levels: floors of the class, rooms of each floor, and beds of each
			// room. All of them share and mutate the one query object.
			floorList.stream().forEach(item-> {
				query.setFloorId(item.getFloorId());
				// Clearing roomId here stops the room query from being narrowed by the previous
				// floor's last room or by the caller's roomId.
				query.setRoomId(null);
				List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query,sql);
				list.stream().forEach(item2-> {
					// Set for each room so the bed query sees only that room. For example, 2
					// floors with 3 rooms each make 1 + 2 + 6 mapper calls, plus one record lookup
					// per bed.
					query.setRoomId(item2.getRoomId());
					List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
					bedList.forEach(item3 -> {
						if(StringUtil.isNotBlank(item3.getAlarmLevel())) {
							item3.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", item3.getAlarmLevel()));
						}
						ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(item3.getStudentId());
						if(record !=null) {
							item3.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
							item3.setUnusualTime(record.getUnusualTime());
							item3.setUnusualDay(record.getUnusualDay());
						}
					});
					item2.setBedList(bedList);
				});
				item.setRoomList(list);
			});
			vo.setFloorList(floorList);
		}
		return vo;
	}

	/**
	 * 查询班级下某楼层的宿舍的详细情况
	 * @param query
	 * @return
	 */
	@Override
	public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		// floorId and the class filter come from the caller as they stand; only roomId is
		// overwritten on each pass.
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query,sql);
		list.stream().forEach(item-> {
			query.setRoomId(item.getRoomId());
			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query,sql);
			bedList.forEach(item2 -> {
				if(StringUtil.isNotBlank(item2.getAlarmLevel())) {
					item2.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", item2.getAlarmLevel()));
				}
				ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(item2.getStudentId());
				if(record !=null) {
					item2.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
					item2.setUnusualTime(record.getUnusualTime());
					item2.setUnusualDay(record.getUnusualDay());
				}
			});
			item.setBedList(bedList);
		});
		return list;
	}

	@Override
	public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo) {
		// Uses the room-scoped role fragment from getRoleRooms, not getRoleSql, unlike every other
		// method here.
		String sql = dormRoleService.getRoleRooms();
		if(StrUtil.isNotBlank(vo.getQueryKey())) {
			// Trims the key and wraps it as a LIKE pattern, so "  A12 " becomes "%A12%". The vo is
			// changed in place, so reusing it wraps the pattern again.
			vo.setQueryKey("%"+vo.getQueryKey().trim()+"%");
		}
		// Passing page lets the mapper query run paged; the list holds only this page's rows.
		List<RotaBedVO> bedList = baseMapper.queryStudentList(page,vo,sql);
		bedList.forEach(item2 -> {
			if(StringUtil.isNotBlank(item2.getAlarmLevel())) {
				item2.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", item2.getAlarmLevel()));
			}
			ItoryUnusualRecord record = itoryUnusualRecordService.getNewRecord(item2.getStudentId());
			if(record !=null) {
				item2.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", record.getUnusualType()));
				item2.setUnusualTime(record.getUnusualTime());
				item2.setUnusualDay(record.getUnusualDay());
			}
		});
		// setRecords returns the same page object, now holding the enriched rows.
		return page.setRecords(bedList);
	}

}
