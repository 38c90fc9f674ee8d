package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.HolidayStay;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.HolidayStayVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 节假日离校业务-寝室资源
 */
public interface IHolidayStudentbedService extends BasicService<HolidayStay> {

    /**
     * 根据校区获取楼栋
     * @param areaId
     * @return
     */
    List<AreasVO> getBuildingByAreaId(Long areaId);


    /**
     * 获取床位信息及寝室的其他信息
     * @param bedId
     * @return
     */
    ResourceBedVO getResourceRoomAndBed(Long bedId);

    /**
     * 获取正在进行中的节假日任务
     * @param roomId
     * @return
     */
    Integer queryOtherKingRooms(Long roomId);

    /**
     * 根据宿管权限查询床位
     * @param bedId
     * @return
     */
    ResourceBedVO getResourceBedByRole(Long bedId);
    /**
     * 根据条件查询楼层信息
     *
     * @return List<ResourceFloorVO>
     */
    List<ResourceFloorVO> queryResourceFloor(Long areaId, Long gardenId, String gardenName, String buildingName, String unitName, String floorId, String floorName, String bedName, String onemoreRoom);

    /**
     * 获取宿舍列表
     *
     * @return List<ResourceRoomVO>
     */
    List<ResourceRoomVO> getResourceRoomList(Long areaId, Long gardenId, String gardenName, String buildingName, String unitName, String floorId, String floorName, String roomName, String onemoreRoom);

    /**
     * 根据条件分页查询床位
     *
     * @param bedDetail 床位实体
     * @return IPage<BedDetailVO>
     */
    IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO bedDetail);

    /**
     * 获取园区资源
     *
     * @return List<ResourceGardenVO>
     */
    List<ResourceGardenVO> getGardenResource(Long areaId, Long gardenId, String gardenName, String onemoreRoom,String night);

    /**
     * 根据条件分页查询寝室信息
     *
     * @param room 寝室实体
     * @return IPage<ResourceRoomVO>
     */
    IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO room);

    /**
     * 根据bedId查询
     *
     * @param bedId 内容
     * @return StudentbedVO
     */
    StudentbedVO queryStudentBedByBedId(Long bedId);

    /**
     * 根据学生id查询节假日记录
     *
     * @param studentId 学生id
     * @return List<HolidayStayVO>
     */
    List<HolidayStayVO> queryHolidayByStudent(Long studentId);

    /**
     * 根据学号查询
     *
     * @param studentNo 内容
     * @return StudentbedVO
     */
    StudentbedVO getStudentByStudentNo(String studentNo);

    /**
     * 根据queryKey模糊查询
     *
     * @param queryKey 内容
     * @return StudentbedVO
     */
    StudentbedVO queryStudentBedByQueryKey(String queryKey,String onemoreRoom);

    /**
     * 获取楼栋资源
     *
     * @param areaId   校区id
     * @param gardenId 花园id
     * @return ResourceBuildingVO
     */
    List<ResourceBuildingVO> getBuildingByGarden(Long areaId, Long gardenId, String gardenName, String buildingName,String night);

    /**
     * 获取跨楼栋专业
     *
     * @param buildingId 楼栋id
     * @return List<BuildingDeptVO>
     */
    List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId);

    /**
     * 获取跨楼栋专业
     *
     * @param unitId 单元id
     * @return List<BuildingDeptVO>
     */
    List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId);

    /**
     * 获取单元资源
     *
     * @param buildingId 楼栋id
     * @param unitId     单元id
     * @return List<ResourceBuildingVO>
     */
    List<ResourceBuildingVO> getUnitByBuilding(Long buildingId, Long unitId, String unitName, String floorId, String floorName);

    /**
     * 入住
     *
     * @param bedId 床位id
     * @param studentId 学生id
     * @param studentNo 学号
     * @return
     */
    R checkIn(Long bedId, Long studentId, String studentNo,BladeUser user,String remakHead,
			  String remark,String roomName,String dormTeacher);

	/**
	 * 获取宿舍懒加载资源树
	 *
	 * @param areaId 校区id
	 * @param roomId 寝室id
	 * @param roomName 寝室名称
	 * @return List<ResourceTreeVO>
	 */
	List<ResourceTreeVO> dormLazyTree(String areaId, Long roomId, String roomName, String night);
}
