/*
 * MyBatis mapper for room cost lookups, reads and writes of system parameters, student listings,
 * and counts of unusual or unchanged records for a tutor, department admin or building admin in a
 * given year date. Param here is the system parameter entity.
 */
package com.drarara.custom.mapper;

import com.drarara.basedata.entity.Student;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.vo.SumTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.springblade.system.entity.Param;

@Mapper
public interface JskfMapper {

    /**
     * The cost comes back as a String, so callers must parse it before doing arithmetic.
     */
    String queryRoomCost(Long roomId);

    List<Param> queryParamList();

    /**
     * The value comes before the key in the argument order, so swapping them would write the wrong
     * parameter.
     */
    void saveParam(String paramValue, String paramKey);

    List<Map> queryList();

    List<Student> queryAllStudentId();

    UnusualRecord queryRuRecord(Long studentId, String yearDate);

    List<String> queryMesTutorList();

    UnusualRecordVO queryNoneUnusualRecordByTutor(String tutorId, String yearDate);

    /**
     * Each "New" variant returns per-type sums as a list, where the older method returns a single
     * record.
     */
    List<SumTypeVO> queryNoneUnusualRecordByTutorNew(String tutorId, String yearDate);

    /**
     * Looks up one message reception by id, type and due date, all passed as Strings.
     */
    MessageReceptionVO queryMessageReception(String id, String type, String dueDate);

    List<String> queryMesDeptList();

    UnusualRecordVO queryNoneUnusualRecordByDeptAdmin(String deptId, String yearDate);

    List<SumTypeVO> queryNoneUnusualRecordByDeptAdminNew(String deptId, String yearDate);

    /**
     * Like the tutor and department lists, this returns String IDs of the same type that the
     * per-recipient queries take.
     */
    List<String> queryBuildingAdminList();

    UnusualRecordVO queryNoneUnusualRecordByBuildingAdmin(String buildingId, String yearDate);

    List<SumTypeVO> queryNoneUnusualRecordByBuildingAdminNew(String buildingId, String yearDate);

    UnusualRecordVO queryUnusualRecordByTutor(String tutorId, String yearDate);

    UnusualRecordVO queryUnusualRecordByDeptAdmin(String deptId, String yearDate);

    UnusualRecordVO queryUnusualRecordByBuildingAdmin(String buildingId, String yearDate);

    void changeUnType(String unType);
}
