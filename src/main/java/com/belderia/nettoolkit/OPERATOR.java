/*
 * Carrier identifiers: UNKNOWN alongside three named carriers.
 */
package com.belderia.nettoolkit;

// 运营商
public enum OPERATOR {
    UNKNOWN, China_Mobile, China_Telecom, China_Unicom
}
