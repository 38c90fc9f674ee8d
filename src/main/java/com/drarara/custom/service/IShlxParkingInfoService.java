/*
 * Service contract for parking records, adding a paged, filtered listing to the inherited
 * operations.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.entity.ShlxParkingInfo;
import com.drarara.custom.vo.ShlxParkingInfoVO;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IShlxParkingInfoService extends BasicService<ShlxParkingInfo> {

    /**
     * Returns the same page object it is given, filled with the matching records.
     */
    IPage<ShlxParkingInfoVO> selectShlxParkingInfoPage(IPage<ShlxParkingInfoVO> page, ShlxParkingInfoVO shlxParkingInfo);
}
