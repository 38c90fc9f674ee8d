/*
 * Service contract over DormStudent records, implemented by StudentServiceImpl. Paged queries take
 * an IPage and return that same page with its records filled. saveStudentList and
 * updateStudentList keep system user accounts in step with student rows, and return false for a
 * null or empty list. queryFreeBed reduces a room's bed list to one id or null, and
 * getDormListByKeyword wraps its result in an R.
 */
package com.drarara.dormStudent.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.vo.DormStudentVO;
import com.drarara.stuwork.team.vo.DeptManagerVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dept;

public interface IStudentService extends BasicService<DormStudent> {

    IPage<DormStudentVO> selectStudentPage(IPage<DormStudentVO> page, DormStudentVO student);

    /**
     * Copies staging rows into DormStudent, updating rows matched by student number and inserting
     * the rest.
     */
    void saveDormStudent();

    IPage<QueryStudentVO> getStudentListByQuery(IPage<QueryStudentVO> page, QueryStudentVO query);

    StudentVO getDetailById(String studentId);

    List<Dept> getDeptListByTenantId(String tenantId);

    List<DormStudent> queryDormStudentList();

    boolean saveStudentList(List<DormStudent> studentList, BladeUser currentUser);

    boolean updateStudentList(List<DormStudent> studentList, BladeUser currentUser);

    R getDormListByKeyword(String queryKey);

    /**
     * 通过学号查询学生
     * @param studentNo
     * @return
     */
    DormStudentVO queryStudentByStudentNo(String studentNo);

    /**
     * 通过学号查询学生-研究生
     * @param studentNo
     * @return
     */
    DormStudentVO queryYjsStuByStudentNo(String studentNo);


    Long queryFreeBed(String roomId);

    DormStudent queryStudent(String studentNo);

    /**
     * 获取各院系流程管理员
     * @param deptId 学院id
     * @return DeptManagerVO数组
     */
    List<DeptManagerVO> getFlowDeptManagerByDept(Long deptId);

}
