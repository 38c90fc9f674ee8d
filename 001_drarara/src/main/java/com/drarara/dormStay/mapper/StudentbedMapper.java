/*
 * Declares the MyBatis-Plus mapper for the Studentbed entity. BaseMapper supplies the generic
 * insert, select, update and delete calls. Each abstract method here is bound by MyBatis to a
 * mapped statement whose id is the method name, so names must stay unique and an overload could
 * not be told apart. Parameters marked @Param are bound under that name, and the rest under
 * MyBatis's default names. Methods that take an IPage first are paged by MyBatis-Plus, which also
 * fills that page's total. Those annotated @DataAuth with ROOM_MANAGER get the springblade
 * data-scope rule of that type applied to their SQL.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.GradeddistresVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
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
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 *  Mapper 接口
 *
 */
public interface StudentbedMapper extends BaseMapper<Studentbed> {

	/**
	 * 自定义分页
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedPage(IPage page, @Param("query") StudentbedVO query);

	/**
	 * Has the same page, "query" binding and ROOM_MANAGER scope as selectStudentbedPage, but it is
	 * a separate statement id, so editing one statement leaves the other's results unchanged.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedNewPage(IPage page, @Param("query") StudentbedVO query);


	/**
	 * Takes no arguments and no IPage, so nothing in the signature limits the rows; the whole
	 * result is loaded into one list.
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * The String type arguments on the row maps are erased at runtime, so each value holds
	 * whatever JDBC type its column has, and a caller casting a numeric column to String fails at
	 * the cast.
	 */
	List<Map<String, String>> getClassInStay(@Param("classIds") List<Long> classIds);

	/**
	 * No IPage is passed, so every matching row is returned in one list.
	 */
	List<StudentBedSituationVO> getClassInStaySituation(@Param("query") StudentbedVO query);

	List<RoomsVO> selectRoomListByClassId(@Param("query") StudentbedVO query, Long classId);

	/**
	 * Binds its arguments the same way as selectRoomListByClassId, with classId reachable as
	 * param2; each row is returned as a column-name-to-value map.
	 */
	List<Map<String,Object>> selectStudentBedByRoom(@Param("query") StudentbedVO query, Long classId);

	/**
	 * The element type is written fully qualified, so the simple name Class in this file keeps
	 * meaning java.lang.Class.
	 */
	List<RoomChiefVO> selectRoomInfoByCounselor(@Param("classList") List<com.drarara.basedata.entity.Class> classList, @Param("queryKey") String queryKey);

	/**
	 * With a single unannotated simple parameter, MyBatis accepts any placeholder name for roomId
	 * in the statement.
	 */
	List<Map<String,Object>> selectClassNameByRoomId(String roomId);

	/**
	 * Takes the same fully qualified class list as selectRoomInfoByCounselor, bound as
	 * "classList".
	 */
	List<Map<String,Object>> selectNoChiefRoomNum(@Param("classList") List<com.drarara.basedata.entity.Class> classList);

    /**
     * The room id is passed as a String here, while most other room lookups take a Long.
     */
    List<StudentBedInfoVO> selectStudentByRoomId(String roomId);
	/**
	 * 查询辅导员办公室管理寝室数据
	 * @param teacherId
	 * @return
	 */
    List<Beds> queryBedsByTeacherId(long teacherId);
    /**
     * teacherId is a primitive long, so a caller holding a null Long gets a NullPointerException
     * from unboxing before any query runs.
     */
    List<Rooms> queryRoomsByTeacherId(long teacherId);
    /**
     * Same primitive teacherId rule as queryRoomsByTeacherId.
     */
    List<Floors> queryFloorsByTeacherId(long teacherId);
    /**
     * Same primitive teacherId rule; it returns Areas rows rather than floors or rooms.
     */
    List<Areas> queryAreasByTeacherId(long teacherId);

	/**
	 * 学生住宿信息
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentBedInfoVO> selectStudentBedInfoPage(IPage page, @Param("query") QueryStudentVO query);

	/**
	 * 学生查询寝室信息
	 * @param studentId
	 * @return
	 */
	StudentbedVO selectStudentBedInfoByStudentId(String studentId);

