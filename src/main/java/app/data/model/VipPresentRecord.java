/*
 * Holds a recipient string per instance, plus one key string that every instance shares.
 */
package app.data.model;

public class VipPresentRecord {
  public String recipient;
  public static String SUCCESS_KEY = "vip_presented_successed";

  public VipPresentRecord(String recipient) {
    this.recipient = recipient;
  }
}
