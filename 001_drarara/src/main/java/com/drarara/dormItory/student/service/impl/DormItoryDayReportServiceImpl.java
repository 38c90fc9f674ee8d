/*
 * Builds nested dormitory roll-call views for the report pages: buildings, units, floors, rooms,
 * beds, departments and classes. Each method gets a role filter string from dormRoleService and
 * passes it to every mapper query. It then walks the returned rows and writes the current row's id
 * into the shared RotaQueryVO before running the child query, so that object acts as a cursor
 * across calls. Bed rows get display names for their abnormal type and alarm level from the
 * dictionary cache.
 */
package com.drarara.dormItory.student.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.mapper.DormItoryDayReportMapper;
import com.drarara.dormItory.student.service.IDormItoryDayReportService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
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
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DormItoryDayReportServiceImpl extends BasicServiceImpl<DormItoryDayReportMapper, RotaCampusVO> implements IDormItoryDayReportService {

	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IDormRoleService dormRoleService;
	@Autowired
	private IUnusualRecordLogService unusualRecordLogService;

	/**
	 * Returns the visible buildings, each with its own count time.
	 */
	@Override
	public List<RotaBuildingVO> queryBuildingList(RotaQueryVO query) {
		// The role filter string is passed unchanged into every mapper call, so all queries see
		// the same visibility scope.
		String sql = dormRoleService.getRoleSql();
		List<RotaBuildingVO> list = baseMapper.queryBuildingList(query, sql);
		list.stream().forEach(vo -> {
			// This overwrites the caller's query object. After the loop it still holds the last
			// building's id, so callers reusing it afterwards get queries narrowed to that
			// building.
			query.setBuildingId(vo.getBuildingId());
			// Each listed building runs one extra count-time query, so a list of 20 buildings
			// makes 21 mapper calls.
			vo.setCountTime(baseMapper.queryCountTime(query, sql));
		});
		return list;
	}

	@Override
	public RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuildingUnit(query, sql);
		if (vo != null) {
			// Setting the unit id before the count-time query scopes the count to this unit rather
			// than to whatever id the caller supplied.
			query.setUnitId(vo.getUnitId());
			vo.setCountTime(baseMapper.queryCountTime(query, sql));
			List<RotaFloorVO> floorList = baseMapper.queryUnitFloorDetailList(query, sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public RotaBuildingVO queryBuildingDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaBuildingVO vo = baseMapper.queryBuilding(query, sql);
		if (vo != null) {
			// A null result from queryBuilding skips all child queries and returns null to the
			// caller.
			query.setBuildingId(vo.getBuildingId());
			vo.setCountTime(baseMapper.queryCountTime(query, sql));
			List<RotaFloorVO> floorList = baseMapper.queryBuidlingFloorDetailList(query, sql);
			vo.setFloorList(floorList);
		}
		return vo;
	}

	@Override
	public List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetail(query, sql);
		list.stream().forEach(vo -> {
			query.setRoomId(vo.getRoomId());
			// Reuses the role filter already fetched, which is why queryRoomsBedDetail takes the
			// sql string as a parameter instead of reading it itself.
			vo.setBedList(this.queryRoomsBedDetail(query, sql));
		});
		return list;
	}

	@Override
	public List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO query, String sql) {
		// Read once per call, so every bed in this list uses the same setting even if the
		// parameter changes mid-loop.
		String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
		List<RotaBedVO> bedList = baseMapper.queryBedDetail(query, sql);
		bedList.stream().forEach(vo -> {
			// unconfirmed no-swipe records without a log entry are shown as awaiting confirmation
			if ("1".equals(isConfirm) && "4".equals(vo.getUnusualType())) {
				// Each type-4 bed costs one extra log lookup, but only while the confirmation
				// parameter is "1".
				List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, vo.getId()));
				if (logList == null || logList.size() == 0) {
					vo.setUnusualTypeName("未刷卡待确认");
				} else {
					vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType()));
				}
			} else {
				vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", vo.getUnusualType()));
			}
			// A blank alarm level leaves the alarm level name unset instead of looking up an empty
			// dictionary key.
			if (StringUtil.isNotBlank(vo.getAlarmLevel())) {
				vo.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", vo.getAlarmLevel()));
			}
		});
		return bedList;
	}

	@Override
	public List<RotaDeptVO> queryDeptList(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaDeptVO> list = baseMapper.queryDeptList(query, sql);
		list.stream().forEach(vo -> {
			// The department id is set before the count, scoping each row's count time to that
			// department.
			query.setDeptId(vo.getDeptId());
			vo.setCountTime(baseMapper.queryCountTime(query, sql));
		});
		return list;
	}

	@Override
	public RotaDeptVO queryClassByDept(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaDeptVO deptVO = baseMapper.queryDeptOne(query, sql);
		if (deptVO != null) {
			query.setDeptId(deptVO.getDeptId());
			deptVO.setCountTime(baseMapper.queryCountTime(query, sql));
			// The class list is fetched with the department id just set. It is skipped entirely
			// when no department row is found.
			deptVO.setClassList(baseMapper.queryClassDetailList(query, sql));
		}
		return deptVO;
	}

	@Override
	public RotaClassVO queryClassDetail(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		RotaClassVO vo = baseMapper.queryClassDetail(query, sql);
		// Fetched before the null check, so one parameter read happens even when no class is
		// found.
		String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
		if (vo != null) {
			List<RotaFloorVO> floorList = baseMapper.queryFloorDetailListByClass(query, sql);
			floorList.stream().forEach(floor -> {
				query.setFloorId(floor.getFloorId());
				// Clearing the room id stops the previous floor's last room from narrowing this
				// floor's room query.
				query.setRoomId(null);
				List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query, sql);
				list.stream().forEach(room -> {
					// The bed query depends on both floorId and roomId currently set in the query,
					// so these assignments must precede it.
					query.setRoomId(room.getRoomId());
					List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query, sql);
					bedList.forEach(bed -> {
						if ("1".equals(isConfirm) && "4".equals(bed.getUnusualType())) {
							List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, bed.getId()));
							if (logList == null || logList.size() == 0) {
								bed.setUnusualTypeName("未刷卡待确认");
							} else {
								bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", bed.getUnusualType()));
							}
						} else {
							bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", bed.getUnusualType()));
						}
						if (StringUtil.isNotBlank(bed.getAlarmLevel())) {
							bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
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
	public IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo) {
		String isConfirm = SysCache.getParamByKey("dorm_no_record_confirm");
		// Uses the room-based role filter from getRoleRooms, not the getRoleSql filter the other
		// methods pass.
		String sql = dormRoleService.getRoleRooms();
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			// Turns the keyword into a trimmed LIKE pattern, so " 301 " becomes "%301%". This
			// mutates the caller's vo.
			vo.setQueryKey("%" + vo.getQueryKey().trim() + "%");
		}
		List<RotaBedVO> bedList = baseMapper.queryStudentList(page, vo, sql);
		bedList.forEach(bed -> {
			if ("1".equals(isConfirm) && "4".equals(bed.getUnusualType())) {
				List<UnusualRecordLog> logList = unusualRecordLogService.list(Wrappers.<UnusualRecordLog>lambdaQuery().eq(UnusualRecordLog::getUnusualRecordId, bed.getId()));
				if (logList == null || logList.size() == 0) {
					bed.setUnusualTypeName("未刷卡待确认");
				} else {
					bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", bed.getUnusualType()));
				}
			} else {
				bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", bed.getUnusualType()));
			}
			if (StringUtil.isNotBlank(bed.getAlarmLevel())) {
				bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
			}
		});
		// The mapper receives the page for pagination. The decorated rows are attached afterwards
		// and the same page object is returned.
		return page.setRecords(bedList);
	}

	@Override
	public List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO query) {
		String sql = dormRoleService.getRoleSql();
		List<RotaRoomVO> list = baseMapper.queryFloorRoomsDetailByClass(query, sql);
		list.stream().forEach(vo -> {
			query.setRoomId(vo.getRoomId());
			List<RotaBedVO> bedList = baseMapper.queryBedDetailByClass(query, sql);
			bedList.forEach(bed -> {
				// Labels come straight from the dictionary here, with no check of the no-record
				// confirmation parameter, unlike the other bed-listing methods.
				bed.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type", bed.getUnusualType()));
				if (StringUtil.isNotBlank(bed.getAlarmLevel())) {
					bed.setAlarmLevelName(BaseCache.getDictSysAndBiz("itory_alarm_level", bed.getAlarmLevel()));
				}
			});
			vo.setBedList(bedList);
		});
		return list;
	}
}
