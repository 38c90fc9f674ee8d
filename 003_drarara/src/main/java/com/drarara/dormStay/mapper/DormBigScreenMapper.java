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
     * date and retdate are passed in as strings, so callers must match the format the statement
     * compares against.
     */
    Integer getWg(String date,String retdate,String deptId);

    /**
     * Takes the same date, retdate and deptId arguments as getWeiList, which returns the names
     * behind this number.
     */
    Integer getWei(String date,String retdate,String deptId);

    /**
     * Uses the same date window as getWg and getWei.
     */
    Integer getWcqk(String date,String retdate,String deptId);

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
     * @param date
     * @param retdate
     * @param deptId
     * @return
     */
    List<String> getWeiList(String date, String retdate, String deptId);

    /**
     * 外宿名单
     * @param date
     * @param retdate
     * @param deptId
     * @return
     */
    List<String> getWgList(String date, String retdate, String deptId);
}
