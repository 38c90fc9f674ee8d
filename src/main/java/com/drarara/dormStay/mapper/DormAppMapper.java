/*
 * Declares user lookups by user id (menu codes, profile, department name) and statistics keyed by
 * department or building id, returned as AppCountVO, AppDeptVO or AppBuidlingVO rows or single
 * numbers. The inherited BaseMapper CRUD methods are typed to AppParamVO.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.vo.AppBuidlingVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppDeptVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.AppUserVO;

import java.util.List;

public interface DormAppMapper extends BaseMapper<AppParamVO> {

	/**
	 * Each matching row yields one String, and MyBatis returns an empty list rather than null when
	 * none match.
	 */
	List<String> selectAPPMenuCode(Long userId);
	//获取个人信息
	AppUserVO getUserInfo(Long userId);
	//获取部门名称
	String queryDeptName(Long userId);
	//获取未入住人数
	AppCountVO getUnCount(String deptId, String buildingId);
	//超晚外出人数
	AppCountVO getInOutCount(List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, String deptId);
	//晚归报警人数
	AppCountVO getAlarmCount(String deptId);
	//部门列表
	List<AppDeptVO> getDeptList(Long deptId);
	//根据楼栋管理员deptId 获取专业列表
	List<AppDeptVO> getMajorList(Long deptId,String buildingId);
	//宿舍检查记录
	AppCountVO getInspectionCount(String deptId,String buildingId);
	//未按时归宿人数
	List<AppDeptVO> getLaterInCount(String deptId,String buildingId);
	//从不归宿人数
	List<AppDeptVO> getNeverBackCount(String deptId,String buildingId);
	//楼栋人数统计
	List<AppBuidlingVO> getBuildingCount(String deptId);
	//楼栋数量
	Integer getBuildingNum(String deptId);
	//总住宿学生人数
	AppCountVO getStayCount(String deptId);
	//男女住宿学生人数
	AppCountVO getStaySexCount(String deptId);
}
