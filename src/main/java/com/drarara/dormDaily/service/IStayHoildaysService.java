package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.StayHoildays;
import com.drarara.dormDaily.vo.StayHoildaysVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 节日请假主表 服务类
 */
public interface IStayHoildaysService extends BasicService<StayHoildays> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param stayHoildays 查询条件
	 * @return
	 */
	IPage<StayHoildaysVO> selectStayHoildaysPage(IPage<StayHoildaysVO> page, StayHoildaysVO stayHoildays);

	/**
	 *节日离返校详情
	 * @param id
	 * @return
	 */
	List<StayHoildaysVO> stayHoildaysDetail(Long id);


}
