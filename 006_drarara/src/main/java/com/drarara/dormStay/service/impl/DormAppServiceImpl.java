/*
 * Supplies the mobile app's dashboard figures for the current user or for a role id given in the
 * request. Most counts narrow the data with a filter string from the dorm role service.
 * getRoleByRoleId supplies the student-scoped filter and getRoleRoomsByRoleId the room-scoped one.
 * Mapper queries then run with that filter and, where needed, a day. The day is the report day
 * from the unusual record service, except for inspection counts, which use today's date.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateUtil;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.mapper.DormAppMapper;
import com.drarara.dormStay.service.IDormAppService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.vo.AppBuidlingVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppDeptVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.AppStudentVO;
import com.drarara.dormStay.vo.AppUserVO;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DormAppServiceImpl extends BasicServiceImpl<DormAppMapper, AppParamVO> implements IDormAppService {
	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;

	@Autowired
	private IDormRoleService dormRoleService;

	@Override
	public List<String> getRoleMenuList(Long roleId) {
		return baseMapper.selectAPPMenuCode(roleId);
	}

	@Override
	public AppUserVO getUserInfo() {
		AppUserVO vo = baseMapper.getUserInfo(SecureUtil.getUserId());
		return vo;
	}

	@Override
	public AppStudentVO getUnusualRecord() {
		// The report day selects which day's record counts as the student's current status.
		String day = itoryUnusualRecordService.queryDayReportTime();
		AppStudentVO vo = new AppStudentVO();
		ItoryUnusualRecord record = itoryUnusualRecordService.getRecord(SecureUtil.getUserId(),day);
		// With no record for that day, the type name is looked up under dictionary key "0" and the
		// time stays null, so the fallback below runs.
		if(record==null){
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type","0"));
		}else{
			vo.setUnusualTypeName(BaseCache.getDictSysAndBiz("unusual_record_type",record.getUnusualType()));
			vo.setUnusualTime(record.getUnusualTime());
		}
		// Reached when there is no record for the day or that record has no time; the latest
		// record's time is shown instead, so the type and the time can come from different
		// records.
		if(vo.getUnusualTime()==null){
			ItoryUnusualRecord lastRecord = itoryUnusualRecordService.getNewRecord(SecureUtil.getUserId());
			if(lastRecord!=null){
				vo.setUnusualTime(lastRecord.getUnusualTime());
			}
		}
		return vo;
	}

	@Override
	public AppCountVO getUnCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		String day = itoryUnusualRecordService.queryDayReportTime();
		AppCountVO count = baseMapper.getUnCount(sql,day);
		// The mapper may return null; the query time is only stamped on a real row, and a null
		// result is passed straight back to the caller.
		if(count!=null){
			count.setQueryTime(day);
		}
		return count;
	}

	@Override
	public AppCountVO getInOutCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		return baseMapper.getInOutCount(sql);
	}

	@Override
	public AppCountVO getAlarmCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		return baseMapper.getAlarmCount(sql);
	}

	@Override
	public AppCountVO getInspectionCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleRoomsByRoleId(vo.getRoleId());
		// Inspection counts use the calendar date from hutool's DateUtil.today() in yyyy-MM-dd
		// form, not the report day used by the other counts.
		String day = DateUtil.today();
		return baseMapper.getInspectionCount(sql,day);
	}

	@Override
	public AppCountVO getUnTopTen(AppParamVO vo) {
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		String day = itoryUnusualRecordService.queryDayReportTime();
		// Both top lists come from separate queries that share the same role filter and report
		// day.
		AppCountVO count = new AppCountVO();
		count.setLaterInList(baseMapper.getLaterInCount(sql,day));
		count.setNeverBackList(baseMapper.getNeverBackCount(sql,day));
		return count;
	}

	@Override
	public List<AppBuidlingVO> getBuildingCount(AppParamVO vo) {
		String sql = dormRoleService.getRoleRoomsByRoleId(vo.getRoleId());

		List<AppBuidlingVO> list = baseMapper.getBuildingCount(sql);
		return list;
	}

	@Override
	public AppCountVO getStayCount(AppParamVO vo) {
		String roomSql = dormRoleService.getRoleRoomsByRoleId(vo.getRoleId());
		String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
		// Totals and the building figures below use the room-scoped filter, while the boys/girls
		// split uses the student-scoped filter.
		AppCountVO count =  baseMapper.getStayCount(roomSql);
		AppCountVO ac = baseMapper.getStaySexCount(sql);

		// The sex counts are copied over only when the sex query returns a row; otherwise count
		// keeps whatever the first query set.
		if(ac!=null){
			count.setStuBoys(ac.getStuBoys());
			count.setStuGirls(ac.getStuGirls());
		}
		int buildingNum = baseMapper.getBuildingNum(roomSql);
		count.setBuildings(buildingNum);
		List<AppBuidlingVO> list = baseMapper.getBuildingCount(roomSql);
		count.setBuildingList(list);
		return count;
	}

	@Override
	public List<AppDeptVO> getBuildingStayCount(AppParamVO vo) {
		List<AppDeptVO> list = new ArrayList<>();
		String roleAlias = SysCache.getRoleAlias(vo.getRoleId());
		// Tutors get per-major rows narrowed by their role filter; every other role gets
		// per-department rows for the building with no role filter applied.
		if(roleAlias.equals("tutor")){
			String sql = dormRoleService.getRoleByRoleId(vo.getRoleId());
			list = baseMapper.getMajorList(vo.getBuildingId(),sql);
		}else{
			list = baseMapper.getDeptList(vo.getBuildingId());
		}
		return list;
	}
}
