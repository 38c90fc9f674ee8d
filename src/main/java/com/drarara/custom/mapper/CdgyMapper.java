/*
 * MyBatis mapper that turns department and class codes into IDs and inserts major, teacher and
 * student records, each bound under the name "query".
 */
package com.drarara.custom.mapper;

import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CdgyMapper {

    /**
     * 获取部门ID
     * @param deptId
     * @return
     */
    Long getDeptId(@Param("deptCode") String deptId);

    /**
     * 获取班级ID
     * @param classCode
     * @return
     */
    Long getClassId(@Param("classCode") String classCode);

    /**
     * The save methods bind their entity as "query", so the mapped statements must reach its
     * fields through that prefix.
     */
    Integer saveMajor(@Param("query") Major major);

    Integer saveTeacher(@Param("query") Teacher teacher);

    Integer saveStudent(@Param("query") Student student);

}
