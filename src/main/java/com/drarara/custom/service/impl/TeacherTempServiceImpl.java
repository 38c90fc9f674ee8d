package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.TeacherTemp;
import com.drarara.custom.mapper.TeacherTempMapper;
import com.drarara.custom.service.ITeacherTempService;

import org.springframework.stereotype.Service;

/**
 * <p>描述：教师服务实现类</p>
 */
@Service
public class TeacherTempServiceImpl extends ServiceImpl<TeacherTempMapper, TeacherTemp> implements ITeacherTempService {

}
