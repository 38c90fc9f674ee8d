/*
 * Declares the MyBatis-Plus mapper for the daily dormitory report. Each method names a mapped
 * statement that reads either the building, unit, floor, room and bed levels or the department and
 * class levels into Rota view objects. Most location queries take a RotaQueryVO bound as "query"
 * plus a tenant id. The department, class and student queries instead take four string lists for
 * student tags, training levels and student states, together with an SQL fragment built by the
 * caller.
 */
package com.drarara.dormItory.student.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * BaseMapper supplies generic insert, select, update and delete for RotaCampusVO, even though most
 * methods here return other view types.
 */
public interface DormItoryDayReportMapper extends BaseMapper<RotaCampusVO> {
    List<RotaBuildingVO> queryBuildingList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaBuildingVO queryBuildingUnit(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryUnitFloorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaBuildingVO queryBuilding(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryBuidlingFloorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<Floors> queryFloorList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaRoomVO> queryFloorRoomsDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBedVO> queryBedDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    /**
     * Unlike its neighbours, this method takes neither a query object nor a tenant id, and it
     * receives the student id as a string.
     */
    RotaStudentVO getStudentBedByStudentId(String studentId);

    /**
     * Tag filtering uses two lists, one of tags a student must have and one of tags to exclude.
     * Training level and student state lists follow, and the last argument is an SQL string
     * supplied by the caller.
     */
    List<RotaDeptVO> queryDeptList(@Param("query") RotaQueryVO queryVO, List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, String sql);

    RotaDeptVO queryDeptOne(@Param("query") RotaQueryVO queryVO, List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, String sql);

    List<RotaClassVO> queryClassDetailList(@Param("query") RotaQueryVO queryVO, List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, String sql);

    RotaClassVO queryClassDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryFloorDetailListByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBedVO> queryBedDetailByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    Date queryCountTime(RotaQueryVO query, String tenantId);

    /**
     * The New variants take an SQL fragment and integer start and end values in place of the
     * tenant id.
     */
    List<RotaFloorVO> queryFloorDetailListByClassNew(@Param("query") RotaQueryVO queryVO, String sql, Integer start, Integer end);

    List<RotaRoomVO> queryFloorRoomsDetailByClassNew(@Param("query") RotaQueryVO queryVO, String sql, Integer start, Integer end);

    List<RotaBedVO> queryBedDetailByClassNew(@Param("query") RotaQueryVO queryVO, String sql, Integer start, Integer end);

    /**
     * Because an IPage argument is present, the MyBatis-Plus pagination interceptor limits the
     * rows to one page and fills in the total. The filter bean is bound as "query".
     */
    List<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, @Param("query") RotaBedVO vo, List<String> containsStuTagList, List<String> noStuTagList, List<String> trainingLevelList, List<String> studentStateList, String sql);
}
