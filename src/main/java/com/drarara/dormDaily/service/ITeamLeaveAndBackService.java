package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.TeamLeaveAndBack;
import com.drarara.dormDaily.vo.TeamLeaveAndBackVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 班级团体离校返校主表 服务类
 */
public interface ITeamLeaveAndBackService extends BasicService<TeamLeaveAndBack> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param teamLeaveAndBack 查询条件
	 * @return
	 */
	IPage<TeamLeaveAndBackVO> selectTeamLeaveAndBackPage(IPage<TeamLeaveAndBackVO> page, TeamLeaveAndBackVO teamLeaveAndBack);


	/**
	 * 去发起班级团体离校流程
	 * @param params
	 * @return
	 */
	R flowTeamLeave(Map<String, String> params);

	/**
	 * 去发起班级团体返校流程
	 * @param params
	 * @return
	 */
	R flowTeamBack(Map<String, String> params);

	/**
	 * 班级团体返校
	 * @param teamLeaveAndBack
	 * @return
	 */
	boolean back(TeamLeaveAndBack teamLeaveAndBack);

	/**
	 * 批量班级团体返校
	 * @param ids
	 * @return
	 */
	boolean backBatch(List<Long> ids);

}
