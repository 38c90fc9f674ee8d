package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.RoomsFacilityVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.MonitoringResourceVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceResultVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.ResourcesUsageVO;
import com.drarara.dormPresort.vo.RoomPicVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.DictBiz;

/**
 * 宿舍预分配学生 Mapper 接口
 *
 */
public interface GradeddistresMapper extends BaseMapper<Gradeddistres> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param gradeddistres
	 * @return
	 */
	List<GradeddistresVO> selectGradeddistresPage(IPage page, @Param("query") GradeddistresVO gradeddistres);

	/**
	 * 院系/辅导员 分页
	 *
	 * @param page
	 * @param gradeddistres
	 * @return
	 */
	List<GradeddistresVO> selectDeptGradeddistresPage(IPage page, @Param("query") GradeddistresVO gradeddistres);

	/**
	 * 查询区域业数
	 *
	 * @param sexType
	 * @return
	 */
	List<AreasVO> queryAreasTree(String sexType, List<Long> areas);

	/**
	 * 根据区域Id查询资源业数
	 *
	 * @param areasId
	 * @param sexType
	 * @return
	 */
	Integer queryBedsByAreaId(Long areasId, String sexType);

	/**
	 * 通过区域查询楼栋
	 *
	 * @param areasId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<ResourceFloorVO> queryFloorList(Long areasId, String sexType, String studentType);

	/**
	 * 通楼栋查询宿舍
	 *
	 * @param floorsId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<ResourceRoomVO> queryRoomList(Long floorsId, String sexType, String studentType);

	/**
	 * 通过宿舍查询床位
	 *
	 * @param roomId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<ResourceBedVO> queryBedList(Long roomId, String sexType, String studentType);

	/**
	 * 通过区域Id/楼栋Id/宿舍Id查询资源床位 可自动分配床位的机制
	 *
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Beds> queryEmptyBedList(List<Long> areaIds, List<Long> floorIds, List<Long> roomIds, String sexType);

	/**
	 * 查询目标区域树
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param sexType
	 * @return
	 */
	List<Areas> queryPresortAreasTree(Long graduateBatchId, Long targetId, String sexType, String presortLevel, String studentType, String grade);

	/**
	 * 区域已预分配宿舍床位数
	 *
	 * @param areasId
	 * @param sexType
	 * @param studentType
	 * @return
	 */

	Integer queryPresortBedsByAreaId(Long graduateBatchId, Long targetId, Long areasId, String sexType, String presortLevel, String studentType, String grade);

	/**
	 * 切换-目标区域查询楼栋
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param areaId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<ResourceFloorVO> queryPresortFloorList(Long graduateBatchId, Long targetId, Long areaId, String sexType, String studentType, String presortLevel);

	/**
	 * 切换-目标楼栋查询宿舍
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param floorId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<ResourceRoomVO> queryPresortRoomList(Long graduateBatchId, Long targetId, Long floorId, String sexType, String studentType, String presortLevel);

	/**
	 * 切换-目标宿舍查询床位详情
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param roomId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<ResourceBedVO> queryPresortBedDetailList(Long graduateBatchId, Long targetId, Long roomId, String sexType, String studentType, String presortLevel);

	/**
	 * 查询该目标下的预分配资源床位信息
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Gradeddistres> queryDelPresortBedList(Long graduateBatchId, Long targetId, List<Long> areaIds, List<Long> floorIds, List<Long> roomIds, String sexType, String studentType);


	/**
	 * 查询屏蔽的资源
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Gradeddistres> queryPresortBedList(Long graduateBatchId, Long targetId, List<Long> areaIds, List<Long> floorIds, List<Long> roomIds, String presortLevel, String studentType);


	/**
	 * 查询学生信息
	 *
	 * @param studentId
	 * @param studentType
	 * @return
	 */
	PresortStudentVO queryStudentInfoList(String studentId, String studentType);

	/**
	 * 查询新生信息
	 *
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryStudentInfoListByStuId(String studentId);

	/**
	 * 查询新生信息
	 *
	 * @param userId
	 * @return
	 */
	PresortStudentVO queryNewStudentById(Long userId);


	/**
	 * 查询学生对应教师
	 *
	 * @param studentId
	 * @return
	 */
	List<TeacherVO> queryTeacherByStudent(Long studentId);

	/**
	 * 查同一院系已预分配宿舍-科研团队
	 *
	 * @param graduateBatchId
	 * @param presortStudentVO
	 * @return
	 */
	List<Gradeddistres> queryTargetLevelPresortBedList(@Param("presortLevel") String presortLevel, Long graduateBatchId, @Param("vo") PresortStudentVO presortStudentVO);

	/**
	 * 查同一院系已预分配宿舍-科研团队
	 *
	 * @param graduateBatchId
	 * @param presortStudentVO
	 * @return
	 */
	Integer queryTargetLevelPresortBedListNew(@Param("presortLevel") String presortLevel, Long graduateBatchId, @Param("vo") PresortStudentVO presortStudentVO);

	/**
	 * 查同一院系已预分配宿舍-院系/辅导员
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @return
	 */
	List<Gradeddistres> queryTargetIdPresortBedList(@Param("presortLevel") String presortLevel, Long graduateBatchId, Long targetId, String studentType);


	/**
	 * 查同一院系已预分配宿舍-院系/辅导员
	 *
	 * @param graduateBatchId
	 * @param targetId
	 * @return
	 */
	Integer queryTargetIdPresortBedListNew(@Param("presortLevel") String presortLevel, Long graduateBatchId, Long targetId, String studentType);

	/**
	 * 学生端树
	 *
	 * @param graduateBatchId
	 * @param presortVO
	 * @return
	 */
	List<RoomsVO> queryStuPresortRoomTree(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * 学生端目标对应楼栋
	 *
	 * @param graduateBatchId
	 * @param presortVO
	 * @return
	 */
	List<FloorsVO> queryStuPresortFloorTree(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * 查询目前存在预分配的区域
	 *
	 * @param graduateBatchId
	 * @param presortVO
	 * @return
	 */
	List<AreasVO> queryStuPresortAreaTree(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * 学生端预分配楼栋下资源床位数
	 *
	 * @param areaId
	 * @param graduateBatchId
	 * @param studentType
	 * @return
	 */
	Integer queryStuBedsByAreaId(Long areaId, Long graduateBatchId, @Param("vo") PresortVO presortVO, String studentType);

	/**
	 * 学生端预分配楼栋下-在校&毕业&离校 资源床位数
	 *
	 * @param areaId
	 * @param graduateBatchId
	 * @param vo
	 * @param StudentType
	 * @return
	 */
	Integer queryCollegeStuBedsByAreaId(Long areaId, Long graduateBatchId, @Param("vo") PresortVO vo, String StudentType);

	/**
	 * 查询宿舍床位树
	 *
	 * @param roomId
	 * @param sexType
	 * @return
	 */
	List<Beds> queryBedTree(Long roomId, String sexType);

	/**
	 * 查询宿舍床位树-正序
	 *
	 * @param roomId
	 * @param sexType
	 * @param StudentType
	 * @return
	 */
	List<Beds> queryBedTreeNew(String sexType, Long roomId, String StudentType);

	/**
	 * 查询宿舍树
	 *
	 * @param floorId
	 * @param sexType
	 * @return
	 */
	List<RoomsVO> queryRoomsTree(Long floorId, String sexType);

	/**
	 * 查询宿舍树-正序
	 *
	 * @param floorId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<RoomsVO> queryRoomsTreeNew(String sexType, Long floorId, String studentType);

	/**
	 * 查询楼栋树
	 *
	 * @param areaId
	 * @param sexType
	 * @return
	 */
	List<Floors> queryFloorsTree(Long areaId, String sexType);

	/**
	 * 列表页-查询宿舍树
	 *
	 * @param graduateBatchId
	 * @param areaId
	 * @param presortVO
	 * @return
	 */
	List<RoomsVO> queryRoomsResultTree(Long graduateBatchId, Long areaId, @Param("vo") PresortVO presortVO, String sexType);


	/**
	 * 列表页-查询楼栋树
	 *
	 * @param graduateBatchId
	 * @param areaId
	 * @param presortVO
	 * @return
	 */
	List<FloorsVO> queryFloorsResultTree(Long graduateBatchId, Long areaId, @Param("vo") PresortVO presortVO, String sexType);


	/**
	 * 列表页-查询床位树
	 *
	 * @param graduateBatchId
	 * @param areaId
	 * @param presortVO
	 * @return
	 */
	List<Beds> queryBedResultTree(Long graduateBatchId, Long areaId, @Param("vo") PresortVO presortVO, String sexType);

	/**
	 * 资源预分配重复校验
	 *
	 * @param bedId
	 * @param presortVO
	 * @return
	 */
	Integer checkPresortBed(Long bedId, @Param("vo") PresortVO presortVO, Long graduateBatchId);

	/**
	 * 校验所选床位是否分配
	 * @param bedId
	 * @return
	 */
	AutoPresortVO checkChooseBed(Long bedId);

	/**
	 * 监控-学生端数据统计
	 *
	 * @param batches
	 * @param areas
	 * @param gradeList
	 * @param graduateBatchId
	 * @return
	 */
	MonitoringVO queryStuMonitoring(List<Long> batches, List<Long> areas, List<Long> gradeList, Long graduateBatchId);

	/**
	 * 监控-资源端数据统计
	 *
	 * @param graduateBatchId
	 * @param sex
	 * @return
	 */
	MonitoringResourceVO queryResMonitoring(Long graduateBatchId, Long sex, Long areaId);

	/**
	 * 查询目前还存在空闲床位的区域
	 *
	 * @param graduateBatchId
	 * @param sexType
	 * @param studentType
	 * @return
	 */
	List<Areas> queryFreeResourcesTree(Long graduateBatchId, String sexType, Long studentType);

	/**
	 * 查询无预分配资源床位的学生
	 *
	 * @return
	 */
	List<Map> queryNoBedStuBySex(List<Long> batches, List<Long> areas, List<Long> gradeList, Long graduateBatchId, String sexType);

	/**
	 * 查询目标占比
	 *
	 * @param areaId
	 * @param sexType
	 * @param graduateBatchId
	 * @return
	 */
	ResourcesUsageVO queryResourcesUsage(Long areaId, String sexType, Long graduateBatchId);

	/**
	 * 通过宿舍ID查询宿舍资源相关信息-宿舍详情
	 *
	 * @param roomId
	 * @return
	 */
	ResourceRoomVO queryResourceRoom(Long roomId);

	/**
	 * 查询学生信息
	 *
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryStudentById(Long studentId);

	/**
	 * 学生端回显宿舍信息
	 *
	 * @param studentId
	 * @return
	 */
	ResourceRoomVO queryStuRoom(Long studentId);


	/**
	 * 根据房间id获取设施
	 *
	 * @param roomId
	 * @return
	 */
	List<RoomsFacilityVO> queryFacilityList(Long roomId);

	/**
	 * 学生端查询宿舍信息
	 *
	 * @param roomId
	 * @return
	 */
	ResourceRoomVO queryStuRoomByRoomId(Long roomId);

	/**
	 * 学生端宿舍列表
	 *
	 * @param graduateBatchId
	 * @param presortVO
	 * @param sex
	 * @return
	 */
	List<ResourceRoomVO> queryStuPresortRoomList(Long graduateBatchId, @Param("vo") PresortVO presortVO, String sex, String studentType);

	/**
	 * 查询当前批次已分配床位的学生
	 *
	 * @param graduateBatchId
	 * @return
	 */
	List<Gradeddistres> queryByBatchId(Long graduateBatchId);

	/**
	 * 查询该目标下预分配床位
	 *
	 * @param graduateBatchId
	 * @return
	 */
	List<Beds> queryStuPresortBed(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * 查询该目标下预分配床位-系统分配
	 *
	 * @param graduateBatchId
	 * @return
	 */
	List<AutoPresortVO> queryStuAutoPresortBed(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * 查询新生信息2
	 *
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryStudentInfoById(Long studentId);

	/**
	 * 查询用户角色对应的楼栋
	 *
	 * @param userId
	 * @return
	 */
	List<Map<String, String>> getRoleBuildings(Long userId);

	/**
	 * Writes a state value for the given id and returns nothing, so callers cannot tell from this
	 * call whether any row matched. id and state are bound by parameter name, which works only
	 * when the build keeps parameter names; otherwise the statement must use positional names.
	 */
	void changeState(Long id, String state);

	/**
	 * Returns one entry per row found for the room. An unknown roomId gives an empty list, not
	 * null.
	 */
	List<BedsVO> getBedByRoomId(Long roomId);

	/**
	 * Same room scope as getBedByRoomId, but the result type also carries the occupying student.
	 * The two methods map to separate statements, so a change to one is not picked up by the
	 * other.
	 */
	List<BedsVO> getBedAndStuByRoomId(Long roomId);

	/**
	 * Counterpart of getBedAndStuByRoomId with its own statement. Keep both in step when the
	 * room-to-bed result columns change.
	 */
	List<BedsVO> getTempBedAndStuByRoomId(Long roomId);

	/**
	 * 分配目标分组信息-收费标准
	 *
	 * @param graduateBatchId
	 * @param presortVO
	 * @return
	 */
	List<DictBiz> queryStuPresortRoomCost(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * 新生信息批量调整
	 *
	 * @param page
	 * @param presortStudentVO
	 * @return
	 */
	List<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page, @Param("query") PresortStudentVO presortStudentVO);

	/**
	 * Takes no page argument, so every row matching the query is loaded into memory for the
	 * export. Filters must be read under the "query" prefix in the statement, as in
	 * selectGraduateBatchPage.
	 */
	List<PresortStudentTemplate> exportExcelByQuery(@Param("query") PresortStudentVO presortStudentVO);

	/**
	 * 学生端
	 *
	 * @param graduateBatchId
	 * @param presortVO
	 * @return
	 */
	List<RoomPicVO> queryStuPresortRoomType(Long graduateBatchId, @Param("vo") PresortVO presortVO);

	/**
	 * Single-object return. More than one matching row makes MyBatis throw instead of picking one,
	 * so the statement must limit the result to one row. No match returns null.
	 */
	Floors queryFirstFloor(Long areaId);

	/**
	 * Primitive int return. If the statement yields null, for example a SUM over no rows, MyBatis
	 * throws rather than returning 0. The Integer-returning queryStuBedsByAreaId with the same
	 * arguments does not have this failure.
	 */
	int queryStuComBedsByAreaId(Long areaId, Long graduateBatchId, @Param("vo") PresortVO presortVO, String studentType);

	AreasPresortInfoVO queryAreaInfo(Long areas, @Param("vo") PresortVO presortVO, Long graduateBatchId, String studentType);

	/**
	 * Same argument binding as queryAreaInfo, but returns a list, so several rows per area are
	 * allowed here.
	 */
	List<ResourceRoomVO> queryAearRoomTypes(Long areas, @Param("vo") PresortVO presortVO, Long graduateBatchId, String studentType);

	/**
	 * targetId is a String here, while most other methods in this mapper take targetId as Long.
	 */
	AreasPresortInfoVO queryAreaName(Long areas, String targetId);

	/**
	 * Scoped by both bed and batch, so only the record in that batch is affected.
	 * delPresortBedById below uses bedId alone. Nothing is returned, so callers cannot tell
	 * whether a row was removed.
	 */
	void delPresortBed(Long bedId, Long graduateBatchId);

	/**
	 * Takes bedId alone, with no batch filter. Callers that need a batch-limited removal use
	 * delPresortBed.
	 */
	void delPresortBedById(Long bedId);

	/**
	 * Primitive int return: a null result from the statement throws instead of giving 0.
	 */
	int queryRes(Long areaId, String sexType);

	/**
	 * Single-object return; more than one matching row throws at runtime.
	 */
	PresortStudentVO queryPresortStudent(Long studentId);

	/**
	 * Returns the base Rooms entity, not a presort view object.
	 */
	Rooms queryBaseRooms(Long roomId);

	/**
	 * Separate statement from queryStuRoomByRoomId and queryStuRoomByRoomIdNew. All three return
	 * ResourceRoomVO for a roomId, so a column change must be made in each one that needs it.
	 */
	ResourceRoomVO queryStuRoomByRoomIdNoCost(Long roomId);

	/**
	 * Single-object return keyed by area and the "vo" filters. Several matching rows throw unless
	 * the statement aggregates them.
	 */
	AreasPresortInfoVO queryAreaInfoBeds(Long areas, @Param("vo") PresortVO presortVO);

	/**
	 * Takes no arguments, so the result is not narrowed by batch or target.
	 */
	List<RoomPicVO> queryRoomType();

	/**
	 * Takes no arguments; queryStuPresortRoomCost is the variant scoped by batch and presort
	 * target.
	 */
	List<DictBiz> queryRoomCost();

	/**
	 * Same arguments as queryStuPresortRoomList except the sex argument.
	 */
	List<ResourceRoomVO> queryStuPresortSimpleRoomList(Long graduateBatchId, @Param("vo") PresortVO presortVO, String studentType);

	/**
	 * Single-object return by studentId; no match gives null.
	 */
	PresortStudentVO queryStuById(Long studentId);

	/**
	 * Same signature as checkPresortBed with its own statement. Integer return, so a null result
	 * reaches the caller as null.
	 */
	Integer checkPresortBedNew(Long bedId, @Param("vo") PresortVO presortVO, Long graduateBatchId);

	/**
	 * One of three ResourceRoomVO lookups by roomId; see queryStuRoomByRoomIdNoCost.
	 */
	ResourceRoomVO queryStuRoomByRoomIdNew(Long roomId);


	/**
	 * Integer return: callers comparing the result with a number must handle null.
	 */
	Integer checkRoom(Long roomId, Long graduateBatchId);

	List<Beds> queryBedsByRoomId(@Param("roomId")Long roomId);

	/**
	 * Not paged, so every matching row is returned. Filters are read under the "query" prefix.
	 */
	List<ResourceResultVO> getResourceResultList(@Param("query") ResourceResultVO resourceResultVO);

    List<AreasVO> queryAreasTreeSexOrther(String sexType, List<Long> troublemaker);

	/**
	 * 查询宿舍床位树-正序
	 *
	 * @param sexType         性别
	 * @param roomId          宿舍id
	 * @param studentTypeCode 学生类型
	 * @return
	 */
	List<Beds> queryBedTreeNewSexOrther(String sexType, Long roomId, String studentTypeCode);

	/**
	 * 查询宿舍树-正序
	 *
	 * @param floorId         楼层Id
	 * @param sexType         性别
	 * @param studentTypeCode 学生类型
	 * @return
	 */
	List<RoomsVO> queryRoomsTreeNewSexOrther(String sexType, Long floorId, String studentTypeCode);

	/**
	 * 查询楼栋树
	 *
	 * @param areaId  区域
	 * @param sexType 性别
	 * @return
	 */
	List<Floors> queryFloorsTreeSexOrther(Long areaId, String sexType);

	/**
	 * 根据区域Id查询资源业数
	 *
	 * @param areasId 区域Id
	 * @param sexType 性别
	 * @return
	 */
	@SuppressWarnings("all")
	int queryBedsByAreaIdSexOrther(Long areasId, String sexType);

	/**
	 * 区域已预分配宿舍床位数
	 *
	 * @param graduateBatchId 批次id
	 * @param targetId        预分配目标id
	 * @param areasId         区域id
	 * @param sexType         性别
	 * @param presortLevel    预分配级别
	 * @param studentType     是否是科研团队成员
	 * @param researchGroupId 科研团队id
	 * @return
	 */
	@SuppressWarnings("all")
	int queryPresortBedsByAreaIdSexOrther(Long graduateBatchId, Long targetId, Long areasId, String sexType, String presortLevel, String studentType, String researchGroupId);

	/**
	 * 切换-目标区域查询楼栋
	 *
	 * @param graduateBatchId 批次id
	 * @param targetId        预分配目标id
	 * @param areaId          区域id
	 * @param sexType         性别
	 * @param wetherStuDent   是否是学生
	 * @param presortLevel    预分配级别
	 * @return
	 */
	@SuppressWarnings("all")
	List<ResourceFloorVO> queryPresortFloorListSexOrther(Long graduateBatchId, Long targetId, Long areaId, String sexType, String wetherStuDent, String presortLevel);

	/**
	 * 切换-目标楼栋查询宿舍
	 *
	 * @param graduateBatchId 批次id
	 * @param targetId        预分配目标id
	 * @param floorId         楼栋id
	 * @param sexType         性别
	 * @param wetherStuDent   学生类型
	 * @param presortLevel    预分配级别
	 * @return
	 */
	@SuppressWarnings("all")
	List<ResourceRoomVO> queryPresortRoomListSexOrther(Long graduateBatchId, Long targetId, Long floorId, String sexType, String wetherStuDent, String presortLevel);

	/**
	 * 切换-目标宿舍查询床位详情
	 *
	 * @param graduateBatchId 批次id
	 * @param targetId        预分配目标id
	 * @param roomId          宿舍id
	 * @param sexType         性别
	 * @param wetherStuDent   学生类型
	 * @param presortLevel    预分配级别
	 * @return
	 */
	@SuppressWarnings("all")
	List<ResourceBedVO> queryPresortBedDetailListSexOrther(Long graduateBatchId, Long targetId, Long roomId, String sexType, String wetherStuDent, String presortLevel);

	/**
	 * 通过区域Id/楼栋Id/宿舍Id查询资源床位 可自动分配床位的机制
	 *
	 * @param areaIds  区域
	 * @param floorIds 楼栋
	 * @param roomIds  宿舍
	 * @param sexType  性别
	 * @return
	 */
	@SuppressWarnings("all")
	List<Beds> queryEmptyBedListSexOrther(List<Long> areaIds, List<Long> floorIds, List<Long> roomIds, String sexType);
}
