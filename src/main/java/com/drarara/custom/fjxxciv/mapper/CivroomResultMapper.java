/*
 * MyBatis-Plus mapper for result records. Paged and export queries take a VO bound as "query". The
 * other methods take plain arguments with no @Param, so their statements bind them by position or
 * by compiled names.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室结果表 Mapper 接口
 */
public interface CivroomResultMapper extends BaseMapper<CivroomResult> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civroomResult
	 * @return
	 */
	List<CivroomResultVO> selectCivroomResultPage(IPage page, @Param("query") CivroomResultVO civroomResult);

	CivroomResultVO getDetail(Long resultId);

	List<Long> queryStuList(Long roomId);

	/**
	 * Takes two room ids plus spotType and spotId; all four reach the statement unannotated.
	 */
	CivroomResultVO getRoomDetail(Long emptyRoomId,Long useRoomId,String spotType,String spotId);

	CivroomResultVO getRoomDetailById(Long id );

	/**
	 * The time range arrives as strings, so their format must match whatever the statement
	 * compares them with.
	 */
	List<CivroomMonthVO> selectResultList(String roomType,String spotId ,String startTime, String endTime);
	//根据房间id查询部门id
	Long queryDept(Long roomId);

	/**
	 * Unpaged sibling of selectCivroomResultPage, using the same "query" binding but returning
	 * export-template rows.
	 */
	List<CivResultExportTemplate> selectCivroomResultList(@Param("query") CivroomResultVO civroomResult);
	//根据房间id查询班级id
	String getSpotType(String roomId);

	/**
	 * Takes a parameter named studentId and returns strings, despite the ByRoomId in its name.
	 */
	List<String>  getRoomStuByRoomId(Long studentId);
}
