package com.drarara.stuwork.team.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.ClassTeacher;
import com.drarara.basedata.entity.Student;
import com.drarara.stuwork.team.excel.template.TutorExportTemplate;
import com.drarara.stuwork.team.vo.CounselorVO;
import com.drarara.stuwork.team.vo.TransFormVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.system.user.entity.User;

/**
 * 高校辅导员
 *
 */
public interface ICounselorService extends BasicService<ClassTeacher> {

	/**
	 * 班主任信息列表（分页）
	 *
	 * @param classTeacher
	 * @return
	 */
	IPage<CounselorVO> queryCounselorVOPage(IPage<CounselorVO> classTeacher, CounselorVO vo);

	/**
	 * Returns the same rows as the paged query, but as a plain list.
	 */
	List<CounselorVO> queryCounselorVOList(CounselorVO classTeacher);

	/**
	 * 班主任信息列表（分页）
	 *
	 * @param classTeacher
	 * @return
	 */
	IPage<CounselorVO> queryHeadTeacherVOPage(IPage<CounselorVO> classTeacher, CounselorVO vo);

	/**
	 * Paged list whose total is set on the passed page.
	 */
	IPage<TransFormVO> noClassPage(IPage<TransFormVO> page, TransFormVO vo);

	/**
	 * Counterpart of noClassPage; both are paged the same way.
	 */
	IPage<TransFormVO> classPage(IPage<TransFormVO> page, TransFormVO vo);

	/**
	 * 批量删除数据
	 *
	 * @param teacherIdList
	 * @param type
	 * @return
	 */
	boolean deleteByTeacherIds(List<Long> teacherIdList, String type);

	/**
	 * 批量删除数据
	 *
	 * @param teacherIdList
	 * @param type
	 * @return
	 */
	boolean deleteByTeacherIdsV2(List<Long> teacherIdList, String type);

	/**
	 * 通过老师查询学生
	 *
	 * @param teacherNo
	 * @param keyword
	 * @return
	 */
	List<Student> studentListByKeyword(String teacherNo, String keyword);

	/**
	 * 已经有班的老师
	 *
	 * @return
	 */
	List<Map<String, Object>> listCounselor();

	/**
	 * 安排班主任表单提交
	 */
	boolean addManager(Long teacherId, String principalType, List<Long> classIdList);

	/**
	 * 删除班主任角色接口
	 */
	boolean removeManager(Long teacherId, String principalType, List<Long> classIdList);

	/**
	 * 转专业班主任list
	 *
	 * @param studentId
	 * @return
	 */
	Map<String, ?> counselorHeadList(Long studentId);

	/**
	 * 转专业 提交
	 */
	Boolean submitManager(TransFormVO form);

	/**
	 * 转专业 提交
	 */
	Boolean submitManagerV2(TransFormVO form);

	/**
	 * 添加角色
	 *
	 * @param user
	 * @return
	 */
	boolean addRole(User user, String roleId);

	/**
	 * 移除角色
	 *
	 * @param user
	 * @return
	 */
	User removeRole(User user, String roleId);

	/**
	 * 获取辅导员承包班级和院系
	 *
	 * @param classIdList
	 * @param id
	 * @return
	 */
	String getManagerClassDeptId(List<Long> classIdList, Long id);

	/**
	 * 辅导员数据导出
	 *
	 * @param query
	 * @return
	 */
	List<TutorExportTemplate> tutorExportData(CounselorVO query);

	/**
	 * 校内交换生项目：根据groupId获取该团组老师带班级
	 *
	 * @param groupId
	 * @return
	 */
	List<String> getTeacherLeadClasses(Long groupId, String type);

	/**
	 *说明：获取所负责班级对应的所有学生的deptId
	 *@param teacherId
	 *@return
	 */
	List<Long> getLeadClassesStudentDeptIdsByTeacherId(Long teacherId, String type);

	/**
	 * 转专业班主任list
	 *
	 * @param studentId
	 * @return
	 */
	List<Map<String, Object>> counselorHeadListByData(Long studentId);

}
