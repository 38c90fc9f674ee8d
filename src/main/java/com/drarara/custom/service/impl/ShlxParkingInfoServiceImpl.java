/*
 * Turns a parking search form into query bounds and runs the paged query. The search key and the
 * two comma-joined time ranges are rewritten on the caller's VO in place before it goes to the
 * mapper, and the mapper's list becomes the page's records.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.ShlxParkingInfo;
import com.drarara.custom.mapper.ShlxParkingInfoMapper;
import com.drarara.custom.service.IShlxParkingInfoService;
import com.drarara.custom.vo.ShlxParkingInfoVO;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 *
 */
@Service
public class ShlxParkingInfoServiceImpl extends BasicServiceImpl<ShlxParkingInfoMapper, ShlxParkingInfo> implements IShlxParkingInfoService {

    @Override
    public IPage<ShlxParkingInfoVO> selectShlxParkingInfoPage(IPage<ShlxParkingInfoVO> page, ShlxParkingInfoVO shlxParkingInfo) {
        if (StrUtil.isNotBlank(shlxParkingInfo.getQueryKey())) {
            // Wraps the key for a partial match, so abc becomes %abc%; a null or blank key stays
            // unchanged.
            shlxParkingInfo.setQueryKey("%" + shlxParkingInfo.getQueryKey() + "%");
        }

        // Splits start,end into two bounds, so T1,T2 gives InStart T1 and InEnd T2; a null or
        // empty value skips this step.
        if ((shlxParkingInfo.getAccessTimes() != null) && (!"".equals(shlxParkingInfo.getAccessTimes()))) {
            shlxParkingInfo.setInStart(shlxParkingInfo.getAccessTimes().split(",")[0]);
            shlxParkingInfo.setInEnd(shlxParkingInfo.getAccessTimes().split(",")[1]);
        }
        if ((shlxParkingInfo.getOutTimes() != null) && (!"".equals(shlxParkingInfo.getOutTimes()))) {
            shlxParkingInfo.setOutStart(shlxParkingInfo.getOutTimes().split(",")[0]);
            shlxParkingInfo.setOutEnd(shlxParkingInfo.getOutTimes().split(",")[1]);
        }
        return page.setRecords(baseMapper.selectShlxParkingInfoPage(page, shlxParkingInfo));
    }
}
