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
import com.drarara.dormPresort.vo.GradeddistresVO;
import com.drarara.dormPresort.vo.MonitoringResourceVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;
import com.drarara.dormPresort.vo.ResourcesUsageVO;
import com.drarara.dormPresort.vo.RoomPicVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.DictBiz;

/**
 * 预分配寝室 Mapper 接口
 */
public interface GradeddistresMapper extends BaseMapper<Gradeddistres> {

	/**
	 * 分页查询
	 *
	 * @param gradeddistres
	 * @param page
	 * @return
	 */
	List<GradeddistresVO> selectGradeddistresPage(IPage page, GradeddistresVO gradeddistres);

	/**
	 * 预分配树形区域
	 * @param presortLevel
	 * @return
	 */
	List<AreasVO> queryAreasTree(String presortLevel, List<Long> areaIds);

	/**
	 * 预分配统计
	 * @param areasId
	 * @param sex
	 * @return
	 */
	Integer queryBedsByAreaId(Long areasId, String sex);

	/**
	 * 预分配 楼层里寝室统计
	 * @param extendFloorId
	 * @param sex
	 * @return
	 */
	List<ResourceFloorVO> queryFloorList(Long extendFloorId, String presortLevel, String sex);

	/**
	 * 预分配 寝室里寝室信息
	 * @param presortLevel
	 * @return
	 */
	List<ResourceRoomVO> queryRoomList(Long extendFloorId, String presortLevel, String sex);

	/**
	 * 预分配 寝室床位信息列表
	 * @param extendFloorId
	 * @return
	 */
	List<ResourceBedVO> queryBedList(Long extendFloorId,String presortLevel, String sex);

	/**
	 * 空床位资源
	 * @param extendFloors
	 * @param sex
	 * @return
	 */
	List<Beds> queryEmptyBedList(List<Long> extendFloors, List<Long> extendRooms, List<Long> extendBeds, String sex);

	/**
	 * 预分配统计
	 *
	 * @param batchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	List<Areas> queryPresortAreasTree(Long batchId, Long targetId, String presortLevel, String sex, String grade, String major);


	/**
	 * 预分配统计
	 *
	 * @param batchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	Integer queryPresortBedsByAreaId(Long areaId, Long batchId, Long targetId, String presortLevel, String sex, String grade, String major);

	/**
	 * 预分配
	 *
	 * @param areaId
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param sex
	 * @param grade
	 * @return
	 */
	List<ResourceFloorVO> queryPresortFloorList(Long areaId, Long batchId, Long targetId, String presortLevel, String sex, String grade);

	/**
	 * 预分配
	 *
	 * @param floorId
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param sex
	 * @param grade
	 * @return
	 */
	List<ResourceRoomVO> queryPresortRoomList(Long floorId, Long batchId, Long targetId, String presortLevel, String sex, String grade);

	/**
	 * 预分配
	 *
	 * @param roomId
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @param sex
	 * @param grade
	 * @return
	 */
	List<ResourceBedVO> queryPresortBedDetailList(Long roomId, Long batchId, Long targetId, String presortLevel, String sex, String grade);

	/**
	 * @param batchId
	 * @param targetId
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @param presortLevel
	 * @param sex
	 * @return
	 */
	List<Gradeddistres> queryPresortBedList(Long batchId, Long targetId, List<Long> areaIds, List<Long> floorIds, List<Long> roomIds, String presortLevel, String sex);

	/**
	 * 根据学号查询学生信息
	 * @param studentNo
	 * @return
	 */
	PresortStudentVO queryStudentInfoList(String studentNo);

	/**
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryNewStudentById(Long studentId);

	/**
	 * @param userId
	 * @return
	 */
	List<TeacherVO> queryTeacherByStudent(Long userId);

	/**
	 * @param presortLevel
	 * @param targetId
	 * @param presortVO
	 * @return
	 */
	List<Gradeddistres> queryTargetLevelPresortBedList(@Param("presortLevel") String presortLevel, Long targetId, @Param("vo") PresortStudentVO presortVO);

	/**
	 *
	 * @param presortLevel
	 * @param batchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	List<Gradeddistres> queryTargetIdPresortBedList(@Param("presortLevel") String presortLevel, Long batchId, Long targetId, String sex);

	/**
	 * Only the value object is named "vo". batchId is bound by its Java name, or by param1 if the
	 * build does not keep parameter names. This follows the same parameter layout as the floor and
	 * area tree queries below it.
	 */
	List<RoomsVO> queryStuPresortRoomTree(Long batchId, @Param("vo") PresortVO vo);

