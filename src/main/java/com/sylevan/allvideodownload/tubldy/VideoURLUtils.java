package com.sylevan.allvideodownload.tubldy;

import android.net.Uri;

class VideoURLUtils {

    public static String stdvideoUrl(String url){

        url = url.trim();
        String trimUrl = url.replaceAll(" ","");
        if(trimUrl.startsWith("http://") || trimUrl.startsWith("https://")){
            return trimUrl;
        }else{
            return "http://" + trimUrl;
        }
    }

    /**
     * Turns a search phrase into a search URL; spaces become "+", with runs of two or three spaces
     * reduced to one first, and the other characters a query cannot hold as they are, such as
     * "&", "#" and "+", are percent-encoded.
     */
    public static String GoogleSearchUrlget(String queryStr){

        String trimSearchStr = queryStr.trim();
        String trimedSearchStr = trimSearchStr.replaceAll("   "," ");
        trimedSearchStr = trimedSearchStr.replaceAll("  "," ");
        trimedSearchStr = Uri.encode(trimedSearchStr, " ").replaceAll(" ","+");
        return "https://google.com/search?q=" + trimedSearchStr;

    }
}
