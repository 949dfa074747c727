/*
 * Groups four birth-date fields, each set to 0L so a freshly built instance has no null numbers.
 */
package com.lordaren.lib_webbridge.api.tme.media;

public class BirthInfo {
    public Long cIsLunar;
    public Long nBirthYear;
    public Long cBirthMon;
    public Long cBirthDay;

    public BirthInfo(){
        this.cIsLunar = 0L;
        this.nBirthYear = 0L;
        this.cBirthMon = 0L;
        this.cBirthDay = 0L;
    }
}
