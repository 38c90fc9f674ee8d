/*
 * Declares the rota browsing queries, over BasicService of RotaCampusVO. A location tree runs from
 * campus, park and building down to unit, floor, room and bed, and an organisation tree runs from
 * department through major and grade to class. Student lookups, counts and paged lists complete
 * it, and most methods take a RotaQueryVO filter.
 */
package com.drarara.dormItory.student.service;

import com.drarara.dormStay.vo.StudentbedVO;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaCountVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaGradeVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormItory.student.vo.RotaUnitVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 * */
public interface IDormItoryRotaService extends BasicService<RotaCampusVO> {

    List<RotaCampusVO> queryCampusList(Long campusId);

    List<RotaBuildingVO> queryBuildingByPark(Long parkId);

    List<RotaUnitVO> queryUnitByBuilding(Long buildingId);

    RotaBuildingVO queryBuildingDetail(RotaQueryVO vo);

    RotaUnitVO queryUnitDetail(RotaQueryVO vo);

    RotaFloorVO queryFloorRoomsDetail(RotaQueryVO vo);

    List<RotaDeptVO> queryDeptList(RotaQueryVO vo);

    List<RotaMajorVO> queryMajorByDept(RotaQueryVO vo);

    List<RotaGradeVO> queryGradeByMajor(RotaQueryVO vo);

    List<RotaClassVO> queryClassByMajorAndGrade(RotaQueryVO vo);

    RotaMajorVO queryAppClassByMajorAndGrade(RotaQueryVO vo);

    RotaClassVO queryClassDetail(RotaQueryVO vo);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO vo);

    RotaStudentVO queryStudent(Long studentId);

    List<RotaBuildingVO> queryOneBuilding();

    /**
     * checkUnit and checkParentUnit both take a unit id and return an int result.
     */
    int checkUnit(Long unitId);

    int checkParentUnit(Long unitId);

    RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO vo);

    List<Floors> queryFloorList(RotaQueryVO vo);

    RotaCountVO queryCount(RotaCountVO vo);

    IPage<RotaStudentVO> selectRotaStudentPage(IPage<RotaStudentVO> page, RotaStudentVO vo);

    List<RotaBuildingVO> queryBuildingList(RotaQueryVO vo);

    List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO vo);

    /**
     * queryMyClass and queryDeptCount take no arguments, so any narrowing of their results cannot
     * come from the caller.
     */
    List<RotaDeptVO> queryMyClass();

    List<RotaDeptVO> queryDeptCount();

    RotaDeptVO queryClassByDept(RotaQueryVO vo);

    /**
     * Takes the student id as a String, whereas queryStudent takes a Long.
     */
    RotaStudentVO getStudentBedByStudentId(String studentId);

    List<RotaRoomVO> queryFloorRoomsListDetail(RotaQueryVO vo);

    /**
     * As with the day-report bed query, the sql string comes from the caller instead of being
     * looked up inside.
     */
    List<RotaBedVO> queryRoomsDetailByClass(RotaQueryVO vo, String sql);

    IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo);

    List<String> queryGradeList();

    /**
     * Pages StudentbedVO rows from the dormStay package using a RotaCountVO filter, the same type
     * that queryCount takes and returns.
     */
    IPage<StudentbedVO> pageStus(IPage<StudentbedVO> page, RotaCountVO vo);
}
