/*
 * Pages the attachment records of outing registrations and lists them by registration id;
 * RegisterInfoServiceImpl uses that list for detail and export.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.mapper.RegisterAddMapper;
import com.drarara.dormStay.service.IRegisterAddService;
import com.drarara.dormStay.vo.RegisterAddVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 外出登记附加 服务实现类
 *
 */
@Service


public class RegisterAddServiceImpl extends BasicServiceImpl<RegisterAddMapper, RegisterAdd> implements IRegisterAddService {

	@Override
	public IPage<RegisterAddVO> selectRegisterAddPage(IPage<RegisterAddVO> page, RegisterAddVO registerAdd) {
		// A non-blank key is wrapped in % for a LIKE match, which changes the passed VO.
		if(StrUtil.isNotBlank(registerAdd.getQueryKey())){
			registerAdd.setQueryKey("%" + registerAdd.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectRegisterAddPage(page, registerAdd));
	}

	@Override
	public List<RegisterAddVO> selectAddList(Long registerId) {
		// The export reads remarks from this list by position, so its order decides which remarks
		// become addOne and addTwo.
		return baseMapper.selectAddList(registerId);
	}
}
