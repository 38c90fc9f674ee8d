package com.drarara.stuwork.team.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Major;
import com.drarara.stuwork.team.entity.DeptManager;
import com.drarara.stuwork.team.excel.template.DeptManagerTemplate;
import com.drarara.stuwork.team.vo.DeptManagerVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 * 负责人信息 服务类
 *
 */
public interface IDeptManagerService extends BasicService<DeptManager> {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param deptManager
	 * @return
	 */
	IPage<DeptManagerVO> selectDeptManagerPage(IPage<DeptManagerVO> page, DeptManagerVO deptManager);

	/**
	 * 查询单个院系管理员信息
	 *
	 * @param id
	 * @return
	 */
	DeptManagerVO getDeptManagerVO(Long id);


	/**
	 * 院系负责人列表导入
	 *
	 * @param templates
	 * @return
	 */
	boolean importExcel(List<DeptManagerTemplate> templates, BladeUser user);

	/**
	 * 新增或修改院系负责人
	 *
	 * @param deptManagerVO
	 * @return
	 */
	boolean saveDeptArray(DeptManagerVO deptManagerVO);

	/**
	 * 新增或修改院系负责人
	 *
	 * @param deptManagerVO
	 * @param user
	 * @return
	 */
	boolean saveDeptArray(DeptManagerVO deptManagerVO, BladeUser user);

	/**
	 * 查询符合条件的专业
	 *
	 * @param userId
	 * @return
	 */
	List<Major> queryMajorByDeptManger(Long userId);

	/**
	 * ai服务查询院系负责
	 *
	 * @return
	 */
	List<Map<String, Object>> listDeptManager();

	/**
	 * 检查院系负责人工号是否合法
	 *
	 * @param userId
	 * @return
	 */
	List<DeptManagerVO> checkManager(Long userId);

	/**
	 * 获取对应院系的学生负责人，请注意，一个院系可能有多个学生负责人
	 *
	 * @param deptId
	 * @param deptApprovalRole
	 * @return
	 */
	List<DeptManagerVO> getFlowDeptManagerByDept(Long deptId, String deptApprovalRole);

	/**
	 * 删除老师信息
	 *
	 * @param idList
	 * @return
	 */
	public boolean deleteByTeacherIds(List<Long> idList);

	/**
	 * 获取对应院系的学生负责人，请注意,一个院系可能有多个学生负责人
	 *
	 * @param deptId
	 * @param teamIdentity
	 * @param deptApprovalRole
	 * @return
	 */
	List<DeptManagerVO> getFlowDeptManagerByDeptAndTeamIdentity(Long deptId, String teamIdentity, String deptApprovalRole);

	/**
	 * 说明：修改页面中院系下拉列表查询接口
	 */
	List<String> getDeptManagerManagedDepts(Long userId);

	/**
	 * 获取模版
	 * @return
	 */
	List<DeptManagerTemplate> getExcelImportHelp();
}
