/*
 * Contract for app-side queries, typed on AppParamVO through BasicService. Most methods take an
 * AppParamVO filter and return count VOs or lists.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.drarara.dormStay.vo.AppBuidlingVO;
import com.drarara.dormStay.vo.AppCountVO;
import com.drarara.dormStay.vo.AppDeptVO;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.AppStudentVO;
import com.drarara.dormStay.vo.AppUserVO;
import java.util.List;

/**
 * 宿舍App 服务类
 */
public interface IDormAppService extends BasicService<AppParamVO> {

	/**
	 * Takes a role id and returns a list of Strings.
	 */
	List<String> getRoleMenuList (Long roleId);

	/**
	 * Neither this nor getUnusualRecord takes arguments, so what they look up is not set by the
	 * caller.
	 */
	AppUserVO getUserInfo();

	AppStudentVO getUnusualRecord();

	AppCountVO getUnCount(AppParamVO vo);

	AppCountVO getInOutCount(AppParamVO vo);

	AppCountVO getAlarmCount(AppParamVO vo);

	AppCountVO getInspectionCount(AppParamVO vo);

	AppCountVO getUnTopTen(AppParamVO vo);

	/**
	 * Returns one AppBuidlingVO per entry, not a single count object.
	 */
	List<AppBuidlingVO> getBuildingCount(AppParamVO vo);

	AppCountVO getStayCount(AppParamVO vo);

	List<AppDeptVO> getBuildingStayCount(AppParamVO vo);

}
