package com.drarara.custom.fjxxciv.service.impl;

import com.drarara.custom.fjxxciv.entity.CivroomStus;
import com.drarara.custom.fjxxciv.mapper.CivroomStusMapper;
import com.drarara.custom.fjxxciv.service.ICivroomStusService;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 文明宿舍检查学生 服务实现类
 */
@Service
public class CivroomStusServiceImpl extends BasicServiceImpl<CivroomStusMapper, CivroomStus> implements ICivroomStusService {

}
