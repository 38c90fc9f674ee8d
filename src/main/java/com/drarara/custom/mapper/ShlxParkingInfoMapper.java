package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.ShlxParkingInfo;
import com.drarara.custom.vo.ShlxParkingInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 *  Mapper 接口
 *
 */
public interface ShlxParkingInfoMapper extends BaseMapper<ShlxParkingInfo> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param shlxParkingInfo
	 * @return
	 */
	List<ShlxParkingInfoVO> selectShlxParkingInfoPage(IPage page, @Param("query") ShlxParkingInfoVO shlxParkingInfo);

}
