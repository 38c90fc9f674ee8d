/*
 * Assigns students of a graduate batch to dormitory beds, storing each assignment as an
 * AutoPresort row that pairs a student id with a bed id, and builds the trees and counts a UI
 * shows for the result. presort and presortNew fetch the students and resource counts for sex "1"
 * and then "2". autoPresort then walks each student and asks queryPresortBed for a bed, trying the
 * class, major and department targets in turn. One AutoPresortVO is mutated along the way (sex,
 * targetId, ruleList, batch lists), so the order of setter calls before each mapper query matters.
 * Bed trees are built top-down: area node, then floors, rooms and beds hung on by id matching.
 * Department trees take roots first, then sub-departments, and majors and classes are added by
 * later calls.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.constant.ResourcePresortConstant;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.mapper.AutoPresortMapper;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import jodd.util.StringUtil;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.TreeNode;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service over AutoPresortMapper; save and remove come from BasicServiceImpl and act on the
 * single AutoPresort table that holds student/bed pairs.
 */
@Service
public class AutoPresortServiceImpl extends BasicServiceImpl<AutoPresortMapper, AutoPresort> implements IAutoPresortService {

	/**
	 * Read only by packQuery, which takes batch, grade and training-level filters from the
	 * GraduateBatch record.
	 */
	@Autowired
    private IGraduateBatchService graduateBatchService;
	/**
	 * Used only by queryAreasResultTree to load the single area that roots a bed result tree.
	 */
	@Autowired
	private IAreasClient iAreasClient;

	/**
	 * Prepares the filter object and then runs the paged mapper query. The queryKey on the passed
	 * object is overwritten, so reusing the same object wraps it again ("ab" becomes "%ab%", then
	 * "%%ab%%").
	 */
	@Override
	public IPage<AutoPresortVO> selectAutoPresortPage(IPage<AutoPresortVO> page, AutoPresortVO autoPresort) {
		// 模糊查询，查询条件前后加上%
		if (StrUtil.isNotBlank(autoPresort.getQueryKey())) {
			// Example: a key of "ab" becomes "%ab%" for a LIKE match on both sides.
			autoPresort.setQueryKey("%" + autoPresort.getQueryKey() + "%");
		}
		// getRuleList mutates and returns the same object, so the reassignment does not change
		// which instance is used.
		autoPresort = getRuleList(autoPresort);
		List<AutoPresortVO> list = baseMapper.selectAutoPresortPage(page, autoPresort);
		// Only rows with a non-blank origin place get a resolved name from BaseCache; the other
		// rows keep a null name.
		list.stream().forEach(vo -> {
			// 填充原因地名称
			if(StrUtil.isNotBlank(vo.getOriginPlace())) {
				vo.setOriginPlaceName(BaseCache.getProvinceCityName(vo.getOriginPlace()));
			}
		});
		// setRecords returns the page itself, so the caller receives the same IPage it passed in,
		// now holding the records.
		return page.setRecords(list);
	}

	/**
	 * Collects the dictionary keys of "auto_presort_bed_rule" in cache order. The list is set on
	 * the object only when at least one key exists, so an empty dictionary leaves any rule list
	 * already on the object untouched, while a non-empty one replaces it.
	 */
	private AutoPresortVO getRuleList(AutoPresortVO autoPresort) {
		List<DictBiz> list = DictBizCache.getList("auto_presort_bed_rule");
		List<String> ruleList = new ArrayList<>();
		for (DictBiz biz:list) {
			ruleList.add(biz.getDictKey());
		}
		if(ruleList.size() > 0){
			autoPresort.setRuleList(ruleList);
		}
		return autoPresort;
	}

	/**
	 * Same key wrapping and rule loading as selectAutoPresortPage, but the rows are returned as
	 * the mapper gives them, with no origin-place name filled in.
	 */
	@Override
	public IPage<AutoPresortVO> selectPresortPage(IPage<AutoPresortVO> page, AutoPresortVO autoPresort) {
		// 模糊查询，查询条件前后加上%
		if (StrUtil.isNotBlank(autoPresort.getQueryKey())) {
			autoPresort.setQueryKey("%" + autoPresort.getQueryKey() + "%");
		}
		autoPresort = getRuleList(autoPresort);
		return page.setRecords(baseMapper.selectPresortPage(page, autoPresort));
	}

