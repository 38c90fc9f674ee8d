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
import com.drarara.basedata.vo.FlowTreeVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.dto.CheckInDTO;
import com.drarara.dormStay.dto.RoomBedReportDTO;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.DeptFullDormReprotVO;
import com.drarara.dormStay.vo.GradeddistresVO;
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
import org.springblade.system.entity.Dept;

/**
 * 学生宿舍关系表 Mapper 接口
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
	 * 自定义分页(新)
	 *
	 * @param page
	 * @param studentbed
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentbedVO> selectStudentbedNewPage(IPage page, @Param("query") StudentbedVO studentbed);
	
	/**
	 * 查询全部学生及住宿信息
	 * @return
	 */
	List<StudentbedVO> selectAllStudentbed();

	/**
	 * 获取入住学生班级
	 * @param studentIds
	 * @return
	 */
	List<Map<String, String>> getClassInStay(@Param("classIds") List<Long> classIds, @Param("studentIds") List<Long> studentIds);

	/**
	 * 辅导员查看班级入住率分布情况
	 * @param query
	 * @return
	 */
	List<StudentBedSituationVO> getClassInStaySituation(@Param("query") StudentbedVO query);

	/**
	 * 辅导员查看班级分布情况
	 * @param query
	 * @param deptId
	 * @return
	 */
	List<RoomsVO> selectRoomListByClassId(@Param("query") StudentbedVO query, Long deptId);

	/**
	 * 辅导员展示入住登记页面
	 * @param query
	 * @param roomId
	 * @return
	 */
	List<Map<String, Object>> selectStudentBedByRoom(@Param("query") StudentbedVO query, Long roomId);
	
	/**
	 * 辅导员和生活管家查看负责班级宿舍长信息(筛选后宿舍)
	 *
	 * @param classList
	 * @param keyword
	 * @return
	 */
	List<RoomChiefVO> selectRoomInfoByCounselor(
			@Param("classList") List<com.drarara.basedata.entity.Class> classList,
			@Param("queryKey") String keyword);

	/**
	 * 根据宿舍id查询宿舍班级信息
	 *
	 * @param roomId
	 * @return
	 */
	List<Map<String, Object>> selectClassNameByRoomId(String roomId);

	/**
	 * 根据班级id查询无宿舍长的宿舍数
	 *
	 * @param classList
	 * @return
	 */
	List<Map<String, Object>> selectNoChiefRoomNum(@Param("classList") List<com.drarara.basedata.entity.Class> classList);
	
	/**
	 * 根据宿舍id找到学生部分信息(用于展示宿舍成员组成)
	 *
	 * @param roomId
	 * @return
	 */
	List<StudentBedInfoVO> selectStudentByRoomId(String roomId);

	/**
	 * 大楼管理老师查看宿舍信息(bed)
	 *
	 * @param teacherId
	 * @return
	 */
	List<Beds> queryBedsByTeacherId(long teacherId);

	/**
	 * 大楼管理老师查看宿舍信息(room)
	 *
	 * @param teacherId
	 * @return
	 */
	List<Rooms> queryRoomsByTeacherId(long teacherId);

	/**
	 * 大楼管理老师查看宿舍信息(floor)
	 *
	 * @param teacherId
	 * @return
	 */
	List<Floors> queryFloorsByTeacherId(long teacherId);

	/**
	 * 大楼管理老师查看宿舍信息(areas)
	 *
	 * @param teacherId
	 * @return
	 */
	List<Areas> queryAreasByTeacherId(long teacherId);

	/**
	 * 学生住宿信息分页
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentBedInfoVO> selectStudentBedInfoPage(IPage page, @Param("query") QueryStudentVO query);

	/**
	 * 宿舍长查看负责宿舍信息
	 *
	 * @param studentId
	 * @return
	 */
	StudentbedVO selectStudentBedInfoByStudentId(String studentId);

	/**
	 * 辅导员查看负责学生
	 *
	 * @param headTeacherId
	 * @return
	 */
	List<StudentbedVO> getTeacherStudentList(Long headTeacherId,String keyword);

	/**
	 * 学生查看宿舍(room)
	 * @param userId
	 * @return
	 */
	List<Rooms> selectStudentRoomByUserId(Long userId);

	/**
	 * 学生查看宿舍(floor)
	 * @param userId
	 * @return
	 */
	List<Floors> selectStudentFloorByUserId(Long userId);

	/**
	 * 学生查看宿舍(areas)
	 * @param userId
	 * @return
	 */
	List<Areas> selectStudentAreaByUserId(Long userId);
	/**
	 * 按学生姓名 学号查询当前客户住宿信息
	 * @param userName
	 * @return
	 */
	StudentbedVO queryStudentBedByQueryKey(@Param("queryKey") String userName,@Param("sex") String sex,String studentNo);
	
	/**
	 * 按床位id查询当前住宿信息
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryStudentBedByBedId(@Param("bedId") Long bedId);

	/**
	 * 查询大楼所属园区校区
	 * @param bulidingId
	 * @return
	 */
	List<ResourceBuildingDeptVO> queryBuildingDeptVO(Long bulidingId);
	
	/**
	 * 获取资源床位图
	 *
	 * @param userId
	 * @param code
	 * @return
	 */
	ResourceBedVO getResourceRoomAndBed(Long userId, String code);

	/**
	 * 获取登录用户相应资源床位图
	 *
	 * @param userId
	 * @param code
	 * @return
	 */
	ResourceBedVO getResourceBedByRole(Long userId, String code);

	/**
	 * 获取园区列表
	 * @param deptId
	 * @param campusId
	 * @param roomType
	 * @return
	 */
	List<ResourceGardenVO> getGardenResource(Long deptId, Long campusId, String sex, String roomType, String kind, String state, String queryKey);

	/**
	 * 其他资源查询
	 * @param deptId
	 * @param campusId
	 * @return
	 */
	int getOtherRooms(Long deptId, String campusId);

	/**
	 * 获取相应园区资源的楼号下的资源情况
	 *
	 * @param deptId
	 * @param code
	 * @param roomType
	 * @return
	 */
	List<ResourceBuildingVO> getBuildingByGarden(Long deptId, Long code, String sex, @Param("rooms") String rooms, String roomType, String kind, String state);

	/**
	 * 获取相应大楼资源的门号下的资源情况
	 *
	 * @param deptId
	 * @param buildingId
	 * @param roomType
	 * @return
	 */
	List<ResourceBuildingVO> getUnitByBuilding(Long deptId, Long buildingId, String sex, String roomType, String kind, String state, String queryKey);

	/**
	 * 获取相应门牌号下的楼层情况
	 *
	 * @param deptId
	 * @param areaId
	 * @return
	 */
	List<ResourceFloorVO> getFloorByAreaId(Long deptId, Long areaId, String sex, String kind);

	/**
	 * 获取相应楼层下资源情况
	 *
	 * @param deptId
	 * @param floorId
	 * @return
	 */
	List<RoomsVO> getResourceRoom(Long deptId, Long floorId, String sex, String kind);

	/**
	 * 获取相应区域下对应的门号信息
	 *
	 * @param areaId
	 * @return
	 */
	List<AreasVO> getBuildingByAreaId(Long areaId, String kind);

	/**
	 * 获取相应资源对应的人员信息
	 *
	 * @param buildingId
	 * @return
	 */
	List<BuildingDeptVO> getBuildingDeptByBuidling(Long buildingId, String sex);

	/**
	 * 获取相应宿舍下的床位设置情况
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getResourceBed(Long roomId, String kind);
	
	/**
	 * 获取相应宿舍下的床位设置情况(带羽毛球场状态)
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getResourceBedNew(Long roomId, String kind);

	/**
	 * 获取相应楼层下的床位设置情况
	 *
	 * @param floorId
	 * @return
	 */
	List<BedDetailVO> getResourceBedByFloor(Long floorId, String kind);

	/**
	 * 查询床位校验信息
	 *
	 * @param rid
	 * @return
	 */
	BedDetailVO queryBedInfo(Long rid);

	/**
	 * 根据学生班级查询辅导员
	 *
	 * @param classId
	 * @return
	 */
	List<TeacherVO> queryTeacherByStudent(Long classId);

	/**
	 * 根据学生班级查询专业负责人
	 *
	 * @param majorId
	 * @return
	 */
	List<TeacherVO> queryMasterByStudent(Long majorId);

	/**
	 * 根据学生班级查询大楼管理员
	 *
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> queryBuildingByStudent(Long buildingId);

	/**
	 * 根据kind查询床位信息(分性别)
	 *
	 * @param studentId
	 * @return
	 */
	List<Beds> queryBedsBySex(long studentId, String sex);

	/**
	 * 根据kind查询房间信息
	 *
	 * @param deptIds
	 * @param sex
	 * @return
	 */
	List<Rooms> queryRoomsBySex(long deptIds, String sex, String kind);

	/**
	 * 根据deptId查询楼层信息
	 *
	 * @param deptIds
	 * @return
	 */
	List<Floors> queryFloorsBySex(long deptIds, String sex, String kind);

	/**
	 * 根据deptId查询楼宇信息(分性别)
	 *
	 * @param deptIds
	 * @return
	 */
	List<Areas> queryAreasBySex(long deptIds, String sex, String kind);

	/**
	 * 根据房间id查询房间信息
	 *
	 * @param rid
	 * @return
	 */
	RoomsVO getRoomById(Long rid);

	/**
	 * 根据房间id查询空床位信息
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> getEmptyBed(Long roomId);

	/**
	 * 根据登录用户查询对应楼层信息
	 *
	 * @param deptId
	 * @param campusId
	 * @return
	 */
	List<ResourceFloorVO> queryResourceFloor(Long deptId,
											 Long campusId,
											 String sex,
											 String roomType,
											 String kind,
											 String state,
											 String keyword,
											 String parkId,
											 String buildingId,
											 String unitId);

	/**
	 * 根据楼层id查询对应宿舍信息
	 *
	 * @param roomId
	 * @return
	 */
    List<ResourceRoomVO> getResourceRoomList(Long roomId,
											 Long campusId,
											 String sex,
											 String roomType,
											 String kind,
											 String state,
											 String keyword,
											 String parkId,
											 String buildingId,
											 String unitId,
											 String floorId,
											 String studentNo);

	/**
	 * Takes the same twelve filter arguments, in the same order, as getResourceRoomList above.
	 * Callers can pass one argument list to either method. Keep both signatures in step when a
	 * filter is added or reordered.
	 */
	List<ResourceRoomVO> getResourceRoomSimpltList(Long roomId,
											 Long campusId,
											 String sex,
											 String roomType,
											 String kind,
											 String state,
											 String keyword,
											 String parkId,
											 String buildingId,
											 String unitId,
											 String floorId,
											 String studentNo);

	/**
	 * 按关键字查询学生宿舍
	 *
	 * @param query
	 * @return
	 */
	List<ResourceRoomVO> getStudentRoomListByKeyword(@Param("query") Map query);

	/**
	 * 根据deptId查询房间信息
	 *
	 * @param userId
	 * @return
	 */
	List<Rooms> queryRoomsByDeptId(@Param("deptIds") List<Long> userId);

	/**
	 * 根据房间id查询areas
	 *
	 * @param rooms
	 * @param type
	 * @return
	 */
	List<Areas> queryAreasTree(@Param("rooms") String rooms,
							   @Param("type") String type);

	/**
	 * 根据楼层查询房间
	 *
	 * @param areaId
	 * @param studentNo
	 * @return
	 */
	List<Rooms> queryRoomsTree(String areaId,
							   String studentNo);

	/**
	 * 根据楼栋查询楼层
	 *
	 * @param areaId
	 * @param studentNo
	 * @return
	 */
	List<Floors> queryFloorsTree(String areaId,
								 String studentNo);


	/**
	 * 学院管理员查看为入住学生
	 * @param
	 * @return
	 */
	List<Student> queryCheckInStuList(@Param("query") StudentbedVO studentbed);

	/**
	 * 学院管理员查看已经退宿学生
	 * @param
	 * @return
	 */
	List<Beds> queryCheckInBedsList(@Param("query") StudentbedVO studentbed);


	/**
	 * 眼下宿舍操作权限
	 * @param
	 * @return
	 */
	Map checkInOutEnable(String studentId);

	/**
	 * 获取楼号
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<Areas> queryAreas(Long deptId, String sex, String kind);

	/**
	 * 退宿学生可以操作的房间
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryCheckInRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 退宿学生可以操作的房间
	 * @param userId
	 * @return
	 */
	List<Rooms> queryCheckInRoomsByTeacherId(Long userId);

	/**
	 * 退宿学生可以操作的房间
	 * @param deptIds
	 * @return
	 */
	List<Rooms> queryCheckOutRoomsByDeptId(@Param("deptIds") List<Long> deptIds);

	/**
	 * 退宿学生可以操作的房间
	 * @param userId
	 * @return
	 */
	List<Rooms> queryCheckOutRoomsByTeacherId(Long userId);

	/**
	 * 按照门号查询大楼信息
	 *
	 * @param deptId
	 * @param sex
	 * @return
	 */
	List<BuildingDeptVO> getBuildingDeptByUnit(Long deptId, String sex);

	/**
	 * 获取空闲床位
	 *
	 * @return
	 */
	List<BedsVO> getAlLFreeBeds();
	
	/**
	 * 获取空闲床位(按房间)
	 *
	 * @return
	 */
	List<BedsVO> getAlLFreeRoomBeds();
	
	/**
	 * 获取空闲床位(按房间 且按交换生院系筛选)
	 *
	 * @return
	 */
	List<BedsVO> getJshyAlLFreeRoomBeds();

	/**
	 * 根据楼栋或楼栋生成房间
	 *
	 * @param deptIds
	 * @return
	 */
	List<Long> getGenerateRoomsByDeptId(String deptIds, String sex);

	/**
	 * 根据楼栋或楼栋生成未生成房间
	 *
	 * @param deptIds
	 * @return
	 */
	List<Long> getNotGenerateRoomsByDeptId(String deptIds);

	/**
	 * 根据用户查询房间
	 *
	 * @param userId
	 * @return
	 */
	List<Rooms> queryRoomsByUserId(Long userId);

	/**
	 * 获取用户负责的楼栋
	 *
	 * @param userId
	 * @return
	 */
	List<Map<String, String>> getRoleBuildings(Long userId);

	/**
	 * 获取降序
	 *
	 * @param
	 * @return
	 */
	List<GradeddistresVO> getProsertList(List<Long> buildingIds, String sex);

	/**
	 * 获取降序
	 *
	 * @param
	 * @return
	 */
	List<Long> getProsertClass(@Param("buildings") List<Long> buildings);

	List<Long> getProsertMajor(@Param("buildings") List<Long> buildings);

	/**
	 * Same "buildings" list binding as getProsertClass and getProsertMajor.
	 */
	List<Long> getProsertDept(@Param("buildings") List<Long> buildings);

	/**
	 * 获取班级下的学生
	 *
	 * @param classId
	 * @return
	 */
	List<Student> getStuListByClass(@Param("classList") List<Long> classId);

	/**
	 * 获取专业下的学生
	 *
	 * @param majorId
	 * @return
	 */
	List<Student> getStuListByMajor(@Param("majorList") List<Long> majorId);

	/**
	 * 获取部门下的学生
	 *
	 * @param deptId
	 * @return
	 */
	List<Student> getStuListByDept(@Param("deptList") List<Long> deptId);

	/**
	 * 修改床位状态
	 *
	 * @param stuId
	 * @param state
	 */
	void changeState(Long stuId, String state);

	/**
	 * 查看床位学生
	 *
	 * @param stuId
	 */
	List<StudentbedVO> queryStudentBed(Long stuId);

	/**
	 * 获取大楼管理员
	 *
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> getDormAdminByBuidlngId(Long buildingId);

	/**
	 * 获取大楼管理员
	 *
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> getDormAdminByBuidlngIdV1(Long buildingId);

	/**
	 * 获取我的大楼管理员
	 *
	 * @param buildingId
	 * @return
	 */
	List<TeacherVO> getMyDormAdminByBuidlngId(Long buildingId);

	/**
	 * 实时修改数据库预分配数据
	 *
	 * @param id
	 * @param studentId
	 * @param bedId
	 * @param schoolYear
	 */
	void deletePresortBed(Long id, Long studentId, String bedId, Long schoolYear);
	
	/**
	 * 宿舍状态分页
	 *
	 * @param deptIds
	 * @param query
	 * @return
	 */
	List<StudentbedVO> queryStudentbedPage(List<Long> deptIds, @Param("query") StudentbedVO query);
	
	List<Long> getStudentbedIds(List<Long> deptIds);

	/**
	 * 宿舍状态详情
	 *
	 * @param studentbedId
	 * @return
	 */
	StudentBedDetailVO queryStudentBedDetailVO(Long studentbedId);

	/**
	 * 宿舍人员接口
	 *
	 * @param sid
	 * @return
	 */
	List<StudentbedVO> queryStudentBedByBuilding(@Param("buildingId") Long sid);

	/**
	 * 宿舍人员接口
	 *
	 * @param sid
	 * @return
	 */
	List<StudentbedVO> queryStudentBedByBuildingAndTime(@Param("buildingId") Long sid, @Param("updateTime") String time);

	/**
	 * 大楼人员停用
	 *
	 * @param buildingId
	 * @return
	 */
	List<Map> queryBuildingUser(Long buildingId);

	/**
	 * 根据条件查询房间信息
	 *
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<ResourceRoomVO> pageRooms(IPage<ResourceRoomVO> page, @Param("query") ResourceRoomVO query);

	/**
	 * 查询所有空床位（不过滤曾经入住的床位）
	 * @param query
	 * @return
	 */
	List<BedDetailVO> pageBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO query);

	/**
	 * 查询曾经入住过的床位
	 * @param query
	 * @return
	 */
	List<BedDetailVO> pageUseBeds(IPage<BedDetailVO> page, @Param("query") BedDetailVO query);
	/**
	 * 查询空闲床位
	 *
	 * @param roomId
	 * @return
	 */
	List<Beds> queryFreeBed(Long roomId);

	/**
	 * 查询人员（post用）
	 *
	 * @param sid
	 * @return
	 */
	Student queryStudent(Long sid);

	/**
	 * 查询人员信息
	 *
	 * @param sid
	 * @return
	 */
	StudentbedVO queryBed(Long sid);

	/**
	 * bed
	 *
	 * @param sid
	 * @return
	 */
	StudentbedVO queryBedInAll(Long sid);

	/**
	 * 调宿分页查询
	 *
	 * @return
	 */
	List<StudentbedVO> selectAdjustPage(IPage<StudentbedVO> page, @Param("query") StudentbedVO query);

	/**
	 * 获取学生调宿列表
	 *
	 * @return
	 */
	List<AdjustRoomVO> queryAdustStuList(@Param("query") StudentbedVO query);

	/**
	 * 获取宿舍调宿列表
	 *
	 * @return
	 */
	List<AdjustRoomVO> queryAdustRoomList(@Param("query") StudentbedVO query);

	/**
	 * 学生调宿检查
	 *
	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> checkStudents(@Param("query") StudentbedVO query);

	/**
	 * 床位调宿检查
	 *
	 * @param query
	 * @return
	 */
	List<AdjustRoomVO> checkBeds(@Param("query") StudentbedVO query);

	/**
	 * 按关键字查询学生
	 *
	 * @param query
	 * @return
	 */
	List<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query, String queryKey);

	/**
	 * 楼栋生活管家
	 *
	 * @param query
	 * @return
	 */
	List<StudentVO> getStudentListByBuilding(IPage<StudentVO> page, StudentVO query, Long teacherId);

	/**
	 * 查询单个床位
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> planBed(Long roomId);

	/**
	 * 查询单个房间
	 * @param roomId
	 * @return
	 */
	ResourceRoomVO planRoom(Long roomId);

	/**
	 * 获取空闲校区
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeCampus();

	/**
	 * 获取空闲园区
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeParks();

	/**
	 * 获取空闲大楼
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeBuildings();

	/**
	 * 获取空闲楼门
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeUnits();

	/**
	 * 获取空闲楼层
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeFloors();

	/**
	 * 获取空闲房间
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRooms();

	/**
	 * 获取空闲床位
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRoomSexs();
	
	/**
	 * 获取空闲房间
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRoomRooms();

	/**
	 * 获取空闲床位
	 *
	 * @return
	 */
	List<ImportStuBedVO> getAlLFreeRoomRoomSexs();
	
	/**
	 * 获取空闲房间(按交换生院系筛选)
	 *
	 * @return
	 */
	List<ImportStuBedVO> getJshyAlLFreeRooms();

	/**
	 * 获取空闲床位(按交换生院系筛选)
	 *
	 * @return
	 */
	List<ImportStuBedVO> getJshyAlLFreeRoomSexs();


	/**
	 * 查询大楼下的楼栋
	 *
	 * @return
	 */
	List<Areas> queryBuildingTree();


	/**
	 * 宿舍撤回
	 *
	 * @param id
	 * @param studentId
	 * @param bedId
	 */
	int recallStudentBed(Long id, Long studentId, String bedId);

	/**
	 * 查询预分配信息
	 *
	 * @param id
	 */
	PresortStudentVO queryStudentPresortById(Long id);

	/**
	 * 保存预分配撤回历史数据
	 *
	 * @param id
	 * @param studentId
	 * @param bedId
	 */
	void savPresortHis(Long id, Long studentId, Long bedId);

	/**
	 * 修改预分配信息的床位
	 *
	 * @param id
	 * @param studentId
	 * @param bedId
	 * @param schoolYear
	 */
	void changePresortBed(Long id, Long studentId, Long bedId, String schoolYear);


	/**
	 * 统计预留床位数量
	 *
	 * @param id
	 */
	int countPresortHis(Long id, Long studentId);

	/**
	 * 学生入住情况统计
	 *
	 * @param query
	 * @return
	 */
	List<BuildingStudentBedReprotVO> buildingStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO query);

	/**
	 * 学生入住情况统计显示信息分开
	 *
	 * @param query
	 * @param code
	 * @return
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedReprotList(@Param("query") BuildingStudentBedReprotVO query, String code);

	/**
	 * 学生入住情况统计显示信息分开(新)
	 *
	 * @param query
	 * @param code
	 * @return
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedReprotListNew(@Param("query") BuildingStudentBedReprotVO query, String code);

	/**
	 * 班级宿舍树
	 *
	 * @param
	 * @return
	 */
	List<Map<String, Object>> queryDormClassTree(String deptId, Long studentId);

	/**
	 * 宿舍学生查询
	 *
	 * @param roomId
	 * @return
	 */
	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * 获取宿舍学生信息
	 *
	 * @param roomId
	 * @return
	 */
	List<StudentbedVO> queryStuDetail(Long roomId, String studentId);

	/**
	 * 懒加载查询宿舍校区树
	 *
	 * @param deptId
	 * @return
	 */
	List<ResourceTreeVO> dormLazyTreeCampus(Long deptId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreeCampus. It takes no sex argument, so no sex value can be
	 * passed to this statement.
	 */
	List<ResourceTreeVO> dormLazyFreeTreeCampus(Long deptId, String studentId);
	/**
	 * 懒加载查询宿舍园区树
	 *
	 * @param campusId
	 * @return
	 */
	List<ResourceTreeVO> dormLazyTreePark(Long campusId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreePark, without the sex argument.
	 */
	List<ResourceTreeVO> dormLazyFreeTreePark(Long campusId, String studentId);
	/**
	 * 懒加载查询宿舍楼栋树
	 *
	 * @param parkId
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyTreeBuilding(Long parkId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreeBuilding, without the sex argument.
	 */
	List<ResourceBuildingVO> dormLazyFreeTreeBuilding(Long parkId, String studentId);
	/**
	 * 根据大楼id查询门号个数
	 *
	 * @param buildingId 大楼id
	 * @return 楼门数
	 */
	int queryUnitByBuildingId(Long buildingId);
	/**
	 * Counterpart of queryUnitByBuildingId for the free-bed tree. It returns a primitive int, so
	 * the statement must always yield a row; a missing result cannot be returned as null.
	 */
	int queryFreeUnitByBuildingId(Long buildingId);
	/**
	 * 懒加载查询宿舍门号树
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyTreeUnit(Long buildingId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreeUnit, without the sex argument.
	 */
	List<ResourceBuildingVO> dormLazyFreeTreeUnit(Long buildingId, String studentId);
	/**
	 * 懒加载查询宿舍装填楼层信息
	 *
	 * @param unitId
	 * @return
	 */
	List<ResourceFloorVO> dormLazyTreeFloor(Long unitId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreeFloor, without the sex argument.
	 */
	List<ResourceFloorVO> dormLazyFreeTreeFloor(Long unitId, String studentId);
	/**
	 * 懒加载查询宿舍楼层树
	 *
	 * @param floorId
	 * @return
	 */
	List<ResourceRoomVO> dormLazyTreeRoom(Long floorId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreeRoom, without the sex argument.
	 */
	List<ResourceRoomVO> dormLazyFreeTreeRoom(Long floorId, String studentId);
	/**
	 * 懒加载查询宿舍楼层床位树
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> dormLazyTreeBed(Long roomId, String studentId, String sex);
	/**
	 * Free-bed counterpart of dormLazyTreeBed, without the sex argument. This is the leaf level of
	 * the free-bed lazy tree.
	 */
	List<BedDetailVO> dormLazyFreeTreeBed(Long roomId, String studentId);

	/**
	 * 辅导员和生活管家查看负责楼栋
	 *
	 * @param loginUserId
	 * @param buildingId
	 * @return
	 */
	int queryBuildingRoleList(Long loginUserId, Long buildingId);
	
	/**
	 * 懒加载查询宿舍校区树
	 *
	 * @param deptId
	 * @return
	 */
	List<ResourceTreeVO> dormLazyBedTreeCampus(Long deptId, String studentId, String sex);

	/**
	 * 懒加载查询宿舍园区树
	 *
	 * @param campusId
	 * @return
	 */
	List<ResourceTreeVO> dormLazyBedTreePark(Long campusId, String studentId, String sex);


	/**
	 * 懒加载查询宿舍楼栋树
	 *
	 * @param parkId
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyBedTreeBuilding(Long parkId, String studentId, String sex);


	/**
	 * 懒加载查询宿舍门号树
	 *
	 * @param buildingId
	 * @return
	 */
	List<ResourceBuildingVO> dormLazyBedTreeUnit(Long buildingId, String studentId, String sex);

	/**
	 * 懒加载查询宿舍装填楼层信息
	 *
	 * @param unitId
	 * @return
	 */
	List<ResourceFloorVO> dormLazyBedTreeFloor(Long unitId, String studentId, String sex);

	/**
	 * 懒加载查询宿舍楼层树
	 *
	 * @param floorId
	 * @return
	 */
	List<ResourceRoomVO> dormLazyBedTreeRoom(Long floorId, String studentId, String sex);

	/**
	 * 懒加载查询宿舍楼层床位树
	 *
	 * @param roomId
	 * @return
	 */
	List<BedDetailVO> dormLazyBedTreeBed(Long roomId, String studentId, String sex);

	/**
	 * 根据楼栋id查询学生床位列表
	 *
	 * @param
	 * @return
	 */
	List<Map<String, String>> queryStudentBedMapByBuilding(Long sid);

	/**
	 * 根据楼栋id查询学生床位列表
	 *
	 * @param
	 * @return
	 */
	List<Map<String, String>> queryStudentBedMapByBuildingAndTime(Long sid, String time);

	/**
	 * 根据床位id查询
	 *
	 * @param bedId
	 * @return
	 */
	int queryBedStatus(Long bedId);

	/**
	 * 院系满住宿舍统计
	 *
	 * @param code
	 * @return
	 */
	List<DeptFullDormReprotVO> getDeptFullDormReprot(@Param("query") DeptFullDormReprotVO query, String code);

	/**
	 * 院系混住宿舍统计
	 *
	 * @param query
	 * @return
	 */
	List<MixDeptDormReprotVO> getMixDeptDormReprot(@Param("query") MixDeptDormReprotVO query);
	/**
	 * 大楼/舍楼管理员查看负责楼栋
	 *
	 * @param bulidingManagerId
	 * @return
	 */
	List<TeacherVO> getBulidingManager(Long deptId, Long campusId, String sex, Long parkId, @Param("bulidingManagerId") Long bulidingManagerId);
	/**
	 * Returns a boxed Long, so the result is null when the statement finds no row. Check it before
	 * passing it on as bulidingManagerId to getBulidingManager.
	 */
	Long getBulidingManagerId();
	/**
	 * Boxed Long that may be null on no row. It is meant to be passed on as dormManagerId to
	 * getDormManager.
	 */
	Long getDormManagerId();

	/**
	 * 宿舍管理员查看负责楼栋
	 *
	 * @param dormManagerId
	 * @return
	 */
	List<TeacherVO> getDormManager(Long deptId, Long campusId, String sex, Long parkId, @Param("dormManagerId") Long dormManagerId);

	/**
	 * 学生入住情况统计显示信息分开
	 *
	 * @param query
	 * @param code
	 * @return
	 */
	List<BuildingStudentBedReprotVO> deptStudentBedSexReprotList(@Param("query") BuildingStudentBedReprotVO query, String code);


	/**
	 * 实时修改数据库床位锁定信息
	 *
	 * @return
	 */
	Integer recallPresortBed(Long id, Long studentId, Long bedId, String schoolYear);

	/**
	 * 根据 roomId 和 sex 查询所有非当前 roomId 且 sex 相同的房间，不管有没有占用数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	Integer queryOtherKingRooms(Long roomId, String sex);

	/**
	 * 根据roomId查询 bedNum 、sex等
	 * @param roomId
	 * @return
	 */
	ResourceRoomVO getResourceRoomInfo(Long roomId);

	/**
	 * 床位暂停使用管理中查询学生信息
	 * @param page
	 * @param query
	 * @param queryKey
	 * @return
	 */
	List<QueryStudentVO> getDormStudentByKeyword(IPage page, @Param("query") QueryStudentVO query, String queryKey);

	/**
	 * 查询所有在校生学号
	 * @return
	 */
	List<Student> getStudentNoAndId();

	/**
	 * 床位暂停使用管理中查询大楼管理员对应学生信息
	 * @param page
	 * @param query
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<QueryStudentVO> getMyDormStudentByKeyword(IPage page, @Param("query") QueryStudentVO query);

	/**
	 * 查询大楼树
	 *
	 * @return
	 */
	List<Areas> queryAllBuildingTree();

	/**
	 * 保存床位禁用状态
	 * @param studentbedId
	 */
	void saveBedLock(Long studentbedId);

	/**
	 * 删除床位禁用状态
	 * @param bedId
	 */
	void delBedlock(Long bedId);

	/**
	 * 将所有已锁床位解锁
	 *
	 */
	void delAllBedlock();

	/**
	 * 统计错误床位已入住个数
	 * @return
	 */
	Integer countErrorBedStateNum();

	/**
	 * 同步床位已入住个数
	 */
	void syncBedState();

	/**
	 * 统计错误床位未入住但有人入住个数
	 * @return
	 */
	Integer countErrorNoBedStateNum();

	/**
	 * 同步错误床位未入住但有人入住
	 */
	void syncNoBedState();

	/**
	 * 统计错误床位一人多住个数
	 * @return
	 */
	Integer countErrorMoreStu();

	/***
	 * 同步错误床位一人多住
	 */
	void syncErrorMoreStu();

	/**
	 * 统计错误床位一床多住个数
	 * @return
	 */
	Integer countErrorMoreBed();

	/**
	 * 同步错误床位一床多住
	 */
	void syncErrorMoreBed();

	/**
	 * Takes only an adjustId and returns nothing, so the caller gets no count of affected rows.
	 */
	void realDel(Long adjustId);

	/**
	 * Returns plain strings. An empty list means the statement matched nothing.
	 */
	List<String> queryBedNoRepetition();

	/**
	 * 查询身份信息
	 *
	 * @param studentId
	 * @return
	 */
	QueryStudentVO getDormStudentByStudentNo(String studentId);

	/**
	 *
	 * @param studentId
	 * @return
	 */
	StudentbedVO selectStudentBedByStudentId(Long studentId);

	/**
	 * Single-row result. It is null when nothing matches, and MyBatis throws if the statement
	 * returns more than one row.
	 */
	StudentbedVO selectAutoPresortByStudentId(Long studentId);

	/**
	 * Takes a room id. An empty list means nothing matched for that room.
	 */
	List<Major> queryMajorByRoom(Long roomId);

	/**
	 * Uses the Dept entity from the system module, not a dormitory-side type.
	 */
	List<Dept> queryDeptByRoom(Long roomId);

	/**
	 * Fully qualified because the entity is named Class and would clash with java.lang.Class if
	 * imported.
	 */
	List<com.drarara.basedata.entity.Class> queryClassByRoom(Long roomId);

	/**
	 * Grouped form of queryDeptByRoom, returned as ResourceRoomVO rows rather than Dept entities.
	 */
	List<ResourceRoomVO> queryDeptGroupByRoom(Long roomId);

	/**
	 * Grouped form of queryMajorByRoom, returned as ResourceRoomVO rows.
	 */
	List<ResourceRoomVO> queryMajorGroupByRoom(Long roomId);

	/**
	 * Grouped form of queryClassByRoom, returned as ResourceRoomVO rows.
	 */
	List<ResourceRoomVO> queryClassGroupByRoom(Long roomId);

	/**
	 * 通过大楼管理员查询所属楼栋下面的当前学生
	 * @param studentNo
	 * @param queryKey
	 * @return
	 */
	StudentbedVO getStudentByStudentNo(String studentNo, String queryKey);

	/**
	 * 学生校内不安全行为-退房登记
	 *
	 * @param
	 * @return
	 */
	void saveCheckOut(Long id,Long studentId,Long bedId,Long roomId,String schoolYear);

	/**
	 * 学生校内不安全行为-入住登记
	 *
	 * @param
	 * @return
	 */
	void saveCheckIn(Long id,Long studentId,Long bedId,Long roomId,String schoolYear);

	/**
	 * 根据学号查询学生信息
	 *
	 * @param
	 * @return
	 */
	StudentDTO getStudentByNo(String studentNo);

	/**
	 * 根据学号查询学生信息
	 *
	 * @param
	 * @return
	 */
	List<String> queryStuNoList(String studentNo);

	/**
	 * 根据userId或者studentNo查询用户身份
	 *
	 * @param
	 * @return
	 */
	Long checkIdentity(String queryKey,String schoolYear);

	/**
	 * 获取第三方调用秘钥
	 *
	 * @param
	 * @return
	 */
	String queryThirdPartItory();

	/**
	 * 导出调用
	 *
	 * @param
	 * @return
	 */
	List<Map<String, Object>> exportDataForMap();

	/**
	 * Same Map-per-row result as exportDataForMap, but takes an areaId filter. The id is passed as
	 * a String, not a Long.
	 */
	List<Map<String, Object>> exportDataForMapByAreaId(String areaId);

	/**
	 * 根据大楼id查询存在门号的大楼
	 * @param buildingId
	 * @return
	 */
	Integer queryUnitBuild(Long buildingId);

	/**
	 * 获取学生调宿列表
	 *
	 * @return
	 */
	List<Beds> queryAdustBedList(@Param("query") StudentbedVO query);

	/**
	 * 获取学生调宿列表
	 *
	 * @return
	 */
	List<Studentbed> queryStuList(@Param("query") StudentbedVO query);

	/**
	 * 统计房间异性人数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	Integer countRoomMinority(Long roomId, String sex);

	/**
	 * 统计房间异性预分配人数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	Integer countRoomMinorityTemp(Long roomId, String sex);

	/**
	 * 获取房间异性预分配人数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	List<Map> getRoomMinorityTempList(Long roomId, int pageSize, String sex);


	/**
	 * 统计房间原始入住人员异性人数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	Integer countRoomOrigin(Long roomId, String sex);

	/**
	 * 统计房间原始预分配人员异性人数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	Integer countRoomOriginTemp(Long roomId, String sex);

	/**
	 * 统计房间原始预分配人员异性人数
	 *
	 * @param roomId
	 * @param sex
	 * @return
	 */
	List<Map> getRoomOriginTempList(Long roomId, int pageSize, String sex);

	/**
	 * 根据学号查询空闲床位
	 *
	 * @param studentNo
	 * @return
	 */
	List<BedsVO> getFreeBedByStudentNo(String studentNo);

	/**
	 * Single RoomsVO result, which is null when no row matches the given roomId.
	 */
	RoomsVO checkFreeRoom(Long roomId);

	/**
	 * 修改空闲房间性别
	 *
	 * @param id
	 */
	void changeRoomSex(Long id, Long sex);

	/**
	 * 预调宿
	 *
	 * @param roomId
	 * @return
	 */
	RoomsVO isEmptyRoom(Long roomId);

	/**
	 * 查询入住或者调入的学生
	 *
	 * @param states
	 * @return
	 */
	List<Long> queryStuByState(List<String> states);

	/**
	 * Same ImportStuBedVO row type as the getAlLFree* lookups, so results from both can be handled
	 * by the same code.
	 */
	List<ImportStuBedVO> getAlLRooms();

	/**
	 * Keyed by student number as a String, not by student id.
	 */
	List<StudentbedChangeVO> getMyDormHistory(String stuNo);

	/**
	 * Despite the List in its name, it returns a single StudentbedVO. MyBatis throws if the
	 * statement yields more than one row.
	 */
	StudentbedVO getStudentBedList(String stuNo);

	/**
	 * Boxed Integer, so the result can be null when no row is returned. Unbox it only after a null
	 * check.
	 */
	Integer getStudentResRole(String rolename, Long userId);

	/**
	 * Returns one String for the user. It is null when no row matches.
	 */
	String queryDepts(Long userId);

	/**
	 * Returns one String for the user. It is null when no row matches.
	 */
	String queryTutorClas(Long userId);

	/**
	 * Returns one String for the user. It is null when no row matches.
	 */
	String queryMasterClas(Long userId);

	/**
	 * 根据roomId sex
	 * 查询当前房间制定类型人员
	 * 1。 查询床位信息
	 * 2。查询学生信息
	 * 3.执行quartz任务的时候需要生活老师直接的权限信息
	 * 需要增加  sex= #{query.sex} 查询条件 直接取key对应的value 值和表的 value对应即可 比如 sex = "boy"
	 */
	List<BedsVO> queryBedListByBed(String roomId,String sex,String schoolyear);

	/**
	 * 查询学生宿舍名称
	 *
	 * @param studentId
	 * @return
	*/
	String getStuBedInfo(Long studentId);

	/**
	 * 查询学生宿舍名称
	 *
	 * @param studentId
	 * @return
	 */
	String getStuBedInfoSXSF(Long studentId);

	/**
	 * 根据性别查询自助选宿未选人员
	 *
	 * @param sex
	 * @return
	 */
	List<FlowTreeVO> getFreeRoomsTreeBySex(String sex);

	/**
	 * 查询空闲床位
	 *
	 * @param
	 * @return
	 */
	List<FlowTreeVO> getFreeBedsTree();

	/**
	 * 查询所有床位
	 *
	 * @param
	 * @return
	 */
	List<FlowTreeVO> getAllBedsTree();

	/**
	 * 查询学生能否进行绿色通道申请入住
	 *
	 * @param studentId
	 * @return
	 */
	int checkIsGreenChannel(Long studentId);

	/**
	 * 自主选宿——空床位查询
	 *
	 * @param query
	 * @return
	 */
	List<RoomBedReportVO> roomBedReport(IPage<RoomBedReportVO> page,@Param("query") RoomBedReportDTO query);

	/**
	 * 根据关健字 和 roomId,选定床位查询条件
	 *
	 * @param queryKey
	 * @return
	 */
	List<StudentbedVO> queryStudentbedVO(@Param("queryKey") String queryKey,@Param("roomId") String roomId);

	/**
	 * 批量空余房间查询
	 *
	 * @param studentId
	 * @return
	 */
	List<LxfjVO> getAvailableRoomList(@Param("studentId") String studentId, @Param("query") CheckInDTO checkInDTO);

	/**
	 * 根据studentId 和flowcategory获取表单id
	 *
	 * @param studentId
	 * @return
	 */
	String queryApplyTableId(@Param("studentId") String studentId,@Param("flowCatetory") String flowCatetory);

	/**
	 * 批量空余房间查询
	 *
	 * @param checkInDTO
	 * @return
	 */
	List<LxfjVO> getIntentionRoomList(IPage<LxfjVO> page, @Param("query") CheckInDTO checkInDTO);


	/**
	 * 学生意向宿舍列表
	 *
	 * @param checkInDTO
	 * @return
	 */
	List<LxfjVO> getIntentionBedIdsList(IPage<LxfjVO> page, @Param("query") CheckInDTO checkInDTO);


	/**
	 * 查询房间床位
	 * @param roomId
	 * @return
	 */
	List<Beds> queryBedsByRoomId(@Param("roomId") Long roomId);

	Rooms queryRoomByBedId(@Param("bedId") Long bedId);

	/**
	 * Same twelve-argument order as getResourceRoomSimpltList. Keep the two signatures aligned.
	 */
	List<ResourceRoomVO> getResourceRoomSimpltListNoKind(Long roomId,
														 Long campusId,
														 String sex,
														 String roomType,
														 String kind,
														 String state,
														 String keyword,
														 String parkId,
														 String buildingId,
														 String unitId,
														 String floorId,
														 String studentNo);

	/**
	 * Mirrors getResourceRoomList, but the twelfth argument here is named studentId where the
	 * sibling methods use studentNo. Pass the value this statement expects in that position.
	 */
	List<ResourceRoomVO> getResourceRoomListNoKind(Long roomId,
												   Long campusId,
												   String sex,
												   String roomType,
												   String kind,
												   String state,
												   String keyword,
												   String parkId,
												   String buildingId,
												   String unitId,
												   String floorId,
												   String studentId);

	/**
	 * 根据宿舍id查询宿舍性别
	 *
	 * @param roomId
	 * @return
	 */
	Map getRoomSexByBedId(Long roomId);

	List<StudentbedVO> queryStudentBedList(@Param("query") StudentbedVO studentbed);
	
	/**
	 * 入住花名册分页
	 *
	 * @param page
	 * @param studentbed
	 * @return
	 */
	List<StudentbedVO> selectRosterPage(IPage page, @Param("query") StudentbedVO studentbed);

	/**
	 * 根据楼栋全称（校区+园区+楼栋）查询楼栋
	 */
	List<ImportStuBedVO> getBuildingByBuildingFullName(String buildingFullName);

	/**
	 * 根据房间全称查询房间内的空闲床位
	 */
	List<ImportStuBedVO> getBedsByRoomFullName(String roomFullName);

	/**
	 * 根据房间id查询房间内已入住学生的培养层次
	 */
	List<ImportStuBedVO> getBedsByRoomId(Long roomId);
}
