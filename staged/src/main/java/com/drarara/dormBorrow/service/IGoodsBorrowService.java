package com.drarara.dormBorrow.service;

import com.drarara.dormBorrow.entity.GoodsBorrow;

import org.springblade.core.mp.basic.BasicService;

/**
 * 物品借用 服务类
 */
public interface IGoodsBorrowService extends BasicService<GoodsBorrow> {

}
