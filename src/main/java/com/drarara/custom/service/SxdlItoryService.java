/*
 * Declares room and room-user notifications and the saving of a student's exit record by building
 * and bed code.
 */
package com.drarara.custom.service;

import org.springblade.core.tool.api.R;

public interface SxdlItoryService {

    void sendRoom();

    /*通知房间和宿舍人员信息*/
    R sendRoomUser();

    /*保存出口信息*/
    void saveItoryAndOutId(Long stuId,Long buildingId,String bedCode);
}
