/*
 * Declares the warning views of the dorm rota, over BasicService of RotaCampusVO. They use the
 * same building, department and class drill-down as the day report, plus a paged student list.
 */
package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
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

import org.springblade.core.mp.basic.BasicService;

/**
 * 循环查房预警服务类
 * */
public interface IDormItoryWarningService extends BasicService<RotaCampusVO> {

    List<RotaBuildingVO> queryBuildingList(RotaQueryVO vo);

    RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO vo);

    RotaBuildingVO queryBuildingDetail(RotaQueryVO vo);

    /**
     * Here a single floor is fetched as RotaFloorVO. The bed query below returns RotaStudentVO and
     * takes no sql argument, unlike its day-report counterpart.
     */
    RotaFloorVO queryFloorDetail(RotaQueryVO vo);

    List<RotaStudentVO> queryRoomsBedDetail(RotaQueryVO vo);

    List<RotaDeptVO> queryDeptList(RotaQueryVO vo);

    RotaDeptVO queryClassByDept(RotaQueryVO vo);

    RotaClassVO queryClassDetail(RotaQueryVO vo);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO vo);

    IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo);
}
