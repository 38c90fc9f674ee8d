package com.drarara.dormBorrow.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormBorrow.entity.GoodsBorrow;

/**
 * 物品借用 Mapper 接口
 */
public interface GoodsBorrowMapper extends BaseMapper<GoodsBorrow> {

}
