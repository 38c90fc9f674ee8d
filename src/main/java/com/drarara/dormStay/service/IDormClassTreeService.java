/*
 * Builds a DeptTreeVO tree from a student name, without any BasicService base.
 */
package com.drarara.dormStay.service;

import java.util.List;

import org.springblade.system.vo.DeptTreeVO;

public interface IDormClassTreeService {


    List<DeptTreeVO> treeByStudents(String studentName);

}
