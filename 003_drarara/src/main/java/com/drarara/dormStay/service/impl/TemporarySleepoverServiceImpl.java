/*
 * Prepares filters for the paged listing of temporary sleepover records and hands them to the
 * mapper. It also turns one record into a map of display strings for a flow detail view. The other
 * methods pass their arguments straight to mapper queries, and the class tree query adds the
 * current user id. The page filter is changed in place, so the caller's VO carries the rewritten
 * values after the call.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TemporarySleepover;
import com.drarara.dormStay.mapper.TemporarySleepoverMapper;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.TemporarySleepoverVO;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 今日住哪实现类
 * </p>
 *
 */
@Service
public class TemporarySleepoverServiceImpl extends BasicServiceImpl<TemporarySleepoverMapper, TemporarySleepover> implements ITemporarySleepoverService {

	@Override
	public IPage<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage<TemporarySleepoverVO> page, TemporarySleepoverVO temporarySleepover) {
		// When a dept id is given, the filter holds that dept plus all its children from SysCache.
		// For example, dept "10" with children 11 and 12 yields [11, 12, 10]. A dept with no
		// children yields just [10]. A non-numeric id makes Long.valueOf throw.
		List<Long> deptIds = new ArrayList<>();
		if (StrUtil.isNotBlank(temporarySleepover.getDeptId())) {
			// 获取部门下所有ID
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(temporarySleepover.getDeptId()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			//放入当前部门 id
			deptIds.add(Long.valueOf(temporarySleepover.getDeptId()));
			temporarySleepover.setDeptIds(deptIds);
		}
		// The keyword is wrapped in % so the mapper can match it anywhere in the text.
		if (StrUtil.isNotBlank(temporarySleepover.getQueryKey())) {
			temporarySleepover.setQueryKey("%" + temporarySleepover.getQueryKey() + "%");
		}
		// The date filter is expected as "start,end", and the two parts become startDate and
		// endDate. A value with no comma makes index 1 throw ArrayIndexOutOfBoundsException.
		if (temporarySleepover.getDate() != null && !"".equals(temporarySleepover.getDate())) {
			temporarySleepover.setStartDate(temporarySleepover.getDate().split(",")[0]);
			temporarySleepover.setEndDate(temporarySleepover.getDate().split(",")[1]);
		}
		// The mapper gets the page object together with the filter, and the list it returns
		// becomes the page's records.
		return page.setRecords(baseMapper.selectTemporarySleepoverPage(page, temporarySleepover));
	}

	/**
	 * 查询某个学生的申请数据时间段进行校验
	 *
	 * @param studentId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	@Override
	public Integer checkSleepoverRecordByStudentId(Long studentId, String startTime, String endTime) {
		return baseMapper.checkSleepoverRecordByStudentId(studentId, startTime, endTime);
	}

	@Override
	public Integer selectTime(Long studentId, String time, String oldId) {
		return baseMapper.selectTime(studentId, time, oldId);
	}

	@Override
	public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
		TemporarySleepover tem = this.getById(applyTableId);
		Map<String, String> map = new HashMap<>();
		// An unknown id still returns a success result, with an empty map. Both dates are rendered
		// as yyyy-MM-dd.
		if (tem != null) {
			DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			String startTime = df.format(tem.getStartTime());
			String endTime = df.format(tem.getEndTime());
			map.put("startTime", startTime);
			map.put("endTime", endTime);
			map.put("emergencyContact", tem.getEmergencyContact());
			map.put("emergencyPhone", tem.getEmergencyPhone());
			map.put("applyReason", tem.getApplyReason());
			map.put("attachment", tem.getAttachment());
			map.put("outSchoolAddress", tem.getOutSchoolAddress());
		}

		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		// The role type "building" is queried as "all". Any other value is passed through
		// unchanged, together with the current user's id.
		if("building".equals(roleType)){
			roleType="all";
		}

		return  baseMapper.queryDormClassTree(roleType,SecureUtil.getUserId());
	}

	@Override
	public Integer checkTemporarySleepover(Long userId) {
		return baseMapper.checkTemporarySleepover(userId);
	}
}
