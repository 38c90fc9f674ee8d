/*
 * Extends BasicService for StudentbedTemp records and adds one sync operation for a bed id given
 * as a String.
 */
package com.drarara.dormStay.service;

import com.drarara.dormStay.entity.StudentbedTemp;

import org.springblade.core.mp.basic.BasicService;

/**
 * 学生床位关系表 服务类
 *
 */
public interface IStudentbedTempService extends BasicService<StudentbedTemp> {

    boolean sycStudentBed(String bedId);
}
