/*
 * Pages the building permission settings for outing registration and passes the per-user delete
 * and building lookups straight to the mapper.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterBuilding;
import com.drarara.dormStay.mapper.RegisterBuildingMapper;
import com.drarara.dormStay.service.IRegisterBuildingService;
import com.drarara.dormStay.vo.RegisterBuildingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 外出登记权限设置 服务实现类
 *
 */
@Service


public class RegisterBuildingServiceImpl extends BasicServiceImpl<RegisterBuildingMapper, RegisterBuilding> implements IRegisterBuildingService {

	@Override
	public IPage<RegisterBuildingVO> selectRegisterBuildingPage(IPage<RegisterBuildingVO> page, RegisterBuildingVO registerBuilding) {
		// A non-blank search key is wrapped in % for a LIKE match, and the passed VO keeps the
		// wrapped value.
		if(StrUtil.isNotBlank(registerBuilding.getQueryKey())){
			registerBuilding.setQueryKey("%" + registerBuilding.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectRegisterBuildingPage(page, registerBuilding));
	}

	@Override
	public void realDelete(Long userId) {
		// Removal by user id is done in the mapper's realDelete statement, not through the base
		// service's remove methods.
		baseMapper.realDelete(userId);
	}

	@Override
	public List<String> queryUserBuildList(Long id) {
		return baseMapper.queryUserBuildList(id);
	}
}
