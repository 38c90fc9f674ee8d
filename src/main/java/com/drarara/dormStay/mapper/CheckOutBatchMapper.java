package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.annotation.InterceptorIgnore;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CheckOutBatch;
import com.drarara.dormStay.vo.CheckOutBatchVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 退宿学生批次表 Mapper 接口
 *
 */
public interface CheckOutBatchMapper extends BaseMapper<CheckOutBatch> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param checkOutBatch
	 * @return
	 */
	@InterceptorIgnore(tenantLine = "true")// 添加该注解排除多租户插件拦截
	List<CheckOutBatchVO> selectCheckOutBatchPage(IPage page, @Param("query") CheckOutBatchVO checkOutBatch);

}
