/*
 * Keys for four OCR document kinds, and a timeout of 10000 whose unit the code leaves unstated.
 */
package com.drarara.dormStay.constant;

/**
 * 
 * @description: OCR 常量
 */
public interface OcrConstant {
    String HEALTH_CODE = "healthCode";

    String TOUR_CODE = "tourCode";

    String ID_CARD_FRONT = "idCardFront";

    String ID_CARD_BACK = "idCardBack";

    Integer TIME_OUT = 10000;

}
