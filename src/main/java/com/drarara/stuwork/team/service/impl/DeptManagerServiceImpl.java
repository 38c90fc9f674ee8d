/*
 * Manages teacher-to-department manager links and their mirror in the teacher's TeamManager
 * record. saveDeptArray is the core path: it sets the teacher's active links to status 0, builds
 * one active row per department id in deptArrary, and copies the department string and optional
 * approval fields onto TeamManager, creating it via addIdentity when missing and a user is known.
 * importExcel sends each template row through that same path in one transaction; the other methods
 * hand queries to DeptManagerMapper or the dictionary cache.
 */
package com.drarara.stuwork.team.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Major;
import com.drarara.stuwork.team.entity.DeptManager;
import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.excel.template.DeptManagerTemplate;
import com.drarara.stuwork.team.mapper.DeptManagerMapper;
import com.drarara.stuwork.team.service.IDeptManagerService;
import com.drarara.stuwork.team.service.ITeamManagerService;
import com.drarara.stuwork.team.vo.DeptManagerVO;
import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 院系负责人 服务实现类
 */
@Service
@AllArgsConstructor
public class DeptManagerServiceImpl extends BasicServiceImpl<DeptManagerMapper, DeptManager> implements IDeptManagerService {

	/**
	 * Team-record service kept in step with the department links by saveDeptArray.
	 */
	private ITeamManagerService teamManagerService;

