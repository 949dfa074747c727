/*
 * Holds a user-configured flag and a server time value; toString is its only method and prints
 * both beside two fields fixed at null.
 */
package config2;

public class LocalPersonalConfigEntity {

    private boolean hasConfigByUser;

    private long serverTime;


    @Override
    public String toString() {
        return "LocalPersonalConfigEntity{" +
                "ageBean=" + null +
                ", genderBean=" + null +
                ", hasConfigByUser=" + hasConfigByUser +
                ", serverTime=" + serverTime +
                '}';
    }
}
