/*
 * Marks and unmarks beds as shared, which the interface describes as not pre-assignable, and
 * serves trees and breakdowns of those beds.
 */
package com.drarara.dormPresort.service;

import com.drarara.dormPresort.entity.Commonres;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 共用资源(不可预分配) 服务类
 */
public interface ICommonresService extends BasicService<Commonres> {

    /**
     * 标记共用宿舍
     */
    R saveCommon(String campusId, String areaIds, String floorIds);

    /**
     * 取消共用宿舍标记
     */
    R delCommon(String campusId, String areaIds, String floorIds);

    /**
     * 查询资源树
     */
    R queryCommonTree();

    /**
     * Returns one area's shared beds grouped by floor and room.
     */
    R queryCommon(Long id);

    R queryCommonResourcesDetail();
}
