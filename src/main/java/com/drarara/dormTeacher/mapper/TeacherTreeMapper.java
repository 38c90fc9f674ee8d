package com.drarara.dormTeacher.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormTeacher.entity.TeacherTree;
import com.drarara.dormTeacher.vo.TeacherTreeVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 老师层级表 Mapper 接口
 *
 */
public interface TeacherTreeMapper extends BaseMapper<TeacherTree> {

	/**
	 * 查询老师层级列表
	 * @param teacherTree
	 * @return
	 */
	List<TeacherTree> selectTeacherTreeList(@Param("query") TeacherTreeVO teacherTree);

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param teacherTree
	 * @return
	 */
	List<TeacherTreeVO> selectTeacherTreePage(IPage page, @Param("query") TeacherTreeVO teacherTree);

}
