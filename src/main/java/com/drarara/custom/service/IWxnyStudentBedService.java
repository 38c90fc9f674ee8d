package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.drarara.custom.vo.WxnyStudentBedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * Service for holiday stay bed registrations.
 */
public interface IWxnyStudentBedService {
	/**
	 * 自定义分页 留校登记
	 *
	 * @param page
	 * @param stuEvaluationGrant
	 * @return
	 */
	IPage<WxnyStudentBedVO> selectWxnyStudentBedPage(IPage<WxnyStudentBedVO> page, WxnyStudentBedVO stuEvaluationGrant);
	/**
	 * 根据ID查询实体信息
	 * @param wxnyStudentBedVO
	 * @return
	 */
	WxnyStudentBedVO getWxnyStudentBedDetail(WxnyStudentBedVO wxnyStudentBedVO);

	/**
	 * 留校提交
	 *
	 * @param wxnyStudentBedVO 参数:WxnyStudentBedVO
	 * @return
	 */
	boolean submit(WxnyStudentBedVO wxnyStudentBedVO);

	/**
	 * Excel导入
	 *
	 * @param list
	 * @param bladeUser
	 * @return
	 */
	boolean importExcel(List<WxnyStudentbedTemplate> list, org.springblade.core.secure.BladeUser bladeUser);
	/**
	 * Excel导入
	 *
	 * @param list
	 * @param bladeUser
	 * @return
	 */
	boolean importExcelCheckOut(List<WxnyStudentBedOutTemplate> list, org.springblade.core.secure.BladeUser bladeUser,Map<String, String> map);


	/**
	 * 帮助文档
	 *
	 * @return
	 */
	List<WxnyStudentBedOutTemplate> getExcelImportHelp();


	/**
	 *
	 * 方法描述 ：删除留校登记记录
	 * @param ids
	 * @return
	 */
	R deleteByIds(List<Long> ids);

}
