/*
 * Pages check-staff records, turning the keyword into a LIKE pattern and widening a department
 * filter to cover that department and all its child departments.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.Bedchecker;
import com.drarara.dormDaily.mapper.BedcheckerMapper;
import com.drarara.dormDaily.service.IBedcheckerService;
import com.drarara.dormDaily.vo.BedcheckerVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;

/**
 * 检查人员 服务实现类
 */
@Service
public class BedcheckerServiceImpl extends BasicServiceImpl<BedcheckerMapper, Bedchecker> implements IBedcheckerService {

	@Override
	public IPage<BedcheckerVO> selectBedcheckerPage(IPage<BedcheckerVO> page, BedcheckerVO bedchecker) {
		if (StrUtil.isNotBlank(bedchecker.getQueryKey())) {
			bedchecker.setQueryKey("%" + bedchecker.getQueryKey() + "%");
		}
		// When deptId is given, deptIds holds the id of each child department from SysCache,
		// followed by the department itself; if there are no children it holds just that
		// department. With no deptId, the VO's deptIds is left untouched.
		List<Long> deptIds = new ArrayList<Long>();
		if (bedchecker.getDeptId() != null) {
			List<Dept> deptChild = SysCache.getDeptChild(bedchecker.getDeptId().longValue());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(bedchecker.getDeptId());
			bedchecker.setDeptIds(deptIds);
		}
		return page.setRecords(baseMapper.selectBedcheckerPage(page, bedchecker));
	}

}
