/*
 * Mapper for Inspection records: BaseMapper CRUD plus page, detail, report and export queries.
 * Methods annotated @DataAuth with ROOM_MANAGER go through SpringBlade's data-scope filter, so
 * their rows are limited by the current user's scope. These are the main page query, both Excel
 * exports and the service-board export; the remaining queries carry no such annotation. Several
 * methods combine a "query" VO with separate date strings.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.entity.Inspection;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.vo.InspectionReportVO;
import com.drarara.dormDaily.vo.InspectionVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 *  Mapper 接口
 *
 * @ClassName InspectionMapper
 */
public interface InspectionMapper extends BaseMapper<Inspection> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspection
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map> selectInspectionPage(IPage page, @Param("query") InspectionVO inspection, String startDate, String endDate);

	/**
	 * 根据宿舍检查人，和房间信息，在同一节点可以篡改已提交的检查结果。
	 * @param page
	 * @param inspector
	 * @param roomInfo
	 * @return
	 */
	List<InspectionVO> selectRoomCheckedRecord(IPage page, @Param("inspector") Long inspector, @Param("roomInfo") String roomInfo);

	/**
	 * 查询学生的检查记录
	 * @param studentId 学生id
	 * @param time
	 * @return
	 */
	List<InspectionVO> selectStudentCheckedRecord(@Param("studentId") Long studentId,@Param("time") String time);

	List<InspectionVO> selectTeacherCheckedRecordPage(IPage page, @Param("query")InspectionVO inspection);

    /**
     * A missing record gives null, and duplicate matches make MyBatis throw.
     */
    InspectionVO getDetail(Long aLong);

	/**
	 * 获取代申诉的检查记录
	 *
	 * @return
	 */
	List<String> getRecordDateList();

	/**
	 * The unannotated arguments reach the SQL as param1 and param2. A single Inspection is
	 * returned, so more than one match raises an error.
	 */
	Inspection queryInspectionByCheckTime(Long buildingId,String startDate);

	InspectionVO getInspectionByRoomId(Long roomId,String startDate);

	/**
	 * Four unannotated arguments, bound by position as param1 to param4 in the declared order.
	 */
	List<Inspection> queryInspectionByRoomId(Long userId,Long checkStuId,String canEditStartTime,String canEditEndTime);

	InspectionVO queryInspectionVO(Long inspectionId);

	/**
	 * Uses the same data-scope filter as the page query but takes no IPage, so every matching row
	 * is returned at once as InspectionExportTemplate rows.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionExportTemplate> exportExcelByQuery(@Param("query") InspectionVO inspection);

    /**
     * Primitive int return: if the statement yields null, as with no matching row, MyBatis throws
     * a BindingException instead of returning 0.
     */
    int queryDeductPoints(Long aLong);

    /**
	 * 根据统计时间查询楼栋检查情况
	 * @param startDate
	 * @param endDate
	 * @param buildingId
	 * @return
	 */
	List<InspectionReportVO> queryBuildingList(String startDate,String endDate,Long buildingId);

	/**
	 * Same filtered, unpaged export as exportExcelByQuery, but mapped to
	 * InspectionZzjmExportTemplate rows.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(@Param("query") InspectionVO inspectionVO);

	/**
	 * 根据部门id查询部门名称
	 * @param deptId
	 * @return
	 */
	List<String> queryDeptName(Long deptId);

	/**
	 * 服务看板导出数据查询
	 * @param inspection
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map<String, String>> queryExcelList(@Param("query") InspectionVO inspection, String startDate, String endDate);

	List<Floors> queryFloorList(Long aLong);
}
