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
import com.drarara.dormStay.excel.template.StudentbedRoomTemplate;
import com.drarara.dormStay.excel.template.StudentbedTemplate;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.MixDeptDormReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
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
 * 学生床位关系信息表 服务类
 *
 */
public interface IStudentbedService extends BasicService<Studentbed> {

	/**
	 * 分页查询学生信息
	 * @param page page
	 * @param stay studentbedVO
	 * @return 分页对象
	 */
	IPage<StudentbedVO> selectStudentbedPage(IPage<StudentbedVO> page, StudentbedVO stay);

	/**
	 * 分页查询学生信息
	 * @param page page
	 * @param stay studentbedVO
	 * @return 分页对象
	 */
	IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO stay);

	/**
	 *  学生入住，所有的都调用此接口
	 * @param bedId bedId
	 * @param studentId studentId
	 * @param parameter parameter
	 * @param user user
	 * @param sex String
	 * @param checkInWay String
	 * @param remark String
	 * @return 返回信息
	 */
	R checkIn(Long bedId,Long studentId,String parameter,BladeUser user,String sex,String checkInWay,String remark);


	/**
	 *  学生退宿，管理员、自助退宿的进行分别处理，手机端自己申请退宿（未定），调用旧的退宿功能
	 * @param studentId studentId
	 * @param type 1、管理员退宿 2、自助退宿 3、申请退宿
	 * @param reason reason
	 * @param user 当前用户
	 * @param goRoomCode 目标房间
	 * @return 信息
	 */
	public R checkOut(String studentId, String type, String reason, BladeUser user, String goRoomCode);

	/**
	 * Two student ids are passed: studentId and studentId1. The order is significant, so keep it
	 * when calling.
	 */
	R adjust(Long studentId, Long bedId, Long studentId1, BladeUser user, String reason, String checkOutWay);

	/**
	 *  转存状态的更改
	 * @param studentbedId studentbedId
	 * @param ioFlag ioFlag
	 * @return Boolean
	 */
	R changeIoFlag(Long studentbedId,String ioFlag);

	/**
	 *  清理床位操作检修状态和锁定状态,根据安排主键
	 * @param studentbedId studentbedId
	 * @param studentId stuid
	 * @param ioFlag ioFlag
	 * @return Boolean
	 */
	R swapBed(Long studentbedId,Long bedId,String studentId,String ioFlag);

	/**
	 * The student id arrives as a String here, while the similar methods take a Long.
	 */
	R getInfoByStudentId(String studentId);

	/**
	 * Dorm info looked up by student id, where the next method uses the studentbed id.
	 */
	R getDormInfoByStudentId(Long studentId);

	/**
	 * Dorm info looked up by the studentbed arrangement id.
	 */
	R getDormInfoById(Long studentbedId);

	/**
	 * Arguments are ordered source room first, then target room.
	 */
	R swapRoom(Long roomSourceId, Long roomTargetId);

	/**
	 * @Description: 用于系统各处判断学生的宿舍状态
	 * @param studentId 学生ID
	 * @Return:  boolean
	 */
	Boolean checkStudentState(Long studentId);
	/**
	 * @Description: 用于专门用于限制申请退宿
	 * @param studentId 学生ID
	 * @Return:  boolean
	 */
	Boolean checkStudentBedState(Long studentId);

	/**
	 * 模板的导入导出
	 * @param studentbedTemplates studentbedTemplates
	 * @param user user
	 * @return boolean
	 */
	boolean importExcel(List<StudentbedTemplate> studentbedTemplates, BladeUser user);
	/**
	 *  批量按照寝室安排床位
	 * @param studentbedRoomTemplates studentbedRoomTemplates
	 * @param user user
	 * @return bool
	 */
	boolean importRoomExcel(List<StudentbedRoomTemplate> studentbedRoomTemplates, BladeUser user);

	/**
	 *  导入批量退宿
	 * @param studentBedOutTemplates studentBedOutTemplates
	 * @param user user
	 * @return bool
	 */
	boolean importExcelCheckOut(List<StudentBedOutTemplate> studentBedOutTemplates, BladeUser user,Map<String,String> param);

	/**
	 * @Description: 通过老师ID 获取带班房间列表
	 * @Return:  R
	 */
	R getRoomListByTeacher();

	/**
	 *  查询在住列表，转存，退宿
	 * @return 学生
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * @Description: 获取各班级在住比例
	 * @param classQuery classQuery
	 * @Return:  R
	 */
	R getClassInStaySituation(StudentbedVO classQuery);

	/**
	 * @Description: 获取各班级在住比例
	 * @param studentQuery studentQuery
	 * @Return:  R
	 */
	R selectStudentBedByRoom(StudentbedVO studentQuery);

  	/**
   	 * @Description: 根据老师或者条件获取寝室长详情
   	 * @param queryBuilder 条件
   	 * @Return: R
   	 */
  	R getRoomChiefSituation(String queryBuilder);
  
  	/**
	 * @Description: 办理入住-获取学生信息
	 * @param page 入参
	 * @param input 学号-姓名
	 * @Return: 床位分页对象
	 */
	IPage<StudentBedInfoVO> getStudentBedInfo(IPage<StudentBedInfoVO> page,String input);
  
  	/**
	 * @Description: 通过学号获取学生床位信息
	 * @param studentId 入参
	 * @Return: 床位对象
	 */
	R<StudentbedVO> getStudentBedByStudentId(String studentId);

	/**
	 * @Description:获取同一个楼栋下的寝室
	 * @Return: R
	 */
	R getRoomTreeByInspector();

	/**
	 *  查询学生床位对象
	 * @return Studentbed
	 */
	StudentbedVO queryStudentBedByQueryKey(String queryKey,String queryValue);

	/**
	 * The method name says bed id but the parameter is named studentId; check which id the
	 * implementation expects before calling.
	 */
	StudentbedVO queryStudentBedByBedId(Long studentId);

	/**
	 * @Description: 通过楼栋号查询楼栋下的部门名称
	 * @Return: 部门对象
	 */
	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long buildingId);

    /**
     * Rooms and beds of one building, gathered into a single object.
     */
    ResourceBedVO getResourceRoomAndBed(Long buildingId);

	/**
	 *  按照园区获取楼栋
	 * @param campusId campusId
	 * @param areaId areaId
  	 * @return 楼栋
	 */
	List<ResourceGardenVO> getGardenResource(Long campusId, Long areaId,String roleSql);

	/**
	 * @Description: 查询楼栋信息
	 * @param campusId campusId
	 * @param areaId areaId1
	 * @return 楼栋信息
	 */
    List<ResourceBuildingVO> getBuildingByGarden(Long campusId, Long areaId,String roleSql);

	/**
	 *  按照楼栋获取单元信息
	 * @param areaId areaId
	 * @return 单元
	 */
	List<ResourceBuildingVO> getUnitByBuilding(Long areaId,Long parentId,String roleSql);

	/**
	 *  按照园区获取楼层
	 * @param areaId areaId
	 * @return 楼层
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long areaId,Long parkId,String roleSql,String roleSel);

	/**
	 *  按照楼层获取房间
	 * @param floorId floorId
	 * @param roleSql 角色的sql
	 * @return 房间
	 */
	List<RoomsVO> getResourceRoom(Long floorId,Long parkId,String roleSql,String roleSel);

	/**
	 *  按照房间获取数据
	 * @param floorId floorId
	 * @param roleSql 角色的sql
	 * @return 房间
	 */
	List<ResourceRoomVO> getResourceRoomList(Long floorId,Long parkId,String roleSql,String roleSel,String sex,String sexValue);

	/**
	 * @Description: 当选择单元的时候执行操作，查询单元下的楼栋
	 * @param buildingId 单元ID
	 * @Return:  java.util.List<com.drarara.basedata.vo.AreasVO>
	 */
	List<AreasVO> getBuildingByAreaId(Long buildingId);

	/**
	 * @Description: 通过楼栋编号查询
	 * @param areaId buildingId  楼栋编号查询
	 * @Return: 院部信息集合
	 */
    List<BuildingDeptVO> getBuildingDeptByBuidling(Long areaId);

    /**
	 * @Description: 通过房间查询床位信息
	 * @param proomId 房间ID
	 * @param roleSql role 里面的sql
	 * @Return:  java.util.List<com.drarara.dormStay.vo.BedDetailVO>
	 */
	List<BedDetailVO> getResourceBed(Long proomId,String roleSql);

	/**
	 *  查看指定床位的详细信息
	 * @param bedId 床位ID
	 * @return 床位详情
	 */
	BedDetailVO queryBedInfo(Long bedId);

	/**
	 * @Description: 通过学生获取本人所在楼栋的管理老师
	 * @param studentId 学生
	 * @Return: 老师
	 */
	List<TeacherVO> queryTeacherByStudent(Long studentId);

	/**
	 * @Description: 通过学生Id 获取院系主任
	 * @param studentId 学生ID
	 * @Return:  java.util.List<com.drarara.basedata.vo.TeacherVO>
	 */
	List<TeacherVO> queryMasterByStudent(Long studentId);

	/**
	 * Returns TeacherVO entries keyed by the student.
	 */
	List<TeacherVO> queryBuildingByStudent(Long studentId);

	/**
	 * @Description: 过滤获得空寝室空床位的树
	 * @param roleSql 所属角色
	 * @Return:  R
	 */
	R getEmptyBedList(String roleSql);

	/**
	 * Single room by id.
	 */
	RoomsVO getRoomById(Long roomId);

	/**
	 *  查询房间空床位 可通用于宿管端，教师端的数据
	 * @param roomId 房间Id
	 * @return 需要返回空床位
	 */
	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * @Description: 初始状态选择单元，进而选择楼栋，楼层，根据角色信息 roleSql
	 * @param parkId 园区号
	 * @param buildingId 楼栋号
	 * @param roleSql 角色号
	 * @Return:  java.util.List<com.drarara.dormStay.vo.ResourceFloorVO>
	 */
	List<ResourceFloorVO> queryResourceFloor(Long parkId,Long buildingId,String roleSql,String roleSel,String sex,String status);

	/**
	 * @Description: 跟进关键字查询对应学生，并将结果放置匹配后的房间显示
	 * @param keyword 关键字
	 * @Return:  R
	 */
	R getStudentRoomListByKeyword(String keyword,String ss);

	/**
	 * The string argument is a filter fragment passed through to the query.
	 */
	List<Areas> queryAreasTree(String s);

	/**
	 * Rooms filtered by the string fragment, in the same style as queryAreasTree.
	 */
	List<Rooms> queryRoomsTree(String s);

	/**
	 * Floors filtered by the string fragment, in the same style as queryAreasTree.
	 */
	List<Floors> queryFloorsTree(String s);

	/**
	 * Child areas of parentId, further narrowed by the sql fragment.
	 */
	List<Areas> queryAreas(Long parentId,String sql);

	/**
	 * @Description: 选择楼栋的时候级联显示
	 * @param buildingId buildingId
	 * @Return:  java.util.List<com.drarara.dormStay.vo.BuildingDeptVO>
	 */
	List<BuildingDeptVO> getBuildingDeptByUnit(Long buildingId);

	/**
	 * All free beds, with no role filter parameter.
	 */
	List<BedsVO> getAlLFreeBeds();

	/**
	 *  获取所有房间空位,要按照权限控制拿
	 * @return java.util.List<BedsVO>
	 */
	List<BedsVO> getAlLFreeRoomBeds();

	/**
	 *  预分配入住表单生成
	 * @param presortId presortId
	 * @param currentUser currentUser
	 * @return 信息提示
	 */
	R checkInPresort(Long presortId,BladeUser currentUser);

	/**
	 *  自动入住
	 * @return R
	 */
	R autoPresortCheckIn();

	/**
	 *  通过房间编码 查询学生
	 * @param roomCode
	 * @return
	 */
	List<StudentbedVO> queryStudentBed(Long roomCode);

	/**
	 * @Description: 通过楼栋ID 获取老师信息
	 * @param buildingId 楼栋ID
	 * @Return  List<TeacherVO>
	 */
	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 * @param studentId
	 * @param bedId_N
	 * @param bedId_O
	 * @Return:  java.lang.Boolean
	 */
	Boolean flowCheckOut(Long studentId,Long bedId_N,Long bedId_O);

	/**
	 * @Description: 查询寝室的数量，如果人数为1，默认选中选项
	 * @param  query 筛选条件
	 * @Return 数量 1 or 多
	 */
	Integer checkStuBeds(String roleSql,StudentbedVO query);

	/**
	 *  批量退宿，通用，转年转国防退学，退宿退宿
	 * @param studentbedIds studentIds
	 * @param type type
	 * @param parameter parameter
	 * @param query query
	 * @return 信息
	 */
	R batchCheckOut(String studentbedIds,String type,String parameter,StudentbedVO query);

	/**
	 * @Description: 根据床位安排ID获取学生床位详情
	 * @param studentbedId
	 * @Return: com.drarara.dormStay.vo.StudentBedDetailVO
	 */
	R<StudentBedDetailVO> studentBedDetail(Long studentbedId);

	/**
	 *  根据楼栋Id，查询在住状态下的学生信息
	 * @param buildingId
	 * @return
	 */
	List<StudentbedVO> queryStudentBedByBuilding(Long buildingId);

	/**
	 *  查询时间
	 * @param buildingId
	 * @return
	 */
	List<Map<String,String>> queryStudentBedMapByBuilding(Long buildingId);


	/**
	 * @Description: 业务数据传递给客户端，判断此学生状态
	 *      1、可查看退宿申请页面，分配床位待入住
	 * @param  studentbedId
	 * @Return:  org.springblade.core.tool.api.R
	 */
	R checkStudentBed(Long studentbedId);

	/**
	 * Workflow callback for a student checkout; its inputs arrive as a string map.
	 */
	R flowStuCheckOut(Map<String, String> param);

	/**
	 * Workflow callback for a bed adjustment, with string map inputs.
	 */
	R flowAdjust(Map<String, String> param);

	/**
	 * Workflow callback for leaving school, with string map inputs.
	 */
	R flowOutSchool(Map<String, String> param);

	/**
	 * Workflow callback for a temporary stay, with string map inputs.
	 */
	R flowTemporary(Map<String, String> param);

    /**
     *  带分页查询房间信息，到时候定的相关信息 ，房间查询
     * @param page 分页
   	 * @param stay 参数
     * @return 服务类
     */
	IPage<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, ResourceRoomVO stay);
	/**
	 *  带分页查询床位信息，到时候定的相关信息 ， 查询无床位的房间
	 * @param page 分页
	 * @param stay 参数
	 * @return 服务类
	 */
	IPage<BedDetailVO> pageBeds(IPage<BedDetailVO> page, BedDetailVO stay);
	/**
	 *  获取模板辅助提示表格
	 * @return 返回模板提示
	 */
	List<StudentbedTemplate> getExcelImportHelp();
	/**
	 *  获取批量安排房间表格
	 * @return 返回模板提示
	 */
	List<StudentbedRoomTemplate> getExcelRoomImportHelp();

	/**
	 *  随机自动入住
	 * @param stay 参数
	 * @return 服务类
	 */
	R autoCheckIn(AutoPresortVO stay);

	/**
	 * @Description: 查询调床列表
	 * @param page page
	 * @param studentbed 学生床位信息
	 * @Return  IPage<StudentbedVO>
	 */
	IPage<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, StudentbedVO studentbed);

	/**
	 * @Description: 批量调床
	 * @param studentbedVO 信息
	 */
	R batchAdjust(StudentbedVO studentbedVO);

	/**
	 * @Description: 查看所有的学生信息，返回不符合要求的index
	 * @param studentbedVO 前端提交数据
	 * @Return: AdjustCheckVO
	 */
	AdjustCheckVO checkStudents(StudentbedVO studentbedVO);

	/**
	 * @Description: 查看所有床位信息
	 * @param studentbedVO 前端提交数据
	 * @Return: AdjustCheckVO
	 */
	AdjustCheckVO checkBeds(StudentbedVO studentbedVO);


    /**
     * Paged student search filtered by the given StudentVO.
     */
    IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page,StudentVO students);

	/**
	 * @Description: 计划安排-根据关键字查询学生的寝室信息
	 * @Return: 学生安排房间信息
	 */
    List<BedDetailVO> planBed(Long roomId);

    /**
     * Room view for planning; the single-room counterpart of planBed.
     */
    ResourceRoomVO planRoom(Long roomId);

    /**
     * Free campuses at campus level; the getAlLFree methods that follow each return the same
     * ImportStuBedVO rows, one level further down.
     */
    List<ImportStuBedVO> getAlLFreeCampus();

    List<ImportStuBedVO> getAlLFreeParks();

    List<ImportStuBedVO> getAlLFreeBuildings();

    List<ImportStuBedVO> getAlLFreeUnits();

    List<ImportStuBedVO> getAlLFreeFloors();

    List<ImportStuBedVO> getAlLFreeRooms();

	/**
	 * Free-room listings split by sex.
	 */
	List<ImportStuBedVO> getAlLFreeRoomSexs();

	List<ImportStuBedVO> getAlLFreeRoomRooms();

	List<ImportStuBedVO> getAlLFreeRoomRoomSexs();

	/**
	 * Building tree with no filter parameters.
	 */
	List<Areas> queryBuildingTree();

	/**
	 *  通过寝室安排id来销毁寝室安排实体
	 * @param sb
	 * @return
	 */
	Boolean recallCheckIn(Studentbed sb);

	/**
	 * Reverses a checkout using the given checkout record.
	 */
	Boolean recallCheckOut(StudentbedCheckout sbc);

	/**
	 * Reverses a studentbed arrangement by its id.
	 */
	Boolean recallStudentBed(Long sbId);

	/**
	 * Cancels the current choose-dorm selection.
	 */
	R cancelChoose();

	/**
	 * Syncs choose-dorm payment state for the given order id.
	 */
	R syncChooseDormPay(String orderId);

	/**
	 * Building report filtered by a query object of the same type as the rows returned.
	 */
	List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO query);

	/**
	 * Department report that uses the same view type as the building report.
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO query);

	/**
	 * @Description: 自定义组织架构方式查询班级学生住宿信息
	 * @param queryBuilder 面板信息
	 * @Return: 信息
	 */
	List<Map<String, Object>> queryDormClassTree(String queryBuilder);

	/**
	 *  通过roomId查询房间学生信息
	 * @param roomId
	 * @return
	 */
	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * Lazy tree loaded one level at a time under parentId.
	 */
	List<ResourceTreeVO> dormLazyTree(String roleSql , Long parentId, String sel,String baseSql);

	/**
	 * Lazy tree that goes down to bed level, with the same parameters as dormLazyTree.
	 */
	List<ResourceTreeVO> dormLazyBedTree(String roleSql, Long parentId, String sel, String baseSql);

	/**
	 * Adjustment entry point for API callers, with the reason supplied.
	 */
	R apiFlowAdjust(Long studentId, Long bedId, BladeUser bladeUser, String reason);

	/**
	 * Student bed info gathered by class.
	 */
	R getStudentBedByClass(StudentbedVO bedVO);

	/**
	 * Department full-dorm report.
	 */
	List<DeptFullDormReprotVO> getDeptFullDormReprot(DeptFullDormReprotVO studentbedVO);

	/**
	 * Report of dorms shared by mixed departments.
	 */
	List<MixDeptDormReprotVO> getMixDeptDormReprot(MixDeptDormReprotVO studentbedVO);

	/**
	 * Returns an int count of other rooms for the arrangement.
	 */
	int getOtherRooms(Long studentbedId);

	/**
	 * Dorm admins, filtered by park, campus, role and student.
	 */
	List<TeacherVO> getDormAllAdmin(Long parkId,Long campusId,String roleSql,Long studentId);
	/**
	 * Dorm managers; takes the same parameters as getDormAllAdmin.
	 */
	List<TeacherVO>  getDormManager(Long parkId,Long campusId,String roleSql,Long studentId);

	/**
	 * No parameters and no return value.
	 */
	void access();

	/**
	 * Checkout that is triggered by a payment.
	 */
	R checkOutByPay(Long studentbedId);

	/**
	 * Returns an Integer count for the student.
	 */
	Integer queryOtherKingRooms(Long studentId);

    /**
     * Room view for a single room id.
     */
    ResourceRoomVO getResourceRoomInfo(Long roomId);

	/**
	 * Paged search for dorm students by keyword.
	 */
	IPage<QueryStudentVO> getDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO student);

	/**
	 *  按学号get student map
	 * @return
	 */
	Map<String,Long> getAllStudentNoAndId();

	/**
	 * Like getDormStudentByKeyword, but limited to the user's own scope.
	 */
	IPage<QueryStudentVO> getMyDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO student);

    /**
     * Tree of all buildings.
     */
    List<Areas> queryAllBuildingTree();

	/**
	 * Syncs the lock state for one bed number.
	 */
	void syncBedLock(String bedNo);

    /**
     * Syncs the bed state for one bed number.
     */
    void syncBedState(String bedNo);

    /**
     * Takes student ids, while the checkout service's recall takes studentbed ids.
     */
    R recall(List<Long> studentIds);

    /**
     * Returns a list of bed-number strings.
     */
    List<String> queryBedNoRepetition();

	/**
	 * A single student looked up by student number.
	 */
	QueryStudentVO getDormStudentByStudentNo(String keyword);

}
