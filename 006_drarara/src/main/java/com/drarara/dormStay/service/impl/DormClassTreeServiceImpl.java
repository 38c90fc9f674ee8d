/*
 * Builds a department → major → class tree of students for one stay module. treeByStudents works
 * out a scope from the logged-in user's role names and resource checks. It then asks the module's
 * own service for flat rows keyed DEPT_ID, DEPT_PARENT_ID, DEPT_NAME, MAJOR_ID, MAJOR_NAME,
 * CLASS_ID, CLASS_NAME and GRADE. Those rows are folded into DeptTreeVO nodes in ordered passes,
 * each pass hanging nodes under parents made by an earlier pass and found through the recursive
 * getNodeById. Every append skips an id already among the parent's children, so the many rows that
 * repeat a department or major give one node.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormClassTreeService;
import com.drarara.dormStay.service.IStudentCollectService;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description : 按班级查看相关
 */

@Service
public class DormClassTreeServiceImpl implements IDormClassTreeService {

	/**
	 * Each of the five module services answers queryDormClassTree for one modelCode value in the
	 * switch below.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IStudentNoBedService studentNoBedService;
	@Autowired
	private IStudentOutSchoolService studentOutSchoolService;
	@Autowired
	private ITemporarySleepoverService temporarySleepoverService;
	@Autowired
	private IStudentCollectService studentCollectService;
	/**
	 * Supplies the two resource counts that decide whether a user gets building scope.
	 */
	@Autowired
	private IUserBuildingService userBuildingService;

	/** 获取学生按班级组织查看 */
	@Override
	public List<DeptTreeVO> treeByStudents(String modelCode) {
		// An unknown modelCode yields null rows, which getDeptTree turns into an empty list.
		List<Map<String, Object>> results = queryDormClassTree(modelCode);
		return getDeptTree(results);
	}

