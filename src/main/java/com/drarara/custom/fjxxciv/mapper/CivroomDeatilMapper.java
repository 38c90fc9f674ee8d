/*
 * MyBatis-Plus mapper for dormitory detail rows, with basic CRUD from BaseMapper plus queries that
 * take a result id.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatil;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;

import java.util.List;

/**
 * 文明寝室表 Mapper 接口
 */
public interface CivroomDeatilMapper extends BaseMapper<CivroomDeatil> {

    List<CivroomDeatilVO> getDeatilLIst(Long resultId,String userType);

    RoomsVO queryRooms(Long id);

    List<CivroomDeatilVO> getResultLIst(Long resultId,String bedNo);

    boolean deleteByResultId(Long resultId);


}
