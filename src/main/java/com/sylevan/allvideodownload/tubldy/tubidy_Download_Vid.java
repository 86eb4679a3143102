/*
 * Returns capture group 1 of the first regex match in the text, or "" when nothing matches.
 */
package com.sylevan.allvideodownload.tubldy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class tubidy_Download_Vid {

    public static String getvideoRegexBack(String text, String strPattern) {
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(text);
        while (m.find()) {
            return m.group(1);
        }
        return "";
    }

}
