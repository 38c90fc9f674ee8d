package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.StudentTemp;

/**
 * 临毕学生 服务类
 *
 */
public interface ISimStudentTempService extends IService<StudentTemp> {

}
