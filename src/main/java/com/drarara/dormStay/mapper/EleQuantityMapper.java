/*
 * MyBatis-Plus mapper for EleQuantity readings, with a paged VO query and lookups by collectNo and
 * time, by campus and by batch window.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.EleQuantity;
import com.drarara.dormStay.vo.EleQuantityVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用电量信息 Mapper 接口
 *
 */
public interface EleQuantityMapper extends BaseMapper<EleQuantity> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param eleQuantity
	 * @return
	 */
	List<EleQuantityVO> selectEleQuantityPage(IPage page, @Param("query") EleQuantityVO eleQuantity);

	/**
	 * Returns one reading for collectNo at time, so several matches make MyBatis throw and none
	 * gives null.
	 */
	EleQuantity queryEleQuantity(String collectNo, String time);

	List<String> queryCampusList();

	List<EleQuantityVO> checkPort(String batchId, String startTime, String endTime);
}
