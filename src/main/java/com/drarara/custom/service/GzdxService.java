/*
 * Declares three void operations, each taking one string: sending a message, creating an Excel
 * file and syncing students.
 */
package com.drarara.custom.service;

public interface GzdxService {


    void gzdxMessage(String messageContent);


    void createExcel(String yxdm);


    void SyncLaterStu(String desc);
}
