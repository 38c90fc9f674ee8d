package com.drarara.stuwork.team.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.team.entity.ClassTeacherLog;
import com.drarara.stuwork.team.vo.ClassTeacherLogVO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 班级助理老师配置日志记录 Mapper 接口
 *
 */
public interface ClassTeacherLogMapper extends BaseMapper<ClassTeacherLog> {
	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param classTeacherLog
	 * @return
	 */
	List<ClassTeacherLogVO> selectClassTeacherLogPage(IPage<ClassTeacherLogVO> page, @Param("query") ClassTeacherLogVO classTeacherLog);
	/**
	 * 查询班主任班级信息
	 *
	 * @param teacherIdColl 老师id
	 * @param type
	 * @return List<ClassTeacherLog>
	 */
	List<ClassTeacherLog> selectTeacherClassList(@Param("teacherIdColl") Collection<Long> teacherIdColl,
												 @Param("type") String type);


	/**
	 * Same signature and "query" binding as selectClassTeacherLogPage; MyBatis-Plus fills the
	 * passed page with the total, so callers should read the count from it rather than from the
	 * list.
	 */
	List<ClassTeacherLogVO> selectClassTeacherLogPageV2(IPage<ClassTeacherLogVO> page, @Param("query") ClassTeacherLogVO classTeacherLog);

	/**
	 * 批量修改班级老师日志状态、班级老师状态
	 * @param teacherIdColl
	 * @param type
	 * @param updateUser
	 */
	void updateLogBatch(@Param("teacherIdColl") Collection<Long> teacherIdColl, @Param("type") String type, @Param("updateUser") Long updateUser);
}
