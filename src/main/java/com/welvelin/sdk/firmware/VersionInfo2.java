/*
 * Parses a version string of comma-separated KEY:VALUE pairs, storing PR as product, AN as appName
 * and SV as firmwareVersion. Any field whose key is absent keeps its placeholder default.
 */
package com.welvelin.sdk.firmware;

public class VersionInfo2 {
    public String product;
    public String appName;
    public String firmwareVersion;
    public VersionInfo2(){
        product = "未知";
        appName = "未知";
        firmwareVersion = "未知";
    }
    public int parse(String versionStr){
        // Pairs without exactly one colon and unknown keys are skipped, and a repeated key keeps
        // its last value, so "PR:X,SV:1.2,SV:1.3" sets version 1.3. The method always returns 1.
        String[] strs = versionStr.split(",");
        String[] keyValue;

        for(String str:strs ){
            keyValue = str.split(":");
            if(keyValue.length == 2){
                if(keyValue[0].equals("PR")){
                    product = keyValue[1];
                }
                if(keyValue[0].equals("AN")){
                    appName = keyValue[1];
                }
                if(keyValue[0].equals("SV")){
                    firmwareVersion = keyValue[1];
                }
            }
        }
        return(1);
    }
    public int parse(byte[] versionBytes){
        // Decodes with the platform default charset; the offset overload below decodes from
        // startPos to the end.
        String versionStr = new String(versionBytes);
        return(parse(versionStr));
    }
    public int parse(byte[] versionBytes,int startPos){
        String versionStr = new String(versionBytes, startPos, versionBytes.length - startPos);
        return(parse(versionStr));
    }
}
