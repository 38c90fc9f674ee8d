package com.drarara.dormTeacher.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormTeacher.entity.TeacherTree;
import com.drarara.dormTeacher.vo.TeacherTreeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * submit and deleteById return a ready R, so controllers pass their result straight through.
 */
public interface ITeacherTreeService extends BasicService<TeacherTree> {

	/**
	 * 查询教师树形结构
	 * @param teacherTree
	 * @return
	 */
	List<TeacherTree> selectTeacherTreeList(TeacherTreeVO teacherTree);

	/**
	 * 自定义分页
	 * @param page
	 * @param teacherTree
	 * @return
	 */
	IPage<TeacherTreeVO> selectTeacherTreePage(IPage<TeacherTreeVO> page, TeacherTreeVO teacherTree);

	/**
	 * 新增或修改老师层级
	 *
	 * @param teacherTree
	 * @return
	 */
	R submit(TeacherTree teacherTree);

	/**
	 * 删除老师层级
	 *
	 * @param ids
	 * @return
	 */
	R deleteById(String ids);


}
