package com.drarara.dormPresort.service;

import com.drarara.dormPresort.entity.StudentbedChoose;

import org.springblade.core.mp.basic.BasicService;

/**
 * StudentbedChoose 服务类
 */
public interface IStudentbedChooseService extends BasicService<StudentbedChoose> {

}
