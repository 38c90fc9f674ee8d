/*
 * MyBatis-Plus mapper for RegisterInfo rows, whose paged and export queries share one VO bound as
 * query; it also has area and building lookups that pass lists of Areas.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 批量入住登记信息 Mapper 接口
 *
 */
public interface RegisterInfoMapper extends BaseMapper<RegisterInfo> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param registerInfo
	 * @return
	 */
	List<RegisterInfoVO> selectRegisterInfoPage(IPage page, @Param("query") RegisterInfoVO registerInfo);

	List<RegisterInfoVO> selectApiRegisterInfoPage(IPage page, @Param("query") RegisterInfoVO registerInfo);

	RegisterInfoVO selectRegisterInfoById(Long id);

	/**
	 * There is no page argument, so every row matching the query VO is returned for export.
	 */
	List<RegisterInfoExportTemplate> exportExcelByQuery(@Param("query")RegisterInfoVO registerInfo);

	/**
	 * Takes and returns Areas lists, so its result has the type getBuildingList accepts.
	 */
	List<Areas> queryAreasListByUserId(List<Areas> areas);

	List<Areas> queryBuildingIdByUserId(Long userId);

	List<Areas> getBuildingList(List<Areas> areas);
}
