/*
 * Declares MyBatis-Plus mapper calls for WaterQuantity, combining BaseMapper's CRUD with a paged
 * list, a single-row lookup and two list queries.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.WaterQuantity;
import com.drarara.dormStay.vo.WaterQuantityVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 水量统计 Mapper 接口
 *
 */
public interface WaterQuantityMapper extends BaseMapper<WaterQuantity> {

	/**
	 * 分页查询水量统计列表
	 * @param page 分页
	 * @param query 请求选项VO
	 * @return
	 */
	List<WaterQuantityVO> selectWaterQuantityPage(IPage page, @Param("query") WaterQuantityVO query);

    WaterQuantity queryWaterQuantity(String cmp, String building);

    List<String> queryCampusList();

    List<WaterQuantityVO> checkPort(String portId, String address, String portNo);
}
