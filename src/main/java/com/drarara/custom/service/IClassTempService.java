package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.ClassTemp;

/**
 * 班级 服务类
 *
 */
public interface IClassTempService extends IService<ClassTemp> {

}
