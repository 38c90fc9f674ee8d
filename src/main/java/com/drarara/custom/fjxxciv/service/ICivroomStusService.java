package com.drarara.custom.fjxxciv.service;

import com.drarara.custom.fjxxciv.entity.CivroomStus;
import org.springblade.core.mp.basic.BasicService;

/**
 * 文明宿舍检查学生 服务类
 */
public interface ICivroomStusService extends BasicService<CivroomStus> {

}
