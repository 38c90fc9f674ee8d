package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.MenuQuick;

import java.util.List;

import org.springblade.system.entity.Menu;

/**
 *  服务类
 *
 */
public interface IMenuQuickService extends IService<MenuQuick> {

    /**
     * 查询指定菜单是否存在
     * @param userId
     * @param menuCode
     * @return
     */
    MenuQuick queryMenu(Long userId, String menuCode);

    /**
     * 删除全部快捷菜单
     * @param userId
     */
    void deleteAll(Long userId);

    /**
     * 获取快捷菜单列表
     * @param userId
     * @return
     */
    List<Menu> getMenuQuickList(Long userId);

}
