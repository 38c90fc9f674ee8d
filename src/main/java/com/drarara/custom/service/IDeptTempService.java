package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.DeptTemp;

/**
 * 部门 服务类
 *
 */
public interface IDeptTempService extends IService<DeptTemp> {

}
