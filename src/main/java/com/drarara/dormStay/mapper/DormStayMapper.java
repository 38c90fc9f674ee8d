package com.drarara.dormStay.mapper;

import java.util.List;
import java.util.Map;

/**
 * 住宿统计 Mapper 接口
 *
 */
public interface DormStayMapper {

    /**
     * 获取入住分析
     *
     * @return
     */
    Map getStudentStatistics();

    /**
     * 获取校外居住分析
     *
     * @return
     */
    Map getCasualStatistics();

    /**
     * 房间统计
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
     * 获取各学院在住分析
     *
     * @return
     */
    List<Map> getNumByDept();

    /**
     * 获取各学院住宿日报表
     *
     * @return
     */
    List<Map> getDormAndStayOutByDept();

    /**
     * 获取各年级住宿分析
     *
     * @return
     */
    List<Map> getGradeNumList();

    /**
     * 获取学院列表
     *
     * @return
     */
    List<Map<String, String>> getAllDeptList();

    /**
     * 按性别统计住宿人数
     *
     * @return
     */
    List<Map> getSexNumList();

    /**
     * 查询各住宿班级
     *
     * @return
     */
    List<Map> getClassNumList();

    /**
     * 各园区住宿人数
     */
    List<Map<String, String>> getParkStudentList();

    /**
     * 各学院住宿人数
     */
    List<Map> getDeptStudentList();

    /**
     * 各学院各年级住宿人数
     */
    List<Map<String, String>> getDeptGradeStudentList();

    /**
     * 各学院分性别住宿人数
     */
    List<Map<String, String>> getDeptSexDormStudentList();

    /**
     * 指定区域内各学院分性别住宿人数
     */
    List<Map<String, String>> getWelDeptSexDormStudentList(Long areaId, String rooms);

    /**
     * 各学院未住宿人数
     */
    List<Map> getDeptNoDormStudentList();

    /**
     * 各学院各年级未住宿人数
     */
    List<Map<String, String>> getDeptGradeNoDormStudentList();
}
