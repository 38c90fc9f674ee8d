/*
 * Declares the operations for pre-assigning dormitory beds to students and to colleges within a
 * batch, on top of the generic CRUD that BasicService provides for Gradeddistres records. The
 * methods fall into three groups. Browsing covers resource and bed trees, empty beds, free rooms
 * and area availability counts. Writing covers saving or cancelling a single student's or a
 * college's pre-assignment, moving a student to a new bed, and check-in after assignment.
 * Reporting covers result trees, bar-chart data, and paged or exported graduate lists. Most
 * methods return the framework's R wrapper, so callers must unpack its data, while the rest return
 * pages, lists, view objects, a Boolean or nothing. Ids arrive as String in some signatures and as
 * Long in others, so each caller must match the exact parameter types. CommonresServiceImpl relies
 * on queryEmptyBedList to choose the beds it marks as shared.
 */
package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.RoomPicVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;

/**
 * 宿舍成绩分配名单 服务类
 */
public interface IGradeddistresService extends BasicService<Gradeddistres> {

	/**
	 * 获取宿舍成绩分配名单分页
	 */
	IPage<GradeddistresVO> selectGradeddistresPage(IPage<GradeddistresVO> page, GradeddistresVO gradeddistres);

    /**
     * 查询资源树
     */
    R queryPresortTree(String roomName);

    /**
     * 查询宿舍空床位
     */
    R queryPresortBedsTree(Long studentId, String roomName);

    /**
     * 获取资源列表
     */
    R queryResource(Long areaId,String campusId,String roomName);

    /**
     * 保存预分配
     */
    R savePresort(Long studentId,Long batchId,String roomId,String bedId,String remark);

    /**
     * 查询预分配结果树
     */
    R queryPresortResultTree(Long collegeId,Long batchId, String grade,String major,String campusId,String roomName);

    /**
     * 获取预分配结果柱状图
     */
    R queryPresortResult(Long typeId,Long collegeId,Long batchId,String campusId,String roomName,String beds);

    /**
     * 取消预分配
     */
    R delPresort(Long studentId,Long batchId,String roomId,String bedId,String remark);

    /**
     * 保存二级院系预分配
     */
    R saveCollegePresort(Long collegeId,Long batchId, Long fileId,String bedId,String roomId,String floorId);

    /**
     * 取消预分配
     */
    R delCollegePresort(Long collegeId,Long batchId, Long fileId,String bedId,String roomId,String floorId);

    /**
     * 查询学生信息
     */
    R queryStudentInfo(String studentNo);

    /**
     * (二级学院)查询宿舍成绩安排
     */
    R queryDormRoomSituation(Long collegeId,Long batchId);

    /**
     * 查询二级学院预分配树
     */
    R queryCollegePresortResultBedTree(Long collegeId, Long batchId, Long roomId, String grade, String major);

    /**
     * 查询资源监控
     */
    R getResourcesMonitoring(Long collegeId, String grade, Long batchId, Long roomId);

    /**
     * 查询宿舍空床位列表
     */
    List<Beds> queryEmptyBedList(String campusId, String floorId, String bedId);

    /**
     * 查询空闲宿舍树
     */
    R queryFreeResourcesTree(Long collegeId,String grade,Long batchId);

    /**
     * 查询空闲资源下空床位
     */
    R queryFreeResourcesBeds(Long collegeId,Long roomId,String grade,Long batchId);

    /**
     * 查询资源使用情况
     */
    R queryResourcesUsage(Long collegeId,String grade,Long batchId);

    /**
     * 宿舍位置变更
     */
    R saveChangeResources(Long studentId,Long newBedId,String remark);

    /**
     * 查询未分配房间列表
     */
    List<ResourceRoomVO> queryPresortRooms(Long areaId, String campusId, String roomName, String grade, String major,String classIds,String status);

    /**
     * 查询未分配房间详情
     */
    ResourceRoomVO queryPresortRoom(Long roomType);

    /**
     * 获取校区
     */
    R queryPrestArea();

    /**
     * 查询未分配房间床位详情
     */
    ResourceRoomVO queryPresortRoomDetail(Long roomId);

    /**
     * 办理入住时清空已预分配床位
     */
    void clearPresortBed();

    /**
     * 毕业生批次清空学生的床位信息
     */
    void clearBedByBatchId(Long batchId);

    /**
     * 查询是否已安排宿舍
     */
    Boolean checkStudentBed(String bedId);


    /**
     * 分配完床位自动办理入住
     */
    R autoCheckIn(String studentId);

    /**
     * 查询学生信息
     */
    R queryStudentInfoById(Long studentId);

    /**
     * 根据数据权限查询导入Excel班级学生信息
     */
    List<ResourceTreeVO> queryStudentPresortRoomList(PresortStudentVO dto);

    /**
     * 查询房间费用字典
     */
    List<DictBiz> queryRoomCost();

    /**
     * 查询数据权限毕业生生预分配详情列表
     */

    IPage<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page, PresortStudentVO query);

    /**
     * 导出数据权限毕业生生预分配详情Excel
     */
    List<PresortStudentTemplate> exportExcelByQuery(PresortStudentVO presortStudent);


    /**
     * 查询当前分配可以分配的房间类型
     */
    List<RoomPicVO> queryRoomType();

    /**
     * 通过当前学生校区查询预分配区域
     */
    R checkCannel();

    /**
     * 通过查询条件查询房间宿舍分配可用数量
     */
    AreasPresortInfoVO queryAreaInfo(Long status, String campusId, String floorIds, String roomName,
                                     String grade, String major, String classIds);

    /**
     * 查询当前学生是否已分配
     */
    R checkStudentPresort(Long studentId);

    /**
     * 查询当前待分配的学生信息
     */
    PresortStudentVO queryPresortStudent(Long studentId);

    /**
     * 查询所有已分配的房间
     */
    List<ResourceTreeVO> queryHandlePresortRoomList(Long status);

    /**
     * Looks up the pending student by a String user id, whereas queryPresortStudent takes a Long
     * student id. Both return PresortStudentVO, so a caller has to pass the key that matches the
     * method it picks.
     */
    PresortStudentVO queryPresortStu(String userId);
}
