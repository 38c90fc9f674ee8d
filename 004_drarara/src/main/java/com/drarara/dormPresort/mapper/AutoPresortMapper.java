package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormPresort.dto.AutoPresortDTO;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AutoPresortMapper extends BaseMapper<AutoPresort> {

	/**
	 * 自动预分查询
	 * @param page
	 * @param query
	 * @return
	 */
	List<AutoPresortVO> selectAutoPresortPage(IPage page, @Param("query") AutoPresortVO query);

	/**
	 * 根据批次查询学生信息
	 * @param query
	 * @return
	 */
	List<PresortStudentVO> queryStuByBatchId(@Param("query") AutoPresortVO query);

	/**
	 * 查询相同预分等级人数
	 * @param presortLevel
	 * @param targetId
	 * @return
	 */
	Integer queryTargetLevelPresortBedList(String presortLevel, Long targetId, PresortStudentVO stu);

	/**
	 * 查询相同预分目标人数
	 * @param presortLevel
	 * @param targetId
	 * @return
	 */
	Integer queryTargetIdPresortBedList(String presortLevel, Long targetId, Long batchId, String sex);

	/**
	 * 查询空床位
	 * @param query
	 * @return
	 */
	List<Beds> queryAutoPresortBed(@Param("query") AutoPresortVO query);

	/**
	 * 查询剩余数量
	 * @param query
	 * @return
	 */
	Integer queryRescount(@Param("query") AutoPresortVO query);

	/**
	 * 查询预分详情列表
	 * @param idList
	 * @return
	 */
	List<AutoPresortVO> queryPresortListByIds(@Param("idList") List<Long> idList);

	/**
	 * 查询预分详情列表
	 * @param query
	 * @return
	 */
	List<AutoPresortVO> queryPresortList(@Param("query") AutoPresortVO query);

	/**
	 * 查询自动分配信息
	 * @param autoPresort
	 * @return
	 */
	List<AutoPresortTemplate> exportExcelByQueryList(@Param("query") AutoPresortDTO autoPresort);

	/**
	 * 查询预分空间树
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @return
	 */
	List<Areas> queryPresortAreasTree(Long batchId, Long targetId, String presortLevel);

	/**
	 * 查询预分后空床位数
	 * @param areaId
	 * @param batchId
	 * @param targetId
	 * @param presortLevel
	 * @return
	 */
	int queryPresortBedsByAreaId(Long areaId, Long batchId, Long targetId, String presortLevel);

	/**
	 * 查询 预分结果资源床位树列表
	 * @return
	 */
	List<Beds> queryBedResultTree(Long bedId, Long roomId, PresortVO presort);

	/**
	 * 查询 预分结果资源房间树列表
	 * @return
	 */
	List<Rooms> queryRoomsResultTree(Long bedId, Long roomId, PresortVO presort);

	/**
	 * 查询 预分结果资源楼栋树列表
	 * @return
	 */
	List<Floors> queryFloorsResultTree(Long bedId, Long roomId, PresortVO presort);

	/**
	 * 查询空床位数
	 * @param areaId
	 * @param batchId
	 * @return
	 */
	int queryStuBedsByAreaId(Long areaId, Long batchId, @Param("vo") PresortVO presort);

	/**
	 * 查询预分配结果详情
	 * @return
	 */
	List<Gradeddistres> queryPresortBedList(Long areaId, Long floorId, List<Long> roomIdArray, List<Long> bedIdArray, List<Long> stuListArray);

	/**
	 * 查询预分配详情结果报表
	 * @return
	 */
	AutoPresortResultVO queryPresortStuResult(@Param("query") AutoPresortVO query);

	/**
	 * 查询预分配资源结果报表
	 * @return
	 */
	AutoPresortResultVO queryPresortResResult(@Param("query") AutoPresortVO query);

	/**
	 * 查询自动预分床位列表
	 * @param query
	 * @return
	 */
	List<Beds> queryAutoPresortNationBed(@Param("query") AutoPresortVO query);

	/**
	 * 根据预分配批次查树
	 * @param batchId
	 * @return
	 */
	List<Map<String, Object>> treeByPresortList(Long batchId);

	/**
	 * 查询待校验的床位id
	 * @param batchId
	 * @param targetId
	 * @param type
	 * @return
	 */
	List<Long> queryCheckBeds(Long batchId, Long targetId, String type, List<Long> areaIdArray, List<Long> floorIdArray, List<Long> roomIdArray);

	/**
	 * Takes the whole query object under the "query" key, so the statement reads its fields as
	 * query.xxx; returns ids only, and an empty list when nothing matches.
	 */
	List<Long> queryCheckStus(@Param("query") AutoPresortVO query);

	/**
	 * 预分批次查询
	 * @param page
	 * @param query
	 * @return
	 */
	List<AutoPresortVO> selectPresortPage(IPage page, @Param("query") AutoPresortVO query);

	/**
	 * 查询部门名称
	 * @param deptId
	 * @return
	 */
	List<String> queryUserDept(Long deptId);

	/**
	 * 查询床位信息
	 * @param bedId
	 * @return
	 */
	Beds queryPresortBed(String bedId);

	/**
	 * 查询学生是否在预分表中存在
	 * @param batchId
	 * @param targetId
	 * @param bedId
	 * @return
	 */
	int checkStuPresort(Long batchId, Long targetId, Long bedId, Long studentId,  Long areaId);
}