	/**
	 * 学生获取自己寝室
	 * @param userId
	 * @return
	 */
	List<Rooms> selectStudentRoomByUserId(Long userId);

	/**
	 * 学生获取自己楼层
	 * @param userId
	 * @return
	 */
	List<Floors> selectStudentFloorByUserId(Long userId);

	/**
	 * 学生获取自己区域
	 * @param userId
	 * @return
	 */
	List<Areas> selectStudentAreaByUserId(Long userId);

	/**
	 * 查询学生宿舍信息
	 * @param queryKey
	 * @param queryValue
	 * @return
	 */
	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey") String queryKey,@Param("sex") String sex, String queryValue);

	/**
	 * 通过床位Id查询学生宿舍信息
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

	/**
	 * 获取所有楼栋
	 * @return
	 */
	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long buildingId);

	/**
	 * 根据楼栋获取对应寝室，及对应床位
	 * @param buildingId
	 * @param sex
	 * @return
	 */
	ResourceBedVO getResourceRoomAndBed(Long buildingId, String sex);

	/**
	 * 获取宿舍资源
	 * @param deptId
	 * @param areaId
	 * @param userId
	 * @param roomType
	 * @return
	 */
	List<ResourceGardenVO> getGardenResource(Long deptId, Long areaId, String userId, String roomType, String roomSearch);
	/**
	 * 获取宿舍资源
	 * @param deptId
	 * @param sex
	 * @return
	 */
	int getOtherRooms(Long deptId, String sex);

	/**
	 *获取指定学院、园区下所有楼栋
	 */
	List<ResourceBuildingVO> getBuildingByGarden(Long deptId, Long areaId, String userId, @Param("rooms") String rooms, String roomType);

	/**
	 *获取指定楼栋下所有单元
	 */
	List<ResourceBuildingVO> getUnitByBuilding(Long deptId, Long areaId, String userId, String roomType, String buildingId);

	/**
	 *获取指定楼栋、学院、园区下所有楼层
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long deptId, Long areaId,String userId, String roomType);

	/**
	 *获取指定楼层、楼栋、学院、园区下所有房间
	 */
	List<RoomsVO> getResourceRoom(Long deptId, Long areaId, String userId, String roomType);

	/**
	 *获取指定园区下所有楼栋
	 */
	List<AreasVO> getBuildingByAreaId(Long deptId, String sex);

	/**
	 *根据园区获取楼栋信息
	 * @param areaId
	 * @param
	 * @return
	 */
	List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId, String sex);

	/**
	 *获取指定房间下所有床位
	 */
	List<BedDetailVO> getResourceBed(Long deptId, String sex);
	/**
	 *获取指定房间下所有床位 新版的获取宿舍信息
	 */
	List<BedDetailVO> getResourceBedNew(Long deptId, String sex);


	/**
	 * 查询床位信息
	 * @param bedId
	 * @return
	 */
	BedDetailVO queryBedInfo(Long bedId);

	/**
	 * The parameter is spelled StudentId with a capital S; as the only argument, its placeholder
	 * name does not matter to MyBatis.
	 */
	List<TeacherVO> queryTeacherByStudent(Long StudentId);
	List<TeacherVO> queryMasterByStudent(Long StudentId);
	List<TeacherVO> queryBuildingByStudent(Long StudentId);

	/**
	 * roomId is primitive, and neither argument is annotated, so the statement sees them as param1
	 * and param2.
	 */
	List<Beds> queryBedsBySex(long roomId, String sex);
	/**
	 * Unlike queryBedsBySex, this takes a third String, tagName, reachable as param3.
	 */
	List<Rooms> queryRoomsBySex(long floorId, String sex, String tagName);
	/**
	 * Binds floorId-style arguments in the same order as queryRoomsBySex: a primitive id, then
	 * sex, then tagName.
	 */
	List<Floors> queryFloorsBySex(long unitId, String sex, String tagName);
	/**
	 * Same three-argument shape as queryFloorsBySex, keyed by a primitive buildingId.
	 */
	List<Areas> queryAreasBySex(long buildingId, String sex, String tagName);

	/**
	 * 根据房间ID查询房间名和楼层名
	 */
	RoomsVO getRoomById(Long roomId);


	/**
	 * 查询空闲床位
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * None of the nine parameters is annotated, so the statement must use positional names, param1
	 * through param9. Seven of them are Strings, so swapping two of those at a call site still
	 * compiles and silently changes the filter.
	 */
	List<ResourceFloorVO> queryResourceFloor(Long deptId, Long areaId, String userId, String roomType, String tag,String unitId, String floorId,String roomSearch, String roomRange);

	/**
	 * 获取指定区域下面的房间
	 * @param deptId
	 * @param areaId
	 * @param userId
	 * @param roomType
	 * @return
	 */
	List<ResourceRoomVO> getResourceRoomList(Long deptId, Long areaId, String userId, String roomType, String tag,String unitId, String floorId,String roomSearch, String roomRange,String roomId);

	/**
	 * Shares the exact ten-argument order of getResourceRoomList, including roomId last as
	 * param10; callers switching between the two need no reordering.
	 */
	List<ResourceRoomVO> getResourceRoomSimpltList(Long deptId, Long areaId, String userId, String roomType, String tag,String unitId, String floorId,String roomSearch, String roomRange,String roomId);
	/**
	 * 获取指定房间下的床位
	 * @param query
	 * @return
	 */
	List<ResourceRoomVO> getStudentRoomListByKeyword(@Param("query") Map query);

	/**
	 * 查询宿舍信息
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 查询宿舍区域
	 * @param areaId
	 * @param type
	 * @return
	 */
	List<Areas> queryAreasTree(@Param("rooms") String areaId, @Param("type") String type);


	/**
	 * 查询宿舍信息
	 * @param areaId
	 * @param parkId
	 * @return
	 */
	List<Rooms> queryRoomsTree(String areaId, String parkId);


	/**
	 * 查询宿舍楼层
	 * @param bulidngId
	 * @param parkId
	 * @return
	 */
	List<Floors> queryFloorsTree(String bulidngId, String parkId);

	/**
	 * 是否开启入住/退宿系统
	 * @return
	 */
	Map checkInOutEnable();

	/**
	 * 根据学院id查询楼栋信息
	 * @param deptId
	 * @return
	 */
	List<Areas> queryAreas(Long deptId, String roomType, String qrPath);


    /**
     * deptIds is bound by name so the statement can iterate it; an empty or null list is passed
     * through unchanged.
     */
    List<Rooms> queryCheckInRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

    /**
     * Single Long argument, so the placeholder name is free.
     */
    List<Rooms> queryCheckInRoomsByTeacherId(Long teacherId);

	/**
	 * Same "deptIds" binding as queryCheckInRoomsByDeptId.
	 */
	List<Rooms> queryCheckOutRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * Single Long argument, mirroring queryCheckInRoomsByTeacherId.
	 */
	List<Rooms> queryCheckOutRoomsByTeacherId(Long teacherId);
	/**
	 *获取指定楼层下所有单元
	 */
	List<BuildingDeptVO> getBuildingDeptByUnit(Long floorId, String sex);


	/**
	 * Takes no filter, so the full matching set comes back as BedsVO rows.
	 */
	List<BedsVO> getAlLFreeBeds();

	/**
	 * No arguments; returns the same BedsVO row type as getAlLFreeBeds.
	 */
	List<BedsVO> getAlLFreeRoomBeds();

	/**
	 * No arguments; same BedsVO row type.
	 */
	List<BedsVO> getJshyAlLFreeRoomBeds();

	/**
	 * deptId is a String here, unlike the Long deptId used elsewhere in this mapper.
	 */
	List<Long> getGenerateRoomsByDeptId(String deptId, String roomType);
	/**
	 * Returns only ids as a List of Long, with deptId again passed as a String.
	 */
	List<Long> getNotGenerateRoomsByDeptId(String deptId);

	/**
	 * Single Long argument; yields Rooms entities.
	 */
	List<Rooms> queryRoomsByUserId(Long userId);

	/**
	 * 根据角色获取关联楼栋
	 * @param roleId
	 * @return
	 */
	List<Map<String,String>> getRoleBuildings(Long roleId);

    List<GradeddistresVO> getProsertList(List<Long> buildingId, String sex);

	/**
	 * "buildings" is the bound name shared by getProsertClass, getProsertMajor and getProsertDept.
	 */
	List<Long> getProsertClass(@Param("buildings") List<Long> buildings);

	List<Long> getProsertMajor(@Param("buildings") List<Long> buildings);

	List<Long> getProsertDept(@Param("buildings") List<Long> buildings);

	/**
	 * The id list is bound as "classList"; the majorList and deptList variants below follow the
	 * same pattern.
	 */
	List<Student> getStuListByClass(@Param("classList") List<Long> classList);

	List<Student> getStuListByMajor(@Param("majorList") List<Long> majorList);

	List<Student> getStuListByDept(@Param("deptList") List<Long> deptList);

	/**
	 * Returns void, so the caller gets no affected-row count back.
	 */
	void  changeState(Long studentId, String state);

	List<StudentbedVO> queryStudentBed(Long buildingId);

	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 * void, with four unannotated arguments reachable as param1 to param4 in the declared order.
	 */
	void deletePresortBed(Long studentId, Long roomId, String sex, Long buildingId);

	/**
	 * Mixes an unannotated list, param1, with "query"; paging is not applied because no IPage is
	 * passed.
	 */
	List<StudentbedVO> queryStudentbedPage(List<Long> studentIds, @Param("query") StudentbedVO query);

	List<Long> getStudentbedIds(List<Long> studentNos);

	/**
	 * A single-object return: MyBatis yields null for no row and throws TooManyResultsException if
	 * the statement returns more than one.
	 */
	StudentBedDetailVO queryStudentBedDetailVO(Long studentId);


	List<StudentbedVO> queryStudentBedByBuilding(@Param("buildingId") Long buildingId);

	/**
	 * Uses raw Map rows, so callers get untyped values.
	 */
	List<Map> queryBuildingUser(Long roleId);

	/**
	 * 获取房间
	 * */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, @Param("query") ResourceRoomVO query);

	/**
	 * 获取床位
	 * */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO query);

	/**
	 * 根据roomId查询空闲的床位
	 * @param roomId
	 * @return
	 */
	List<Beds> queryFreeBed(Long roomId);

	/**
	 *  查询学生信息
	 * @param studentNo
	 * @return
	 */
	Student queryStudent(Long studentNo);

	/**
	 * 查询床位信息
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryBed(Long bedId);

	/**
	 * 获取调宿申请中的信息
	 * @param page
	 * @param query
	 * @return
	 */
	List<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, @Param("query") StudentbedVO query);

	/**
	 * 查询所有已入住学生
	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO query);

	/**
	 * 查询所有空闲寝室
	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> queryAdustRoomList(@Param("query") StudentbedVO query);

	/**
	 * 判断是否重复申请
	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> checkStudents(@Param("query") StudentbedVO query);
	/**
	 * Takes the same "query" binding and AdjustRoomVO rows as checkStudents.
	 */
	List<AdjustRoomVO> checkBeds(@Param("query") StudentbedVO query);

	/**
	 * 获取该房间中的所有学生
	 * */

	List<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query, String roomId);

	/**
	 * 获取该楼栋所有空闲床位的学生
	 * @param page
	 * @param query
	 * @param buildingId
	 * @return
	 */
	List<StudentVO> getStudentListByBuilding(IPage<StudentVO> page, StudentVO query, Long buildingId);

	/**
	 * 获取该房间中的所有  空闲床位
	 * */
	List<BedDetailVO> planBed(Long roomId);

	/**
	 * 获取调寝   房间信息
	 * */
	ResourceRoomVO planRoom(Long roomId);

	/**
	 * This and the following getAlLFree and getJshyAlLFree methods take no arguments and return
	 * ImportStuBedVO lists.
	 */
	List<ImportStuBedVO> getAlLFreeCampus();

	List<ImportStuBedVO> getAlLFreeParks();

	List<ImportStuBedVO> getAlLFreeBuildings();

	List<ImportStuBedVO> getAlLFreeUnits();

	List<ImportStuBedVO> getAlLFreeFloors();

	List<ImportStuBedVO> getAlLFreeRooms();

	List<ImportStuBedVO> getAlLFreeRoomSexs();

	List<ImportStuBedVO> getAlLFreeRoomRooms();

	List<ImportStuBedVO> getAlLFreeRoomRoomSexs();

	List<ImportStuBedVO> getJshyAlLFreeRooms();

	List<ImportStuBedVO> getJshyAlLFreeRoomSexs();

	/**
	 * No arguments; returns Areas entities.
	 */
	List<Areas> queryBuildingTree();

	/**
	 * If bound to an update or delete, the int is MyBatis's affected-row count.
	 */
	int recallStudentBed(Long bedId, Long Roomid, String studentId);

	PresortStudentVO queryStudentPresortById(Long studentId);

	/**
	 * void; the arguments are reachable as param1 to param3.
	 */
	void savPresortHis(Long bedId, Long Roomid, Long studentId);

	void changePresortBed(Long bedId, Long Roomid, Long studentId, String sex);

	/**
	 * Returns a primitive int, so a statement yielding no row would fail on unboxing rather than
	 * return zero.
	 */
	int countPresortHis(Long bedId, Long Roomid);

	List<BuildingStudentBedReprotVO> buildingStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO query);

	/**
	 * Only query is named; sex is reachable as param2.
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO query, String sex);
	/**
	 * Same binding as deptStudentBedReprotList.
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedReprotListNew(@Param("query") BuildingStudentBedReprotVO query, String sex);

	List<Map<String,Object>> queryDormClassTree(String tagName, Long areaId);

	List<StudentbedVO> queryStuByRoomId(Long roomId);

    /**
     * The dormLazy methods pair up by level: those with roomRange take it as the third argument,
     * and the Free variants drop it.
     */
    List<ResourceTreeVO> dormLazyTreeCampus(Long buildingId, String sex, String roomRange);

	List<ResourceTreeVO> dormLazyFreeTreeCampus(Long buildingId, String sex);

    List<ResourceTreeVO> dormLazyTreePark(Long buildingId, String sex, String roomRange);

	List<ResourceTreeVO> dormLazyFreeTreePark(Long buildingId, String sex);
	/**
	 * Building and unit levels return ResourceBuildingVO, while the campus and park levels above
	 * return ResourceTreeVO.
	 */
	List<ResourceBuildingVO> dormLazyTreeBuilding(Long deptId, String sex, String roomRange);

	List<ResourceBuildingVO> dormLazyFreeTreeBuilding(Long deptId, String sex);

    /**
     * Primitive int return; the unit count for the given id.
     */
    int queryUnitByBuildingId(Long areaId);

	int queryFreeUnitByBuildingId(Long areaId);

	List<ResourceBuildingVO> dormLazyTreeUnit(Long areaId, String sex, String roomRange);

	List<ResourceBuildingVO> dormLazyFreeTreeUnit(Long areaId, String sex);

	/**
	 * The first parameter is named dpetId; the name only matters if parameter names are compiled
	 * in.
	 */
	List<ResourceFloorVO> dormLazyTreeFloor(Long dpetId, String sex, String roomRange);

	List<ResourceFloorVO> dormLazyFreeTreeFloor(Long dpetId, String sex);

	List<ResourceRoomVO> dormLazyTreeRoom(Long unitId, String sex, String roomRange);

    List<ResourceRoomVO> dormLazyFreeTreeRoom(Long unitId, String sex);

	/**
	 * Bed level returns BedDetailVO; Roomid is reachable positionally as param1.
	 */
	List<BedDetailVO> dormLazyTreeBed(Long Roomid, String sex, String roomRange);

	List<BedDetailVO> dormLazyFreeTreeBed(Long Roomid, String sex);

    /**
     * Primitive int result for a building and user pair.
     */
    int queryBuildingRoleList(Long buildingId, Long userId);

	/**
	 * The dormLazyBedTree methods repeat the dormLazyTree levels with the same three-argument
	 * order.
	 */
	List<ResourceTreeVO> dormLazyBedTreeCampus(Long buildingId, String sex, String roomRange);

	List<ResourceTreeVO> dormLazyBedTreePark(Long buildingId, String sex, String roomRange);

	List<ResourceBuildingVO> dormLazyBedTreeBuilding(Long deptId, String sex, String roomRange);

	List<ResourceBuildingVO> dormLazyBedTreeUnit(Long areaId, String sex, String roomRange);

	List<ResourceFloorVO> dormLazyBedTreeFloor(Long buildingId, String sex, String roomRange);

	List<ResourceRoomVO> dormLazyBedTreeRoom(Long buildingId, String sex, String roomRange);

	List<BedDetailVO> dormLazyBedTreeBed(Long Roomid, String sex, String roomRange);

	List<Map<String,String>> queryStudentBedMapByBuilding(Long studentNo);

	/**
	 * Single Long argument with a primitive int result.
	 */
	int queryBedStatus(Long Roomid);

	List<DeptFullDormReprotVO> getDeptFullDormReprot(@Param("query") DeptFullDormReprotVO query, String sex);

	List<MixDeptDormReprotVO> getMixDeptDormReprot(@Param("query") MixDeptDormReprotVO query);

	/**
	 * Only bulidingManagerId is named; the other four are positional param1 to param4.
	 */
	List<TeacherVO> getBulidingManager(Long areaId, Long deptId, String sex, Long buildingId, @Param("bulidingManagerId") Long bulidingManagerId);

	/**
	 * Boxed Long, so it is null when the statement returns no row; unboxing it into a long would
	 * throw.
	 */
	Long getBulidingManagerId();

	Long getDormManagerId();

	/**
	 * Mirrors getBulidingManager, with "dormManagerId" as the only named argument.
	 */
	List<TeacherVO> getDormManager(Long areaId, Long deptId, String sex, Long buildingId, @Param("dormManagerId") Long dormManagerId);

	/**
	 * 页面按照男女班生分配所长查看楼栋的各类人数
	 * */
	List<BuildingStudentBedReprotVO> deptStudentBedSexReprotList(@Param("query") BuildingStudentBedReprotVO query, String sex);

	/**
	 * Boxed Integer return, so null is possible for a select and must be checked before unboxing.
	 */
	Integer recallPresortBed(Long roomId,Long bedId, Long studentId, String sex);

	Integer queryOtherKingRooms(Long roomId, String sex);
	ResourceRoomVO getResourceRoomInfo(Long roomId);

	/**
	 * Combines paging, a named "query" and an unannotated keyword reachable as param3.
	 */
	List<QueryStudentVO> getDormStudentByKeyword(IPage page, @Param("query") QueryStudentVO query, String keyword);
	List<Student> getStudentNoAndId();

	/**
	 * Paged and ROOM_MANAGER-scoped, but without the separate keyword argument of
	 * getDormStudentByKeyword.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<QueryStudentVO> getMyDormStudentByKeyword(IPage page, @Param("query") QueryStudentVO query);

	/**
	 * 获取全部树结构
	 * */
	List<Areas> queryAllBuildingTree();
	/**
	 * void; takes only the bed id.
	 */
	void saveBedLock(Long bedId);

	void delBedlock(Long bedId);
	/**
	 * Takes no arguments, so it is not limited to any one bed.
	 */
	void delAllBedlock();

	/**
	 * Each countError method returns a boxed Integer and pairs with a void sync method below.
	 */
	Integer countErrorBedStateNum();

	/**
	 * void; the caller learns nothing about the rows touched.
	 */
	void syncBedState();

	/**
	 * Same Integer and void pairing with syncNoBedState.
	 */
	Integer countErrorNoBedStateNum();

	void syncNoBedState();

	/**
	 * Paired with syncErrorMoreStu.
	 */
	Integer countErrorMoreStu();

	void syncErrorMoreStu();


	/**
	 * Paired with syncErrorMoreBed.
	 */
	Integer countErrorMoreBed();

	void syncErrorMoreBed();

	/**
	 * 删除床位绑定
	 * @param studentId
	 */
	void realDel(Long studentId);

	/**
	 * 校验导入床位绑定
	 * @return
	 */
	List<String> queryBedNoRepetition();

	/**
	 * The single String argument is named errorValue; any placeholder name works.
	 */
	QueryStudentVO getDormStudentByStudentNo(String errorValue);

	/**
	 * Single-object return, so more than one row raises TooManyResultsException.
	 */
	StudentbedVO selectStudentBedByStudentId(Long studentId);

	List<Student> queryCheckInStuList(@Param("query") StudentbedVO query);

	/**
	 * Shares the "query" binding with queryCheckInStuList but returns Beds.
	 */
	List<Beds> queryCheckInBedsList(@Param("query") StudentbedVO query);

	/**
	 * Returns Major entities for a room id.
	 */
	List<Major> queryMajorByRoom(Long roomId);

	/**
	 *  根据学生Id获取学生寝室
	 * */

	StudentbedVO getStudentByStudentNo(String studentId, String studentNo);

	/**
	 * 保存 退宿
	 * */
	void saveCheckOut(Long userId, Long roomId, Long bedId, Long buildingId, String studentId);

	/**
	 * 保存 入住
	 * */
	void saveCheckIn(Long userId, Long roomId, Long bedId, Long buildingId, String studentId);

	/**
	 * Returns a StudentDTO rather than an entity or VO.
	 */
	StudentDTO getStudentByNo(String studentNo);

	List<String> queryStuNoList(String batchId);

	/**
	 * Boxed Long result; both Strings are positional.
	 */
	Long checkIdentity(String userCode, String studentId);

	String queryThirdPartItory();

	/**
	 * Raw column maps with no arguments; exportDataForMapByAreaId narrows by a String areaId.
	 */
	List<Map<String,Object>> exportDataForMap();
	List<Map<String,Object>> exportDataForMapByAreaId(String areaId);

	/**
	 * Boxed Integer, keyed by bed id.
	 */
	Integer queryUnitBuild(Long bedId);

	List<Beds> queryAdustBedList(@Param("query") StudentbedVO query);

	List<Studentbed> queryStuList(@Param("query") StudentbedVO query);

	/**
	 * Boxed Integer; check for null before unboxing.
	 */
	Integer countRoomMinority(Long buildingId);

	List<BedsVO> getFreeBedByStudentNo(String studentId);

	RoomsVO checkFreeRoom(Long roomId);

	/**
	 * void, with two positional Long arguments.
	 */
	void changeRoomSex(Long roomId, Long userId);

	RoomsVO isEmptyRoom(Long buildingId);

	/**
	 * The state list is unannotated and is the only argument, so MyBatis also exposes it under its
	 * collection names.
	 */
	List<Long> queryStuByState(List<String> state);

	List<ImportStuBedVO> getAlLRooms();

	List<StudentbedChangeVO> getMyDormHistory(String studentNo);

	StudentbedVO getStudentBed(String studentNo);

	/**
	 * Boxed Integer for a student number and role id pair.
	 */
	Integer getStudentResRole(String studentNo, Long roleId);

	String queryDepts(Long roleId);

	String queryTutorClas(Long roleId);

	String queryMasterClas(Long roleId);

	/**
	 * The third argument is named S; like the first two, it is positional as param3.
	 */
	List<BedsVO> queryBedListByBed(String bedId, String sex, String S);
}
