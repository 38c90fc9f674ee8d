/*
 * Declares the day-report queries over the dorm rota: by building, unit, floor, room and bed, or
 * by department and class, plus a paged student list. DormItoryDayReportServiceImpl implements
 * them. Most take a RotaQueryVO filter, and that implementation overwrites the filter's id fields
 * as it walks down the levels.
 */
package com.drarara.dormItory.student.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 循环查房日报服务类
 * */
public interface IDormItoryDayReportService extends BasicService<RotaCampusVO> {

    List<RotaBuildingVO> queryBuildingList(RotaQueryVO vo);

    RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO vo);

    RotaBuildingVO queryBuildingDetail(RotaQueryVO vo);

    List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO vo);

    /**
     * Unlike its siblings, this takes the sql string from the caller, so a loop over rooms can
     * fetch it once and pass it to every call.
     */
    List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO vo, String sql);

    List<RotaDeptVO> queryDeptList(RotaQueryVO vo);

    RotaDeptVO queryClassByDept(RotaQueryVO vo);

    RotaClassVO queryClassDetail(RotaQueryVO vo);

    List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO vo);

    IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO vo);
}
