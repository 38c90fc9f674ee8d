/*
 * Declares the service contract for student bed records. It inherits BasicService<Studentbed>, so
 * any implementation also carries the framework's generic persistence operations for that entity.
 * Paged queries take an IPage plus a filter object and return a page of the same element type.
 * Check-in, check-out, adjust and swap operations return the framework R wrapper. Spreadsheet
 * imports take lists of template rows and a BladeUser and report a boolean, and several flow entry
 * points take a Map of string parameters; the interface holds no state and fixes no call order.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.FlowTreeVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.custom.entity.WhzyStudentbedCheckout;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormStay.dto.CheckInDTO;
import com.drarara.dormStay.dto.RoomBedReportDTO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.template.AdjustTemplate;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.excel.template.StudentNoBedTemplate;
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.LxfjVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceBedVO;
import com.drarara.dormStay.vo.ResourceBuildingDeptVO;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.RoomBedReportVO;
import com.drarara.dormStay.vo.StudentBedDetailVO;
import com.drarara.dormStay.vo.StudentBedInfoVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.vo.DeptTreeVO;

/**
 * 学生床位信息 服务类
 *
 */
public interface IStudentbedService extends BasicService<Studentbed> {

	/**
	 * Returns a page of StudentbedVO filtered by the fields set on the studentbed argument; the
	 * same IPage type goes in and comes out, so the caller supplies the paging settings and reads
	 * the records from the result.
	 */
	IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	/**
	 * Same parameter and return shape as selectStudentbedPage, giving callers a second query over
	 * the same page and filter types.
	 */
	IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	/**
	 * Start date and building id arrive as Strings, so their parsing and accepted format belong to
	 * the implementation. The outcome comes back in an untyped R whose payload type the signature
	 * does not fix. This overload differs from the seven-argument checkIn further down, which
	 * takes bedState, isOpen, realTime and checkinType instead.
	 */
	R checkIn(Long studentId, Long bedId, String startDate, BladeUser user, String reason, String remark, String studentCategory, String buildingId);

	/**
	 * Identifies the record by a String studentbedId, unlike most methods here, which use Long
	 * ids; this overload has no deductStatus.
	 */
	R checkOut(String studentbedId,String tenantId, String reason, BladeUser user, String checkOutTime);

	/**
	 * Adds deductStatus to the five-argument checkOut, so callers pick the overload that matches
	 * the parameters they hold.
	 */
	R checkOut(String studentbedId,String tenantId, String reason, BladeUser user, String checkOutTime, String deductStatus);

	/**
	 * Source and target beds are Long ids and adjustTime is a String; no tenant is passed, in
	 * contrast to the next overload.
	 */
	R adjust(Long studentId,Long sourceBedId, Long targetBedId, BladeUser user, String reason, String remark, String adjustTime);

	/**
	 * Same as the previous adjust with an explicit tenantId argument.
	 */
	R adjust(Long studentId,Long sourceBedId, Long targetBedId, BladeUser user, String reason, String remark, String adjustTime,String tenantId);

	/**
	 * ioFlag is a free String, so the allowed values are set by the implementation.
	 */
	R changeIoFlag(Long studentbedId, String ioFlag);

	/**
	 * Takes the two students plus a remark and tenant; the overload below also takes an adjustTime
	 * String.
	 */
	R swapBed(Long sourceStudentId, Long targetStudentId,String remark, String tenantId);

	R swapBed(Long sourceStudentId, Long targetStudentId,String remark, String tenantId, String adjustTime);

	/**
	 * Takes studentId as a String, while getDormInfoByStudentId below takes a Long, so a caller
	 * holding one form must convert it for the other.
	 */
	R getInfoByStudentId(String studentId);

	R getDormInfoByStudentId(Long studentId);

	R getDormInfoById(Long studentbedId);

	R swapRoom(Long sourceStudentId,Long targetStudentId);

	/**
	 * Returns a boxed Boolean, so a caller that unboxes the result into a primitive gets a
	 * NullPointerException if an implementation returns null.
	 */
	Boolean checkStudentState(Long studentId);

	Boolean checkStudentBedState(Long bedId);

	/**
	 * Import methods take already-parsed spreadsheet rows plus the acting BladeUser and report the
	 * outcome as a primitive boolean.
	 */
	boolean importExcel(List<StudentbedTemplate> data, BladeUser user);

