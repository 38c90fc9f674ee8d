/*
 * Service for RegisterPeople records that adds a paged VO query, a text lookup by user id, and the
 * list of people attached to one register id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.vo.RegisterPeopleVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IRegisterPeopleService extends BasicService<RegisterPeople> {

	IPage<RegisterPeopleVO> selectRegisterPeoplePage(IPage<RegisterPeopleVO> page, RegisterPeopleVO registerPeople);

    /**
     * Returns the person information as a single String rather than a typed object.
     */
    String queryPeopleInfo(Long userId);

    List<RegisterPeopleVO> selectPeopleList(Long registerId);
}
