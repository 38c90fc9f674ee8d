/*
 * Declares a paged inspection query and an unpaged export query, both filtered through "query".
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.excel.template.ZzjmInspectionTemplate;
import com.drarara.custom.vo.ZzjmInspectionVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ZzjmInspectionMapper {

	/**
	 * The IPage is typed to ZzjmInspectionVO, matching the row type returned.
	 */
	List<ZzjmInspectionVO> selectInspectionPage(IPage<ZzjmInspectionVO> page, @Param("query") ZzjmInspectionVO zzjmInspectionVO);

	List<ZzjmInspectionTemplate> export( @Param("query") ZzjmInspectionVO zzjmInspectionVO);
}
