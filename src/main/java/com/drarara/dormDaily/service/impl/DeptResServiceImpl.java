/*
 * Maintains department–resource grant rows (DeptRes) through three paged searches, a batch grant,
 * a reset, a spreadsheet import and two list lookups that go straight to the mapper. Each search
 * wraps a non-blank quick key in SQL LIKE wildcards and hands the VO to the mapper. It then sets
 * the mapper's rows as the records of the caller's page. Grant, reset and import run in a
 * transaction that rolls back on any exception, and reset deletes first and then reuses the grant
 * path.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDaily.entity.DeptRes;
import com.drarara.dormDaily.mapper.DeptResMapper;
import com.drarara.dormDaily.service.IDeptResService;
import com.drarara.dormDaily.vo.DeptResVO;
import com.drarara.dormStay.excel.template.DeptResTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.entity.Dept;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 院系资源权限 服务实现类
 */
@Service
public class DeptResServiceImpl extends BasicServiceImpl<DeptResMapper, DeptRes> implements IDeptResService {

	@Override
	public IPage<DeptResVO> selectDeptResPage(IPage<DeptResVO> page, DeptResVO deptRes) {
		if (StrUtil.isNotBlank(deptRes.getQueryKey())) {
			// Changes the caller's VO in place: a key "dorm" becomes "%dorm%", which matches
			// anywhere in the searched text.
			deptRes.setQueryKey("%" + deptRes.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectDeptResPage(page, deptRes));
	}

	@Override
	public IPage<DeptResVO> resRoleTypePage(IPage<DeptResVO> page, DeptResVO deptRes) {
		if (StrUtil.isNotBlank(deptRes.getQueryKey())) {
			deptRes.setQueryKey("%" + deptRes.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.resRoleTypePage(page, deptRes));
	}

	@Override
	public IPage<DeptResVO> resTypePage(IPage<DeptResVO> page, DeptResVO deptRes) {
		if (StrUtil.isNotBlank(deptRes.getQueryKey())) {
			deptRes.setQueryKey("%" + deptRes.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.resTypePage(page, deptRes));
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean saveResDept(DeptResVO data) {
		// Resource ids arrive as one comma-separated string. An id whose type lookup returns blank
		// is skipped, so it gets no row.
		for (Long resId : Func.toLongList(data.getResIds())) {
			String resType = baseMapper.checkResourcesType(resId);
			if (StrUtil.isBlank(resType)) {
				continue;
			}
			// Reusing an existing department/resource pair means a repeated grant refreshes that
			// row's type instead of inserting a second row.
			DeptRes deptRes = getOne(Wrappers.<DeptRes>lambdaQuery().eq(DeptRes::getDeptId, data.getDeptId()).eq(DeptRes::getResId, resId));
			if (deptRes == null) {
				deptRes = new DeptRes();
				deptRes.setDeptId(data.getDeptId());
				deptRes.setResId(resId);
			}
			deptRes.setResType(resType);
			saveOrUpdate(deptRes);
		}
		return true;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean restDeptRes(DeptResVO data) {
		// A blank restType drops the type condition, so every row of the department is deleted
		// before the grant runs.
		remove(Wrappers.<DeptRes>lambdaQuery().eq(DeptRes::getDeptId, data.getDeptId())
			.eq(StrUtil.isNotBlank(data.getRestType()), DeptRes::getResType, data.getRestType()));
		return saveResDept(data);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean importExcel(List<DeptResTemplate> data, BladeUser user) {
		for (DeptResTemplate template : data) {
			// Pairs already present are left untouched. New pairs always get type room and the
			// importing user's tenant.
			DeptRes deptRes = getOne(Wrappers.<DeptRes>lambdaQuery().eq(DeptRes::getDeptId, template.getDeptId()).eq(DeptRes::getResId, template.getResId()));
			if (deptRes == null) {
				deptRes = new DeptRes();
				deptRes.setDeptId(template.getDeptId());
				deptRes.setResId(template.getResId());
				deptRes.setResType("room");
				deptRes.setTenantId(user.getTenantId());
				save(deptRes);
			}
		}
		return true;
	}

	@Override
	public List<Dept> queryDeptList() {
		return baseMapper.queryDeptList();
	}

	@Override
	public List<DeptResVO> queryAreaList() {
		return baseMapper.queryAreaList();
	}
}
