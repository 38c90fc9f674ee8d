/*
 * Mapper for result staging records, with the same non-paged methods as CivroomResultMapper but
 * typed to the staging VO; it has no paged or export query.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.fjxxciv.entity.CivroomResultStaging;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultStagingVO;

import java.util.List;

/**
 * 文明寝室结果待处理表 Mapper 接口
 */
public interface CivroomResultStagingMapper extends BaseMapper<CivroomResultStaging> {


    CivroomResultStagingVO getDetail(Long resultId);

    List<Long> queryStuList(Long roomId);

    CivroomResultStagingVO getRoomDetail(Long emptyRoomId,Long useRoomId,String spotType,String spotId);

    CivroomResultStagingVO getRoomDetailById(Long id );

    /**
     * Same argument list as CivroomResultMapper.selectResultList, with times passed as strings.
     */
    List<CivroomMonthVO> selectResultList(String roomType,String spotId ,String startTime, String endTime);

    Long queryDept(Long roomId);

    String getSpotType(String roomId);
}
