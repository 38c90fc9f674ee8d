/*
 * Declares the queries behind graduate move-out checklists: paging and exports, existence checks
 * for one student, portal and count summaries, and a building, floor, room, bed and student
 * drill-down. Most of these exist twice, once filtered by tenantId and once by grade in the
 * ...ByGrade methods, so the two families run side by side. The two main page queries apply the
 * ROOM_MANAGER data scope through @DataAuth.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportSXSFTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportTemplate;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 毕业离寝清单 Mapper 接口
 *
 *
 */
public interface GraduateCheckoutMapper extends BaseMapper<GraduateCheckout> {

    /**
     * 自定义分页
     *
     * @param page
     * @param graduateCheckout
     * @return
     */
    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage page, @Param("query") GraduateCheckoutVO graduateCheckout);

    /**
     * 查询此毕业生是否录入毕业离寝申请
     * @param studentId
     * @return
     */
    Integer checkGraduateCheckout(Long studentId);

    /**
     * 查询此学生是否已入住
     * @param studentId
     * @return
     */
    Integer checkStudentBed(Long studentId);

    /**
     * 查询此学生是否是退宿状态
     * @param studentId
     * @return
     */
    Integer checkCheckOut(Long studentId);

    /**
     * 个人门户
     * @return
     */
    GraduateCheckoutVO queryMyGraduateCheckout(Long studentId);

    /**
     * 统计离寝状态完成情况
     * @param tenantId
     * @return
     */
    GraduateCheckoutVO queryCount(String tenantId);

    /**
     * This is the tenant-scoped drill-down: buildings, then the floors of a building, the rooms of
     * a floor, the beds of a room and the students of a room. The ByGrade variants repeat it with
     * grade in place of tenantId.
     */
    List<Areas> queryBuilgingList(String tenantId);

    List<Floors> queryFloorList(Long buildingId, String tenantId);

    /**
     * The Integer argument here is named type, while the matching argument of
     * selectFloorRoomListByGrade is named status.
     */
    List<ResourceRoomVO> selectFloorRoomList(Long floorId, Integer type, String keyword);

    List<BedDetailVO> selectRoomBedList(Long roomId, Integer status);

    List<StudentbedVO> queryStuByRoomId(Long roomId);

    /**
     * 查询批量离寝清单状态
     * @param list
     * @return
     */
    Integer queryStatusCount(List<Long> list);

    /**
     * 判断此学生是否毕业状态
     * @param studentId
     * @return
     */
    Integer isGraduate(Long studentId);

    /**
     * 按年级查询毕业生入住情况
     * @param page
     * @param graduateCheckout
     * @return
     */
    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<GraduateCheckoutVO> selectGraduateByGradePage(IPage page, @Param("query") GraduateCheckoutVO graduateCheckout);

    GraduateCheckoutVO queryMyGraduateByGrade(Long currentId);

    GraduateCheckoutVO queryCountByGrade(String grade);

    List<Areas> queryBuilgingListByGrade(String grade);

    List<Floors> queryFloorListByGrade(Long buildingId, String grade);

    List<ResourceRoomVO> selectFloorRoomListByGrade(Long floorId, Integer status, String keyword);

    List<BedDetailVO> selectRoomBedListByGrade(Long roomId, Integer status);

    List<StudentbedVO> queryStuByRoomIdAndGrade(Long roomId);

    /**
     * 查询离寝清单导出数据
     * @param graduateCheckout
     * @return
     */
    List<GraduateCheckoutExportTemplate> selectGraduateCheckoutList(@Param("query") GraduateCheckoutVO graduateCheckout);

    /**
     * Returns the same export template as selectGraduateCheckoutList. The Sxsf pair below uses its
     * own export template with the same query VO.
     */
    List<GraduateCheckoutExportTemplate> selectGraduateByGradeList(@Param("query") GraduateCheckoutVO graduateCheckout);

    /**
     * Takes a student number as the String studentid and returns the basedata Student entity.
     */
    Student queryStudentByStudentNo(String studentid);

    List<GraduateCheckoutVO> selectHHJTGraduateCheckoutPage(IPage page, @Param("query") GraduateCheckoutVO graduateCheckout);

    List<GraduateCheckoutExportSXSFTemplate> selectGraduateCheckoutListSxsf(@Param("query") GraduateCheckoutVO graduateCheckout);

    List<GraduateCheckoutExportSXSFTemplate> selectGraduateByGradeListSxsf(@Param("query") GraduateCheckoutVO graduateCheckout);

    /**
     * Takes no arguments and returns full GraduateCheckout entities, so any filtering lives in the
     * mapped statement.
     */
    List<GraduateCheckout> graduatePushDormCheckOutManage();
}
