/* Stand-in for the COS SDK's transfer settings: the size from which a file goes in parts. */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public final long divisionForUpload;

    private TransferConfig(long divisionForUpload) {
        this.divisionForUpload = divisionForUpload;
    }

    public static class Builder {
        private long divisionForUpload = 2L * 1024 * 1024;

        public Builder setDivisionForUpload(long divisionForUpload) {
            this.divisionForUpload = divisionForUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(divisionForUpload);
        }
    }
}
