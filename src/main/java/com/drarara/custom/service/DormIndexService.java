/*
 * Service contract for the dormitory dashboard: room and bed totals, student status counts, and
 * paged counts of today's check-ins and departures.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.vo.DormInOutVO;
import com.drarara.custom.vo.DormResVO;
import com.drarara.custom.vo.DormUnVO;

public interface DormIndexService {

    /**
     * 获取宿舍数、床位数、男女宿舍数（包括暂定）
     * @return
     */
    DormResVO getResCount();

    /**
     * 获取未变更、未离校、未预排、住宿中学生数（包括暂定）
     * @return
     */
    DormUnVO getUnCount();

    /**
     * 获取今日入住与离校人数
     * @return
     */
    IPage<DormInOutVO> getInOutCount(IPage<DormInOutVO> page, DormInOutVO dormInOutVO);

}
