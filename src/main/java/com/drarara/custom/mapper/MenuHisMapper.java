package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.MenuHis;

import java.util.List;

import org.springblade.system.entity.Menu;

/**
 *  Mapper 接口
 *
 */
public interface MenuHisMapper extends BaseMapper<MenuHis> {

    /**
     * 获取最近使用列表
     * @param userId
     * @return
     */
    List<Menu> getMenuHisList(Long userId);

   /**
    * 获取最近menuId使用情况
    * @return
    */
    MenuHis getMenuHisVO(Long userId, Long menuId);
}
