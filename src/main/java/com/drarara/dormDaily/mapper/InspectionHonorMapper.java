package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionHonor;
import com.drarara.dormDaily.vo.InspectionHonorVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 量化荣誉表 持久层
 *
 */
public interface InspectionHonorMapper extends BaseMapper<InspectionHonor> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionHonor
	 * @return
	 */
	List<InspectionHonorVO> selectInspectionHonorPage(IPage page, @Param("query") InspectionHonorVO inspectionHonor);

}
