package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormStay.entity.BatchAdjustBedTemp;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.ResourceStuVO;
import com.drarara.dormStay.vo.ResourceTutorVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * Mapper behind the stay visualisation screens; extends BaseMapper so Studentbed also gets the
 * stock insert, update and select methods. Only the methods marked with DataAuth get the room or
 * floor data scope; the rest rely on the roleSql or sql strings their callers pass in.
 */
public interface VisualizedStayMapper extends BaseMapper<Studentbed> {
	/**
	 *  查询无床学生列表
	 * @param page page
	 * @param studentbed 学生床位信息
	 * @param roleSql 宿管角色的楼栋信息
	 * @return 无床学生列表
	 */
	List<StudentbedVO> queryFreeStudent(IPage page, @Param("query") StudentbedVO studentbed,String roleSql);

	/**
	 *  查询已安排床位的学生列表
	 * @param page page
	 * @param studentbed 学生床位信息
	 * @return 已安排床位的学生列表
	 */
	List<StudentbedVO> queryStayStudent(IPage page, @Param("query") StudentbedVO studentbed,String roleSql);

	/**
	 *  查询已安排的房间，包括有床无床
	 * @param page
	 * @param stay 查询参数
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ResourceRoomVO> queryStayRooms(IPage<ResourceRoomVO> page, @Param("query") StudentbedVO stay,String roleSql);

	/**
	 *  根据房间ID查询已安排的床位
	 * @param roomId
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<BedDetailVO> queryStayBeds(Long roomId);

	/**
	 *  根据roleId查询宿管管辖的楼栋
	 * @param roleId roleId
	 * @return 楼栋vo
	 */
	List<Map<String,String>> getRoleBuildings(Long roleId);

	/**
	 *  根据parentbId 查询下级所有区域
	 * @param areaName areaName
	 * @param areaIds areaIds
	 * @param parentId parentId
	 * @return 区域vo
	 */
	List<AreasVO> queryAreasTreeList(String areaName, List<Long> areaIds, Long parentId);

	/**
	 *  根据房间id查询所有该性别的床位
	 * @param roomId roomId
	 * @param sex sex
	 * @param parentId parentId
	 * @return 床位list
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Beds> queryBedSexTree(Long roomId,String sex,Long parentId);

	/**
	 *  根据楼层id查询所有该性别的房间
	 * @param floorId floorId
	 * @param sex sex
	 * @param parentId parentId
	 * @return 房间list
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<RoomsVO> queryRoomsSexTreeList(Long floorId,String sex,Long parentId);

	/**
	 * 根据园区Id查询 需要返回所有该性别的楼层
	 * @param areaId areaId
	 * @param sex sex
	 * @param parentId parentId
	 * @return 所有关于该性别房间的楼层信息
	 */
	@DataAuth(type = DataScopeEnum.FLOOR_MANAGER)
	List<FloorsVO> queryFloorsSexTreeList(Long areaId,String sex,Long parentId);

	/**
	 * 查询无床学生调整列表
	 * @param studentbed
	 * @return 床位列表
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<Beds> queryAdustBedList(@Param("query") StudentbedVO studentbed);

	/**
	 *  调床查询，临时表的添加
	 * @param batchId batchId
	 * @return 返回studentbedId
	 */
	List<Long> tempAddList(Long batchId);

	/**
	 *  查询床位，更以往不同，有床上人的要查询出来
	 * @param batchId batchId
	 * @param parentId parentId
	 * @return
	 */
	List<Beds> tempBedsTree(Long batchId,Long parentId);

	/**
	 *  查询房间，更以往不同，有床上人的要查询出来
	 * @param batchId batchId
	 * @param parentId parentId
	 * @return
	 */
	List<RoomsVO> tempRoomsTree(Long batchId,Long parentId);

	/**
	 *  查询楼层，更以往不同，有床上人的要查询出来
	 * @param batchId batchId
	 * @param parentId parentId
	 * @return
	 */
	List<FloorsVO> tempFloorsTree(Long batchId,Long parentId);

