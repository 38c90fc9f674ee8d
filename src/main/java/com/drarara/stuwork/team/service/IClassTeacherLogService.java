/*
 * Defines the service operations for class teacher log records. These include paged queries in two
 * variants mirroring the mapper, batch creation of delete logs from class id collections with
 * growing context through overloads, single log entity construction, and logging teacher changes
 * for one class. The V2 batch methods sit beside the plain ones with matching parameter shapes.
 */
package com.drarara.stuwork.team.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.stuwork.team.entity.ClassTeacherLog;
import com.drarara.stuwork.team.vo.ClassTeacherLogVO;

import java.util.Collection;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 * 团队老师班级关系日志表 服务类
 *
 */
public interface IClassTeacherLogService extends BasicService<ClassTeacherLog> {
	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param classTeacherLog
	 * @return
	 */
	IPage<ClassTeacherLogVO> selectClassTeacherLogPage(IPage<ClassTeacherLogVO> page, ClassTeacherLogVO classTeacherLog);

	/**
	 * 添加管理员职位变动日志记录
	 *
	 * @param classIdColl
	 * @param type
	 * @return
	 */
	Boolean addDeleteLogBatch(Collection<Long> classIdColl, String type);

	/**
	 * Overload that puts a userId ahead of the class ids and type.
	 */
	Boolean addDeleteLogBatch(Long userId, Collection<Long> classIdColl, String type);

	/**
	 * Adds a BladeUser on top of userId, class ids and type.
	 */
	Boolean addDeleteLogBatch(Long userId, Collection<Long> classIdColl, String type, BladeUser user);

	/**
	 * 修改班主任结构后走这个地方
	 *
	 * @param classIdColl
	 * @param type
	 * @return
	 */
	Boolean addDeleteLogBatchV2(Collection<Long> classIdColl, String type);

	/**
	 * V2 counterpart of the userId overload, with the same argument order.
	 */
	Boolean addDeleteLogBatchV2(Long userId, Collection<Long> classIdColl, String type);

	/**
	 * Takes teacher, class, type, remark and user, and returns one ClassTeacherLog.
	 */
	ClassTeacherLog getLogEntity(Long teacherId, Long classId, String type, String remark, BladeUser user);

	/**
	 * 修改班级记录老师日志
	 *
	 * @return
	 */
	Boolean addDeleteLogBatchByClassId(Long classId, Collection<Long> teacherIdList, String remarkAdd, BladeUser user);

	/**
	 * Same page-and-VO shape as the first page query, delegating to the V2 mapper statement.
	 */
	IPage<ClassTeacherLogVO> selectClassTeacherLogPageV2(IPage<ClassTeacherLogVO> page, ClassTeacherLogVO classTeacherLog);
}
