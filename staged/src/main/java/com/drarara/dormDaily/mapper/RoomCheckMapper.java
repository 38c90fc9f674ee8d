package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.RoomCheck;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * RoomCheck Mapper 接口
 */
public interface RoomCheckMapper extends BaseMapper<RoomCheck> {

}
