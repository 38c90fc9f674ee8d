package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.entity.InspectionTotal;
import com.drarara.dormDaily.vo.DisciplineStuVO;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormStay.excel.template.InspectionDeptTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalBedTemplate;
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
 * 卫生分数 Mapper 接口
 *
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
	List<InspectionTotalVO> selectInspectionTotalPage(IPage<InspectionTotalVO> page, @Param("query")InspectionTotalVO inspectionTotal, @Param("startDate") String startDate, @Param("endDate") String endDate);

	List<InspectionTotalBedTemplate> inspectionTotalTabExportList(@Param("query") InspectionTotalVO inspectionTotal, @Param("startDate") String startDate, @Param("endDate") String endDate);

	/**
	 * 查询宿舍卫生检查记录
	 * @param roomId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	List<InspectionTotalVO> selectCheckRecord(@Param("roomId") Long roomId, @Param("startDate") String startDate, @Param("endDate") String endDate);

	/**
	 * 查询最近宿舍检查数据(已排名)
	 * @param countDate
	 * @param startDate
	 * @param endDate
	 * @return
	 */
    LinkedList<InspectionTotalVO> selectRecentlyData(@Param("countDate") Date countDate, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

	/**
	 * 查询分页id集合
	 * @param ids : 分页的宿舍id集合用逗号拼接
	 * @return
	 */
	List<Long> selectIdList(String ids);

	/**
	 * 查询最新计算数据时间
	 * @return
	 */
	Date selectCountDate();

	/**
	 * 统计分组数据(已计算排名)
	 * @param resultHandler
	 */
    void countGroupNum(ResultHandler<?> resultHandler);

	/**
	 * Both bounds are passed as strings and bound by name, so the caller must supply them in the
	 * format the SQL compares against; returns one string per entry in the range.
	 */
	List<String> getRangeTime(@Param("startDate") String startDate, @Param("endDate") String endDate);

	/**
	 * 获取老师负责的宿舍卫生扣分
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	List<TeacherInspectionTotalVO> queryTeacherInspectionTotal(String startDate, String endDate);

	/**
	 * 导出excel
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	List<InspectionTotalTemplate> queryTotalExcelList(String startDate, String endDate);

	/**
	 * 根据園區id查詢園區名
	 * @param parkId
	 * @return
	 */
	List<String> queryParkName(Long parkId);

	/**
	 * 老師詳情頁面查詢
	 * @param teacherId
	 * @return
	 */
	List<Map<String, String>> queryTeacherInspectionDetail(String teacherId);

	/**
	 * 获取负责宿舍检查的老师列表
	 * @return
	 */
    List<Teacher> queryTeacherList();

	/**
	 * 查詢指定日期指定違紀類型的違紀記錄
	 * @param disciplineIds
	 * @param yesterday
	 * @return
	 */
    List<DisciplineStuVO> queryDisciplineRoomByType(List<String> disciplineIds, String yesterday);

	/**
	 * 某日检查记录（按照积分降序）
	 * @param type : 类别1学生 2宿舍楼
	 * @param countDate : 时间
	 * @return
	 */
	List<InspectionVO> inspectionStudentService(Integer type, String countDate);

	List<String> queryTypeName(List<String> disciplineIdList);

	/**
	 * 查询指定园区下的责任老师
	 * @param parkId
	 * @return
	 */
	List<String> queryTutorList(Long parkId);

	/**
	 * 查询老师扣分
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	List<TeacherInspectionTotalVO> queryDeptInspection(String startDate, String endDate);

	/**
	 * 导出部门检查
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	List<InspectionDeptTemplate> deptInspectionTotalExport(String startDate, String endDate);

	List<String> queryAccountList(String roleId);

	List<String> queryTeacherNoList(Long classId);

	List<InspectionVO> inspectionService(Integer score, String countDate, String inspectionMarkMethod);
}