	/**
	 * Takes the same parameters as the room tree query above, but returns floor nodes. Changing
	 * the binding of batchId or "vo" here without changing the other two tree queries would make
	 * them filter differently.
	 */
	List<FloorsVO> queryStuPresortFloorTree(Long batchId, @Param("vo") PresortVO vo);

	/**
	 * Area level of the same three-level tree, bound the same way: batchId by name and the filter
	 * as "vo". It returns an empty list, never null, when no area matches.
	 */
	List<AreasVO> queryStuPresortAreaTree(Long batchId, @Param("vo") PresortVO vo);

	/**
	 * The return type is the boxed Integer, so a statement that yields no value returns null
	 * rather than zero. Callers must check for null before unboxing. sex is passed separately from
	 * the "vo" object and is bound by its Java name.
	 */
	Integer queryStuBedsByAreaId(Long areaId, Long batchId, @Param("vo") PresortVO vo, String sex);

	/**
	 * This has the same signature and null behaviour as queryStuBedsByAreaId. A null result must
	 * be checked before unboxing, and areaId, batchId and sex are bound by their Java names
	 * because only the value object is named.
	 */
	Integer queryCollegeStuBedsByAreaId(Long areaId, Long batchId, @Param("vo") PresortVO vo, String sex);

	/**
	 * 寝室床位
	 * @param roomId
	 * @return
	 */
	List<Beds> queryBedTree(Long roomId, String presortLevel);
	/**
	 * 寝室
	 * @param presortId
	 * @return
	 */
	List<RoomsVO> queryRoomsTree(Long presortId, String presortLevel);

	List<Floors> queryFloorsTree(Long presortId, String presortLevel);

	/**
	 * 寝室预览
	 *
	 * @param batchId
	 * @param targetId
	 * @param resultVO
	 * @return
	 */
	List<RoomsVO> queryRoomsResultTree(Long batchId, Long targetId, @Param("vo") PresortVO resultVO, String sex);

	/**
	 * 楼层预览
	 *
	 * @param batchId
	 * @param targetId
	 * @param resultVO
	 * @return
	 */
	List<FloorsVO> queryFloorsResultTree(Long batchId, Long targetId, @Param("vo") PresortVO resultVO, String sex);

	/**
	 * 寝室床位预览
	 *
	 * @param batchId
	 * @param targetId
	 * @param resultVO
	 * @return
	 */
	List<Beds> queryBedResultTree(Long batchId, Long targetId, @Param("vo") PresortVO resultVO, String sex);



	/**
	 * @param bedId
	 * @param resultVO
	 */
	Integer checkPresortBed(Long bedId, @Param("vo") PresortVO resultVO, Long studentId);

	/**
	 *
	 * @param extendFloors
	 * @param extendRooms
	 * @param extendBeds
	 * @param batchId
	 * @return
	 */
	MonitoringVO queryStuMonitoring(List<Long> extendFloors, List<Long> extendRooms, List<Long> extendBeds, Long batchId);

	/**
	 * @param batchId
	 * @param presortLevel
	 * @param Id
	 * @return
	 */
	MonitoringResourceVO queryResMonitoring(Long batchId, Long presortLevel, Long Id);

	/**
	 * 查询可以还原的区域信息树
	 * @param batchId
	 * @param presortLevel
	 * @param targetId
	 * @return
	 */
	List<Areas> queryFreeResourcesTree(Long batchId, String presortLevel, Long targetId);

	/**
	 * @param extendFloorId
	 * @param extendRoomId
	 * @param extendBedId
	 * @param batchId
	 * @param sex
	 * @return
	 */
	List<Map> queryNoBedStuBySex(List<Long> extendFloorId, List<Long> extendRoomId, List<Long> extendBedId, Long batchId, String sex);

	/**
	 * 根据分层级和id查询预分配资源
	 * @param batchId
	 * @param presortLevel
	 * @param id
	 */
	ResourcesUsageVO queryResourcesUsage(Long batchId, String presortLevel, Long id);

	/**
	 * 新生分配 学生寝室统计
	 * @param bedId
	 * @return
	 */
	ResourceRoomVO queryResourceRoom(Long bedId);

	/**
	 * This returns a single object. MyBatis throws TooManyResultsException if the statement yields
	 * more than one row, and returns null when no row matches.
	 */
	PresortStudentVO queryStudentById(Long studentId);

