package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.ResourceStuVO;
import com.drarara.dormStay.vo.ResourceTutorVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * Generic BasicService operations act on Studentbed records. The declared methods return view
 * objects for paging, trees and detail pages.
 */
public interface IVisualizedStayService extends BasicService<Studentbed> {

    /**
     * 查询学生
     * @param page
     * @param studentbedVO
     * @return
     */
    IPage<StudentbedVO> queryStudent(IPage<StudentbedVO> page, StudentbedVO studentbedVO);
    /**
     * @Description : 查询宿舍
     * @param page
	 * @param studentbedVO
     * @return IPage<ResourceRoomVO>
     */
    IPage<ResourceRoomVO> queryStayRooms(IPage<ResourceRoomVO> page, StudentbedVO studentbedVO);
    /**
     * @Description : 获得校区楼栋树形结构
     * @param areaId
     * @param areaType
     * @param tabType
     * @return List<ResourceTreeVO>
     */
    List<ResourceTreeVO> queryAreasTree(Long areaId, String areaType, String tabType);
    /**
     * @Description : 床位调整，查询调整楼栋名称，对应性别
     * @param areaId
     * @param bedId
     * @param sex
     * @return List<ResourceTreeVO>
     */
    List<ResourceTreeVO> bedSexTree(Long areaId, Long bedId, String sex);
    /**
     * @Description : 批量新增临时床位,设置床位性别
     * @param studentbedVO
     * @return R
     */
    R addTempBeds(StudentbedVO studentbedVO);
    /**
     * @Description : 批量新增临时床位，获得楼层
     * @param areaId
     * @return List<Long>
     */
    List<Long> tempAddList(Long areaId);

    /**
     * @Description : 修改临时床位，床位树形
     * @param buildingId
     * @param areaId
     * @return List<ResourceTreeVO>
     */
    List<ResourceTreeVO> tempBedsTree(Long buildingId, Long areaId);

    /**
     * @Description : 修改临时床位，修改床位性别和删除临时床位
     * @param studentbedVO
     * @return R
     */
    R changeTempBeds(StudentbedVO studentbedVO);

    /**
     * @Description : 床位调整，批量调整
     * @param studentbedVO
     * @return R
     */
    R batchAdjust(StudentbedVO studentbedVO);

    /**
     * @Description : 床位调整，单人调整
     * @param studentbed
     * @return R
     */
    R adjust(Studentbed studentbed);

    /**
     * @Description : 返回单间信息，单间详情页
     * @param roomId
     * @return ResourceRoomVO
     */
    ResourceRoomVO queryOneRoom(Long roomId);
    /**
     * @Description : 查询班级
     * @return List<ClassVO>
     */
    List<ClassVO> classList();

    /**
	 * @Description: 根据辅导员id查询管辖楼层信息
     * @param tutorId辅导员Id
     */
    ResourceTutorVO tutorResDetail(Long tutorId);

    /**
     * Takes only an area id. The tutor entries returned are not limited to a single tutor.
     */
    List<ResourceTutorVO> tutorAreaList(Long areaId);

    /**
     * The area and tutor ids are both passed through. The result is a list of ResourceRoomVO
     * rather than a single room.
     */
    List<ResourceRoomVO> tutorFloorDetail(Long areaId, Long tutorId);

    /**
     * The method name is spelled as declared, so implementations and callers must use it exactly.
     */
    ResourceStuVO queryStduentDetail(Long studentId);
    /**
     * areaType is passed alongside areaId, as in queryAreasTree.
     */
    List<ResourceGardenVO> queryGardenList(Long gardenId,Long areaId,String areaType);
    /**
     * Takes the same areaId and areaType pair as queryGardenList, plus a building id.
     */
    List<ResourceBuildingVO> queryBuildingList(Long buildingId,Long areaId,String areaType);
    /**
     * Returns a single ResourceBuildingVO for the area and floor given.
     */
    ResourceBuildingVO queryBuildingDetail(Long areaId,Long floorId,String areaType);

    /**
     * Takes no arguments.
     */
    List<ResourceTreeVO> queryBuildingTree();
}
