/*
 * Contract for CheckOutDetail rows, adding to BasicService a paged VO query and two list lookups
 * by batch id. It also declares a boolean node change for students and a delete by id.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CheckOutDetail;
import com.drarara.dormStay.vo.CheckOutDetailVO;
import java.util.List;
import org.springblade.core.mp.basic.BasicService;

/**
 * 批量退宿明细 服务类
 */
public interface ICheckOutDetailService extends BasicService<CheckOutDetail> {

	IPage<CheckOutDetailVO> selectCheckOutDetailPage(IPage<CheckOutDetailVO> page, CheckOutDetailVO checkOutDetail);

	List<CheckOutDetailVO> getCheckOutClass(Long batchId);

	List<CheckOutDetailVO> getCheckOutStudent(Long batchId);

	/**
	 * Both the student ids and the node arrive as Strings, with many ids in one value.
	 */
	boolean changeApplyNodeOnCheckOut(String studentIds, String applyNode);

	boolean deleteById(Long id);

}
