/*
 * Declares MyBatis statements that clear and batch-save rooms, clear, list and save room users,
 * and look up a room and a student number.
 */
package com.drarara.custom.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SxdlMapper {

    void delSendRoom();

    void batchSave();

    void delRoomUser();

    List<Map<String, String>> selectRoomUser();

    void saveRoomUser(String name, String referenceVo, String sex, String mobile, String idNumber);

	Map<String,String> queryRoom(Long roomId);

    String queryStudentNo(Long dormInfoId);
}
