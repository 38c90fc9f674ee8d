package com.drarara.custom.fjxxciv.service;

import com.drarara.custom.fjxxciv.entity.CivroomResultStaging;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultStagingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 检查结果备份表 服务类
 */
public interface ICivroomResultStagingService extends BasicService<CivroomResultStaging> {

	/**
	 * 获取详情
	 *
	 * @param id 内容
	 * @return CivroomResultStagingVO
	 */
	CivroomResultStagingVO getDetail(Long id);

	/**
	 * 获取月检结果
	 *
	 * @param roomName 寝室id
	 * @param deptId 学院id
	 * @param startDate
	 * @param endDate
	 * @return CivroomResultStagingVO
	 */
	CivroomResultStagingVO getRoomDetail(Long roomName, Long deptId, String startDate, String endDate);

	/**
	 * Same query as the non-staging service, run against the staging tables.
	 */
	List<CivroomMonthVO> selectResultList(String roomName, String schoolTerm, String startMonth, String endMonth);

	/**
	 * 查询当前登入人权限
	 *
	 * @param userId 学院id
	 * @return Long
	 */
	Long queryDept(Long userId);

	/**
	 * 获取详情
	 *
	 * @param roomId
	 * @return CivroomResultStagingVO
	 */
	CivroomResultStagingVO getRoomDetailById(Long roomId);

	/**
	 * 根据文明检查点编号获取居民区域
	 *
	 * @param spotCode
	 * @return String
	 */
	String getSpotType(String spotCode);

}
