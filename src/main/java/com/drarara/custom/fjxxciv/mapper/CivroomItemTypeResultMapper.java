/*
 * Mapper for item-type result rows that adds one list query returning CivroomDeatilVO rows.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.fjxxciv.entity.CivroomItemTypeResult;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;

import java.util.List;

/**
 * 文明寝室表 Mapper 接口
 */
public interface CivroomItemTypeResultMapper extends BaseMapper<CivroomItemTypeResult> {

    /**
     * Both arguments are unannotated, so the statement must bind them by position or by compiled
     * names.
     */
    List<CivroomDeatilVO> getDeatilList(Long resultId,String deatilType);
}
