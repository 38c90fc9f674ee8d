/*
 * Mapper for InspectionStudent rows, with a paged query, a single-row lookup from a VO bound as
 * "query", and lists keyed by inspection id or inspection bed id.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生卫生检查信息表 Mapper 接口
 *
 * @ClassName InspectionStudentMapper
 */
public interface InspectionStudentMapper extends BaseMapper<InspectionStudent> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionStudent
	 * @return
	 */
	List<InspectionStudentVO> selectInspectionStudentPage(IPage page, @Param("query") InspectionStudentVO inspectionStudent);

    /**
     * Single result: no match gives null, and several matching rows make MyBatis throw.
     */
    InspectionStudentVO selectIpectionStudent(@Param("query") InspectionStudentVO inspectionStudent);

	/**
	 * Both list lookups take one unannotated id and return an empty list when nothing matches.
	 */
	List<InspectionStudentVO> queryListByInspectionId(Long inspectionId);

	List<InspectionStudentVO> selectByInspectionBedId(Long inspectionBedId);
}
