package com.drarara.dormStay.mapper;

import java.util.List;
import java.util.Map;

/**
 * 查询宿舍资源数据 Mapper 接口
 *
 */
public interface DormResourceMapper {

    /**
     * 总数统计
     *
     * @return
     */
    Map getResourceStatistics();

    /**
     * 楼栋统计
     *
     * @return
     */
    Map getBuildingStatistics();

    /**
     * 宿舍间统计
     *
     * @return
     */
    Map getRoomStatistics();

    /**
     * 床位统计
     *
     * @return
     */
    Map getBedStatistics();

    /**
     * 各楼栋资源使用统计
     */
    List<Map> getRoomByBuilding();

    /**
     * 各年级房间床位统计
     */
    List<Map> getRoomAndBedByGrade();

    /**
     * 各学院房间床位统计
     */
    List<Map> getRoomAndBedByDept(String gradeName);

    /**
     * 各专业房间床位统计
     */
    List<Map> getRoomAndBedByMajor(String gradeName, String deptId);

    /**
     * 各年级房间床位按性别统计
     */
    List<Map> getRoomAndBedByGradeAndSex();
}
