/*
 * Stores deposit registrations. A paged search wraps both the free query key and the deposit
 * number in % for substring matching. Submit inserts or updates depending on whether an ID is
 * present, and a row can be deleted by ID.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.drarara.dormStay.entity.DepositRegister;
import com.drarara.dormStay.mapper.DepositRegisterMapper;
import com.drarara.dormStay.service.IDepositRegisterService;
import com.drarara.dormStay.vo.DepositRegisterVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 保证金登记 服务实现类
 *
 */
@Service
public class DepositRegisterServiceImpl extends BasicServiceImpl<DepositRegisterMapper, DepositRegister> implements IDepositRegisterService {

    @Override
    public IPage<DepositRegisterVO> selectDepositRegisterPage(IPage<DepositRegisterVO> page, DepositRegisterVO depositRegister) {
		if (StrUtil.isNotBlank(depositRegister.getQueryKey())){
            depositRegister.setQueryKey("%"+ depositRegister.getQueryKey() +"%");
        }
        // The deposit number is also matched as a substring, so "12" finds every number containing
        // 12.
        if (StrUtil.isNotBlank(depositRegister.getDepositNo())){
            depositRegister.setDepositNo("%"+ depositRegister.getDepositNo() +"%");
        }
        return page.setRecords(baseMapper.selectDepositRegisterPage(page, depositRegister));
    }

    /**
     * 保存
     * @param depositRegister
     * @return
     */
    @Override
    public boolean submit(DepositRegister depositRegister) {
        // A null ID marks a new record: its deposit number is generated by IdWorker, replacing any
        // number the caller sent. On update the caller's number is written as given.
        if (depositRegister.getId() == null) {
            depositRegister.setDepositNo(IdWorker.getMillisecond());
            this.save(depositRegister);
        } else {
            this.updateById(depositRegister);
        }
        // True is returned whatever save or updateById reported.
        return Boolean.TRUE;
    }

    /**
     * 根据id逻辑删除
     * @param id
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteById(Long id) {
        return removeById(id);
    }
}
