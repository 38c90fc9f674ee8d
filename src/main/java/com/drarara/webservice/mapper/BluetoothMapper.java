/*
 * MyBatis mapper interface, where each method runs the SQL statement registered under its name. It
 * provides student and teacher lookups by id, a user's role ids as one string, and integer results
 * of resource, department, admin and class role checks over a list of role ids. It also returns
 * the classes, majors and departments for a user and type, a parameter type and a student row.
 */
package com.drarara.webservice.mapper;

import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springblade.system.entity.Dept;

@Mapper
public interface BluetoothMapper {


    StudentVO getDetailByOutId(String outId);


    TeacherVO queryTeacher(String teacherId);

    String queryUserRole(Long userId);

    Integer checkResourcesRole(List<Long> list);


    Integer checkDeptRole(List<Long> list);

    Integer checkAdminRole(List<Long> list);

    Integer checkClassRole(List<Long> list);

    List<com.drarara.basedata.entity.Class> queryClassList(Long userId, String type);

    List<Major> queryMajorList(Long userId, String type);

    List<Dept> queryDeptList(Long userId, String type);


    String queryRole(Long userId);

    String queryParamType();

    Student queryStu(String studentId);
}
