/*
 * Gives the borrowing tests file access that plain JSON calls don't cover: byte downloads,
 * multipart uploads, and reading and writing EasyExcel workbooks in memory. Both HTTP helpers post
 * to base plus the path and send the token in the blade-auth header with a bearer prefix.
 */
package com.drarara.dormBorrow;

import com.alibaba.excel.EasyExcel;
import com.drarara.support.ProgramTestSupport;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

/**
 * File routes: downloads a workbook, uploads one, and reads sheets back as rows keyed by column index.
 */
public abstract class BorrowFiles extends ProgramTestSupport {

	/**
	 * One shared RestTemplate; its default error handler throws on 4xx and 5xx answers, so a
	 * failing route fails the test with an exception.
	 */
	private static final RestTemplate REST = new RestTemplate();

	protected static ResponseEntity<byte[]> download(String token, String path) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		// Downloads are POSTs with no body; the workbook bytes come back whole in the entity.
		return REST.exchange(base + path, HttpMethod.POST, new HttpEntity<>(null, headers), byte[].class);
	}

	protected static String upload(String token, String path, byte[] file) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// The subclass gives the resource a file name; ByteArrayResource has none by default, and
		// without one the part is not sent as a file upload.
		form.add("file", new ByteArrayResource(file) {
			@Override
			public String getFilename() {
				return "import.xlsx";
			}
		});
		return REST.exchange(base + path, HttpMethod.POST, new HttpEntity<>(form, headers), String.class).getBody();
	}

	/** Rows of the first sheet, header row included. */
	protected static List<Map<Integer, String>> rows(byte[] workbook) {
		// headRowNumber(0) marks no row as header, so the header comes back as row 0, each row a
		// map from column index to cell text.
		return EasyExcel.read(new ByteArrayInputStream(workbook)).headRowNumber(0).sheet(0).doReadSync();
	}

	/** A workbook with the given header and data rows. */
	protected static byte[] workbook(List<List<String>> head, List<List<Object>> data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EasyExcel.write(out).head(head).sheet("物品借用导入").doWrite(data);
		return out.toByteArray();
	}
}
