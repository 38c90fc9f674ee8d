package com.drarara.stuwork.team.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.stuwork.team.dto.TeamManagerDtO;
import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.excel.template.TeamManagerExportTemplate;
import com.drarara.stuwork.team.excel.template.TeamManagerTemplate;
import com.drarara.stuwork.team.vo.TeamManagerVO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 团队管理 服务类
 *
 */
public interface ITeamManagerService extends BasicService<TeamManager> {

	/**
	 * 团队管理列表（分页）
	 *
	 * @param teamManager
	 * @return
	 */
	IPage<TeamManagerVO> queryTeamManagerVOPage(IPage<TeamManagerVO> teamManager, TeamManagerVO vo);

	/**
	 * 添加角色 使得user拥有身份
	 *
	 * @param userId
	 * @param identity
	 * @return
	 */
	Boolean addIdentity(Long userId, String identity);

	/**
	 * 添加角色 使得user拥有身份
	 *
	 * @param userId
	 * @param identity
	 * @param bladeUser
	 * @return
	 */
	Boolean addIdentity(Long userId, String identity, BladeUser bladeUser);

	/**
	 * 批量添加角色 使得user拥有身份
	 *
	 * @param userIds
	 * @param identity
	 * @return
	 */
	Boolean addIdentityBatch(List<Long> userIds, String identity);

	/**
	 * 批量添加角色 使得user拥有身份
	 *
	 * @param userIds
	 * @param identity
	 * @param bladeUser
	 * @return
	 */
	Boolean addIdentityBatch(List<Long> userIds, String identity, BladeUser bladeUser);

	/**
	 * 修改用户身份信息，由前端删除模块调用
	 *
	 * @param userId 删除时保存用户id
	 * @param userType 用户身份信息
	 * @return
	 */
	Boolean updateIdentity(Long userId, String userType);

	/**
	 * 删除user的身份
	 *
	 * @param userId
	 * @param identity
	 * @return
	 */
	Boolean deleteIdentity(Long userId, String identity);

	/**
	 * 删除user的身份
	 *
	 * @param userIds
	 * @param identity
	 * @return
	 */
	Boolean deleteIdentityBatch(Collection<Long> userIds, String identity);

	/**
	 * 删除user的身份
	 *
	 * @param deptId
	 * @param identity
	 * @return
	 */
	Boolean deleteDeptIdentityBatch(final Long deptId, String identity);

	/**
	 * 批量删除，使用逻辑删除老师  TO直接删除老师
	 *
	 * @param idList
	 * @return
	 */
	R deleteByIds(List<Long> idList);

	/**
	 * 修改老师信息
	 *
	 * @param teamManagerVO
	 * @return
	 */
	Boolean updateTeacherInfo(TeamManagerVO teamManagerVO);

	/**
	 * 模板
	 *
	 * @return
	 */
	List<TeamManagerTemplate> getBonusImportHelp();

	/**
	 * 评奖评优-老师导入
	 *
	 * @param templates
	 * @param deptId
	 * @param userType
	 * @param identity
	 * @param classIds
	 * @param user
	 * @return
	 */
	boolean importExcel(List<TeamManagerTemplate> templates, String deptId, String userType, String identity, List<Long> classIds, BladeUser user);

	/**
	 * 查询老师信息
	 *
	 * @param identity
	 * @param excludeIdentity
	 * @param userType
	 * @return
	 */
	List<TeamManagerVO> queryVOList(String identity, String excludeIdentity, String userType);

	/**
	 * 老师信息查询
	 *
	 * @param teacherId
	 * @return
	 */
	TeamManagerVO queryInfo(Long teacherId);

	/**
	 * 老师信息查询
	 *
	 * @param identity
	 * @return
	 */
	Map<String, TeacherCache> queryNo2CacheMap(String identity);

	/**
	 * Takes the acting user explicitly, which matters where no request user is available.
	 */
	Boolean saveOrUpdateTeamManager(TeamManager teamManager, BladeUser user);

	/**
	 * Returns R, so a failure can come back in the result body rather than only as an exception.
	 */
	R saveTeamManagerBatch(List<TeamManager> managerList);

	/**
	 * Results come back as a DTO built for the given id.
	 */
	TeamManagerDtO getManagerClassAndDeptId(Long id);

	/**
	 * Uses the same VO filters as the page query, but returns export rows without paging.
	 */
	List<TeamManagerExportTemplate> exportTeamManagerData(TeamManagerVO vo);
}
