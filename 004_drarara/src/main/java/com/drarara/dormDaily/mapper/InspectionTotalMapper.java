/*
 * Mapper for InspectionTotal rows. It offers a data-scoped page query with separately named start
 * and end dates, per-room and recent-data lookups over date ranges, a streaming count through a
 * ResultHandler, and teacher and Excel summaries. Date bounds are strings in most methods but
 * java.util.Date in selectRecentlyData.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.entity.InspectionTotal;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.ResultHandler;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 宿舍卫生检查情况总计表 Mapper 接口
 *
 * @ClassName InspectionTotalMapper
 */
public interface InspectionTotalMapper extends BaseMapper<InspectionTotal> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionTotal
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, @Param("query") InspectionTotalVO inspectionTotal, @Param("startDate")String startDate, @Param("endDate")String endDate);

	List<InspectionTotalVO> selectCheckRecord(@Param("roomId") Long id, @Param("startDate")String startDate, @Param("endDate")String endDate);

	LinkedList<InspectionTotalVO> selectRecentlyData(@Param("countDate")Date countDate, @Param("startDate")Date startDate, @Param("endDate")Date endDate);

	List<Long> selectIdList(String maxOrder);

	/**
	 * Gives null when the statement returns no row.
	 */
	Date selectCountDate();

	/**
	 * Returns nothing: MyBatis hands each result row to the given ResultHandler one at a time
	 * instead of collecting a list, so what is kept is up to the handler.
	 */
	void countGroupNum(ResultHandler<?> handler);

	List<String> getRangeTime(@Param("startDate") String startDate, @Param("endDate") String endDate);

	List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(String startDate, String endDate);

	List<InspectionTotalTemplate> queryTotalExcelList(String startDate, String endDate);

	List<String> queryParkName(Long parkId);

	List<Map<String, String>> queryTeacherInspectionDetail(String teacherId);

	List<Teacher> queryTeacherList();
}
