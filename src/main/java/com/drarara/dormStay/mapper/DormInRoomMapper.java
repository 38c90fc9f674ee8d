package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;
import java.util.Map;

/**
 * 各楼栋房间入住情况 Mapper 接口
 *
 */
public interface DormInRoomMapper {

    /**
     * 获取房间入住分析
     *
     * @return
     */
    Map getInRoomAnalyse();

    /**
     * 获取各楼栋房间入住情况
     *
     * @return
     */
    List<Map> getInRoomByBuilding();

    /**
     * 获取各楼层房间入住情况
     *
     * @param buildingId
     * @return
     */
    List<Map> getInRoomByFloor(Long buildingId);

    /**
     * 获取各年级入住情况分析
     *
     * @return
     */
    List<Map> getInRoomByGrade();

    /**
     * 获取各楼栋院系入住情况
     *
     * @return
     */
    List<Map> getInRoomByDept(String deptId);

    /**
     * 获取各楼栋专业入住情况
     *
     * @param gradeName
     * @param deptId
     * @return
     */
    List<Map> getInRoomByMajor(String gradeName, String deptId);

    /**
     * 获取各楼栋班级入住情况
     *
     * @param gradeName
     * @param majorId
     * @return
     */
    List<Map> getInRoomByClass(String gradeName, String majorId);

    /**
     * 获取房间入住详情
     *
     *
     * @param buildingNo
     * @param floorNo
     * @return
     */
    List<Map> getInRoomDetails(IPage<Map> page, Long buildingNo, Long floorNo);

}
