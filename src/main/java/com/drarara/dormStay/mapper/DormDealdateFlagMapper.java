package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.entity.DormDealdateFlag;

/**
 * 数据处理标记 Mapper 接口
 */
public interface DormDealdateFlagMapper extends BaseMapper<DormDealdateFlag> {

	/**
	 * 按名称更新已处理版本
	 *
	 * @param name
	 * @param ver
	 */
	void updateVerByName(String name, Long ver);

}
