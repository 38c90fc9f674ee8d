/*
 * Turns teacher hierarchy entities into view objects. entityVO only copies fields. listNodeVO also
 * looks up each teacher and parent in the user cache for display names, then merges the flat list
 * into a parent/child forest.
 */
package com.drarara.dormTeacher.wrapper;

import com.drarara.dormTeacher.entity.TeacherTree;
import com.drarara.dormTeacher.vo.TeacherTreeVO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springblade.core.mp.support.BaseEntityWrapper;
import org.springblade.core.tool.constant.BladeConstant;
import org.springblade.core.tool.node.ForestNodeMerger;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.user.cache.UserCache;
import org.springblade.system.user.entity.User;

/**
 * 老师层级表包装类,返回视图层所需的字段
 */
public class TeacherTreeWrapper extends BaseEntityWrapper<TeacherTree, TeacherTreeVO> {

	public static TeacherTreeWrapper build() {
		return new TeacherTreeWrapper();
 	}

	@Override
	public TeacherTreeVO entityVO(TeacherTree teacherTree) {
		// Fails with NullPointerException if the copy yields null, rather than returning a null
		// view.
		TeacherTreeVO teacherTreeVO = Objects.requireNonNull(BeanUtil.copy(teacherTree, TeacherTreeVO.class));

		return teacherTreeVO;
	}

	public List<TeacherTreeVO> listNodeVO(List<TeacherTree> list) {
		List<TeacherTreeVO> collect = list.stream().map(teacherTree -> {
			TeacherTreeVO teacherTreeVO = BeanUtil.copy(teacherTree,TeacherTreeVO.class);
			User user = UserCache.getUser(teacherTree.getTeacherId());
			// When no cached user matches the teacher id, teacherNo and teacherName stay null.
			if(Func.notNull(UserCache.getUser(teacherTree.getTeacherId()))) {
				teacherTreeVO.setTeacherNo(user.getAccount());
				teacherTreeVO.setTeacherName(user.getRealName());
			}
			// Top-level rows get the fixed label 顶级 instead of a user lookup. Other parent ids are
			// looked up as users, and parentName stays null if none is found.
			if(Func.equals(teacherTree.getParentId(), BladeConstant.TOP_PARENT_ID)){
				teacherTreeVO.setParentName("顶级");
			}else{
				User parent = UserCache.getUser(teacherTree.getParentId());
				if (Func.notNull(parent)) {
					teacherTreeVO.setParentName(parent.getRealName());
				}
			}
			return teacherTreeVO;
		}).collect(Collectors.toList());
		// Links each node into its parent's children list and returns the top-level nodes rather
		// than the flat list.
		return ForestNodeMerger.merge(collect);
	}
}