	@Override
	public IPage<DeptManagerVO> selectDeptManagerPage(IPage<DeptManagerVO> page, DeptManagerVO deptManager) {
		// Wraps the key as %key% on the caller's object; a null deptManager throws
		// NullPointerException.
		if (StrUtil.isNotBlank(deptManager.getQueryKey())) {
			deptManager.setQueryKey("%" + deptManager.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectDeptManagerPage(page, deptManager));
	}

	@Override
	public DeptManagerVO getDeptManagerVO(Long id) {
		return baseMapper.getDeptManagerVO(id);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean importExcel(List<DeptManagerTemplate> templates, BladeUser user) {
		// All rows share one transaction, so one failing row rolls back every row imported before
		// it.
		for (DeptManagerTemplate template : templates) {
			DeptManagerVO deptManagerVO = new DeptManagerVO();
			deptManagerVO.setTeacherId(template.getTeacherId());
			deptManagerVO.setTeamIdentity(template.getTeamIdentity());
			deptManagerVO.setDeptArrary(template.getDeptIds());
			saveDeptArray(deptManagerVO, user);
		}
		return true;
	}

	@Override
	public boolean saveDeptArray(DeptManagerVO deptManagerVO) {
		// Uses the logged-in user for tenant, creator and creating the team record.
		return saveDeptArray(deptManagerVO, SecureUtil.getUser());
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean saveDeptArray(DeptManagerVO deptManagerVO, BladeUser user) {
		Long teacherId = deptManagerVO.getTeacherId();
		// A blank team identity defaults to "dept_manager".
		String teamIdentity = StrUtil.isNotBlank(deptManagerVO.getTeamIdentity()) ? deptManagerVO.getTeamIdentity() : "dept_manager";
		// 原有的管理院系全部停用，再按本次选择的院系重新登记
		update(Wrappers.<DeptManager>lambdaUpdate().set(DeptManager::getStatus, 0)
			.eq(DeptManager::getTeacherId, teacherId).eq(DeptManager::getStatus, 1));
		// Earlier links are kept as status 0 rows, not deleted, so each save leaves the previous
		// set inactive beside the new active rows.
		List<DeptManager> saveList = new ArrayList<>();
		// Each id parsed from deptArrary gives one row; "11,12" yields rows for departments 11 and
		// 12.
		for (Long deptId : Func.toLongList(deptManagerVO.getDeptArrary())) {
			DeptManager deptManager = new DeptManager();
			deptManager.setTeacherId(teacherId);
			deptManager.setDeptId(deptId);
			deptManager.setTeamIdentity(teamIdentity);
			deptManager.setStatus(1);
			deptManager.setIsDeleted(0);
			// Without a user, tenant and creator stay unset on the row.
			if (user != null) {
				deptManager.setTenantId(user.getTenantId());
				deptManager.setCreateUser(user.getUserId());
			}
			deptManager.setCreateTime(new Date());
			saveList.add(deptManager);
		}
		// 队伍表中的身份、管理院系、审批权限与本次设置保持一致
		TeamManager teamManager = teamManagerService.getOne(Wrappers.<TeamManager>lambdaQuery().eq(TeamManager::getUserId, teacherId));
		// A team record is created only when a user is known; otherwise the team update below is
		// skipped.
		if (teamManager == null && user != null) {
			teamManagerService.addIdentity(teacherId, teamIdentity, user);
			// Re-read so the update below works on the stored row with its id.
			teamManager = teamManagerService.getOne(Wrappers.<TeamManager>lambdaQuery().eq(TeamManager::getUserId, teacherId));
		}
		if (teamManager != null) {
			// Receives the same delimited string parsed above, unparsed.
			teamManager.setManagerDeptId(deptManagerVO.getDeptArrary());
			// Optional fields overwrite only when supplied; blank or null keeps the stored value.
			if (StrUtil.isNotBlank(deptManagerVO.getProcessCheckAuthority())) {
				teamManager.setProcessCheckAuthority(deptManagerVO.getProcessCheckAuthority());
			}
			if (deptManagerVO.getDeptApprovalRole() != null) {
				teamManager.setDeptApprovalRole(deptManagerVO.getDeptApprovalRole());
			}
			if (deptManagerVO.getJobType() != null) {
				teamManager.setJobType(deptManagerVO.getJobType());
			}
			if (deptManagerVO.getCampusId() != null) {
				teamManager.setCampusId(deptManagerVO.getCampusId());
			}
			teamManagerService.updateById(teamManager);
		}
		// The team record is updated before this insert; an exception here rolls back the status
		// change and the team update too. Nothing to save returns true.
		return saveList.isEmpty() || saveBatch(saveList);
	}

	@Override
	public List<Major> queryMajorByDeptManger(Long userId) {
		return baseMapper.queryMajorByDeptManger(userId);
	}

	@Override
	public List<Map<String, Object>> listDeptManager() {
		return baseMapper.listDeptManager().stream().map(BeanUtil::toMap).collect(Collectors.toList());
	}

	@Override
	public List<DeptManagerVO> checkManager(Long userId) {
		return baseMapper.queryDeptManager(userId);
	}

	@Override
	public List<DeptManagerVO> getFlowDeptManagerByDept(Long deptId, String deptApprovalRole) {
		return baseMapper.getFlowDeptManagerByDept(deptId, deptApprovalRole);
	}

	@Override
	public boolean deleteByTeacherIds(List<Long> idList) {
		// A null or empty list returns false without running a query.
		if (idList == null || idList.isEmpty()) {
			return false;
		}
		// Removes rows of any status for these teachers.
		return remove(Wrappers.<DeptManager>lambdaQuery().in(DeptManager::getTeacherId, idList));
	}

	@Override
	public List<DeptManagerVO> getFlowDeptManagerByDeptAndTeamIdentity(Long deptId, String teamIdentity, String deptApprovalRole) {
		return baseMapper.getFlowDeptManagerByDeptAndTeamIdentity(deptId, teamIdentity, deptApprovalRole);
	}

	@Override
	public List<String> getDeptManagerManagedDepts(Long userId) {
		return baseMapper.getDeptManagerManagedDepts(userId);
	}

	@Override
	public List<DeptManagerTemplate> getExcelImportHelp() {
		// 帮助页列出院系工作队伍类型的可选值
		List<String> teamIdentityList = DictCache.getValueList("team_identity");
		List<DeptManagerTemplate> list = new ArrayList<>();
		// One template row per team_identity dictionary value, with only teamIdentityName set, in
		// the order the cache returns.
		for (String teamIdentityName : teamIdentityList) {
			DeptManagerTemplate template = new DeptManagerTemplate();
			template.setTeamIdentityName(teamIdentityName);
			list.add(template);
		}
		return list;
	}

}
