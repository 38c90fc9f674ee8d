/*
 * Stand-in: the outside OCR platform that basedata OCRUtil calls at the setting drarara.ocr.url (POST multipart: the
 * image as "file", the OCRContentEnum name as "type" -> {code: 200, data: the fields read} or {code: 500, msg}).
 * It reads the image with the Tesseract engine (Debian packages tesseract-ocr and tesseract-ocr-chi-sim, command
 * "tesseract", setting drarara.stub.ocr.command) and takes the value after each label the identity card side carries.
 * All text read is answered as "text" as well.
 */
package com.drarara.stub.ocr;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import springfox.documentation.annotations.ApiIgnore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@ApiIgnore
@RestController
@RequestMapping("/stub/ocr")
public class OcrServerStub {

	/** the labels printed on each side of the identity card, with the field each value is answered as */
	private static final Map<String, String[][]> LABELS = new HashMap<>();

	static {
		LABELS.put("ID_CARD_FRONT", new String[][]{{"姓名", "name"}, {"性别", "sex"}, {"民族", "nation"}, {"出生", "birth"},
			{"住址", "address"}, {"公民身份号码", "idNumber"}});
		LABELS.put("ID_CARD_BACK", new String[][]{{"签发机关", "issueAuthority"}, {"有效期限", "validPeriod"}});
	}

	@Value("${drarara.stub.ocr.command:tesseract}")
	private String command;

	@PostMapping("/recognize")
	public Map<String, Object> recognize(@RequestParam("file") MultipartFile file, @RequestParam("type") String type) throws Exception {
		Map<String, Object> answer = new LinkedHashMap<>();
		String[][] labels = LABELS.get(type);
		if (labels == null) {
			answer.put("code", 500);
			answer.put("msg", "unknown type " + type);
			return answer;
		}
		File image = File.createTempFile("ocr", ".img");
		try {
			file.transferTo(image);
			Process process = new ProcessBuilder(command, image.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", "6")
				.redirectError(new File(image.getPath() + ".log")).start();
			String text = StreamUtils.copyToString(process.getInputStream(), StandardCharsets.UTF_8);
			if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
				process.destroy();
				answer.put("code", 500);
				answer.put("msg", "image could not be read");
				return answer;
			}
			Map<String, Object> data = new LinkedHashMap<>();
			for (String line : text.split("\n")) {
				// the engine puts spaces between the characters of Chinese text
				String plain = line.replaceAll("\\s+", "");
				for (String[] label : labels) {
					int at = plain.indexOf(label[0]);
					if (at >= 0 && !data.containsKey(label[1])) {
						data.put(label[1], plain.substring(at + label[0].length()));
					}
				}
			}
			data.put("text", text.trim());
			answer.put("code", 200);
			answer.put("data", data);
			return answer;
		} finally {
			image.delete();
			new File(image.getPath() + ".log").delete();
		}
	}
}