	/**
	 * Saves the requested rule order first, then counts students and resources for each sex and
	 * runs the assignment. It returns a fail result only when both sexes lack students or both
	 * lack resources; otherwise it returns success with a per-sex summary.
	 */
	@Override
	public R presort(AutoPresortVO vo) {
		// The rule position written for each rule: rules [a, b, c] are stored with sort values 0,
		// 1 and 2.
		Integer sort = 0;
		if (CollUtil.isEmpty(vo.getRuleList())) {
			// An empty rule list is replaced by null before the object reaches the mapper queries,
			// and no sort values are written.
			vo.setRuleList(null);
		} else {
			for (String rule:vo.getRuleList()) {
				// Each update runs before any student query in this call, so the stored order is
				// already in place when the beds are later picked.
				baseMapper.updaRuleSort(rule, sort);
				sort ++;
			}
		}
		// Sex is set on the shared object right before each pair of queries; the second setSex
		// overwrites the first, so the order of these four calls matters.
		vo.setSex("1");
		List<PresortStudentVO> manList = baseMapper.queryStuByBatchId(vo);
		Integer manResCount = baseMapper.queryRescount(vo);
		vo.setSex("2");
		List<PresortStudentVO> womanList = baseMapper.queryStuByBatchId(vo);
		Integer womanResCount = baseMapper.queryRescount(vo);

		// The student check comes first: if both lists are empty the student message is returned,
		// even when there are no resources either.
		if (manList.isEmpty() && womanList.isEmpty()){
			return R.fail("无可分配学生！");
		}
		// Reached only when at least one sex has students; both resource counts being zero still
		// ends the call before any row is saved.
		if (manResCount == 0 && womanResCount == 0){
			return R.fail("无可分配资源！");
		}

		// Both "no resource" and "no student" can be appended for the same sex. Example: 0 beds
		// and 0 men add both texts, and no assignment runs for men.
		String msg = "【分配结果】";
		msg += "男生：";
		if (manResCount == 0) {
			msg += "无可分配资源！";
		}
		if (manList.isEmpty()){
			msg += "无可分配学生！";
		}
		// Assignment runs for a sex only when it has both students and resources.
		if (!manList.isEmpty() && manResCount > 0) {
			// autoPresort returns its own text with the count, so 3 saved rows give that text
			// ending in "3" followed by "人;".
			msg += autoPresort(manList, vo) + "人;";
		}
		msg += "女生：";
		if (womanResCount == 0){
			msg += "无可分配资源！";
		}
		if (womanList.isEmpty()){
			msg += "无可分配学生！";
		}
		if (!womanList.isEmpty() && womanResCount > 0) {
			// autoPresort resets the object's sex to each student's own value, so the sex left
			// over from the men's pass does not affect the women's bed queries.
			msg += autoPresort(womanList, vo) + "人;";
		}
		return R.success(msg);
	}

    /**
     * Saves students one at a time in list order. Each student's bed query runs after the previous
     * student's row has been saved. Students with no bed are skipped, and only saves that return
     * true are counted.
     */
    private String autoPresort(List<PresortStudentVO> stuList, AutoPresortVO vo) {
		int successInt = 0;
		for (PresortStudentVO stu:stuList) {
			vo.setSex(stu.getSex());
			// The student's nation value picks between the general and the nation-specific bed
			// query.
			Long bedId = queryPresortBed(vo, stu.getNation());
			if (bedId != null){
				AutoPresort ap = new AutoPresort();
				ap.setStudentId(stu.getStudentId());
				ap.setBedId(bedId);
				// Rows are written one by one, so rows already saved remain when a later student
				// is skipped.
				if (save(ap)){
					successInt ++;
				}
			}
		}
		// Returns the message text with the success count rather than the number itself.
		String msg = "成功分配人数：" + successInt;
		return msg;
	}

    /**
     * Nation "1" with a positive nations value on the request goes to queryNationBed. Otherwise
     * the bed query is tried with targetId set to the request's class id, then major id, then
     * department id. Each later level runs only when the earlier one found nothing or had a null
     * id. The ids come from the request object, not from the student.
     */
    private Long queryPresortBed(AutoPresortVO vo, String nation) {
		if ("1".equals(nation) && vo.getNations() > 0){
			return queryNationBed(vo);
		}
		List<Beds> bedsList = new ArrayList<>();
		// The list starts empty, not null, so a null class id lets the major check run.
		if(vo.getClassId() != null){
			vo.setTargetId(vo.getClassId());
			bedsList = baseMapper.queryAutoPresortBed(vo);
		}
		// Example: class id 10 returns no beds and major id 20 is set, so the query is repeated
		// with targetId 20.
		if((bedsList == null || bedsList.size() == 0) && vo.getMajorId() != null){
			vo.setTargetId(vo.getMajorId());
			bedsList = baseMapper.queryAutoPresortBed(vo);
		}
		if((bedsList == null || bedsList.size() == 0) && vo.getDeptId() != null){
			vo.setTargetId(vo.getDeptId());
			bedsList = baseMapper.queryAutoPresortBed(vo);
		}
		// Only the first row is used, so the mapper's row order decides which bed is chosen; a
		// null id in that row yields null.
		if (bedsList != null && bedsList.size() > 0 && bedsList.get(0).getId() != null) {
			return bedsList.get(0).getId();
		}
		return null;
	}

	/**
	 * Same class, then major, then department cascade as queryPresortBed, but with the
	 * nation-specific mapper query; it returns the first bed's id or null.
	 */
	private Long queryNationBed(AutoPresortVO vo) {
		List<Beds> bedsList = new ArrayList<>();
		if(vo.getClassId() != null){
			vo.setTargetId(vo.getClassId());
			bedsList = baseMapper.queryAutoPresortNationBed(vo);
		}
		if((bedsList == null || bedsList.size() == 0) && vo.getMajorId() != null){
			vo.setTargetId(vo.getMajorId());
			bedsList = baseMapper.queryAutoPresortNationBed(vo);
		}
		if((bedsList == null || bedsList.size() == 0) && vo.getDeptId() != null){
			vo.setTargetId(vo.getDeptId());
			bedsList = baseMapper.queryAutoPresortNationBed(vo);
		}
		if (bedsList != null && bedsList.size() > 0 && bedsList.get(0).getId() != null) {
			return bedsList.get(0).getId();
		}
		return null;
	}

