/*
 * Declares the MyBatis-Plus queries for DeptManager records. These cover a paged VO listing,
 * lookups keyed by teacher id or user id, and flow approver lists chosen by dept and approval
 * role. One variant of those lists also filters by team identity.
 */
package com.drarara.stuwork.team.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Major;
import com.drarara.stuwork.team.entity.DeptManager;
import com.drarara.stuwork.team.vo.DeptManagerVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 负责人信息 Mapper 接口
 *
 */
public interface DeptManagerMapper extends BaseMapper<DeptManager> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param deptManager
	 * @return
	 */
	List<DeptManagerVO> selectDeptManagerPage(IPage page, @Param("query") DeptManagerVO deptManager);

	/**
	 * Returns every matching VO for the teacher id, while getDeptManagerVO below expects a single
	 * row.
	 */
	List<DeptManagerVO> queryDeptManager(@Param("teacherId") Long teacherId);

	/**
	 * A single-object return makes MyBatis throw TooManyResultsException if the statement yields
	 * more than one row.
	 */
	DeptManagerVO getDeptManagerVO(@Param("teacherId") Long teacherId);

	List<Major> queryMajorByDeptManger(Long userId);

	List<DeptManagerVO> listDeptManager();

	List<DeptManagerVO> getFlowDeptManagerByDept(@Param("deptId") Long deptId,
												 @Param("deptApprovalRole") String deptApprovalRole);

	/**
	 * Like getFlowDeptManagerByDept, with teamIdentity as an additional bound filter.
	 */
	List<DeptManagerVO> getFlowDeptManagerByDeptAndTeamIdentity(@Param("deptId") Long deptId,
																@Param("teamIdentity") String teamIdentity,
																@Param("deptApprovalRole") String deptApprovalRole);

	/**
	 *说明：修改页面中院系下拉列表查询接口
	 *@param userId
	 *@return
	 */
	List<String> getDeptManagerManagedDepts(Long userId);
}
