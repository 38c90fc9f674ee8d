/*
 * Declares paging over RegisterPeople records through a RegisterPeopleVO filter, on top of
 * BasicService persistence, plus string lookups by person id and a list lookup by bed id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.vo.RegisterPeopleVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IRegisterPeopleService extends BasicService<RegisterPeople> {

	/**
	 *  自定义分页
	 *
	 */
	IPage<RegisterPeopleVO> selectRegisterPeoplePage(IPage<RegisterPeopleVO> page, RegisterPeopleVO registerPeople);

	/**
	 * Takes the same person id as queryPeopleInfoName and returns a single String.
	 */
	String queryPeopleInfo(Long peopleId);

	String queryPeopleInfoName(Long peopleId);

	/**
	 * Keyed by bed id, so it can return several people for one bed.
	 */
	List<RegisterPeopleVO> selectPeopleList(Long bedId);
}
