package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.entity.StudentTag;
import com.drarara.dormStay.vo.StudentTagVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生人员标签 Mapper 接口
 *
 */
public interface StudentTagMapper extends BaseMapper<StudentTag> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentTag
	 * @return
	 */
	List<StudentTagVO> selectStudentTagPage(IPage page, @Param("query") StudentTagVO studentTag, @Param("sql")String sql);

	/**
	 * Fetches one tag detail; the filter is bound as "query" and the query must return at most one
	 * row.
	 */
	StudentTagVO getStudentTagDetail(@Param("query") StudentTagVO studentTagVO);
	/**
	 * Paged list of student tags bound as "query"; unlike selectStudentTagPage it takes no extra
	 * sql fragment.
	 */
	List<StudentTagVO> getStudentTagList(IPage page, @Param("query") StudentTagVO studentTagVO);

	/**
	 * 删除标签主体学生信息
	 *
	 * @param objectId 标签记录主体学生id
	 * @param tagId    标签id
	 * @return 删除数量
	 */
	int deleteByStudentId(Long objectId, Long tagId);

	/**
	 * 根据主体学生id及标签id获取标签信息
	 *
	 * @param objectId 标签记录主体学生id
	 * @param tagId    标签id
	 * @return 记录内容
	 */
	StudentTag queryStuTag(Long objectId, Long tagId);

	/**
	 * 查寻学生标签列表
	 * @param objectId 标签记录主体学生id
	 *
	 * @return
	 */
	List<PersonTag> queryStuTagList(Long objectId);

	/**
	 * 根据申请id清理异常信息
	 * @param id
	 */
	void clearUpdate(Long id);
}
