package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.ClassTemp;
import com.drarara.custom.mapper.ClassTempMapper;
import com.drarara.custom.service.IClassTempService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class ClassTempServiceImpl extends ServiceImpl<ClassTempMapper, ClassTemp> implements IClassTempService {

}
