/*
 * MyBatis-Plus mapper for a user's quick menus: find one by menu code, delete them all, or list
 * them as Menu entities.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.MenuQuick;

import java.util.List;

import org.springblade.system.entity.Menu;

/**
 *  Mapper 接口
 *
 */
public interface MenuQuickMapper extends BaseMapper<MenuQuick> {

    MenuQuick queryMenu(Long userId, String menuCode);

    void deleteAll(Long userId);

    List<Menu> getMenuQuickList(Long userId);

}
