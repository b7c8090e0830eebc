/*
 * Holds the warning type keys as public strings, each equal to its own field name, for example
 * start_warning holds "start_warning".
 */
package com.daldemex.iov.vehiclecondition;

public class AlertCode {

    public static String start_warning = "start_warning";
    public static String fault_warning = "fault_warning";
    public static String drag_warning = "drag_warning";
    public static String shake_warning = "shake_warning";
    public static String water_warning = "water_warning";
    public static String voltage_warning = "voltage_warning";

}
