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
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 学生床位 Mapper 接口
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
	@DataAuth(type= DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedPage(IPage page, @Param("query") StudentbedVO studentbed);

	/**
	 * Unlike selectStudentbedPage, this has no doc, but it carries the same ROOM_MANAGER
	 * data-scope rule. The data-scope layer narrows the SQL to what the current room manager may
	 * see. Removing the annotation widens the result to every row the query matches. The IPage
	 * argument lets MyBatis-Plus add paging and fill the total. Filter fields must be referenced
	 * as query.xxx in the mapped SQL, because the VO is bound under the name "query".
	 */
	@DataAuth(type= DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedNewPage(IPage page, @Param("query") StudentbedVO studentbed);

	/**
	 * 自定义全列表
	 *
	 * @return
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * 获取班级入住情况
	 *
	 * @param studentbedVO
	 * @return
	 */
	List<StudentBedSituationVO> getClassInStaySituation(@Param("query") StudentbedVO studentbedVO);

	/**
	 * 根据班级id获取寝室列表
	 *
	 * @param studentbedVO
	 * @param classId
	 * @return
	 */
	List<RoomsVO> selectRoomListByClassId(@Param("query") StudentbedVO studentbedVO, Long classId);

	/**
	 * 根据寝室号获取学生信息
	 * @param studentbedVO
	 * @param roomId
	 * @return
	 */
	List<Map<String,Object>> selectStudentBedByRoom(@Param("query") StudentbedVO studentbedVO, Long roomId);

	/**
	 * 根据班级获取所有寝室
	 *
	 * @param classList,queryKey
	 * @return
	 */
	List<RoomChiefVO> selectRoomInfoByCounselor(@Param("classList") List<com.drarara.basedata.entity.Class> classList,@Param("queryKey") String queryKey);

	/**
	 *根据寝室id获取班级名称
	 * @param roomId
	 * @return
	 */
	List<Map<String,Object>> selectClassNameByRoomId(String roomId);

	/**
	 *获取班级无寝室长寝室数目
	 * @param classList
	 * @return
	 */
	List<Map<String,Object>> selectNoChiefRoomNum(@Param("classList") List<com.drarara.basedata.entity.Class> classList);

	/**
	 * 根据寝室id获取学生信息
	 * @param roomId
	 * @return
	 */
	List<StudentBedInfoVO> selectStudentByRoomId(String roomId);

	/**
	 * 根据辅导员获取床位
	 * @param teacherId
	 * @return
	 */
	List<Beds> queryBedsByTeacherId(long teacherId);

	/**
	 * 根据辅导员获取寝室
	 * @param teacherId
	 * @return
	 */
	List<Rooms> queryRoomsByTeacherId(long teacherId);

	/**
	 * 根据辅导员获取楼层
	 * @param teacherId
	 * @return
	 */
	List<Floors> queryFloorsByTeacherId(long teacherId);

	/**
	 * 根据辅导员获取楼栋
	 * @param teacherId
	 * @return
	 */
	List<Areas> queryAreasByTeacherId(long teacherId);



	/**
	 * 获取学生床位列表，供选择
	 *
	 * @param queryKey
	 * @return
	 */
	@DataAuth(type= DataScopeEnum.ROOM_MANAGER)
	List<StudentBedInfoVO> selectStudentBedInfoPage(IPage page,@Param("queryKey")String queryKey);

	/**
	 * 通过学生获取住宿详情
	 * @param studentId
	 * @return
	 */
	StudentbedVO selectStudentBedInfoByStudentId(String studentId);

	/**
	 * 通过登录的学生获取寝室信息
	 */
	List<Rooms> selectStudentRoomByUserId(Long userId);

	/**
	 * 通过登录的学生获取楼层信息
	 */
	List<Floors> selectStudentFloorByUserId(Long userId);

	/**
	 * 通过登录的学生获取楼栋信息
	 */
	List<Areas> selectStudentAreaByUserId(Long userId);

	/**
	 * 通过找床位的条件获取要找的床位
	 *
	 * @param queryKey
	 * @return
	 */
	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey") String queryKey, @Param("sex") String sex, String status);

	/**
	 * 通过ID查询床位
	 *
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

	/**
	 * 分组获取学生在哪个楼栋安排的床位
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long buildingId);


	/**
	 * 根据床位找出对应的寝室
	 *
	 * @param bedId
	 * @return
	 */
	ResourceBedVO getResourceRoomAndBed(Long bedId, String sex);

	/**
	 * 获取园区资源
	 *
	 * @param campusId
	 * @param parkId
	 * @return
	 */
	List<ResourceGardenVO> getGardenResource(Long campusId, Long parkId, String deptId,String sex);

	int getOtherRooms(Long bedId, String sex);

	/**
	 * 根据宿舍寝室区域id获取楼栋资源信息
	 *
	 * @param parkId
	 * @param campusId
	 * @return
	 */
	List<ResourceBuildingVO> getBuildingByGarden(Long parkId, Long campusId, String sex,@Param("rooms") String rooms);

	/**
	 * 根据楼栋id获得单元资源信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceBuildingVO> getUnitByBuilding(Long unitId, Long buildingId, String sex,String status);

	/**
	 * 根据楼栋或单元id获取楼层资源信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long unitId, Long buildingId, String sex,String status);

	/**
	 * 根据楼层ID或单元ID，获取对应寝室资源信息
	 *
	 * @param floorId
	 * @return
	 */
	List<RoomsVO> getResourceRoom(Long unitId,Long floorId, String sex,String status);

	/**
	 * 根据单元ID，获取楼栋ID，并查询楼栋负责人对应的部门信息
	 *
	 * @param unitId
	 * @return
	 */
	List<AreasVO> getBuildingByAreaId(Long unitId, String status);

	/**
	 * 根据楼栋ID，获取楼栋负责人对应的部门信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId, String deptId);

	/**
	 * 根据寝室ID，查询床位信息
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getResourceBed(Long roomId,String status);

	/**
	 * 查询床位信息
	 *
	 * @param bedId
	 * @return
	 */
	BedDetailVO queryBedInfo(Long bedId);

	/**
	 * 通过学生获取辅导员
	 *
	 * @param studentId
	 * @return
	 */
	List<TeacherVO> queryTeacherByStudent(Long studentId);

	/**
	 * 通过学生获取寝室长
	 *
	 * @param studentId
	 * @return
	 */
	List<TeacherVO> queryMasterByStudent(Long studentId);

	/**
	 * 通过学生获取楼栋管理员
	 *
	 * @param studentId
	 * @return
	 */
	List<TeacherVO> queryBuildingByStudent(Long studentId);

	/**
	 * 通过找床位的条件获取要找的床位 - 按性别
	 *
	 * @param roomId、sex
	 * @return
	 */
	List<Beds> queryBedsBySex(long roomId, String sex);

	/**
	 * 通过楼层ID和单元、性别获取寝室信息
	 *
	 * @param floorId
	 * @param sex
	 * @param status
	 * @return
	 */
	List<Rooms> queryRoomsBySex(long floorId, String sex, String status);

	/**
	 * 通过楼栋ID和单元、性别获取楼层信息
	 *
	 * @param areaId
	 * @param sex
	 * @param status
	 * @return
	 */
	List<Floors> queryFloorsBySex(long areaId, String sex, String status);

	/**
	 * 通过园区ID和单元、性别获取楼栋信息
	 *
	 * @param parkId
	 * @param sex
	 * @param status
	 * @return
	 */
	List<Areas> queryAreasBySex(long parkId, String sex, String status);

	/**
	 * 通过ID获取寝室信息
	 *
	 * @param roomId
	 * @return
	 */
	RoomsVO getRoomById(Long roomId);

	/**
	 * 根据寝室ID，查询床位信息
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * 查询资源-楼层
	 *
	 * @param areaId
	 * @param floorId
	 * @return 楼层列表(包含情况)
	 */
	List<ResourceFloorVO> queryResourceFloor(Long campusId, Long parkId, String areaId, String unitId, String floorId, String sex,String status);

	/**
	 * 查询资源-寝室
	 *
	 * @param areaId
	 * @param floorId
	 * @param roomId
	 * @return
	 */
	List<ResourceRoomVO> getResourceRoomList(Long campusId, Long parkId, String areaId, String unitId, String floorId, String roomId, String sex,String status);

	/**
	 * 根据关键字获取学生寝室信息列表
	 *
	 * @param query
	 * @return
	 */
	List<ResourceRoomVO> getStudentRoomListByKeyword(@Param("query") Map query);

	/**
	 * 查询部门对应的寝室列表
	 *
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 查询楼栋树
	 *
	 * @return
	 */
	List<Areas> queryAreasTree(@Param("rooms") String rooms, @Param("type") String type);

	/**
	 * 查询寝室树
	 *
	 * @param floorId
	 * @param keyword
	 * @return
	 */
	List<Rooms> queryRoomsTree(String floorId, String keyword);

	/**
	 * 根据单元查询楼层树
	 *
	 * @param areaId
	 * @param keyword
	 * @return
	 */
	List<Floors> queryFloorsTree(String areaId, String keyword);

	/**
	 * 返回退宿校验日期
	 * @return
	 */
	Map checkInOutEnable();

	/**
	 * 校内宿舍调整-查询楼栋
	 * @param campusId
	 * @param deptId
	 * @param status
	 * @return
	 */
	List<Areas> queryAreas(Long campusId, String deptId, String status);

	/**
	 * 根据部门为毕业退宿查询寝室列表
	 *
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryCheckInRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 根据辅导员为毕业退宿查询寝室列表
	 *
	 * @param teacherId
	 * @return
	 */
	List<Rooms> queryCheckInRoomsByTeacherId(Long teacherId);

	/**
	 * 根据部门为毕业退宿查询寝室列表
	 *
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryCheckOutRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 根据辅导员为毕业退宿查询寝室列表
	 *
	 * @param teacherId
	 * @return
	 */
	List<Rooms> queryCheckOutRoomsByTeacherId(Long teacherId);

	/**
	 * 根据单元获取楼栋负责人的信息
	 *
	 * @param unitId
	 * @param deptId
	 */
	List<BuildingDeptVO> getBuildingDeptByUnit(Long unitId, String deptId);

	/**
	 * 获取所有触发校验的床位
	 *
	 * @return
	 */
	List<BedsVO> getAlLFreeBeds();

	/**
	 * 获取所有触发校验的寝室
	 *
	 * @return
	 */
	List<BedsVO> getAlLFreeRoomBeds();

	/**
	 * 部门负责的楼栋是否生成寝室床位
	 *
	 * @param areaId
	 * @return
	 */
	List<Long> getGenerateRoomsByDeptId(String areaId,String deptId);

	/**
	 * 部门负责的楼栋是否未生成寝室床位
	 *
	 * @param areaId
	 * @return
	 */
	List<Long> getNotGenerateRoomsByDeptId(String areaId);

	/**
	 * 为寝室长查询拥有的寝室
	 *
	 * @param loginId
	 * @return
	 */
	List<Rooms> queryRoomsByUserId(Long loginId);


	/**
	 * 新生分配快捷方式
	 *
	 * @param deptId
	 * @return
	 */
	List<Map<String,String>> getRoleBuildings(Long deptId);
	/**
	 * 根据部门ID、或者辅导员或者楼栋管理员ID拥有的楼栋ID查询床位
	 * @param buildingIds
	 * @param sex
	 * @return
	 */
	List<GradeddistresVO> getProsertList(List<Long> buildingIds,String sex);

	/**
	 * 根据楼栋ID查询班级ID
	 *
	 * @param buildingId
	 * @return
	 */
	List<Long> getProsertClass(@Param("buildings") List<Long> buildingId);

	/**
	 * 根据楼栋ID查询专业ID
	 *
	 * @param buildingId
	 * @return
	 */
	List<Long> getProsertMajor(@Param("buildings") List<Long> buildingId);

	/**
	 * 根据楼栋ID查询部门ID
	 *
	 * @param buildingId
	 * @return
	 */
	List<Long> getProsertDept(@Param("buildings") List<Long> buildingId);

	/**
	 * 根据班级ID查询学生信息
	 *
	 * @param classList
	 * @return
	 */
	List<Student> getStuListByClass(@Param("classList") List<Long> classList);

	/**
	 * 根据专业ID查询学生信息
	 *
	 * @param majorList
	 * @return
	 */
	List<Student> getStuListByMajor(@Param("majorList") List<Long> majorList);

	/**
	 * 根据部门ID查询学生信息
	 *
	 * @param deptList
	 * @return
	 */
	List<Student> getStuListByDept(@Param("deptList") List<Long> deptList);

	/**
	 * 保存调宿时，改变床位类型
	 *
	 * @param bedId
	 * @param type
	 */
	void changeState(Long bedId, String type);

	/**
	 * 根据学生ID查询学生床位
	 *
	 * @param studentId
	 * @return
	 */
	List<StudentbedVO> queryStudentBed(Long studentId);

	/**
	 * 根据楼栋ID查询宿管员
	 *
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 *       撤回入住的时候删除床位
	 * @param studentId 学生id
	 * @param bedId 床位id
	 * @param bedType 更新床位类型
	 * @param presortId 特殊预床类
	 * @return
	 */
    void deletePresortBed(Long studentId, Long bedId, String bedType, Long presortId);

	/**
	 * 根据当前登录账户
	 * @param deptIds
	 * @return
	 */
	List<StudentbedVO> queryStudentbedPage(List<Long> deptIds, @Param("query") StudentbedVO studentbed);

	/**
	 * 查询学生床位详情
	 *
	 * @param studentId
	 * @return
	 */
	StudentBedDetailVO queryStudentBedDetailVO(Long studentId);

	/**
	 * 根据楼栋id查学生的床位
	 * @param buildingId
	 * @return
	 */
	List<StudentbedVO> queryStudentBedByBuilding(@Param("buildingId") Long buildingId);

	/**
	 *  查询楼栋的管理员和负责人
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map> queryBuildingUser(Long buildingId);

	/**
	 * 分页展示寝室信息
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type= DataScopeEnum.ROOM_MANAGER)
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page,@Param("query") ResourceRoomVO query);

	/**
	 * 分页展示床位信息
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type= DataScopeEnum.ROOM_MANAGER)
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> page,@Param("query") BedDetailVO query);


	/**
	 *  根据寝室查询该寝室的空床位
	 *
 	 * @param roomId
	 * @return
	 */
	List<Beds> queryFreeBed(Long roomId);

	/**
	 * 补充必要的学生信息 -根据用户获取学号
	 * @param userId
	 * @return
	 */
	Student queryStudent(Long userId);

	/**
	 * 补充必要的床位信息 - 获取专业
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryBed(Long bedId);

	/**
	 * 根据学生ID查询床位调整记录
	 *
 	 * @param page
	 * @param query
	 * @return
	 */
	List<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page,@Param("query") StudentbedVO query);

	/**
	 * 查询调整的学生列表
	 *
 	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO query);

	/**
	 * 查询调整的床位列表
	 *
 	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> queryAdustBedList(@Param("query") StudentbedVO query);

	/**
	 * 查询是否安排了学生
	 *
 	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> checkStudents(@Param("query") StudentbedVO query);

	/**
	 * 查询是否安排了床位
	 *
 	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> checkBeds(@Param("query") StudentbedVO query);

	/**
	 * 分页展示学生信息
	 *
	 * @param page
	 * @param studentVO
	 * @param parkId
	 * @return
	 */
	List<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO studentVO, String parkId);

	/**
	 * 分页展示学生信息
	 *
	 * @param page
	 * @param studentVO
	 * @param campusId
	 * @return
	 */
	List<StudentVO> getStudentListByBuilding(IPage<StudentVO> page, StudentVO studentVO, Long campusId);

	/**
	 * 规划空床位
	 *
	 *
 	 * @param floorId
	 * @return
	 */
	List<BedDetailVO> planBed(Long floorId);

	/**
	 * 规划空寝室
	 *
	 *
 	 * @param floorId
	 * @return
	 */
	ResourceRoomVO planRoom(Long floorId);

	/**
	 * 查询所有园区信息及所属关系
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeCampus();

	/**
	 * 查询所有校区信息及所属关系
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeParks();

	/**
	 * 查询所有楼栋信息及所属关系
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeBuildings();

	/**
	 * 查询所有单元信息及所属关系
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeUnits();

	/**
	 * 查询所有楼层信息及所属关系
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeFloors();

	/**
	 * 查询所有寝室信息及所属关系
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRooms();

	/**
	 * 查询所有寝室属性列表
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRoomSexs();

	/**
	 * 查询所有寝室信息及所属关系（规划寝室）
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRoomRooms();

	/**
	 * 查询所有寝室属性列表（规划寝室）
	 *
 	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRoomRoomSexs();


	/**
	 * 查询楼栋
	 *
 	 * @return
	 */
	List<Areas> queryBuildingTree();

	/**
	 * 学生撤回时清除学生床位关系
	 *
	 * @param studentId
	 * @return
	 */
	int recallStudentBed(Long studentId,Long bedId,String bedType);

	/**
	 * 查询调宿床位学生信息
	 *
 	 * @param stuId
	 * @return
	 */
	PresortStudentVO queryStudentPresortById(Long stuId);

	/**
	 * 保存历史表信息
	 *
 	 * @param presortId
	 * @param premisesId
	 * @return
	 */
	void savPresortHis(Long presortId,Long stuId,Long premisesId);

	/**
	 * 更新调宿床位信息
	 *
 	 * @param presortId
	 * @param premisesId
	 * @param type
	 * @return
	 */
	void changePresortBed(Long presortId,Long stuId,Long premisesId,String type);

	/**
	 * 查询历史表的数据条数
	 * @param presortId
	 * @param premisesId
	 * @return
	 */
    int countPresortHis(Long presortId,Long premisesId);

	/**
	 * 楼栋安排学生床位统计列表
	 *
	 * @param query
	 * @return
	 */
	List<BuildingStudentBedReprotVO> buildingStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO query);

	/**
	 * 学工部安排学生床位统计列表
	 *
	 * @param query
	 * @return
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO query,String deptId);

	/**
	 * 查询班级树
	 *
	 * @param keyword
	 * @return
	 */
	List<Map<String,Object>> queryDormClassTree(String keyword,Long buildingId);

	/**
	 * 根据寝室ID查询在住学生
	 *
 	 * @param roomId
	 * @return
	 */
	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * 住宿资源懒加载树-园区
	 *
 	 * @param campusId
	 * @param queryKey
	 * @return
	 */
	List<ResourceTreeVO> dormLazyTreeCampus(Long campusId, String status,String queryKey);

	/**
	 * 住宿资源懒加载树-校区
	 *
 	 * @param parkId
	 * @param queryKey
	 * @return
	 */
	List<ResourceTreeVO> dormLazyTreePark(Long parkId, String status,String queryKey);

	/**
	 * 住宿资源懒加载树-楼栋
	 *
 	 * @param parkId
	 * @param queryKey
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyTreeBuilding(Long parkId, String status,String queryKey);

	/**
	 * 判断楼栋是否设置了单元
	 *
	 * @param buildingId
	 * @return
	 */
	int queryUnitByBuildingId(Long buildingId);


	/**
	 * 住宿资源懒加载树-单元
	 *
 	 * @param buildingId
	 * @param queryKey
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyTreeUnit(Long buildingId, String status,String queryKey);

	/**
	 * 住宿资源懒加载树-楼层
	 *
 	 * @param areaId
	 * @param queryKey
	 * @return
	 */
	List<ResourceFloorVO> dormLazyTreeFloor(Long areaId, String status,String queryKey);

	/**
	 * 住宿资源懒加载树-寝室
	 *
 	 * @param floorId
	 * @param queryKey
	 * @return
	 */
	List<ResourceRoomVO> dormLazyTreeRoom(Long floorId, String status,String queryKey);

	/**
	 * 住宿资源懒加载树-床位
	 *
 	 * @param roomId
	 * @param queryKey
	 * @return
	 */
	List<BedDetailVO> dormLazyTreeBed(Long roomId,String status,String queryKey);


	/**
	 * 查询当前用户在该楼栋是否拥有权限
	 *
	 * @param buildingId
	 * @param userId
	 * @return
	 */
	int queryBuildingRoleList(Long buildingId,Long userId);

	/**
	 * 住宿资源懒加载树-园区
	 *
 	 * @param campusId
	 * @param queryKey
	 * @return
	 */
	List<ResourceTreeVO> dormLazyBedTreeCampus(Long campusId, String sex,String queryKey);

	/**
	 * 住宿资源懒加载树-校区
	 *
 	 * @param parkId
	 * @param queryKey
	 * @return
	 */
	List<ResourceTreeVO> dormLazyBedTreePark(Long parkId, String bedType,String queryKey);

	/**
	 * 住宿资源懒加载树-楼栋
	 *
 	 * @param parkId
	 * @param queryKey
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyBedTreeBuilding(Long parkId, String bedType,String queryKey);

	/**
	 * 住宿资源懒加载树-单元
	 *
 	 * @param buildingId
	 * @param queryKey
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyBedTreeUnit(Long buildingId, String bedType,String queryKey);

	/**
	 * 住宿资源懒加载树-楼层
	 *
 	 * @param areaId
	 * @param queryKey
	 * @return
	 */
	List<ResourceFloorVO> dormLazyBedTreeFloor(Long areaId, String bedType,String queryKey);

	/**
	 * 住宿资源懒加载树-寝室
	 *
 	 * @param floorId
	 * @param queryKey
	 * @return
	 */
	List<ResourceRoomVO> dormLazyBedTreeRoom(Long floorId, String bedType,String queryKey);

	/**
	 * 住宿资源懒加载树-床位
	 *
 	 * @param roomId
	 * @param queryKey
	 * @return
	 */
	List<BedDetailVO> dormLazyBedTreeBed(Long roomId,String bedType,String queryKey);
	/**
	 * 根据楼栋查询有床位的学生信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map<String,String>> queryStudentBedMapByBuilding(Long buildingId);

	/**
	 * 根据床位查询是否拥有
	 *
	 * @param bedId
	 * @return
	 */
	int queryBedStatus(Long bedId);

	/**
	 * 查询本月毕业或退宿房间里的床位情况
	 *
 	 * @param query
	 * @param deptId
	 * @return
	 */
	List<DeptFullDormReprotVO> getDeptFullDormReprot(@Param("query") DeptFullDormReprotVO query,String deptId);

	/**
	 * 查询毕业离校情况表
	 *
 	 * @param query
	 * @return
	 */
	List<MixDeptDormReprotVO> getMixDeptDormReprot(@Param("query") MixDeptDormReprotVO query);


	/**
	 * 宿舍大屏 - 楼栋管理员查询
	 *
	 * @param campusId,parkId,agencyId
	 * @return
	 */
	List<TeacherVO> getBulidingManager(Long campusId,Long parkId,String agencyId, Long buildingId, @Param("bulidingManagerId")Long bulidingManagerId);

	/**
	 * 宿舍大屏 - 楼栋管理员权限
	 *
	 * @param
	 * @return
	 */
	Long getBulidingManagerId();

	/**
	 * 宿舍大屏 - 宿管员权限
	 *
	 * @param
	 * @return
	 */
	Long getDormManagerId();

	/**
	 * 宿舍大屏 - 宿管员查询
	 *
	 * @param campusId,parkId,agencyId
	 * @return
	 */
	List<TeacherVO> getDormManager(Long campusId,Long parkId,String agencyId, Long buildingId, @Param("dormManagerId")Long dormManagerId);

	/**
	 * 学工部全校安排学生床位统计列表(剔除毕业生和在校生)
	 *
	 * @param query
	 * @return
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedSexReprotList(@Param("query") BuildingStudentBedReprotVO query,String deptId);

	/**
	 * 预床撤回信息
	 *
	 * @return
	 */
	void recallPresortBed(Long studentId, Long bedId, Long premisesId, String bedType);

	/**
	 * 查询(升级年级的学生)该少数民族的剩余寝室
	 *
 	 * @param sex
	 * @param roomId
	 * @return
	 */
	Integer queryOtherKingRooms(Long roomId,String sex);
	/**
	 * 省进省出查询寝室信息
	 * @param id
	 * @return
	 */
	ResourceRoomVO getResourceRoomInfo(Long id);

	/**
	 * 软键盘查询学生
	 * @param studentVO
	 * @param parkId
	 * @return
	 */
	List<QueryStudentVO> getDormStudentByKeyword(IPage page, @Param("query") QueryStudentVO studentVO, String parkId);

	/**
	 * 查询所有学生的学号和ID
	 * @return
	 */
	List<Student> getStudentNoAndId();

	/**
	 * 学生搜索学生
	 *
 	 * @param name
	 * @return
	 */
	@DataAuth(type= DataScopeEnum.ROOM_MANAGER)
	List<QueryStudentVO> getMyDormStudentByKeyword(IPage page, @Param("query") QueryStudentVO name);

	/**
	 * 查询楼栋
	 *
	 * @return
	 */
	List<Areas> queryAllBuildingTree();

	/**
	 * 保存床位锁信息
	 *
 	 * @param bedId
	 * @return
	 */
	void saveBedLock(Long bedId);

	/**
	 * 删除床位锁信息
	 *
 	 * @param bedId
	 * @return
	 */
	void delBedlock(Long bedId);


	/**
	 * 删除所有床位锁信息
	 *
 	 * @return
	 */
	void delAllBedlock();

	/**
	 * 统计床位状态错误信息
	 *
 	 * @return
	 */
	Integer countErrorBedStateNum();

	/**
	 * 修复床位状态错误信息
	 *
 	 * @return
	 */
	void syncBedState();


	/**
	 * 统计不合理床位状态错误信息
	 *
 	 * @return
	 */
	Integer countErrorNoBedStateNum();

	/**
	 * 修复不合理床位状态错误信息
	 *
 	 * @return
	 */
	void syncNoBedState();

	/**
	 * 统计寝室床位对应学生多的信息
	 *
 	 * @return
	 */
	Integer countErrorMoreStu();

	/**
	 * 修复寝室床位对应学生多的信息
	 *
 	 * @return
	 */
	void syncErrorMoreStu();

	/**
	 * 统计绑定学生的床位为空信息
	 *
 	 * @return
	 */
	Integer countErrorMoreBed();

	/**
	 * 修复绑定学生的床位为空信息
	 *
 	 * @return
	 */
	void syncErrorMoreBed();

	/**
	 * 彻底删除
	 *
 	 * @return
	 */
	void realDel(Long bedId);

	/**
 	 * 查询所有重复的床位
 	 *
 	 * @return
 	 */
	List<String> queryBedNoRepetition();


	/**
	 * 根据学号查询学生
	 *
 	 * @param studentNo
	 * @return
	 */
	QueryStudentVO getDormStudentByStudentNo(String studentNo);

	/**
	 * 根据学生id查询学生床位信息
	 * @param id
	 * @return
	 */
	StudentbedVO selectStudentBedByStudentId(Long id);
}
