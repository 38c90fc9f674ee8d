package com.drarara.dormPresort.service;

import com.drarara.dormPresort.entity.Spareres;
import com.drarara.dormPresort.vo.SpareresVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 备用宿舍名单 服务类
 */
public interface ISpareresService extends BasicService<Spareres> {




	/**
	 * 获取毕业批次
	 */
	List<SpareresVO> batchList();

	/**
	 * 标记备用宿舍
	 */
	R saveSpare(Long areaId,String areaIds,String floorIds,String roomIds);

	/**
	 * 取消备用宿舍标记
	 */
	R delSpare(Long areaId,String areaIds,String floorIds,String roomIds);

	/**
	 * 查询资源树
	 */
	R querySpareTree(Long areaId,String id);

    /**
     * 查询备用资源列表
     */
    R spareresList(Long id, Long campusId, String roomName);

    /**
     * 查询备用资源百分比
     */
    SpareresVO countByBatchId(Long id);

	/**
	 * 清空毕业生批次的宿舍标记
	 */
	void clearBedByBatchId(Long id);
}