	/**
	 * 学生寝室
	 * @param studentId
	 * @return
	 */
	ResourceRoomVO queryStuRoom(Long studentId);

	/**
	 * 学生寝室设施
	 * @param roomId
	 * @return
	 */
	List<RoomsFacilityVO> queryFacilityList(Long roomId);

	/**
	 * 根据床位id查寝室组
	 * @param bedId
	 * @return
	 */
	ResourceRoomVO queryStuRoomByRoomId(Long bedId);

	/**
	 * @param batchId
	 * @param studentId
	 * @param sex
	 * @return
	 */
	List<ResourceRoomVO> queryStuPresortRoomList(Long batchId, @Param("vo") PresortVO studentId, String sex);

	/**
	 * @param batchId
	 * @return
	 */
	List<Gradeddistres>  queryByBatchId(Long batchId);

	/**
	 * @param batchId
	 * @param presort
	 * @return
	 */
	List<Beds> queryStuPresortBed(Long batchId, @Param("vo") PresortVO presort);

	/**
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryStudentInfoById(Long studentId);

	/**
	 * 查询学生信息通过角色=生活区老师id和状态
	 * @param userId
	 * @return
	 */
	List<Map<String, String>> getRoleBuildings(Long userId);

	/**
	 * 根据寝室床位调整状态
	 * @param bedId
	 * @param state
	 */
	void changeState(Long bedId, String state);

	/**
	 * A single unnamed parameter can be referenced under any name in the SQL. If no bed matches,
	 * the result is an empty list.
	 */
	List<BedsVO> getBedByRoomId(Long roomId);

	/**
	 * @param batchId
	 * @param presortVO
	 * @return
	 */
	List<DictBiz> queryStuPresortRoomCost(Long batchId, @Param("vo") PresortVO presortVO);

	/**
	 * 分页查询
	 *
	 * @param baseStudent 毕业批次学生实体
	 * @param page 分页参数
	 * @return
	 */
	List<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page,
												   @Param("query") PresortStudentVO baseStudent);
	/**
	 * excel导出毕业批次学生实体
	 * @param baseStudent
	 * @return
	 */
	List<PresortStudentTemplate> exportExcelByQuery(@Param("query") PresortStudentVO baseStudent);

	/**
	 * @param batchId
	 * @param presortVO
	 * @return
	 */
	List<RoomPicVO> queryStuPresortRoomType(Long batchId, @Param("vo") PresortVO presortVO);

	/**
	 * @param areaId
	 * @return
	 */
	Floors queryFirstFloor(Long areaId);

	/**
	 * @param areaId
	 * @param batchId
	 * @param presortVO
	 * @param sex
	 * @return
	 */
	int queryStuComBedsByAreaId(Long areaId, Long batchId, @Param("vo") PresortVO presortVO, String sex);

	/**
	 * @param areaId
	 * @param presortVO
	 * @param batchId
	 * @return
	 */
	AreasPresortInfoVO queryAreaInfo(Long areaId, @Param("vo") PresortVO presortVO, Long batchId, String sex);

	/**
	 * @param areaId
	 * @param presortVO
	 * @param batchId
	 * @param sex
	 * @return
	 */
	List<ResourceRoomVO> queryAearRoomTypes(Long areaId, @Param("vo") PresortVO presortVO, Long batchId, String sex);

	/**
	 * @param areaId
	 * @param sex
	 * @return
	 */
	AreasPresortInfoVO queryAreaName(Long areaId, String sex);

	void delPresortBed(Long studentId, Long batchId);

	/**
	 * Despite the "ById" in its name, the only key this method receives is studentId. Any rows it
	 * removes are chosen by that student id alone, with no batch limit.
	 */
	void delPresortBedById(Long studentId);

	/**
	 * The return type is a primitive int, so a statement that yields no value makes MyBatis throw
	 * rather than return zero. The parameter s is bound by that name as it stands.
	 */
	int queryRes(Long studentId, String s);

	/**
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryPresortStudent(Long studentId);

	/**
	 * @param roomId
	 * @return
	 */
	Rooms queryBaseRooms(Long roomId);

	/**
	 * @param roomsId
	 * @return
	 */
	ResourceRoomVO queryStuRoomByRoomIdNoCost(Long roomsId);

	/**
	 * @param areaId
	 * @param presortVO
	 * @return
	 */
	AreasPresortInfoVO queryAreaInfoBeds(Long areaId, @Param("vo") PresortVO presortVO);

}
