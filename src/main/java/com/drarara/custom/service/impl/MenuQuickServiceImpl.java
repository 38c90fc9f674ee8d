/*
 * Serves each user's quick-menu entries on top of MyBatis-Plus ServiceImpl. Every method passes
 * its arguments unchanged to a MenuQuickMapper query, so lookup, listing and deletion follow that
 * mapper's SQL.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.MenuQuick;
import com.drarara.custom.mapper.MenuQuickMapper;
import com.drarara.custom.service.IMenuQuickService;

import java.util.List;

import org.springblade.system.entity.Menu;
import org.springframework.stereotype.Service;

/**
 * 自定义实现类
 *
 */
@Service
public class MenuQuickServiceImpl extends ServiceImpl<MenuQuickMapper, MenuQuick> implements IMenuQuickService {

	@Override
	public MenuQuick queryMenu(Long userId,String menuId){
		return baseMapper.queryMenu(userId,menuId);
	}

	/**
	 * Deletes by user id, the scope the mapper call is given.
	 */
	@Override
	public void deleteAll(Long userId){
		baseMapper.deleteAll(userId);
	}

	@Override
	public List<Menu> getMenuQuickList(Long userId){
		return baseMapper.getMenuQuickList(userId);
	}
}
