package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.CheckinTemp;
import com.drarara.custom.vo.CheckinTempVO;
import com.drarara.dormStay.excel.template.JskfStudentbedTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 * 新生入住申请 服务类
 *
 */
public interface ICheckinTempService extends BasicService<CheckinTemp> {

	/**
	 * Paged query of new-student check-in applications matching the filter.
	 */
	IPage<CheckinTempVO> selectCheckinTempPage(IPage<CheckinTempVO> page, CheckinTempVO checkinTemp);

	/**
	 * Excel导入
	 *
	 * @param list     data
	 * @param bladeUser 用户信息
	 * @return 是否成功
	 */
	boolean importExcel(List<JskfStudentbedTemplate> list, BladeUser bladeUser);

	/**
	 * 帮助文档
	 *
	 * @return
	 */
	List<JskfStudentbedTemplate> getExcelImportHelp();

	/**
	 *
	 * 方法描述：批量保存
	 * @param ids ids
	 * @return
	 */
	boolean batchSave(String ids);
}
