/*
 * Declares read-only lookups over two hierarchies: campus to building, unit, floor and room down
 * to one student, and department to major, grade and class and then the rooms tied to a class.
 * Most methods take the id of the enclosing level, so each call is fed an id taken from the result
 * of the call before it. Inherited BasicService operations are typed on RotaCampusVO.
 */
package com.drarara.dormStay.service;

import com.drarara.basedata.entity.Floors;
import com.drarara.dormStay.vo.RotaBuildingVO;
import com.drarara.dormStay.vo.RotaCampusVO;
import com.drarara.dormStay.vo.RotaClassVO;
import com.drarara.dormStay.vo.RotaGradeVO;
import com.drarara.dormStay.vo.RotaMajorVO;
import com.drarara.dormStay.vo.RotaRoomVO;
import com.drarara.dormStay.vo.RotaStudentVO;
import com.drarara.dormStay.vo.RotaUnitVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IDormItoryRotaService extends BasicService<RotaCampusVO> {


    List<RotaCampusVO> queryCampusList(Long deptId);

    List<RotaBuildingVO> queryBuildingByPark(Long parkId);

    List<RotaUnitVO> queryUnitByBuilding(Long buildingId);

    RotaBuildingVO queryBuildingDetail(Long unitId,String floorNo);

    RotaUnitVO queryUnitDetail(Long unitId, String floorNo);

    List<RotaRoomVO> queryFloorRoomsDetail(Long buildingId, String roomNo);

    List<RotaCampusVO> queryDeptList(String deptName);

    List<RotaMajorVO> queryMajorByDept(Long deptId, String majorName);

    List<RotaGradeVO> queryGradeByMajor(Long majorId, String gradeName);

    List<RotaClassVO> queryClassByMajorAndGrade(Long deptId, Long majorId, String className);

    RotaMajorVO queryAppClassByMajorAndGrade(Long deptId, Long majorId,String classId1);

    RotaClassVO queryClassDetail(Long unitId, String floorNo);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(Long deptId, Long classId, String roomNo);

    RotaBuildingVO queryBuilding(Long buildingId);

    RotaStudentVO queryStudent(Long studentId);

    List<RotaBuildingVO> queryOneBuilding();

    /**
     * Returns an int for the building rather than the units themselves, so callers compare a
     * number instead of inspecting a list.
     */
    int checkUnit(Long buildingId);

    RotaBuildingVO queryBuildingUnitDetail(Long buildingId, String unitNo);

    /**
     * Returns basedata Floors entities rather than a Rota view object, selected by unit id.
     */
    List<Floors> queryFloorList(Long unitId);

    Long queryClassByFirstMajor();
}
