/*
 * Builds dormitory resource figures for an area and department: a summary of student, building,
 * room and bed counts, and a building list in which each building carries its matching department
 * rows and their summed student count. Both methods combine several mapper queries in memory.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.mapper.HnkjMapper;
import com.drarara.custom.service.HnkjService;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceDetailVO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class HnkjServiceImpl implements HnkjService {
    private static final Logger log = LoggerFactory.getLogger(HnkjServiceImpl.class);

    @Autowired
    private HnkjMapper hnkjMapper;

    @Override
    public ResourceDetailVO queryResourceDetail(String areaId, String deptId) {

        // Computes wrzrs from zrs and the CheckInBedsNum returned by queryStuInfo, before that
        // field is overwritten from the bed query below. For example, 120 − 100 gives 20.
        ResourceDetailVO vo = hnkjMapper.queryStuInfo(areaId,deptId);
        vo.setWrzrs(vo.getZrs() - vo.getCheckInBedsNum());
        int buildingNum = hnkjMapper.queryBuildingNum(areaId,deptId);
        vo.setBuildingNum(buildingNum);
        ResourceBedVO resourceBedVO = hnkjMapper.getResourceRoomAndBed(areaId,deptId);
        vo.setFullRoomsNum(resourceBedVO.getFullRooms());
        vo.setAvailableRoomsNum(resourceBedVO.getAvailableRooms());
        vo.setEmptyRoomsNum(resourceBedVO.getEmptyRooms());
        // The room total is the sum of the three room states, for example 3 + 5 + 2 = 10. Empty
        // beds are beds minus checked-in beds.
        vo.setRoomsNum(resourceBedVO.getFullRooms() + resourceBedVO.getAvailableRooms() + resourceBedVO.getEmptyRooms());
        vo.setBedsNum(resourceBedVO.getBeds());
        vo.setCheckInBedsNum(resourceBedVO.getCheckInBeds());
        vo.setEmptyBedsNum(resourceBedVO.getBeds() - resourceBedVO.getCheckInBeds());
        return vo;
    }

    @Override
    public List<ResourceBuildingVO> queryBuildingList(Long areaId, Long deptId) {
        List<ResourceBuildingVO> buildingList = hnkjMapper.getBuilding(areaId, deptId);
        List<BuildingDeptVO> deptList = hnkjMapper.getBuildingDeptByBuidling(areaId, deptId);
        // Each department row is matched to a building by comparing the building's areaId with the
        // row's buildingId. A building with no match gets an empty list and a student count of 0.
        for(ResourceBuildingVO vo : buildingList) {
            List<BuildingDeptVO> newDeptList = new ArrayList<>();
            int stuNum = 0;
            for(BuildingDeptVO newVo : deptList) {
                if(vo.getAreaId().equals(newVo.getBuildingId())) {
                    newDeptList.add(newVo);
                    stuNum += newVo.getStudents();
                }
            }
            vo.setBuildingDeptList(newDeptList);
            vo.setStuNum(stuNum);
        }
        return buildingList;
    }
}
