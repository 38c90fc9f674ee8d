/*
 * Mapper that uses DormStudentInfoVO directly as the BaseMapper type, for a paged student query
 * and an export; both take a bladeUser string beside the query VO.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
import com.drarara.dormStay.vo.DormStudentInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 住宿学生信息 Mapper 接口
 *
 */
public interface DormStudentInfoMapper extends BaseMapper<DormStudentInfoVO> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormStudentInfo
	 * @return
	 */
	@DataAuth(
		type = DataScopeEnum.ROOM_MANAGER
	)
	List<DormStudentInfoVO> selectDormStudentInfoPage(IPage page, @Param("query") DormStudentInfoVO dormStudentInfo, String bladeUser);

	/**
	 * Takes the same query VO and user string as the page query but no page, so every matching row
	 * is exported.
	 */
	List<DormStuExportTemplate> exportExcelByQuery(@Param("query") DormStudentInfoVO registerInfo,String bladeUser);
}
