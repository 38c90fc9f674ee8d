/*
 * Contract for CheckOutBatch rows on top of BasicService CRUD. It adds a paged VO query and a
 * detail lookup, plus submit and changeApplyNode, which both take a CheckOutBatchVO and return R,
 * and a boolean delete by id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CheckOutBatch;
import com.drarara.dormStay.entity.CheckOutDetail;
import com.drarara.dormStay.vo.CheckOutBatchVO;
import com.drarara.dormStay.vo.CheckOutDetailVO;
import java.util.List;
import java.util.Map;
import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 批量退宿批次 服务类
 */
public interface ICheckOutBatchService extends BasicService<CheckOutBatch> {

	IPage<CheckOutBatchVO> selectCheckOutBatchPage(IPage<CheckOutBatchVO> page, CheckOutBatchVO checkOutBatch);

	CheckOutBatchVO detail(CheckOutBatch checkOutBatch);

	/**
	 * Returns an R result rather than a plain boolean.
	 */
	R submit(CheckOutBatchVO checkOutBatchVO);

	/**
	 * Takes the whole batch VO, not just an id, and answers with R.
	 */
	R changeApplyNode(CheckOutBatchVO checkOutBatchVO);

	boolean deleteById(Long id);

}
