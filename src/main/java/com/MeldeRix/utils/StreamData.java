package com.MeldeRix.utils;

/** The settings that the screens share while the app runs. */
public class StreamData {
    /** The cloud host, without a port; the stand-in server of stubs/ is on this machine. */
    public static String WebAddress = "127.0.0.1";
    public static String defaultServerAddress = "127.0.0.1";
    public static String ServerAddress = defaultServerAddress + ":8300";
    public static final String ConfigXmlname = "ConfigXml";
    public static final String NodelistXmlname = "NodeList";
    public static String UserName = "";
    public static String Password = "";
    public static String imsi = "";
    public static String Version = "";
    public static String CustomName = "";
    public static boolean isRemenber;
}
