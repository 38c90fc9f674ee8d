/*
 * Keeps a processed version number for each name in DormDealdateFlag rows. doDealdateflagByName
 * reads it, creating a row at 0 on first use, and updateVerByName records a new value.
 */
package com.drarara.dormStay.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.DormDealdateFlag;
import com.drarara.dormStay.mapper.DormDealdateFlagMapper;
import com.drarara.dormStay.service.IDormDealdateFlagService;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 * 处理日期标志 服务实现类
 *
 */
@Service
public class DormDealdateFlagServiceImpl extends BasicServiceImpl<DormDealdateFlagMapper, DormDealdateFlag> implements IDormDealdateFlagService {

    @Override
    public Long doDealdateflagByName(String name) {
        // If no row matches the name, one is created with version 0 and 0 is returned, so callers
        // start from the beginning.
        DormDealdateFlag dormDealdateFlag = getOne(Wrappers.<DormDealdateFlag>lambdaQuery().eq(DormDealdateFlag::getName, name));
        if (dormDealdateFlag == null) {
            DormDealdateFlag dealflag = new DormDealdateFlag();
            dealflag.setName(name);
            dealflag.setDealedver(0L);
            this.save(dealflag);
            return 0L;
        }
        return dormDealdateFlag.getDealedver();
    }

    @Override
    public void updateVerByName(String name, Long ver) {
        DormDealdateFlag dormDealdateFlag = getOne(Wrappers.<DormDealdateFlag>lambdaQuery().eq(DormDealdateFlag::getName, name));
        // A missing row is inserted with ver, and the mapper update runs afterwards in either
        // case.
        if (dormDealdateFlag == null) {
            DormDealdateFlag dealflag = new DormDealdateFlag();
            dealflag.setName(name);
            dealflag.setDealedver(ver);
            this.save(dealflag);
        }
        baseMapper.updateVerByName(name, ver);
    }

}
