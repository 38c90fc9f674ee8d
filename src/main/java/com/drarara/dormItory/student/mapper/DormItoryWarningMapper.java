/*
 * Declares the MyBatis-Plus mapper for dormitory warning views. It walks the building, unit,
 * floor, room and bed levels and the department and class levels, using RotaQueryVO filters and a
 * tenant id. Student paging takes a page object and a caller-built SQL fragment instead.
 */
package com.drarara.dormItory.student.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DormItoryWarningMapper extends BaseMapper<RotaCampusVO> {

    RotaFloorVO queryFloorDetail(RotaQueryVO queryVO,String tenantId);
    List<RotaBuildingVO> queryBuildingList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaBuildingVO queryBuildingUnit(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryUnitFloorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaBuildingVO queryBuilding(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryBuidlingFloorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaRoomVO> queryFloorRoomsDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBedVO> queryBedDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaStudentVO getStudentBedByStudentId(String studentId);

    List<RotaDeptVO> queryDeptList(@Param("query") RotaQueryVO queryVO,String tenantId);

    /**
     * Like queryFloorDetail, this method leaves the query object unnamed, whereas queryDeptOne in
     * the day-report mapper binds it as "query".
     */
    RotaDeptVO queryDeptOne(RotaQueryVO queryVO, String tenantId);

    List<RotaClassVO> queryClassDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaClassVO queryClassDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryFloorDetailListByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBedVO> queryBedDetailByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    /**
     * IPage drives MyBatis-Plus pagination, the RotaBedVO filter is bound as "query", and the SQL
     * string comes from the caller.
     */
    List<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, @Param("query") RotaBedVO vo, String sql);
}
