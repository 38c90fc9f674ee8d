package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomRectify;
import com.drarara.custom.fjxxciv.template.CivRoomRectifyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomRectifyVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 检查结果整改 服务类
 */
public interface ICivroomRectifyService extends BasicService<CivroomRectify> {

	/**
	 * 分页查询
	 *
	 * @param page
	 * @param civroomRectify
	 * @return
	 */
	IPage<CivroomRectifyVO> selectCivroomRectifyPage(IPage<CivroomRectifyVO> page, CivroomRectifyVO civroomRectify);
	/**
	 * 分页查询
	 *
	 * @param page
	 * @param civroomRectify
	 * @return
	 */
	IPage<CivroomRectifyVO> selectCivroomRectifyIngPage(IPage<CivroomRectifyVO> page, CivroomRectifyVO civroomRectify);
	/**
	 * 导出整改数据
	 *
	 * @param civroomRectify
	 * @return
	 */
	List<CivRoomRectifyExportTemplate> exportExcelByQuery(CivroomRectifyVO civroomRectify);

	/**
	 * 根据学生id查询寝室
	 *
	 * @param studentId
	 * @return
	 */
	Long getRoomIdByStuId(Long studentId);

}
