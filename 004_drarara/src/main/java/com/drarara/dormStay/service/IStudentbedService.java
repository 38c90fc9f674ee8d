/*
 * Declares the service contract for student bed records, extending BasicService<Studentbed> so an
 * implementation also carries the inherited generic operations for that entity. By signature, the
 * operations fall into groups. Bed moves (check-in, check-out, adjust, swap) return an untyped R.
 * Lookups step through garden, building, unit, floor, room and bed, filtered by sex and school
 * year. The rest cover Excel import templates, workflow entry points fed a Map of strings,
 * IPage-based paging and report queries.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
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
 * 学生床位 服务类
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

	/**
	 * The bed and student arrive as Long ids with the acting BladeUser, while stuArea and both
	 * remarks are free text; the outcome comes back only inside the untyped R.
	 */
	R checkIn(Long bedId, Long studentId, String no, BladeUser user, String remark, String stuArea, String remark1);

	/**
	 * Unlike checkIn, the bed id and ckId arrive as Strings, so callers pass ids as text here;
	 * checkType is a plain string with no enum limiting its values.
	 */
	R checkOut(String bedId, String checkType, String ckId, BladeUser user, String remark);

	/**
	 * Names both the bed being left and the bed being entered for one student, with a separate
	 * remark for each side of the move.
	 */
	R adjust(Long checkOutBedId, Long checkInBedId, Long studentId, BladeUser user, String checkOutRemark, String checkInRemark);

	R changeIoFlag(Long sbId, String dormState);

	/**
	 * Takes two bed ids but neither a student id nor a BladeUser, unlike adjust; the remarks again
	 * split into a check-out side and a check-in side.
	 */
	R swapBed(Long checkOutBedId, Long checkInBedId, String checkOutRemark, String checkInRemark);

	R getInfoByStudentId(String studentId);

	R getDormInfoByStudentId(Long studentId);

	R getDormInfoById(Long sbId);

	R swapRoom(Long bedId, Long roomId);

	/**
	 * This and checkStudentBedState return a boxed Boolean, so a caller that unboxes the result
	 * must handle a null value.
	 */
	Boolean checkStudentState(Long studentId);

	Boolean checkStudentBedState(Long bedId);

	/**
	 * 导入保存
	 * @param importList
	 * @param bladeUser
	 */
	boolean importExcel(List<StudentbedTemplate> importList, BladeUser bladeUser);

	/**
	 * Differs from importExcel only by the extra Map of string parameters passed alongside the
	 * rows and user.
	 */
	boolean importExcelCheckOut(List<StudentBedOutTemplate> importList, BladeUser bladeUser, Map<String,String> param);

	R getRoomListByTeacher();

	List<StudentbedVO> selectAllStudentbed();

	R getClassInStaySituation(StudentbedVO studentbedVO);

	R selectStudentBedByRoom(StudentbedVO studentbedVO);

	R getRoomChiefSituation(String studentId);

	IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String queryKey );

	R<StudentbedVO> getStudentBedByStudentId(String studentId);

	R getRoomTreeByInspector();

	/**
	 * studentId and schoolYear are Strings here, while queryBuildingDeptVO takes schoolYear as a
	 * Long, so callers convert depending on which method they use.
	 */
	StudentbedVO queryStudentBedByQueryKey(String studentId, String schoolYear);

	StudentbedVO queryStudentBedByBedId(Long bedId);

	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long schoolYear);

	ResourceBedVO getResourceRoomAndBed(Long bedId);

	/**
	 * Starts the resource chain: garden results lead to getBuildingByGarden, then
	 * getUnitByBuilding, getFloorByAreaId, getResourceRoom and getResourceBed, each taking the
	 * parent id and the sex filter.
	 */
	List<ResourceGardenVO> getGardenResource(Long studentId, Long bedId,String sex);

	List<ResourceBuildingVO> getBuildingByGarden(Long gardenId , Long schoolYear, String sex);

	List<ResourceBuildingVO> getUnitByBuilding(Long buildingId , Long schoolYear, String sex);

	List<ResourceFloorVO> getFloorByAreaId(Long areaId,Long schoolYear,String floorNo, String sex);

	List<RoomsVO> getResourceRoom(Long areaId, Long floorId,String remark, String sex);

	List<ResourceRoomVO> getResourceRoomList(Long areaId, Long floorId,String remark, String sex, String queryKey, String schoolYear);

	List<AreasVO> getBuildingByAreaId(Long areaId);

	List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId);

	List<BedDetailVO> getResourceBed(Long roomId,String sex);

	BedDetailVO queryBedInfo(Long bedId);

	List<TeacherVO> queryTeacherByStudent(Long studentId);

	List<TeacherVO> queryMasterByStudent(Long studentId);

	List<TeacherVO> queryBuildingByStudent(Long buildingId);

	R getEmptyBedList(String queryKey);

	RoomsVO getRoomById(Long roomId);

	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * Besides the room and area ids, this floor query takes the current login and school year as
	 * strings.
	 */
	List<ResourceFloorVO> queryResourceFloor(Long roomId, Long areaId,String queryKey,String sex, String currLogin, String schoolYear);

	R getStudentRoomListByKeyword(String schoolYear, String queryKey);

	List<Areas> queryAreasTree(String sex);

	List<Rooms> queryRoomsTree(String sex);

	List<Floors> queryFloorsTree(String sex);

	List<Areas> queryAreas(Long id, String sex);

	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId);

	List<BedsVO> getAlLFreeBeds();

	/**
	 * Takes only a bed and the acting user, whereas autoPresortCheckIn below takes no arguments
	 * and autoCheckIn takes an AutoPresortVO.
	 */
	R checkInPresort(Long bedId, BladeUser user);

	/**
	 * 自动入住
	 **/
	R autoPresortCheckIn();

	List<StudentbedVO> queryStudentBed(Long buildingId);

	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 * 流程审批-学生搬离宿舍
	 */
	Boolean flowCheckOut(Long studentId, Long studentbedId, Long buildingId);

	/**
	 * 批量退宿前先判断选中的学生存不存在床位
	 * @param studentId
	 * @param studentbedVO
	 * @return
	 */
    Integer checkStuBeds(String studentId, StudentbedVO studentbedVO);

	/**
	 * 批量退宿
	 * @param checkOutDate
	 * @param remark
	 * @param studentbedVO
	 * @return
	 */
	R batchCheckOut(String studentIds, String checkOutDate, String remark, StudentbedVO studentbedVO);

	/**
	 * 查询床位详情
	 * @param bedId
	 * @return
	 */
	R<StudentBedDetailVO> studentBedDetail(Long bedId);

	List<StudentbedVO> queryStudentBedByBuilding(Long buildingId);

	/**
	 * 根据楼栋，查询所有有学生的床位，返回map集合
	 * @param buildingId
	 * @return
	 */
	List<Map<String,String>> queryStudentBedMapByBuilding(Long buildingId);

	/**
	 * 查询床位是否有人
	 * @param bedId
	 * @return
	 */
	R checkStudentBed(Long bedId);

	/**
	 * The four flow methods receive their input as a Map of string keys to string values, so ids
	 * and dates inside it are text the implementation must parse.
	 */
	R flowStuCheckOut(Map<String, String> value);

	R flowAdjust(Map<String, String> value);

	R flowOutSchool(Map<String, String> value);

	R flowTemporary(Map<String, String> value);

	/**
	 * Paged counterpart to the room lists above; the filter travels in a ResourceRoomVO instead of
	 * separate parameters.
	 */
	IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO resourceRoomVO);

	IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO bedDetailVO);

	/**
	 *
	 * 导入帮助
	 *
	 *
	 *
	 * @return
	 */
	List<StudentbedTemplate> getExcelImportHelp();


	R autoCheckIn(AutoPresortVO auto);

	IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbedVO);

	/**
	 * batchAdjust, checkStudents and checkBeds share the same StudentbedVO input, and the two
	 * checks return an AdjustCheckVO rather than an R.
	 */
	R batchAdjust(StudentbedVO studentbedVO);

	AdjustCheckVO checkStudents(StudentbedVO studentbedVO);

	AdjustCheckVO checkBeds(StudentbedVO studentbedVO);

	IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO studentVO);

	List<BedDetailVO> planBed(Long sbId);


	ResourceRoomVO planRoom(Long buildingId);

	/**
	 * Each of these seven lists returns the same ImportStuBedVO element type, one list per level
	 * from campus down to room and room sex.
	 */
	List<ImportStuBedVO> getAlLFreeCampus();
	List<ImportStuBedVO> getAlLFreeParks();
	List<ImportStuBedVO> getAlLFreeBuildings();
	List<ImportStuBedVO> getAlLFreeUnits();
	List<ImportStuBedVO> getAlLFreeFloors();
	List<ImportStuBedVO> getAlLFreeRooms();
	List<ImportStuBedVO> getAlLFreeRoomSexs();

	List<Areas> queryBuildingTree();

	/**
	 * The three recall methods take a check-in record, a check-out record and a bed id
	 * respectively, and each reports through a boxed Boolean.
	 */
	Boolean recallCheckIn(Studentbed studentbed);

	Boolean recallCheckOut(StudentbedCheckout checkout);

	Boolean recallStudentBed(Long bedId);

	R cancelChoose();

    R syncChooseDormPay(String queryKey);

	/**
	 * 宿舍资源
	 * 按宿舍楼分类
	 * @return
	 */
	List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO buildingStudentBedReprotVO);
	List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO buildingStudentBedReprotVO);


	/**
	 * 按学生活动查询学生床位
	 * @param keyword
	 * @return
	 */
	List<Map<String, Object>> queryDormClassTree(String keyword);

	List<StudentbedVO> queryStuByRoomId(Long roomId);
	//添加树形结构
    List<ResourceTreeVO> dormLazyTree(String gradeId, Long majorId, String deptId, String bedId);

	/**
	 * Takes the same four filters as dormLazyTree and returns the same ResourceTreeVO nodes.
	 */
	List<ResourceTreeVO> dormLazyBedTree(String gradeId, Long majorId, String deptId, String bedId);

    /**
     * Takes only the bed being entered, unlike adjust, which also names the bed being left.
     */
    R apiFlowAdjust(Long checkInBedId, Long studentId, BladeUser user, String checkOutRemark);
	//获取系统管理员配置的宿管房间权限
	String getRoleRooms();

	R getStudentBedByClass(StudentbedVO studentbedVO);

	/*
	各科宿舍安排报表
	 */
	List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO deptFullDormReprotVO);

	List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO mixDeptDormReprotVO);

	/**
	 * Returns a primitive int, so there is no null case for callers to handle.
	 */
	int getOtherRooms(Long roomId);
}
