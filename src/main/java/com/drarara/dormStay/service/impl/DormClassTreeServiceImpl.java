/*
 * Builds the tree of departments, majors and classes shown for one dorm module, limited by the
 * current user's role. treeByStudents asks the module's service for flat rows, each carrying
 * department, major and class columns. getDeptTree then turns those rows into DeptTreeVO nodes in
 * three passes over the same rows: departments first, then majors under departments, then classes
 * under majors. Each pass finds its parents with the recursive getNodeById, so a pass only sees
 * nodes added by earlier passes. getDeptGradeTree follows the same plan but puts a grade level
 * between major and class.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DormClassTreeServiceImpl implements IDormClassTreeService {
	private static final Logger log = LoggerFactory.getLogger(DormClassTreeServiceImpl.class);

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

	@Autowired
	private IUserBuildingService userBuildingService;

	@Override
	public List<DeptTreeVO> treeByStudents(String modelCode) {
		List<Map<String, Object>> results = queryDormClassTree(modelCode);
		return getDeptTree(results);
	}

	private List<Map<String, Object>> queryDormClassTree(String modelCode){
		StringBuffer baseSql = new StringBuffer();
		// Starts as "all". The first matching branch below wins, so a user who is both a
		// department manager and a tutor is limited by department.
		String roleType = "all";
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		Integer resCount = userBuildingService.checkResources();
		// 院系管理员按院系范围查询
		if(SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			roleType = "dept";
		}
		// 班主任或辅导员按班级范围查询
		else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")) {
			roleType = "class";
		}
		// 已分配楼宇资源的用户按楼宇范围查询
		else if(resRoleCount > 0 && resCount > 0){
			roleType = "building";
		}
		// Each module service takes the scope string and returns its own rows. An unknown
		// modelCode returns null, which getDeptTree turns into an empty list. A null modelCode
		// throws NullPointerException in the switch.
		switch (modelCode) {
			case "studentbed":
				return studentbedService.queryDormClassTree(roleType);
			case "studentnobed":
				return studentNoBedService.queryDormClassTree(roleType);
			case "studentoutschool":
				return studentOutSchoolService.queryDormClassTree(roleType);
			case "temporarysleepover":
				return temporarySleepoverService.queryDormClassTree(roleType);
			case "studentcollect":
				return studentCollectService.queryDormClassTree(roleType);
			default:
				return null;
		}
	}

    /**
     * Majors are attached in a full pass before any class is placed. appendClassToMajorTree looks
     * up the major node by MAJOR_ID, so it would drop a class whose major only arrives in a later
     * row.
     */
    private List<DeptTreeVO> getDeptTree(List<Map<String, Object>> results){
        List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
        if(results != null && results.size() > 0){
            deptTreeVOList = getDeptTreeByDataResult(results);
            // Copied into an effectively final local so the lambdas can capture it.
            List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
            results.forEach(major -> {
                appendMajorToDeptTree(major, finalDeptTreeVOList);
            });
            results.forEach(classes -> {
                appendClassToMajorTree(classes, finalDeptTreeVOList);
            });
        }
        return deptTreeVOList;
    }

	/**
	 * Runs the same passes as getDeptTree with a grade level added: majors, then grades under
	 * majors, then classes under the grade of their own major. Each pass must finish before the
	 * next, because every level can only be found after its parent exists.
	 */
	private List<DeptTreeVO> getDeptGradeTree(List<Map<String, Object>> results){
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if(results != null && results.size() > 0){
			deptTreeVOList = getDeptTreeByDataResult(results);
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			results.forEach(major -> {
				appendMajorToDeptTree(major, finalDeptTreeVOList);
			});
			results.forEach(grade -> {
				appendGradeToDeptTree(grade, finalDeptTreeVOList);
			});
			results.forEach(classes -> {
				appendClassToDeptTree(classes, finalDeptTreeVOList);
			});
		}
		return deptTreeVOList;
	}

	/**
	 * Builds the department levels only. Rows whose parent id is 0 become roots, other departments
	 * are hung under their parent, and any department whose parent never appears in the rows is
	 * added as an extra root.
	 */
	private List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> deptList){
		List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
		if(deptList != null && deptList.size() > 0){
			for (Map<String, Object> dept : deptList) {
				log.info("getDeptTreeByDataResult:{}", dept);
				// Copies lower-case column keys to the upper-case keys read below, so rows using
				// either naming work. This writes into the caller's maps.
				if(dept.get("dept_parent_id") != null){
					dept.put("DEPT_PARENT_ID", dept.get("dept_parent_id"));
				}
				if(dept.get("dept_name") != null){
					dept.put("DEPT_NAME", dept.get("dept_name"));
				}
                if(dept.get("dept_id") != null){
                    dept.put("DEPT_ID", dept.get("dept_id"));
                }
			}
			// A row with no parent id under either key fails here with a NullPointerException.
			// Duplicate department rows are merged only as far as DeptTreeVO's equals treats the
			// nodes as equal.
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
			// Keyed by department id, so repeated rows for one sub-department keep only the last
			// one. Entries are removed as each department is attached, which leaves only the
			// orphans.
			Map<Long, Map<String, Object>> deptMap = new HashMap<>();
			subList.forEach(dept -> {
				deptMap.put(Long.valueOf(dept.get("DEPT_ID").toString()), dept);
			});
			List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
			subList.forEach(dept -> {
				appendDeptToDeptTree(dept, finalDeptTreeVOList, deptMap);
			});
			// 未能挂到树上的院系作为顶级节点加入
			if(deptMap.size() > 0){
				Set<Long> remnantDeptSet = deptMap.keySet();
				remnantDeptSet.forEach(deptId -> {
					Map<String, Object> dept = deptMap.get(deptId);
					// An orphan placed at the top level keeps its non-zero parent id.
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

	private void appendMajorToDeptTree(Map<String, Object> major, List<DeptTreeVO> deptTree){
		// Concatenating with "" turns a missing value into the text "null", which the check below
		// treats like a blank id. The other append methods use the same check.
		String major_id = major.get("MAJOR_ID")+"";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")){
			return;
		}
		// A major whose department is not in the tree is dropped without notice. Example: a row
		// with DEPT_ID 3 and MAJOR_ID 15 adds node 15 under department 3 once; later rows with
		// major 15 hit the duplicate check and return.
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
			if (parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(majorNode.getId()))) {
				return;
			}
			parentNode.getChildren().add(majorNode);
		}
	}

	/**
	 * 将班级节点直接挂到专业节点下
	 * @param classes
	 * @param deptTree
	 */
	private void  appendClassToMajorTree(Map<String, Object> classes, List<DeptTreeVO> deptTree) {
		String major_id = classes.get("MAJOR_ID")+"";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")){
			return;
		}
		String grade_str = classes.get("CLASS_ID")+"";
		if(StringUtil.isBlank(grade_str) || StringUtil.equals(grade_str, "null")){
			return;
		}
		// The search runs with no major filter, so the node taken is the one getNodeById finds
		// first with id equal to MAJOR_ID, whatever its level.
		DeptTreeVO parentNode =  getNodeById(Long.valueOf(classes.get("MAJOR_ID").toString()), null, deptTree);
		if (parentNode != null) {
			DeptTreeVO node = new DeptTreeVO();
			node.setTitle(classes.get("CLASS_NAME").toString());
			node.setLabel(node.getTitle());
			node.setValue(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setId(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setKey(Long.valueOf(classes.get("CLASS_ID").toString()));
			node.setParentId(Long.valueOf(classes.get("MAJOR_ID").toString()));
			node.setLevel("LEVEL_CLASS");
			if (parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(node.getId()))) {
				return;
			}
			parentNode.getChildren().add(node);
		}
	}

	public void appendGradeToDeptTree(Map<String, Object> grade, List<DeptTreeVO> deptTree){
		String major_id = grade.get("MAJOR_ID")+"";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")){
			return;
		}
		String grade_str = grade.get("GRADE")+"";
		if(StringUtil.isBlank(grade_str) || StringUtil.equals(grade_str, "null")){
			return;
		}
		DeptTreeVO parentNode =  getNodeById(Long.valueOf(grade.get("MAJOR_ID").toString()), null, deptTree);
		if (parentNode != null) {
			DeptTreeVO gradeNode = new DeptTreeVO();
			gradeNode.setTitle(grade.get("GRADE").toString());
			gradeNode.setLabel(gradeNode.getTitle());
			// The grade value itself becomes the node id, so it must parse as a Long. For example,
			// GRADE 2021 under major 15 gives a node with id 2021 and parent 15, and the same 2021
			// under major 16 is a separate node.
			gradeNode.setValue(Long.valueOf(grade.get("GRADE").toString()));
			gradeNode.setId(Long.valueOf(grade.get("GRADE").toString()));
			gradeNode.setKey(Long.valueOf(grade.get("GRADE").toString()));
			gradeNode.setParentId(Long.valueOf(grade.get("MAJOR_ID").toString()));
			gradeNode.setLevel("LEVEL_GRADE");
			if (parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(gradeNode.getId()))) {
				return;
			}
			parentNode.getChildren().add(gradeNode);
		}
	}

	public void appendClassToDeptTree(Map<String, Object> classes, List<DeptTreeVO> deptTree) {
		String major_id = classes.get("MAJOR_ID")+"";
		if(StringUtil.isBlank(major_id) || StringUtil.equals(major_id, "null")){
			return;
		}
		String grade_str = classes.get("GRADE")+"";
		if(StringUtil.isBlank(grade_str) || StringUtil.equals(grade_str, "null")){
			return;
		}
		String class_id = classes.get("CLASS_ID")+"";
		if(StringUtil.isBlank(class_id) || StringUtil.equals(class_id, "null")){
			return;
		}
		// Grade ids repeat across majors, so the search passes MAJOR_ID as zyId to pick the
		// LEVEL_GRADE node with that parent. GRADE 2021 with MAJOR_ID 16 lands under major 16's
		// node 2021, not major 15's.
		DeptTreeVO parentNode =  getNodeById(Long.valueOf(classes.get("GRADE").toString()), Long.valueOf(classes.get("MAJOR_ID").toString()), deptTree);
		if (parentNode != null) {
			DeptTreeVO classNode = new DeptTreeVO();
			classNode.setTitle(classes.get("CLASS_NAME").toString());
			classNode.setLabel(classNode.getTitle());
			classNode.setValue(Long.valueOf(classes.get("CLASS_ID").toString()));
			classNode.setId(Long.valueOf(classes.get("CLASS_ID").toString()));
			classNode.setKey(Long.valueOf(classes.get("CLASS_ID").toString()));
			classNode.setParentId(Long.valueOf(classes.get("GRADE").toString()));
			classNode.setLevel("LEVEL_CLASS");
			if (parentNode.getChildren().stream().anyMatch(p -> p.getId().equals(classNode.getId()))) {
				return;
			}
			parentNode.getChildren().add(classNode);
		}
	}

    /**
     * 在树中递归查找节点；zyId 不为空时按年级节点及其所属专业匹配
     */
    private DeptTreeVO getNodeById(Long id, Long zyId, List<DeptTreeVO> tree) {
		DeptTreeVO result = null;
		// These are the ids on this level. When the target is among them the loop never descends,
		// so a match on the current level wins over any deeper node with the same id; otherwise
		// the search goes depth-first in list order.
		List<Long> idList = tree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
		for (DeptTreeVO treeNode : tree) {
		    // Without zyId, any node with a matching id matches. With zyId, only a grade-level
		    // node whose parent id equals zyId matches.
		    if(zyId == null && id.equals(treeNode.getId())){
                result = treeNode;
                break;
            }
            else if("LEVEL_GRADE".equals(treeNode.getLevel()) && zyId != null && id.equals(treeNode.getId()) && zyId.equals(treeNode.getParentId())){
                result = treeNode;
                break;
            }
            if(!idList.contains(id)) {
                if (treeNode.getChildren() != null && treeNode.getChildren().size() > 0) {
                    List<DeptTreeVO> children = treeNode.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList());
                    DeptTreeVO temp = getNodeById(id, zyId, children);
                    if (temp != null) {
                        result = temp;
                        break;
                    }
                }
            }
		}
		return result;
	}

	private void appendDeptToDeptTree(Map<String, Object> dept, List<DeptTreeVO> deptTree, Map<Long, Map<String, Object>> deptMap){
		// A department listed as its own parent is skipped; otherwise the parent-first retry below
		// would call itself forever.
		if(dept == null || Long.valueOf(dept.get("DEPT_ID").toString()).equals(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()))){
			return;
		}
		DeptTreeVO parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
		if(parentNode != null){
			// Only new children are added and removed from deptMap, so repeated rows for a
			// department that is already attached change nothing.
			List<Long> childIds = parentNode.getChildren().stream().map(child -> child.getId()).collect(Collectors.toList());
			if(!childIds.contains(Long.valueOf(dept.get("DEPT_ID").toString()))){
				DeptTreeVO deptNode = new DeptTreeVO();
				deptNode.setTitle(dept.get("DEPT_NAME").toString());
				deptNode.setLabel(deptNode.getTitle());
				deptNode.setValue(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setId(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setKey(Long.valueOf(dept.get("DEPT_ID").toString()));
				deptNode.setParentId(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()));
				deptNode.setLevel("LEVEL_DEPT");
				parentNode.getChildren().add(deptNode);
				deptMap.remove(deptNode.getId());
			}
		} else {
			// 父级尚未挂到树上时，先挂父级再重试
			if(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())) != null) {
				appendDeptToDeptTree(deptMap.get(Long.valueOf(dept.get("DEPT_PARENT_ID").toString())), deptTree, deptMap);
				// Looks up the parent again after the recursive attach. If it still has no place
				// in the tree, this department stays in deptMap and later becomes a root. Example:
				// with root 10, department 20 under 10 and 30 under 20, handling 30 first attaches
				// 20 and then retries 30.
				parentNode = getNodeById(Long.valueOf(dept.get("DEPT_PARENT_ID").toString()), null, deptTree);
				if(parentNode != null){
					appendDeptToDeptTree(dept, deptTree, deptMap);
				}
			}
		}
	}
}
