package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.Times;
import com.drarara.dormInOut.vo.TimesVO;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * 异常时间段 Mapper 接口
 */
public interface TimesMapper extends BaseMapper<Times> {

	/**
	 * 自定义分页
	 */
	List<TimesVO> selectTimesPage(IPage page, @Param("query") TimesVO times);

	/**
	 * 按类型查询时间段
	 */
	List<Times> selectTimesByType(String type);

}
