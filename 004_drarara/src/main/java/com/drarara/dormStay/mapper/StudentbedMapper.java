/*
 * Declares MyBatis-Plus mapper calls for Studentbed on top of BaseMapper's generic CRUD, and each
 * method runs the mapped statement that shares its name. A method whose first argument is an IPage
 * is paged by the MyBatis-Plus interceptor, which adds the limit and a count query. Methods marked
 * @DataAuth with ROOM_MANAGER also have their SQL narrowed by SpringBlade's data-scope interceptor
 * to the current user's scope. Arguments with @Param are reached under that name, such as
 * query.field for a VO, and the others as param1, param2 and so on.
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
 * 学生 Mapper 接口
 * @ClassName StudentbedMapper
 *
 */
public interface StudentbedMapper extends BaseMapper<Studentbed> {

	/**
	 * 根据请求选项VO分页查询范围内学生分寝数据
	 * @param page 分页
	 * @param query 请求选项VO
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedPage(IPage page, @Param("query") StudentbedVO query);

	List<StudentbedVO> selectAllStudentbed();

	List<StudentBedSituationVO> getClassInStaySituation(@Param("query") StudentbedVO query);

	/**
	 * The VO is reached as query and the bare classId as param2, or as classId under -parameters.
	 */
	List<RoomsVO> selectRoomListByClassId(@Param("query") StudentbedVO query, Long classId);

	/**
	 * Each row comes back as a map keyed by the column labels the statement selects, so renaming
	 * an alias in the SQL changes the keys that callers read.
	 */
	List<Map<String, Object>> selectStudentBedByRoom(@Param("query")StudentbedVO query, Long roomId);

	/**
	 * Class is written fully qualified because a bare Class would resolve to java.lang.Class. The
	 * list is bound as classList and the string as queryKey.
	 */
	List<RoomChiefVO> selectRoomInfoByCounselor(@Param("classList")List<com.drarara.basedata.entity.Class> classList, @Param("queryKey")String queryKey);

	List<Map<String, Object>> selectClassNameByRoomId(String roomId);

	List<Map<String, Object>> selectNoChiefRoomNum(@Param("classList")List<com.drarara.basedata.entity.Class> classList);

