package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomFivestar;
import com.drarara.custom.fjxxciv.template.CivFiveExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomFivestarVO;
import org.springblade.core.mp.basic.BasicService;

import java.util.List;

/**
 * 宿舍五星级 服务类
 */
public interface ICivroomFivestarService extends BasicService<CivroomFivestar> {

	/**
	 * 自定义分页
	 */
	IPage<CivroomFivestarVO> selectCivroomFivestarPage(IPage<CivroomFivestarVO> page, CivroomFivestarVO civroomFivestar);

	/**
	 * 导出
	 */
	List<CivFiveExportTemplate> exportExcelByQuery(CivroomFivestarVO vo);
}
