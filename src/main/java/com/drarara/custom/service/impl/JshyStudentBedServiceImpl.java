/*
 * Imports student-bed check-ins from Excel template rows and supplies a one-row help template for
 * the import sheet.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.excel.template.JshyStudentbedTemplate;
import com.drarara.custom.service.IJshyStudentBedService;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.secure.BladeUser;
import org.springframework.stereotype.Service;

/**
 * 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class JshyStudentBedServiceImpl implements IJshyStudentBedService {

	private IStudentbedService studentbedService;

	@Override
	public boolean importExcel(List<JshyStudentbedTemplate> list, BladeUser user) {
		try {
			for (JshyStudentbedTemplate template : list) {
				studentbedService.checkIn(template.getStudentId(), template.getBedId(), "0", user, null, template.getRealTime(), template.getCheckinType(), null);
			}
			studentbedService.access();
			return true;
		}catch (Exception e) {
			log.error("Student bed import failed", e);
			return false;
		}
	}

	@Override
	public List<JshyStudentbedTemplate> getExcelImportHelp() {
		List<JshyStudentbedTemplate> list = new ArrayList<>();
		JshyStudentbedTemplate template = new JshyStudentbedTemplate();
		// The help row fills only the bed name, with the hint that the bed takes a number only.
		template.setBedName("床位只填数字即可。");
		list.add(template);
		return list;
	}
}
