/*
 * Contract for AdjustDetail rows, extending BasicService for CRUD. It adds a paged VO query, a
 * single-row detail, lookups keyed by batch id, and change, check and delete operations.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.AdjustDetail;
import com.drarara.dormStay.vo.AdjustDetailVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import java.util.List;
import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 批量调宿明细 服务类
 */
public interface IAdjustDetailService extends BasicService<AdjustDetail> {

	IPage<AdjustDetailVO> selectAdjustDetailPage(IPage<AdjustDetailVO> page, AdjustDetailVO adjustDetail);

	AdjustDetailVO detail(AdjustDetail adjustDetail);

	/**
	 * Returns an R wrapper, so success or failure reaches the caller as a result object.
	 */
	R change(AdjustDetailVO adjustDetailVO);

	/**
	 * Several ids travel in one String parameter.
	 */
	R check(String ids);

	List<AdjustDetailVO> getAdjustDetailVOList(Long batchId);

	boolean deleteById(Long id);

	/**
	 * Narrows a batch's students with a QueryStudentVO holding the criteria.
	 */
	List<QueryStudentVO> getStudentListByQuery(Long batchId, QueryStudentVO query);

}
