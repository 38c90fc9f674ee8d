package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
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

public interface GradeddistresMapper extends BaseMapper<Gradeddistres> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param gradeddistres
	 * @return
	 */
	List<GradeddistresVO> selectGradeddistresPage(IPage page, GradeddistresVO gradeddistres);

	/**
	 * 分区树查询
	 *
	 * @return
	 */
	List<AreasVO> queryAreasTree(String type, List<Long> batchIdArray);

	/**
	 * 空区按性别楼栋查询
	 *
	 * @param areaId
	 * @param type
	 * @return
	 */
	Integer queryBedsByAreaId(Long areaId, String type);

	/**
	 * 查询楼栋列表
	 *
	 * @param areaId
	 * @return
	 */
	List<ResourceFloorVO> queryFloorList(Long areaId, String type, String sex);

	/**
	 * 查询房间列表
	 *
	 * @param floorId
	 * @return
	 */
	List<ResourceRoomVO> queryRoomList(Long floorId, String type, String sex);

	/**
	 * 查询寝室详情列表
	 *
	 * @param roomId
	 * @return
	 */
	List<ResourceBedVO> queryBedList(Long roomId, String type, String sex);

	/**
	 * 查询由片区、楼栋、房间筛选出的空床位
	 *
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Beds> queryEmptyBedList(List<Long> areaIds, List<Long> floorIds, List<Long> roomIds);

	/**
	 * 查询预分配片区树
	 *
	 * @param batchId
	 * @param gradeId
	 * @param levelId
	 * @param sex
	 * @param nation
	 * @param politics
	 * @return
	 */
	List<Areas> queryPresortAreasTree(Long batchId, Long gradeId, String levelId, String sex, String nation, String politics);

	/**
	 * 查询空床位
	 *
	 * @param areaId
	 * @param batchId
	 * @param gradeId
	 * @param levelId
	 * @param sex
	 * @param nation
	 * @param politics
	 * @return
	 */
	Integer queryPresortBedsByAreaId(Long areaId, Long batchId, Long gradeId, String levelId, String sex, String nation, String politics);

	/**
	 * 查询楼栋
	 *
	 * @param areaId
	 * @param batchId
	 * @param gradeId
	 * @param levelId
	 * @param sex
	 * @param nation
	 * @return
	 */
	List<ResourceFloorVO> queryPresortFloorList(Long areaId, Long batchId, Long gradeId, String levelId, String sex, String nation);

	/**
	 * 查询房间
	 *
	 * @param floorId
	 * @param batchId
	 * @param gradeId
	 * @param levelId
	 * @param sex
	 * @param nation
	 * @return
	 */
	List<ResourceRoomVO> queryPresortRoomList(Long floorId, Long batchId, Long gradeId, String levelId, String sex, String nation);

	/**
	 * 查询床位
	 *
	 * @param roomId
	 * @param batchId
	 * @param gradeId
	 * @param levelId
	 * @param sex
	 * @param nation
	 * @return
	 */
	List<ResourceBedVO> queryPresortBedDetailList(Long roomId, Long batchId, Long gradeId, String levelId, String sex, String nation);

	/**
	 * 查询预分配列表
	 *
	 * @param batchId
	 * @param gradeId
	 * @param areaIds
	 * @param roomIds
	 * @param bedIds
	 * @param stuId
	 * @return
	 */
	List<Gradeddistres> queryPresortBedList(Long batchId, Long gradeId, List<Long> areaIds, List<Long> roomIds, List<Long> bedIds, String stuId);

	/**
	 * 查询学生信息
	 *
	 * @param studentId
	 * @return
	 */
	PresortStudentVO queryStudentInfo(String studentId);

	/**
	 * Takes a Long id, while queryStudentInfo takes the id as a String; callers pick the method
	 * that matches the id type they hold.
	 */
	PresortStudentVO queryNewStudentById(Long studentId);

	/**
	 * 查询老师列表
	 *
	 * @param deptId
	 * @return
	 */
	List<TeacherVO> queryTeacherByStudent(Long deptId);

	/**
	 * 预分目标筛选
	 *
	 * @param presortLevel
	 * @param gradeId
	 * @param student
	 * @return
	 */
	List<Gradeddistres> queryTargetLevelPresortBedList(@Param("presortLevel") String presortLevel, Long gradeId, @Param("vo") PresortStudentVO student);

	/**
	 * 预分目标筛选
	 *
	 * @param presortLevel
	 * @param gradeId
	 * @return
	 */
	List<Gradeddistres> queryTargetIdPresortBedList(@Param("presortLevel") String presortLevel, Long gradeId, Long batchId, String sex);

	/**
	 * 查询预分房间树
	 *
	 * @return
	 */
	List<RoomsVO> queryStuPresortRoomTree(Long targetId, @Param("vo") PresortVO presort);

	/**
	 * 查询预分楼栋树
	 *
	 * @return
	 */
	List<FloorsVO> queryStuPresortFloorTree(Long batchId, @Param("vo") PresortVO presort);

	/**
	 * 查询预分片区树
	 *
	 * @return
	 */
	List<AreasVO> queryStuPresortAreaTree(Long batchId, @Param("vo") PresortVO presort);

	/**
	 * 查询空床位
	 *
	 * @return
	 */
	Integer queryStuBedsByAreaId(Long areaId, Long targetId, @Param("vo") PresortVO presort, String presortLevel);

	/**
	 * 查询学院辅导员空床位
	 *
	 * @return
	 */
	Integer queryCollegeStuBedsByAreaId(Long areaId, Long batchId, @Param("vo") PresortVO presort, String presortLevel);

	/**
	 * 查询床位树列表
	 *
	 * @return
	 */
	List<Beds> queryBedTree(Long batchId, String sex);

	/**
	 * 查询房间树列表
	 *
	 * @return
	 */
	List<RoomsVO> queryRoomsTree(Long batchId, String sex);

	/**
	 * 查询楼栋树
	 *
	 * @return
	 */
	List<Floors> queryFloorsTree(Long batchId, String sex);

	/**
	 * 预分资源树
	 *
	 * @return
	 */
	List<RoomsVO> queryRoomsResultTree(Long bedId, Long roomId, @Param("vo") PresortVO presort, String batchId);

	/**
	 * 预分资源树
	 *
	 * @return
	 */
	List<FloorsVO> queryFloorsResultTree(Long bedId, Long roomId, @Param("vo") PresortVO presort, String batchId);

	/**
	 * 预分资源树
	 *
	 * @return
	 */
	List<Beds> queryBedResultTree(Long bedId, Long roomId, @Param("vo") PresortVO presort, String batchId);

	/**
	 * 预分资源查询
	 *
	 * @return
	 */
	Integer checkPresortBed(Long areaId, @Param("vo") PresortVO presort, Long areaName);

	/**
	 * The three id lists act as filters in the statement, so an empty or null list has to be
	 * handled there, because an empty IN list is not valid SQL.
	 */
	MonitoringVO queryStuMonitoring(List<Long> batchIdArray, List<Long> graduateIdArray, List<Long> levelIdArray, Long targetId);

	MonitoringResourceVO queryResMonitoring(Long batchId, Long gradeId, Long areaId);

	List<Areas> queryFreeResourcesTree(Long batchId, String sex, Long gradeId);

	/**
	 * Same filters as queryStuMonitoring plus sex; each row comes back as a raw Map keyed by the
	 * selected column names, so renaming a column in the statement changes the keys callers read.
	 */
	List<Map> queryNoBedStuBySex(List<Long> batchIdArray, List<Long> graduateIdArray, List<Long> levelIdArray, Long targetId, String sex);

	ResourcesUsageVO queryResourcesUsage(Long batchId, String sex, Long gradeId);

	ResourceRoomVO queryResourceRoom(Long roomId);

	PresortStudentVO queryStudentById(Long studentId);

	ResourceRoomVO queryStuRoom(Long studentId);

	List<RoomsFacilityVO> queryFacilityList(Long roomId);

	ResourceRoomVO queryStuRoomByRoomId(Long roomId);

	List<ResourceRoomVO> queryStuPresortRoomList(Long batchId, @Param("vo") PresortVO presort, String type);

	List<Gradeddistres> queryByBatchId(Long batchId);

	List<Beds> queryStuPresortBed(Long batchId, @Param("vo") PresortVO presort);

	PresortStudentVO queryStudentInfoById(Long studentId);

	List<Map<String, String>> getRoleBuildings(Long userId);

	/**
	 * Writes rather than reads; the state value is stored as passed, with no check made here.
	 */
	void changeState(Long graduateId, String state);

	List<BedsVO> getBedByRoomId(Long parentId);

	List<DictBiz> queryStuPresortRoomCost(Long batchId, @Param("vo") PresortVO presort);

	List<PresortStudentVO> selectGraduateBatchPage(IPage<PresortStudentVO> page, @Param("query") PresortStudentVO presortStudent);

	List<PresortStudentTemplate> exportExcelByQuery(@Param("query") PresortStudentVO presortStudent);

	List<RoomPicVO> queryStuPresortRoomType(Long batchId, @Param("vo") PresortVO presort);

	Floors queryFirstFloor(Long areaId);

	int queryStuComBedsByAreaId(Long areaId, Long id, @Param("vo") PresortVO presort, String sex);

	AreasPresortInfoVO queryAreaInfo(Long areaId, @Param("vo") PresortVO presort, Long batchId, String sex);

	List<ResourceRoomVO> queryAearRoomTypes(Long areaId, @Param("vo") PresortVO presort, Long batchId, String sex);

	AreasPresortInfoVO queryAreaName(Long areaId, String presortLevel);

	/**
	 * Deletes by batch and area together, so a null argument can widen or void the match depending
	 * on how the statement treats it.
	 */
	void delPresortBed(Long batchId, Long areaId);

	void delPresortBedById(Long graduateId);

	/**
	 * areaIds is a single Long despite the plural name; the count comes back as a primitive int.
	 */
	int queryRes(Long areaIds, String areaName);

	PresortStudentVO queryPresortStudent(Long studentId);
}
