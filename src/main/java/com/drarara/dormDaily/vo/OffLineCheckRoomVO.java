/*
 * Declares an offline check room view object with no members.
 */
package com.drarara.dormDaily.vo;

public class OffLineCheckRoomVO {
}
