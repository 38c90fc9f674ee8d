/*
 * Declares bed-adjustment batch queries alongside the BaseMapper CRUD: a paged list and two
 * single-row detail lookups, each bound to an AdjustBatchVO named "query".
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.annotation.InterceptorIgnore;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.AdjustBatch;
import com.drarara.dormStay.vo.AdjustBatchVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 床位调整批次表 Mapper 接口
 *
 */
public interface AdjustBatchMapper extends BaseMapper<AdjustBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param adjustBatch
	 * @return
	 */
	@InterceptorIgnore(tenantLine = "true")// 添加该注解排除多租户插件拦截
	List<AdjustBatchVO> selectAdjustBatchPage(IPage page, @Param("query") AdjustBatchVO adjustBatch);

    AdjustBatchVO getApplyDetail(@Param("query") AdjustBatchVO adjustBatchVO);

	AdjustBatchVO getAssignDetail(@Param("query")AdjustBatchVO adjustBatchVO);
}
