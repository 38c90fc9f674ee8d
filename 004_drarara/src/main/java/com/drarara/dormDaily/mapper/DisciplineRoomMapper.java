/*
 * Declares the MyBatis-Plus mapper for DisciplineRoom records. BaseMapper supplies generic CRUD,
 * and MyBatis binds each method below to a mapped statement of the same name. Page queries take an
 * IPage first and a VO bound under the name "query". Methods marked @DataAuth with ROOM_MANAGER
 * pass through SpringBlade's data-scope filtering, so their rows depend on the calling user as
 * well as on the arguments. The two export methods return Excel template rows instead of VOs.
 */
package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.vo.DisciplineRoomVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

public interface DisciplineRoomMapper extends BaseMapper<DisciplineRoom> {


    /**
     * Paged list filtered by the caller's data scope. With MyBatis-Plus pagination the IPage
     * supplies the limit and receives the total count, while the rows come back as the List return
     * value.
     */
    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<DisciplineRoomVO> selectDisciplineRoomPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO query);

    List<DisciplineRoomVO> selectOldDisciplineRoomPage(IPage<DisciplineRoomVO> Page, @Param("query") DisciplineRoomVO query);

    List<DisciplineRoomVO> selectMyDisciplinePage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO query);

    List<Map<String, Object>>  selectDisciplineByStudent(Long code,String day);

    List<DisciplineRoomVO> selectDisciplineListByDay(Long roomId, String checkDate);

    DisciplineRoomVO selectDisciplineRoomDetials(String disciplineRoomId);

    List<Map<String, Object>> selectClassByRoom(Long roomId);

    List<DisciplineRoomVO> disciplineDetail(Long roomId);

    /**
     * Single-value return: MyBatis yields null when no row matches and throws when more than one
     * row comes back.
     */
    Long selectRoomIdByStudentId(@Param("studentId") Long studentId);

    List<String> queryStuByRoom(Long roomId);

    /**
     * Five unannotated strings, reachable in the SQL as param1 to param5 in declared order.
     * Because the return is a single entity, no match gives null and several matches make MyBatis
     * throw.
     */
    DisciplineRoom queryDiscipline(String studentCode,String checkData,String beginTime,String endTime,String disciplineTypeText);

    DisciplineRoomVO queryDisciplineRoom(Long disciplineRoomId);

    List<Map<String, String>> queryByTime(String startTime);

    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<DisciplineRoomTemplate> exportDisciplineExcelByQuery(@Param("query") DisciplineRoomVO disciplineRoomVO);

    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<DisciplineRoomVO> selectDisciplineRoomLykjPage(IPage<DisciplineRoomVO> page, @Param("query") DisciplineRoomVO query);

    @DataAuth(type = DataScopeEnum.ROOM_MANAGER)
    List<DisciplineRoomLykjTemplate> exportLykjDisciplineExcelByQuery(@Param("query") DisciplineRoomVO disciplineRoomVO);
}
