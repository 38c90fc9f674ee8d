package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.MajorTemp;
import com.drarara.custom.mapper.MajorTempMapper;
import com.drarara.custom.service.IMajorTempService;

import org.springframework.stereotype.Service;

/**
 * <p>描述：专业服务实现类</p>
 */
@Service
public class MajorTempServiceImpl extends ServiceImpl<MajorTempMapper, MajorTemp> implements IMajorTempService {
}