    /**
     * Tries target level "2" before "1" and keeps the first level with a positive count. If
     * neither level has one, the returned PresortVO has no level and no target id.
     */
    private PresortVO getPresortVO(Long graduateBatchId, PresortStudentVO vo) {
		PresortVO presortVO = new PresortVO();
		Integer count = baseMapper.queryTargetLevelPresortBedList("2", graduateBatchId, vo);
		if (count > 0) {
			presortVO.setTargetLevel("2");
			// The target id is resolved at the same level that just matched.
			presortVO.setTargetId(getTargetId("2", graduateBatchId, vo));
			return presortVO;
		}
		count = baseMapper. queryTargetLevelPresortBedList( "1", graduateBatchId, vo);
		if (count > 0) {
			presortVO.setTargetLevel("1");
			presortVO.setTargetId(getTargetId("1", graduateBatchId, vo));
		}
		return presortVO;
	}

    /**
     * Returns the first of class, major and department id whose count is positive, or null if none
     * is. The class is skipped when its id is null, but the major and department queries run even
     * with null ids.
     */
    private Long getTargetId(String presortLevel, Long graduateBatchId, PresortStudentVO vo) {
		Long targetId = null;
		Integer count = 0;
		if (vo.getClassId() != null){
			count = baseMapper.queryTargetIdPresortBedList(presortLevel, graduateBatchId, vo.getClassId(), vo.getSex());
			if (count > 0){
				return vo.getClassId();
			}
		}
		count = baseMapper.queryTargetIdPresortBedList(presortLevel, graduateBatchId, vo.getMajorId(), vo.getSex());
		if (count > 0){
			return vo.getMajorId();
		}
		count = baseMapper.queryTargetIdPresortBedList(presortLevel, graduateBatchId, vo.getDeptId(), vo.getSex());
		if (count > 0){
			return vo.getDeptId();
		}
		return targetId;
	}

    /**
     * Loads the batch by the request's batch id and copies its comma-separated batch, grade and
     * training-level values into lists. If no batch is found, those lists keep whatever values
     * they had. The same object is returned.
     */
    private AutoPresortVO packQuery(AutoPresortVO vo) {
		GraduateBatch batch = graduateBatchService.getById(vo.getGraduateBatchId());
		if(batch != null){
			// Each batch field goes through getLongList, so a blank field yields an empty list,
			// not null.
			vo.setBatchList(getLongList(batch.getStudentBatch()));
			vo.setGradeList(getLongList(batch.getStudentGrade()));
			vo.setLevelList(getLongList(batch.getStudentTrainingLevel()));
		}
		return vo;
	}

    /**
     * 转换为list
     * @param longStr
     * @return
     */
    private List<Long> getLongList(String longStr){
    	// Splits on commas and parses each part with Long.valueOf. "1,2,3" gives [1, 2, 3], a
    	// trailing comma is dropped by split, and blank input gives an empty list. No trimming
    	// happens, so "1, 2" or "1,,2" throws NumberFormatException.
    	List<Long> list = new ArrayList<>();
    	if(StrUtil.isNotBlank(longStr)){
    		for (int i = 0; i < longStr.split(",").length; i++) {
    			list.add(Long.valueOf(longStr.split(",")[i]));
    		}
		}
    	return list;
    }

