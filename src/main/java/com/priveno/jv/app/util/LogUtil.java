/*
 * Prints values to standard output, one per line, through overloads of Log that each print only
 * while the shared static flag isPrint is true, so setting that flag to false anywhere silences
 * every overload at once.
 */
package com.priveno.jv.app.util;

public class LogUtil {

    /**
     * A boxed Boolean that each check unboxes, so assigning null makes every Log call throw
     * NullPointerException.
     */
    public static Boolean isPrint = true;

    public static void Log(){
        if(isPrint)
            System.out.println();
    }

    public static void Log(boolean value){
        if(isPrint)
            System.out.println(value);
    }

    public static void Log(char value){
        if(isPrint)
            System.out.println(value);
    }

    public static void Log(int value){
        if(isPrint)
            System.out.println(value);
    }

    public static void Log(long value){
        if(isPrint)
            System.out.println(value);
    }

    public static void Log(float value){
        if(isPrint)
            System.out.println(value);
    }

    public static void Log(double value){
        if(isPrint)
            System.out.println(value);
    }

    /**
     * The char[] overload of println prints the characters as text rather than the array
     * reference, and a null array throws here.
     */
    public static void Log(char[] value){
        if(isPrint)
            System.out.println(value);
    }

    public static void Log(String str){
        if(isPrint)
            System.out.println(str);
    }

    public static void Log(String str1, String str2){
        if(isPrint)
            System.out.println(str1 + str2);
    }

    public static void Log(Object obj){
        if(isPrint)
            System.out.println(obj);
    }
}
