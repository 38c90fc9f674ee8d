/*
 * Service for RegisterAdd records, adding a paged VO query and a list of RegisterAddVO entries for
 * one register id, in the same shape as selectPeopleList in IRegisterPeopleService.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.vo.RegisterAddVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IRegisterAddService extends BasicService<RegisterAdd> {

	IPage<RegisterAddVO> selectRegisterAddPage(IPage<RegisterAddVO> page, RegisterAddVO registerAdd);

    List<RegisterAddVO> selectAddList(Long registerId);
}
