/*
 * Declares the custom MyBatis-Plus statements for the ClassTeacher table, next to the single-table
 * operations inherited from BaseMapper. Paged methods take the IPage first and read their filters
 * from a VO bound as "query". The other methods look up students, class ids and teachers by
 * teacher, student or type, and apply batch logical deletes. Each @Param name is the placeholder
 * the mapped SQL refers to, so renaming one breaks that statement.
 */
package com.drarara.stuwork.team.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.ClassTeacher;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.stuwork.team.vo.CounselorVO;
import com.drarara.stuwork.team.vo.TransFormVO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Typed on ClassTeacher, so the inherited CRUD methods read and write that entity, while the
 * declared queries return VOs or other entities.
 */
public interface CounselorMapper extends BaseMapper<ClassTeacher> {

	/**
	 * The IPage must stay the first argument so MyBatis-Plus pagination can fill in its total and
	 * records.
	 */
	List<CounselorVO> selectCounselorVOPage(IPage<CounselorVO> page, @Param("query") CounselorVO vo);

	/**
	 * Same page-plus-query shape as the counselor page, returning head teacher rows as
	 * CounselorVO.
	 */
	List<CounselorVO> selectHeadTeacherVOPage(IPage<CounselorVO> page, @Param("query") CounselorVO vo);

	List<Student> selectStudentByKeyword(@Param("teacherNo") String teacherNo, @Param("keyword") String keyword);

	List<Long> selectClassId(@Param("teacherId") Long teacherId, @Param("type") String type);

	List<CounselorVO> listByType(String type);

	/**
	 * noClassPage and classPage share the TransFormVO filter under the "query" prefix.
	 */
	List<TransFormVO> noClassPage(IPage<TransFormVO> page, @Param("query") TransFormVO vo);

	List<TransFormVO> classPage(IPage<TransFormVO> page, @Param("query") TransFormVO vo);

	/**
	 * The student id and type are bound by name and can return several Teacher rows.
	 */
	List<Teacher> counselorHeadList(@Param("studentId") Long studentId,@Param("type") String type);

	/**
	 * 批量逻辑删除老师
	 *
	 * @param teacherIdList
	 * @param type
	 * @return
	 */
	Integer deleteByTeacherIds(@Param("teacherIds") Collection<Long> teacherIdList, @Param("type") String type);

	/**
	 * 批量逻辑删除老师
	 *
	 * @param teacherId
	 * @param type
	 * @param classIdColl
	 * @return
	 */
	Integer deleteByTeacherIdAndClassIds(@Param("teacherId") Long teacherId, @Param("type") String type, @Param("classIdColl") Collection<Long> classIdColl);

	/**
	 * 获取专业组承包班级
	 *
	 * @param classIdList
	 * @param userId
	 * @return
	 */
	String getManagerClassDeptId(@Param("classIdList") List<Long> classIdList, @Param("userId") Long userId);

	/**
	 * 校内交换生项目：根据groupId获取该团组老师带班级
	 *
	 * @param groupId
	 * @return
	 */
	List<String> getTeacherLeadClasses(Long groupId, String type);

	/**
	 *说明：辅导员、班主任管理端管理基础库学生列表根据ClassTeacher班级老师表获取所负责班级对应的所有学生的deptId
	 *@param teacherId
	 *@return
	 */
	List<Long> getLeadClassesStudentDeptIdsByTeacherId(Long teacherId, String type);
}
