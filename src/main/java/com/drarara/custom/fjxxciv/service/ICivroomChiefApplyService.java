package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import com.drarara.custom.fjxxciv.template.CivFiveChiefApplyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomChiefApplyVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 宿舍创建文明宿舍星级申请 服务类
 */
public interface ICivroomChiefApplyService extends BasicService<CivroomChiefApply> {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param civroomFivestar
	 * @return
	 */
	IPage<CivroomChiefApplyVO> selectCivroomChiefApplyPage(IPage<CivroomChiefApplyVO> page, CivroomChiefApplyVO civroomFivestar);
	/**
	 * 导出申请状态
	 *
	 * @param civroomFivestar
	 * @return
	 */
	List<CivFiveChiefApplyExportTemplate> exportExcelByQuery(CivroomChiefApplyVO civroomFivestar);

}
