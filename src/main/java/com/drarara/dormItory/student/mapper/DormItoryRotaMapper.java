/*
 * Declares the MyBatis-Plus mapper behind the dormitory rota views. It reads a location tree from
 * campus to park, building, unit, floor, room and bed, and an organisation tree from department to
 * major, grade and class. Upper levels are looked up by a parent id such as a park or building id,
 * lower levels by a RotaQueryVO bound as "query", and most calls also take a tenant id. Other
 * methods return counts, check whether a building or area has units, and page students either
 * under a room-manager data scope or with a caller-built SQL fragment.
 */
package com.drarara.dormItory.student.mapper;

import com.drarara.dormStay.vo.StudentbedVO;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaCountVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaGradeVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaParkVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormItory.student.vo.RotaUnitVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

public interface DormItoryRotaMapper extends BaseMapper<RotaCampusVO> {
    List<RotaCampusVO> queryCampusList(Long parkId,String tenantId);

    /**
     * Returns the parks found under the given parent id.
     */
    List<RotaParkVO> queryParkDetailList(Long parentId,String tenantId);

    List<RotaBuildingVO> queryBuildingDetailList(Long parkId,String tenantId);

    RotaBuildingVO queryBuilding(@Param("query") RotaQueryVO queryVO, String tenantId);

    List<RotaUnitVO> queryUnitDetailList(Long buildingId,String tenantId);

    List<RotaFloorVO> queryBuidlingFloorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaUnitVO queryUnit(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryUnitFloorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaRoomVO> queryFloorRoomsDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBedVO> queryBedDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaDeptVO> queryDeptList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaMajorVO> queryMajorDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaGradeVO> queryGradeDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaClassVO> queryClassDetailList(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaClassVO queryClassDetail(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaFloorVO> queryFloorDetailListByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBedVO> queryBedDetailByClass(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaBuildingVO> queryOneBuilding(String tenantId);

    /**
     * Returns an int count keyed only by the building id, with no tenant id; zero means no rows
     * matched.
     */
    int checkUnit(Long buildingId);

    RotaBuildingVO queryBuildingUnit(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<Floors> queryFloorList(@Param("query") RotaQueryVO queryVO,String tenantId);

    /**
     * Takes no arguments, so any narrowing of the result must be written inside the mapped
     * statement itself.
     */
    List<Major> queryFirstMajor();

    RotaMajorVO queryAppClassByMajorAndGrade(@Param("query") RotaQueryVO queryVO,String tenantId);

    /**
     * Counting is driven by a RotaCountVO rather than a RotaQueryVO, and the same type serves as
     * both the filter and the result.
     */
    RotaCountVO queryCount(@Param("query") RotaCountVO queryVO,String tenantId);

    /**
     * The ROOM_MANAGER data-scope annotation lets the data-scope interceptor wrap this statement
     * with the current user's scope of that type. The IPage argument makes MyBatis-Plus return
     * only one page.
     */
    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<RotaStudentVO> selectRotaStudentPage(IPage<RotaStudentVO> iPage,@Param("query") RotaStudentVO rotaStudentVO);

    List<RotaBuildingVO> queryBuildingList(@Param("query") RotaQueryVO queryVO,String tenantId);

    List<RotaDeptVO> queryMyDeptList(Long studentId);

    /**
     * Classes are selected by a major id and a grade id together, without a tenant id.
     */
    List<RotaClassVO> queryMyClassList(Long rotaMajorId, Long rotaGradeId);

    RotaStudentVO getStudentBedByStudentId(String studentId);

    RotaDeptVO queryDeptOne(@Param("query") RotaQueryVO queryVO,String tenantId);

    RotaFloorVO queryFloorDetail(@Param("query") RotaQueryVO queryVO, String tenantId);

    /**
     * Has the same int-count shape as checkUnit, but is keyed by an area id.
     */
    int checkParentUnit(Long areaId);

    List<String> queryGradeList();

    /**
     * Pages students as RotaBedVO rows; the SQL string is a fragment supplied by the caller.
     */
    List<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, @Param("query") RotaBedVO vo, String sql);

    /**
     * Pages StudentbedVO rows, using a RotaCountVO bound as "query" as the filter.
     */
    List<StudentbedVO> pageStus(IPage<StudentbedVO> page, @Param("query") RotaCountVO vo);
}
