package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.dormStay.excel.template.CivresultTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 * 检查结果 服务类
 */
public interface ICivroomResultService extends BasicService<CivroomResult> {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param civroomResult
	 * @return
	 */
	IPage<CivroomResultVO> selectCivroomResultPage(IPage<CivroomResultVO> page, CivroomResultVO civroomResult);

	/**
	 * 获取详情
	 *
	 * @param id 内容
	 * @return CivroomResultVO
	 */
	CivroomResultVO getDetail(Long id);

	/**
	 * 获取模板提示
	 *
	 * @return List
	 */
	List<CivresultTemplate> getExcelImportHelp();

	/**
	 * 文明导入
	 *
	 * @param data 文明数据
	 * @param user 用户信息
	 * @return 是否成功
	 */
	boolean importExcel(List<CivresultTemplate> data, BladeUser user);

	/**
	 * 获取月检结果
	 *
	 * @param roomName 寝室id
	 * @param deptId 学院id
	 * @param startDate
	 * @param endDate
	 * @return CivroomResultVO
	 */
	CivroomResultVO getRoomDetail(Long roomName, Long deptId, String startDate, String endDate);

	/**
	 * Lists the monthly results for a room name, term and month range. The date and month strings
	 * go to the query as given, so their format is whatever that query compares against.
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
	 * 导出检查结果
	 *
	 * @param civroomResult 查询条件
	 * @return List
	 */
	List<CivResultExportTemplate> exportExcelByQuery(CivroomResultVO civroomResult);

	/**
	 * 获取详情
	 *
	 * @param roomId
	 * @return CivroomResultVO
	 */
	CivroomResultVO getRoomDetailById(Long roomId);

	/**
	 * 根据文明检查点编号获取居民区域
	 *
	 * @param spotCode
	 * @return String
	 */
	String getSpotType(String spotCode);

	/**
	 * 根据roomId获取学号和姓名
	 *
	 * @param roomId
	 * @return List<String>
	 */
	List<String> getRoomStuByRoomId(Long roomId);

}
