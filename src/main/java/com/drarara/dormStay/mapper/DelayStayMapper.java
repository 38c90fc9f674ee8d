package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.DelayStay;
import com.drarara.dormStay.vo.DelayStayVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 延时留宿 Mapper 接口
 *
 */
public interface DelayStayMapper extends BaseMapper<DelayStay> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param delayStay
	 * @return
	 */
	List<DelayStayVO> selectDelayStayPage(IPage page, @Param("query") DelayStayVO delayStay);



	/**
	 * 查询延时留宿详情
	 * @param applyTableId
	 * @return
	 */
    DelayStayVO getDetail(Long applyTableId);
}
