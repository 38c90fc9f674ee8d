/*
 * Provides the MyBatis-Plus CRUD service for DeptTemp rows through DeptTempMapper.
 * DataSyncServiceImpl uses its getOne, save and update to upsert departments by DEPT_CODE.
 */
package com.drarara.custom.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.drarara.custom.entity.DeptTemp;
import com.drarara.custom.mapper.DeptTempMapper;
import com.drarara.custom.service.IDeptTempService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>描述：部门服务实现类</p>
 */
@Service
public class DeptTempServiceImpl extends ServiceImpl<DeptTempMapper, DeptTemp> implements IDeptTempService {
    private static final Logger log = LoggerFactory.getLogger(DeptTempServiceImpl.class);
}
