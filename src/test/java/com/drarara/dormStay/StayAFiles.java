package com.drarara.dormStay;

import com.alibaba.excel.EasyExcel;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Excel files for the import and export routes: builds an xlsx (a header row and rows of text), uploads it as the
 * multipart "file", downloads an export and reads its rows back as text.
 */
final class StayAFiles {

	private static final RestTemplate REST = new RestTemplate();
	private static final ObjectMapper JSON = new ObjectMapper();

	static {
		// Never treats a status as an error, so a 4xx or 5xx body still reaches the caller.
		REST.setErrorHandler(new DefaultResponseErrorHandler() {
			@Override
			public boolean hasError(ClientHttpResponse response) {
				return false;
			}
		});
	}

	private StayAFiles() {
	}

	/** An xlsx whose first row is the header (cells split on '|') followed by the rows (same form). */
	static byte[] xlsx(String header, String... rows) {
		List<List<String>> head = new ArrayList<>();
		// Limit -1 keeps trailing empty cells: "a||" gives three cells, not one.
		for (String h : header.split("\\|", -1)) {
			// Each heading is its own single-cell list, giving one header row with one column per
			// heading.
			head.add(Collections.singletonList(h));
		}
		List<List<String>> data = new ArrayList<>();
		for (String row : rows) {
			data.add(Arrays.asList(row.split("\\|", -1)));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EasyExcel.write(out).head(head).sheet("s").doWrite(data);
		return out.toByteArray();
	}

	static JsonNode upload(String base, String token, String path, byte[] file) throws IOException {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// The filename makes the part go out as a file upload; a bare ByteArrayResource has none.
		form.add("file", new ByteArrayResource(file) {
			@Override
			public String getFilename() {
				return "import.xlsx";
			}
		});
		// The body is parsed whatever the status, since errors are not thrown.
		String body = REST.exchange(base + path, HttpMethod.POST, new HttpEntity<>(form, headers), String.class).getBody();
		return JSON.readTree(body);
	}

	/** POSTs the route and returns the answer (status, content type and body). */
	static ResponseEntity<byte[]> download(String base, String token, String path) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		return REST.exchange(base + path, HttpMethod.POST, new HttpEntity<>(null, headers), byte[].class);
	}

	/** The rows of the first sheet (header row included), each cell as text ("" for an empty cell). */
	static List<List<String>> rows(byte[] xlsx) {
		// headRowNumber(0) returns the header as an ordinary row, so it comes first in the result.
		List<Map<Integer, String>> read = EasyExcel.read(new ByteArrayInputStream(xlsx)).headRowNumber(0).sheet().doReadSync();
		List<List<String>> rows = new ArrayList<>();
		for (Map<Integer, String> row : read) {
			List<String> cells = new ArrayList<>();
			// Null cells become empty text so rows compare as plain strings.
			row.values().forEach(v -> cells.add(v == null ? "" : v));
			rows.add(cells);
		}
		return rows;
	}

}
