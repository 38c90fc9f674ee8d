package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.entity.Gradeddistres;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.excel.template.AutoPresortSXSFTemplate;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 自动分配信息 Mapper 接口
 */
public interface AutoPresortMapper extends BaseMapper<AutoPresort> {

	/**
	 * 分页查询
	 *
	 * @param autoPresort 自动分配实体
	 * @param page 分页参数
	 * @return
	 */
	List<AutoPresortVO> selectAutoPresortPage(IPage page, @Param("query") AutoPresortVO autoPresort);

	/**
	 * 根据批量结魂ID查询学生信息
	 *
	 * @param presortVO
	 * @return
	 */
	List<PresortStudentVO> queryStuByBatchId(@Param("query") AutoPresortVO presortVO);

	/**
	 * 根据目标层级查询已分配寝室人数集合
	 *
	 * @param presortLevel
	 * @param targetId
	 * @param studentVO
	 * @return
	 */
	Integer queryTargetLevelPresortBedList(String presortLevel, Long targetId,
										   PresortStudentVO studentVO);

	/**
	 * 根据批量ID和目标ID查询已分配寝室人数集合
	 *
	 * @param presortLevel 分配层级
	 * @param batchId      批量ID
	 * @param targetId     目标ID
	 * @return
	 */
	Integer queryTargetIdPresortBedList(String presortLevel, Long batchId, Long targetId, String sex);

	/**
	 * 根据批量结魂ID查询预览床位
	 *
	 * @param presortVO
	 * @return
	 */
	List<Beds> queryAutoPresortBed(@Param("query") AutoPresortVO presortVO);

	/**
	 * 根据批量结魂ID获取不足数
	 *
	 * @param presortVO
	 * @return
	 */
	Integer queryRescount(@Param("query") AutoPresortVO presortVO);

	/**
	 * 根据id批量查询自动分配生效信息
	 *
	 * @param idList
	 * @return
	 */
	List<AutoPresortVO> queryPresortListByIds(@Param("idList") List<Long> idList);

	/**
	 * 查询不需要自动分配
	 *
	 * @param presortVO
	 * @return
	 */
	List<AutoPresortVO> queryPresortList(@Param("query") AutoPresortVO presortVO);

	/**
	 * 自动分配Excel导出
	 *
	 * @param presortVO
	 * @return
	 */
	List<com.drarara.dormPresort.excel.template.AutoPresortTemplate> exportExcelByQueryList(@Param("query") AutoPresortVO presortVO);

	/**
	 * 预分配区域树
	 *
	 * @param batchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	List<Areas> queryPresortAreasTree(Long batchId, Long targetId, String sex);

	/**
	 * @param areaId
	 * @param batchId
	 * @param targetId
	 * @param sex
	 * @return
	 */
	int queryPresortBedsByAreaId(Long areaId, Long batchId, Long targetId, String sex);

	/**
	 * 寝室床位预览
	 *
	 * @param batchId
	 * @param targetId
	 * @param resultVO
	 * @return
	 */
	List<Beds> queryBedResultTree(Long batchId, Long targetId, PresortVO resultVO);

	/**
	 * 寝室预览
	 *
	 * @param batchId
	 * @param targetId
	 * @param resultVO
	 * @return
	 */
	List<Rooms> queryRoomsResultTree(Long batchId, Long targetId, PresortVO resultVO);

	/**
	 * 楼层预览
	 *
	 * @param batchId
	 * @param targetId
	 * @param resultVO
	 * @return
	 */
	List<Floors> queryFloorsResultTree(Long batchId, Long targetId, PresortVO resultVO);

	/**
	 * Only the value object carries the name "vo", so the statement reads its fields as vo.xxx.
	 * The two ids are bound by their Java names if the build keeps parameter names, or else as
	 * param1 and param2. Because the return type is a primitive int, a statement that yields no
	 * value makes MyBatis throw instead of returning zero.
	 */
	int queryStuBedsByAreaId(Long areaId, Long batchId, @Param("vo") PresortVO vo);

	/**
	 * @param batchId
	 * @param targetId
	 * @param areaIds
	 * @param floorIds
	 * @param roomIds
	 * @return
	 */
	List<Gradeddistres> queryPresortBedList(Long batchId, Long targetId, List<Long> areaIds, List<Long> floorIds, List<Long>  roomIds);

	/**
	 * @param presortVO
	 * @return
	 */
	AutoPresortResultVO queryPresortStuResult(@Param("query") AutoPresortVO presortVO);

	/**
	 * @param presortVO
	 * @return
	 */
	AutoPresortResultVO queryPresortResResult(@Param("query") AutoPresortVO presortVO);

	/**
	 * @param presortVO
	 * @return
	 */
	List<Beds> queryAutoPresortNationBed(@Param("query") AutoPresortVO presortVO);

	/**
	 * Each row comes back as a column-to-value map, so the keys are whatever column names or
	 * aliases the statement selects. Renaming a column in the SQL silently changes the keys
	 * callers read. If no rows match, MyBatis returns an empty list, not null.
	 */
	List<Map<String, Object>> treeByPresortList(Long batchId);

	List<Long> queryCheckBeds(Long batcnId, Long targetId, String presortLevel, List<Long> areaIds, List<Long> floorIds, List<Long> roomIds);


	/**
	 * The whole filter arrives as the single "query" object, so the statement reads its fields as
	 * query.xxx. The result is a flat list of ids, and an empty list means nothing matched.
	 */
	List<Long> queryCheckStus(@Param("query") AutoPresortVO presortVO);

	/**
	 * @param page
	 * @param presortVO
	 * @return
	 */
	List<AutoPresortVO> selectPresortPage(IPage page, @Param("query") AutoPresortVO presortVO);

	/**
	 * @param userId
	 * @return
	 */
	List<String> queryUserDept(Long userId);

	/**
	 * @param bedId
	 * @return
	 */
	Beds queryPresortBed(String bedId);

	/**
	 * @param studentId
	 * @param batchId
	 * @param targetId
	 * @param bedId
	 * @param presortId
	 * @return
	 */
	int checkStuPresort(Long studentId, Long batchId, Long targetId, Long bedId, Long presortId);

	/**
	 * @param id
	 * @param sort
	 */
	void updaRuleSort(String id, Integer sort);


	/**
	 * 少数民族按比例分配：查询目标下可分配的床位
	 */
	List<Beds> queryNationAutoPresortBed(@Param("query") AutoPresortVO presortVO);

	/**
	 * 查询房间内满足相同条件(民族/姓氏/生源地)的已分配人数(NUM)
	 */
	List<Map<String, Object>> queryAutoPresortConditionBed(@Param("query") AutoPresortVO presortVO);

	/**
	 * 导出一键分配学生Excel
	 */
	List<AutoPresortSXSFTemplate> exportExcelByQuerySXSFList(@Param("query") AutoPresortVO presortVO);

	/**
	 * 查询学生预分配的房间
	 */
	List<AutoPresortVO> queryAutoPresortRooms(Long studentId);

	/**
	 * 查询学生的预分配记录
	 */
	AutoPresortVO selectAutoPresortVO(@Param("query") AutoPresortVO presortVO);

	/**
	 * 物理删除预分配记录
	 */
	void realDel(Long id);
}
