/*
 * Gender values mapped to one-letter codes: M for MAN, F for WOMAN, and N for UNKNOW or a null
 * argument.
 */
package com.obvadex.donewssdk.utils;

public enum Enums {


    MAN, WOMAN, UNKNOW;


    public static String getGenderCode(Enums gender) {
        String code = "N";
        if (gender != null) {
            switch (gender) {
                case MAN:
                    code = "M";
                    break;
                case WOMAN:
                    code = "F";
                    break;
            }
        }
        return code;
    }
}
