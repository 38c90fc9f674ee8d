package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.GradeddistresVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.RoomChiefVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentBedSituationVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 学生床位表 Mapper 接口
 */
public interface StudentbedMapper extends BaseMapper<Studentbed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbed
	 * @return
	 */
	List<StudentbedVO> selectStudentbedPage(IPage page, @Param("query")StudentbedVO studentbed);


	/**
	 * 查询所有住宿学生
	 *
	 * @return
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * 查看某班级的住校情况统计
	 *
	 * @param query
	 * @return
	 */
	List<StudentBedSituationVO> getClassInStaySituation(@Param("query") StudentbedVO query);

	/**
	 * 查看班级的
	 *
	 * @param query
	 * @return
	 */
	List<RoomsVO> selectRoomListByClassId(@Param("query") StudentbedVO query,Long classId);

	/**
	 * 查询某寝室全部学生
	 *
	 * @param query
	 * @return
	 */
	List<Map<String,Object>> selectStudentBedByRoom(@Param("query") StudentbedVO query,Long roomId);

	/**
	 * 根据辅导员配置查询生活委员信息
	 *
	 * @param classList
	 * @param queryKey
	 * @return
	 */
	List<RoomChiefVO> selectRoomInfoByCounselor(@Param("classList") List<com.drarara.basedata.entity.Class> classList, @Param("queryKey") String queryKey);

	/**
	 * 根据roomId查询 某个寝室的班级信息
	 *
	 * @param roomId
	 * @return
	 */
	List<Map<String,Object>> selectClassNameByRoomId(String roomId);

	/**
	 * 查询未任命宿舍长的寝室数量
	 *
	 * @param classList
	 * @return
	 */
	List<Map<String,Object>> selectNoChiefRoomNum(@Param("classList") List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 根据 寝室id，查询这个寝室的学生详细信息
	 *
	 * @param roomId
	 * @return
	 */
	List<StudentBedInfoVO> selectStudentByRoomId(String roomId);

	/**
	 * 查询老师管理的床位
	 *
	 * @param teacherId 老师id
	 * @return
	 */
	List<Beds> queryBedsByTeacherId(long teacherId);

	/**
	 * 查询老师管理的寝室
	 *
	 * @param teacherId 老师id
	 * @return
	 */
	List<Rooms> queryRoomsByTeacherId(long teacherId);

	/**
	 * 查询老师管理的楼层
	 *
	 * @param teacherId 老师id
	 * @return
	 */
	List<Floors> queryFloorsByTeacherId(long teacherId);

	/**
	 * 查询老师管理的楼栋
	 *
	 * @param teacherId 老师id
	 * @return
	 */
	List<Areas> queryAreasByTeacherId(long teacherId);

	/**
	 * 分页获取学生床位信息
	 *
	 * @param page
	 * @param queryKey
	 * @return
	 */
	List<StudentBedInfoVO> selectStudentBedInfoPage(IPage page, @Param("queryKey") String queryKey);

	/**
	 * Takes a single unannotated String, so the mapper XML can refer to it by any name. Returns
	 * one row, and MyBatis throws if the statement matches more than one.
	 */
	StudentbedVO selectStudentBedInfoByStudentId(String studentId);

	/**
	 * 查询学生负责的寝室
	 *
	 * @param userId
	 * @return
	 */
	List<Rooms> selectStudentRoomByUserId(Long userId);

	/**
	 * 查询学生负责的楼层
	 *
	 * @param userId
	 * @return
	 */
	List<Floors> selectStudentFloorByUserId(Long userId);

	/**
	 * 查询学生负责的楼栋
	 *
	 * @param userId
	 * @return
	 */
	List<Areas> selectStudentAreaByUserId(Long userId);

	/**
	 * 根据虚拟或实际班级和性别，获取入住的床位信息
	 *
	 * @param queryKey
	 * @param sex
	 * @param bedCode
	 * @return
	 */
	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey") String queryKey, @Param("sex") String sex,String bedCode);

	/**
	 * 根据床位Id，查询入住床位信息
	 *
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

	/**
	 * 查询楼栋信息
	 *
	 * @param deptId 门禁组织机构id
	 * @return
	 */
	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long deptId);

  /**
   * 获取床位资源
   * @param roomId 寝室id
   * @param sex 男女标识
   * @return
   */
  ResourceBedVO getResourceRoomAndBed(Long roomId,String sex);

	/**
	 * 获取园区床位资源
	 *
	 * @param campusId
	 * @param deptId
	 * @return
	 */
	List<ResourceGardenVO> getGardenResource(Long campusId,Long deptId,String sex,String queryKey);

	/**
	 * 获取楼栋床位信息
	 *
	 * @param campusId
	 * @param deptId
	 * @param sex
	 * @param rooms
	 * @return
	 */
	List<ResourceBuildingVO> getBuildingByGarden(Long campusId,Long deptId,String sex,@Param("rooms") String rooms);

  /**
   * 获取楼层床位资源
   * @param buildingId 楼栋id
   * @param deptId 门禁组织机构id
   * @param sex 性别
   * @param queryKey 班级虚拟码
   * @return
   */
	List<ResourceBuildingVO> getUnitByBuilding(Long buildingId,Long deptId,String sex,String queryKey);

	/**
	 * 获取单元床位信息
	 *
	 * @param areaId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long areaId,Long deptId,String sex,String queryKey);

	/**
	 * 获取楼层寝室信息
	 *
	 * @param floorId
	 * @param deptId
	 * @param sex
	 * @param queryKey
	 * @return
   */
	List<RoomsVO> getResourceRoom(Long floorId,Long deptId,String sex,String queryKey);

	List<AreasVO> getBuildingByAreaId(Long areaId,String dormType);

	/**
	 * 查询楼层门禁床位信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId,String sex);

	/**
	 * 查询此寝室床位资源
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getResourceBed(Long roomId,String sex);

	/**
	 * 查询此床位详细信息
	 *
	 * @param bedId
	 * @return
	 */
	BedDetailVO queryBedInfo(Long bedId);

	/**
	 * Looks up teacher records linked to the given student id. Returns an empty list, not null,
	 * when no row matches.
	 */
	List<TeacherVO> queryTeacherByStudent(Long studentId);

	/**
	 * 查询空床位
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	List<Beds> queryBedsBySex(long roomId,String sex);

	/**
	 * 查询空寝室
	 *
	 * @param floorId
	 * @param sex
	 * @return
	 */
	List<Rooms> queryRoomsBySex(long floorId,String sex,String queryKey);

	/**
	 * 查询楼层
	 *
	 * @param areaId
	 * @param sex
	 * @return
	 */
	List<Floors> queryFloorsBySex(long areaId,String sex,String queryKey);

	/**
	 * 查询楼栋信息
	 *
	 * @param campusId
	 * @param sex
	 * @return
	 */
	List<Areas> queryAreasBySex(long campusId,String sex,String queryKey);

	/**
	 * 根据寝室码查询寝室信息
	 *
	 * @param roomId
	 * @return
	 */
	RoomsVO getRoomById(Long roomId);

	/**
	 * 根据寝室码查询空床位
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * 获取单元床位信息
	 *
	 * @param campusId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<ResourceFloorVO> queryResourceFloor(Long campusId,Long deptId,String sex,String queryKey,String areaId,String buildingId,String unitId);

	/**
	 * 获取楼层寝室信息
	 *
	 * @param campusId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<RoomsVO> getResourceRoomList(Long campusId,Long deptId,String sex,String queryKey,String areaId,String buildingId,String unitId,String floorId);

	/**
	 * 根据关键字查询寝室
	 *
	 * @param map
	 * @return
	 */
	List<ResourceRoomVO> getStudentRoomListByKeyword(@Param("query") Map map);

	/**
	 * 查询用户管理的寝室
	 *
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 查询楼栋树信息
	 *
	 * @param rooms
	 * @return
	 */
	List<Areas> queryAreasTree(@Param("rooms") String rooms,@Param("type") String type);

	/**
	 * 查询寝室树信息
	 *
	 * @param areaId
	 * @return
	 */
	List<Rooms> queryRoomsTree(String areaId,String buildingId);

	/**
	 * 查询楼层数信息
	 *
	 * @param areaId
	 * @return
	 */
	List<Floors> queryFloorsTree(String areaId,String type);

	/**
	 * 查询是否有入住/退宿政策资源
	 *
	 * @return
	 */
	Map checkInOutEnable();

	/**
	 * 查询楼栋树信息
	 *
	 * @param campusId
	 * @return
	 */
	List<Areas> queryAreas(Long campusId,String sex,String region);

	/**
	 * 根据管理人员id，查询管理的寝室信息
	 *
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryCheckInRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 根据管理人员id，查询管理的寝室信息
	 *
	 * @param teacherId
	 * @return
	 */
	List<Rooms> queryCheckInRoomsByTeacherId(Long teacherId);

	/**
	 * 根据管理人员部门id，查询管理的寝室信息
	 *
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryCheckOutRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 根据管理人员id，查询管理的寝室信息
	 *
	 * @param teacherId
	 * @return
	 */
	List<Rooms> queryCheckOutRoomsByTeacherId(Long teacherId);

	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId,String sex);

	/**
	 * Takes no parameters, so the SQL alone decides which beds count as free.
	 */
	List<BedsVO> getAlLFreeBeds();

	/**
	 * Takes deptId as a String, not a Long, so the caller must pass the id in text form. Returns
	 * room ids only, not room rows.
	 */
	List<Long> getGenerateRoomsByDeptId(String deptId,String sex);

	/**
	 * Unlike getGenerateRoomsByDeptId, this takes no sex filter.
	 */
	List<Long> getNotGenerateRoomsByDeptId(String deptId);

	/**
	 * 根据用户ID查找宿舍长管理寝室
	 *
	 * @param userId
	 * @return
	 */
	List<Rooms> queryRoomsByUserId(Long userId);

	/**
	 * 根据userId查询楼栋name
	 *
	 * @param userId
	 * @return
	 */
	List<Map<String,String>> getRoleBuildings(Long userId);

	/**
	 * 获取优先分配班级名单
	 *
	 * @param buildingIds
	 * @param sex
	 * @return
	 */
	List<GradeddistresVO> getProsertList(List<Long> buildingIds,String sex);

	/**
	 * 获取优先分配班级ids
	 *
	 * @param buildings
	 * @return
	 */
	List<Long> getProsertClass(@Param("buildings") List<Long> buildings);

	/**
	 * 获取优先分配专业ids
	 *
	 * @param buildings
	 * @return
	 */
	List<Long> getProsertMajor(@Param("buildings") List<Long> buildings);

	/**
	 * 获取优先分配学院ids
	 *
	 * @param buildings
	 * @return
	 */
	List<Long> getProsertDept(@Param("buildings") List<Long> buildings);

	/**
	 * 根据class获取name
	 * @param classList
	 * @return
	 */
	List<Student> getStuListByClass(@Param("classList") List<Long> classList);

	/**
	 * 根据major获取name
	 * @param majorList
	 * @return
	 */
	List<Student> getStuListByMajor(@Param("majorList") List<Long> majorList);

	/**
	 * 根据dept获取name
	 * @param deptList
	 * @return
	 */
	List<Student> getStuListByDept(@Param("deptList") List<Long> deptList);

	/**
	 * 退宿异动
	 *
	 * @param studentId
	 * @param ioFlag
	 * @return
	 */
	void changeState(Long studentId,String ioFlag);

	/**
	 * 查询学生寝室信息
	 *
	 * @param studentId
	 * @return
	 */
	List<StudentbedVO> queryStudentBed(Long studentId);

	/**
	 * 获取楼栋管理员ids get
	 *
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 * 删除预生成床位
	 *
	 * @param buildingId
	 * @param roomId
	 * @param bedCode
	 * @return
	 */
	void deletePresortBed(Long buildingId,Long roomId,String bedCode);

	/**
	 * 查询入住信息
	 *
	 * @param deptIds
	 * @param query
	 * @return
	 */
	List<StudentbedVO> queryStudentbedPage(List<Long> deptIds,@Param("query") StudentbedVO query);

	/**
	 * 获取学生床位信息
	 *
	 * @param studentbedId
	 * @return
	 */
	StudentBedDetailVO queryStudentBedDetailVO(Long studentbedId);

	/**
	 * 查询楼栋下是住宿信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<StudentbedVO> queryStudentBedByBuilding(@Param("buildingId") Long buildingId);

	/**
	 * Uses raw Map rows, so the column aliases in the SQL become the keys callers read. Renaming
	 * an alias silently breaks those callers.
	 */
	List<Map> queryBuildingUser(Long buildingId);

	/**
	 * MyBatis-Plus sees the IPage argument and adds paging and a count query. The page passed in
	 * is filled with the total, so the SQL itself must not add its own LIMIT.
	 */
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> resourceRoomPage,@Param("query") ResourceRoomVO query);

	/**
	 * Paged in the same way as pageRooms. Filter fields are read as query.xxx in the XML.
	 */
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> bedDetailVOPage,@Param("query") BedDetailVO query);

	/**
	 * A single unannotated parameter, so the XML may name it freely.
	 */
	List<Beds> queryFreeBed(Long roomId);

	/**
	 * Returns a single Student. Null when no row matches; more than one match makes MyBatis throw.
	 */
	Student queryStudent(Long userId);

	/**
	 * Single-row result, like queryStudent. A student with several bed rows makes this throw.
	 */
	StudentbedVO queryBed(Long studentId);

	/**
	 * Paged via the IPage argument. Filters are read under the "query" prefix.
	 */
	List<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page,@Param("query") StudentbedVO query);

	/**
	 * Shares the "query" parameter shape with queryAdustBedList. Callers pass the same
	 * StudentbedVO to both.
	 */
	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO studentbed);

	/**
	 * Returns the target-bed side of an adjustment, matching queryAdustStuList.
	 */
	List<AdjustRoomVO> queryAdustBedList(@Param("query") StudentbedVO studentbed);

	/**
	 * Called from the service's checkStudents. Its rows are turned into an AdjustCheckVO there.
	 */
	List<AdjustRoomVO> checkStudents(@Param("query") StudentbedVO query);

	/**
	 * Counterpart of checkStudents for the bed side of a batch adjustment.
	 */
	List<AdjustRoomVO> checkBeds(@Param("query") StudentbedVO query);

	List<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO user);

	List<StudentVO> getStudentListByBuilding(IPage<StudentVO> page, StudentVO user,Long buildingId);

	/**
	 * Returns bed rows for the room-statistics chart, matching the service's planBed.
	 */
	List<BedDetailVO> planBed(Long roomId);

	/**
	 * Single-row result for one room id.
	 */
	ResourceRoomVO planRoom(Long roomId);

	/**
	 * This method and the getAlLFree* methods below each return one level of the free-bed location
	 * hierarchy (campus, park, building, unit, floor, room, room sex) as ImportStuBedVO. None of
	 * them takes parameters.
	 */
	List<ImportStuBedVO> getAlLFreeCampus();

	List<ImportStuBedVO> getAlLFreeParks();

	List<ImportStuBedVO> getAlLFreeBuildings();

	List<ImportStuBedVO> getAlLFreeUnits();

	List<ImportStuBedVO> getAlLFreeFloors();

	List<ImportStuBedVO> getAlLFreeRooms();

	List<ImportStuBedVO> getAlLFreeRoomSexs();

	/**
	 * Takes no parameters, unlike queryAreasTree, which filters by rooms and type.
	 */
	List<Areas> queryBuildingTree();

	int recallStudentBed(Long areaId,Long roomId,String bedCode);
}
