/*
 * Contract for DepositRegister rows on BasicService, adding a paged VO query, a boolean submit of
 * the entity and a boolean delete by id.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.DepositRegister;
import com.drarara.dormStay.vo.DepositRegisterVO;

/**
 * 押金登记 服务类
 */
public interface IDepositRegisterService extends BasicService<DepositRegister> {

	IPage<DepositRegisterVO> selectDepositRegisterPage(IPage<DepositRegisterVO> page, DepositRegisterVO depositRegister);

	/**
	 * Takes the entity itself, not a VO, and reports its outcome as a boolean.
	 */
	boolean submit(DepositRegister depositRegister);

	boolean deleteById(Long id);

}
