/*
 * Gathers the MyBatis-Plus statements around Studentbed records: inherited CRUD plus queries that
 * page and look up assignments, walk area, floor, room and bed levels filtered by sex, teacher,
 * department or user, list free resources as ImportStuBedVO rows, handle presort and adjustment
 * data, and build report VOs. Several page queries carry a ROOM_MANAGER data scope, so the rows
 * they return depend on the caller. Binding mixes @Param names with positional arguments that the
 * statements rely on, so renaming or reordering arguments changes what the statements see.
 */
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
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 住宿管理维护 Mapper 接口
 *
 */
public interface StudentbedMapper extends BaseMapper<Studentbed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbed
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedPage(IPage page, @Param("query") StudentbedVO studentbed);

	/**
	 * This query takes no filter and no page, so the whole result set is loaded into memory in one
	 * call.
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * 获取班级的住宿情况
	 * @param studentbed
	 * @return
	 */
	List<StudentBedSituationVO> getClassInStaySituation(@Param("query") StudentbedVO studentbed);


	/**
	 * studentbed is reached as query, while the unannotated sex is bound by position as param2, or
	 * as sex only with -parameters.
	 */
	List<RoomsVO> selectRoomListByClassId(@Param("query") StudentbedVO studentbed, Long sex);


	/**
	 * Binding is the same as in selectRoomListByClassId, and each row comes back as a column-label
	 * map.
	 */
	List<Map<String,Object>> selectStudentBedByRoom(@Param("query") StudentbedVO studentbed, Long sex);

	/**
	 * Both arguments are named, so the statement refers to classList and queryKey directly by
	 * those names.
	 */
	List<RoomChiefVO> selectRoomInfoByCounselor(@Param("classList") List<com.drarara.basedata.entity.Class> classList, @Param("queryKey") String queryKey);

	List<Map<String, Object>> selectClassNameByRoomId(String roomId);

	List<Map<String, Object>> selectNoChiefRoomNum(@Param("classList") List<com.drarara.basedata.entity.Class> classList);

	List<StudentBedInfoVO> selectStudentByRoomId(String roomId);

	/**
	 * The four teacher lookups take a primitive long, one each for beds, rooms, floors and areas,
	 * so a null Long from a caller throws on unboxing.
	 */
	List<Beds> queryBedsByTeacherId(long teacherId);
	List<Rooms> queryRoomsByTeacherId(long teacherId);
	List<Floors> queryFloorsByTeacherId(long teacherId);
	List<Areas> queryAreasByTeacherId(long teacherId);

	/**
	 * This query is paged and data-scoped like selectStudentbedPage, but it filters only by the
	 * single named queryKey.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentBedInfoVO> selectStudentBedInfoPage(IPage page, @Param("queryKey") String queryKey);

	StudentbedVO selectStudentBedInfoByStudentId(String studentId);

	List<Rooms> selectStudentRoomByUserId(Long userId);

	List<Floors> selectStudentFloorByUserId(Long userId);

	List<Areas> selectStudentAreaByUserId(Long userId);

	/**
	 * queryKey and sex are named while processId is not, so the statement sees processId as param3
	 * unless compiled with -parameters.
	 */
	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey") String queryKey, @Param("sex") String sex, String processId);

	/**
	 * A single-object return means MyBatis throws TooManyResultsException if more than one row
	 * matches, and returns null if none does.
	 */
	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

    //析构资源树方法
	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long resouceType);

	ResourceBedVO getResourceRoomAndBed(Long resouceType, String sex);

	/**
	 * buildingId and buildingId1 are both unannotated Longs, so the statement can tell them apart
	 * only by position.
	 */
	List<ResourceGardenVO> getGardenResource(Long buildingId, Long buildingId1, String gardenId, String liveTime);
	/**
	 * The primitive int return means MyBatis throws a BindingException if the statement yields
	 * null, so it must always produce a value.
	 */
	int getOtherRooms(Long buildingId, String sex);

	List<ResourceBuildingVO> getBuildingByGarden(Long buildingId, Long buildingId1, String buildingId2, @Param("rooms")String rooms);

	List<ResourceBuildingVO> getUnitByBuilding(Long buildingId, Long buildingId1, String buildingId2,String rooms);

	List<ResourceFloorVO> getFloorByAreaId(Long buildingId, Long buildingId1, String gardenId,String rooms);

	List<RoomsVO> getResourceRoom(Long buildingId, Long buildingId1, String gardenId,String rooms);

	List<AreasVO> getBuildingByAreaId(Long buildingId, String gardenId);

	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId, String buildingId2);

	List<BedDetailVO> getResourceBed(Long buildingId, String gardenId);

	BedDetailVO queryBedInfo(Long bedId);

	List<TeacherVO> queryTeacherByStudent(Long studentId);

	List<TeacherVO> queryMasterByStudent(Long studentId);

	List<TeacherVO> queryBuildingByStudent(Long studentId);

	//获取bedsList
	List<Beds> queryBedsBySex(long roomId,String sex);
	List<Rooms> queryRoomsBySex(long floorId,String sex,String rooms);
	List<Floors> queryFloorsBySex(long areaId,String sex,String rooms);
	List<Areas> queryAreasBySex(long deptId, String sex,String rooms);

	RoomsVO getRoomById(Long roomId);

	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * All seven arguments are bound by position, so inserting a parameter in the middle shifts
	 * every later binding.
	 */
	List<ResourceFloorVO> queryResourceFloor(Long buildingId, Long buildingId1, String gardenId, String bedType, String liveTime, String keyword,String rooms);

	/**
	 * This method keeps queryResourceFloor's argument order and appends roomStatus as param8.
	 */
	List<ResourceRoomVO> getResourceRoomList(Long buildingId, Long buildingId1, String gardenId, String bedType, String liveTime, String keyword,String rooms,String roomStatus);

	/**
	 * A raw Map named query is passed, so the caller, not a typed VO, decides which keys the
	 * statement can read.
	 */
	List<ResourceRoomVO> getStudentRoomListByKeyword(@Param("query") Map query);
	/**
	 * 根据部门id列表获取房间
	 */
	List<Rooms> queryRoomsByDeptId(@Param("deptIds")List<Long> deptIds);

	List<Areas> queryAreasTree(@Param("rooms") String rooms,@Param("type") String type);

	List<Rooms> queryRoomsTree(String treeCode,String treeName);

	List<Floors> queryFloorsTree(String treeCode, String treeName);

	/**
	 * This method takes no arguments and returns a raw Map, so each column of the single expected
	 * row becomes one entry.
	 */
	Map checkInOutEnable();

	List<Areas> queryAreas(Long roleId,String sex,String houseDistribute);
	/**
	 * 根据部门id列表获取入住房间
	 */
	List<Rooms> queryCheckInRoomsByDeptId(@Param("deptIds")List<Long> deptIds);
	List<Rooms> queryCheckInRoomsByTeacherId(Long teacherId);
	/**
	 * 根据部门id列表获取退宿房间
	 */
	List<Rooms> queryCheckOutRoomsByDeptId(@Param("deptIds")List<Long> deptIds);
	List<Rooms> queryCheckOutRoomsByTeacherId(Long teacherId);

	//根据单元获取楼栋部门信息
    List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId, String teacherId);

    List<BedsVO> getAlLFreeBeds();

	List<BedsVO> getAlLFreeRoomBeds();

	/**
	 * Only room ids are returned, and the department id is passed as a String here.
	 */
	List<Long> getGenerateRoomsByDeptId(String deptId,String sex);
	List<Long> getNotGenerateRoomsByDeptId(String deptId);

	List<Rooms> queryRoomsByUserId(Long userId);

	//根据权限获取楼栋id id type
	List<Map<String,String>> getRoleBuildings(Long userId);

	List<GradeddistresVO> getProsertList(List<Long> buildings,String type);

	/**
	 * The three getProsert methods take the same named buildings list and return List<Long>, the
	 * type taken by getStuListByClass, getStuListByMajor and getStuListByDept.
	 */
	List<Long> getProsertClass( @Param("buildings")List<Long> buildings);

	List<Long> getProsertMajor( @Param("buildings")List<Long> buildings);

	List<Long> getProsertDept( @Param("buildings")List<Long> buildings);

	List<Student> getStuListByClass(@Param("classList")List<Long> classList);

	List<Student> getStuListByMajor(@Param("majorList")List<Long> majorList);

	List<Student> getStuListByDept(@Param("deptList")List<Long> deptList);

	/**
	 * The void return discards the affected-row count, so a call that matches nothing fails
	 * silently.
	 */
	void changeState(Long studentId, String stateType);

	List<StudentbedVO>queryStudentBed(Long studentId);
	List<TeacherVO> getDormAdminByBuidlngId(Long buidlngId);

	/**
	 * Like changeState, this returns nothing, so callers cannot tell whether any row was affected.
	 */
	void deletePresortBed(Long studentId, Long bedId, String stateType);

	/**
	 * deptIds is unannotated and bound as param1, while the VO is reached as query.
	 */
	List<StudentbedVO> queryStudentbedPage(List<Long> deptIds,@Param("query") StudentbedVO studentbedVO);

	StudentBedDetailVO queryStudentBedDetailVO(Long processId);

	List<StudentbedVO> queryStudentBedByBuilding(@Param("buildingId") Long buildingId);

	/**
	 * Rows come back as raw maps, so the statement's column labels become the keys callers read.
	 */
	List<Map> queryBuildingUser(Long userId);

	/**
	 * The typed IPage carries the page and size, and the ROOM_MANAGER scope further limits which
	 * rooms appear.
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, @Param("query") ResourceRoomVO resourceRoomVO);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO resourceRoomVO);

	List<Beds> queryFreeBed(Long roomId);

	Student queryStudent(Long confirmId);

	StudentbedVO queryBed(Long bedId);

	List<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, @Param("query") StudentbedVO query);

	/**
	 * The adjustment queries below all take the same named query VO and return AdjustRoomVO rows
	 * for that filter.
	 */
	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO query);

	List<AdjustRoomVO> queryAdustBedList(@Param("query") StudentbedVO query);

	List<AdjustRoomVO> checkStudents(@Param("query") StudentbedVO query);

	List<AdjustRoomVO> checkBeds(@Param("query") StudentbedVO query);

	/**
	 * No argument is annotated, so result, query and bulidingManagerId are positional;
	 * MyBatis-Plus still pages because it finds the IPage by type.
	 */
	List<StudentVO> getStudentListByQuery(IPage<StudentVO> result, StudentVO query, String bulidingManagerId);

	/**
	 * The shape matches getStudentListByQuery, with a Long user id in place of the String manager
	 * id.
	 */
	List<StudentVO> getStudentListByBuilding(IPage<StudentVO> result, StudentVO query, Long userId);

	//获取房间内床位信息
    List<BedDetailVO> planBed(Long bedId);

	ResourceRoomVO planRoom(Long bedId);

	/**
	 * The nine getAlLFree import lists take no arguments and each returns ImportStuBedVO rows in
	 * full, unpaged.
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

	List<Areas> queryBuildingTree();

	/**
	 * The primitive int return means MyBatis rejects a null result, and the three arguments are
	 * bound by position.
	 */
	int recallStudentBed(Long confirmId, Long bedId,String sex);

	PresortStudentVO queryStudentPresortById(Long studentId);

	void savPresortHis(Long studentId,Long processId, Long bedId);

	void changePresortBed(Long studentId, Long processId, Long oldBedId,String type);

	/**
	 * The count is keyed by student and bed, and its primitive int return rules out a null result.
	 */
	int countPresortHis(Long studentId, Long bedId);

	List<BuildingStudentBedReprotVO> buildingStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO buildingStudentBedReprotVO);

	List<BuildingStudentBedReprotVO> deptStudentBedReprot(@Param("query") BuildingStudentBedReprotVO buildingStudentBedReprotVO);

	/**
	 * The signature is identical to StudentOutSchoolMapper.queryDormClassTree, with role and
	 * userId bound by position.
	 */
	List<Map<String,Object>> queryDormClassTree(String role, Long userId);

	/**
	 * GraduateCheckoutMapper declares the same argument and return type.
	 */
	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * Each lazy tree method takes an id, a name string and a keyword, all positional, and levels
	 * return different VO types, so callers handle each level's rows separately.
	 */
	List<ResourceTreeVO> dormLazyTreeCampus(Long areaPid, String area_pid, String keyword);
	List<ResourceTreeVO> dormLazyTreePark(Long parentId, String area_pid, String keyword);
	List<ResourceBuildingVO> dormLazyTreeBuilding(Long buildingId, String parName, String keyword);
	/**
	 * This returns a primitive int for one building id, so the statement must always yield a
	 * value.
	 */
	int queryUnitByBuildingId(Long id);
    List<ResourceBuildingVO> dormLazyTreeUnit(Long buildingId, String parName, String keyword);
	List<ResourceFloorVO> dormLazyTreeFloor(Long unitId, String parName, String keyword);
	List<ResourceRoomVO> dormLazyTreeRoom(Long floorId, String parName, String keyword);

	List<BedDetailVO> dormLazyTreeBed(Long roomId, String parName, String keyword);

    /**
     * This returns a primitive int for a building and user pair, with both arguments bound by
     * position.
     */
    int queryBuildingRoleList(Long buildingId,Long userId);

    /**
     * The dormLazyBedTree methods repeat the dormLazyTree argument types one for one, and each
     * level returns the same VO type as its counterpart.
     */
    List<ResourceTreeVO> dormLazyBedTreeCampus(Long parentId, String nodeName, String keyword);

    List<ResourceTreeVO> dormLazyBedTreePark(Long parentId, String nodeName, String keyword);

    List<ResourceBuildingVO> dormLazyBedTreeBuilding(Long buildingId, String parName, String keyword);

    List<ResourceBuildingVO> dormLazyBedTreeUnit(Long buildingId, String parName, String keyword);

    List<ResourceFloorVO> dormLazyBedTreeFloor(Long unitId, String parName, String keyword);

    List<ResourceRoomVO> dormLazyBedTreeRoom(Long floorId, String parName, String keyword);

    List<BedDetailVO> dormLazyBedTreeBed(Long roomId, String parName, String keyword);

	List<Map<String, String>> queryStudentBedMapByBuilding(Long buildingId);

	/**
	 * The primitive int status for one bed means MyBatis throws if the statement yields no value.
	 */
	int queryBedStatus(Long bedId);
	List<DeptFullDormReprotVO> getDeptFullDormReprot(@Param("query") DeptFullDormReprotVO deptFullDormReprotVO);

    List<MixDeptDormReprotVO> getMixDeptDormReprot(@Param("query") MixDeptDormReprotVO mixDeptDormReprotVO);

	/**
	 * Only bulidingManagerId is named, so the other four arguments are positional as param1 to
	 * param4.
	 */
	List<TeacherVO> getBulidingManager(Long deptId,Long collegeId,String deptName,Long buildingId,@Param("bulidingManagerId")Long bulidingManagerId);

	/**
	 * The return is a boxed Long with no arguments, so it is null when no row comes back; it
	 * matches the type of getBulidingManager's bulidingManagerId argument.
	 */
	Long getBulidingManagerId();

	/**
	 * This mirrors getBulidingManagerId, returning a boxed Long whose type matches
	 * getDormManager's dormManagerId argument.
	 */
	Long getDormManagerId();

	/**
	 * The argument order is the same as getBulidingManager's, with dormManagerId as the only named
	 * argument.
	 */
	List<TeacherVO> getDormManager(Long deptId,Long collegeId,String deptName,Long buildingId,@Param("dormManagerId")Long dormManagerId);
}
