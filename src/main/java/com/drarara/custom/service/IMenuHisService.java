package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.MenuHis;

import java.util.List;

import org.springblade.system.entity.Menu;

/**
 *  服务类
 *
 */
public interface IMenuHisService extends IService<MenuHis> {

    /**
     * 获取最近使用列表
     * @param userId
     * @return
     */
    List<Menu> getMenuHisList(Long userId);

    /**
     * 获取最近menuId使用情况
     * @param userId
     * @param menuId
     * @return
     */
    MenuHis getMenuHisVO(Long userId, Long menuId);

}
