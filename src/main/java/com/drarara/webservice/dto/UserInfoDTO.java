/*
 * Holds a user's id, number, name and photo, with Lombok-generated accessors.
 */
package com.drarara.webservice.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户信息(学生或教师)
 */
@Data
public class UserInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long userId;

	private String userNo;

	private String userName;

	private String photo;

}
