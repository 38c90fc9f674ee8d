/*
 * MyBatis-Plus mapper for RegisterPeople rows, with a paged VO query and an unpaged list per
 * registerId.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.vo.RegisterPeopleVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 入住人员信息 Mapper 接口
 *
 */
public interface RegisterPeopleMapper extends BaseMapper<RegisterPeople> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param registerPeople
	 * @return
	 */
	List<RegisterPeopleVO> selectRegisterPeoplePage(IPage page, @Param("query") RegisterPeopleVO registerPeople);

	/**
	 * Returns every matching row as a VO, with no IPage to limit the result.
	 */
	List<RegisterPeopleVO> queryPeopleList(Long registerId);
}
