/*
 * Declares the MyBatis-Plus queries for TeamManager rows. These cover a paged VO listing, user
 * type lookups, counts of depts and classes, batch logical delete, and VO lists. Several methods
 * return maps that MyBatis builds through @MapKey, one entry per row keyed by the named property.
 */
package com.drarara.stuwork.team.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.stuwork.team.entity.TeamManager;
import com.drarara.stuwork.team.vo.TeamManagerVO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

/**
 * 老师信息 Mapper 接口
 *
 */
public interface TeamManagerMapper extends BaseMapper<TeamManager> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param teamManager
	 * @return
	 */
	List<TeamManagerVO> selectTeamManagerVOPage(IPage<TeamManagerVO> page, @Param("query") TeamManagerVO teamManager);

	/**
	 * Takes one user id and returns a single String, so the statement must yield at most one row.
	 */
	String selectUserType(@Param("userId") Long userId);

	/**
	 * Each row becomes a map entry keyed by its userId, and a later row with the same userId
	 * replaces an earlier one.
	 */
	@MapKey("userId")
	Map<Long, TeamManager> selectUserTypeMap(@Param("userIdColl") Collection<Long> userIdColl);

	/**
	 * Same keyed-by-userId map shape as selectUserTypeMap, built over the same user id collection.
	 */
	@MapKey("userId")
	Map<Long, TeamManager> selectMap(@Param("userIdColl") Collection<Long> userIdColl);

	Integer countDeptNum(Long userId);

	/**
	 * The teacher id and type are both bound by name for the class count.
	 */
	Integer countClassNum(@Param("teacherId") Long teacherId, @Param("type") String type);

	/**
	 * 批量逻辑删除团队老师
	 *
	 * @param userIdColl
	 * @return
	 */
	Integer deleteByUserId(@Param("userIdColl") Collection<Long> userIdColl);

	/**
	 * All four filters are passed by name, and any of them can be referenced or skipped in the
	 * mapped SQL.
	 */
	List<TeamManagerVO> selectVOList(@Param("queryKey") String queryKey,
									 @Param("teamIdentity") String teamIdentity,
									 @Param("teacherId") Long teacherId,
									 @Param("userType") String userType);

	/**
	 * Keyed by the teacherNo string of each TeacherCache row, with one or more team identities as
	 * the input collection.
	 */
	@MapKey("teacherNo")
	Map<String, TeacherCache> selectNo2CacheMap(@Param("teamIdentityColl") Collection<String> teamIdentityColl);

	/**
	 * Keyed by each Teacher's id, so lookups by user id hit the map directly.
	 */
	@MapKey("id")
	Map<Long, Teacher> selectTeacherMap(@Param("userIdColl") Collection<Long> userIdColl);

	/**
	 * 获取辅导员承包班级和院系
	 *
	 * @param userId
	 * @return
	 */
	Map<String, String> getManagerClassAndDeptId(Long userId);
}
