/*
 * Sync operations over DormStudentTemp for the whole set, one student number or one grade, plus a
 * major sync; each reports a boolean.
 */
package com.drarara.dormStudent.service;

import com.drarara.dormStudent.entity.DormStudentTemp;

import org.springblade.core.mp.basic.BasicService;

public interface IStudentTempService extends BasicService<DormStudentTemp> {


    boolean syncDormStudent();

    boolean syncDormStu(String studentNo);

    boolean syncFjnuDormStu(Long stuGrade);

    boolean syncFjnuMajor(Long stuGrade);

    Long queryFjnuXhxy();

}
