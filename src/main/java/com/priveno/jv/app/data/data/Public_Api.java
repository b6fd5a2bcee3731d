/*
 * Backend base address, kept both with a trailing slash and without one.
 */
package com.priveno.jv.app.data.data;

public class Public_Api {

    //Product
    public static String appWebSite = "https://app-backend.example/";
    public static String appWebSite_pic = "https://app-backend.example";

}
