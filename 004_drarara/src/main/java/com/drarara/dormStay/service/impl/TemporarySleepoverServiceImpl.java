/*
 * Serves temporary sleepover records. The paged query widens a department filter to include its
 * sub-departments and turns the quick-search key into a LIKE pattern. A detail lookup flattens one
 * record into string fields with yyyy-MM-dd dates. The other methods are thin passthroughs to the
 * mapper: overlap checks, clearing, a dorm/class tree and per-user checks. The paged query changes
 * the passed VO in place before handing it to the mapper, so callers see the altered deptIds and
 * queryKey afterwards.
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
 * 临时住宿 服务实现类
 *
 */
@Service
public class TemporarySleepoverServiceImpl extends BasicServiceImpl<TemporarySleepoverMapper, TemporarySleepover> implements ITemporarySleepoverService {

	@Override
	public IPage<TemporarySleepoverVO> selectTemporarySleepoverPage(IPage<TemporarySleepoverVO> page, TemporarySleepoverVO temporarySleepover) {
		// 按部门及其下级部门过滤
		List<Long> deptIds = new ArrayList<>();
		// deptId must be a numeric string, since Long.valueOf throws NumberFormatException on
		// anything else; for example, department 10 with children 11 and 12 gives deptIds [11, 12,
		// 10].
		if(StrUtil.isNotBlank(temporarySleepover.getDeptId())){
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(temporarySleepover.getDeptId()));
			if(deptChild != null && deptChild.size() > 0){
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			// The chosen department itself is always added, so a department with no children still
			// filters on its own id.
			deptIds.add(Long.valueOf(temporarySleepover.getDeptId()));
			temporarySleepover.setDeptIds(deptIds);
		}
		// Wrapping the key in % makes it a contains match, so Li becomes %Li%.
		if (StrUtil.isNotBlank(temporarySleepover.getQueryKey())) {
			temporarySleepover.setQueryKey("%" + temporarySleepover.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectTemporarySleepoverPage(page, temporarySleepover));
	}

	@Override
	public Integer checkSleepoverRecordByStudentId(Long studentId, String startTime, String endTime) {
		return baseMapper.checkSleepoverRecordByStudentId(studentId,startTime,endTime);
	}

	@Override
	public Integer selectTime(Long studentId, String time,String oldId) {
		return baseMapper.selectTime(studentId,time,oldId);
	}

	@Override
	public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
		TemporarySleepover tem = getById(applyTableId);
		Map<String,String> map = new HashMap<>();
		// An unknown id still returns a successful R, holding an empty map rather than an error.
		if (tem!=null) {
			DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			String startTime = df.format(tem.getStartTime());
			String endTime = df.format(tem.getEndTime());
			map.put("startTime",startTime);
			map.put("endTime",endTime);
			map.put("emergencyContact",tem.getEmergencyContact());
			map.put("emergencyPhone",tem.getEmergencyPhone());
			map.put("applyReason",tem.getApplyReason());
			map.put("attachment",tem.getAttachment());
			map.put("outSchoolAddress",tem.getOutSchoolAddress());
		}
		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	@Override
	public List<Map<String, Object>> queryDormClassTree(String roleType) {
		// The building role is queried as all, and the current user's id is passed along with the
		// role type.
		if("building".equals(roleType)) roleType = "all";
		return baseMapper.queryDormClassTree(roleType,SecureUtil.getUserId());
	}

	@Override
	public Integer checkTemporarySleepover(Long userId) {
		return baseMapper.checkTemporarySleepover(userId);
	}

}
