package com.drarara.dormPresort.service;

import com.drarara.dormPresort.entity.StudentbedChooseTemp;

import org.springblade.core.mp.basic.BasicService;

/**
 * StudentbedChooseTemp 服务类
 */
public interface IStudentbedChooseTempService extends BasicService<StudentbedChooseTemp> {

}