	List<StudentBedInfoVO> selectStudentByRoomId(String roomId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询beds
	 */
	List<Beds> queryBedsByTeacherId(long teacherId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询Rooms
	 */
	List<Rooms> queryRoomsByTeacherId(long teacherId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询Floors
	 */
	List<Floors> queryFloorsByTeacherId(long teacherId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询Areas
	 */
	List<Areas> queryAreasByTeacherId(long teacherId);

	/**
	 * 住宿管理-楼宇信息
	 * @param page 分页
	 * @param queryKey 查询选项
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentBedInfoVO> selectStudentBedInfoPage(IPage page, @Param("queryKey") String queryKey);

	/**
	 * 通过学生Id查询该学生对应寝室信息
	 * @param studentId 学生Id
	 * @return
	 */
	StudentbedVO selectStudentBedInfoByStudentId(String studentId);

	/**
	 * 通过用户Id查询该用户下的寝室
	 * @param userId 用户Id
	 * @return
	 */
	List<Rooms> selectStudentRoomByUserId(Long userId);

	/**
	 * 通过用户Id查询该用户下的楼层
	 * @param userId 用户Id
	 * @return
	 */
	List<Floors> selectStudentFloorByUserId(Long userId);

	/**
	 * 通过用户Id查询该用户下的楼栋
	 * @param userId 用户Id
	 * @return
	 */
	List<Areas> selectStudentAreaByUserId(Long userId);

	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey")String queryKey, @Param("sex")String sex, String stuName);

	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

    List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long userId);

	ResourceBedVO getResourceRoomAndBed(Long qBedId, String bedNo);

    List<ResourceGardenVO> getGardenResource(Long roomId, Long campusId, String startTime, String endTime);

	/**
	 * The return type is a primitive int, so if the statement yields no row MyBatis throws a
	 * BindingException instead of returning 0.
	 */
	int getOtherRooms(Long userId, String sex);

	List<ResourceBuildingVO> getBuildingByGarden(Long campusId,Long parkId,String sex,@Param("rooms") String rooms);

	List<ResourceBuildingVO> getUnitByBuilding(Long bid, Long beforeId, String stuSex,String rooms);

    List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long buildingId, String sex,String rooms);

    List<RoomsVO> getResourceRoom(Long aid, Long floorId, String sex,String rooms);

	List<AreasVO> getBuildingByAreaId(Long floorId, String sex);

    List<BuildingDeptVO> getBuildingDeptByBuidling(Long aid, String sex);

    List<BedDetailVO> getResourceBed(Long roomId,String sex);

    BedDetailVO queryBedInfo(Long bedId);

	List<TeacherVO> queryTeacherByStudent(Long queryKey);

	List<TeacherVO> queryMasterByStudent(Long queryKey);

	List<TeacherVO> queryBuildingByStudent(Long queryKey);

	List<Beds> queryBedsBySex(long teacherId , String sex);

	List<Rooms> queryRoomsBySex(long teacherId, String sex, String keyword);

	List<Floors> queryFloorsBySex(long teacherId, String sex,String keyword);

	List<Areas> queryAreasBySex(long teacherId, String sex, String keyword);

	RoomsVO getRoomById(Long roomId);

	List<BedDetailVO> getEmptyBed(Long roomId);

    List<ResourceFloorVO> queryResourceFloor(Long campusId, Long parkId,String buildingNo, String unitNo,String floorNo,String sex,String rooms);

	List<ResourceRoomVO> getResourceRoomList(Long campusId, Long parkId, String buildingNo, String unitNo, String floorNo, String roomNo, String sex,String rooms);

	/**
	 * A raw Map is passed under the name query, so the SQL reads its entries as query.key. Which
	 * keys exist depends on whoever fills the map.
	 */
	List<ResourceRoomVO> getStudentRoomListByKeyword(@Param("query")Map map);

	List<Rooms> queryRoomsByDeptId(@Param("deptIds")List<Long> deptIds);

	List<Areas> queryAreasTree(@Param("rooms")String rooms, @Param("type")String type);

	List<Rooms> queryRoomsTree(String parentId, String searchValue);

	List<Floors> queryFloorsTree(String parentId, String searchValue);

	/**
	 * There is no argument and a single raw Map is returned, so one row becomes a map keyed by
	 * column label, zero rows gives null and several rows throw TooManyResultsException.
	 */
	Map checkInOutEnable();

	List<Areas> queryAreas(Long deptId, String searchValue, String type);

	List<Rooms> queryCheckInRoomsByDeptId(@Param("deptIds")List<Long> deptIds);

	List<Rooms> queryCheckInRoomsByTeacherId(Long userId);

	List<Rooms> queryCheckOutRoomsByDeptId(@Param("deptIds")List<Long> deptIds);

	List<Rooms> queryCheckOutRoomsByTeacherId(Long userId);

	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId, String sex);

	List<BedsVO> getAlLFreeBeds();

	List<Long> getGenerateRoomsByDeptId(String deptId,String deptIds);

	List<Long> getNotGenerateRoomsByDeptId(String deptId);

    List<Rooms> queryRoomsByUserId(Long userId);

	List<Map<String, String>> getRoleBuildings(Long userId);

    List<GradeddistresVO> getProsertList(List<Long> userBuildings, String sex);

    List<Long> getProsertClass(@Param("buildings")List<Long> userBuildings);

	List<Long> getProsertMajor(@Param("buildings")List<Long> userBuildings);

	List<Long> getProsertDept(@Param("buildings")List<Long> userBuildings);

	List<Student> getStuListByClass(@Param("classList")List<Long> list);

	List<Student> getStuListByMajor(@Param("majorList")List<Long> majorId);

	List<Student> getStuListByDept(@Param("deptList")List<Long> deptId);

    /**
     * The method is void, so any row count the statement reports is dropped and callers cannot
     * tell whether a bed row matched.
     */
    void changeState(Long bedId, String s);

	List<StudentbedVO> queryStudentBed(Long studentId);

	List<TeacherVO> getDormAdminByBuidlngId(Long bid);

	void deletePresortBed(Long bedId, Long oldStuId, String string);

	/**
	 * There is no IPage argument, so the pagination interceptor does not limit this query.
	 * buildingIds is unannotated and the VO is bound as query.
	 */
	List<StudentbedVO> queryStudentbedPage(List<Long> buildingIds, @Param("query")StudentbedVO query);

	StudentBedDetailVO queryStudentBedDetailVO(Long bedId);

    List<StudentbedVO> queryStudentBedByBuilding(@Param("buildingId")Long buildingId);

    List<Map> queryBuildingUser(Long beforeId);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, @Param("query") ResourceRoomVO roomsVO);

	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO bedsVO);

	List<Beds> queryFreeBed(Long roomId);

	Student queryStudent(Long studentId);

	StudentbedVO queryBed(Long bedId);

	List<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, @Param("query") StudentbedVO query);

	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO query);

	List<AdjustRoomVO> queryAdustBedList(@Param("query") StudentbedVO query);

	List<AdjustRoomVO> checkStudents(@Param("query") StudentbedVO query);

	List<AdjustRoomVO> checkBeds(@Param("query") StudentbedVO query);

	List<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query);

	List<StudentVO> getStudentListByBuilding(IPage<StudentVO> page, StudentVO query,Long userId);

	List<BedDetailVO> planBed(Long roomId);

	ResourceRoomVO planRoom(Long roomId);

	List<ImportStuBedVO> getAlLFreeCampus();

	List<ImportStuBedVO> getAlLFreeParks();

	List<ImportStuBedVO> getAlLFreeBuildings();

	List<ImportStuBedVO> getAlLFreeUnits();

	List<ImportStuBedVO> getAlLFreeFloors();

	List<ImportStuBedVO> getAlLFreeRooms();

	List<ImportStuBedVO> getAlLFreeRoomSexs();

	List<Areas> queryBuildingTree();

	/**
	 * If this is mapped to an update, the int is the affected-row count. If it is mapped to a
	 * select, the statement must yield a row or MyBatis throws a BindingException.
	 */
	int recallStudentBed(Long bedId, Long oldStuId, String string);

	PresortStudentVO queryStudentPresortById(Long studentId);

	void savPresortHis(Long bedId, Long studentId, Long recallUserId);

	void changePresortBed(Long bedId, Long studentId, Long recallUserId, String string);

	int countPresortHis(Long bedId, Long studentId);

	/**
	 * Both report queries take the same VO type, bound as query, and return it, so one class
	 * carries both the filter fields and the result columns.
	 */
	List<BuildingStudentBedReprotVO> buildingStudentBedReprotList(@Param("query")BuildingStudentBedReprotVO query);

    List<BuildingStudentBedReprotVO> deptStudentBedReprot(@Param("query")BuildingStudentBedReprotVO query);

	List<Map<String, Object>> queryDormClassTree(String key, Long days);

	List<StudentbedVO> queryStuByRoomId(Long roomId);

	List<ResourceTreeVO> dormLazyTreeCampus(Long parentId, String key, String deptId);

	List<ResourceTreeVO> dormLazyTreePark(Long parentId, String key, String deptId);

	List<ResourceBuildingVO> dormLazyTreeBuilding(Long parentId, String key, String deptId);

	int queryUnitByBuildingId(Long buildingId);

	List<ResourceBuildingVO> dormLazyTreeUnit(Long parentId, String key, String deptId);

	List<ResourceFloorVO> dormLazyTreeFloor(Long parentId, String key, String deptId);

	List<ResourceRoomVO> dormLazyTreeRoom(Long parentId, String key, String deptId);

	List<BedDetailVO> dormLazyTreeBed(Long parentId, String key, String deptId);

	int queryBuildingRoleList(Long buildingId, Long userId);

	List<ResourceTreeVO> dormLazyBedTreeCampus(Long parentId, String key, String deptId);

	List<ResourceTreeVO> dormLazyBedTreePark(Long parentId, String key, String deptId);

	List<ResourceBuildingVO> dormLazyBedTreeBuilding(Long parentId, String key, String deptId);

	List<ResourceBuildingVO> dormLazyBedTreeUnit(Long parentId, String key, String deptId);

	List<ResourceFloorVO> dormLazyBedTreeFloor(Long parentId, String key, String deptId);

	List<ResourceRoomVO> dormLazyBedTreeRoom(Long parentId, String key, String deptId);

	List<BedDetailVO> dormLazyBedTreeBed(Long parentId, String key, String deptId);

	List<Map<String, String>> queryStudentBedMapByBuilding(Long buildingId);

	int queryBedStatus(Long bedId);

	List<DeptFullDormReprotVO> getDeptFullDormReprot(@Param("query")DeptFullDormReprotVO query);

    List<MixDeptDormReprotVO> getMixDeptDormReprot(@Param(("query"))MixDeptDormReprotVO query);
}
