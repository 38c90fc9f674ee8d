/*
 * MyBatis-Plus mapper for RegisterBuilding rows, with a paged VO query, a removal by registerId
 * and a user's buildings as strings.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterBuilding;
import com.drarara.dormStay.vo.RegisterBuildingVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 批量楼号 Mapper 接口
 *
 */
public interface RegisterBuildingMapper extends BaseMapper<RegisterBuilding> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param registerBuilding
	 * @return
	 */
	List<RegisterBuildingVO> selectRegisterBuildingPage(IPage page, @Param("query") RegisterBuildingVO registerBuilding);

	/**
	 * Returns void, so callers get no count of the rows it removed.
	 */
	void realDelete(Long registerId);

	List<String> queryUserBuildList(Long userId);
}