	/**
	 * 查询按班级组织查看
	 */
	private List<Map<String, Object>> queryDormClassTree(String modelCode){
		StringBuffer sql = new StringBuffer();
		// Checks run in order, so a role name containing dept_manager wins over headmaster or
		// tutor. Building scope applies only when neither matches and both resource counts are
		// above zero; otherwise the scope stays "all".
		String roleType = "all";
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roleType = "dept";
		}else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")) {
			roleType = "class";
		}else if(resRoleCount > 0 && resCount > 0) {
			roleType = "building";
		}
		switch(modelCode) {
			case "studentbed": return studentbedService.queryDormClassTree(roleType);
			case "studentnobed": return studentNoBedService.queryDormClassTree(roleType);
			case "studentoutschool": return studentOutSchoolService.queryDormClassTree(roleType);
			case "temporarysleepover": return temporarySleepoverService.queryDormClassTree(roleType);
			case "studentcollect": return studentCollectService.queryDormClassTree(roleType);
			default: return null;
		}
	}

	/**
	 * 获取完整树
	 * @param results
	 * @return
	 */
	private List<DeptTreeVO> getDeptTree(List<Map<String, Object>> results) {
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		// Null or empty rows return an empty list with no passes run.
		if(results != null && results.size() > 0) {
			// 拼接系科数据树机构
			deptTreeVOList = getDeptTreeByDataResult(results);
			// The lambdas below need an effectively final reference to the same list that is
			// returned.
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			// 系科下面拼接专业机构
			results.forEach(major -> appendMajorToDeptTree(major,finalDeptTreeVOList));
			// 专业下面追加班级机构
			results.forEach(classes -> appendClassToMajorTree(classes,finalDeptTreeVOList));
		}
		return deptTreeVOList;
	}

	/**
	 * 获取包含年级的完整树
	 * @param results
	 * @return
	 */
	private List<DeptTreeVO> getDeptGradeTree(List<Map<String, Object>> results) {
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if(results != null && results.size() > 0) {
			// 拼接系科数据树机构
			deptTreeVOList = getDeptTreeByDataResult(results);
			// Same passes as getDeptTree, but a grade level is placed between major and class, so
			// classes are looked up by grade plus major.
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			// 系科下面拼接专业机构
			results.forEach(major -> appendMajorToDeptTree(major,finalDeptTreeVOList));
			// 专业下面追加年级机构
			results.forEach(grade -> appendGradeToDeptTree(grade,finalDeptTreeVOList));
			// 年纪下面追加班级
			results.forEach(classes -> appendClassToDeptTree(classes,finalDeptTreeVOList));
		}
		return deptTreeVOList;
	}

	/**
	 * 拼接系科机构数据
	 * @param deptList
	 * @return
	 */
	private List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> deptList) {
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if(deptList != null && deptList.size() > 0) {
			// 获取顶级机构/系科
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

			// 过滤非顶级机构，并生成机构Map
			List<Map<String, Object>> subList = deptList.stream().filter(dept -> !Long.valueOf(dept.get("DEPT_PARENT_ID").toString()).equals(0L)).collect(Collectors.toList());
			Map<Long, Map<String, Object>> deptMap = new HashMap<>();
			subList.forEach(dept -> deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()), dept));

			// 将获取到的部门树全部追加到完整树当中
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			// appendDeptToDeptTree removes each department from deptMap once it is attached, so
			// whatever is left afterwards could not be linked to a root.
			subList.forEach(dept -> appendDeptToDeptTree(dept, finalDeptTreeVOList, deptMap));

			// 防止存在不在部门树中的部门，保留至最后依然存在于Map中的部门，会一定存在于当前范围内的系科需求当中
			if(deptMap.size() > 0) {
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
	 * 每一个系科下面拼接专业机构数据
	 * @param major
	 * @param deptTree
	 */
	private void appendMajorToDeptTree(Map<String, Object> major, List<DeptTreeVO> deptTree) {
		// 校验专业无数据的情况
		String major_id = major.get("MAJOR_ID") + "";
		// Concatenating with "" turns a missing MAJOR_ID into the text "null", so rows without a
		// major are skipped here.
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")) {
			return;
		}
		// 获取专业所属系科
		DeptTreeVO parentNode = getNodeById(Long.valueOf(major.get("DEPT_ID").toString()), null, deptTree);

		// The department is found by id alone, taking the first match in a depth-first walk; a
		// major whose department is not in the tree is dropped.
		if (parentNode != null) {
			DeptTreeVO majorNode = new DeptTreeVO();
			majorNode.setTitle(major.get("MAJOR_NAME").toString());
			majorNode.setLabel(majorNode.getTitle());
			majorNode.setValue(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setId(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setKey(Long.valueOf(major.get("MAJOR_ID").toString()));
			majorNode.setParentId(Long.valueOf(major.get("DEPT_ID").toString()));
			majorNode.setLevel("LEVEL_MAJOR");

			// Each row for the same major reaches this point, and only the first adds a node.
			if(!parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(majorNode.getId()))) {
				parentNode.getChildren().add(majorNode);
			}
		}
	}

	/**
	 * 专业下面拼接班级机构数据
	 * @param classes
	 * @param deptTree
	 */
	private void appendClassToMajorTree(Map<String, Object> classes, List<DeptTreeVO> deptTree) {
		// 校验专业无数据的情况
		String major_id = classes.get("MAJOR_ID") + "";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")) {
			return;
		}
		// Despite its name, grade_str holds CLASS_ID; rows without a class are skipped.
		String grade_str = classes.get("CLASS_ID") + "";
		if(StringUtil.isBlank(grade_str) || StringUtil.equals(grade_str, "null")) {
			return;
		}
		// 获取班级所属专业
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

			if(!parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(node.getId()))) {
				parentNode.getChildren().add(node);
			}
		}
	}

	/**
	 * 专业下面拼接年级机构数据
	 * @param grade
	 * @param deptTree
	 */
	public void appendGradeToDeptTree(Map<String, Object> grade, List<DeptTreeVO> deptTree) {
		// 校验专业无数据的情况
		String major_id = grade.get("MAJOR_ID") + "";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")) {
			return;
		}
		// GRADE serves as both the title and the numeric id, so it must parse with Long.valueOf,
		// for example "2021"; other text throws NumberFormatException.
		String grade_str = grade.get("GRADE") + "";
		if(StringUtil.isBlank(grade_str) || StringUtil.equals(grade_str, "null")) {
			return;
		}
		// 获取年级所属专业
		DeptTreeVO parentNode = getNodeById(Long.valueOf(grade.get("MAJOR_ID").toString()), null, deptTree);

		if (parentNode != null) {
			DeptTreeVO gradeNode = new DeptTreeVO();
			gradeNode.setTitle(grade.get("GRADE").toString());
			gradeNode.setLabel(gradeNode.getTitle());
			gradeNode.setValue(Long.valueOf(grade.get("GRADE").toString()));
			gradeNode.setId(Long.valueOf(grade.get("GRADE").toString()));
			gradeNode.setKey(Long.valueOf(grade.get("GRADE").toString()));
			gradeNode.setParentId(Long.valueOf(grade.get("MAJOR_ID").toString()));
			gradeNode.setLevel("LEVEL_GRADE");
			// Grades are deduplicated per major, so grade 2021 under two majors gives two separate
			// nodes with the same id.
			if(!parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(gradeNode.getId()))) {
				parentNode.getChildren().add(gradeNode);
			}
		}
	}

	/**
	 * 每一个年级下面拼接班级机构数据
	 * @param classes
	 * @param deptTree
	 */
	public void appendClassToDeptTree(Map<String, Object> classes, List<DeptTreeVO> deptTree) {
		// 校验专业无数据的情况
		String major_id = classes.get("MAJOR_ID") + "";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")) {
			return;
		}
		String grade_str = classes.get("GRADE") + "";
		if(StringUtil.isBlank(grade_str) || StringUtil.equals(grade_str, "null")) {
			return;
		}
		String class_id = classes.get("CLASS_ID") + "";
		if(StringUtil.isBlank(class_id) || StringUtil.equals(class_id, "null")) {
			return;
		}
		// 获取班级所属年级
		DeptTreeVO parentNode = getNodeById(Long.valueOf(classes.get("GRADE").toString()), Long.valueOf(classes.get("MAJOR_ID").toString()), deptTree);

		if (parentNode != null) {
			DeptTreeVO classNode = new DeptTreeVO();
			classNode.setTitle(classes.get("CLASS_NAME").toString());
			classNode.setLabel(classNode.getTitle());
			classNode.setValue(Long.valueOf(classes.get("CLASS_ID").toString()));
			classNode.setId(Long.valueOf(classes.get("CLASS_ID").toString()));
			classNode.setKey(Long.valueOf(classes.get("CLASS_ID").toString()));
			classNode.setParentId(Long.valueOf(classes.get("GRADE").toString()));
			classNode.setLevel("LEVEL_CLASS");
			if(!parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(classNode.getId()))) {
				parentNode.getChildren().add(classNode);
			}
		}
	}

	/**
	 * 根据ID寻找树下的位置
	 * @param id
	 * @param zyId 年级所属专业ID，为空时按ID直接匹配
	 * @param tree
	 * @return
	 */
	private DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
		DeptTreeVO result = null;
		// Ids at this level decide whether to descend: children are searched only when the id is
		// absent from this level.
		final List<Long> idList = tree.stream().map(treeNode -> (Long)treeNode.getId()).collect(Collectors.toList());
		for(DeptTreeVO treeNode: tree) {
			// With zyId null, the first node at this level with an equal id wins. With zyId set,
			// only a LEVEL_GRADE node whose parentId equals zyId matches. If the id is present at
			// this level but no node fits the zyId rule, no subtree is searched and null results.
			if (zyId == null && id.equals(treeNode.getId())) {
				result = treeNode;
				break;
			} else if("LEVEL_GRADE".equals(treeNode.getLevel()) && zyId != null
					&& id.equals(treeNode.getId()) && zyId.equals((Long)treeNode.getParentId())) {
				result =  treeNode;
				break;
			} else if (!idList.contains(id)) {
				// 如果不在第一层级，递归寻找所属子树
				if(treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
					// 获取下一层级
					List<DeptTreeVO> children =  treeNode.getChildren().stream().map(iNode -> {
						return (DeptTreeVO)iNode;
					}).collect(Collectors.toList());
					// 寻找下一层级子树
					DeptTreeVO temp = getNodeById(id, zyId, children);
					// Depth-first: the first subtree that yields a match ends the loop.
					if (temp != null) {
						// 寻找到结果，返回下一层级结果
						result = temp;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * 追加系科到完整树中
	 * @param dept
	 * @param deptTree
	 * @param deptMap
	 */
	private void appendDeptToDeptTree(Map<String, Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String, Object>> deptMap) {
		// 校验机构无信息的情况，避免自我依赖导致的问题
		if (dept == null || Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))) {
			return;
		}
		// 从完整树中寻找父级机构
		DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()),null, deptTree);

		if (parentNode != null) {
			// 当完整树中存在父级机构
			List<Long> childIds = parentNode.getChildren().stream().map(child -> (Long)child.getId()).collect(Collectors.toList());
			// Only a department not already under this parent is added and then removed from
			// deptMap.
			if(!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))) {
				DeptTreeVO deptNode = new DeptTreeVO();
				deptNode.setTitle(dept.get("DEPT_NAME").toString());
				deptNode.setLabel(deptNode.getTitle());
				deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptNode.setLevel("LEVEL_DEPT");
				// 存在：直接将本机构挂载到父级节底下
				parentNode.getChildren().add(deptNode);
				// 追加完成，将Map中的数据移除，避免反复操作
				deptMap.remove(deptNode.getId());
			}
		} else if (deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())) != null) {
			// 本机构无父级节点，且父级机构存在于当前数据中，需要递归先追加父级机构
			appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap);
			// 父机构追加完成，开始追加子节点
			DeptTreeVO parentExist = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()),null, deptTree);
			// Reached after the parent row from deptMap has been attached recursively. Example:
			// rows 7 (parent 5), 5 (parent 2) and 2 (parent 0) in that order. Row 7 finds no node
			// 5, so it first attaches 5 under 2 and then attaches itself under 5. A parent found
			// neither in the tree nor in deptMap leaves the row in deptMap for the leftover step.
			if (parentExist != null) {
				// 追加本子机构
				appendDeptToDeptTree(dept, deptTree, deptMap);
			}
		}
	}
}