	@Override
	public String queryPresortIds(AutoPresortVO vo) {
		List<AutoPresortVO> list = queryAutoPresort(vo);
		if (list.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).getId()).append(",");
		}
		// The list is non-empty here, so there is always a trailing comma for the substring to
		// drop.
		return sb.toString().substring(0, sb.toString().length()-1);
	}

	@Override
	public List<AutoPresortVO> queryAutoPresort(AutoPresortVO vo) {
		List<AutoPresortVO> list = new ArrayList<>();
		if (StringUtil.isNotBlank(vo.getIds())) {
			list = baseMapper.queryPresortListByIds(Func.toLongList(vo.getIds()));
		} else {
			list = baseMapper.queryPresortList(vo);
		}
		return list;
	}

	@Override
	public List<AutoPresortTemplate> exportExcelByQuery(AutoPresortVO vo) {
		// 模糊查询，查询条件前后加上%
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey().trim() + "%");
		}
		vo = getRuleList(vo);
		List<AutoPresortTemplate> list = baseMapper.exportExcelByQueryList(vo);
		list.stream().forEach(ap -> {
			// 填充原因地名称
			if(StrUtil.isNotBlank(ap.getOriginPlace())) {
				ap.setOriginPlaceName(BaseCache.getProvinceCityName(ap.getOriginPlace()));
			}
		});
		return list;
	}

	@Override
	public R queryPresortResultTree(Long graduateBatchId, Long targetId, String sex) {
		List<Areas> areasList = baseMapper.queryPresortAreasTree(graduateBatchId, targetId, sex);
		// 获取所有园区作为树的第一层
		List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
		List<ResourceTreeVO> result = new ArrayList<>();
		campusList.forEach(areas -> {
			// 封装园区数据
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// The title becomes the area name followed by the bed count in full-width parentheses.
			String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex);
			treeNode.setTitle(areaName);
			// 如果子节点有园区下面的元素
			appendParkToCampusPreosrtTree(areasList, treeNode, graduateBatchId, targetId, sex);

			result.add(treeNode);
		});
		return R.data(result);
	}

    /**
     * 如果子节点有园区下面的元素
     * @param areasList
     * @param parentNode
     */
    private void appendParkToCampusPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, Long targetId, String sex) {
        // Scans the whole area list for each parent, so the children keep the mapper's order and
        // building a level costs one pass over the list per parent.
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex);
				treeNode.setTitle(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
                // Recursion here is a fixed chain of helpers, so areas nested deeper than four
                // levels below a root are not added.
                appendBuildingToParkPreosrtTree(areasList, treeNode, graduateBatchId, targetId, sex);
            }
        }
    }

    /**
     * 如果子节点有楼宇下面的元素
     * @param areasList
     * @param parentNode
     */
    private void appendBuildingToParkPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, Long targetId, String sex) {
        // Same scan as the level above, going one level deeper before the unit helper ends the
        // chain.
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
			if (areas.getParentId().equals(parentNode.getId())) {
				ResourceTreeVO treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex);
				treeNode.setTitle(areaName);
				treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
                // 如果子节点有单元下面的元素
                appendUnitToBuildingPreosrtTree(areasList, treeNode, graduateBatchId, targetId, sex);
            }
        }
    }

    /**
     * 如果子节点有单元下面的元素
     * @param areasList
     * @param parentNode
     */
    private void appendUnitToBuildingPreosrtTree(List<Areas> areasList, ResourceTreeVO parentNode, Long graduateBatchId, Long targetId, String sex) {
        // Last level of the chain: nodes found here get no children, even if the list holds areas
        // below them.
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                ResourceTreeVO treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
				String areaName = getPresortAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, targetId, sex);
				treeNode.setTitle(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
            }
        }
    }

    /**
     * 获取资源树树上区域名称
     * @param areaId
     * @param areaName
     * @return
     */
    private String getPresortAreaName(Long areaId, String areaName, Long graduateBatchId, Long targetId, String sex){
		// Example: area name X with 12 beds gives the title "X（12）".
		int bedsNum = baseMapper.queryPresortBedsByAreaId(areaId, graduateBatchId, targetId, sex);
    	return areaName + "（" + bedsNum + "）";
	}

	@Override
	public R queryPresortResult(Long areaId, Long graduateBatchId, Long targetId, String sex) {
		PresortVO presortVO = new PresortVO();
		presortVO.setSex(sex);
		presortVO.setTargetId(targetId);
		return R.data(queryResultBedTree(areaId, graduateBatchId, presortVO));
	}

    /**
     * queryRoomsResultTree in turn builds the area and floor levels, so the returned list holds
     * the area root with floors and rooms below it. Each bed is then attached under its room.
     */
    private List<ResourceTreeVO> queryResultBedTree(Long areaId, Long graduateBatchId, PresortVO vo) {
		// 床位
		List<Beds> bedsList = baseMapper.queryBedResultTree(areaId, graduateBatchId, vo);
		// The bed rows are fetched before this tree exists; that is fine because beds are only
		// attached afterwards.
		List<ResourceTreeVO> roomsTree = queryRoomsResultTree(areaId, graduateBatchId, vo);
		bedsList.forEach(beds -> {
			// A bed whose room is not in the tree matches no node and is dropped without error.
			appendBedToRoomResultTree(beds, roomsTree);
		});
		return roomsTree;
	}

	/**
	 * 将床位挂到所属房间节点下（带label）
	 * @param bed
	 * @param tree
	 */
	private void appendBedToRoomEmptyTree(Beds bed, List<? extends TreeNode> tree) {
		// Matches by id alone: if the bed's room id is on this level, the bed goes under the
		// matching node. Otherwise the search goes into the children of each node that has any.
		// Area, floor and room ids must not collide, or a bed could hang under a node of another
		// kind.
		List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		tree.forEach(treeNode -> {
			if (treeNode.getId().equals(bed.getRoomId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				node.setTitle(bed.getBedName());
				node.setLabel(bed.getBedName());
				node.setValue(bed.getId());
				node.setId(bed.getId());
				node.setKey(ResourcePresortConstant.LEVEL_BED);
				node.setLevel("LEVEL_BED");
				node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
			} else if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
				appendBedToRoomEmptyTree(bed, treeNode.getChildren().stream().map(iNode -> (TreeNode) iNode).collect(Collectors.toList()));
			}
		});
	}

    /**
     * 如果子节点有房间下面的元素
     * @param bed
     * @param tree
     */
    private void appendBedToRoomResultTree(Beds bed, List<? extends TreeNode> tree) {
        // Same matching as appendBedToRoomEmptyTree, but the node made at this level gets no
        // label. The list from queryResultBedTree holds only the area root, so beds normally reach
        // their room through the recursive call below and get a label there.
        List<Long> roomIds = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        tree.forEach(treeNode -> {
            if (treeNode.getId().equals(bed.getRoomId())) {
                ResourceTreeVO node = new ResourceTreeVO();
                node.setTitle(bed.getBedName());
                node.setValue(bed.getId());
                node.setId(bed.getId());
                node.setKey(ResourcePresortConstant.LEVEL_BED);
                node.setLevel("LEVEL_BED");
                node.setParentId(bed.getRoomId());
				treeNode.getChildren().add(node);
            } else if (!roomIds.contains(bed.getRoomId()) && treeNode.getChildren().size() > 0) {
                // The recursion switches to the label-setting variant for all deeper levels.
                appendBedToRoomEmptyTree(bed, treeNode.getChildren().stream().map(iNode -> (TreeNode) iNode).collect(Collectors.toList()));
            }
        });
    }

    /**
     * 获取房间树，并且获取每个节点下面的床位树
     * @param areaId
     * @param graduateBatchId
     * @param vo
     * @return
     */
    private List<ResourceTreeVO> queryRoomsResultTree(Long areaId, Long graduateBatchId, PresortVO vo) {
		// Fetches the rooms, builds the floor-level tree, then attaches each room, making one
		// count query per attached room for its title.
		List<Rooms> roomsList = baseMapper.queryRoomsResultTree(areaId, graduateBatchId, vo);
		List<ResourceTreeVO> floorTree = queryFloorsResultTree(areaId, graduateBatchId, vo);
		roomsList.forEach(rooms -> {
			appendRoomToFloorResultTree(rooms, floorTree, graduateBatchId, vo);
		});
        return floorTree;
    }

    /**
     * 如果子节点有楼层下面的元素
     * @param rooms
     * @param floorTree
     */
    private void appendRoomToFloorResultTree(Rooms rooms, List<? extends TreeNode> floorTree, Long graduateBatchId, PresortVO vo) {
        // A room goes under the node whose id equals its floor id. Otherwise the search descends,
        // as long as the floor id is not on this level and the node has children; the recursion
        // stays in this method.
        List<Long> floorIds = floorTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		floorTree.forEach(treeNode -> {
			if (treeNode.getId().equals(rooms.getFloorId())) {
				ResourceTreeVO node = new ResourceTreeVO();
				// The count comes from the same query used for areas and floors, called here with
				// the room id.
				String areaName = getStuAreaName(rooms.getId(), rooms.getRoomName(), graduateBatchId, vo);
				node.setTitle(areaName);
				node.setLabel(areaName);
				node.setValue(rooms.getId());
                node.setLevel("LEVEL_ROOM");
                node.setId(rooms.getId());
                node.setKey(ResourcePresortConstant.LEVEL_ROOM);
                node.setParentId(rooms.getFloorId());
				treeNode.getChildren().add(node);
            } else if (!floorIds.contains(rooms.getFloorId()) && treeNode.getChildren().size() > 0) {
				appendRoomToFloorResultTree(rooms, treeNode.getChildren().stream().map(iNode -> (TreeNode) iNode).collect(Collectors.toList()), graduateBatchId, vo);
            }
        });
    }

    /**
     * 获取楼层树，并且获取每个节点下面的房间树
     * @param areaId
     * @param graduateBatchId
     * @param vo
     * @return
     */
    private List<ResourceTreeVO> queryFloorsResultTree(Long areaId, Long graduateBatchId, PresortVO vo) {
		// The area tree holds just the requested area. A floor attaches when its area id equals
		// that area's id, or through the recursion when it equals the id of a floor already
		// attached; other floors are dropped.
		List<Floors> floorList = baseMapper.queryFloorsResultTree(areaId, graduateBatchId, vo);
		List<ResourceTreeVO> areaTree = queryAreasResultTree(areaId, graduateBatchId, vo);
		floorList.forEach(floors -> {
			appendFloorToAreaResultTree(floors, areaTree, graduateBatchId, vo);
		});
		return areaTree;
    }

    /**
     * 如果子节点有单元下面的元素
     * @param floors
     * @param areaTree
     */
    private void appendFloorToAreaResultTree(Floors floors, List<? extends TreeNode> areaTree, Long graduateBatchId, PresortVO vo) {
		// Same id-matching walk as the room helper, one level up.
		List<Long> areaIds = areaTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		areaTree.forEach(treeNode -> {
			if (treeNode.getId().equals(floors.getAreaId())) {
				ResourceTreeVO floorsNode = new ResourceTreeVO();
				String areaName = getStuAreaName(floors.getId(), floors.getFloorName(), graduateBatchId, vo);
				floorsNode.setTitle(areaName);
				floorsNode.setLabel(areaName);
				floorsNode.setValue(floors.getId());
				floorsNode.setLevel("LEVEL_FLOOR");
				floorsNode.setId(floors.getId());
				floorsNode.setKey(ResourcePresortConstant.LEVEL_FLOOR);
				floorsNode.setParentId(floors.getAreaId());
				treeNode.getChildren().add(floorsNode);
			} else if (!areaIds.contains(floors.getAreaId()) && treeNode.getChildren().size() > 0) {
				appendFloorToAreaResultTree(floors, treeNode.getChildren().stream().map(iNode -> (TreeNode) iNode).collect(Collectors.toList()), graduateBatchId, vo);
			}
		});
    }

    /**
     * Returns a one-node list when the area client call succeeds and an empty list otherwise. With
     * an empty list, nothing below attaches and queryPresortResult returns an empty tree.
     */
    private List<ResourceTreeVO> queryAreasResultTree(Long areaId, Long graduateBatchId, PresortVO vo) {

		List<ResourceTreeVO> result = new ArrayList<>();
		R r = iAreasClient.getAreasById(areaId);
		if (r.isSuccess()) {
			// The response data is cast straight to Areas, so the client must return an Areas
			// object on success.
			Areas areas = (Areas) r.getData();
			// 封装园区数据
			ResourceTreeVO treeNode = new ResourceTreeVO();
			treeNode.setParentId(areas.getParentId());
			treeNode.setId(areas.getId());
			treeNode.setKey(areas.getId());
			treeNode.setValue(areas.getId());
			treeNode.setLevel(areas.getAreaLevel());
			// The root title carries the count from queryStuBedsByAreaId under the same sex and
			// target filters as the rest of the tree.
			String areaName = getStuAreaName(areas.getId(), areas.getAreaName(), graduateBatchId, vo);
			treeNode.setTitle(areaName);
			treeNode.setLabel(areaName);
			result.add(treeNode);
		}
        return result;
    }
	
    /**
     * 获取资源树树上区域名称
     * @param areaId
     * @param areaName
     * @return
     */
    private String getStuAreaName(Long areaId, String areaName, Long graduateBatchId, PresortVO presortVO){
    	// 获取床位数
		int bedsNum = baseMapper.queryStuBedsByAreaId(areaId, graduateBatchId, presortVO);
    	// Same "name（count）" format as getPresortAreaName, but with the count filtered by the
    	// PresortVO.
    	return areaName + "（" + bedsNum + "）";
	}

	@Override
	public AutoPresortResultVO presortResult(AutoPresortVO vo) {
		// 学生信息
		AutoPresortResultVO stuVO = baseMapper.queryPresortStuResult(vo);
		// 资源信息
		AutoPresortResultVO resVO = baseMapper.queryPresortResResult(vo);
		// 封装结果
		stuVO.setAllRes(resVO.getAllRes());
		stuVO.setAllManRes(resVO.getAllManRes());
		stuVO.setAllWomenRes(resVO.getAllWomenRes());
        // Spare beds are total resources minus students, for all students and for each sex.
        stuVO.setNoneRes(sub(stuVO.getAllRes(), stuVO.getPresortStu()));
        stuVO.setNoneManRes(sub(stuVO.getAllManRes(), stuVO.getPresortMan()));
        stuVO.setNoneWomenRes(sub(stuVO.getAllWomenRes(), stuVO.getPresortWomen()));
		// Students without beds are students minus resources, the reverse of the lines above.
		stuVO.setNonePresortStu(sub(stuVO.getPresortStu(), stuVO.getAllRes()));
		stuVO.setNonePresortWanStu(sub(stuVO.getPresortMan(), stuVO.getAllManRes()));
		stuVO.setNonePresortWomenStu(sub(stuVO.getPresortWomen(), stuVO.getAllWomenRes()));
		return stuVO;
	}

	@Override
	public List<Map<String, Object>> treeByPresort(Long graduateBatchId) {
		return baseMapper.treeByPresortList(graduateBatchId);
	}

	/**
	 * Subtraction clamped at zero: sub(5, 3) is 2, sub(3, 5) is 0.
	 */
	private int sub(int x, int y) {
		if(x < y){
			return 0;
		}
		return x-y;
	}

	@Override
	public R savePresort(AutoPresortVO vo) {
		// 床位
		List<Long> list = baseMapper.queryCheckBeds(vo.getGraduateBatchId(), vo.getTargetId(), vo.getSex(), getLongList(vo.getFloorIds()), getLongList(vo.getRoomIds()), getLongList(vo.getFloobedIdsrIds()));
		// 学生信息
		if (StringUtil.isNotBlank(vo.getStudentIds())) {
			// The student list is set only when ids were given; otherwise the value already on the
			// object reaches queryCheckStus unchanged.
			vo.setStuList(getLongList(vo.getStudentIds()));
		}
		List<Long> stuList = baseMapper.queryCheckStus(vo);
		int successInt = 0;
		for (int i = 0; i < list.size(); i++) {
			// Ends the loop once every student has a bed, so extra beds are left unassigned.
			if(i == stuList.size()){break;}
			AutoPresort ap = new AutoPresort();
			ap.setStudentId(stuList.get(i));
			ap.setBedId(list.get(i));
			// 保存前先清除原人或原床位数据
			this.remove(Wrappers.<AutoPresort>lambdaQuery()
					.eq(AutoPresort::getStudentId, stuList.get(i))
					.or()
					.eq(AutoPresort::getBedId, list.get(i))
			);
			// The remove above clears any row with this student or this bed, so both appear in at
			// most one row once this save succeeds.
			if (save(ap)){
				successInt ++;
			}
		}
		// The count covers only saves that returned true.
		String msg = "成功分配人数：" + successInt + "；";
		return R.success(msg);
	}

	@Override
	public List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> deptList) {
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if (deptList != null && deptList.size() > 0) {
			// distinct relies on DeptTreeVO equality to collapse repeated root rows.
			deptTreeVOList = deptList.stream().filter(dept -> Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0L)).map(dept -> {
				DeptTreeVO deptTreeVO = new DeptTreeVO();
				deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
				deptTreeVO.setLabel(deptTreeVO.getTitle());
				deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptTreeVO.setLevel("LEVEL_DEPT");
				return deptTreeVO;
			}).distinct().collect(Collectors.toList());

			List<Map<String, Object>> subList = deptList.stream().filter(dept -> !Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0L)).collect(Collectors.toList());
			// The map holds the departments not yet placed; rows with the same id collapse to the
			// last one, and appendDeptToDeptTree removes each one as it is attached.
			Map<Long, Map<String, Object>> deptMap = new HashMap<>();
			subList.forEach(dept -> {
				deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()), dept);
			});
			// Copied to an effectively final variable so the lambdas can use it.
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			subList.forEach(dept -> {
				appendDeptToDeptTree(dept, finalDeptTreeVOList, deptMap);
			});
			// Whatever stays in the map has no reachable parent, for example department 7 whose
			// parent 3 is absent, or a row that is its own parent. Such a row is added as a
			// top-level node.
			if (deptMap.size() > 0) {
				Set<Long> remnantDeptSet = deptMap.keySet();
				remnantDeptSet.forEach(deptId -> {
					Map<String, Object> dept = deptMap.get(deptId);
					DeptTreeVO deptTreeVO = new DeptTreeVO();
					deptTreeVO.setTitle(dept.get("DEPT_NAME").toString());
					deptTreeVO.setLabel(deptTreeVO.getTitle());
					deptTreeVO.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
					deptTreeVO.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
					deptTreeVO.setLevel("LEVEL_DEPT");
					finalDeptTreeVOList.add(deptTreeVO);
				});
			}
		}
		return deptTreeVOList;
	}

	/**
	 * 向树节点append父子关系
	 *
	 * @param dept
	 * @param deptTree
	 */
	private void appendDeptToDeptTree(Map<String, Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String, Object>> deptMap) {
		// A row that is its own parent is skipped and later ends up among the top-level leftovers.
		// The parent links among the input rows must form no cycle, because each missing parent is
		// placed by another recursive call.
		if (dept == null || Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))) {
			return;
		}
		// The parent is searched at every depth of the tree, not only among the roots.
		DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
		if (parentNode != null) {
			List<Long> childIds = parentNode.getChildren().stream().map(child -> child.getId()).collect(Collectors.toList());
			// Adding is skipped when the parent already has a child with this id, so repeat rows
			// never duplicate a node.
			if (!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))) {
				DeptTreeVO deptNode = new DeptTreeVO();
				deptNode.setTitle(dept.get("DEPT_NAME").toString());
				deptNode.setLabel(deptNode.getTitle());
				deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptNode.setLevel("LEVEL_DEPT");
				parentNode.getChildren().add(deptNode);
				// Removing the id marks it as placed, so it is not added again as a leftover root.
				deptMap.remove(deptNode.getId());
			}
		} else {
			// Example: child 12 is processed before its parent 11, whose parent is root 1. Row 11
			// is placed under 1 first, then 12 under 11.
			if (deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())) != null) {
				appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap);
				DeptTreeVO parentExist = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
				if (parentExist != null) {
					// The retry runs only when the parent was actually placed, so an unplaceable
					// parent leaves this row for the leftovers.
					appendDeptToDeptTree(dept, deptTree, deptMap);
				}
			}
		}
	}

	@Override
	public void appendMajorToDeptTree(Map<String, Object> major, List<DeptTreeVO> deptTree) {
		// Concatenation turns a null value into the text "null", hence the second check; a null
		// DEPT_ID or MAJOR_NAME would still fail below.
		String major_id = major.get("MAJOR_ID") + "";
		if (org.springblade.core.tool.utils.StringUtil.isBlank(major_id) || org.springblade.core.tool.utils.StringUtil.equals(major_id, "null")) {
			return;
		}
		DeptTreeVO parentNode = getNodeById(Long.valueOf(major.get("DEPT_ID").toString()), null, deptTree);
		if (parentNode != null) {
			DeptTreeVO majorNode = new DeptTreeVO();
			majorNode.setTitle(major.get("MAJOR_NAME").toString());
			majorNode.setLabel(majorNode.getTitle());
			majorNode.setValue(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setId(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setKey(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setParentId(Long.valueOf(major.get("DEPT_ID").toString()));
			majorNode.setLevel("LEVEL_MAJOR");
			if (!parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(majorNode.getId()))) {
				parentNode.getChildren().add(majorNode);
			}
		}

	}

	@Override
	public void appendClassToMajorTree(Map<String, Object> classes, List<DeptTreeVO> deptTree) {
		String major_id = classes.get("MAJOR_ID") + "";
		if (org.springblade.core.tool.utils.StringUtil.isBlank(major_id) || org.springblade.core.tool.utils.StringUtil.equals(major_id, "null")) {
			return;
		}
		if (classes.get("CLASS_ID") == null) {
			return;
		}
		// 向父节点中添加当前节点
		DeptTreeVO parentNode = getNodeById(Long.valueOf(classes.get("MAJOR_ID").toString()), null, deptTree);
		if (parentNode != null) {
			DeptTreeVO node = new DeptTreeVO();
			node.setTitle(classes.get("CLASS_NAME").toString());
			node.setLabel(node.getTitle());
			node.setValue(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setId(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setKey(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setParentId(Long.valueOf(classes.get("MAJOR_ID").toString()));
			node.setLevel("LEVEL_CLASS");
			if (!parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(node.getId()))) {
				parentNode.getChildren().add(node);
			}
		}
	}

	@Override
	public R presortNew(AutoPresortVO vo) {
		String msg = "【分配结果】";
		if(CollUtil.isEmpty(vo.getRuleList())){
			vo = getRuleList(vo);
		}
		vo.setSex("1");
		// packQuery returns the same object, so the sex set just before still applies to the
		// query.
		List<PresortStudentVO> manList = baseMapper.queryStuByBatchId(packQuery(vo));
		Integer manResCount = baseMapper.queryRescount(packQuery(vo));
		vo.setSex("2");
		List<PresortStudentVO> womanList = baseMapper.queryStuByBatchId(packQuery(vo));
		Integer womanResCount = baseMapper.queryRescount(packQuery(vo));

		if (manList.isEmpty() && womanList.isEmpty()){
			return R.data(false, "无可分配学生");
		}
		if (manResCount == 0 && womanResCount == 0){
			return R.data(false, "无可分配资源");
		}

		msg += "男生：";
		if (manResCount == 0) {
			msg += "无可分配资源！";
		}
		if (manList.isEmpty()){
			msg += "无可分配学生！";
		}
		if (!manList.isEmpty() && manResCount > 0) {
			msg += autoPresort(manList, vo) + "人;";
		}
		msg += "女生：";
		if (womanResCount == 0){
			msg += "无可分配资源！";
		}
		if (womanList.isEmpty()){
			msg += "无可分配学生！";
		}
		if (!womanList.isEmpty() && womanResCount > 0) {
			msg += autoPresort(womanList, vo) + "人;";
		}
		return R.success(msg);
	}

	@Override
	public List<String> queryUserDept(Long userId) {
		return baseMapper.queryUserDept(userId);
	}

	@Override
	public Beds queryPresortBed(String bedName) {
		return baseMapper.queryPresortBed(bedName);
	}

	@Override
	public int checkStuPresort(Long batchId, Long bedId, Long deptId, Long majorId, Long classId) {
		return baseMapper.checkStuPresort(batchId, bedId, deptId, majorId, classId);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean importExcel(List<AutoPresortImportTemplate> successList, BladeUser user) {
		try {
			for (AutoPresortImportTemplate template:successList) {
				// Deleting by student first keeps each student in at most one row after the save.
				baseMapper.delete(Wrappers.<AutoPresort>lambdaQuery()
						.eq(AutoPresort::getStudentId, template.getStudentId())
				);
				// The second delete frees the bed, whoever held it.
				baseMapper.delete(Wrappers.<AutoPresort>lambdaQuery()
						.eq(AutoPresort::getBedId, template.getBedId())
				);
				AutoPresort ap = new AutoPresort();
				ap.setStudentId(template.getStudentId());
				ap.setBedId(template.getBedId());
				save(ap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is caught here, so rollbackFor never sees it; marking the status is
			// what makes the whole import roll back.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
		return true;
	}

	/**
	 * 获取指定的部门或班级树节点 - 递归
	 *
	 * @param id   节点id
	 * @param zyId 为null时按id匹配节点
	 * @param tree 节点树
	 * @return 目标节点树
	 */
	public DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
		DeptTreeVO result = null;
		// These ids decide whether to descend: if the id is on this level, the loop will reach the
		// matching node, so no child list is searched.
		List<Long> idList = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		for (DeptTreeVO treeNode : tree) {
			if (zyId == null && id.equals(treeNode.getId())) {
				result = treeNode;
				return result;
			} else if (!idList.contains(id) && treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
				// Children are cast to DeptTreeVO, so every node in the tree must be of that type.
				List<DeptTreeVO> children = treeNode.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList());
				DeptTreeVO temp = getNodeById(id, zyId, children);
				if (temp != null) {
					result = temp;
					return result;
				}
			}
		}
		return result;
	}

}
