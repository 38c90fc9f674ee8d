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
 * Day-report service for dormitory checks. The generic BasicService operations are typed on
 * RotaCampusVO, while the query methods below return building, room, bed, department and class
 * views. Most lookups take a RotaQueryVO as the filter. Bed details also take a separate status
 * argument, so a status value is not read from the query object there. The "New" class-detail
 * variant returns the class view without building data.
 */
public interface IDormItoryDayReportService extends BasicService<RotaCampusVO> {

    /**
     * 查询楼宇列表
     * @param rotaQueryVO
     * @return
     */
    List<RotaBuildingVO> queryBuildingList(RotaQueryVO rotaQueryVO);



    /**
     * 查询楼宇下查寝进度
     * @param rotaQueryVO
     * @return
     */
    RotaBuildingVO queryBuildingUnitDetail(RotaQueryVO rotaQueryVO);



    /**
     * 查询楼宇信息
     * @param rotaQueryVO
     * @return
     */
    RotaBuildingVO queryBuildingDetail(RotaQueryVO rotaQueryVO);



    /**
     * 指定楼层房间详情
     * @param rotaQueryVO
     * @return
     */
    List<RotaRoomVO> queryFloorRoomsDetail(RotaQueryVO rotaQueryVO);



    /**
     * 查询指定房间
     * @param rotaQueryVO
     * @param status
     * @return
     */
    List<RotaBedVO> queryRoomsBedDetail(RotaQueryVO rotaQueryVO, String status);

    /**
     * 查询查寝院系列表
     * @param rotaQueryVO
     * @return
     */
    List<RotaDeptVO> queryDeptList(RotaQueryVO rotaQueryVO);

    /**
     * 根据院系查询查寝班级
     * @param rotaQueryVO
     * @return
     */
    RotaDeptVO queryClassByDept(RotaQueryVO rotaQueryVO);

    /**
     * 查询班级信息
     * @param rotaQueryVO
     * @return
     */
    RotaClassVO queryClassDetail(RotaQueryVO rotaQueryVO);

    /**
     * 查询指定房间
     * @param rotaQueryVO
     * @return
     */
    List<RotaRoomVO> queryFloorRoomsDetailByClass(RotaQueryVO rotaQueryVO);


    /**
     * 查询指定学生的查寝列表
     * @param page
     * @param rotaBedVO
     * @return
     */
    IPage<RotaBedVO> queryStudentList(IPage<RotaBedVO> page, RotaBedVO rotaBedVO);

    /**
     * 查询班级信息 （无楼宇数据）
     * @param rotaQueryVO
     * @return
     */
    RotaClassVO queryClassDetailNew(RotaQueryVO rotaQueryVO);


}
