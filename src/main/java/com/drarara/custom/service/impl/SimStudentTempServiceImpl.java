package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.StudentTemp;
import com.drarara.custom.mapper.SimStudentTempMapper;
import com.drarara.custom.service.ISimStudentTempService;

import org.springframework.stereotype.Service;

/**
 * <p>描述：学生服务接口实现类</p>
 */
@Service
public class SimStudentTempServiceImpl extends ServiceImpl<SimStudentTempMapper, StudentTemp> implements ISimStudentTempService {

}