	boolean adjImportExcel(List<AdjustTemplate> data, BladeUser user);

	boolean importRoomExcel(List<StudentbedRoomTemplate> data, BladeUser user);

	/**
	 * This overload carries an extra Map of string parameters; the two-argument
	 * importExcelCheckOut further down takes only the rows and the user.
	 */
	boolean importExcelCheckOut(List<StudentBedOutTemplate> data, BladeUser user, Map<String, String> paramMap);

	/**
	 * Unlike the list imports above, this acts on a single studentbedId and returns a boxed
	 * Boolean.
	 */
	Boolean importCheckOut(Long studentbedId, String reason, String remark, BladeUser user);

	R getRoomListByTeacher();

	List<StudentbedVO> selectAllStudentbed();

	/**
	 * Both inputs are lists of Long ids, and rows come back as maps of String to String, so
	 * callers read values by key rather than through a typed object.
	 */
	List<Map<String, String>> getClassInStay(List<Long> classId, List<Long> build);

	R getClassInStaySituation(StudentbedVO studentbed);

	R selectStudentBedByRoom(StudentbedVO studentbed);

	R getRoomChiefSituation(String bedId);

	/**
	 * Filters by a single keyword String, whereas getStudentBedInfoNew takes a QueryStudentVO that
	 * carries the filter fields.
	 */
	IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page, String keyword);

	IPage<StudentBedInfoVO> getStudentBedInfoNew(IPage<StudentBedInfoVO> page, QueryStudentVO queryStudentVO);

	/**
	 * One of two methods in this interface whose R is typed, so the payload is a StudentbedVO
	 * without casting; studentBedDetail is the other.
	 */
	R<StudentbedVO> getStudentBedByStudentId(String studentId);

	R getTeacherStudentList(Long studentId, String studentName);

	R getRoomTreeByInspector();

	StudentbedVO queryStudentBedByQueryKey(String resourceCode, String name);

	StudentbedVO queryStudentBedByBedId(Long bedId);

	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long buildingId);

	ResourceBedVO getResourceRoomAndBed(Long deptId);

	ResourceBedVO getResourceBedByRole(Long buildingId);

	/**
	 * Location filters mix Long (campusId, parkId) and String (buildingId, unitId, isNew) types;
	 * the same five-parameter list recurs in getBuildingByGarden and getUnitByBuilding.
	 */
	List<ResourceGardenVO> getGardenResource(Long campusId, Long parkId, String buildingId, String unitId, String isNew);

	List<ResourceBuildingVO> getBuildingByGarden(Long campusId, Long parkId, String buildingId, String unitId, String isNew);

	List<ResourceBuildingVO> getUnitByBuilding(Long campusId, Long parkId, String buildingId, String unitId, String isNew);

	/**
	 * Takes unitId both as a Long and as a String named unitId2; getResourceRoom uses the same
	 * pair.
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long unitId, Long buildingId, String unitId2, String isNew);

	List<RoomsVO> getResourceRoom(Long unitId, Long buildingId, String unitId2, String isNew);

	/**
	 * Every filter after floorId and buildingId is a String, so values such as sex or isCheck
	 * reach the implementation unparsed.
	 */
	List<ResourceRoomVO> getResourceRoomList(Long floorId, Long buildingId, String isNew, String isCheck, String unitId, String gradeId, String deptId, String sex, String isFeature);

	List<AreasVO> getBuildingByAreaId(Long gardenId);

	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId);

	List<BedDetailVO> getResourceBed(Long deptId, String studentId);

	BedDetailVO queryBedInfo(Long bedId);

	List<TeacherVO> queryTeacherByStudent(Long teacherId);

	List<TeacherVO> queryMasterByStudent(Long teacherId);

	List<TeacherVO> queryBuildingByStudent(Long teacherId);

	/**
	 * All query criteria arrive packed into one String named params, whose layout is defined by
	 * the implementation.
	 */
	R getEmptyBedList(String params);

	RoomsVO getRoomById(Long roomId);

	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * Nine filter parameters: campusId and parkId are Long and the rest are Strings.
	 */
	List<ResourceFloorVO> queryResourceFloor(Long campusId, Long parkId, String unitId, String buildingId, String onlyChildren, String queryFloor, String value, String objectClass, String buildingKeyword);

	R getStudentRoomListByKeyword(String dormId, String condition);

	List<Areas> queryAreasTree(String areaName);

	List<Rooms> queryRoomsTree(String areaName);

	List<Floors> queryFloorsTree(String floorName);

	List<Areas> queryAreas(Long campusId,String areaName);

	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId);

	/**
	 * Takes no arguments, so any filtering is fixed inside the implementation; getAlLFreeRoomBeds
	 * and getJshyAlLFreeRoomBeds share this shape.
	 */
	List<BedsVO> getAlLFreeBeds();

	List<BedsVO> getAlLFreeRoomBeds();

	List<BedsVO> getJshyAlLFreeRoomBeds();

	R checkInPresort(Long studentId, BladeUser user);

	R autoPresortCheckIn();

	List<StudentbedVO> queryStudentBed(Long buildingId);

	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	List<TeacherVO> getDormAdminByBuidlngIdV1(Long buildingId);

	List<TeacherVO> getMyDormAdminByBuidlngId(Long buildingId);

	/**
	 * Takes a whole StudentbedCheckout entity; the overload further down identifies the record by
	 * Long id, bedId and studentId instead.
	 */
	Boolean flowCheckOut(StudentbedCheckout studentbedcheckout);

	/**
	 * Same shape as flowCheckOut but takes a WhzyStudentbedCheckout from the custom package.
	 */
	Boolean flowWhzyCheckOut(WhzyStudentbedCheckout studentbedcheckout);

	/**
	 * Returns an Integer, not a Boolean, so the caller interprets the number itself.
	 */
	Integer checkStuBeds(String studentId, StudentbedVO studentbed);

	Integer checkIsStuBeds(String studentId);

	/**
	 * studentbedId is a String here, as in checkOut, and a StudentbedVO is passed alongside it.
	 */
	R batchCheckOut(String studentbedId, String tenantId, String reason, StudentbedVO studentbed);

	R<StudentBedDetailVO> studentBedDetail(Long studentbedId);

	List<StudentbedVO> queryStudentBedByBuilding(Long areaId);

	/**
	 * Adds a schoolYear String to the building query above; the Map-returning pair that follows
	 * repeats the same pairing.
	 */
	List<StudentbedVO> queryStudentBedByBuildingAndTime(Long areaId, String schoolYear);

	List<Map<String, String>> queryStudentBedMapByBuilding(Long areaId);

	List<Map<String, String>> queryStudentBedMapByBuildingAndTime(Long areaId, String schoolYear);

	R checkStudentBed(Long studentId);

	/**
	 * The flow methods from here through flowTemporary take all inputs as a Map of String to
	 * String, so the key names form their contract.
	 */
	R flowStuCheckOut(Map<String, String> paramMap);

	R flowAdjust(Map<String, String> paramMap);

	R flowOutSchool(Map<String, String> paramMap);

	R flowTemporary(Map<String, String> paramMap);

	/**
	 * The paged room and bed queries use their own VO both as the element type and as the filter
	 * object.
	 */
	IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO resourceRoomReq);

	IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO bedVoReq);

	/**
	 * A dataType String selects the template rows returned, while getExcelRoomImportHelp takes no
	 * argument.
	 */
	List<StudentbedTemplate> getExcelImportHelp(String dataType);

	List<StudentbedRoomTemplate> getExcelRoomImportHelp();

	R autoCheckIn(AutoPresortVO autoPresortVO);

	IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	R batchAdjust(StudentbedVO studentbedvo);

	AdjustCheckVO checkStudents(StudentbedVO studentbedvo);

	AdjustCheckVO checkBeds(StudentbedVO studentbedvo);

	IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page,StudentVO student);

	List<BedDetailVO> planBed(Long roomId);

	ResourceRoomVO planRoom(Long roomId);

	/**
	 * The eleven parameterless methods from here through getJshyAlLFreeRoomSexs all return
	 * List<ImportStuBedVO>, so callers share one row type across them.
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
	List<Areas> queryBuildingTree();

	/**
	 * The recall methods return boxed Booleans; recallStudentBed takes only an id, while the two
	 * above take whole entities.
	 */
	Boolean recallCheckIn(Studentbed studentbed);

	Boolean recallCheckOut(StudentbedCheckout studentbedcheckout);

	Boolean recallStudentBed(Long studentbedId);

	R cancelChoose();

	R syncChooseDormPay(String id);

	/**
	 * The report methods receive a BuildingStudentBedReprotVO as the filter and return a list of
	 * that same type.
	 */
	List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO buildingStudentBedReprotVO);

	List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO buildingStudentBedReprotVO);

	List<BuildingStudentBedReprotVO> deptStudentBedReprotNew(BuildingStudentBedReprotVO buildingStudentBedReprotVO);
	/**
	 * 查询宿舍、班级和人员
	 * @param condition
	 * @return
	 */
	List<Map<String, Object>> queryDormClassTree(String condition);

	List<StudentbedVO> queryStuByRoomId(Long roomId);

	List<StudentbedVO> queryStuDetail(Long roomId, String studentName);

	/**
	 * The lazy-tree methods share areaName, parentId, unitId and isNew, and the ByDept variant
	 * adds a Long deptId.
	 */
	List<ResourceTreeVO> dormLazyTree(String areaName,Long parentId,String unitId,String isNew);

	List<ResourceTreeVO> dormLazyTreeByDept(String areaName,Long parentId,String unitId,String isNew,Long deptId);

	List<ResourceTreeVO> dormLazyAllTree(String areaName,Long parentId,String unitId,String isNew);

	List<ResourceTreeVO> dormLazyFreeTree(String areaName,Long parentId,String unitId,String isNew);

	List<ResourceTreeVO> dormLazyBedTree(String areaName,Long parentId,String unitId,String isNew);

	/**
	 * Bed ids are Long and the remark is a String; apiFlowSwapBed takes a StudentbedAdjustment
	 * entity instead of separate fields.
	 */
	R apiFlowAdjust(Long bedId, Long toBedId,BladeUser user, String adjustRemark);

	R apiFlowSwapBed(Long studentId, Long toStuId, StudentbedAdjustment studentbedAdjustment);

	R getStudentBedByClass(StudentbedVO studentbed);

	List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO deptFullDormReprotVO);

	List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO deptFullDormReprotVO);

	/**
	 * Returns a primitive int, so callers have no null case to handle.
	 */
	int getOtherRooms(Long roomId);

	List<TeacherVO> getDormAllAdmin(Long buildingId,Long deptId,String name,Long campusId);

	List<TeacherVO> getDormManager(Long buildingId,Long deptId,String name,Long campusId);

	/**
	 * Takes and returns nothing, so its effect shows only through side effects or thrown
	 * exceptions.
	 */
	void access();

	R checkOutByPay(Long payId);

	Integer queryOtherKingRooms(Long roomId);

	ResourceRoomVO getResourceRoomInfo(Long roomId);

	IPage<QueryStudentVO> getDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO queryStudentVO);

	/**
	 * Keys are Strings mapped to Long values, and a Map cannot hold duplicate keys.
	 */
	Map<String,Long> getAllStudentNoAndId();

    IPage<QueryStudentVO> getMyDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO queryStudentVO);

	List<Areas> queryAllBuildingTree();

	/**
	 * Both sync methods take a bedNo String and return void.
	 */
	public void syncBedLock(String bedNo);

	public void syncBedState(String bedNo);

	/**
	 * Accepts a list of Long ids in one call, unlike the single-id recall methods above.
	 */
	R recall(List<Long> studentbedIds);

	List<String> queryBedNoRepetition();

	QueryStudentVO getDormStudentByStudentNo(String studentNo);


	StudentbedVO getStudentByStudentNo(String studentNo);
	/*
	 * 批量入住
	 * */
	R batchCheckIn(StudentbedVO studentbed);
	/*
	* 流程入住
	* */
	Boolean flowCheckIn(StudentbedCheckin studentbedCheckin);

	R thirdPartCheckIn(Long studentbedId, Long bedId);

	StudentDTO getStudentByNo(String studentNo);


	/**
	 * xgh is passed through as a String, and the result is a list of Strings.
	 */
	List<String> queryStuNoList(String xgh);

	/*
	*
	* 身份证唯一性查重
	* */
    Long checkIdentity(String certificateNumber,String name);

	/**
	 * Exports rows as maps of String to Object; getDeptTreeByDataResult takes a list of that same
	 * shape, so the two can be chained.
	 */
	List<Map<String, Object>> exportDataForMap();

	List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> mapList);

	List<Map<String, Object>> exportDataForMapByAreaId(String areaId);

	/**
	 * Returns void. The New variant adds operator, operatorCode, an Integer yearMonth and a Long
	 * create_dept, while the WithTimeRange variant adds only the operator fields.
	 */
	void saveItoryAndOutId(Long studentbedId,Long outId,String type);

	void saveItoryAndOutIdNew(Long studentbedId,Long outId,String type, String operator, String operatorCode, Integer yearMonth, Long create_dept);

	void saveItoryAndOutIdWithTimeRange(Long studentbedId,Long outId,String type, String operator, String operatorCode);

	Integer queryUnitBuild(Long unitId);

	boolean importNoBedExcel(List<StudentNoBedTemplate> data, BladeUser user);

	R syncDormPay(String orderNo);

	Integer countRoomMinority(Long roomId, String roomNo);

	Integer countRoomMinorityTemp(Long roomId, String roomNo);

	/**
	 * Takes a primitive int i and a String show alongside roomId, and returns raw Map elements
	 * whose key and value types are not fixed.
	 */
	List<Map> getRoomMinorityTempList(Long roomId, int i, String show);

	Integer countRoomOrigin(Long roomId, String roomNo);

	Integer countRoomOriginTemp(Long roomId, String roomNo);

	List<Map> getRoomOriginTempList(Long roomId, int i, String show);

	List<BedsVO> getFreeBedByStudentNo(String studentNo);

	/**
	 * Returns a primitive boolean, unlike the boxed checks elsewhere in this interface.
	 */
	boolean isEmptyRoom(Long roomId);

	void syncCheckOutStu(String studentNo);

	List<ImportStuBedVO> getAlLRooms();

    List<StudentbedChangeVO> getMyDormHistory(String studentNo);

	StudentbedVO getStudentBed(String studentNo);

    R flowCheck(Map<String, String> params);

    Integer getStudentResRole(String studentNo);

    List<BedsVO> queryBedListByBed(String resourceCode, String resourceCodes, String dormitoryCodes);

    String getStuBedInfo(Long bedId);

	String getStuBedInfoSXSF(Long bedId);

	List<FlowTreeVO> getFreeRoomTreeBySex(String sex);

	List<FlowTreeVO> getFreeBedsTree();

	List<FlowTreeVO> getAllBedsTree();

    IPage<RoomBedReportVO> roomBedReport(IPage<RoomBedReportVO> page, RoomBedReportDTO roomBedReportDTO);

	R checkInApplication(String studentNo);

	R checkInApplicationList(String studentNo);

	R flowCheckSXSF(Map<String, String> params);

	R flowIntentionCheckInSXSF(Map<String, String> params);

    /**
     * Takes an IPage<LxfjVO> but returns an R, so the page reaches the caller inside the wrapper.
     */
    R assignListings(IPage<LxfjVO> page, CheckInDTO checkInDTO);

	R checkAdjustSXSF(String studentNo);

	R checkAdjustInApplicationList(String studentNo);

    R flowAdjustIntentionCheckInSXSF(Map<String, String> params);

    R queryStudentBedList(StudentbedVO studentbedvo);

	IPage<StudentbedVO> selectRosterPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	/**
	 * Second checkIn overload, where bedState, isOpen, realTime and checkinType are Strings; Java
	 * picks it over the first checkIn by its distinct parameter list.
	 */
	R checkIn(Long studentId, Long bedId, String bedState, BladeUser user, String isOpen, String realTime, String checkinType);

	/**
	 * This adjust overload takes a studentbedId first and an adjustmentType String.
	 */
	R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType);

	boolean importExcelCheckOut(List<StudentBedOutTemplate> list, BladeUser user);

	Boolean flowCheckOut(Long id, Long bedId, Long studentId);

	Boolean flowCheckIn(Long id, Long bedId, Long studentId);

	List<ImportStuBedVO> getBuildingByBuildingFullName(String buildingFullName);

	List<ImportStuBedVO> getBedsByRoomFullName(String roomFullName);

	/**
	 * The lookups by full building name, full room name or room id all return ImportStuBedVO
	 * lists.
	 */
	List<ImportStuBedVO> getBedsByRoomId(Long roomId);
}
