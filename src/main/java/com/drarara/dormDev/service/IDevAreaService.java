package com.drarara.dormDev.service;

import com.drarara.dormDev.entity.DevArea;
import org.springblade.core.mp.basic.BasicService;

/**
 * 设备区域 服务类
 */
public interface IDevAreaService extends BasicService<DevArea> {

}
