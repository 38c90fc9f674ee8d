package com.drarara.custom.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.drarara.custom.entity.MajorTemp;

/**
 * 专业 服务类
 */
public interface IMajorTempService extends IService<MajorTemp> {

}
