package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.BigScreenBuildingCountVO;
import com.drarara.dormStay.vo.BigScreenCountVO;
import com.drarara.dormStay.vo.BigScreenDeptCountVO;
import com.drarara.dormStay.vo.BigScreenParkCountVO;
import com.drarara.dormStay.vo.BigScreenRoomTypeCountVO;
import com.drarara.dormStay.vo.BigScreenSexCountVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.HolidayBackBuildingVO;
import com.drarara.dormStay.vo.HolidayBackStusVO;
import com.drarara.dormStay.vo.HolidayBackVO;
import com.drarara.basedata.entity.Areas;
import java.util.Map;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 宿舍查询大屏 Mapper 接口
 *
 *
 */
public interface DormBigScreenMapper extends BaseMapper<AppParamVO> {

    /**
     * 查询楼栋数量
     * @param deptId 部门id
     * @return Integer
     */
    Integer getBuildingNum(Long deptId);
    /**
     * 各住宿情况统计
     * @param deptId 部门id
     * @return BigScreenCountVO
     */
    BigScreenCountVO getResCount(Long deptId);
    /**
     * 获取各房型数量
     * @param deptId 部门id
     * @return List<BigScreenRoomTypeCountVO>
     */
    List<BigScreenRoomTypeCountVO> getRoomTypeCount(Long deptId);
    /**
     * 根据性别分类数量
     * @param deptId 部门id
     * @return BigScreenSexCountVO
     */
    BigScreenSexCountVO getSexCount(Long deptId);
    /**
     * 获取校区统计集合
     * @param deptId 部门id
     * @return List<BigScreenParkCountVO>
     */
    List<BigScreenParkCountVO> getParkList(Long deptId);
    /**
     * 查询楼栋今日归宿人数
     * @param deptId 部门id
     * @return List<BigScreenBuildingCountVO>
     */
    List<BigScreenBuildingCountVO> getBuidlingStayCount(Long deptId);
    /**
     * 获取各学院今日归宿人数
     * @param deptId 部门id
     * @return List<BigScreenDeptCountVO>
     */
    List<BigScreenDeptCountVO> getDeptStayCount(Long deptId);
    /**
     * 查询楼栋人数
     * @param deptId  部门id
     * @return List<BigScreenBuildingCountVO>
     */
    List<BigScreenBuildingCountVO> getBuildingCount(Long deptId);

    /**
     * 入住情况
     * @param deptId 部门id
     * @return Integer
     */
    Integer getRzqk(String deptId);

    /**
     * deptId is passed as a String here, unlike the Long used by the statistics methods above.
     */
    Integer getZqrs(String deptId);

    /**
     * startTime and endTime are passed in as strings, so callers must match the format the statement
     * compares against.
     */
    Integer getWg(String buildingId, String startTime, String endTime);

    /**
     * Takes the same buildingId, startTime and endTime arguments as getWeiList, which returns the names
     * behind this number.
     */
    Integer getWei(String buildingId, String startTime, String endTime);

    /**
     * Uses the same date window as getWg and getWei.
     */
    Integer getWcqk(String buildingId, String startTime, String endTime);

    /**
     * Looks up by student number and returns null when nothing matches.
     */
    Student queryStudentByStudentNo(String studentNo);

    /**
     * One student is expected to hold at most one bed row.
     */
    StudentbedVO queryStudentBedByStudentNo(String studentNo);

    /**
     * 未复宿名单
     * @param buildingId
     * @param startTime
     * @param endTime
     * @return
     */
    List<String> getWeiList(String buildingId, String startTime, String endTime);

    /**
     * 外宿名单
     * @param buildingId
     * @param startTime
     * @param endTime
     * @return
     */
    List<String> getWgList(String buildingId, String startTime, String endTime);

    /**
     * 楼栋请假离校人数
     */
    Integer getLeaveBackNum(String buildingId);

    /**
     * 返校统计（人数、本科生/研究生/男女生返校率）
     */
    HolidayBackVO getHolidaybackRate();

    /**
     * 各楼栋本科生、研究生返校人数
     */
    List<HolidayBackBuildingVO> getHolidaybackBuildRate(Long campusId);

    /**
     * 各院系本科生、研究生返校人数
     */
    List<HolidayBackBuildingVO> getHolidaybackDeptRate();

    /**
     * 今日各时段返校人数
     */
    List<Map<String, Object>> getHolidaybackDate();

    /**
     * 最新返校学生
     */
    List<HolidayBackStusVO> getHolidayBackStus();

    /**
     * 校区列表
     */
    List<Areas> getCampusList();

    /**
     * 楼栋住宿统计（床位、入住、空床、房间）
     */
    Map<String, Object> getBigScreenInfo(Long buildingId);

    /**
     * 楼栋各房间住宿学生
     */
    List<Map<String, Object>> getBigScreenDormInfo(Long buildingId);

    /**
     * 各楼宇入住统计
     */
    List<Map<String, Object>> getBigScreenBuildingInfo(@Param("areaIds") List<Long> areaIds);
}
