package com.sylevan.allvideodownload.tubldy;

class VideoURLUtils {

    public static String stdvideoUrl(String url){

        url = url.trim();
        String trimUrl = url.replaceAll(" ","");
        if(trimUrl.contains("http")){
            return trimUrl;
        }else{
            return "http://" + trimUrl;
        }
    }

    /**
     * Turns a search phrase into a search URL; spaces become "+", with runs of two or three spaces
     * reduced to one first.
     */
    public static String GoogleSearchUrlget(String queryStr){

        String trimSearchStr = queryStr.trim();
        String trimedSearchStr = trimSearchStr.replaceAll("   "," ");
        trimedSearchStr = trimedSearchStr.replaceAll("  "," ");
        trimedSearchStr = trimedSearchStr.replaceAll(" ","+");
        return "https://google.com/search?q=" + trimedSearchStr;

    }
}
