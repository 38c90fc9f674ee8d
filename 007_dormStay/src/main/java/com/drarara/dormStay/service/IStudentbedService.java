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
import com.drarara.dormStay.entity.StudentbedCheckout;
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
 * 学生床位表 服务类
 */
public interface IStudentbedService extends BasicService<Studentbed> {

	//根据既有条件分页查询
	IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	/**
	 * 学生入住
	 *
	 * @param studentId 学生id
	 * @param bedId 床位id
	 * @param ioFlag
	 * @return
	 */
	R checkIn(Long studentId,Long bedId,String ioFlag,BladeUser user);

	/**
	 * 学生退宿
	 *
	 * @param studentId
	 * @param bedId
	 * @param reason
	 * @param user
	 * @return
	 */
  	R checkOut(String studentId,String bedId,String reason,BladeUser user);

	/**
	 * 学生调寝
	 *
	 * @param studentId 学生id
	 * @param roomId 调宿后寝室id
	 * @param studentbedId 学生床位id
	 * @param user
	 * @return
	 */
  	R adjust(Long studentId,Long roomId,Long studentbedId,BladeUser user);

	/**
	 * 学生异动接口
	 *
	 * @param userId 学生ID
	 * @param flag 异动类型
	 * @return
	 */
	R changeIoFlag(Long userId,String flag);

	/**
	 * 学生换床位
	 *
	 * @param originBed 原床位id
	 * @param targetBed 要换的床位id
	 * @return
	 */
	R swapBed(Long originBed,Long targetBed);

	/**
	 * 根据学工号获取学生信息
	 *
	 * @param userId
	 * @return
	 */
	R getInfoByStudentId(String userId);

	/**
	 * 根据学工号获取学生床位信息
	 *
	 * @param userId
	 * @return
	 */
	R getDormInfoByStudentId(Long userId);

	/**
	 * 根据床位信息获取学生床位信息
	 *
	 * @param studentbedId
	 * @return
	 */
	R getDormInfoById(Long studentbedId);

	/**
	 * 学生换寝室
	 *
	 * @param originRoom 原寝室id
	 * @param targetRoom 要换的寝室id
	 * @return
	 */
	R swapRoom(Long originRoom,Long targetRoom);

	/**
	 * 给学生创建基础信息（学生卡 等）
	 *
	 * @param studentId
	 * @return
	 */
	Boolean checkStudentState(Long studentId);

	/**
	 * 查询学生床位信息信息
	 *
	 * @param studentId
	 * @return
	 */
	Boolean checkStudentBedState(Long studentId);

	/**
	 * 导入excel
	 *
	 * @param list
	 * @return
	 */
	boolean importExcel(List<StudentbedTemplate> list, BladeUser user);

