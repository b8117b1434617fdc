/*
 * Builds one space-separated log line prefixed INF or ERR from any number of values, writing info
 * to standard output and errors to standard error.
 */
package com.xd.uhelper;

public class Logger {

    public static void LogInfo(Object ...args) {
        StringBuilder sb = new StringBuilder();
        sb.append("INF ");
        // With no arguments only the prefix is printed, e.g. ("a", 1) gives "INF a 1".
        if (args.length > 0) {
            sb.append(args[0]);
            for (int i = 1; i < args.length; i++) {
                sb.append(" ");
                sb.append(args[i]);
            }
        }

        System.out.println(sb);
    }

    public static void LogError(Object ...args) {
        StringBuilder sb = new StringBuilder();
        sb.append("ERR ");
        if (args.length > 0) {
            sb.append(args[0]);
            for (int i = 1; i < args.length; i++) {
                sb.append(" ");
                sb.append(args[i]);
            }
        }

        System.err.println(sb);
    }
}
