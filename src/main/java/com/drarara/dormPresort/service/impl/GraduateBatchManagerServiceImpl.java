/*
 * Thin layer over GraduateBatchManagerMapper: it adds LIKE wildcards to the paging keyword and
 * scopes user and teacher lookups to the current user id from SecureUtil.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormPresort.entity.GraduateBatchManager;
import com.drarara.dormPresort.mapper.GraduateBatchManagerMapper;
import com.drarara.dormPresort.service.IGraduateBatchManagerService;
import com.drarara.dormPresort.vo.GraduateBatchManagerVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.stereotype.Service;

/**
 * 毕业生离校批次负责人维护 服务实现类
 */
@Service
public class GraduateBatchManagerServiceImpl extends BasicServiceImpl<GraduateBatchManagerMapper, GraduateBatchManager> implements IGraduateBatchManagerService {

	@Override
	public IPage<GraduateBatchManagerVO> selectGraduateBatchManagerPage(IPage<GraduateBatchManagerVO> page, GraduateBatchManagerVO graduateBatchManager) {
		// Wraps the keyword for a contains match, so "li" becomes "%li%". The passed VO is changed
		// in place.
		if(StrUtil.isNotBlank(graduateBatchManager.getQueryKey())){
			graduateBatchManager.setQueryKey("%"+graduateBatchManager.getQueryKey()+"%");
		}
		// The mapper gets the page as well as the filter, and its rows are set as the records of
		// that same page, which is then returned.
		return page.setRecords(baseMapper.selectGraduateBatchManagerPage(page, graduateBatchManager));
	}

	@Override
	public List<String> queryUserList(Long manageId) {
		// The current user id goes to the mapper alongside the batch id, so results depend on who
		// is logged in.
		return baseMapper.queryUserList(manageId, SecureUtil.getUserId());
	}

	@Override
	public void removeManager(Long id) {
		baseMapper.removeManager(id);
	}

	@Override
	public List<Teacher> queryTeacherList() {
		// Also scoped by the current user's id.
		return baseMapper.queryTeacherList(SecureUtil.getUserId());
	}
}
