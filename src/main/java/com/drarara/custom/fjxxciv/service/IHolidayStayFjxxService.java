package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.drarara.dormStay.vo.HolidayStayVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 节假日离校业务
 */
public interface IHolidayStayFjxxService extends BasicService<HolidayStay> {

	/**
	 * 分页查询节假日离校寝室对象
	 *
	 * @param page        page对象
	 * @param holidayStay 节假日离校寝室对象
	 * @return
	 */
	IPage<HolidayStayVO> selectHolidayStayPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay);

	/**
	 * 分页查询节假日离校学生记录对象
	 *
	 * @param page        学生记录page对象
	 * @param holidayStay 离校学生vo
	 * @return
	 */
	IPage<HolidayStayVO> selectHolidayStayStuPage(IPage<HolidayStayVO> page, HolidayStayVO holidayStay);

	/**
	 * 获取放假寝室详情
	 *
	 * @param id 主键
	 * @return HolidayStayVO
	 */
	HolidayStayVO getDetail(Long id);

	/**
	 * 获取Excel模板
	 *
	 * @return HolidayStayTemplate
	 */
	List<HolidayStayTemplate> getExcelImportHelp();

	/**
	 * Excel导入
	 *
	 * @param data 创建放假寝室表数据
	 * @param user 用户
	 * @return
	 */
	boolean importExcel(List<HolidayStayTemplate> data, BladeUser user);

	/**
	 * 工作流
	 *
	 * @param params
	 * @return R
	 */
	R flowHolidayStay(Map<String, String> params);

	/**
	 * 流程详情
	 *
	 * @param id
	 * @return
	 */
	R<Map<String, String>> flowHolidayStayDetail(Long id);

}
