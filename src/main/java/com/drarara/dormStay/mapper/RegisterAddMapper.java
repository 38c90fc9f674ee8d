/*
 * MyBatis-Plus mapper for RegisterAdd rows, with a paged VO query and an unpaged list per
 * registerId.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.vo.RegisterAddVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 新增多个入住信息 Mapper 接口
 *
 */
public interface RegisterAddMapper extends BaseMapper<RegisterAdd> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param registerAdd
	 * @return
	 */
	List<RegisterAddVO> selectRegisterAddPage(IPage page, @Param("query") RegisterAddVO registerAdd);

	/**
	 * There is no IPage argument, so every row for the registerId is returned.
	 */
	List<RegisterAddVO> selectAddList(Long registerId);
}
