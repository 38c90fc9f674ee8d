package com.drarara.dormDev.service.impl;

import com.drarara.dormDev.entity.DevArea;
import com.drarara.dormDev.mapper.DevAreaMapper;
import com.drarara.dormDev.service.IDevAreaService;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 设备区域 服务实现类
 */
@Service
public class DevAreaServiceImpl extends BasicServiceImpl<DevAreaMapper, DevArea> implements IDevAreaService {

}
