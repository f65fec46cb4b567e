/*
 * Names the sensitive card fields, each mapped to the string getValue returns; PANAndCVV joins
 * both field strings.
 */
package com.garvatro.cardnetwork;

public enum SensitiveField
{
        PAN("number"),
        CVV("cvc2"),
        PANAndCVV("number, cvc2");

        public final String value;

        SensitiveField(String value)
        {
                this.value = value;
        }

        public final String getValue() {
                return this.value;
        }
}
