/*
 * Pages registered people and builds text summaries of the people on one registration. Both
 * summary methods read the same person list as selectPeopleList, so all three return the same
 * people.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.mapper.RegisterPeopleMapper;
import com.drarara.dormStay.service.IRegisterPeopleService;
import com.drarara.dormStay.vo.RegisterPeopleVO;

import java.util.List;

import jodd.util.StringUtil;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 *
 */
@Service
public class RegisterPeopleServiceImpl extends BasicServiceImpl<RegisterPeopleMapper, RegisterPeople> implements IRegisterPeopleService {

	@Override
	public IPage<RegisterPeopleVO> selectRegisterPeoplePage(IPage<RegisterPeopleVO> page, RegisterPeopleVO registerPeople) {
		if(StrUtil.isNotBlank(registerPeople.getQueryKey())){
			registerPeople.setQueryKey("%"+registerPeople.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectRegisterPeoplePage(page, registerPeople));
	}

	@Override
	public String queryPeopleInfo(Long registerId) {
		String res = "";
		List<RegisterPeopleVO> list = baseMapper.queryPeopleList(registerId);
		for (RegisterPeopleVO vo: list) {
			res = res + vo.getRegisterName();
			if(StringUtil.isNotBlank(vo.getRegisterPhone())){
				res = res + "-" + vo.getRegisterPhone();
			}
			if(StringUtil.isNotBlank(vo.getIdCard())){
				res = res + "-" + vo.getIdCard();
			}
			if(StrUtil.isNotBlank(vo.getDeptName())){
				res = res + "-" + vo.getDeptName();
			}
			res = res + ",";
		}
		return res;
	}

	@Override
	public String queryPeopleInfoName(Long registerId) {
		String res = "";
		List<RegisterPeopleVO> list = baseMapper.queryPeopleList(registerId);
		for (RegisterPeopleVO vo: list) {
			if(StrUtil.isNotBlank(res)){
				res = res + " | " + vo.getRegisterName();
			}else {
				res = vo.getRegisterName();
			}

		}
		return res;
	}

	@Override
	public List<RegisterPeopleVO> selectPeopleList(Long registerId) {
		return baseMapper.queryPeopleList(registerId);
	}


}
