/*
 * MyBatis-Plus BaseMapper for pay-info records, with extra queries: a pay-info list, per-batch
 * accommodation rows for automatic arrangement, and a read and a write of a stored value holding
 * the last processed room ID. Param here is the system parameter entity, not the MyBatis
 * annotation.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.FjxxPayinfo;
import com.drarara.custom.vo.FjxxPayinfoVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;

import java.util.List;

import org.springblade.system.entity.Param;

/**
 *  Mapper 接口
 *
 */
public interface FjxxPayinfoMapper extends BaseMapper<FjxxPayinfo> {

    List<FjxxPayinfoVO> getPayinfoList();

    /**
     * 按批次检查学生住宿(自动安排学生入住状态更新)
     * @param batchId 批次ID
     * @return
     */
    List<GraduateBatchVO> getAutoGraduateBatch(Long batchId);

    /**
     * 获取上次保存的自动安排宿舍的教室ID
     * @return
     */
    Param getLastRoomId();

    /**
     * 设置上一次处理入住的教室ID
     */
    void changeLastRoomId(String roomId);
}
