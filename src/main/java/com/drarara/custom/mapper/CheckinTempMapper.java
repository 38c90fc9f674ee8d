package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.CheckinTemp;
import com.drarara.custom.vo.CheckinTempVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 新生入住时间暂存表 Mapper 接口
 *
 */
public interface CheckinTempMapper extends BaseMapper<CheckinTemp> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param checkinTemp
	 * @return
	 */
	List<CheckinTempVO> selectCheckinTempPage(IPage page, @Param("query") CheckinTempVO checkinTemp);

}
