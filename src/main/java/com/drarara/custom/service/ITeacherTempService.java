package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.TeacherTemp;

/**
 * 在职教职工表 服务类
 *
 */
public interface ITeacherTempService extends IService<TeacherTemp> {

}
