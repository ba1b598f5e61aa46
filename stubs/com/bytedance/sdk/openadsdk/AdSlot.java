// Stand-in for the Pangle SDK, for builds, tests and runs (not shipped in the library jar).
package com.bytedance.sdk.openadsdk;

/**
 * What to load: the code (placement) id and the bid payload.
 */
public class AdSlot {
    private final String codeId;
    private final String bidAdm;

    AdSlot(String codeId, String bidAdm) {
        this.codeId = codeId;
        this.bidAdm = bidAdm;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    public static class Builder {
        private String codeId;
        private String bidAdm;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder withBid(String adm) {
            bidAdm = adm;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, bidAdm);
        }
    }
}
