// Stand-in for the crycheck SDK's BabyCryCheckSDKTools: the FTP folder and server the recordings go to (this machine).
package com.crycheck.tools;

public class BabyCryCheckSDKTools {

    public static String remotePath = "/upload/crycollect/client/";

    public static String FTP_HOST = "localhost";
    public static int FTP_PORT = 2121;
    public static String FTP_USER = "crycheck";
    public static String FTP_PASSWORD = "crycheck";
}
