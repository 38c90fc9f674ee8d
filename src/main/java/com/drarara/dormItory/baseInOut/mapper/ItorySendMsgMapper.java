/*
 * MyBatis-Plus mapper for ItorySendMsg push settings. On top of BaseMapper CRUD, it lists settings
 * per tenant and time string, counts duplicates, and returns Student rows for a set of ids.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.vo.ItorySendMsgVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * ItorySendMsg数据的mapper
 *
 */
public interface ItorySendMsgMapper extends BaseMapper<ItorySendMsg> {

    /**
     * The page argument drives MyBatis-Plus paging, and the filter is reachable in the statement
     * under the name query.
     */
    List<ItorySendMsgVO> queryList(IPage page,@Param("query") ItorySendMsgVO query);

    Integer checkSendMsg(@Param("query") ItorySendMsgVO query);

    List<ItorySendMsg> querySendList(String tenantId, String timeStr);

    List<Student> queryNotInRoomStuList(List<String> stuIds);

    ItorySendMsg querySendType(String sendRole);

    List<ItorySendMsg> querySendCountList(String tenantId);
}
