package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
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
 * 宿舍检查 Mapper 接口
 *
 */
public interface InspectionMapper extends BaseMapper<Inspection> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspection
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map> selectInspectionPage(IPage page, @Param("query") InspectionVO inspection, String startTime, String endTime);


	/**
	 * 查询宿舍卫生检查记录
	 * @param page
	 * @param inspectorId
	 * @return
	 */
	List<InspectionVO> selectRoomCheckedRecord(IPage page, @Param("inspector") Long inspectorId,@Param("roomInfo")String roomInfo);

	/**
	 * 查询学生检查记录
	 * @param studentId
	 * @param time
	 * @return
	 */
	List<InspectionVO> selectStudentCheckedRecord(@Param("studentId") Long studentId,@Param("time") String time);

	/**
	 * 查询老师检查记录分页
	 * @param page
	 * @param inspection
	 * @return
	 */
	List<InspectionVO> selectTeacherCheckedRecordPage(IPage page, @Param("query") InspectionVO inspection);

	/**
	 * 根据id获取检查详情
	 * @param id
	 * @return
	 */
	InspectionVO getDetail(Long id);

	/**
	 * 获取宿舍检查记录日期
	 * @return
	 */
	List<String> getRecordDateList();

	/**
	 * 根据宿舍id和检查日期判断该宿舍是否已检查
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	Inspection queryInspectionByCheckTime(Long roomId, String checkTime);

	/**
	 * 检查记录详情数据导出
	 * @param roomId : 宿舍ID
	 * @param checkTime ：检查日期
	 * @return
	 */
	InspectionVO getInspectionByRoomId(Long roomId, String checkTime);

	/**
	 * 查询宿舍
	 * @param roomId
	 * @param inspectorId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<Inspection> queryInspectionByRoomId(Long roomId, Long inspectorId, String startTime, String endTime);


	/**
	 * 根据id获取检查记录
	 * @param id
	 * @return
	 */
	InspectionVO queryInspectionVO(Long id);

   /**
    * 宿舍检查记录导出
    * @param inspection
    * @return
    */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionExportTemplate> exportExcelByQuery(@Param("query") InspectionVO inspection);

	/**
	 * 查询该检查表单的扣分
	 * @param inspectionId
	 * @return
	 */
	int queryDeductPoints(Long inspectionId);

	/**
	 * 查询楼栋扣分
	 * @param deptId
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<InspectionReportVO> queryBuildingList(String startTime, String endTime, Long deptId);

	/**
	 * 住宿检查记录导出
	 * @param inspection
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<InspectionZzjmExportTemplate> exportZzjmExcelByQuery(@Param("query") InspectionVO inspection);

	/**
	 * 根据部门id查询对应园区名
	 * @param deptId
	 * @return
	 */
	List<String> queryDeptName(Long deptId);

	/**
	 * 导出 excel
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Map<String, String>> queryExcelList(@Param("query") InspectionVO inspection, String startTime, String endTime);

	/**
	 * 根据楼栋id去查询楼层
	 * @param buildingId
	 * @return
	 */
	List<Floors> queryFloorList(Long buildingId);

	/**
	 * 根据工號獲取老師信息
	 * @param teacherNo
	 * @return
	 */
	Teacher queryTeacher(String teacherNo);

	/**
	 * 根据学号获取学生信息
	 * @param studentNo
	 * @return
	 */
	Student queryStudent(String studentNo);

	/**
	 * 床位同步，获取楼栋下的楼层
	 * @param buildingId
	 * @return
	 */
	List<Map<String, Object>> queryOffLineFloorList(String buildingId);

	/**
	 * 床位同步，获取楼层下的宿舍
	 * @param floorId
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomList(String floorId);

	/**
	 * 床位同步，获取宿舍床位信息
	 * @param roomId
	 * @return
	 */
	List<Map<String, Object>> selectFloorRoomBedList(String roomId);

	/**
	 * 查询当前学年学期
	 * @return
	 */
	SchoolCalendar querySchoolCalendar();
}
