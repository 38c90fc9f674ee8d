/*
 * Mapper over the staging entity with the same four method signatures as CivroomDeatilMapper,
 * returning staging VOs instead.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatilStaging;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilStagingVO;

import java.util.List;

/**
 * 文明寝室待处理表 Mapper 接口
 */
public interface CivroomDeatilStagingMapper extends BaseMapper<CivroomDeatilStaging> {

    /**
     * Takes the same arguments as the detail mapper's getDeatilLIst, so callers can switch between
     * the two tables with the same inputs.
     */
    List<CivroomDeatilStagingVO> getDeatilLIst(Long resultId, String userType);

    RoomsVO queryRooms(Long id);

    List<CivroomDeatilStagingVO> getResultLIst(Long resultId,String bedNo);

    boolean deleteByResultId(Long resultId);
}
