/*
 * MyBatis-Plus mapper for chief-apply records: basic CRUD comes from BaseMapper. Two queries are
 * added, a paged one returning VO rows and an unpaged one returning export rows, both taking a VO
 * filter bound as "query".
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import com.drarara.custom.fjxxciv.template.CivFiveChiefApplyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomChiefApplyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室长申请表 Mapper 接口
 */
public interface CivroomChiefApplyMapper extends BaseMapper<CivroomChiefApply> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civroomChiefApply
	 * @return
	 */
	List<CivroomChiefApplyVO> selectCivroomChiefApplyPage(IPage page, @Param("query") CivroomChiefApplyVO civroomChiefApply);

	/**
	 * Same filter binding as the paged query but with no IPage, so every matching row is returned,
	 * shaped as export-template rows.
	 */
	List<CivFiveChiefApplyExportTemplate> selectCivroomChiefApplyList(@Param("query") CivroomChiefApplyVO civroomChiefApply);

}