	/**
	 * 导入excel批量退宿
	 *
	 * @param list
	 * @return
	 */
	boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user);

	/**
	 * 查询老师现管理的所有寝室
	 *
	 * @return
	 */
	R getRoomListByTeacher();

	/**
	 * 查询所有住宿学生
	 *
	 * @return
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * 查看某班住宿情况统计
	 *
	 * @param query
	 * @return
	 */
	R getClassInStaySituation(StudentbedVO query);

	/**
	 * 查看某寝室所有学生信息
	 *
	 * @param query
	 * @return
	 */
	R selectStudentBedByRoom(StudentbedVO query);

	/**
	 * 查看某辅导员下 宿舍长任命情况
	 *
	 * @param queryKey
	 * @return
	 */
	R getRoomChiefSituation(String queryKey);

	/**
	 * 查询所有学生入住信息
	 *
	 * @param page
	 * @param queryKey
	 * @return
	 */
	IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String queryKey);

	/**
	 * 根据StudentId查询住宿信息
	 *
	 * @param studentId
	 * @return
	 */
	R<StudentbedVO> getStudentBedByStudentId(String studentId);

	/**
	 * 根据用户所在班级，获取管理的寝室信息
	 *
	 * @param
	 * @return
	 */
	R getRoomTreeByInspector();

	/**
	 * 根据虚拟或实际班级和性别，获取入住的床位信息
	 *
	 * @param queryKey
	 * @param sex
	 * @return
	 */
	StudentbedVO queryStudentBedByQueryKey(String queryKey,String sex);

	/**
	 * 根据床位Id，查询入住床位信息
	 *
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryStudentBedByBedId(Long bedId);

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
   * @return
   */
  ResourceBedVO getResourceRoomAndBed(Long roomId);

	/**
	 * 获取园区宿舍资源信息
	 *
	 * @param campusId
	 * @param deptId
	 * @return
	 */
	List<ResourceGardenVO> getGardenResource(Long campusId,Long deptId,String sex);

	/**
	 * 根据楼栋id查询单元信息
	 *
	 * @param campusId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<ResourceBuildingVO> getBuildingByGarden(Long campusId,Long deptId,String sex);

	/**
	 * 根据楼栋id查询单元信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceBuildingVO> getUnitByBuilding(Long buildingId,Long deptId,String sex);

	/**
	 * 获取楼层宿舍资源信息
	 *
	 *
	 * @param areaId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long areaId,Long deptId,String sex,String queryKey);

	/**
	 * 获取楼层宿舍资源信息
	 *
	 *
	 * @param floorId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<RoomsVO> getResourceRoom(Long floorId,Long deptId,String sex,String queryKey);

	/**
	 * 获取楼层宿舍资源信息
	 *
	 *
	 * @param campusId
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<RoomsVO> getResourceRoomList(Long campusId,Long deptId,String sex,String queryKey,String areaId,String buildingId);

	/**
	 * 查询楼栋信息
	 *
	 * @param areaId
	 * @return
	 */
	List<AreasVO> getBuildingByAreaId(Long areaId);

	/**
	 * 查询楼层门禁床位信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId);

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
	 * 查询学生的辅导员
	 *
	 * @param studentId
	 * @return
	 */
	List<TeacherVO> queryTeacherByStudent(Long studentId);

	/**
	 * 查询空床
	 *
	 * @param roomId
	 * @return
	 */
	 R getEmptyBedList(String roomId);

	/**
	 * 查询寝室信息
	 *
	 * @param roomId
	 * @return
	 */
	RoomsVO getRoomById(Long roomId);

	/**
	 * 查询空床
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * 查询楼层资源
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceFloorVO> queryResourceFloor(Long campusId,Long deptId,String sex,String queryKey,String areaId,String buildingId);

	/**
	 * 根据关键词获取寝室
	 *
	 * @param rooms
	 * @param sex
	 * @return
	 */
	R getStudentRoomListByKeyword(String rooms,String sex);

	/**
	 * 查询楼栋树信息
	 *
	 *
	 * @param type
	 * @return
	 */
	List<Areas> queryAreasTree(String type);

	/**
	 * 查询寝室树信息
	 *
	 * @param areaId
	 * @return
	 */
	List<Rooms> queryRoomsTree(String areaId);

	/**
	 * 查询楼层数信息
	 *
	 * @param type
	 * @return
	 */
	List<Floors> queryFloorsTree(String type);

	/**
	 * 查询楼栋树信息
	 *
	 * @param campusId
	 * @return
	 */
	List<Areas> queryAreas(Long campusId,String sex);

	/**
	 * Takes only the unit id. The mapper counterpart also takes sex, so this implementation must
	 * supply that value itself.
	 */
	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId);

	/**
	 * 入住专用获取未入住住宿生信息
	 *
	 * @param
	 * @return
	 */
	List<BedsVO> getAlLFreeBeds();

	/**
	 * 预分配 入住学生
	 *
	 * @param batchId
	 * @param user
	 * @return
	 */
	R checkInPresort(Long batchId,BladeUser user);

	/**
	 * 自动排宿获取结果入住学生
	 *
	 * @return
	 */
	R autoPresortCheckIn();

	/**
	 * 查询学生住宿信息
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
	 * 审核通过去实现学生异动
	 *
	 * @param studentId
	 * @return
	 */
	Boolean flowCheckOut(Long studentId,Long reason,Long winId);

	/**
	 * 查询退宿信息
	 *
	 * @param query
	 * @return
	 */
	Integer checkStuBeds(String studentId,StudentbedVO query);

	/**
	 * 批量退宿
	 *
	 * @param studentId
	 * @param query
	 * @return
	 */
	R batchCheckOut(String studentId,String flag,String reason,StudentbedVO query);

	/**
	 * 学生详细信息get
	 *
	 *
	 * @param studentbedId
	 * @return
	 */
	R<StudentBedDetailVO> studentBedDetail(Long studentbedId);

	/**
	 * 获取楼栋下的住宿信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<StudentbedVO> queryStudentBedByBuilding(Long buildingId);

	/**
	 * Returns an R wrapper, not a Boolean like checkStudentBedState. Callers read the outcome from
	 * the response.
	 */
	R checkStudentBed(Long studentId);

	/**
	 * 请假离校异动审批通过
	 *
	 * @param
	 * @return
	 */
	R flowStuCheckOut(Map<String,String> dormHandler);

	/**
	 * 调宿异动审批通过
	 *
	 * @param
	 * @return
	 */
	R flowAdjust(Map<String,String> dormHandler);

	/**
	 * 出校异动审批通过
	 *
	 * @param
	 * @return
	 */
	R flowOutSchool(Map<String,String> dormHandler);

	/**
	 * 临时寝室异动审批通过
	 *
	 * @param
	 * @return
	 */
	R flowTemporary(Map<String,String> dormHandler);

	/**
	 * Returns the same IPage instance, filled with records and the total, as the mapper's paged
	 * query.
	 */
	IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> resourceRoomPage, ResourceRoomVO resourceRoomVO);

	/**
	 * Paged like pageRooms. The filter comes in through BedDetailVO.
	 */
	IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> bedDetailVOPage, BedDetailVO bedDetailVO);

	/**
	 * excel床位导入模板
	 *
	 * @return
	 */
	List<StudentbedTemplate> getExcelImportHelp();

	/**
	 * 自动排宿入住学生
	 *
	 * @param presort
	 * @return
	 */
	R autoCheckIn(AutoPresortVO presort);

	/**
	 * Pages the students who can be adjusted. The filter fields are passed through to the mapper's
	 * "query" parameter.
	 */
	IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	/**
	 * Works from one StudentbedVO describing the whole batch. The pre-checks are checkStudents and
	 * checkBeds.
	 */
	R batchAdjust(StudentbedVO query);

	/**
	 * Gathers the mapper's AdjustRoomVO rows into a single AdjustCheckVO result.
	 */
	AdjustCheckVO checkStudents(StudentbedVO query);

	/**
	 * Bed-side counterpart of checkStudents, for the same batch query.
	 */
	AdjustCheckVO checkBeds(StudentbedVO query);


	/**
	 * Paged student search. The page passed in comes back filled.
	 */
	IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO user);

	/**
	 * 房间统计图表，空寝室床位信息查询
	 *
	 * @param roomId
	 * @param
	 * @return
	 */
	List<BedDetailVO> planBed(Long roomId);

	/**
	 * 房间统计图表，寝室信息查询
	 *
	 * @param roomId
	 * @return
	 */
	ResourceRoomVO planRoom(Long roomId);

	/**
	 * This method and the getAlLFree* methods below return the free-bed location levels used for
	 * import. Each one matches the mapper method of the same name.
	 */
	List<ImportStuBedVO> getAlLFreeCampus();

	List<ImportStuBedVO> getAlLFreeParks();

	List<ImportStuBedVO> getAlLFreeBuildings();

	List<ImportStuBedVO> getAlLFreeUnits();

	List<ImportStuBedVO> getAlLFreeFloors();

	List<ImportStuBedVO> getAlLFreeRooms();

	List<ImportStuBedVO> getAlLFreeRoomSexs();

	/**
	 * 查询楼栋树信息
	 *
	 * @return
	 */
	List<Areas> queryBuildingTree();

	/**
	 * 撤回入住流程拒绝操作
	 *
	 * @param
	 * @return
	 */
	Boolean recallCheckIn(Studentbed studentbed);

	/**
	 * 撤回退宿流程拒绝操作
	 *
	 * @param
	 * @return
	 */
	Boolean recallCheckOut(StudentbedCheckout studentbedCheckout);

	/**
	 * 撤回调宿流程拒绝操作
	 *
	 * @param
	 * @return
	 */
	Boolean recallStudentBed(Long studentId);
}