	/**
	 *  查询园区，更以往不同，有床上人的要查询出来
	 * @param batchId batchId
	 * @param parentId parentId
	 * @return
	 */
	List<AreasVO> tempAreasTree(Long batchId,Long parentId);

	/**
	 * 查询临时表已选床位，更以往不同，只是查询有人的床位
	 * @param studentbed
	 * @return 已选床位列表
	 */
	List<BatchAdjustBedTemp> queryTempBedList(@Param("query") StudentbedVO studentbed);

	/**
	 * 标记已选床位
	 * @param num
	 * @param id
	 */
	void changeTempBeds(String num, List<Long> id);

	/**
	 *  查询进入房间的调床数据
	 * @param studentbed studentbed
	 * @return 可调床数据
	 */
	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO studentbed);

	/**
	 *  查询房间的信息
	 * @param studentbed studentbed
	 * @return 房间数据
	 */
	List<AdjustRoomVO> queryBedList(@Param("query") StudentbedVO studentbed);

	/**
	 *  获取单个房间安排信息
	 * @param roomId roomId
	 * @return 返回房间信息
	 */
	ResourceRoomVO queryOneRoom(Long roomId);

	/**
	 * Classes tied to the given tutor id.
	 */
	List<ClassVO> classList(Long tutorId);

	/**
	 * Resource summary for one tutor, narrowed to the given campus.
	 */
	ResourceTutorVO tutorResDetail(Long tutorId,Long campusId);

	/**
	 * Area rows for one tutor on the given campus.
	 */
	List<ResourceTutorVO> tutorAreaList(Long tutorId, Long campusId);

	/**
	 * Floors for one tutor, filtered by area and building ids.
	 */
	List<Floors> queryTutorFloorList(Long tutorId, Long areaId, Long buildingId);

	/**
	 * Rooms on a floor for one tutor; isRoom is passed as a Long flag, not a boolean.
	 */
	List<ResourceRoomVO> queryTutorRoomList(Long tutorId, Long floorId, Long isRoom);

	/**
	 * Beds on a floor for one tutor; takes the same parameters as queryTutorRoomList, so the two
	 * calls can share one set of arguments.
	 */
	List<BedDetailVO> queryTutorBedList(Long tutorId, Long floorId, Long isRoom);

	/**
	 * Student detail for one studentbed record, keyed by the arrangement id rather than the
	 * student id.
	 */
	ResourceStuVO queryStduentDetail(Long studentbedId);

	/**
	 *  获取在住资源，花园
	 * @param campusId campusId
	 * @param parkId parkId
	 * @return 花园
	 */
	List<ResourceGardenVO> getGardenList(Long campusId, Long parkId,String sql1,String roleSql);

	/**
	 *  获取楼栋信息
	 * @param campusId campusId
	 * @param parkId parkId
	 * @param sql 宿管sql
	 * @param roleSql 角色sql
	 * @return 园区
	 */
	List<ResourceBuildingVO> queryBuildingList(Long campusId,Long parkId, String sql,String roleSql);

	/**
	 *  查询楼栋下所有楼层信息，未做数据隔离
	 * @param campusId
	 * @param parkId
	 * @param sel
	 * @param roleSel
	 * @return
	 */
	List<ResourceFloorVO> queryResourceFloor(Long campusId,Long parkId, String sel,String roleSel);

	/**
	 *  获取单元信息
	 * @param parkId parkId
	 * @return 单元
	 */
	List<ResourceBuildingVO> getUnitByBuilding(Long areaId,Long parkId,String sql1,String roleSql);

	/**
	 *  获取单个楼栋信息
	 * @param buildingId buildingId
	 * @return 单元
	 */
	ResourceBuildingVO queryResourceBuilding(Long buildingId);

	/**
	 * The room filter is bound by the name rooms and passed as a string fragment, not as a list of
	 * ids.
	 */
	List<Areas> queryBuildingTree(@Param("rooms")String roomsTemp);

	/**
	 *  带分页的按园区查房间信息
	 * @param iPage iPage
	 * @param stay stay
	 * @return
	 */
	List<ResourceRoomVO> queryStayRoomsByRole(IPage<ResourceRoomVO> iPage, @Param("query") StudentbedVO stay,String roleSql);
}
