/*
 * Declares bed-occupancy operations on top of BasicService for Studentbed: check-in, check-out,
 * adjustment, bed and room swaps, Excel imports, presort check-ins, and flow handlers that take
 * string-to-string parameter maps. Several write operations receive the acting BladeUser
 * explicitly. Alongside them sit read queries that walk the resource levels from garden through
 * building, unit, floor and room to bed. The interface also provides free-resource lists for
 * import templates and paged room, bed and student lookups.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dorm.presort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 床位服务类
 *
 */
public interface IStudentbedService extends BasicService<Studentbed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbed
	 * @return
	 */
	IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed);
	/***
	 * @Description 入住
	 * @param bedId
	 * @param studentId
	 */
	R checkIn(Long bedId, Long studentId, String ioFlag, BladeUser user);

	/**
	 * Unlike checkIn, this takes the student id as a String and no bed id, so which bed is freed
	 * is decided inside the implementation; ioFlag is passed as for checkIn.
	 */
	R checkOut(String studentId, String ioFlag, String remark, BladeUser user);
	/**
	 * @Description 调整
	 * @param studentId
	 * @param oldBedId
	 * @param newBedId
	 */
	R adjust(Long studentId, Long oldBedId, Long newBedId, BladeUser user);

	/**
	 *  更换定住状态
	 * @param studentId
	 * @param ioFlag
	 * @return
	 */
    R changeIoFlag(Long studentId, String ioFlag);

	/**
	 * Works on two bed ids and no student ids, whereas swapRoom is keyed by the two students.
	 */
	R swapBed(Long bedId,Long targetBedId);


	/**
	 * @Description 根据学号查询住宿信息
	 * @param studentId
	 */
	R getInfoByStudentId(String studentId);

	R getDormInfoByStudentId(Long queryKey);

	R getDormInfoById(Long queryKey);

	/**
	 * 宿舍换房
	 * @param studentId 学生ID
	 * @param targetStudentId 学生ID
	 */
	R swapRoom(Long studentId, Long targetStudentId);

	/**
	 * @Description //校验学生床位状态
	 * @return ture：入住
	 */
    Boolean checkStudentState(Long studentId);
	/**
	 * @Description //校验学生床位状态
	 * @return ture：入住
	 */
	Boolean checkStudentBedState(Long studentId);

	/**
	 * 入住批量导入接口
	 * @param list
	 * @return
	 */
    boolean importExcel(List<StudentbedTemplate> list, BladeUser bladeUser);

	/**
	 * 离寝批量导入接口
	 * @param list
	 * @return
	 */
	boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser bladeUser);

	/**
	 * 获取老师管理的宿舍id列表
	 * @return
	 */
	R getRoomListByTeacher();

	/**
	 * 查询所有的住宿学生信息
	 * @return
	 */
    List<StudentbedVO> selectAllStudentbed();

    List<TeacherVO> queryTeacherByStudent(Long studentId);

	R getClassInStaySituation(StudentbedVO studentbed);

	R selectStudentBedByRoom(StudentbedVO studentbed);

	/**
	 * Takes the room id as a String, as getEmptyBedList does, while most room lookups here take a
	 * Long.
	 */
	R getRoomChiefSituation(String roomId);

	IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String studentKeyword);

	R<StudentbedVO> getStudentBedByStudentId(String studentId);

	R getRoomTreeByInspector();

	/**
	 * Looks up by a field name plus a query string instead of a typed id, the same pairing that
	 * getDormTree uses.
	 */
	StudentbedVO queryStudentBedByQueryKey(String field, String query);

	StudentbedVO queryStudentBedByBedId(Long bedId);

	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long buildingId);

	ResourceBedVO getResourceRoomAndBed(Long querys);

	List<ResourceGardenVO> getGardenResource(Long campusId, Long parkId, String gardenName);

	List<ResourceBuildingVO> getBuildingByGarden(Long gardenId,Long areaId,String buildingName);

	List<ResourceBuildingVO> getUnitByBuilding(Long buildingId, Long areaId, String unitName);

	/**
	 * The unit id is a String here, while the area and building ids are Long.
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long areaId, Long buildingId, String unitId, String floorName);

	List<RoomsVO> getResourceRoom(Long areaId, Long floorId, String roomCode, String roomName);

	/**
	 * Has the same four filters as getResourceRoom plus two extra String parameters, empty and
	 * empty1, whose effect is left to the implementation.
	 */
	List<RoomsVO> getResourceRoomList(Long areaId, Long floorId, String roomCode, String roomName, String empty, String empty1);

	List<AreasVO> getBuildingByAreaId(Long areaId);

	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId);

	List<BedDetailVO> getResourceBed(Long roomId, String bedName);

	BedDetailVO queryBedInfo(Long bedId);

	R getEmptyBedList(String roomId);

	RoomsVO getRoomById(Long roomId);

	List<BedDetailVO> getEmptyBed(Long roomId);

	List<ResourceFloorVO> queryResourceFloor(Long campusId, Long parkId, String gardenName, String buildingName, String unitName, String floorName);

	R getStudentRoomListByKeyword(String buildingName, String unitName);


	/**
	 * These tree lookups filter only by a name string and return entity lists; queryAreas below
	 * also takes an id and an area code.
	 */
	List<Areas> queryAreasTree(String areasName);

	List<Areas> queryAreas(Long id,String areaCode);

	List<Rooms> queryRoomsTree(String roomName);

	List<Floors> queryFloorsTree(String floorName);

	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId);

	List<BedsVO> getAlLFreeBeds();

	R checkInPresort(Long id, BladeUser user);

	/**
	 * Takes no arguments, unlike checkInPresort and autoCheckIn, so its scope is chosen inside the
	 * implementation.
	 */
	R autoPresortCheckIn();

	List<StudentbedVO> queryStudentBed(Long roomId);

	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 * Returns a plain Boolean and takes the student, bed and room ids as Long, unlike checkOut's
	 * String student id.
	 */
	Boolean flowCheckOut(Long studentId, Long bedId, Long roomId);

	/**
	 * Returns an Integer rather than a Boolean, so callers compare the value instead of testing it
	 * for truth.
	 */
	Integer checkStuBeds(String studentId, StudentbedVO student);

	R batchCheckOut(String studentId, String bedId, String ioFlag, StudentbedVO studentbed);

	R<StudentBedDetailVO> studentBedDetail(Long studentId);

	List<StudentbedVO> queryStudentBedByBuilding(Long buildingId);

	R checkStudentBed(Long studentId);

	/**
	 * 学生离寝流程回调
	 * @param params
	 * @return
	 */
    R flowStuCheckOut(Map<String, String> params);

	/**
	 * Like flowStuCheckOut, each flow handler here takes a string-to-string map, so any id or time
	 * in it arrives as text.
	 */
	R flowAdjust(Map<String, String> params);


	R flowOutSchool(Map<String, String> params);

	R flowTemporary(Map<String, String> params);

	/**
	 * The caller supplies the IPage with page number and size, and the VO argument holds the query
	 * criteria.
	 */
	IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> pages, ResourceRoomVO roomVO);

	IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> pages, BedDetailVO bedDetailVO);

	/**
	 * 入住导入模板下载地址
	 * @return
	 */
	List<StudentbedTemplate> getExcelImportHelp();

    R autoCheckIn(AutoPresortVO autoPresortVO);

	IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	R batchAdjust(StudentbedVO studentbed);

	/**
	 * checkStudents and checkBeds return an AdjustCheckVO from the same StudentbedVO that
	 * batchAdjust takes.
	 */
	AdjustCheckVO checkStudents(StudentbedVO studentbed);

	AdjustCheckVO checkBeds(StudentbedVO studentbed);

	IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> pages, StudentVO studentVO);

	List<BedDetailVO> planBed(Long roomId);

	/**
	 * Inverse of planBed: a bed id maps to one room view, while planBed maps a room id to its
	 * beds.
	 */
	ResourceRoomVO planRoom(Long bedId);

	/**
	 * These getAlLFree methods return ImportStuBedVO rows level by level, from campus down to
	 * rooms and room sex, while getAlLFreeBeds returns BedsVO.
	 */
	List<ImportStuBedVO> getAlLFreeCampus();

	List<ImportStuBedVO> getAlLFreeParks();

	List<ImportStuBedVO> getAlLFreeBuildings();

	List<ImportStuBedVO> getAlLFreeUnits();

	List<ImportStuBedVO> getAlLFreeFloors();

	List<ImportStuBedVO> getAlLFreeRooms();

	List<ImportStuBedVO> getAlLFreeRoomSexs();
}
