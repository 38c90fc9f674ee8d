/*
 * Serves menu history records on top of MyBatis-Plus ServiceImpl, which supplies baseMapper and
 * generic CRUD. Both methods pass their arguments unchanged to MenuHisMapper queries, by user or
 * by menu and user.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.MenuHis;
import com.drarara.custom.mapper.MenuHisMapper;
import com.drarara.custom.service.IMenuHisService;

import java.util.List;

import org.springblade.system.entity.Menu;
import org.springframework.stereotype.Service;

/**
 * 自定义实现类
 *
 */
@Service
public class MenuHisServiceImpl extends ServiceImpl<MenuHisMapper, MenuHis> implements IMenuHisService {

	@Override
	public List<Menu> getMenuHisList(Long userId){
		return baseMapper.getMenuHisList(userId);
	}

	@Override
	public MenuHis getMenuHisVO(Long menuId,Long userId){
		return baseMapper.getMenuHisVO(menuId,userId);
	}
}
