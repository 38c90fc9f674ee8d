package com.drarara.basedata.ocr;

/**
 * OCR 识别内容类型
 */
public enum OCRContentEnum {

	/** 身份证人像面 */
	ID_CARD_FRONT,

	/** 身份证国徽面 */
	ID_CARD_BACK

}
