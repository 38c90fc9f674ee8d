/*
 * MyBatis-Plus mapper for DormStudent rows: BaseMapper supplies the generic CRUD, and each
 * declared method is bound by MyBatis to a mapped statement of the same name. The queries that
 * take an IPage are paged by MyBatis-Plus, which fills that page's total while the method returns
 * only the row list. Objects marked @Param("query") are reachable inside the statement under the
 * name query. The code lookups return lists, and StudentServiceImpl uses only the first element of
 * each.
 */
package com.drarara.dormStudent.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.TeacherStudent;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.dormStudent.entity.DormStudentTemp;
import com.drarara.dormStudent.vo.DormStudentVO;
import com.drarara.stuwork.team.vo.DeptManagerVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springblade.system.entity.Dept;

public interface StudentMapper extends BaseMapper<DormStudent> {


    List<DormStudentVO> selectStudentPage(IPage page, @Param("query") DormStudentVO student);

    List<DormStudentTemp> queryStudentTempList();

    DormStudent queryDormStudent(String studentNo);

    List<Dept> queryDeptList(String deptCode);

    List<Major> queryMajorList(String majorCode);

    List<com.drarara.basedata.entity.Class> queryClassList(String classCode);

    List<QueryStudentVO> getStudentListByQuery(IPage page, @Param("query") QueryStudentVO query);

    StudentVO getDetailById(String studentId);

    List<Dept> getDeptList(String tenantId);

    List<DormStudent> queryDormStudentList();

    List<TeacherStudent> getDormListByKeyword(String keyword);

    DormStudent queryStudent(String studentNo);

    /**
     * Beds matched for a room id; StudentServiceImpl.queryFreeBed keeps only the first bed's id.
     */
    List<Beds> queryFreeBed(String roomId);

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
    /**
     * 获取各院系流程管理员
     * @param deptId 学院id
     * @return DeptManagerVO数组
     */
    List<DeptManagerVO> getFlowDeptManagerByDept(@Param("deptId") Long deptId);

}
