/*
 * Declares the service contract for water quantity records, extending BasicService<WaterQuantity>
 * with paging, a bulk import of string-keyed rows that returns a String, and campus and port
 * lookups.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.WaterQuantity;
import com.drarara.dormStay.vo.WaterQuantityVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

/**
 * 水量管理 服务类
 *
 */
public interface IWaterQuantityService extends BasicService<WaterQuantity> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param waterQuantity
	 * @return
	 */
	IPage<WaterQuantityVO> selectWaterQuantityPage(IPage<WaterQuantityVO> page, WaterQuantityVO waterQuantity);

	/**
	 * 导入保存
	 *
	 * @param dataList
	 * @return
	 */
    String importSave(List<Map<String, String>> dataList);

	List<String> queryCampusList();

	/**
	 * All three filters arrive as strings, and each match comes back as a string-to-string map.
	 */
	List<Map<String, String>> checkPort(String campusId, String unitNo, String portNo);
}
